/*
 * Shows a message with confirm and cancel buttons whose labels and actions the caller supplies
 * after construction. Back and outside touches cannot close it, so a supplied listener has to call
 * dismiss.
 */
package com.galdetia.dinghuobao.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

import com.galdetia.dinghuobao.R;

public class MyDialog extends Dialog {

    private TextView confirm;

    private TextView message;

    private TextView cancel;

    public MyDialog(@NonNull Context context, String content) {
        super(context, R.style.MyDialog);

        setContentView(R.layout.dialog_cancel);
        setCancelable(false);
        setCanceledOnTouchOutside(false);


        // These lookups work only after the setContentView call above; made earlier, they would
        // return null.
        confirm = (TextView) findViewById(R.id.confirm);
        message = (TextView) findViewById(R.id.message);
        cancel = (TextView) findViewById(R.id.cancel);
        message.setText(content);
    }

    /**
     * Replaces any earlier listener on the button. Clicking the button does not close the dialog
     * by itself.
     */
    public void setConfirm(String confirm, View.OnClickListener listener) {
        this.confirm.setText(confirm);
        this.confirm.setOnClickListener(listener);
    }

    public void setCancel(String cacnel,View.OnClickListener listener){
        this.cancel.setText(cacnel);
        this.cancel.setOnClickListener(listener);
    }

}
