/*
 * Hosts the camera screens. A three-tab bar switches between the local album, live preview and
 * settings fragments inside fl_container. Each fragment is created lazily and tagged with its
 * class simple name, so it can be found again after recreation. For cameraType 0 the PrideTix SDK
 * is initialised and device properties are set, and both are released in onDestroy. Back and the
 * left button go through exitWithConfirm, which in landscape only returns to portrait. Online and
 * offline events start or stop the preview, and IntHolder value 12 restores portrait and may
 * finish the activity.
 */
package com.landetia.rcc.camera.activity

import android.content.pm.ActivityInfo
import android.os.Bundle
import android.os.Handler
import android.support.constraint.ConstraintLayout
import android.support.constraint.Constraints
import android.support.v4.app.FragmentTransaction
import android.view.View

import com.landetia.rcc.R
import com.landetia.rcc.app.CarGuardApp
import com.landetia.rcc.camera.base.CRBaseActivity
import com.landetia.rcc.camera.entity.TabEntity
import com.landetia.rcc.camera.c.IntHolder
import com.landetia.rcc.camera.fragment.CameraPreviewFragment
import com.landetia.rcc.camera.fragment.LocalAlbumFragment
import com.landetia.rcc.camera.fragment.MainSettingFragment
import com.landetia.rcc.util.Logger
import com.landetia.rcc.widget.myview.ConfirmDialog
import com.flyco.tablayout.listener.CustomTabEntity
import com.flyco.tablayout.listener.OnTabSelectListener
import com.pridetix.GKDevice
import com.pridetix.PrideTix

import kotlinx.android.synthetic.main.activity_main_camera.*

/**
 * 摄像机主页面
 */
class MainCameraActivity : CRBaseActivity() {
    // When true, an IntHolder message with value 12 finishes the activity 300 ms later.
    private var finishAfterDisconnect: Boolean = false

    /// 记录上一次选中tab的index
    private var currentTab = 1
    /// 本地相册
    private var albumFragment: LocalAlbumFragment? = null
    /// 摄像头预览
    private var previewFragment: CameraPreviewFragment? = null
    /// 摄像机设置
    private var settingFragment: MainSettingFragment? = null

