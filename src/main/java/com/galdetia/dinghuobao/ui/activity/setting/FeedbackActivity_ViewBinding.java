package com.galdetia.dinghuobao.ui.activity.setting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galdetia.dinghuobao.R;

public class FeedbackActivity_ViewBinding<T extends FeedbackActivity> implements Unbinder {
  protected T target;

  @UiThread
  public FeedbackActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.feedback_edit = Utils.findRequiredViewAsType(source, R.id.feedback_edit, "field 'feedback_edit'", EditText.class);
    target.phone_edit = Utils.findRequiredViewAsType(source, R.id.phone_edit, "field 'phone_edit'", EditText.class);
    target.email_edit = Utils.findRequiredViewAsType(source, R.id.email_edit, "field 'email_edit'", EditText.class);
    target.commit = Utils.findRequiredViewAsType(source, R.id.commit, "field 'commit'", TextView.class);
    target.backBtn = Utils.findRequiredViewAsType(source, R.id.back_btn, "field 'backBtn'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Calling twice throws, since target becomes null after the first call clears the fields.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.feedback_edit = null;
    target.phone_edit = null;
    target.email_edit = null;
    target.commit = null;
    target.backBtn = null;

    this.target = null;
  }
}
