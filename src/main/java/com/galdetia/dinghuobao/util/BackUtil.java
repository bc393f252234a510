/*
 * Turns any view into a back button: clicking it finishes the activity passed in.
 */
package com.galdetia.dinghuobao.util;

import android.app.Activity;
import android.view.View;

/**
 * 返回按钮：点击关闭当前页面。
 */
public class BackUtil {

    public static void backView(View view, final Activity activity) {
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.finish();
            }
        });
    }
}
