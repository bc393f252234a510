/*
 * Binds and releases SettingActivity's views. The constructor finds each required view in the
 * source by id, casts it to the declared widget type and assigns it to the activity field of the
 * same name. unbind sets every one of those fields back to null, so the activity no longer holds
 * its views.
 */
package com.galdetia.dinghuobao.ui.activity.setting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galdetia.dinghuobao.R;

public class SettingActivity_ViewBinding<T extends SettingActivity> implements Unbinder {
  protected T target;

  @UiThread
  public SettingActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup fails with an error naming the quoted field if the layout lacks that id or the
    // view is not of the given class.
    target.backBtn = Utils.findRequiredViewAsType(source, R.id.back_btn, "field 'backBtn'", ImageView.class);
    target.personalDataBtn = Utils.findRequiredViewAsType(source, R.id.personal_data_btn, "field 'personalDataBtn'", RelativeLayout.class);
    target.addressManageBtn = Utils.findRequiredViewAsType(source, R.id.address_manage_btn, "field 'addressManageBtn'", RelativeLayout.class);
    target.modifyPwdBtn = Utils.findRequiredViewAsType(source, R.id.modify_pwd_btn, "field 'modifyPwdBtn'", RelativeLayout.class);
    target.modifyPhoneBtn = Utils.findRequiredViewAsType(source, R.id.modify_phone_btn, "field 'modifyPhoneBtn'", RelativeLayout.class);
    target.clearBtn = Utils.findRequiredViewAsType(source, R.id.clear_btn, "field 'clearBtn'", RelativeLayout.class);
    target.logoutBtn = Utils.findRequiredViewAsType(source, R.id.logout_btn, "field 'logoutBtn'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A binding can be released only once; after unbind clears target, a second call fails here
    // with IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.backBtn = null;
    target.personalDataBtn = null;
    target.addressManageBtn = null;
    target.modifyPwdBtn = null;
    target.modifyPhoneBtn = null;
    target.clearBtn = null;
    target.logoutBtn = null;

    this.target = null;
  }
}
