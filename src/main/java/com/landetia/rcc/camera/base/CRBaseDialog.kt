/*
 * A base dialog fragment that shows an untitled, translucent, non-cancelable dialog over a
 * half-dimmed background. The calls run in order: onCreate sets the style, onCreateView inflates
 * getLayoutId, and onViewCreated sizes the window and then calls initViews before initData.
 * Subclasses can therefore find their views in initViews and fill them in initData.
 */
package com.landetia.rcc.camera.base

import android.content.res.Configuration
import android.os.Bundle
import android.support.v4.app.DialogFragment
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager

import com.landetia.rcc.util.Logger

abstract class CRBaseDialog : DialogFragment() {

    private val tag: String = this.javaClass.simpleName

    abstract fun getLayoutId(): Int

    abstract fun initViews()

    abstract fun initData()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(DialogFragment.STYLE_NO_TITLE, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen)
        // Back presses and outside touches do not dismiss the dialog, so subclasses must dismiss
        // it themselves.
        setCancelable(false)
        Logger.info(logTag, "onCreate......")
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        Logger.info(logTag, "onCreateView......")
        return inflater.inflate(getLayoutId(), container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Logger.info(logTag, "onViewCreated......")
        // This requires the fragment to be shown as a dialog, so that getDialog and its window
        // exist.
        val dialog = getDialog()
        val window = dialog.getWindow()
        val params = window!!.getAttributes()
        val resources = getResources()
        val dm = resources.getDisplayMetrics()
        // A dim amount of 0.5 half-darkens the content behind the dialog, and the flag below turns
        // dimming on.
        params.dimAmount = 0.5f
        params.flags = params.flags or WindowManager.LayoutParams.FLAG_DIM_BEHIND
        // The height wraps the content. The width is a third of the screen in landscape and three
        // quarters in portrait, so 1920 px gives 640 and 1080 px gives 810. Other orientations
        // keep the theme's size.
        if (resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT
            params.width = dm.widthPixels / 3
        } else if (resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT
            params.width = dm.widthPixels * 3 / 4
        }
        params.gravity = Gravity.CENTER
        window.setAttributes(params)
        initViews()
        initData()
    }


    open val logTag: String
        get() = tag

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
