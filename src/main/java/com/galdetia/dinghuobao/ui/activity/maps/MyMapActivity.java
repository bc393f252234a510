/*
 * Lets the user type a keyword, opens MapSearchActivity with it, and relays that screen's chosen
 * address to whoever started this one. The flag read in onCreate picks which keys the relayed
 * result uses. The activity must be started with an extras Bundle, because getExtras() is
 * dereferenced directly.
 */
package com.galdetia.dinghuobao.ui.activity.maps;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.galdetia.dinghuobao.MyApplication;
import com.galdetia.dinghuobao.R;
import com.galdetia.dinghuobao.ui.base.BaseActivity;
import com.galdetia.dinghuobao.util.BackUtil;

/**
 * 地图选点：地图不显示，只用占位，输入关键字后到 MapSearchActivity 选地址，再把结果交回调用方。
 * flag 为 0（注册）返回 "address"，为 1（编辑地址）返回 province_city_district 和 street_address。
 */
public class MyMapActivity extends BaseActivity {

    /**
     * Sent back as the result code instead of RESULT_OK, so callers must compare against this
     * value.
     */
    public static final int Result_Code = 200;
    private static final int Search_Code = 300;

    private EditText searchEdit;
    /**
     * Bundle.getInt gives 0 when "flag" is absent, so a missing flag behaves like the first case.
     */
    private int flag = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_map);
        ImageView backBtn = (ImageView) findViewById(R.id.back_btn);
        BackUtil.backView(backBtn, this);
        flag = getIntent().getExtras().getInt("flag");
        searchEdit = (EditText) findViewById(R.id.map_search_edit);
        TextView searchBtn = (TextView) findViewById(R.id.map_search_btn);
        searchBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MyMapActivity.this, MapSearchActivity.class);
                Bundle bundle = new Bundle();
                // The keyword is read when the button is tapped, not when the listener is set.
                bundle.putString("aoiName", MyApplication.getTextContent(searchEdit));
                bundle.putString("city_code", "");//全国搜索
                bundle.putInt("flag", flag);
                intent.putExtras(bundle);
                startActivityForResult(intent, Search_Code);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the result code is checked, not requestCode. A result carrying
        // MapSearchActivity.Result_Code is taken as the chosen address, and any other code, such
        // as backing out, leaves this screen open.
        if (resultCode == MapSearchActivity.Result_Code) {
            Bundle bundle = data.getExtras();
            Intent intent = new Intent();
            // Every flag other than 0 takes the else branch, so a flag of 2 also returns the two
            // split keys.
            if (flag == 0) {
                intent.putExtra("address", bundle.getString("address_detail"));
            } else {
                intent.putExtra("province_city_district", bundle.getString("province_city_district"));
                intent.putExtra("street_address", bundle.getString("street_address"));
            }
            setResult(Result_Code, intent);
            finish();
        }
    }
}
