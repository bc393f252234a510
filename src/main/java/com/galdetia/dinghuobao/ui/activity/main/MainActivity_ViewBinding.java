/*
 * Fills and clears MainActivity's @BindView fields for ButterKnife. The constructor, run from
 * ButterKnife.bind, finds each bound id in the given view tree and assigns it to the matching
 * field; unbind sets those fields back to null.
 */
package com.galdetia.dinghuobao.ui.activity.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galdetia.dinghuobao.R;

public class MainActivity_ViewBinding<T extends MainActivity> implements Unbinder {
  protected T target;

  @UiThread
  public MainActivity_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws IllegalStateException, naming the field, if the id is missing
    // from the layout or the view is not the expected type.
    target.homeBtn = Utils.findRequiredViewAsType(source, R.id.home_btn, "field 'homeBtn'", TextView.class);
    target.typeBtn = Utils.findRequiredViewAsType(source, R.id.type_btn, "field 'typeBtn'", TextView.class);
    target.activityBtn = Utils.findRequiredViewAsType(source, R.id.activity_btn, "field 'activityBtn'", TextView.class);
    target.shoppingCartRelativeBtn = Utils.findRequiredViewAsType(source, R.id.shopping_cart_relative_btn, "field 'shoppingCartRelativeBtn'", RelativeLayout.class);
    target.shopingCartBtn = Utils.findRequiredViewAsType(source, R.id.shoping_cart_btn, "field 'shopingCartBtn'", TextView.class);
    target.mineBtn = Utils.findRequiredViewAsType(source, R.id.mine_btn, "field 'mineBtn'", TextView.class);
    target.goods_count = Utils.findRequiredViewAsType(source, R.id.goods_count, "field 'goods_count'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws here, because the first call set target to null at its end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.homeBtn = null;
    target.typeBtn = null;
    target.activityBtn = null;
    target.shoppingCartRelativeBtn = null;
    target.shopingCartBtn = null;
    target.mineBtn = null;
    target.goods_count = null;

    this.target = null;
  }
}
