/*
 * Shows and edits the logged-in user's profile (name, sex, birthday, phone, email) and saves it to
 * the server. onCreate needs a user from MyApplication.getAppUser, or it sends the user to
 * LoginActivity. The user's phone number is the key for both the load request and the save
 * request. getUserInfo fills the text views from the server. Name and email are edited in
 * UserNameActivity and UserEmailActivity and come back through onActivityResult, sex comes from a
 * dialog, and birthday from a date picker. The confirm button checks the email and posts whatever
 * text the views hold, then closes the page when the server answers "200".
 */
package com.galdetia.dinghuobao.ui.activity.setting.personalData;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.qqtheme.framework.picker.DatePicker;
import cn.qqtheme.framework.util.ConvertUtils;

import com.alibaba.fastjson.JSON;
import com.galdetia.dinghuobao.MyApplication;
import com.galdetia.dinghuobao.R;
import com.galdetia.dinghuobao.ui.activity.login.LoginActivity;
import com.galdetia.dinghuobao.ui.base.BaseActivity;
import com.galdetia.dinghuobao.ui.bean.AppJsonBaseBean;
import com.galdetia.dinghuobao.ui.bean.AppUserBean;
import com.galdetia.dinghuobao.ui.bean.mine.UserInfoBean;
import com.galdetia.dinghuobao.ui.dialog.UserSexDialog;
import com.galdetia.dinghuobao.util.BackUtil;
import com.galdetia.dinghuobao.util.RegexTool;

import java.util.Calendar;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 个人资料页
 */
public class PersonalDataActivity extends BaseActivity implements View.OnClickListener {
    private static final String TAG = "PersonalDataActivity";
    /**
     * Request code used for both edit screens. onActivityResult tells them apart by their result
     * codes (600 and 700), not by this value.
     */
    private static final int PersonalData_Code = 500;

    private Context mContext;

    @BindView(R.id.back_btn)
    ImageView backBtn;
    @BindView(R.id.confirm_btn)
    TextView confirm_btn;

