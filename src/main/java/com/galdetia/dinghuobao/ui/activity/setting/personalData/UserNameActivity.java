/*
 * Edit screen for the user name. PersonalDataActivity opens it with the current name in the "name"
 * extra and shows it prefilled. Confirm returns the non-empty text under "username" with result
 * code 600 and closes; the clear button empties the field.
 */
package com.galdetia.dinghuobao.ui.activity.setting.personalData;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.galdetia.dinghuobao.MyApplication;
import com.galdetia.dinghuobao.R;
import com.galdetia.dinghuobao.ui.base.BaseActivity;
import com.galdetia.dinghuobao.util.BackUtil;

/**
 * 修改用户名
 */
public class UserNameActivity extends BaseActivity implements View.OnClickListener {
    private static final String TAG ="UserNameActivity" ;
    /**
     * Result code that PersonalDataActivity.onActivityResult matches to update the name. It must
     * differ from UserEmail_Code (700).
     */
    public static final int UserName_Code = 600;
    private Context mContext;
    @BindView(R.id.back_btn)
    ImageView backBtn;
    @BindView(R.id.user_name_edit)
    EditText userNameEdit;
    @BindView(R.id.clear_btn)
    ImageView clearBtn;
    @BindView(R.id.confirm_btn)
    TextView confirmBtn;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_name);
        ButterKnife.bind(this);
        // The key here is "name", while the reply uses "username"; both must match the keys
        // PersonalDataActivity uses.
        String username = getIntent().getExtras().getString("name");
        if (username != null){
            userNameEdit.setText(username);
        }
        mContext = this;
        inirClick();
    }

    private void inirClick(){
        BackUtil.backView(backBtn,this);
        clearBtn.setOnClickListener(this);
        confirmBtn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.clear_btn:
                // Only empties the field; confirming afterwards is refused by the empty check
                // below.
                userNameEdit.setText("");
                break;
            case R.id.confirm_btn:
                // Empty input gets a toast and no result, so the screen stays open until a name is
                // entered or the user goes back.
                if (MyApplication.isNull(userNameEdit)){
                    toastMessage("请输入用户名");
                }else {
                    String username = MyApplication.getTextContent(userNameEdit);

                    Log.e(TAG, "onClick: " + username);
                    Bundle bundle = new Bundle();
                    bundle.putString("username", username);
                    // setResult only returns the bundle to the caller; the activity class named
                    // here is not started.
                    Intent intent = new Intent(mContext, PersonalDataActivity.class);
                     intent.putExtras(bundle);
                    setResult(UserName_Code,intent);
                    finish();
                }
                break;
        }
    }


}
