/*
 * Drives the user's profile page: the user name, order counts per status, and entries to orders,
 * messages, settings, about and a customer service call. Each onResume reads the app user from
 * MyApplication. With no user it offers a login dialog and makes the name tappable to offer it
 * again; otherwise it posts the stored phone to the user-information endpoint and fills the name
 * and count badges from the reply. Order, message and setting taps go through onClick, which
 * checks login first and opens MyOrderActivity with an ORDER_TYPE tab index or another screen. The
 * call entry checks the CALL_PHONE permission before dialing.
 */
package com.galdetia.dinghuobao.ui.fragment;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSON;
import com.galdetia.dinghuobao.MyApplication;
import com.galdetia.dinghuobao.R;
import com.galdetia.dinghuobao.global.customView.circleimageview.CircleImageView;
import com.galdetia.dinghuobao.ui.activity.login.LoginActivity;
import com.galdetia.dinghuobao.ui.activity.message.MessageActivity;
import com.galdetia.dinghuobao.ui.activity.order.MyOrderActivity;
import com.galdetia.dinghuobao.ui.activity.setting.AboutActivity;
import com.galdetia.dinghuobao.ui.activity.setting.SettingActivity;
import com.galdetia.dinghuobao.ui.bean.AppJsonBaseBean;
import com.galdetia.dinghuobao.ui.bean.AppUserBean;
import com.galdetia.dinghuobao.ui.bean.mine.UserInfoBean;
import com.galdetia.dinghuobao.ui.dialog.MyDialog;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 我的界面
 */
public class MineFragment extends Fragment implements View.OnClickListener {

    private static final String TAG = "MineFragment";

    /**
     * Root view inflated in onCreateView and returned to the framework; it is also the source view
     * ButterKnife binds against.
     */
    private View view;
    /**
     * Intent extra key under which onClick passes the order tab index 0 to 4 to MyOrderActivity;
     * it is public, so other classes can read the same key.
     */
    public static final String ORDER_TYPE = "position";

    /**
     * Fields annotated with BindView are filled by ButterKnife.bind in onCreateView and nulled in
     * onDestroyView. They must stay non-private because the binding class assigns them directly.
     */
    @BindView(R.id.head_image)
    CircleImageView headImage;
    @BindView(R.id.user_name)
    TextView user_name;
    @BindView(R.id.message_btn)
    RelativeLayout messageBtn;//消息
    @BindView(R.id.setting_btn)
    LinearLayout settingBtn;//设置
    @BindView(R.id.my_order_btn)
    LinearLayout myOrderBtn;//我的订单
    @BindView(R.id.obligation_btn)
    TextView obligationBtn;//待付款
    /**
     * Unpaid-order count badge; orderNumber makes it visible only when the count is above zero.
     */
    @BindView(R.id.obligation_icon)
    TextView obligationIcon;
    @BindView(R.id.wait_receiving_btn)
    TextView waitReceivingBtn;//待收货
    @BindView(R.id.wait_receiving_icon)
    TextView waitReceivingIcon;
    @BindView(R.id.complete_btn)
    TextView completeBtn;//已完成
    @BindView(R.id.complete_icon)
    TextView completeIcon;
    @BindView(R.id.service_btn)
    TextView serviceBtn;//售后
    @BindView(R.id.service_icon)
    TextView serviceIcon;
    @BindView(R.id.service_phone)
    LinearLayout servicePhone;//联系客服
    @BindView(R.id.about_app)
    LinearLayout aboutApp;//关于
    /**
     * Handle returned by ButterKnife.bind. Calling unbind a second time throws, so it is released
     * once, in onDestroyView.
     */
    Unbinder unbinder;

    /**
     * Host activity captured in onCreateView; dialogs and intents use it, so every handler assumes
     * the view has been created.
     */
    private Context mContext;
    /**
     * Last parsed user information, set only by a successful getUserInfo reply and read by
     * orderNumber.
     */
    private UserInfoBean userInfoBean;
    /**
     * Logged-in user's phone, copied in onResume and sent by getUserInfo as the lookup key.
     */
    private String phone;

