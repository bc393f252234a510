/*
 * Shows the message screen with its title and the empty-data layout made visible; no messages are
 * loaded. Butter Knife fills the three view fields in onCreate.
 */
package com.galdetia.dinghuobao.ui.activity.message;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.galdetia.dinghuobao.R;
import com.galdetia.dinghuobao.ui.base.BaseActivity;
import com.galdetia.dinghuobao.util.BackUtil;

/**
 * 消息页面：暂无消息来源，只显示空数据提示。
 */
public class MessageActivity extends BaseActivity {

    @BindView(R.id.back_btn)
    ImageView backBtn;
    @BindView(R.id.title_text)
    TextView title_text;
    @BindView(R.id.no_data_layout)
    RelativeLayout no_data_layout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message);
        // Must follow setContentView, because the fields are looked up in the content view that
        // call installs. A missing id throws here.
        ButterKnife.bind(this);
        BackUtil.backView(backBtn, this);
        title_text.setText("消息");
        //没有消息，显示空数据
        no_data_layout.setVisibility(View.VISIBLE);
    }
}
