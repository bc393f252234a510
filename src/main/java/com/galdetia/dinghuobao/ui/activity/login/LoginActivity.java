/*
 * Runs the login screen. It checks the phone and password fields, posts them to login/login, and
 * on a "200" reply saves a new AppUserBean, opens MainActivity and finishes. Other buttons open
 * the forgot-password screen, registration, or MainActivity directly. When the activity is
 * created, a user already stored by MyApplication sends it straight to MainActivity. Each login
 * request is covered by a WeiboDialogUtils loading dialog that is closed in onFinished.
 */
package com.galdetia.dinghuobao.ui.activity.login;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.galdetia.dinghuobao.MyApplication;
import com.galdetia.dinghuobao.R;
import com.galdetia.dinghuobao.ui.activity.forgotPwd.ForgotPwdActivity;
import com.galdetia.dinghuobao.ui.activity.main.MainActivity;
import com.galdetia.dinghuobao.ui.base.BaseActivity;
import com.galdetia.dinghuobao.ui.bean.AppJsonBaseBean;
import com.galdetia.dinghuobao.ui.bean.AppUserBean;
import com.galdetia.dinghuobao.ui.dialog.WeiboDialogUtils;
import com.galdetia.dinghuobao.ui.regist.RegistActivity;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class LoginActivity extends BaseActivity {
    private static final String TAG = "LoginActivity";
    private static final String sendType = "1";

    @BindView(R.id.name_edit)
    EditText nameEdit;
    @BindView(R.id.pwd_edit)
    EditText pwdEdit;
    @BindView(R.id.forgot_pwd_btn)
    TextView forgotPwdBtn;
    @BindView(R.id.login_btn)
    TextView loginBtn;
    @BindView(R.id.regist_btn)
    TextView registBtn;
    @BindView(R.id.home_btn)
    TextView homeBtn;

    private Context mContext;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        ButterKnife.bind(this);
        mContext = this;
        initClick();

        // Click handlers are wired before this check, and the check runs each time the activity is
        // created.
        AppUserBean model = MyApplication.getAppUser();
        if (model != null) {
            forwardIntent(this, MainActivity.class);
        }
    }

    private void initClick() {
        forgotPwdBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, ForgotPwdActivity.class);
                startActivity(intent);
            }
        });

        registBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                forwardIntent(mContext, RegistActivity.class);
            }
        });

        // Opens MainActivity without logging in and leaves this activity in place.
        homeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, MainActivity.class);
                startActivity(intent);
            }
        });

        // Fields are checked in this order: empty phone, empty password, then phone format. For
        // example, a malformed phone with an empty password reports the missing password first.
        loginBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (MyApplication.isNull(nameEdit)) {
                    toastMessage("请输入手机号");
                } else if (MyApplication.isNull(pwdEdit)) {
                    toastMessage("请输入密码");
                } else if (MyApplication.isNotPhone(nameEdit)) {
                    toastMessage("手机号码格式不正确");
                } else {
                    login();
                }
            }
        });
    }


    /**
     * The dialog is created before the request and captured as final so onFinished can close it
     * whatever the result.
     */
    private void login() {

        final Dialog dialog = WeiboDialogUtils.createLoadingDialog(mContext, "加载中...");

        final String phone = MyApplication.getTextContent(nameEdit);
        String password = MyApplication.getTextContent(pwdEdit);

        RequestParams params = new RequestParams(MyApplication.url + "login/login");
        params.addParameter("phone", phone);
        params.addParameter("password", password);
        params.setCacheMaxAge(MyApplication.cache_time);
        params.setConnectTimeout(MyApplication.connect_time);
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                AppJsonBaseBean bean = JSON.parseObject(result, AppJsonBaseBean.class);
                if (bean != null) {
                    if (bean.getCode().equals("200")) {
                        AppUserBean model = new AppUserBean();
                        model.setPhone(phone);
                        model.setLogin(true);
                        // Only the phone number and the login flag go into the stored model, not
                        // the password. Navigation and finish happen only when saveUser returns
                        // true; otherwise the user stays here and sees a toast.
                        if (MyApplication.saveUser(model)) {
                            forwardIntent(LoginActivity.this, MainActivity.class);
                            finish();
                        } else {
                            toastMessage("用户信息保存失败");
                        }
                    } else {
                        toastMessage(bean.getMessage());
                    }
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // The exception is dropped; the user sees one fixed message for every transport
                // failure.
                toastMessage("登陆失败");
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {
                WeiboDialogUtils.closeDialog(dialog);
            }
        });
    }
}
