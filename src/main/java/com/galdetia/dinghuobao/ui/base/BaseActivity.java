/*
 * Gives every screen shared helpers for starting another activity, with or without extras, and for
 * showing toasts or the loading layer. The toast and loading helpers hand this activity to
 * MyApplication's static methods, so subclasses call these instead of building intents or dialogs
 * themselves.
 */
package com.galdetia.dinghuobao.ui.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.galdetia.dinghuobao.MyApplication;

/**
 * 所有页面的基类：页面跳转、提示信息、加载层。
 */
public class BaseActivity extends AppCompatActivity {

    /*------------跳转页面-----------*/
    public void forwardIntent(Context context, Class<?> cls) {
        // The intent is built from the given context, but it is always this activity that starts
        // it.
        Intent intent = new Intent(context, cls);
        startActivity(intent);
    }

    /*------------带参数跳转页面-----------*/
    public void forwardIntent(Context context, Class<?> cls, Bundle bundle) {
        Intent intent = new Intent(context, cls);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    /*------------Toast提醒信息-----------*/
    public void toastMessage(String msg) {
        MyApplication.toastMessage(this, msg);
    }

    /*--------------开启加载---------------------*/
    public void startLoading(Activity activity) {
        MyApplication.startLoading(activity);
    }

    /*--------------停止加载------------------*/
    public void stopLoading(Activity activity) {
        MyApplication.stopLoading(activity);
    }
}
