/*
 * Runs a shop-owner registration screen. The user enters a name, phone, verification code and
 * detail address, picks a base address on a map, and the form is posted to the server. On success,
 * a logged-in user is saved locally and the main screen opens. Listeners set in initClick start
 * three flows: requesting a code with a 60-second countdown on the button, checking location
 * permission and GPS before opening the map picker whose result fills select_address, and calling
 * customer service after a CALL_PHONE check. onActivityResult and commitData share select_address,
 * and getVerificationCode and onDestroy share myCount.
 */
package com.galdetia.dinghuobao.ui.regist;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Paint;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.galdetia.dinghuobao.MyApplication;
import com.galdetia.dinghuobao.R;
import com.galdetia.dinghuobao.ui.activity.main.MainActivity;
import com.galdetia.dinghuobao.ui.activity.maps.MyMapActivity;
import com.galdetia.dinghuobao.ui.base.BaseActivity;
import com.galdetia.dinghuobao.ui.bean.AppJsonBaseBean;
import com.galdetia.dinghuobao.ui.bean.AppUserBean;
import com.galdetia.dinghuobao.ui.dialog.MyDialog;
import com.galdetia.dinghuobao.ui.dialog.WeiboDialogUtils;
import com.galdetia.dinghuobao.util.BackUtil;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class RegistActivity extends BaseActivity {
    private static final String TAG = "RegistActivity";
    @BindView(R.id.back_btn)
    ImageView backBtn;
    @BindView(R.id.name_edit)
    EditText nameEdit;
    @BindView(R.id.phone_edit)
    EditText phoneEdit;
    @BindView(R.id.address_edit)
    EditText addressEdit;
    @BindView(R.id.contact_btn)
    TextView contactBtn;
    @BindView(R.id.confirm_btn)
    TextView confirmBtn;
    @BindView(R.id.get_verification_code)
    TextView getVerificationBtn;
    @BindView(R.id.code_edit)
    EditText codeEdit;
    @BindView(R.id.select_relative)
    RelativeLayout select_relative;
    @BindView(R.id.select_address_edit)
    TextView shop_address;
    @BindView(R.id.address_relative)
    RelativeLayout address_relative;

    private Context mContext;
    /**
     * Countdown for the verification-code button. A new one is created on each code request, but
     * it is started only after the server answers with code "200".
     */
    private MyCount myCount;
    /**
     * Request code handed to the system CALL_PHONE permission prompt.
     */
    private static final int MY_PERMISSIONS_REQUEST_CALL_PHONE = 1;
    /**
     * Request code for the map picker. onActivityResult matches on the result code
     * MyMapActivity.Result_Code, not on this value.
     */
    private static final int Register_CODE = 100;
    /**
     * Sent as the "sendType" parameter of the verification-code request.
     */
    private static final String sendType = "1";
    /**
     * Request code used when app settings are opened from the location-permission dialog.
     */
    private static final int Location_code = 123;
    /**
     * Address text returned by the map picker. It stays null until a pick arrives, and commitData
     * puts it in front of the typed detail address.
     */
    private String select_address;

    private String[] permissions = {Manifest.permission.WRITE_EXTERNAL_STORAGE};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_regist);
        ButterKnife.bind(this);
        mContext = this;
        initClick();
        contactBtn.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); //下划线
        contactBtn.getPaint().setAntiAlias(true);//抗锯齿
        contactBtn.setText(MyApplication.Customer_Service_Phone);
    }

    /**
     * Called once from onCreate after ButterKnife.bind, so every bound view is already set when
     * the listeners are attached.
     */
    private void initClick() {
        BackUtil.backView(backBtn, this);
        select_relative.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                checkLocationPermission();
            }
        });
        contactBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without CALL_PHONE, the user may have refused before and the system asks for a
                // rationale; in that case the dialog sends them to the app's settings page instead
                // of prompting again. Otherwise the system prompt is shown. With the permission, a
                // confirmation dialog comes first, because ACTION_CALL dials without the dialer
                // asking.
                if (ActivityCompat.checkSelfPermission(mContext, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                    boolean shouldShowRationale = ActivityCompat.shouldShowRequestPermissionRationale(RegistActivity.this, Manifest.permission.CALL_PHONE);
                    if (shouldShowRationale) {
                        final MyDialog myDialog = new MyDialog(mContext, "您尚未打开权限，是否打开权限");
                        myDialog.setConfirm("确定", new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                Uri uri = Uri.fromParts("package", getPackageName(), null);
                                intent.setData(uri);
                                startActivity(intent);
                                myDialog.dismiss();
                            }
                        });
                        myDialog.setCancel("取消", new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                myDialog.dismiss();
                            }
                        });
                        myDialog.show();
                    } else {
                        ActivityCompat.requestPermissions(RegistActivity.this, new String[]{Manifest.permission.CALL_PHONE},
                                MY_PERMISSIONS_REQUEST_CALL_PHONE);
                    }
                } else {
                    final MyDialog myDialog = new MyDialog(mContext, "是否拨打客服电话？");
                    myDialog.setConfirm("确定", new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent intent = new Intent(Intent.ACTION_CALL);
                            Uri data = Uri.parse("tel:" + MyApplication.Customer_Service_Phone);
                            intent.setData(data);
                            startActivity(intent);
                            myDialog.dismiss();
                        }
                    });
                    myDialog.setCancel("取消", new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            myDialog.dismiss();
                        }
                    });
                    myDialog.show();
                }
            }
        });
        getVerificationBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only emptiness is checked before requesting a code; the phone format is checked
                // on submit.
                if (MyApplication.isNull(phoneEdit)) {
                    toastMessage("请输入手机号");
                } else {
                    getVerificationCode();
                }
            }
        });
        confirmBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Checks run top to bottom and stop at the first failure with its toast. The
                // address check reads shop_address, the TextView that onActivityResult fills from
                // the map pick.
                if (MyApplication.isNull(nameEdit)) {
                    toastMessage("请输入店主姓名");
                } else if (MyApplication.isNull(phoneEdit)) {
                    toastMessage("请输入联系电话");
                } else if (MyApplication.isNotPhone(phoneEdit)) {
                    toastMessage("手机号格式不正确");
                } else if (MyApplication.isNull(codeEdit)) {
                    toastMessage("请输入验证码");
                } else if (MyApplication.isNull(shop_address)) {
                    toastMessage("请选择地址");
                } else {
                    commitData();
                }
            }
        });
    }

    /**
     * Without fine location permission, a dialog offers the app settings page. With it, the GPS
     * provider must also be enabled before MyMapActivity is opened for a result. If GPS is off, a
     * dialog opens the location source settings instead.
     */
    private void checkLocationPermission() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            Log.i("MY", "没有权限");
            final MyDialog myDialog = new MyDialog(mContext, "您尚未提供权限，是否设置");
            myDialog.setConfirm("确定", new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent();
                    intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                    Uri uri = Uri.fromParts("package", getPackageName(), null);
                    intent.setData(uri);
                    startActivityForResult(intent, Location_code);
                    myDialog.dismiss();
                }
            });
            myDialog.setCancel("取消", new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    myDialog.dismiss();
                }
            });
            myDialog.show();
        } else {
            LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
            boolean isOpenGps = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);//判断GPS是否正常启动
            if (isOpenGps) {
                Intent intent = new Intent(mContext, MyMapActivity.class);
                Bundle bundle = new Bundle();
                bundle.putInt("flag", 0);
                intent.putExtras(bundle);
                startActivityForResult(intent, Register_CODE);
            } else {
                final MyDialog myDialog = new MyDialog(mContext, "您尚未打开GPS，是否打开");
                myDialog.setConfirm("确定", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                        startActivity(intent);
                        myDialog.dismiss();
                    }
                });
                myDialog.setCancel("取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        myDialog.dismiss();
                    }
                });
                myDialog.show();
            }
        }
    }

    /**
     * 获取验证码
     */
    private void getVerificationCode() {
        // Disabled at once so repeated taps cannot send several requests while one is in flight.
        // It is enabled again on error, on a non-"200" answer, or when the countdown finishes.
        getVerificationBtn.setEnabled(false);
        // 60 * 1000 ms in total with 1000 ms ticks gives about 60 ticks, each rewriting the button
        // text from the remaining milliseconds.
        myCount = new MyCount(60 * 1000, 1000);
        String phone = MyApplication.getTextContent(phoneEdit);
        RequestParams params = new RequestParams(MyApplication.url + "/login/getCerificationCode");
        params.addParameter("phone", phone);
        params.addParameter("sendType", sendType);
        params.setCacheMaxAge(MyApplication.cache_time);
        params.setConnectTimeout(MyApplication.connect_time);
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String response) {
                AppJsonBaseBean appJsonBaseBean = JSON.parseObject(response, AppJsonBaseBean.class);
                if (appJsonBaseBean != null) {
                    // Only the string "200" counts as success. Any other code shows the server's
                    // message and frees the button for another try.
                    if (appJsonBaseBean.getCode().equals("200")) {
                        myCount.start();
                    } else {
                        getVerificationBtn.setEnabled(true);
                        toastMessage(appJsonBaseBean.getMessage());
                    }
                }
            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                getVerificationBtn.setEnabled(true);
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

    /**
     * Shows a loading dialog, posts the form, and closes the dialog in onFinished, which the
     * callback reaches after either onSuccess or onError.
     */
    private void commitData() {
        final Dialog dialog = WeiboDialogUtils.createLoadingDialog(mContext, "加载中...");
        final String name = MyApplication.getTextContent(nameEdit);
        final String phone = MyApplication.getTextContent(phoneEdit);
        String code = MyApplication.getTextContent(codeEdit);
        final String address = MyApplication.getTextContent(addressEdit);
        RequestParams params = new RequestParams(MyApplication.url + "login/register");
        params.addParameter("name", name);
        params.addParameter("phone", phone);
        params.addParameter("code", code);
        // The two parts are joined with no separator: a picked "Main St" and a typed "No. 5" are
        // sent as "Main StNo. 5".
        params.addParameter("address", select_address + address);
        params.setConnectTimeout(MyApplication.connect_time);
        params.setCacheMaxAge(MyApplication.cache_time);
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String response) {
                Log.e(TAG, "onSuccess: " + response);
                AppJsonBaseBean appJsonBaseBean = JSON.parseObject(response, AppJsonBaseBean.class);
                if (appJsonBaseBean != null) {
                    if (appJsonBaseBean.getCode().equals("200")) {
                        // The saved user is built from the form values and marked as logged in.
                        // Its address is the typed detail part only, without select_address.
                        AppUserBean appUserBean = new AppUserBean();
                        appUserBean.setUsername(name);
                        appUserBean.setPhone(phone);
                        appUserBean.setAddress(address);
                        appUserBean.setLogin(true);
                        // If saving succeeds, the main screen opens and this activity finishes so
                        // Back does not return here. If saving fails, the user stays on the form
                        // with a toast.
                        boolean result = MyApplication.saveUser(appUserBean);
                        if (result) {
                            forwardIntent(RegistActivity.this, MainActivity.class);
                            finish();
                        } else {
                            toastMessage("用户信息保存失败");
                        }
                    } else {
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
                WeiboDialogUtils.closeDialog(dialog);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // myCount stays null until the first code request, hence the check. Cancelling stops ticks
        // from touching views after the screen is gone.
        if (myCount != null) {
            myCount.cancel();
        }
    }

    /**
     * Inner class so its callbacks can reach getVerificationBtn. Each tick shows the remaining
     * time through MyApplication.formatSecond, and onFinish restores the label and enables the
     * button.
     */
    class MyCount extends CountDownTimer {
        public MyCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            getVerificationBtn.setText(MyApplication.formatSecond(millisUntilFinished));
        }

        @Override
        public void onFinish() {
            getVerificationBtn.setText("获取验证码");
            getVerificationBtn.setEnabled(true);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the result code is checked, so any activity started for a result that returns
        // MyMapActivity.Result_Code lands here. A non-null "address" extra updates both
        // select_address and the visible shop_address text that submit validation reads.
        if (resultCode == MyMapActivity.Result_Code) {
            Bundle bundle = data.getExtras();
            if (bundle != null) {
                String address = bundle.getString("address");
                if (address != null) {
                    select_address = address;
                    shop_address.setText(select_address);
                }
            }
        }
    }
}
