/*
 * Connects ModifyPhoneActivity's view fields to the views of a given layout, and releases them
 * later. The constructor looks up each id in source through ButterKnife's Utils, which throws if a
 * view is missing or has the wrong type, and assigns the view to the target's field. unbind clears
 * those fields and the stored target.
 */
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

public class ModifyPhoneActivity_ViewBinding<T extends ModifyPhoneActivity> implements Unbinder {
  protected T target;

  @UiThread
  public ModifyPhoneActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.backBtn = Utils.findRequiredViewAsType(source, R.id.back_btn, "field 'backBtn'", ImageView.class);
    target.clearBtn = Utils.findRequiredViewAsType(source, R.id.clear_btn, "field 'clearBtn'", ImageView.class);
    // The user_name_edit view is assigned to codeEdit.
    target.codeEdit = Utils.findRequiredViewAsType(source, R.id.user_name_edit, "field 'codeEdit'", EditText.class);
    target.getCodeBtn = Utils.findRequiredViewAsType(source, R.id.get_code_btn, "field 'getCodeBtn'", TextView.class);
    target.confirmBtn = Utils.findRequiredViewAsType(source, R.id.confirm_btn, "field 'confirmBtn'", TextView.class);
    target.phone_edit = Utils.findRequiredViewAsType(source, R.id.phone_edit, "field 'phone_edit'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind call throws, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.backBtn = null;
    target.clearBtn = null;
    target.codeEdit = null;
    target.getCodeBtn = null;
    target.confirmBtn = null;
    target.phone_edit = null;

    this.target = null;
  }
}
