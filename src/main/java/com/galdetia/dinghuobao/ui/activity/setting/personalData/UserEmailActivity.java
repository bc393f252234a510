/*
 * Edit screen for the user's email. PersonalDataActivity opens it with the current email in the
 * "email" extra and gets it prefilled. Confirm sends back the non-empty field text under "email"
 * with result code 700 and closes; the clear button only empties the field.
 */
package com.galdetia.dinghuobao.ui.activity.setting.personalData;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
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
 * 修改邮箱
 */
public class UserEmailActivity extends BaseActivity {
    @BindView(R.id.back_btn)
    ImageView backBtn;
    @BindView(R.id.email_edit)
    EditText emailEdit;
    @BindView(R.id.clear_btn)
    ImageView clearBtn;
    @BindView(R.id.confirm_btn)
    TextView confirmBtn;
    /**
     * Result code checked by PersonalDataActivity.onActivityResult. It must stay different from
     * UserName_Code (600), or the email would be taken as a name.
     */
    public static final int UserEmail_Code = 700;
    private Context mContext;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_email);
        ButterKnife.bind(this);
        mContext = this;
       // Reads the extra set by PersonalDataActivity; a null email leaves the field empty.
       String email = getIntent().getExtras().getString("email");
        if (email != null) {
            emailEdit.setText(email);
        }
        initClick();
    }
    private void initClick(){
        BackUtil.backView(backBtn,this);
        clearBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                emailEdit.setText("");
            }
        });
        confirmBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Empty input is refused with a toast and no result is set, so the screen stays
                // open. The format is not checked here; PersonalDataActivity checks it before
                // saving.
                if (MyApplication.isNull(emailEdit)){
                    toastMessage("请填写邮箱");
                }else {
                    String email = MyApplication.getTextContent(emailEdit);

                    // setResult only hands this intent's extras back to the caller; the activity
                    // class named in it does not start anything.
                    Intent intent = new Intent(UserEmailActivity.this, PersonalDataActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("email", email);
                    intent.putExtras(bundle);
                    setResult(UserEmail_Code, intent);
                    finish();
                }
            }
        });
    }
}
