/*
 * A progress dialog with a settable message. The back key still cancels it, but an outside tap
 * does not. Its show and dismiss helpers do nothing when the dialog is already in that state, so
 * they can be called repeatedly.
 */
package com.landetia.rcc.widget.myview;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.landetia.rcc.R;

/**
 * 加载中对话框：转圈加提示文字
 */
public class MessageDialog extends Dialog {
    private TextView messageView;

    public MessageDialog(Context context) {
        super(context, R.style.common_dialog);
        View view = View.inflate(context, R.layout.dialog_message, null);
        setContentView(view);
        setCanceledOnTouchOutside(false);
        messageView = view.findViewById(R.id.message);
    }

    public void setMessage(String message) {
        messageView.setText(message);
    }

    public void showDialog() {
        if (!isShowing()) {
            show();
        }
    }

    public void dismissDialog() {
        if (isShowing()) {
            dismiss();
        }
    }
}
