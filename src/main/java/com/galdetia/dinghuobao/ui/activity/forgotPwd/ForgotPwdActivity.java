/*
 * Runs the first step of password recovery. The user enters a phone number and asks the server to
 * send a verification code, then submits the phone number and code. When the server replies "200",
 * the phone number is passed on to ModifyPasswordActivity. Both buttons check the phone field
 * before sending anything. Asking for a code also starts a 60-second countdown that keeps the code
 * button disabled. A loading indicator is started before each request and stopped in the
 * callback's onFinished, and the countdown is kept in a field so onDestroy can cancel it.
 */
package com.galdetia.dinghuobao.ui.activity.forgotPwd;

import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.galdetia.dinghuobao.MyApplication;
import com.galdetia.dinghuobao.R;
import com.galdetia.dinghuobao.ui.activity.setting.ModifyPasswordActivity;
import com.galdetia.dinghuobao.ui.base.BaseActivity;
import com.galdetia.dinghuobao.ui.bean.AppJsonBaseBean;
import com.galdetia.dinghuobao.util.BackUtil;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class ForgotPwdActivity extends BaseActivity {
    private static final String TAG = "ForgotPwdActivity";
    /**
     * Sent as the sendType parameter of the code request; LoginActivity declares "1" under the
     * same name.
     */
    private static final String sendType = "2";

    @BindView(R.id.back_btn)
    ImageView backBtn;
    @BindView(R.id.phone_edit)
    EditText phoneEdit;
    @BindView(R.id.code_edit)
    EditText codeEdit;
    @BindView(R.id.get_code_btn)
    TextView getCodeBtn;
    @BindView(R.id.next_btn)
    TextView nextBtn;

    private Context mContext;
    /**
     * Replaced on each code request and cancelled in onDestroy; it stays null until the first
     * request.
     */
    private MyCount myCount;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forgot_pwd);
        ButterKnife.bind(this);
        mContext = this;
        initClick();
    }

    /**
     * The checks run in a fixed order: empty first, then format. An empty phone field shows the
     * "enter phone" toast, never the format toast.
     */
    private void initClick() {
        BackUtil.backView(backBtn, this);

        getCodeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (MyApplication.isNull(phoneEdit)) {
                    toastMessage("请输入手机号");
                } else if (MyApplication.isNotPhone(phoneEdit)) {
                    toastMessage("手机号码格式不正确");
                } else {
                    getVerificationCode();
                }
            }
        });

        nextBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (MyApplication.isNull(phoneEdit)) {
                    toastMessage("请输入手机号");
                } else if (MyApplication.isNotPhone(phoneEdit)) {
                    toastMessage("手机号码格式不正确");
                } else if (MyApplication.isNull(codeEdit)) {
                    toastMessage("请输入验证码");
                } else {
                    checkCode();
                }
            }
        });
    }


    /**
     * The phone value is final because the success callback puts it into the Bundle under "phone"
     * for ModifyPasswordActivity. Only a reply code of "200" moves forward; any other code shows
     * the server's message, and a null parse result does nothing.
     */
    private void checkCode() {
        startLoading(this);
        final String phone = MyApplication.getTextContent(phoneEdit);
        String code = MyApplication.getTextContent(codeEdit);

        RequestParams params = new RequestParams(MyApplication.url + "login/forgotPwd");
        params.addParameter("phone", phone);
        params.addParameter("vertificationCode", code);
        params.setConnectTimeout(MyApplication.connect_time);
        params.setCacheMaxAge(MyApplication.cache_time);
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                AppJsonBaseBean bean = JSON.parseObject(result, AppJsonBaseBean.class);
                if (bean != null) {
                    if (bean.getCode().equals("200")) {
                        Bundle bundle = new Bundle();
                        bundle.putString("phone",phone);
                        forwardIntent(ForgotPwdActivity.this, ModifyPasswordActivity.class, bundle);
                    } else {
                        toastMessage(bean.getMessage());
                    }
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // Network or transport failures show the exception's own message rather than a
                // fixed text.
                toastMessage(ex.getMessage());
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {
                // onFinished runs after success, error or cancellation, so the indicator started
                // at the top of checkCode is always cleared.
                stopLoading(ForgotPwdActivity.this);
            }
        });
    }

    /**
     * The button is disabled and the countdown started before the request goes out. A failed
     * request therefore still locks the button for the full 60 s (60 × 1000 ms, ticking every 1000
     * ms), and only MyCount.onFinish turns it back on.
     */
    private void getVerificationCode() {
        startLoading(this);
        getCodeBtn.setEnabled(false);
        myCount = new MyCount(60 * 1000, 1000);
        myCount.start();

        String phone = MyApplication.getTextContent(phoneEdit);
        RequestParams params = new RequestParams(MyApplication.url + "login/getCerificationCode");
        params.addParameter("phone", phone);
        params.addParameter("sendType", sendType);
        params.setCacheMaxAge(MyApplication.cache_time);
        params.setConnectTimeout(MyApplication.connect_time);
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                AppJsonBaseBean bean = JSON.parseObject(result, AppJsonBaseBean.class);
                if (bean != null) {
                    // A "200" reply shows nothing; the running countdown is the only sign that a
                    // code was sent.
                    if (!bean.getCode().equals("200")) {
                        toastMessage(bean.getMessage());
                    }
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                toastMessage("获取验证码失败");
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {
                stopLoading(ForgotPwdActivity.this);
            }
        });
    }

    /**
     * Cancelling stops later onTick or onFinish calls from writing to getCodeBtn after the
     * activity is gone.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (myCount != null) {
            myCount.cancel();
        }
    }

    /**
     * An inner class, so each tick can write the label of the enclosing activity's getCodeBtn. The
     * label is MyApplication.formatSecond of the remaining milliseconds, and onFinish restores the
     * original text and enables the button.
     */
    class MyCount extends CountDownTimer {
        public MyCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            getCodeBtn.setText(MyApplication.formatSecond(millisUntilFinished));
        }

        @Override
        public void onFinish() {
            getCodeBtn.setText("获取验证码");
            getCodeBtn.setEnabled(true);
        }
    }
}
