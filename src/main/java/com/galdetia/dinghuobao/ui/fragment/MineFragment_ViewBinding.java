/*
 * Connects MineFragment's annotated view fields to the views in its inflated layout, and releases
 * them again. The constructor looks up each id in the source view, casts it to the field's type,
 * and assigns it straight into the target's field. unbind nulls the same fields and drops the
 * target. A second unbind throws IllegalStateException.
 */
package com.galdetia.dinghuobao.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galdetia.dinghuobao.R;
import com.galdetia.dinghuobao.global.customView.circleimageview.CircleImageView;

/**
 * T is bounded by MineFragment, so any subclass of the fragment can use these bindings.
 */
public class MineFragment_ViewBinding<T extends MineFragment> implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind; unbind reads it to detect a repeat call.
   */
  protected T target;

  @UiThread
  public MineFragment_ViewBinding(T target, View source) {
    this.target = target;

    // A missing id, or a view of a different type, throws during binding with a message naming the
    // field, for example "field 'headImage'". Layout mismatches therefore fail when the view is
    // created rather than on first use.
    target.headImage = Utils.findRequiredViewAsType(source, R.id.head_image, "field 'headImage'", CircleImageView.class);
    target.user_name = Utils.findRequiredViewAsType(source, R.id.user_name, "field 'user_name'", TextView.class);
    target.messageBtn = Utils.findRequiredViewAsType(source, R.id.message_btn, "field 'messageBtn'", RelativeLayout.class);
    target.settingBtn = Utils.findRequiredViewAsType(source, R.id.setting_btn, "field 'settingBtn'", LinearLayout.class);
    target.myOrderBtn = Utils.findRequiredViewAsType(source, R.id.my_order_btn, "field 'myOrderBtn'", LinearLayout.class);
    target.obligationBtn = Utils.findRequiredViewAsType(source, R.id.obligation_btn, "field 'obligationBtn'", TextView.class);
    target.obligationIcon = Utils.findRequiredViewAsType(source, R.id.obligation_icon, "field 'obligationIcon'", TextView.class);
    target.waitReceivingBtn = Utils.findRequiredViewAsType(source, R.id.wait_receiving_btn, "field 'waitReceivingBtn'", TextView.class);
    target.waitReceivingIcon = Utils.findRequiredViewAsType(source, R.id.wait_receiving_icon, "field 'waitReceivingIcon'", TextView.class);
    target.completeBtn = Utils.findRequiredViewAsType(source, R.id.complete_btn, "field 'completeBtn'", TextView.class);
    target.completeIcon = Utils.findRequiredViewAsType(source, R.id.complete_icon, "field 'completeIcon'", TextView.class);
    target.serviceBtn = Utils.findRequiredViewAsType(source, R.id.service_btn, "field 'serviceBtn'", TextView.class);
    target.serviceIcon = Utils.findRequiredViewAsType(source, R.id.service_icon, "field 'serviceIcon'", TextView.class);
    target.servicePhone = Utils.findRequiredViewAsType(source, R.id.service_phone, "field 'servicePhone'", LinearLayout.class);
    target.aboutApp = Utils.findRequiredViewAsType(source, R.id.about_app, "field 'aboutApp'", LinearLayout.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // Guards against releasing twice; MineFragment calls unbind once, from onDestroyView.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Every field assigned in the constructor is nulled here. Adding a binding means adding its
    // line in both places.
    target.headImage = null;
    target.user_name = null;
    target.messageBtn = null;
    target.settingBtn = null;
    target.myOrderBtn = null;
    target.obligationBtn = null;
    target.obligationIcon = null;
    target.waitReceivingBtn = null;
    target.waitReceivingIcon = null;
    target.completeBtn = null;
    target.completeIcon = null;
    target.serviceBtn = null;
    target.serviceIcon = null;
    target.servicePhone = null;
    target.aboutApp = null;

    // Dropping the target means this binder no longer holds a reference to the fragment.
    this.target = null;
  }
}
