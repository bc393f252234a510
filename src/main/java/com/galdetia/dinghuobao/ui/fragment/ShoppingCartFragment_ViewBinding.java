/*
 * Connects ShoppingCartFragment's view fields to ids in its layout, and releases them. The fields
 * cover the cart and lost-item lists, the select-all box, the checkout and delete buttons, the
 * total and discount texts, the refresh layout, and the lost-item and empty-state layouts. The
 * constructor finds and casts each view into the target's field; unbind nulls them and the target,
 * and a repeat unbind throws IllegalStateException.
 */
package com.galdetia.dinghuobao.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galdetia.dinghuobao.R;
import com.galdetia.dinghuobao.global.customView.listView.MyListView;

public class ShoppingCartFragment_ViewBinding<T extends ShoppingCartFragment> implements Unbinder {
  /**
   * Null once unbind has run; unbind checks it to reject a second call.
   */
  protected T target;

  @UiThread
  public ShoppingCartFragment_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws, naming the field, if the id is missing from the layout or the view is
    // not the expected type.
    target.shoppingListview = Utils.findRequiredViewAsType(source, R.id.shopping_listview, "field 'shoppingListview'", MyListView.class);
    target.allChecked = Utils.findRequiredViewAsType(source, R.id.all_checked, "field 'allChecked'", CheckBox.class);
    target.closeAnAccountsBtn = Utils.findRequiredViewAsType(source, R.id.close_an_accounts_btn, "field 'closeAnAccountsBtn'", TextView.class);
    target.deleteBtn = Utils.findRequiredViewAsType(source, R.id.delete_btn, "field 'deleteBtn'", TextView.class);
    target.deleteLoseBtn = Utils.findRequiredViewAsType(source, R.id.delete_lose_btn, "field 'deleteLoseBtn'", TextView.class);
    target.loseShippListview = Utils.findRequiredViewAsType(source, R.id.lose_shipp_listview, "field 'loseShippListview'", MyListView.class);
    target.totle_money = Utils.findRequiredViewAsType(source, R.id.totle_money, "field 'totle_money'", TextView.class);
    // The field name differs from its id: R.id.discount_price fills discount_price_text.
    target.discount_price_text = Utils.findRequiredViewAsType(source, R.id.discount_price, "field 'discount_price_text'", TextView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.lose_layout = Utils.findRequiredViewAsType(source, R.id.lose_layout, "field 'lose_layout'", RelativeLayout.class);
    target.no_data_layout = Utils.findRequiredViewAsType(source, R.id.no_data_layout, "field 'no_data_layout'", RelativeLayout.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // Guards against releasing the same bindings twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // The nulled fields mirror the constructor's list one for one.
    target.shoppingListview = null;
    target.allChecked = null;
    target.closeAnAccountsBtn = null;
    target.deleteBtn = null;
    target.deleteLoseBtn = null;
    target.loseShippListview = null;
    target.totle_money = null;
    target.discount_price_text = null;
    target.swipeRefreshLayout = null;
    target.lose_layout = null;
    target.no_data_layout = null;

    // Dropping the target means this binder no longer holds a reference to the fragment.
    this.target = null;
  }
}
