/*
 * Binds and releases the views of ModifyPwdActivity. The constructor looks up each required view
 * in the source view by id, casts it to the declared widget type and stores it in the activity
 * field of the same name. unbind clears those fields and its own target.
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

public class ModifyPwdActivity_ViewBinding<T extends ModifyPwdActivity> implements Unbinder {
  protected T target;

  @UiThread
  public ModifyPwdActivity_ViewBinding(T target, View source) {
    this.target = target;

    // The quoted field name goes into the error ButterKnife raises when a view with that id is
    // missing or has another type.
    target.backBtn = Utils.findRequiredViewAsType(source, R.id.back_btn, "field 'backBtn'", ImageView.class);
    target.phoneText = Utils.findRequiredViewAsType(source, R.id.phone_text, "field 'phoneText'", TextView.class);
    target.oldPwdEdit = Utils.findRequiredViewAsType(source, R.id.user_name_edit, "field 'oldPwdEdit'", EditText.class);
    target.newPwdEdit = Utils.findRequiredViewAsType(source, R.id.new_pwd_edit, "field 'newPwdEdit'", EditText.class);
    target.againPwdEdit = Utils.findRequiredViewAsType(source, R.id.again_pwd_edit, "field 'againPwdEdit'", EditText.class);
    target.confirmBtn = Utils.findRequiredViewAsType(source, R.id.confirm_btn, "field 'confirmBtn'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.backBtn = null;
    target.phoneText = null;
    target.oldPwdEdit = null;
    target.newPwdEdit = null;
    target.againPwdEdit = null;
    target.confirmBtn = null;

    // Clearing target is what makes any later unbind call fail the null check above.
    this.target = null;
  }
}
