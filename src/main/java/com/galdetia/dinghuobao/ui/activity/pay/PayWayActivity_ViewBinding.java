/*
 * Puts the nine views of the payment-method screen into PayWayActivity's fields, and clears them
 * again later. The constructor looks up each resource id inside the given root view and casts the
 * view to the field's type. If an id is missing or the type differs, it throws a message that
 * names the field. ButterKnife.bind in PayWayActivity.onCreate creates this binding, so the fields
 * are set only after that call.
 */
package com.galdetia.dinghuobao.ui.activity.pay;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galdetia.dinghuobao.R;

public class PayWayActivity_ViewBinding<T extends PayWayActivity> implements Unbinder {
  protected T target;

  @UiThread
  public PayWayActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.backView = Utils.findRequiredViewAsType(source, R.id.back_view, "field 'backView'", ImageView.class);
    // The three CheckBox fields are cast to CheckBox, which lets PayWayActivity call setChecked
    // and isChecked on them directly.
    target.aliChecked = Utils.findRequiredViewAsType(source, R.id.ali_checked, "field 'aliChecked'", CheckBox.class);
    target.payAliBtn = Utils.findRequiredViewAsType(source, R.id.pay_ali_btn, "field 'payAliBtn'", LinearLayout.class);
    target.wechatChecked = Utils.findRequiredViewAsType(source, R.id.wechat_checked, "field 'wechatChecked'", CheckBox.class);
    target.payWeixinBtn = Utils.findRequiredViewAsType(source, R.id.pay_weixin_btn, "field 'payWeixinBtn'", LinearLayout.class);
    target.pay_arrive_btn = Utils.findRequiredViewAsType(source, R.id.pay_arrive_btn, "field 'pay_arrive_btn'", LinearLayout.class);
    target.arrive_checked = Utils.findRequiredViewAsType(source, R.id.arrive_checked, "field 'arrive_checked'", CheckBox.class);
    target.payMoney = Utils.findRequiredViewAsType(source, R.id.pay_money, "field 'payMoney'", TextView.class);
    target.payBtn = Utils.findRequiredViewAsType(source, R.id.pay_btn, "field 'payBtn'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Rejects a second unbind, because the target was dropped at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.backView = null;
    target.aliChecked = null;
    target.payAliBtn = null;
    target.wechatChecked = null;
    target.payWeixinBtn = null;
    target.pay_arrive_btn = null;
    target.arrive_checked = null;
    target.payMoney = null;
    target.payBtn = null;

    // Cleared after the field resets, so they still act on the live activity; this null makes any
    // later unbind fail the guard.
    this.target = null;
  }
}
