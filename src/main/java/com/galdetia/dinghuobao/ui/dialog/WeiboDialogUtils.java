/*
 * Builds and tears down a blocking loading dialog. createLoadingDialog inflates a spinning icon
 * with a message, shows it at once and returns it, and the caller keeps that Dialog to pass to
 * closeDialog later.
 */
package com.galdetia.dinghuobao.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.galdetia.dinghuobao.R;

/**
 * 网络请求时的加载对话框：转动的图标加提示文字。
 */
public class WeiboDialogUtils {

    /* 创建并立即显示加载框 */
    public static Dialog createLoadingDialog(Context context, String msg) {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_loading, null);
        ImageView img = (ImageView) view.findViewById(R.id.dialog_loading_img);
        TextView tip = (TextView) view.findViewById(R.id.dialog_loading_text);
        tip.setText(msg);
        img.startAnimation(AnimationUtils.loadAnimation(context, R.anim.loading));

        Dialog loadingDialog = new Dialog(context, R.style.MyDialog);
        // Neither the back key nor a touch outside closes it, so it stays up until the caller
        // dismisses it, normally through closeDialog.
        loadingDialog.setCancelable(false);
        loadingDialog.setCanceledOnTouchOutside(false);
        loadingDialog.setContentView(view);
        loadingDialog.show();
        return loadingDialog;
    }

    /* 关闭加载框 */
    public static void closeDialog(Dialog dialog) {
        // A null or already hidden dialog is ignored, so closing twice does nothing.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
