/*
 * Settings menu screen where each row either opens another screen or acts in place. onClick picks
 * a target activity for the four navigation rows and starts it once, after the switch. The
 * cache-clear and logout rows leave the intent null and do their work directly. Logout asks for
 * confirmation in a MyDialog before removing the stored user and forwarding to LoginActivity.
 */
package com.galdetia.dinghuobao.ui.activity.setting;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.galdetia.dinghuobao.MyApplication;
import com.galdetia.dinghuobao.R;
import com.galdetia.dinghuobao.ui.activity.address.ShippingAddressActivity;
import com.galdetia.dinghuobao.ui.activity.login.LoginActivity;
import com.galdetia.dinghuobao.ui.activity.setting.personalData.PersonalDataActivity;
import com.galdetia.dinghuobao.ui.base.BaseActivity;
import com.galdetia.dinghuobao.ui.dialog.MyDialog;
import com.galdetia.dinghuobao.util.BackUtil;

public class SettingActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.back_btn)
    ImageView backBtn;
    @BindView(R.id.personal_data_btn)
    RelativeLayout personalDataBtn;
    @BindView(R.id.address_manage_btn)
    RelativeLayout addressManageBtn;
    @BindView(R.id.modify_pwd_btn)
    RelativeLayout modifyPwdBtn;
    @BindView(R.id.modify_phone_btn)
    RelativeLayout modifyPhoneBtn;
    @BindView(R.id.clear_btn)
    RelativeLayout clearBtn;
    @BindView(R.id.logout_btn)
    TextView logoutBtn;

    /**
     * Set to this activity in onCreate and used as the context for new intents and for the logout
     * dialog.
     */
    private Context mContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        ButterKnife.bind(this);

        mContext = this;

        initClick();
    }

    /**
     * Every clickable row and the logout button share this activity as listener, so onClick tells
     * them apart by view id.
     */
    private void initClick() {
        BackUtil.backView(backBtn,this);
        personalDataBtn.setOnClickListener(this);
        addressManageBtn.setOnClickListener(this);
        modifyPwdBtn.setOnClickListener(this);
        modifyPhoneBtn.setOnClickListener(this);
        clearBtn.setOnClickListener(this);
        logoutBtn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Stays null for the clear and logout cases, so only the four navigation rows reach
        // startActivity below.
        Intent intent = null;
        switch (v.getId()) {
            case R.id.personal_data_btn:
                intent = new Intent(mContext,PersonalDataActivity.class);
                break;
            case R.id.address_manage_btn:
                intent = new Intent(mContext,ShippingAddressActivity.class);
                break;
            case R.id.modify_pwd_btn:
                intent = new Intent(mContext,ModifyPwdActivity.class);
                break;
            case R.id.modify_phone_btn:
                intent = new Intent(mContext,ModifyPhoneActivity.class);
                break;
            case R.id.clear_btn:
                // Empties both the memory and the disk caches of the shared image loader before
                // confirming with a toast.
                MyApplication.imageLoader.clearMemoryCache();
                MyApplication.imageLoader.clearDiskCache();
                toastMessage("清除成功");
                break;
            case R.id.logout_btn:
                final MyDialog myDialog = new MyDialog(mContext,"是否退出登陆？");
                myDialog.setConfirm("确定", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Forwards to LoginActivity only when deleteUser returns true; otherwise a
                        // failure toast is shown and this screen stays. The dialog is dismissed in
                        // both cases.
                        if (MyApplication.deleteUser()) {
                            forwardIntent(SettingActivity.this,LoginActivity.class);
                        } else {
                            toastMessage("退出失败");
                        }

                        myDialog.dismiss();
                    }
                });
                // Cancel only dismisses the dialog and leaves the stored user untouched.
                myDialog.setCancel("取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        myDialog.dismiss();
                    }
                });
                myDialog.show();
                break;
        }
        if (intent != null) {
            startActivity(intent);
        }
    }
}
