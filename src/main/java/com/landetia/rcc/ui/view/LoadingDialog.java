/*
 * Creates a MessageDialog carrying the given message and returns it without showing it, so the
 * caller decides when to show and dismiss it.
 */
package com.landetia.rcc.ui.view;

import android.app.Dialog;
import android.content.Context;

import com.landetia.rcc.widget.myview.MessageDialog;

/**
 * 加载中对话框
 */
public class LoadingDialog {

	public Dialog createLoadingDialog(Context context, String msg) {
		MessageDialog dialog = new MessageDialog(context);
		dialog.setMessage(msg);
		return dialog;
	}
}
