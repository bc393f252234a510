/*
 * Collects feedback text with an optional phone number and email, checks them, and posts all three
 * fields to the feedback endpoint. onClick validates the fields in order and calls commitData only
 * when every check passes. commitData shows a loading indicator, sends the request through xUtils,
 * and closes the screen once the server answers with code "200".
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
import com.galdetia.dinghuobao.ui.base.BaseActivity;
import com.galdetia.dinghuobao.ui.bean.AppJsonBaseBean;
import com.galdetia.dinghuobao.util.BackUtil;
import com.galdetia.dinghuobao.util.RegexTool;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class FeedbackActivity extends BaseActivity implements View.OnClickListener{
    @BindView(R.id.feedback_edit)
    EditText feedback_edit;
    @BindView(R.id.phone_edit)
    EditText phone_edit;
    @BindView(R.id.email_edit)
    EditText email_edit;
    @BindView(R.id.commit)
    TextView commit;
    @BindView(R.id.back_btn)
    ImageView backBtn;

    private Context mContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);
        ButterKnife.bind(this);
        BackUtil.backView(backBtn,this);
        initClick();
    }

    private void initClick() {
        commit.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.commit:
                // The feedback text is the only required field.
                if (MyApplication.isNull(feedback_edit)) {
                    toastMessage("请填写反馈内容");
                }else if (MyApplication.isNull(phone_edit) ? false:MyApplication.isNotPhone(phone_edit)){
                    toastMessage("手机格式不正确");
                }else if (MyApplication.isNull(email_edit)? false:!RegexTool.verifyEmail(MyApplication.getTextContent(email_edit))){
                    toastMessage("邮箱格式不正确");
                }else {
                    commitData();
                }
                break;
        }
    }

    private void commitData() {
        startLoading(this);
        String feedStr = MyApplication.getTextContent(feedback_edit);
        String phone = MyApplication.getTextContent(phone_edit);
        String email = MyApplication.getTextContent(email_edit);
        // Empty phone or email fields are still sent, as whatever getTextContent returns for them.
        RequestParams params = new RequestParams(MyApplication.url + "feedBack/feedBackInformation");
        params.addParameter("feedStr",feedStr);
        params.addParameter("phone",phone);
        params.addParameter("email",email);
        params.setCacheMaxAge(MyApplication.cache_time);
        params.setConnectTimeout(MyApplication.connect_time);
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String s) {
                AppJsonBaseBean appJsonBaseBean = JSON.parseObject(s,AppJsonBaseBean.class);
                if (appJsonBaseBean != null){
                    // Success shows a toast and finishes the activity; any other code keeps the
                    // form open and shows the server's message.
                    if (appJsonBaseBean.getCode().equals("200")){
                        toastMessage("提交成功");
                        finish();
                    }else {
                        toastMessage(appJsonBaseBean.getMessage());
                    }
                }
            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                // Network failures show the throwable's message as a toast, and onFinished still
                // stops the loading indicator.
                toastMessage(throwable.getMessage());
            }

            @Override
            public void onCancelled(CancelledException e) {

            }

            @Override
            public void onFinished() {
                stopLoading(FeedbackActivity.this);
            }
        });
    }
}
