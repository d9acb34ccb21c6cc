/*
 * Shows three device actions (SD card format, factory reset, firmware version) and runs each
 * against the camera by one of two routes, chosen by cameraType. When cameraType is 0, the route
 * is CameraDeviceRx calls whose subscriptions go to addDisposable. Otherwise a command is sent
 * through CameraControlManager, and the reply arrives later as a broadcast handled by receiver.
 * The receiver is registered in onResume and unregistered in onPause, so replies that come while
 * the activity is paused are not handled. Both routes write the firmware version into the matching
 * SettingItem and refresh the adapter. A successful reset ends in restartDevice, which disconnects
 * and closes the screen.
 */
package com.landetia.rcc.camera.activity

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Handler
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.functions.Action
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function
import io.reactivex.functions.Predicate
import com.landetia.rcc.R
import com.landetia.rcc.camera.entity.SettingItem
import com.landetia.rcc.camera.adapter.QuickAdapter
import com.landetia.rcc.camera.base.CRBaseActivity
import com.landetia.rcc.camera.control.CameraControlManager
import com.landetia.rcc.camera.control.CameraDeviceRx
import com.landetia.rcc.camera.view.RecyclerViewDivider
import com.landetia.rcc.util.Logger
import com.landetia.rcc.widget.myview.ConfirmDialog
import com.pridetix.GKFireware
import com.jieli.lib.stream.beans.StateInfo
import es.dmoral.toasty.Toasty
import java.util.concurrent.TimeUnit

class DeviceSettingActivity : CRBaseActivity(), QuickAdapter.ItemClickListener {

    override fun getLayoutId(): Int = R.layout.activity_record_setting
    /**
     * The list order is also the adapter order, because onItemClick looks items up by the clicked
     * position.
     */
    private val settingItems = arrayListOf(
            SettingItem(R.string.format, R.drawable.cr_sd_format),
            SettingItem(R.string.reset, R.drawable.cr_factory_reset),
            SettingItem(R.string.firmware_version, R.drawable.cr_firmware_version))

    override fun initData() {
        findViewById<TextView>(R.id.bar_title).setText(R.string.device_setting)
        findViewById<RecyclerView>(R.id.record_setting_list).setHasFixedSize(true)
        findViewById<RecyclerView>(R.id.record_setting_list).layoutManager = LinearLayoutManager(this)
        val adapter = object : QuickAdapter<SettingItem>(settingItems){

            override fun getLayoutId(position: Int): Int {
                return R.layout.item_cr_setting
            }

            override fun convert(holder: QuickAdapter.VH, data: SettingItem, position: Int) {
                (holder.getView(R.id.setting_icon) as ImageView).setImageResource(data.icon)
                (holder.getView(R.id.setting_title) as TextView).setText(data.title)
                // Only the firmware version item ever gets content, so the other rows always hide
                // their content text.
                if (data.content == null|| data.content!!.isEmpty()) {
                    holder.getView(R.id.setting_content).visibility = View.GONE
                }else {
                    holder.getView(R.id.setting_content).visibility = View.VISIBLE
                    (holder.getView(R.id.setting_content) as TextView).text = data.content
                }
            }

            // Row clicks are routed back to the activity's onItemClick.
            override val onItemClickListener: QuickAdapter.ItemClickListener? get() {
                return this@DeviceSettingActivity
            }
        }
        findViewById<RecyclerView>(R.id.record_setting_list).adapter = adapter
        findViewById<RecyclerView>(R.id.record_setting_list).addItemDecoration(RecyclerViewDivider(this))
    }

    override fun initView() {
        super.initView()
        loadFirmwareVersion()
    }

    override fun onResume() {
        super.onResume()
        val filter = IntentFilter("com.cwits.wificar.player_get_recording_status")
        filter.addAction("com.cwits.wificar.player_format_sdcard")
        filter.addAction("com.cwits.wificar.player_reset_device")
        filter.addAction("com.cwits.wificar.player_get_version_info")
        registerReceiver(receiver, filter)
    }

