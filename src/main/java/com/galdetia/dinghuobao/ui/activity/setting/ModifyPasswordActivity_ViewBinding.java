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

public class ModifyPasswordActivity_ViewBinding<T extends ModifyPasswordActivity> implements Unbinder {
  protected T target;

  @UiThread
  public ModifyPasswordActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.backBtn = Utils.findRequiredViewAsType(source, R.id.back_btn, "field 'backBtn'", ImageView.class);
    target.password_edit = Utils.findRequiredViewAsType(source, R.id.password_edit, "field 'password_edit'", EditText.class);
    target.confirm_edit = Utils.findRequiredViewAsType(source, R.id.confirm_edit, "field 'confirm_edit'", EditText.class);
    target.confirm = Utils.findRequiredViewAsType(source, R.id.confirm, "field 'confirm'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // A second unbind throws; after the first, the activity holds no view references.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.backBtn = null;
    target.password_edit = null;
    target.confirm_edit = null;
    target.confirm = null;

    this.target = null;
  }
}
