/*
 * A two-button dialog with a settable message that neither the back key nor an outside tap can
 * close, so the user must pick one. The cancel button reports onCancel2 and the confirm button
 * reports onRetry, each after the dialog is closed.
 */
package com.landetia.rcc.widget.myview;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.landetia.rcc.R;

/**
 * 确认对话框：确定回调 onRetry，取消回调 onCancel2
 */
public class ConfirmDialog extends Dialog {
    private TextView messageView;
    private Callback callback;

    public interface Callback {
        void onRetry();

        void onCancel2();
    }

    public ConfirmDialog(Context context, Callback callback) {
        super(context, R.style.common_dialog);
        this.callback = callback;
        View view = View.inflate(context, R.layout.dialog_confirm, null);
        setContentView(view);
        setCancelable(false);
        messageView = view.findViewById(R.id.message);
        Button cancelButton = view.findViewById(R.id.cancel_btn);
        Button confirmButton = view.findViewById(R.id.confirm_btn);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                // A null callback is allowed, and the buttons then only close the dialog.
                if (ConfirmDialog.this.callback != null) {
                    ConfirmDialog.this.callback.onCancel2();
                }
            }
        });
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (ConfirmDialog.this.callback != null) {
                    ConfirmDialog.this.callback.onRetry();
                }
            }
        });
    }

    public void setMessage(String message) {
        messageView.setText(message);
    }

    /**
     * The text is set before showing, so the dialog does not appear with the previous message.
     */
    public void show(String message) {
        setMessage(message);
        show();
    }

    /**
     * Shows the dialog with whatever message its view holds now.
     */
    public void showDialog() {
        show();
    }
}
