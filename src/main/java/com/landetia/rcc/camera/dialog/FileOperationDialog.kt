/*
 * Shows a popup of file actions (open, lock, unlock, download, delete) and reports the chosen one
 * to a listener. show() stores the type and mode before adding the dialog, and initViews() reads
 * them to hide the buttons that do not apply. Each action button dismisses the dialog and then
 * passes its own view id to the listener.
 */
package com.landetia.rcc.camera.dialog

import android.support.v4.app.FragmentManager
import android.view.View
import com.landetia.rcc.R
import com.landetia.rcc.camera.base.CRBaseDialog
import kotlinx.android.synthetic.main.dialog_cr_file_operate.*

class FileOperationDialog : CRBaseDialog() {

    // With the default 2, lock and unlock are hidden, leaving open, download and delete.
    private var operationType = 2
    private var listener: OperationListener? = null
    private var mode = 0

    override fun getLayoutId() = R.layout.dialog_cr_file_operate

    override fun initViews() {
        // Worked cases: 0 with mode 1 leaves open and download. 1 leaves open, unlock and
        // download. 3 or any unlisted value shows every button.
        when (operationType) {
            0 -> {
                if (mode == 1) {
                    lock.visibility = View.GONE
                    delete.visibility = View.GONE
                }
                unlock.visibility = View.GONE
            }
            1 -> {
                lock.visibility = View.GONE
                delete.visibility = View.GONE
            }
            2 -> {
                lock.visibility = View.GONE
                unlock.visibility = View.GONE
            }
            // Types 4, 5 and 6 leave only open and delete.
            4, 5, 6 -> {
                lock.visibility = View.GONE
                unlock.visibility = View.GONE
                download.visibility = View.GONE
            }
            else -> {}
        }
    }

    override fun initData() {
        cancel_btn.setOnClickListener {
            dismiss()
        }

        open.setOnClickListener {
            dismiss()
            // The listener gets the clicked view's R.id, so receivers must compare against those
            // ids.
            listener?.onOperationSelected(R.id.open)
        }

        lock.setOnClickListener {
            dismiss()
            listener?.onOperationSelected(R.id.lock)
        }

        unlock.setOnClickListener {
            dismiss()
            listener?.onOperationSelected(R.id.unlock)
        }

        download.setOnClickListener {
            dismiss()
            listener?.onOperationSelected(R.id.download)
        }

        delete.setOnClickListener {
            dismiss()
            listener?.onOperationSelected(R.id.delete)
        }
    }

    fun show(fm: FragmentManager?, tag: String?, type: Int = 2, mode: Int = 0) {
        // A second call while already added returns early, so the stored type and mode stay as
        // they were.
        if (isAdded) {
            return
        }
        operationType = type
        this.mode = mode
        val transaction = fm?.beginTransaction()
        transaction?.add(this, tag)
        // A null fm skips the whole transaction.
        transaction?.commitAllowingStateLoss()
    }

    fun setListener(listener: OperationListener) {
        this.listener = listener
    }

    interface OperationListener {
        fun onOperationSelected(operation: Int)
    }
}