    override fun onPause() {
        super.onPause()
        unregisterReceiver(receiver)
    }

    override fun onItemClick(view: View, position: Int) {
        // Branches on the item's title resource id. The firmware version row has no branch, so
        // clicking it does nothing.
        when(settingItems[position].title){
            R.string.format->{
                var title = getString(R.string.confirm_format_sd)
                // onRetry is the confirm button of the dialog: it closes the dialog and then
                // starts the operation.
                CRBaseActivity@showProgressDialog(title, object : ConfirmDialog.Callback {
                    override fun onRetry() {
                        hideProgressDialog()
                        formatSdCard()
                    }

                    override fun onCancel2() {
                        hideProgressDialog()
                    }
                })
            }
            R.string.reset->{
                var title: String = getString(R.string.confirm_reset_device)
                CRBaseActivity@showProgressDialog(title, object : ConfirmDialog.Callback {
                    override fun onRetry() {
                        hideProgressDialog()
                        resetDevice()
                    }

                    override fun onCancel2() {
                        hideProgressDialog()
                    }
                })
            }
        }
    }

    /**
     * 格式化
     */
    private fun formatSdCard() {
        var title: String = getString(R.string.sd_formatting)
        // The string resource takes a number placeholder, so the progress shows 0 until the first
        // percent arrives.
        showLoading(String.format(title, 0))
        val curLinkMode = cameraType
        // On this route completion is reported only by the format broadcast in receiver, and there
        // is no failure path.
        if (curLinkMode == null || curLinkMode != 0) {
            CameraControlManager.getInstance().sendCommand("1", "0010", "1")
        }else {
            // setSdCardFormat emits a Boolean, and SdFormatFlow turns true into polled percents.
            // For example, 37 updates the loading text to 37, and 100 is shown before the stream
            // completes into the success toast. False, or any error, reaches the error consumer
            // and shows the failure toast.
            val flowable = CameraDeviceRx.setSdCardFormat()
                    .flatMap(SdFormatFlow)
                    .subscribe(Consumer<Int> { percent ->
                        showLoading(String.format(getString(R.string.sd_formatting), percent))
                    }, Consumer<Throwable> {
                        hideLoading()
                        Toasty.error(this, getString(R.string.format_failed)).show()
                    }, Action {
                        hideLoading()
                        Toasty.success(this, getString(R.string.format_success)).show()
                    })
            addDisposable(flowable)
        }
    }

    /**
     * 恢复设置
     */
    private fun resetDevice() {
        showLoading(getString(R.string.reset_now))
        val curLinkMode = cameraType
        if (curLinkMode == null || curLinkMode != 0) {
            // The reset broadcast answers this command; receiver then sends one more command and
            // calls restartDevice.
            CameraControlManager.getInstance().sendCommand("1", "0004", "1")
        } else {
            // On true the loading dialog stays up, because restartDevice takes it over. False and
            // errors hide it and show the failure toast.
            val flowable = CameraDeviceRx.setDefaultFactory2().subscribe(Consumer<Boolean> { success ->
                if (success) {
                    restartDevice()
                }else {
                    hideLoading()
                    Toasty.error(this, getString(R.string.reset_failed)).show()
                }
            }, Consumer<Throwable> {
                hideLoading()
                Toasty.error(this, getString(R.string.reset_failed)).show()
            })
            addDisposable(flowable)
        }
    }

