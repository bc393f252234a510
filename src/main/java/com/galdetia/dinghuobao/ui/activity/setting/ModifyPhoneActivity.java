/*
 * Changes the signed-in user's phone number in two steps: first request a verification code for
 * the new number, then submit the old number, the new number and the code together. onCreate loads
 * the current user from MyApplication and leaves for the login screen when there is none;
 * otherwise it stores the old phone and wires the buttons. getVerificationCode also starts a
 * MyCount countdown that keeps the code button disabled for sixty seconds, and onDestroy cancels
 * it. After a successful submit, the stored user record is updated with the new phone before the
 * screen closes.
 */
package com.galdetia.dinghuobao.ui.activity.setting;

import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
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

public class ModifyPhoneActivity extends BaseActivity{
    @BindView(R.id.back_btn)
    ImageView backBtn;
    @BindView(R.id.clear_btn)
    ImageView clearBtn;

    /**
     * The view with id user_name_edit is the one stored here, so the verification code is read
     * from it.
     */
    @BindView(R.id.user_name_edit)
    EditText codeEdit;

    @BindView(R.id.get_code_btn)
    TextView getCodeBtn;

    @BindView(R.id.confirm_btn)
    TextView confirmBtn;
    @BindView(R.id.phone_edit)
    EditText phone_edit;

    private Context mContext;
    /**
     * Null until the first code request, which is why onDestroy checks it before cancelling.
     */
    private MyCount myCount;
    /**
     * Loaded in onCreate and loaded again after a successful change, just before its phone is
     * replaced.
     */
    private AppUserBean appUserBean;
    /**
     * Taken from the current user when the screen opens and sent as the number being replaced.
     */
    private String old_phone;

    /**
     * Sent as "sendType" with every code request from this screen.
     */
    private static final String sendType = "2";
    private static final String TAG = "ModifyPhoneActivity";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify_phone);
        ButterKnife.bind(this);
        mContext = this;
        appUserBean = MyApplication.getAppUser();
        // The return keeps initClick from running after finish, because there is no user to read
        // the old phone from.
        if (appUserBean == null){
            forwardIntent(this,LoginActivity.class);
            finish();
            return;
        }else {
            old_phone = appUserBean.getPhone();
        }
        initClick();
    }

    private void initClick() {
        BackUtil.backView(backBtn,this);
        clearBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the new-number field is cleared; the code field keeps its text.
                phone_edit.setText("");
            }
        });
        getCodeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only emptiness is checked here; this screen does no format check on the number.
                if (MyApplication.isNull(phone_edit)){
                    toastMessage("请输入手机号");
                }else {
                    getVerificationCode();
                }
            }
        });

        confirmBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (MyApplication.isNull(phone_edit)){
                    toastMessage("请输入手机号");
                }else if (MyApplication.isNull(codeEdit)){
                    toastMessage("请输入验证码");
                }else {
                    commitData();
                }
            }
        });
    }

    private void commitData() {
        RequestParams params = new RequestParams(MyApplication.url + "login/modifyPhone");
        // Declared final so the success callback can write this new number into the user record.
        final String phone = MyApplication.getTextContent(phone_edit);
        String code = MyApplication.getTextContent(codeEdit);
        // "phone" carries the old number and "editPhone" carries the new one.
        params.addParameter("phone",old_phone);
        params.addParameter("editPhone",phone);
        params.addParameter("verificationCode",code);

        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String s) {
                Log.e(TAG, "onSuccess: "+s);
                AppJsonBaseBean appJsonBaseBean = JSON.parseObject(s,AppJsonBaseBean.class);
                if (appJsonBaseBean != null){
                    if (appJsonBaseBean.getCode().equals("200")){
                        appUserBean = MyApplication.getAppUser();
                        appUserBean.setPhone(phone);
                        // updateUser's boolean result decides the outcome. Only true shows success
                        // and closes the screen; false keeps this screen open with a failure toast
                        // after the server has already answered "200".
                        boolean flag = MyApplication.updateUser(appUserBean,"phone");
                        if (flag){
                            toastMessage("修改成功");
                            finish();
                        }else {
                            toastMessage("修改失败");
                        }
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

            }
        });
    }

    private void getVerificationCode() {
        // The button is disabled and the countdown started before the request is sent, so a failed
        // request still keeps the button locked until the countdown ends.
        getCodeBtn.setEnabled(false);
        // 60000 ms in total with 1000 ms ticks gives about sixty label updates, one per second.
        myCount = new MyCount(60000,1000);
        myCount.start();
        String phone = MyApplication.getTextContent(phone_edit);
        RequestParams params = new RequestParams(MyApplication.url + "/login/getCerificationCode");
        params.addParameter("phone",phone);
        params.addParameter("sendType",sendType);

        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String s) {
                AppJsonBaseBean appJsonBaseBean = JSON.parseObject(s,AppJsonBaseBean.class);

                // A "200" reply shows nothing, and the running countdown is the only feedback.
                if (!appJsonBaseBean.getCode().equals("200")){
                    toastMessage(appJsonBaseBean.getMessage());
                }
            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                // The button stays disabled here too; it is enabled again only when MyCount
                // finishes.
                toastMessage("获取验证码失败");
            }

            @Override
            public void onCancelled(CancelledException e) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops further ticks from writing to the button after the screen is destroyed.
        if (myCount != null) {
            myCount.cancel();
        }
    }

    /**
     * Drives the code button's label while a code request is cooling down; as an inner class it
     * reaches getCodeBtn on the enclosing activity.
     */
    class MyCount extends CountDownTimer{
        /**
         *
         * @param millisInFuture The number of millis in the future from the call
         *   to {@link #start() start()} until the countdown is done and {@link #onFinish()}
         *   is called.
         * @param countDownInterval The interval along the way to receive
         *   {@link #onTick(long)} callbacks.
         */
        public MyCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // MyApplication.formatSecond turns the remaining milliseconds into the text shown on
            // the button.
            getCodeBtn.setText( MyApplication.formatSecond(millisUntilFinished));
        }

        @Override
        public void onFinish() {
            // Restores the original label and lets the user request another code.
            getCodeBtn.setText("获取验证码");
            getCodeBtn.setEnabled(true);
        }
    }
}
