/*
 * Butter Knife binding for the address edit screen. The constructor looks up nine views by id in
 * source and stores them in the activity's fields, and unbind sets those fields and the stored
 * target to null. The constructor runs once, and unbind may run only once after it.
 */
package com.galdetia.dinghuobao.ui.activity.address;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galdetia.dinghuobao.R;

public class EditAddressActivity_ViewBinding<T extends EditAddressActivity> implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind uses null here to detect a second call.
   */
  protected T target;

  @UiThread
  public EditAddressActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Throws if the id is missing from source or the view is not of the given type. The quoted
    // text names the field in that error.
    target.backView = Utils.findRequiredViewAsType(source, R.id.back_view, "field 'backView'", ImageView.class);
    target.userName = Utils.findRequiredViewAsType(source, R.id.user_name, "field 'userName'", TextView.class);
    target.addressPhone = Utils.findRequiredViewAsType(source, R.id.address_phone, "field 'addressPhone'", EditText.class);
    target.user_address = Utils.findRequiredViewAsType(source, R.id.user_address, "field 'user_address'", TextView.class);
    target.address_street = Utils.findRequiredViewAsType(source, R.id.address_street, "field 'address_street'", TextView.class);
    target.addressDetail = Utils.findRequiredViewAsType(source, R.id.address_detail, "field 'addressDetail'", TextView.class);
    target.saveBtn = Utils.findRequiredViewAsType(source, R.id.save_btn, "field 'saveBtn'", TextView.class);
    // The two selector rows are RelativeLayouts, so their fields in the activity must be of that
    // type or a supertype.
    target.selectAreaBtn = Utils.findRequiredViewAsType(source, R.id.select_area_btn, "field 'selectAreaBtn'", RelativeLayout.class);
    target.selectStreetBtn = Utils.findRequiredViewAsType(source, R.id.select_street_btn, "field 'selectStreetBtn'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind fails loudly here instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.backView = null;
    target.userName = null;
    target.addressPhone = null;
    target.user_address = null;
    target.address_street = null;
    target.addressDetail = null;
    target.saveBtn = null;
    target.selectAreaBtn = null;
    target.selectStreetBtn = null;

    // Dropping the reference is what makes the check above fail on a later call.
    this.target = null;
  }
}
