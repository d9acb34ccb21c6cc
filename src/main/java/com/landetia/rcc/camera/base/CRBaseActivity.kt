/*
 * A base activity for camera screens. It sets up the layout and title bar, watches Wi-Fi and
 * player broadcasts, and turns connection outcomes into device online and offline handling.
 * onCreate inflates getLayoutId, styles the title bar if there is one, and then runs initData
 * before initView. As a result, wifiHelper and cameraType are still unset while initData runs.
 * While the activity is resumed, a broadcast receiver maps Wi-Fi state and player actions to
 * IntHolder codes, 12 for offline and 13 for online, through postEvent. onEventMainThread handles
 * those codes, updates the app's first-use flag and calls the onDeviceOnline or onDeviceOffline
 * hook. A cameraType of 0 selects the GKDevice branches, and any other value selects the
 * CommunicationService branches.
 */
package com.landetia.rcc.camera.base

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.NetworkInfo
import android.net.wifi.WifiInfo
import android.net.wifi.WifiManager
import android.os.Bundle
import android.os.Environment
import android.os.Handler
import android.os.Parcelable
import android.support.v7.app.AppCompatActivity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.Toast

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

import com.landetia.rcc.R
import com.landetia.rcc.app.CarGuardApp
import com.landetia.rcc.camera.activity.MainCameraActivity
import com.landetia.rcc.camera.c.IntHolder
import com.landetia.rcc.camera.c.SharedPrefs
import com.landetia.rcc.camera.c.StoragePaths
import com.landetia.rcc.camera.c.WifiHelper
import com.landetia.rcc.camera.control.CameraControlManager
import com.landetia.rcc.camera.service.CommunicationService
import com.landetia.rcc.util.Logger
import com.landetia.rcc.util.TitleBarHelper
import com.landetia.rcc.widget.myview.ConfirmDialog
import com.landetia.rcc.widget.myview.MessageDialog
import com.pridetix.GKDevice

import es.dmoral.toasty.Toasty

import java.io.File

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

abstract class CRBaseActivity : AppCompatActivity() {

    /**
     * This is the simple name of the runtime class, so each subclass logs under its own name
     * unless it overrides logTag.
     */
    private val tag: String = this.javaClass.simpleName

    abstract fun getLayoutId(): Int

    abstract fun initData()

    /**
     * This stays null until initView reads camera_type. Every branch compares it with 0, so before
     * initView it is treated as a non-zero type.
     */
    open var cameraType: Int? = null

    /**
     * Collects whatever is passed to addDisposable. onDestroy calls its a() unless isDisposed()
     * already reports true.
     */
    private var disposables: CompositeDisposable = CompositeDisposable()
    private var wifiHelper: WifiHelper? = null
    /**
     * The dialog's callback is bound only when the dialog is created. A second showProgressDialog
     * before hideProgressDialog keeps the first listener and changes only the message.
     */
    private var progressDialog: ConfirmDialog? = null
    private var loadingDialog: MessageDialog? = null

    open val logTag: String
        get() = tag

    fun logTag(): String = logTag

    fun cameraType(): Int? = cameraType

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The content view must be set first, because the title bar lookup below searches it.
        setContentView(getLayoutId())

        val llTitle = findViewById<LinearLayout>(R.id.layout_title_bar)
        // Layouts without a layout_title_bar view skip status bar styling.
        if (llTitle != null) {
            TitleBarHelper.setStatusBar(this)
            TitleBarHelper.setStatusBar(this, llTitle)
        }

