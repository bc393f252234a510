package com.galdetia.dinghuobao.ui.activity.setting.personalData;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galdetia.dinghuobao.R;

public class PersonalDataActivity_ViewBinding<T extends PersonalDataActivity> implements Unbinder {
  protected T target;

  @UiThread
  public PersonalDataActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.backBtn = Utils.findRequiredViewAsType(source, R.id.back_btn, "field 'backBtn'", ImageView.class);
    target.confirm_btn = Utils.findRequiredViewAsType(source, R.id.confirm_btn, "field 'confirm_btn'", TextView.class);
    target.username_btn = Utils.findRequiredViewAsType(source, R.id.username_btn, "field 'username_btn'", RelativeLayout.class);
    target.user_name = Utils.findRequiredViewAsType(source, R.id.user_name, "field 'user_name'", TextView.class);
    target.userSexBtn = Utils.findRequiredViewAsType(source, R.id.user_sex_btn, "field 'userSexBtn'", RelativeLayout.class);
    target.sex = Utils.findRequiredViewAsType(source, R.id.sex, "field 'sex'", TextView.class);
    target.userBirthdayBtn = Utils.findRequiredViewAsType(source, R.id.user_birthday_btn, "field 'userBirthdayBtn'", RelativeLayout.class);
    target.textBirthday = Utils.findRequiredViewAsType(source, R.id.text_birthday, "field 'textBirthday'", TextView.class);
    target.phone_edit = Utils.findRequiredViewAsType(source, R.id.phone_edit, "field 'phone_edit'", TextView.class);
    target.personalEmailBtn = Utils.findRequiredViewAsType(source, R.id.personal_email_btn, "field 'personalEmailBtn'", RelativeLayout.class);
    target.email_text = Utils.findRequiredViewAsType(source, R.id.email_text, "field 'email_text'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Throws if already unbound; otherwise clears all eleven fields, then target.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.backBtn = null;
    target.confirm_btn = null;
    target.username_btn = null;
    target.user_name = null;
    target.userSexBtn = null;
    target.sex = null;
    target.userBirthdayBtn = null;
    target.textBirthday = null;
    target.phone_edit = null;
    target.personalEmailBtn = null;
    target.email_text = null;

    this.target = null;
  }
}
