/*
 * Binds seventeen views of a ConfirmOrderActivity by id into its fields on construction, and
 * unbind nulls each of them. The constructor must run before the activity touches any bound field,
 * and unbind may run only once.
 */
package com.galdetia.dinghuobao.ui.activity.order;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galdetia.dinghuobao.R;

public class ConfirmOrderActivity_ViewBinding<T extends ConfirmOrderActivity> implements Unbinder {
  protected T target;

  /**
   * Each lookup throws if the id is missing from source or the view is of another type. For
   * example, back_layout_btn must be a TextView and recyclerView a RecyclerView.
   */
  @UiThread
  public ConfirmOrderActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.backLayoutBtn = Utils.findRequiredViewAsType(source, R.id.back_layout_btn, "field 'backLayoutBtn'", TextView.class);
    target.addAddressBtn = Utils.findRequiredViewAsType(source, R.id.add_address_btn, "field 'addAddressBtn'", RelativeLayout.class);
    target.commondityListBtn = Utils.findRequiredViewAsType(source, R.id.commondity_list_btn, "field 'commondityListBtn'", RelativeLayout.class);
    target.sendDetailBtn = Utils.findRequiredViewAsType(source, R.id.send_detail_btn, "field 'sendDetailBtn'", RelativeLayout.class);
    target.myCouponBtn = Utils.findRequiredViewAsType(source, R.id.my_coupon_btn, "field 'myCouponBtn'", RelativeLayout.class);
    target.confirmOrderBtn = Utils.findRequiredViewAsType(source, R.id.confirm_order_btn, "field 'confirmOrderBtn'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.goods_total_money = Utils.findRequiredViewAsType(source, R.id.goods_total_money, "field 'goods_total_money'", TextView.class);
    target.should_pay_money = Utils.findRequiredViewAsType(source, R.id.should_pay_money, "field 'should_pay_money'", TextView.class);
    target.add_address = Utils.findRequiredViewAsType(source, R.id.add_address, "field 'add_address'", TextView.class);
    target.goods_count = Utils.findRequiredViewAsType(source, R.id.goods_count, "field 'goods_count'", TextView.class);
    target.discount_price = Utils.findRequiredViewAsType(source, R.id.discount_price, "field 'discount_price'", TextView.class);
    target.address_layout = Utils.findRequiredViewAsType(source, R.id.address_layout, "field 'address_layout'", RelativeLayout.class);
    target.user_name = Utils.findRequiredViewAsType(source, R.id.user_name, "field 'user_name'", TextView.class);
    target.user_phone = Utils.findRequiredViewAsType(source, R.id.user_phone, "field 'user_phone'", TextView.class);
    target.user_address = Utils.findRequiredViewAsType(source, R.id.user_address, "field 'user_address'", TextView.class);
    target.more_shop_image = Utils.findRequiredViewAsType(source, R.id.more_shop_image, "field 'more_shop_image'", ImageView.class);
  }

  /**
   * Nulls every field set in the constructor, so the activity holds no view references afterwards.
   */
  @Override
  @CallSuper public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.backLayoutBtn = null;
    target.addAddressBtn = null;
    target.commondityListBtn = null;
    target.sendDetailBtn = null;
    target.myCouponBtn = null;
    target.confirmOrderBtn = null;
    target.recyclerView = null;
    target.goods_total_money = null;
    target.should_pay_money = null;
    target.add_address = null;
    target.goods_count = null;
    target.discount_price = null;
    target.address_layout = null;
    target.user_name = null;
    target.user_phone = null;
    target.user_address = null;
    target.more_shop_image = null;

    // Clearing target is what makes any later unbind call fail.
    this.target = null;
  }
}
