package com.galdetia.dinghuobao.ui.activity.setting.personalData;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galdetia.dinghuobao.R;

public class UserNameActivity_ViewBinding<T extends UserNameActivity> implements Unbinder {
  protected T target;

  @UiThread
  public UserNameActivity_ViewBinding(T target, View source) {
    this.target = target;

    // user_name_edit must be an EditText, clear_btn and back_btn ImageViews, and confirm_btn a
    // TextView; a missing view fails and names the field.
    target.backBtn = Utils.findRequiredViewAsType(source, R.id.back_btn, "field 'backBtn'", ImageView.class);
    target.userNameEdit = Utils.findRequiredViewAsType(source, R.id.user_name_edit, "field 'userNameEdit'", EditText.class);
    target.clearBtn = Utils.findRequiredViewAsType(source, R.id.clear_btn, "field 'clearBtn'", ImageView.class);
    target.confirmBtn = Utils.findRequiredViewAsType(source, R.id.confirm_btn, "field 'confirmBtn'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // A second call throws once target is null.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.backBtn = null;
    target.userNameEdit = null;
    target.clearBtn = null;
    target.confirmBtn = null;

    this.target = null;
  }
}