    /**
     * 加载固件版本
     */
    private fun loadFirmwareVersion() {
        val curLinkMode = cameraType
        if (curLinkMode == null || curLinkMode != 0) {
            // The version comes back in the get_version_info broadcast, where param[0] is written
            // into the firmware item.
            CameraControlManager.getInstance().sendCommand("2", "0550", "0")
        } else {
            showLoading()
            val flowable = CameraDeviceRx.getDeviceSoftVersion2().subscribe(Consumer<GKFireware> { fireware ->
                hideLoading()
                settingItems.forEach {
                    if (it.title == R.string.firmware_version){
                        // Kotlin's String(ByteArray) decodes the version bytes as UTF-8.
                        it.content = String(fireware.__version)
                        // notifyDataSetChanged rebinds every row, so convert now shows the content
                        // under the firmware title.
                        findViewById<RecyclerView>(R.id.record_setting_list).adapter?.notifyDataSetChanged()
                    }
                }
            }, Consumer<Throwable> {
                Logger.error(logTag, "获取固件版本出错>>>")
                hideLoading()
            })
            addDisposable(flowable)
        }
    }

    /**
     * The loading text changes 1000 ms after the call. After 10000 ms more, the loading is hidden,
     * the device is disconnected and the activity finishes, about 11 seconds in total.
     */
    private fun restartDevice() {
        Handler().postDelayed({
            showLoading(getString(R.string.restart_now))
            Handler().postDelayed({
                hideLoading()
                disconnectDevice()
                finish()
            }, 10000)
        }, 1000)
    }

    /**
     * 格式化回调
     */
    private val receiver = object : BroadcastReceiver(){
        override fun onReceive(context: Context?, intent: Intent?) {
            val action = intent?.action
            when (action) {
                "com.cwits.wificar.player_format_sdcard" -> {
                    // Waits 1000 ms before hiding the loading dialog and reporting success.
                    Handler().postDelayed({
                        hideLoading()
                        Toasty.success(this@DeviceSettingActivity, getString(R.string.format_success)).show()
                    }, 1000)
                }
                "com.cwits.wificar.player_reset_device" -> {
                    CameraControlManager.getInstance().sendCommand("1", "0035", "1")
                    restartDevice()
                }
                "com.cwits.wificar.player_get_version_info" -> {
                    // The cast requires the extra to be a StateInfo, and param needs at least one
                    // element.
                    val stateInfo = intent!!.getSerializableExtra("get_version_info") as StateInfo
                    settingItems.forEach {
                        if (it.title == R.string.firmware_version){
                            it.content = stateInfo.param[0]
                            findViewById<RecyclerView>(R.id.record_setting_list).adapter?.notifyDataSetChanged()
                        }
                    }
                }
            }
        }
    }

    /**
     * format observable 实现
     */
    private object SdFormatFlow: Function<Boolean, Observable<Int>> {
        override fun apply(o: Boolean): Observable<Int> {
            return buildFormatObservable(o)
        }

        /**
         * True starts the percent polling. False throws inside flatMap, and RxJava delivers that
         * as onError to the subscriber in formatSdCard.
         */
        private fun buildFormatObservable(formatResult: Boolean): Observable<Int> {
            if (formatResult) {
                // repeatWhen resubscribes to getSdCardFormatPercent each time it completes, so
                // every round is one fresh progress query. takeUntil emits the first value of 100
                // or more and then completes the whole chain.
                return CameraDeviceRx.getSdCardFormatPercent().repeatWhen(DelayTransform)
                        .takeUntil(CountPredicate)
            }
            throw NullPointerException()
        }

        /**
         * Delays each completion signal by 100 ms, so progress queries are spaced at least that
         * far apart.
         */
        private object DelayTransform: Function<Observable<Any>, ObservableSource<*>> {
            override fun apply(it: Observable<Any>): Observable<Any> {
                return it.delay(100, TimeUnit.MILLISECONDS)
            }
        }

        private object CountPredicate: Predicate<Any> {
            override fun test(o: Any): Boolean {
                // Any Number type is accepted. For example, 99 keeps polling and 100 or 120 ends
                // it.
                return isCountReady((o as Number).toInt())
            }

            private fun isCountReady(count: Int): Boolean {
                return count>=100
            }
        }
    }
}
