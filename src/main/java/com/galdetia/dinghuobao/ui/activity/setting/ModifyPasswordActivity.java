/*
 * Sets a new password for the phone number passed in the starting intent. The confirm button is
 * wired only when that "phone" extra is present. Its handler requires both password fields to be
 * filled and equal, then confirmModifyPassword posts the phone, the password and the confirmation
 * to the reset endpoint. On code "200" the user is sent to the login screen and this screen
 * closes.
 */
package com.galdetia.dinghuobao.ui.activity.setting;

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
import com.galdetia.dinghuobao.util.BackUtil;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class ModifyPasswordActivity extends BaseActivity {
    @BindView(R.id.back_btn)
    ImageView backBtn;
    @BindView(R.id.password_edit)
    EditText password_edit;
    @BindView(R.id.confirm_edit)
    EditText confirm_edit;
    @BindView(R.id.confirm)
    TextView confirm;

    private String phone;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify_password);
        ButterKnife.bind(this);
        BackUtil.backView(backBtn,this);
        // getExtras() is dereferenced directly, so the starting intent must carry extras; the
        // "phone" string inside them may still be absent.
        phone = this.getIntent().getExtras().getString("phone");
        // Without a phone the confirm button gets no listener, and taps on it do nothing.
        if (phone != null){
            initClick();
        }
    }

    private void initClick() {
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (MyApplication.isNull(password_edit)){
                    toastMessage("请输入密码");
                }else if (MyApplication.isNull(confirm_edit)){
                    toastMessage("请确认密码");
                }else if (MyApplication.isDifferent(password_edit,confirm_edit)){
                    toastMessage("两次输入密码不一致");
                }else {
                    confirmModifyPassword();
                }
            }
        });
    }

    private void confirmModifyPassword() {
        startLoading(this);
        String pwd = MyApplication.getTextContent(password_edit);
        String confirmPwd = MyApplication.getTextContent(confirm_edit);
        RequestParams params = new RequestParams(MyApplication.url + "login/resetPwd");
        params.addParameter("phone",phone);
        params.addParameter("pwd",pwd);
        // Both fields are sent, even though the client has already checked that they match.
        params.addParameter("confirmPwd",confirmPwd);
        params.setCacheMaxAge(MyApplication.cache_time);
        params.setConnectTimeout(MyApplication.connect_time);
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String s) {
                AppJsonBaseBean appJsonBaseBean = JSON.parseObject(s,AppJsonBaseBean.class);
                if (appJsonBaseBean != null){
                    if (appJsonBaseBean.getCode().equals("200")){
                        // LoginActivity is started and this screen is finished, so going back does
                        // not return to the password form.
                        forwardIntent(ModifyPasswordActivity.this, LoginActivity.class);
                        finish();
                    }else {
                        toastMessage(appJsonBaseBean.getMessage());
                    }
                }
            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                toastMessage(throwable.getMessage());
            }

            @Override
            public void onCancelled(CancelledException e) {

            }

            @Override
            public void onFinished() {
                // Called after success or error, so the loading indicator does not stay up.
                stopLoading(ModifyPasswordActivity.this);
            }
        });
    }
}
