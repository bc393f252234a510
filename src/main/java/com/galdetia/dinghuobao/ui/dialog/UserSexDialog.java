/*
 * Lets the user pick male or female and hands the choice to a listener. Views are bound in
 * onCreate, and the current selection lives in isMale. Each row tap sets isMale and repaints both
 * check boxes. Confirm maps the selection to a text value, calls the listener and dismisses.
 * Cancel dismisses without calling the listener.
 */
package com.galdetia.dinghuobao.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.StyleRes;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.galdetia.dinghuobao.R;

/**
 * 提交性别
 */

public class UserSexDialog extends Dialog implements View.OnClickListener {


    @BindView(R.id.woman_checked)
    CheckBox womanChecked;
    @BindView(R.id.woman_selected_btn)
    RelativeLayout womanSelectedBtn;
    @BindView(R.id.man_checked)
    CheckBox manChecked;
    @BindView(R.id.man_selected_btn)
    RelativeLayout manSelectedBtn;
    @BindView(R.id.sex_cancle_btn)
    TextView sexCancleBtn;
    @BindView(R.id.sex_confirm_btn)
    TextView sexConfirmBtn;

    public UserSexDialog(@NonNull Context context) {
        super(context);
    }

    /**
     * Starts true, so male is preselected on first show. The field keeps its value on this
     * instance after dismiss.
     */
    private boolean isMale = true;//true代表男
    //标识性别
    public String sex = "";

    public UserSexDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
    }

    /**
     * 设置sex的数据
     */
    public interface SetSexListener {
        void setSex(String sex);
    }

    private SetSexListener setSexListener;

    public void setSetSexListener(SetSexListener setSexListener) {
        this.setSexListener = setSexListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_user_sex);
        // Binding has to follow setContentView, because ButterKnife looks the annotated views up
        // in the layout just set.
        ButterKnife.bind(this);
        manChecked.setChecked(isMale);
        womanChecked.setChecked(!isMale);
        // The check boxes themselves take no clicks, so the selection changes only through the row
        // handlers in onClick.
        manChecked.setClickable(false);
        womanChecked.setClickable(false);

        initData();

        initClick();

    }

    private void initData() {

        manChecked.setChecked(isMale);
        womanChecked.setChecked(!isMale);
    }

    private void initClick() {

        womanSelectedBtn.setOnClickListener(this);
        manSelectedBtn.setOnClickListener(this);
        sexCancleBtn.setOnClickListener(this);
        sexConfirmBtn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.woman_selected_btn:
                isMale = false;
                initData();
                break;
            case R.id.man_selected_btn:
                isMale = true;
                initData();
                break;
            case R.id.sex_cancle_btn:
                dismiss();
                break;
            case R.id.sex_confirm_btn:
                if (isMale) {
                    sex = "男";
                } else {
                    sex = "女";
                }
                // The listener is called without a null check, so setSetSexListener must be called
                // before the user can press confirm.
                setSexListener.setSex(sex);
                dismiss();
                break;

            default:
                break;
        }
    }



}