    @BindView(R.id.username_btn)
    RelativeLayout username_btn;
    @BindView(R.id.user_name)
    TextView user_name;
    @BindView(R.id.user_sex_btn)
    RelativeLayout userSexBtn;
    @BindView(R.id.sex)
    TextView sex;
    @BindView(R.id.user_birthday_btn)
    RelativeLayout userBirthdayBtn;
    @BindView(R.id.text_birthday)
    TextView textBirthday;
    @BindView(R.id.phone_edit)
    TextView phone_edit;
    @BindView(R.id.personal_email_btn)
    RelativeLayout personalEmailBtn;
    @BindView(R.id.email_text)
    TextView email_text;
    private UserSexDialog userSexDialog;
    /**
     * Phone of the logged-in user, read once in onCreate. It is sent as the "phone" parameter when
     * loading and when saving, so it selects which server record is read and changed.
     */
    private String phone;
    /**
     * Profile last loaded from the server; it stays null until getUserInfo succeeds with data.
     * onActivityResult uses it to restore the name or email when an edit screen returns an empty
     * value.
     */
    private UserInfoBean userInfoBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personal_data);
        ButterKnife.bind(this);
        mContext = this;

        AppUserBean appUserBean = MyApplication.getAppUser();
        Log.e(TAG, "onCreateView: " + appUserBean);
        // Without a logged-in user, the login screen opens and this page finishes. The return
        // keeps getUserInfo and initClick from running with no phone.
        if (appUserBean == null) {
            Intent intent = new Intent(mContext, LoginActivity.class);
            startActivity(intent);
            finish();
            return;
        } else {
            phone = appUserBean.getPhone();
        }
        getUserInfo();

        initClick();
    }


    /**
     * 获取当前用户数据
     */

    private void getUserInfo() {
        Log.e(TAG, "getUserInfo: =========" + phone);
        // Pairs with stopLoading in onFinished, which xUtils calls after success, error or cancel,
        // so the loading indicator is always removed.
        startLoading(PersonalDataActivity.this);
        RequestParams requestParams = new RequestParams(MyApplication.url + "users/selectInformationByPhone");
        requestParams.addParameter("phone", phone);
        requestParams.setCacheMaxAge(MyApplication.cache_time);
        requestParams.setConnectTimeout(MyApplication.connect_time);

        x.http().post(requestParams, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {

                Log.e(TAG, "onSuccess: " + result);
                AppJsonBaseBean baseBean = JSON.parseObject(result, AppJsonBaseBean.class);
                if (baseBean != null) {
                    // Only code "200" counts as success; any other code shows the server's message
                    // instead of filling the views.
                    if (baseBean.getCode().equals("200")) {
                        // The envelope's data field is itself a JSON string, so it is parsed a
                        // second time into UserInfoBean. Empty data leaves the views as they are.
                        if (baseBean.getData() != null && !"".equals(baseBean.getData())) {
                            userInfoBean = JSON.parseObject(baseBean.getData(), UserInfoBean.class);

                            if (userInfoBean != null) {
                                phone_edit.setText(userInfoBean.getUserPhone());
                                user_name.setText(userInfoBean.getUserName());
                                sex.setText(userInfoBean.getUserSex());
                                textBirthday.setText(userInfoBean.getUserBirthDate());
                                email_text.setText(userInfoBean.getUserEmail());
                            }
                        }
                    } else {
                        toastMessage(baseBean.getMessage());
                    }
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // Network or request failures surface only as a toast with the exception message;
                // the views keep their previous text.
                toastMessage(ex.getMessage());
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {
                stopLoading(PersonalDataActivity.this);
            }
        });
    }

    private void initClick() {
        BackUtil.backView(backBtn, this);
        username_btn.setOnClickListener(this);
        userSexBtn.setOnClickListener(this);
        personalEmailBtn.setOnClickListener(this);
        confirm_btn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.user_sex_btn:
                // A new dialog is built on every tap. The chosen value reaches the sex view only
                // through SetSexListener, which is registered just after show() and is called when
                // the user picks.
                userSexDialog = new UserSexDialog(mContext, R.style.customReceiveDialog);
                userSexDialog.show();
                Log.e(TAG, "onClick: " + userSexDialog.sex);
                userSexDialog.setSetSexListener(new UserSexDialog.SetSexListener() {
                    @Override
                    public void setSex(String sexs) {
                        sex.setText(sexs);
                    }
                });
                break;
            case R.id.confirm_btn:
                // Saving is gated on the email format alone; name, sex and birthday are sent as
                // shown, including empty text.
                if (RegexTool.verifyEmail(MyApplication.getTextContent(email_text))) {
                    commitData();
                } else {
                    toastMessage("邮箱格式不正确");

                }


                break;
            case R.id.username_btn:
                // The current name is passed so the edit screen opens prefilled. The new value
                // comes back under the key "username" with result code 600.
                Bundle bundle = new Bundle();
                String username = MyApplication.getTextContent(user_name);
                bundle.putString("name", username);
                Intent intent = new Intent(mContext, UserNameActivity.class);
                intent.putExtras(bundle);
                startActivityForResult(intent, PersonalData_Code);
                break;
            case R.id.personal_email_btn:
                // The current email is passed under "email" so the edit screen opens prefilled;
                // the edited value returns under the same key with result code 700.
                String email = MyApplication.getTextContent(email_text);
                Intent intent1 = new Intent(mContext, UserEmailActivity.class);
                Bundle bundle1 = new Bundle();
                bundle1.putString("email", email);
                intent1.putExtras(bundle1);
                startActivityForResult(intent1, PersonalData_Code);
                break;
        }
    }

    /**
     * 提交数据
     */
    private void commitData() {
        startLoading(PersonalDataActivity.this);
        RequestParams params = new RequestParams(MyApplication.url + "users/modifyInformationByPhone");
        // Values are read from the views, not from userInfoBean, so changes from the dialog, the
        // picker and the edit screens all go into the request.
        String userName = MyApplication.getTextContent(user_name);
        String userSex = MyApplication.getTextContent(sex);
        String userBirthDate = MyApplication.getTextContent(textBirthday);
        String userEmail = MyApplication.getTextContent(email_text);

        params.addParameter("phone", phone);
        params.addParameter("userName", userName);
        params.addParameter("userSex", userSex);
        params.addParameter("userBirthDate", userBirthDate);
        params.addParameter("userEmail", userEmail);

        params.setCacheMaxAge(MyApplication.cache_time);
        params.setConnectTimeout(MyApplication.connect_time);

        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {

                Log.e(TAG, "onSuccess: " + result);
                AppJsonBaseBean baseBean = JSON.parseObject(result, AppJsonBaseBean.class);
                if (baseBean != null) {
                    if (baseBean.getCode().equals("200")) {
                        // On success the page just closes; the new values are not stored locally.
                        finish();
                    } else {
                        toastMessage(baseBean.getMessage());
                    }
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                toastMessage(ex.getMessage());
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {
                stopLoading(PersonalDataActivity.this);
            }
        });

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result code set by each edit screen decides which field is updated. Backing out
        // gives RESULT_CANCELED (0), which matches neither branch, so both fields stay unchanged.
        if (resultCode == UserNameActivity.UserName_Code) {
            String username = data.getExtras().getString("username");
            Log.e(TAG, "onActivityResult: " + username);

            // An empty or missing name falls back to the value last loaded from the server.
            if (username != null && !"".equals(username)) {
                user_name.setText(username);
            } else {
                user_name.setText(userInfoBean.getUserName());
            }

        }
        if (resultCode == UserEmailActivity.UserEmail_Code) {
            String email = data.getExtras().getString("email");
            // As with the name, an empty or missing email falls back to the loaded value.
            if (email != null && !"".equals(email)) {
                email_text.setText(email);
            } else {
                email_text.setText(userInfoBean.getUserEmail());
            }
        }
    }

    /**
     * 使用DatePicker的监听方式获取选择结果
     */
    public void onYearMonthDayPicker(View view) {
        final DatePicker picker = new DatePicker(this);
        picker.setCanceledOnTouchOutside(true);
        picker.setUseWeight(true);
        picker.setTopPadding(ConvertUtils.toPx(this, 10));
        Calendar calendar = Calendar.getInstance();
        int max_year = calendar.get(Calendar.YEAR);
        // Calendar.MONTH counts from 0, so adding 1 gives the 1-to-12 month the picker range uses;
        // in March, get returns 2 and max_month becomes 3.
        int max_month = calendar.get(Calendar.MONTH) + 1;
        int max_day = calendar.get(Calendar.DATE);
        // The range runs from 1900-01-01 to today, so no future birthday can be picked; the wheels
        // start at 2000-01-01.
        picker.setRangeEnd(max_year, max_month, max_day);
        picker.setRangeStart(1900, 1, 1);
        picker.setSelectedItem(2000, 1, 1);
        picker.setResetWhileWheel(false);
        picker.setOnDatePickListener(new DatePicker.OnYearMonthDayPickListener() {
            @Override
            public void onDatePicked(String year, String month, String day) {
                // The birthday is kept only as this joined text, and commitData later sends it
                // unchanged as userBirthDate.
                textBirthday.setText(year + "-" + month + "-" + day);
                Toast.makeText(mContext, year + "-" + month + "-" + day, Toast.LENGTH_LONG).show();
            }
        });
        // Updates the title while the wheels turn. Each callback takes the new value of the wheel
        // that moved and reads the other two parts from the picker's current selection.
        picker.setOnWheelListener(new DatePicker.OnWheelListener() {
            @Override
            public void onYearWheeled(int index, String year) {
                picker.setTitleText(year + "-" + picker.getSelectedMonth() + "-" + picker.getSelectedDay());
            }

            @Override
            public void onMonthWheeled(int index, String month) {
                picker.setTitleText(picker.getSelectedYear() + "-" + month + "-" + picker.getSelectedDay());
            }

            @Override
            public void onDayWheeled(int index, String day) {
                picker.setTitleText(picker.getSelectedYear() + "-" + picker.getSelectedMonth() + "-" + day);
            }
        });
        picker.show();
    }


}
