/*
 * Connects ShippingCartActivity's annotated view fields to the views in its layout and disconnects
 * them again. The constructor looks up each id in the given root view and requires it to exist
 * with the declared type. unbind sets the same six fields to null and then drops the target, so it
 * can succeed only once.
 */
package com.galdetia.dinghuobao.ui.activity.cart;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galdetia.dinghuobao.R;
import com.galdetia.dinghuobao.global.customView.listView.MyListView;

public class ShippingCartActivity_ViewBinding<T extends ShippingCartActivity> implements Unbinder {
  protected T target;

  @UiThread
  public ShippingCartActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.shoppingListview = Utils.findRequiredViewAsType(source, R.id.shopping_listview, "field 'shoppingListview'", MyListView.class);
    target.allChecked = Utils.findRequiredViewAsType(source, R.id.all_checked, "field 'allChecked'", CheckBox.class);
    target.closeAnAccountsBtn = Utils.findRequiredViewAsType(source, R.id.close_an_accounts_btn, "field 'closeAnAccountsBtn'", TextView.class);
    target.deleteBtn = Utils.findRequiredViewAsType(source, R.id.delete_btn, "field 'deleteBtn'", TextView.class);
    target.deleteLoseBtn = Utils.findRequiredViewAsType(source, R.id.delete_lose_btn, "field 'deleteLoseBtn'", TextView.class);
    target.loseShippListview = Utils.findRequiredViewAsType(source, R.id.lose_shipp_listview, "field 'loseShippListview'", MyListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws, and a subclass that overrides unbind
    // must call this method, as @CallSuper marks.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.shoppingListview = null;
    target.allChecked = null;
    target.closeAnAccountsBtn = null;
    target.deleteBtn = null;
    target.deleteLoseBtn = null;
    target.loseShippListview = null;

    this.target = null;
  }
}
