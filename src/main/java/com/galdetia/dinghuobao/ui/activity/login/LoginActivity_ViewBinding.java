/*
 * Connects LoginActivity's fields to its views. The constructor finds each of the six ids in
 * source and stores the view, cast to its type, in the matching field; findRequiredViewAsType
 * throws when an id is missing. unbind clears every field and then the target reference.
 */
package com.galdetia.dinghuobao.ui.activity.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galdetia.dinghuobao.R;

public class LoginActivity_ViewBinding<T extends LoginActivity> implements Unbinder {
  protected T target;

  @UiThread
  public LoginActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.nameEdit = Utils.findRequiredViewAsType(source, R.id.name_edit, "field 'nameEdit'", EditText.class);
    target.pwdEdit = Utils.findRequiredViewAsType(source, R.id.pwd_edit, "field 'pwdEdit'", EditText.class);
    target.forgotPwdBtn = Utils.findRequiredViewAsType(source, R.id.forgot_pwd_btn, "field 'forgotPwdBtn'", TextView.class);
    target.loginBtn = Utils.findRequiredViewAsType(source, R.id.login_btn, "field 'loginBtn'", TextView.class);
    target.registBtn = Utils.findRequiredViewAsType(source, R.id.regist_btn, "field 'registBtn'", TextView.class);
    target.homeBtn = Utils.findRequiredViewAsType(source, R.id.home_btn, "field 'homeBtn'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is null only after a previous unbind, so calling unbind twice fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.nameEdit = null;
    target.pwdEdit = null;
    target.forgotPwdBtn = null;
    target.loginBtn = null;
    target.registBtn = null;
    target.homeBtn = null;

    // Cleared last so that the guard above rejects any further unbind call.
    this.target = null;
  }
}
