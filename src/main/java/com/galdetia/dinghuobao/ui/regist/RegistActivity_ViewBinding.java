/*
 * Binds the registration activity's view fields from the inflated layout and clears them again.
 * The constructor looks up each id in source and casts the view to the field's declared type; the
 * quoted field name goes into the error if the lookup fails. unbind nulls the same eleven fields
 * and then drops target, so only the first call succeeds.
 */
package com.galdetia.dinghuobao.ui.regist;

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

public class RegistActivity_ViewBinding<T extends RegistActivity> implements Unbinder {
  protected T target;

  @UiThread
  public RegistActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.backBtn = Utils.findRequiredViewAsType(source, R.id.back_btn, "field 'backBtn'", ImageView.class);
    target.nameEdit = Utils.findRequiredViewAsType(source, R.id.name_edit, "field 'nameEdit'", EditText.class);
    target.phoneEdit = Utils.findRequiredViewAsType(source, R.id.phone_edit, "field 'phoneEdit'", EditText.class);
    target.addressEdit = Utils.findRequiredViewAsType(source, R.id.address_edit, "field 'addressEdit'", EditText.class);
    target.contactBtn = Utils.findRequiredViewAsType(source, R.id.contact_btn, "field 'contactBtn'", TextView.class);
    target.confirmBtn = Utils.findRequiredViewAsType(source, R.id.confirm_btn, "field 'confirmBtn'", TextView.class);
    target.getVerificationBtn = Utils.findRequiredViewAsType(source, R.id.get_verification_code, "field 'getVerificationBtn'", TextView.class);
    target.codeEdit = Utils.findRequiredViewAsType(source, R.id.code_edit, "field 'codeEdit'", EditText.class);
    target.select_relative = Utils.findRequiredViewAsType(source, R.id.select_relative, "field 'select_relative'", RelativeLayout.class);
    // The field shop_address is bound to the id select_address_edit; the field and id names do not
    // match.
    target.shop_address = Utils.findRequiredViewAsType(source, R.id.select_address_edit, "field 'shop_address'", TextView.class);
    target.address_relative = Utils.findRequiredViewAsType(source, R.id.address_relative, "field 'address_relative'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran, so a second call throws instead of silently passing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.backBtn = null;
    target.nameEdit = null;
    target.phoneEdit = null;
    target.addressEdit = null;
    target.contactBtn = null;
    target.confirmBtn = null;
    target.getVerificationBtn = null;
    target.codeEdit = null;
    target.select_relative = null;
    target.shop_address = null;
    target.address_relative = null;

    // Clearing target is what makes a later unbind call hit the exception above.
    this.target = null;
  }
}