    /**
     * Request code passed with the CALL_PHONE permission request.
     */
    private static final int MY_PERMISSIONS_REQUEST_CALL_PHONE = 1;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_mine, container, false);
        // Binding must come before initClick, which sets listeners on the bound fields and would
        // otherwise hit null views.
        unbinder = ButterKnife.bind(this, view);
        mContext = getActivity();
        initClick();
        return view;
    }

    @Override
    public void onResume() {
        // Runs on every return to this page, so login state, name and counts are refreshed after
        // the user logs in or leaves another screen.
        super.onResume();
        AppUserBean appUserBean = MyApplication.getAppUser();
        //判断是否登陆
        if (appUserBean == null){
            // While logged out the prompt appears on every resume, including a return from
            // LoginActivity without completing login.
            loginDialog();
            user_name.setClickable(true);
            // After cancelling the prompt, tapping the name placeholder reopens it.
            user_name.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    loginDialog();
                }
            });
        }else {//已经登陆了
            phone = appUserBean.getPhone();
            // Removes the login listener a previous logged-out resume may have set, so tapping the
            // name no longer prompts.
            user_name.setOnClickListener(null);
            getUserInfo();//获取用户信息
        }
    }

    //登陆对话框
    private void loginDialog() {
        // A fresh dialog is built on each call. Confirm opens LoginActivity and dismisses; cancel
        // only dismisses.
        final MyDialog myDialog = new MyDialog(mContext,"您尚未登陆，是否登陆?");
        myDialog.setConfirm("登陆", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), LoginActivity.class);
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

    private void getUserInfo() {
        // Request uses the app-wide cache age and connect timeout from MyApplication.
        RequestParams params = new RequestParams(MyApplication.url + "users/selectInformationByPhone");
        params.addParameter("phone",phone);
        params.setCacheMaxAge(MyApplication.cache_time);
        params.setConnectTimeout(MyApplication.connect_time);//设置连接超时
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String s) {
                // The reply is an envelope whose data field is itself a JSON string, parsed a
                // second time into UserInfoBean. Code "200" with non-empty data updates the page,
                // other codes toast the server message, and a null envelope is ignored.
                AppJsonBaseBean appJsonBaseBean = JSON.parseObject(s,AppJsonBaseBean.class);
                if (appJsonBaseBean!=null){
                    if (appJsonBaseBean.getCode().equals("200")){
                        // Null or empty data leaves the previous name and badges on screen.
                        if (appJsonBaseBean.getData()!=null&&!"".equals(appJsonBaseBean.getData())){
                            userInfoBean = JSON.parseObject(appJsonBaseBean.getData(), UserInfoBean.class);
                            if (userInfoBean!=null){
                                user_name.setText(userInfoBean.getUserName());//用户名称
                                // orderNumber reads userInfoBean, so it must run only after the
                                // assignment above has produced a non-null bean.
                                orderNumber();//订单数量
                            }
                        }
                    }else {
                        MyApplication.toastMessage(getActivity(),appJsonBaseBean.getMessage());
                    }
                }
            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                // Request failures surface as a toast of the throwable's message.
                MyApplication.toastMessage(getActivity(),throwable.getMessage());
            }

            @Override
            public void onCancelled(CancelledException e) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    //订单数量
    private void orderNumber(){
        //待付款数量
        if (userInfoBean.getOrderObligationNum()>0){
            // All four badges follow one rule. A count above zero becomes the badge text (3 shows
            // "3"); zero or a negative count hides the badge with INVISIBLE, which keeps its space
            // so the row does not shift.
            obligationIcon.setVisibility(View.VISIBLE);
            obligationIcon.setText(String.valueOf(userInfoBean.getOrderObligationNum()));
        }else {
            obligationIcon.setVisibility(View.INVISIBLE);
        }
        //待收货数量
        if (userInfoBean.getOrderReceivingNum()>0){
            waitReceivingIcon.setVisibility(View.VISIBLE);
            waitReceivingIcon.setText(String.valueOf(userInfoBean.getOrderReceivingNum()));
        }else {
            waitReceivingIcon.setVisibility(View.INVISIBLE);
        }
        //已完成数量
        if (userInfoBean.getOrderCompleteNum()>0){
            completeIcon.setVisibility(View.VISIBLE);
            completeIcon.setText(String.valueOf(userInfoBean.getOrderCompleteNum()));
        }else {
            completeIcon.setVisibility(View.INVISIBLE);
        }
        //售后数量（取消）
        if (userInfoBean.getOrderCancleNum()>0){
            // The after-sales badge is driven by the cancelled-order count.
            serviceIcon.setVisibility(View.VISIBLE);
            serviceIcon.setText(String.valueOf(userInfoBean.getOrderCancleNum()));
        }else {
            serviceIcon.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Order, status, setting and message entries share this fragment's onClick, which requires
     * login. The service call and about entries get their own listeners and work without login.
     */
    private void initClick() {
        myOrderBtn.setOnClickListener(this);
        obligationBtn.setOnClickListener(this);
        waitReceivingBtn.setOnClickListener(this);
        completeBtn.setOnClickListener(this);
        serviceBtn.setOnClickListener(this);
        servicePhone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Even with the permission granted, the user confirms before dialing, since
                // ACTION_CALL places the call directly without showing the dialer.
                if (ActivityCompat.checkSelfPermission(mContext, Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
                    final MyDialog dialog = new MyDialog(mContext, "是否拨打客服电话？");
                    dialog.setConfirm("确定", new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent intent = new Intent(Intent.ACTION_CALL);
                            // Dials the fixed number held in MyApplication.Customer_Service_Phone.
                            Uri data = Uri.parse("tel:" + MyApplication.Customer_Service_Phone);
                            intent.setData(data);
                            startActivity(intent);
                            dialog.dismiss();
                        }
                    });
                    dialog.setCancel("取消", new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            dialog.dismiss();
                        }
                    });
                    dialog.show();
                }else {
                    //弹出提示框，是否获取拨打电话的权限。
                    boolean shouldShowRationale = ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), Manifest.permission.CALL_PHONE);
                    // The rationale flag is true after an earlier denial without "don't ask
                    // again". In that case the user is sent to the app's system settings page
                    // rather than asked again.
                    if (shouldShowRationale){
                        final MyDialog openDialog = new MyDialog(mContext,"您尚未打开权限，是否打开权限");
                        openDialog.setConfirm("确定", new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                // The package URI selects this app's own details page in system
                                // settings.
                                Uri uri = Uri.fromParts("package",getActivity().getPackageName(),null);
                                intent.setData(uri);
                                startActivity(intent);
                                openDialog.dismiss();
                            }
                        });
                        openDialog.setCancel("取消", new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                openDialog.dismiss();
                            }
                        });
                        openDialog.show();
                    }else {
                        // When the rationale flag is false, as on the first tap, the system
                        // permission prompt is shown with MY_PERMISSIONS_REQUEST_CALL_PHONE as the
                        // request code.
                        ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.CALL_PHONE}, MY_PERMISSIONS_REQUEST_CALL_PHONE);
                    }
                }
            }
        });
        aboutApp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext,AboutActivity.class);
                startActivity(intent);
            }
        });
        settingBtn.setOnClickListener(this);
        messageBtn.setOnClickListener(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound view fields as the view is torn down; the next onCreateView binds them
        // again.
        unbinder.unbind();
    }

    /**
     * Handles the entries registered in initClick. When logged in, it maps the tapped view's id to
     * an intent. Order entries open MyOrderActivity with tab index 0 for all orders, 1 unpaid, 2
     * awaiting receipt, 3 completed and 4 after-sales. When logged out, it shows a login dialog
     * and starts nothing.
     */
    @Override
    public void onClick(View v) {
        // Stays null for an id not listed in the switch, or when logged out, so the final check
        // starts no activity.
        Intent intent = null;
        if (checkIsLogin()) {
            switch (v.getId()) {
                case R.id.my_order_btn:
                    intent = new Intent(mContext, MyOrderActivity.class);
                    intent.putExtra(ORDER_TYPE, 0);
                    break;
                case R.id.obligation_btn:
                    intent = new Intent(mContext, MyOrderActivity.class);
                    intent.putExtra(ORDER_TYPE, 1);
                    break;
                case R.id.wait_receiving_btn:
                    intent = new Intent(mContext, MyOrderActivity.class);
                    intent.putExtra(ORDER_TYPE, 2);
                    break;
                case R.id.complete_btn:
                    intent = new Intent(mContext, MyOrderActivity.class);
                    intent.putExtra(ORDER_TYPE, 3);
                    break;
                case R.id.service_btn:
                    intent = new Intent(mContext, MyOrderActivity.class);
                    intent.putExtra(ORDER_TYPE, 4);
                    break;
                case R.id.message_btn:
                    intent = new Intent(mContext, MessageActivity.class);
                    break;
                case R.id.setting_btn:
                    checkIsLogin();
                    intent = new Intent(mContext, SettingActivity.class);
                    break;
            }
        }else {
            // Same prompt as loginDialog, built inline with a different confirm label.
            final MyDialog myDialog;
            myDialog = new MyDialog(mContext,"您尚未登陆，是否登陆？");
            myDialog.setConfirm("确定", new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(mContext, LoginActivity.class);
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
        // One startActivity serves every branch that produced an intent.
        if (intent != null) {
            startActivity(intent);
        }
    }

    /**
     * Login is judged only by MyApplication holding a non-null app user.
     */
    private boolean checkIsLogin() {
        return MyApplication.getAppUser() != null;
    }
}
