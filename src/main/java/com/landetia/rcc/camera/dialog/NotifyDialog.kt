/*
 * Shows a confirm/cancel prompt with the given content text and tells the listener which button
 * closed it.
 */
package com.landetia.rcc.camera.dialog

import com.landetia.rcc.R
import com.landetia.rcc.camera.base.CRBaseDialog
import kotlinx.android.synthetic.main.dialog_cr_notify.*

class NotifyDialog : CRBaseDialog() {

    var content: String? = null
    var listener: NotifyListener? = null

    override fun getLayoutId() = R.layout.dialog_cr_notify

    override fun initViews() {
        // The content must be set before this runs, or the text stays null.
        notify_content?.text = content
    }

    override fun initData() {
        notify_cancel?.setOnClickListener {
            dismiss()
            listener?.onCancel()
        }

        notify_confirm.setOnClickListener {
            dismiss()
            listener?.onConfirm()
        }
    }

    interface NotifyListener {
        fun onConfirm()
        fun onCancel()
    }
}
