/*
 * Puts the views of an order detail screen into the fields of an OrderDetailActivity, and clears
 * them again later. The constructor looks up each resource id inside the given root view and casts
 * the view to the field's type. Utils.findRequiredViewAsType throws if an id is missing or the
 * view has another type, and its message names the field. unbind works once per binding: it nulls
 * every field that the constructor set, then drops the target, so a second call throws
 * IllegalStateException.
 */
package com.galdetia.dinghuobao.ui.activity.order;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galdetia.dinghuobao.R;
import com.galdetia.dinghuobao.global.customView.listView.MyListView;

public class OrderDetailActivity_ViewBinding<T extends OrderDetailActivity> implements Unbinder {
  /**
   * The activity whose fields get filled. It becomes null after unbind, and that null is how a
   * repeated unbind is detected.
   */
  protected T target;

  @UiThread
  public OrderDetailActivity_ViewBinding(T target, View source) {
    // Kept before the lookups so that unbind later clears the same instance it filled.
    this.target = target;

    // Each lookup searches only inside source, so source must be the inflated layout of the order
    // detail screen.
    target.backLayoutBtn = Utils.findRequiredViewAsType(source, R.id.back_layout_btn, "field 'backLayoutBtn'", ImageView.class);
    target.addressImage = Utils.findRequiredViewAsType(source, R.id.address_image, "field 'addressImage'", ImageView.class);
    target.addressLinkman = Utils.findRequiredViewAsType(source, R.id.address_linkman, "field 'addressLinkman'", TextView.class);
    target.addressDetail = Utils.findRequiredViewAsType(source, R.id.address_detail, "field 'addressDetail'", TextView.class);
    target.orderServiceBtn = Utils.findRequiredViewAsType(source, R.id.order_service_btn, "field 'orderServiceBtn'", LinearLayout.class);
    target.totlePrice = Utils.findRequiredViewAsType(source, R.id.totle_price, "field 'totlePrice'", TextView.class);
    target.confirmOrderBtn = Utils.findRequiredViewAsType(source, R.id.confirm_order_btn, "field 'confirmOrderBtn'", TextView.class);
    target.checkLogisticsBtn = Utils.findRequiredViewAsType(source, R.id.check_logistics_btn, "field 'checkLogisticsBtn'", TextView.class);
    target.deleteOrderBtn = Utils.findRequiredViewAsType(source, R.id.delete_order_btn, "field 'deleteOrderBtn'", TextView.class);
    // The item list is cast to the project's MyListView, so the layout must declare that class for
    // this id, not a plain ListView.
    target.listView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'listView'", MyListView.class);
    target.shipp_price_text = Utils.findRequiredViewAsType(source, R.id.shipp_price_text, "field 'shipp_price_text'", TextView.class);
    target.order_sale_text = Utils.findRequiredViewAsType(source, R.id.order_sale_text, "field 'order_sale_text'", TextView.class);
    target.pay_money = Utils.findRequiredViewAsType(source, R.id.pay_money, "field 'pay_money'", TextView.class);
    target.order_num_text = Utils.findRequiredViewAsType(source, R.id.order_num_text, "field 'order_num_text'", TextView.class);
    target.order_time_text = Utils.findRequiredViewAsType(source, R.id.order_time_text, "field 'order_time_text'", TextView.class);
    target.order_status = Utils.findRequiredViewAsType(source, R.id.order_status, "field 'order_status'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Rejects a second unbind, because the target was dropped at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulls the fields in the same order they were set, so the activity keeps no views after
    // unbind.
    target.backLayoutBtn = null;
    target.addressImage = null;
    target.addressLinkman = null;
    target.addressDetail = null;
    target.orderServiceBtn = null;
    target.totlePrice = null;
    target.confirmOrderBtn = null;
    target.checkLogisticsBtn = null;
    target.deleteOrderBtn = null;
    target.listView = null;
    target.shipp_price_text = null;
    target.order_sale_text = null;
    target.pay_money = null;
    target.order_num_text = null;
    target.order_time_text = null;
    target.order_status = null;

    // Cleared last so the resets above still act on the live target; this null is what makes a
    // later unbind call fail the guard.
    this.target = null;
  }
}