        initData()
        initView()
    }

    open fun initView() {
        wifiHelper = WifiHelper.getInstance(this)
        // A missing key yields 0, which selects the GKDevice branches below.
        cameraType = SharedPrefs.getPrefs(this).getInt("camera_type", 0)
        var ivLeftBtn = findViewById<ImageView>(R.id.left_btn)
        if (ivLeftBtn != null) {
            ivLeftBtn.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    finish()
                }
            })
        }

    }

    override fun onResume() {
        super.onResume()
        // The receiver is registered in onResume and unregistered in onPause, so broadcasts are
        // handled only while this activity is in the foreground. The two calls must stay paired,
        // because unregisterReceiver throws for a receiver that is not registered.
        val intentFilter = IntentFilter("android.net.wifi.STATE_CHANGE")
        intentFilter.addAction("com.cwits.wificar.player_device_connection_error")
        intentFilter.addAction("com.cwits.wificar.player_reject_connection")
        intentFilter.addAction("com.cwits.wificar.player_request_ui_description")

        registerReceiver(broadcastReceiver, intentFilter)

        EventBus.getDefault().register(this)
    }

    override fun onPause() {
        super.onPause()
        unregisterReceiver(broadcastReceiver)
        EventBus.getDefault().unregister(this)
    }

    /**
     * 添加事件订阅
     */
    fun addDisposable(disposable: Disposable) {
        disposables.add(disposable)
    }

    override fun onDestroy() {
        super.onDestroy()
        if (!disposables.isDisposed()) {
            disposables.dispose()
        }
    }

    /**
     * The extras are copied into the intent only when a bundle is given. The new activity starts
     * on top of this one, which is not finished.
     */
    open fun jumpToActivity(clazz: Class<*>, bundle: Bundle? = null) {
        val intent = Intent()
        intent.setClass(this, clazz)
        if (bundle != null) {
            intent.putExtras(bundle)
        }
        startActivity(intent)
    }

    open fun showToast(res: Int) {
        Toast.makeText(this, res, Toast.LENGTH_SHORT).show()
    }

    /**
     * One MessageDialog is reused. Calling again while it is held only replaces the text, and the
     * default text is the loading string.
     */
    fun showLoading(content: String = getString(R.string.loading)) {
        if (loadingDialog == null) {
            loadingDialog = MessageDialog(this)
        }
        loadingDialog?.setMessage(content)
        loadingDialog?.show()
    }

    open fun onDeviceOnline() {

    }

    open fun onDeviceOffline() {

    }

    /**
     * This does nothing if no dialog is held. The dialog is dropped, so the next showLoading
     * builds a new one.
     */
    fun hideLoading() {
        loadingDialog?.dismiss()
        loadingDialog = null
    }

    fun showProgressDialog(content: String, listener: ConfirmDialog.Callback) {
        if (progressDialog == null) {
            progressDialog = ConfirmDialog(this, listener)
        }
        progressDialog?.setMessage(content)
        progressDialog?.show()
    }

    fun hideProgressDialog() {
        progressDialog?.dismiss()
        progressDialog = null
    }

    fun showResult(result: Boolean) {
        if (result) {
            showToast(R.string.operate_success)
        } else {
            showToast(R.string.operate_failed)
        }
    }

    private val broadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            // The intent may be null. A null or unlisted action falls through with no effect.
            when (intent?.action) {
                "android.net.wifi.STATE_CHANGE" -> {
                    val wifiManager = application.getSystemService(Context.WIFI_SERVICE) as? WifiManager
                    var wifiInfo: WifiInfo? = wifiManager?.getConnectionInfo()
                    var wifiNetInfo = intent?.getParcelableExtra<Parcelable>(WifiManager.EXTRA_NETWORK_INFO) as? NetworkInfo
                    // Android usually reports the SSID wrapped in double quotes. Stripping them
                    // lets the substring match work, so a quoted DVR_WIFI_01 becomes DVR_WIFI_01.
                    var ssid = wifiInfo?.ssid?.replace("\"", "")
                    Logger.info(logTag, "current wifi ssid = $ssid.....wifi state = ${wifiNetInfo?.state}")
                    // The !! on wifiInfo below relies on this guard, because a non-empty ssid
                    // could only come from a non-null wifiInfo.
                    if (wifiNetInfo == null || ssid.isNullOrEmpty()) {
                        return
                    }

                    Logger.info(logTag, "current wifi ssid = " + ssid + ".....wifi networkId = " + wifiInfo?.networkId)

                    // The checks below are separate ifs, so one broadcast can trigger several of
                    // them. The connection starts only while isFirstUse is false. The 13 handler
                    // sets that flag to true, so an online device is not connected again by
                    // repeated broadcasts.
                    if (wifiNetInfo.isConnected && wifiInfo!!.networkId >= 0 && matchesCameraSsid(ssid) && !CarGuardApp.getApp().isFirstUse()) {
                        Logger.info(logTag, "rcc camera is connect")
                        startConnection()
                    }

                    // The connecting dialog shown here is closed by any 12 or 13 event, or by the
                    // two error broadcasts.
                    if (wifiNetInfo.state == NetworkInfo.State.CONNECTING && wifiInfo!!.networkId >= 0 && matchesCameraSsid(ssid) && !CarGuardApp.getApp().isFirstUse()) {
                        Logger.info(logTag, "正在连接设备.....")
                        showLoading(getString(R.string.camera_connecting))
                    }

                    // Joining any other network is handled as the camera going offline.
                    if (wifiNetInfo.state == NetworkInfo.State.CONNECTING && wifiInfo!!.networkId >= 0 && !matchesCameraSsid(ssid)) {
                        Logger.info(logTag, "正在连接其他wifi设备.....")
                        postEvent(12)
                    }

                    // Losing a camera SSID posts 12 whatever the first-use flag is.
                    if (wifiNetInfo.state == NetworkInfo.State.DISCONNECTED && wifiInfo!!.networkId >= 0 && matchesCameraSsid(ssid)) {
                        Logger.warn(logTag, "设备已断开连接.....")
                        postEvent(12)
                    }

                    // A networkId of -1 means no configured network is active. For example, the
                    // hotspot drops after a 13, so the state is DISCONNECTED, the id is -1 and the
                    // flag is true, and 12 is posted.
                    if (wifiNetInfo.state == NetworkInfo.State.DISCONNECTED && wifiInfo!!.networkId == -1 && CarGuardApp.getApp().isFirstUse()) {
                        Logger.warn(logTag, "111111...设备已断连接  离线状态.....")
                        postEvent(12)
                    }

                }

                "com.cwits.wificar.player_device_connection_error" -> { //socket连接错误
                    // A socket error and a rejection (the branch below) are handled the same way.
                    // Each closes the loading dialog, builds a Toasty with its own string and
                    // posts 12, so the screen falls back to MainCameraActivity.
                    Logger.warn(logTag, "socket连接错误.....")
                    hideLoading()
                    Toasty.error(context!!, this@CRBaseActivity.getString(R.string.connect_failed)).show()
                    postEvent(12)
                }

                "com.cwits.wificar.player_reject_connection" -> { //连接被拒绝了
                    Logger.warn(logTag, "设备正忙 拒绝连接.....")
                    hideLoading()
                    Toasty.error(context!!, this@CRBaseActivity.getString(R.string.device_busy)).show()
                    postEvent(12)
                }

                "com.cwits.wificar.player_request_ui_description" -> { //接收到设备描述信息
                    // Receiving the device description is the only route to code 13.
                    postEvent(13)
                }
            }
        }
    }

    /**
     * Matching is a case-sensitive substring test. For example, ssid UBI_1234 matches when
     * cameraType is 0 but not when it is 1.
     */
    private fun matchesCameraSsid(ssid: String): Boolean {
        var keys = if (cameraType == 0)
            "DVR_WIFI,UBI"
        else "wifi_camera_,168CarDVR-"

        var ks = keys.split(",")
        for (k in ks) {
            if (ssid.contains(k)) {
                return true
            }
        }
        return false
    }

    /**
     * For type 0, the GKDevice singleton is marked connected. Other types start
     * CommunicationService with command 1.
     */
    private fun startConnection() {
        if (cameraType == 0) {
            GKDevice.getInstance().setConnected(true)
        } else {
            startCommunicationService(1)
        }
    }


    /**
     * The command travels in the service_command extra. startService delivers it even when the
     * service is already running.
     */
    private fun startCommunicationService(command: Int) {
        val intent = Intent(this, CommunicationService::class.java)
        intent.putExtra("service_command", command)
        startService(intent)
    }

    /**
     * The first-use flag is cleared first, so that the next camera connection can call
     * startConnection again. Network removal runs 300 ms later on a Handler bound to the calling
     * thread's looper.
     */
    open fun disconnectDevice() {
        CarGuardApp.getApp().setFirstUse(false)
        if (cameraType == 0) {
            GKDevice.getInstance().setConnected(false)
        } else {
            CameraControlManager.getInstance().sendCommand("1", "0034", "1")
            // Command 2 is sent only to a running service, so a stopped service is not started
            // just to receive it.
            if (CommunicationService.isRunning()) {
                startCommunicationService(2)
            }
        }

        Handler().postDelayed(object : Runnable {
            override fun run() {
                removeCurrentWifi()
            }
        }, 300)
    }

    /**
     * 移除wifi网络
     */
    fun removeCurrentWifi(): Boolean {
        // wifiHelper is null until initView runs. In that case wifiInfo is null and the method
        // returns false.
        val wifiInfo = wifiHelper?.getConnectionInfo()
        var mCurrentSSID: String? =
                if (wifiInfo != null)
                    wifiInfo.ssid?.replace("\"", "")
                else null

        //移除DVR_WIFI，UBI，wifi_camera_，168CarDVR-的wifi连接
        var flag = false
        if (wifiInfo != null && !mCurrentSSID.isNullOrEmpty()) {
            var keys = "DVR_WIFI,UBI,wifi_camera_,168CarDVR-"
            for (k in keys.split(",")) {
                // Both cameraType prefix sets are checked here, whatever the current type is. The
                // third argument makes the match case-sensitive.
                if (mCurrentSSID!!.contains(k, false)) {
                    flag = true
                    break
                }
            }

            Logger.info(logTag, "移除当前wifi网络...flag = $flag.>>..networkId = ${wifiInfo?.networkId}")

            // The saved network is removed and then disabled by id. The return value reflects only
            // the SSID match, not the outcome of these calls.
            if (flag) {
                wifiHelper?.removeNetwork(wifiInfo!!.getNetworkId())
                wifiHelper?.disableNetwork(wifiInfo!!.getNetworkId())
            }

            return flag
        }
        return false
    }

    /**
     * IntHolder is the payload type that onEventMainThread takes.
     */
    private fun postEvent(flag: Int) {
        val event = IntHolder()
        event.value = flag
        EventBus.getDefault().post(event)
    }

    /**
     * This does nothing unless external storage is mounted. Type 0 creates the four GK_*
     * directories and other types create the four CAR_* ones. mkdirs also creates missing parents,
     * and its result is only logged.
     */
    fun createStorageDirs() {
        val state = Environment.getExternalStorageState()
        if (Environment.MEDIA_MOUNTED == state) {
            // This is built for both types but used only in the type 0 branch.
            val cacheDir = File(StoragePaths.gkImageDir)
            if (cameraType == 0) {
                if (!cacheDir.exists()) {
                    val isCreate = cacheDir.mkdirs()
                    Logger.verbose(logTag, "创建 文件夹 result = $isCreate")
                }
                val rcVideoDir = File(StoragePaths.gkCycleVideoDir)
                if (!rcVideoDir.exists()) {
                    val isCreate = rcVideoDir.mkdirs()
                    Logger.verbose(logTag, "创建 文件夹 result = $isCreate")
                }
                var mergeVideoDir = File(StoragePaths.gkMergeVideoDir)
                if (!mergeVideoDir.exists()) {
                    val isCreate = mergeVideoDir.mkdirs()
                    Logger.verbose(logTag, "创建 文件夹 result = $isCreate")
                }

                val rccCacheDir = File(StoragePaths.gkCacheDir)
                if (!rccCacheDir.exists()) {
                    val isCreate = rccCacheDir.mkdirs()
                    Logger.verbose(logTag, "创建 文件夹 result = $isCreate")
                }
            } else {
                val carImageDir = File(StoragePaths.carImageDir)
                if (!carImageDir.exists()) {
                    val isCreate = carImageDir.mkdirs()
                    Logger.verbose(logTag, "创建 文件夹 result = $isCreate")
                }

                val carVideoDir = File(StoragePaths.carCycleVideoDir)
                if (!carVideoDir.exists()) {
                    val isCreate = carVideoDir.mkdirs()
                    Logger.verbose(logTag, "创建 文件夹 result = $isCreate")
                }

                val carMergeVideoDir = File(StoragePaths.carMergeVideoDir)
                if (!carMergeVideoDir.exists()) {
                    val isCreate = carMergeVideoDir.mkdirs()
                    Logger.verbose(logTag, "创建 文件夹 result = $isCreate")
                }

                val xpgCacheDir = File(StoragePaths.carCacheDir)
                if (!xpgCacheDir.exists()) {
                    val isCreate = xpgCacheDir.mkdirs()
                    Logger.verbose(logTag, "创建 文件夹 result = $isCreate")
                }
            }
        }

    }

    /**
     * Runs on the main thread, so the dialog and activity calls below run on the UI thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    open fun onEventMainThread(message: IntHolder) {
        // Values other than 12 and 13 are ignored.
        when (message.value) {
            12 -> {
                Logger.warn(logTag, "设备离线。。。。。")
                hideLoading()
                // Clearing the flag re-arms startConnection for the next time the camera Wi-Fi
                // connects.
                CarGuardApp.getApp().setFirstUse(false)
                onDeviceOffline()
                // Each screen other than MainCameraActivity that receives 12 starts a new
                // MainCameraActivity and does not finish itself.
                if (this !is MainCameraActivity) {
                    jumpToActivity(MainCameraActivity::class.java)
                }
            }
            13 -> {
                Logger.info(logTag, "设备上线。。。。")
                hideLoading()
                // Setting the flag stops later connected broadcasts from calling startConnection
                // again.
                CarGuardApp.getApp().setFirstUse(true)
                onDeviceOnline()
            }
        }
    }
}
