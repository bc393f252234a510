/*
 * Butter Knife binding for the shipping address screen. The constructor assigns four views from
 * source to the activity's fields, and unbind nulls them and the target. unbind can run only once.
 */
package com.galdetia.dinghuobao.ui.activity.address;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galdetia.dinghuobao.R;

public class ShippingAddressActivity_ViewBinding<T extends ShippingAddressActivity> implements Unbinder {
  protected T target;

  @UiThread
  public ShippingAddressActivity_ViewBinding(T target, View source) {
    this.target = target;

    // The back view is looked up under id imageButton, not back_view, so that id must stay in this
    // screen's layout. A missing id or wrong type throws with the quoted field name.
    target.backView = Utils.findRequiredViewAsType(source, R.id.imageButton, "field 'backView'", ImageView.class);
    target.addAddressBtn = Utils.findRequiredViewAsType(source, R.id.add_address_btn, "field 'addAddressBtn'", TextView.class);
    // Bound as a plain ListView, so any ListView subclass in the layout also fits.
    target.addressListview = Utils.findRequiredViewAsType(source, R.id.address_listview, "field 'addressListview'", ListView.class);
    target.textView = Utils.findRequiredViewAsType(source, R.id.textView, "field 'textView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is null only after an earlier unbind, so a repeated call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.backView = null;
    target.addAddressBtn = null;
    target.addressListview = null;
    target.textView = null;

    // Clearing the target makes the guard above reject any later unbind.
    this.target = null;
  }
}