    override fun getLayoutId() = R.layout.activity_main_camera

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState != null) {
            // The key must match the one written in onSaveInstanceState, and a missing key yields
            // tab 0.
            currentTab = savedInstanceState.getInt("currTabIndex")
            // Restored fragments already live in the fragment manager, so references are recovered
            // by tag. Otherwise showTab would add a second copy over the restored one.
            albumFragment = supportFragmentManager.findFragmentByTag(LocalAlbumFragment::class.java.simpleName) as? LocalAlbumFragment
            previewFragment = supportFragmentManager.findFragmentByTag(CameraPreviewFragment::class.java.simpleName) as? CameraPreviewFragment
            settingFragment = supportFragmentManager.findFragmentByTag(MainSettingFragment::class.java.simpleName) as? MainSettingFragment
        }
        // Tab data must be set before currentTab is assigned, and showTab then makes the fragment
        // container match the selected tab.
        initTabs()
        tab_layout.currentTab = currentTab
        showTab(currentTab)

        Logger.info(logTag, "onCreate........")
    }

    override fun initView() {
        super.initView()
        if (cameraType == 0) {
            PrideTix.SGKS_Init()
            GKDevice.getInstance()
                .setDeviceProperty("192.168.63.9\u0000".toByteArray(), 10008.toShort(), "admin\u0000".toByteArray(), "\u0000".toByteArray())
        }
        left_btn?.setOnClickListener {
            exitWithConfirm()
        }

        createStorageDirs()
    }

    private fun exitWithConfirm() {
        // In portrait, back may leave the screen, while in landscape it only switches back to
        // portrait.
        if (requestedOrientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
            // 若已和摄像机断开连接，点击返回则不用二次确认
            if (!CarGuardApp.getApp().firstUse) {
                finish()
                return
            }

            val exitConfirm = getString(R.string.ensure_disconnect)
            showProgressDialog(exitConfirm, object : ConfirmDialog.Callback {
                // The dialog's retry button acts as the confirm action: it disconnects and then
                // closes the screen.
                override fun onRetry() {
                    disconnectDevice()
                    finish()
                }

                override fun onCancel2() {
                    hideProgressDialog()
                }
            })
        } else {
            toggleOrientation()
        }
    }

    override fun onBackPressed() {
        Logger.info(logTag, "onBackPressed......")
        exitWithConfirm()
    }

    override fun onDestroy() {
        Logger.info(logTag, "onDestroy camera type = $cameraType")
        // Loading UI is hidden before the SDK is torn down and the window goes away.
        hideLoading()
        if (cameraType == 0) {
            GKDevice.getInstance().Release()
            PrideTix.SGKS_Unit()
        }
        super.onDestroy()
    }

    override fun onSaveInstanceState(bundle: Bundle?) {
        // The null check skips saving when the views are already gone.
        if (tab_layout != null && bundle != null) {
            bundle.putInt("currTabIndex", currentTab)
        }
        super.onSaveInstanceState(bundle)
    }

    override fun initData() {
    }

    // These three arrays are indexed together and must stay the same length and order. Index 0 is
    // the album, 1 the camera and 2 settings, matching the branches of showTab.
    private val mTitles = arrayOf(R.string.local_album, R.string.main_camera, R.string.main_setting)
    //自定义选中的图片
    private val selectedIcons = intArrayOf(R.drawable.cr_local_album_s, R.drawable.cr_main_camera_s, R.drawable.cr_main_setting_s)
    //自定义未选中的图片
    private val normalIcons = intArrayOf(R.drawable.cr_local_album_n, R.drawable.cr_main_camera_n, R.drawable.cr_main_setting_n)
    // Kept as a field, so calling initTabs more than once would append duplicate tabs.
    private val tabEntities = ArrayList<CustomTabEntity>()

    /**
     * 初始化选项卡
     */
    private fun initTabs() {
        // For example, i = 1 builds the main_camera tab with cr_main_camera_s and
        // cr_main_camera_n.
        for (i in mTitles.indices) {
            tabEntities.add(TabEntity(getString(mTitles[i]), selectedIcons[i], normalIcons[i]))
        }
        tab_layout.setTabData(tabEntities)

        /// tab切换事件监听
        tab_layout.setOnTabSelectListener(object : OnTabSelectListener {
            override fun onTabSelect(position: Int) {
                showTab(position)
            }

            override fun onTabReselect(position: Int) {
            }
        })
    }

    private fun showTab(position: Int) {
        val transaction = supportFragmentManager.beginTransaction()
        // Hiding every existing fragment first leaves only the chosen one visible once the
        // transaction commits.
        hideAllFragments(transaction)

        when (position) {
            0 -> {
                bar_title.setText(R.string.local_album)

                // The first visit creates and adds the fragment with the same tag that onCreate
                // uses to look it up again.
                if (albumFragment == null) {
                    albumFragment = LocalAlbumFragment.newInstance(cameraType)
                    transaction.add(R.id.fl_container, albumFragment!!, LocalAlbumFragment::class.java.simpleName)
                } else {
                    if (transaction.show(albumFragment!!) == null) {
                        albumFragment = LocalAlbumFragment.newInstance(cameraType)
                        transaction.add(
                            R.id.fl_container,
                            albumFragment!!,
                            LocalAlbumFragment::class.java.simpleName
                        )
                    }
                }
            }
            1 -> {
                bar_title.setText(R.string.main_camera)

                if (previewFragment == null) {
                    previewFragment = CameraPreviewFragment.newInstance(cameraType)
                    transaction.add(
                        R.id.fl_container,
                        previewFragment!!,
                        CameraPreviewFragment::class.java.simpleName
                    )
                } else {
                    if (transaction.show(previewFragment!!) == null) {
                        previewFragment = CameraPreviewFragment.newInstance(cameraType)
                        transaction.add(
                            R.id.fl_container,
                            previewFragment!!,
                            CameraPreviewFragment::class.java.simpleName
                        )
                    }
                }
            }
            2 -> {
                bar_title.setText(R.string.main_setting)

                if (settingFragment == null) {
                    settingFragment = MainSettingFragment.newInstance()
                    transaction.add(
                        R.id.fl_container,
                        settingFragment!!,
                        MainSettingFragment::class.java.simpleName
                    )
                } else {
                    if (transaction.show(settingFragment!!) == null) {
                        settingFragment = MainSettingFragment.newInstance()
                        transaction.add(
                            R.id.fl_container,
                            settingFragment!!,
                            MainSettingFragment::class.java.simpleName
                        )
                    }
                }
            }
        }

        /// 记录当前选择的tab
        currentTab = position
        tab_layout.currentTab = currentTab
        // Allowing state loss lets a tab switch after onSaveInstanceState avoid throwing, but that
        // change may then be missing after restore.
        transaction.commitAllowingStateLoss()
    }

    /**
     * 隐藏所有Fragment
     */
    private fun hideAllFragments(transaction: FragmentTransaction) {
        //用于对Fragment执行操作的事务
        albumFragment?.let { transaction.hide(it) }
        previewFragment?.let { transaction.hide(it) }
        settingFragment?.let { transaction.hide(it) }
    }

    override fun onDeviceOnline() {
        super.onDeviceOnline()
        previewFragment?.startPreview()
    }

    override fun onDeviceOffline() {
        super.onDeviceOffline()
        previewFragment?.stopPreview()
    }

    /// 切换横竖屏
    fun toggleOrientation() {
        // Full-size parameters are used for landscape, and the portrait branch overrides them
        // below.
        val previewParams = Constraints.LayoutParams(
            ConstraintLayout.LayoutParams.MATCH_PARENT,
            ConstraintLayout.LayoutParams.MATCH_PARENT
        )
        if (requestedOrientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
            toolbar.visibility = View.GONE
            tab_layout.visibility = View.GONE
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
        } else {
            toolbar.visibility = View.VISIBLE
            tab_layout.visibility = View.VISIBLE
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
            // In portrait the preview takes 35 percent of the parent's height. Height 0 means the
            // size comes from the constraints, which here are all parent edges.
            previewParams.apply {
                height = 0
                matchConstraintPercentHeight = 0.35f
                topToTop = ConstraintLayout.LayoutParams.PARENT_ID
                bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
                leftToLeft = ConstraintLayout.LayoutParams.PARENT_ID
                rightToRight = ConstraintLayout.LayoutParams.PARENT_ID
            }
        }
        // The preview fragment applies these parameters, so its layout follows each orientation
        // change.
        previewFragment?.setPreviewLayout(previewParams)
    }
    override fun onEventMainThread(message: IntHolder) {
        super.onEventMainThread(message)
        // Landscape is undone first, so the screen is back in portrait before any delayed finish.
        if (message.value == 12) {
            if (requestedOrientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                toggleOrientation()
            }
            if (finishAfterDisconnect) {
                // Finishing 300 ms later lets the orientation change and any pending UI work run
                // first.
                Handler().postDelayed({
                    finish()
                }, 300)
            }
        }
    }

}
