/*
 * Lets the signed-in user change the password for the phone number stored on the app user.
 * onCreate reads that user and shows the phone. onClick checks the three password fields in a
 * fixed order. Only when every check passes does modifyPassword post them to the server's
 * login/modifyPwd endpoint. The phone field set in onCreate is what that request later sends, and
 * the loading indicator started before the request is stopped in the callback.
 */
package com.galdetia.dinghuobao.ui.activity.setting;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.galdetia.dinghuobao.MyApplication;
import com.galdetia.dinghuobao.R;
import com.galdetia.dinghuobao.ui.activity.login.LoginActivity;
import com.galdetia.dinghuobao.ui.base.BaseActivity;
import com.galdetia.dinghuobao.ui.bean.AppJsonBaseBean;
import com.galdetia.dinghuobao.ui.bean.AppUserBean;
import com.galdetia.dinghuobao.util.BackUtil;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class ModifyPwdActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.back_btn)
    ImageView backBtn;
    @BindView(R.id.phone_text)
    TextView phoneText;
    /**
     * Bound to the user_name_edit view id, but the code reads it as the original password
     * everywhere.
     */
    @BindView(R.id.user_name_edit)
    EditText oldPwdEdit;
    @BindView(R.id.new_pwd_edit)
    EditText newPwdEdit;
    @BindView(R.id.again_pwd_edit)
    EditText againPwdEdit;
    @BindView(R.id.confirm_btn)
    TextView confirmBtn;

    private Context mContext;
    /**
     * Phone number of the current user, filled in onCreate and sent as the phone request
     * parameter; it stays null when no stored user was found.
     */
    private String phone;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify_pwd);
        ButterKnife.bind(this);

        mContext = this;

        // With no stored user the screen forwards to LoginActivity instead of showing a phone
        // number.
        AppUserBean appUserBean = MyApplication.getAppUser();
        if (appUserBean == null) {
            forwardIntent(mContext,LoginActivity.class);
        } else {
            phone = appUserBean.getPhone();
            phoneText.setText(phone);
        }

        initClick();
    }

    private void initClick() {
        BackUtil.backView(backBtn,this);
        confirmBtn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.confirm_btn:
                // Checks stop at the first failure, so one tap shows at most one toast. The order
                // is: old empty, new empty, isDifferent reporting old and new as not different,
                // repeat empty, then repeat differing from new. For example, old "a1" and new "a1"
                // stop at the third check before the repeat field is looked at.
                if (MyApplication.isNull(oldPwdEdit)) {
                    toastMessage("请输入原密码");
                } else if (MyApplication.isNull(newPwdEdit)) {
                    toastMessage("请输入新密码");
                } else if (!MyApplication.isDifferent(oldPwdEdit,newPwdEdit)) {
                    toastMessage("新密码不能和原密码一样");
                } else  if (MyApplication.isNull(againPwdEdit)) {
                    toastMessage("请再次输入密码");
                } else if (MyApplication.isDifferent(newPwdEdit,againPwdEdit)) {
                    toastMessage("两次输入密码不一样");
                } else {
                    modifyPassword();
                }
                break;
        }
    }

    /**
     * 修改密码
     *
     */
    private void modifyPassword() {
        startLoading(this);
        RequestParams params = new RequestParams(MyApplication.url + "login/modifyPwd");

        // Values are trimmed here, so spaces typed around a password are not part of what the
        // server receives.
        String old_pwd = MyApplication.getTextContent(oldPwdEdit).trim();
        String new_pwd = MyApplication.getTextContent(newPwdEdit).trim();
        String again_pwd = MyApplication.getTextContent(againPwdEdit).trim();

        params.addParameter("phone",phone);
        params.addParameter("oldPwd",old_pwd);
        params.addParameter("newPwd",new_pwd);
        params.addParameter("confirmPwd",again_pwd);

        params.setCacheMaxAge(MyApplication.cache_time);
        params.setConnectTimeout(MyApplication.connect_time);
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                // A reply with code "200" closes this screen and any other code toasts the
                // server's message. A null parse result leaves the screen as it is with no
                // message.
                AppJsonBaseBean appJsonBaseBean = JSON.parseObject(result,AppJsonBaseBean.class);
                if (appJsonBaseBean != null) {
                    if (appJsonBaseBean.getCode().equals("200")) {
                        finish();
                    } else {
                        toastMessage(appJsonBaseBean.getMessage());
                    }
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // Request failures are shown as a toast of the exception's message.
                toastMessage(ex.getMessage());
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {
                // Runs after success, error or cancel, so the loading indicator started in
                // modifyPassword is stopped on every path.
                stopLoading(ModifyPwdActivity.this);
            }
        });
    }
}
