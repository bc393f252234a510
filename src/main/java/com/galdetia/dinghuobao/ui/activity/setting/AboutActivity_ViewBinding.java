package com.galdetia.dinghuobao.ui.activity.setting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galdetia.dinghuobao.R;

public class AboutActivity_ViewBinding<T extends AboutActivity> implements Unbinder {
  protected T target;

  @UiThread
  public AboutActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.feedback_btn = Utils.findRequiredViewAsType(source, R.id.feedback_btn, "field 'feedback_btn'", RelativeLayout.class);
    target.update_version_btn = Utils.findRequiredViewAsType(source, R.id.update_version_btn, "field 'update_version_btn'", RelativeLayout.class);
    target.backBtn = Utils.findRequiredViewAsType(source, R.id.back_btn, "field 'backBtn'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Throws on a second call; target is released at the end of the first.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.feedback_btn = null;
    target.update_version_btn = null;
    target.backBtn = null;

    this.target = null;
  }
}
