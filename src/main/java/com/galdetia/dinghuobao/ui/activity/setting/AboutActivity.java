/*
 * Shows the about screen, whose two rows either open the feedback screen or ask the server for the
 * latest Android release. checkUpdate posts the version-type query through xUtils while a loading
 * indicator is shown, and onFinished stops that indicator. It parses the reply with fastjson and
 * passes the first returned version and the installed version name to isNewer, which decides which
 * toast appears. mContext is set in onCreate and reused by the click handler and the response
 * handler.
 */
package com.galdetia.dinghuobao.ui.activity.setting;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.galdetia.dinghuobao.MyApplication;
import com.galdetia.dinghuobao.R;
import com.galdetia.dinghuobao.ui.base.BaseActivity;
import com.galdetia.dinghuobao.ui.bean.AppJsonBaseBean;
import com.galdetia.dinghuobao.ui.bean.mine.VersionBean;
import com.galdetia.dinghuobao.util.BackUtil;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

import java.util.List;

public class AboutActivity extends BaseActivity implements View.OnClickListener{
    /**
     * Set in onCreate before any click can arrive; used to start the feedback screen and to read
     * the installed version name.
     */
    private Context mContext;
    private static final String TAG = "AboutActivity";

    @BindView(R.id.feedback_btn)
    RelativeLayout feedback_btn;

    @BindView(R.id.update_version_btn)
    RelativeLayout update_version_btn;

    @BindView(R.id.back_btn)
    ImageView backBtn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        ButterKnife.bind(this);
        // BackUtil receives the back button and this activity; onCreate relies on it for the back
        // button's behaviour.
        BackUtil.backView(backBtn,this);
        mContext = this;
        initClick();
    }

    private void initClick() {
        feedback_btn.setOnClickListener(this);
        update_version_btn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Only the two rows registered in initClick reach this switch; any other id falls through
        // and does nothing.
        switch (v.getId()){
            case R.id.update_version_btn:
                checkUpdate();
                break;
            case R.id.feedback_btn:
                forwardIntent(mContext, FeedbackActivity.class);
                break;
        }
    }

    private void checkUpdate() {
        startLoading(this);
        // "versionType" set to "android" asks only for the Android release; the timeout and cache
        // age come from shared application settings.
        RequestParams params = new RequestParams(MyApplication.url + "vsersion/findByVersionType");
        params.addParameter("versionType", "android");
        params.setConnectTimeout(MyApplication.connect_time);
        params.setCacheMaxAge(MyApplication.cache_time);
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String s) {
                AppJsonBaseBean appJsonBaseBean = JSON.parseObject(s,AppJsonBaseBean.class);
                if (appJsonBaseBean != null){
                    // The code field is compared as the string "200"; any other code shows the
                    // server's message instead.
                    if(appJsonBaseBean.getCode().equals("200")){
                        Log.e(TAG, "onSuccess: "+appJsonBaseBean.getData());
                        if (appJsonBaseBean.getData() != null){
                            // The data field holds a JSON array of versions as text, and only its
                            // first element is compared.
                            List<VersionBean> versionBeans = JSON.parseArray(appJsonBaseBean.getData(),VersionBean.class);
                            VersionBean vb = versionBeans.get(0);
                            if (vb != null){
                                String version = vb.getVersionnumber();
                                String installed = MyApplication.getVersionInfo(mContext).versionName;
                                Log.e(TAG, "onSuccess: version"+version+"system"+ installed);
                                // For a server version "1.2.1" against an installed "1.2", isNewer
                                // returns true and the toast names both versions; otherwise the
                                // up-to-date message appears.
                                toastMessage(isNewer(version, installed) ? "发现新版本" + version + "，当前版本" + installed : "您的版本是最新的");
                            }else {
                                toastMessage("您的版本是最新的");
                            }
                        }
                    }else {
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
                // Runs after success or error, so the loading indicator is dismissed either way.
                stopLoading(AboutActivity.this);
            }
        });
    }

    // 按点分的数字逐段比较版本号，"1.10" 比 "1.9" 新
    private static boolean isNewer(String version, String installed) {
        // Segments are split on literal dots after trimming; a segment that is not an integer
        // makes Integer.parseInt throw NumberFormatException.
        String[] a = version.trim().split("\\."), b = installed.trim().split("\\.");
        for (int i = 0; i < Math.max(a.length, b.length); i++) {
            // A missing segment counts as 0, so "2.0" against "2" compares equal at every position
            // and the method returns false.
            int x = i < a.length ? Integer.parseInt(a[i]) : 0, y = i < b.length ? Integer.parseInt(b[i]) : 0;
            if (x != y) {
                // The first differing segment decides the result, and later segments are not read.
                return x > y;
            }
        }
        return false;
    }

}
