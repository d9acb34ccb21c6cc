/*
 * Dialog that shows a message while connecting and lets the user cancel. content is copied into
 * the text view once in initViews, and the cancel button wired in initData dismisses the dialog
 * before it calls listener. Views come from a per-id cache that fills on first lookup and empties
 * in onDestroyView.
 */
package com.landetia.rcc.camera.dialog

import android.support.annotation.IdRes
import android.view.View
import android.widget.Button
import android.widget.TextView
import com.landetia.rcc.R
import com.landetia.rcc.camera.base.CRBaseDialog
import java.util.HashMap

class ConnectingDialog : CRBaseDialog() {

    override fun getLayoutId(): Int {
        return R.layout.dialog_cr_connecting
    }
    /**
     * Read only in initViews, so it must be set before the view is built; later changes do not
     * update the text.
     */
    var content: String? = null
    var listener: CancelListener? = null

    override fun initViews() {
        val contentTv = findViewCached(R.id.notify_content) as TextView?
        contentTv?.text = content
    }

    override fun initData() {
        val cancelBtn = findViewCached(R.id.notify_cancel) as Button?
        cancelBtn?.setOnClickListener(){
            dismiss()
            listener?.onCancel()
        }
    }

    interface CancelListener{
        fun onCancel()
    }

    private var viewCache: HashMap<Int, View?>? = null

    fun findViewCached(@IdRes id: Int): View? {
        if (viewCache == null)
            viewCache = HashMap()
        var viewCached = viewCache?.get(id)
        if (viewCached == null) {
            viewCached = view?.findViewById(id) ?: return null
            viewCache?.put(id, viewCached)
        }
        return viewCached
    }

    fun clearViewCache() {
        viewCache?.clear()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearViewCache()
    }
}
