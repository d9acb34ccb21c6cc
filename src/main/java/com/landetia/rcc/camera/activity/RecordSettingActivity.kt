/*
 * Shows and edits a camera's recording settings as a list, taking one of two device paths chosen
 * by cameraType(). When it is 0, values are read and written through CameraDeviceRx request
 * chains; for any other type, CameraControlManager.sendCommand fires string commands and the
 * replies arrive later as broadcasts handled by statusReceiver. settingItems is the shared state:
 * built once, filled in place by loaders, the receiver and apply chains, and then redrawn through
 * notifyDataSetChanged. A row tap leads to onItemClick, then findSelectedIndex, then
 * showChoiceDialog, and finally applySetting, with the chosen value held in selectedIndex between
 * the dialog and the apply step.
 */
package com.landetia.rcc.camera.activity

import android.content.BroadcastReceiver
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.IntentFilter
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.ImageView
import android.widget.Switch
import android.widget.TextView
import com.landetia.rcc.R
import com.landetia.rcc.camera.bean.SettingItem
import com.landetia.rcc.camera.adapter.QuickAdapter
import com.landetia.rcc.camera.base.CRBaseActivity
import com.landetia.rcc.camera.control.CameraControlManager
import com.landetia.rcc.camera.control.CameraDeviceRx
import com.landetia.rcc.camera.view.RecyclerViewDivider
import com.landetia.rcc.util.Logger
import com.pridetix.GKAudioInfo
import com.pridetix.GKISPInfo
import com.pridetix.GKRecordTime
import com.pridetix.GKSensor
import com.jieli.lib.stream.beans.StateInfo
import io.reactivex.functions.Consumer

/**
 * 录像设置界面
 */
class RecordSettingActivity : CRBaseActivity(), QuickAdapter.ItemClickListener {

    override fun getLayoutId() = R.layout.activity_record_setting
    // 默认支持的所有Item
    private val defaultSettings: ArrayList<SettingItem> = arrayListOf(
            SettingItem(R.string.record_mode, R.drawable.cr_record_mode, R.string.mode_auto),
            SettingItem(R.string.audio_switch, R.drawable.cr_audio_switch, null),
            SettingItem(R.string.resolution, R.drawable.cr_resolution, R.string.resolution_720),
            SettingItem(R.string.record_duration, R.drawable.cr_record_duration, R.string.min_one),
            SettingItem(R.string.sensitivity, R.drawable.cr_sensitivity, R.string.set_low),
            SettingItem(R.string.mirror, R.drawable.cr_setting_mirror, R.string.close))

    /**
     * Rows actually shown, in the same order as defaultSettings, because onItemClick maps
     * positions to settings: 0 record mode, 1 audio switch, 2 resolution, 3 duration, 4
     * sensitivity, 5 mirror. Each item's content holds a string resource id for the current value,
     * and a null content marks the row as a switch.
     */
    private val settingItems: ArrayList<SettingItem> = ArrayList()

    /**
     * Only sets the bar title; list setup and loading happen in initView.
     */
    override fun initData() {
        findViewById<TextView>(R.id.bar_title).setText(R.string.record_setting)

    }

    /**
     * setupRecyclerView must run before loadSettings, because updateItemValue only changes items
     * already in settingItems; loaded values would otherwise match no row and be lost.
     */
    override fun initView() {
        super.initView()
        setupRecyclerView()
        loadSettings()
    }

    /**
     * The receiver is registered only while resumed, so broadcast replies that arrive while paused
     * are not applied to the list.
     */
    override fun onResume() {
        super.onResume()
        val intentFilter = IntentFilter("com.cwits.wificar.player_get_recording_voice_status");
        intentFilter.addAction("com.cwits.wificar.player_get_video_size_status")
        intentFilter.addAction("com.cwits.wificar.player_get_looprecord_status")
        intentFilter.addAction("com.cwits.wificar.player_get_heary_status")
        registerReceiver(statusReceiver, intentFilter)
    }

    /**
     * Pairs with the registration in onResume; each register is matched by one unregister.
     */
    override fun onPause() {
        super.onPause()
        unregisterReceiver(statusReceiver)
    }

    /**
     * 初始化列表
     */
    private fun setupRecyclerView() {
        // Non-zero camera types keep the first four rows (record mode, audio, resolution,
        // duration), so positions 4 and 5 are reachable only when the type is 0.
        if (cameraType() != 0) {
            settingItems.addAll(defaultSettings.subList(0, 4))
        } else {
            settingItems.addAll(defaultSettings)
        }
        findViewById<RecyclerView>(R.id.record_setting_list).setHasFixedSize(true)
        findViewById<RecyclerView>(R.id.record_setting_list).layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.record_setting_list).adapter = object : QuickAdapter<SettingItem>(settingItems) {

            // Binds one row: a row with a value shows text and an arrow for the choice dialog,
            // while a row without one (only the audio switch) shows a Switch instead.
            override fun convert(holder: VH, item: SettingItem, position: Int) {
                (holder.getView(R.id.setting_icon) as ImageView).setImageResource(item.icon)
                (holder.getView(R.id.setting_title) as TextView).setText(item.title)
                if (item.content != null) {
                    (holder.getView(R.id.setting_content) as TextView).setText(item.content!!)
                    holder.getView(R.id.setting_switch).setVisibility(View.GONE)
                    holder.getView(R.id.setting_arrow).setVisibility(View.VISIBLE)
                    holder.getView(R.id.setting_content).setVisibility(View.VISIBLE)
                } else {
                    holder.getView(R.id.setting_arrow).setVisibility(View.GONE)
                    holder.getView(R.id.setting_content).setVisibility(View.GONE)
                    holder.getView(R.id.setting_switch).setVisibility(View.VISIBLE)
                    // The safe cast leaves the row without a listener if the view is not a Switch.
                    val switch = holder.getView(R.id.setting_switch) as? Switch

                    switch?.let {
                        // 待状态刷新后 更新
                        switch.isChecked = item.checked
                        // 录音开关
                        switch.setOnClickListener { _ ->
                            if (cameraType() != 0) {
                                // Command 3101 takes "1" for on; the reply comes back through the
                                // recording-voice broadcast, where "1" also means checked.
                                val enable = if (switch.isChecked) "1" else "0"
                                CameraControlManager.getInstance().sendCommand("1", "3101", enable)
                            } else {
                                // Read-modify-write: fetches the current audio info, flips only
                                // the record status, writes the whole object back, shows the write
                                // result, then reads again so the Switch reflects what the device
                                // really stored.
                                var disposable = CameraDeviceRx.getAudioInfo2()
                                        .flatMap { audioInfo ->
                                            if (switch.isChecked) {
                                                // For this device, 0 means recording audio is on and
                                                // 1 means off, the reverse of the "1"/"0" command
                                                // path.
                                                audioInfo.__record_status = 0
                                            } else {
                                                audioInfo.__record_status = 1
                                            }
                                            return@flatMap CameraDeviceRx.setAudioInfo2(audioInfo)
                                        }
                                        .flatMap {
                                            this@RecordSettingActivity.showResult(it)
                                            return@flatMap CameraDeviceRx.getAudioInfo2() }
                                        .subscribe(
                                                Consumer<GKAudioInfo> {
                                                    // Sets the row from the re-read value and redraws,
                                                    // which also corrects the Switch if the write did
                                                    // not take effect.
                                                    item.checked = it.__record_status == 0
                                                    notifyDataSetChanged()
                                                },
                                                Consumer<Throwable> { Logger.error(logTag(), "获取 录音状态 出错") })
                                // Registers the subscription with the base class so it can be
                                // disposed of with the screen.
                                this@RecordSettingActivity.addDisposable(disposable)
                            }
                        }
                    }
                }
            }

            // Every row tap goes to the activity's onItemClick.
            override val onItemClickListener: ItemClickListener get() {
                return this@RecordSettingActivity
            }

            // All rows share one layout; convert switches views on or off inside it.
            override fun getLayoutId(position: Int): Int {
                return R.layout.item_cr_setting
            }
        }
        findViewById<RecyclerView>(R.id.record_setting_list).addItemDecoration(RecyclerViewDivider(this))
    }

    /**
     * For non-zero types this only sends three queries; values arrive later through
     * statusReceiver. For type 0 it runs a sequential chain in which each step fills rows and
     * requests the next value, with a single redraw at the end. An error at any step skips the
     * rest, logs, and hides the loading view, leaving the rows updated so far undrawn until the
     * next notify.
     */
    private fun loadSettings() {
        if (cameraType() != 0) {
            CameraControlManager.getInstance().sendCommand("1", "2000")  // 分辨率
            CameraControlManager.getInstance().sendCommand("1", "2002")  // 录像时长
            CameraControlManager.getInstance().sendCommand("1", "3101")  // 录音状态
        } else {
            // Matched by hideLoading in both the success and error consumers below.
            showLoading()
            val disposable = CameraDeviceRx.getAutoRecordStartup2()  // 录像模式
                    .flatMap {
                        // The returned mode is used directly as an index into R.array.record_mode.
                        updateItemValue(R.string.record_mode, R.array.record_mode, it)
                        return@flatMap CameraDeviceRx.getAudioInfo2()
                    }
                    .flatMap {
                        for (item in settingItems) {
                            if (item.title == R.string.audio_switch) {
                                // Same convention as the switch handler: status 0 means the audio
                                // switch is on.
                                item.checked = it.__record_status == 0
                            }
                        }
                        return@flatMap CameraDeviceRx.getRecordTime2()
                    }
                    .flatMap {
                        // One record-time object carries both the resolution and duration indexes.
                        updateItemValue(R.string.resolution, R.array.resolution_23, it.__resolution)
                        updateItemValue(R.string.record_duration, R.array.record_duration_23, it.__time)
                        return@flatMap CameraDeviceRx.getSensor2()
                    }
                    .flatMap {
                        updateItemValue(R.string.sensitivity, R.array.sensitivity, it.__lever)
                        return@flatMap CameraDeviceRx.getIspInfo()
                    }
                    .subscribe(
                            Consumer<GKISPInfo> {
                                // Last step of the chain; this one notify redraws every value
                                // filled by the earlier steps.
                                updateItemValue(R.string.mirror, R.array.mirror, it.__image_mir)
                                findViewById<RecyclerView>(R.id.record_setting_list).adapter?.notifyDataSetChanged()
                                hideLoading()
                            },
                            Consumer<Throwable> {
                                Logger.error(logTag(), "获取 ISP 出错")
                                hideLoading()
                            }
                    )
            addDisposable(disposable)

        }
    }

    /**
     * Turns a device index into a display value: it takes the resource id at that index of the
     * typed array and stores it as content on every item with the given title. For example, index
     * 1 in R.array.record_duration_23 sets the duration row's content to the second entry's string
     * id. getResourceId returns 0 when that entry is not a resource.
     */
    private fun updateItemValue(titleId: Int, arrayId: Int, index: Int) {
        val tArray = resources.obtainTypedArray(arrayId)
        for (item in settingItems) {
            if (item.title == titleId) {
                item.content = tArray.getResourceId(index, 0)
            }
        }
        // TypedArray must be recycled after use; it is released only after the loop finishes.
        tArray.recycle()
    }


    /**
     * Position 1 is the audio row, which is handled by its Switch, so tapping it opens no dialog.
     */
    override fun onItemClick(view: View, position: Int) {
        if (position == 1) {
            return
        }
        // 该类型设备不支持录像模式设置
        if (cameraType() == 1 && position == 0) {
            showToast(R.string.camera_not_support)
            return
        }
        // Picks the label array for the dialog. Resolution and duration use the _24 arrays for
        // non-zero types and the _23 arrays for type 0, matching the arrays used when their values
        // are loaded.
        var arrayId = R.array.record_mode
        if (position != 0) {
            when (position) {
                2 -> {
                    if (cameraType() != 0) {
                        arrayId = R.array.resolution_24
                    } else {
                        arrayId = R.array.resolution_23
                    }
                }
                3 -> {
                    if (cameraType() != 0) {
                        arrayId = R.array.record_duration_24
                    } else {
                        arrayId = R.array.record_duration_23
                    }
                }
                4 -> {
                    arrayId = R.array.sensitivity
                }
                5 -> {
                    arrayId = R.array.mirror
                }
            }
        }
        val items = resources.getStringArray(arrayId)
        val title = settingItems[position].title
        // Preselects the dialog entry whose label equals the row's current text.
        val checkedItem = findSelectedIndex(title,arrayId)
        showChoiceDialog(title, items, checkedItem)
    }

    /**
     * selectedIndex starts at the preselected entry, so confirming without a tap re-applies the
     * current value; cancel does nothing.
     */
    private fun showChoiceDialog(title: Int, items: Array<String>, checkedItem: Int) {
        selectedIndex = checkedItem
        android.support.v7.app.AlertDialog.Builder(this)
                .setTitle(title)
                .setSingleChoiceItems(items, checkedItem, DialogInterface.OnClickListener() { dialog, which ->
                    selectedIndex = which
                })
                .setPositiveButton(R.string.confirm, DialogInterface.OnClickListener() { dialog, which ->
                    applySetting(title)
                })
                .setNegativeButton(R.string.cancel, DialogInterface.OnClickListener { _, _ -> })
                .create().show()
    }

    /**
     * Compares the text of the row's content with each label and returns the first matching
     * position, or 0 if nothing matches. Because updateItemValue stores ids taken from the same
     * array, the texts match. If content resolves to the same text as items[2], the result is 2.
     * Content must be non-null, which holds for every row except the audio switch at position 1.
     */
    private fun findSelectedIndex(title: Int,arrayId: Int): Int {

            val items = resources.getStringArray(arrayId)
            var index = 0
            for (item in settingItems) {
                when (item.title) {
                    title -> {
                        for (i in 0 until items.size) {
                            if (items[i] == getString(item.content!!)) {
                                index = i
                                break
                            }
                        }
                    }
                }
            }
            return index

    }

    /**
     * Written by the dialog and read by applySetting; it is meaningful only between
     * showChoiceDialog and its confirm button.
     */
    private var selectedIndex: Int = 0
    /**
     * Dispatches on the row's title resource, then each branch writes the value and updates the
     * row from what the device reports back.
     */
    private fun applySetting(title: Int) {
        when (title) {
            R.string.record_mode -> {
                // Record mode is only written for type 0; other types change nothing here.
                if (cameraType() == 0) {
                    val disposable = CameraDeviceRx.setAutoRecordStartup2(selectedIndex)
                            .flatMap {
                                showResult(it)
                                return@flatMap CameraDeviceRx.getAutoRecordStartup2()
                            }
                            .subscribe(
                                    Consumer<Int> {
                                        updateItemValue(R.string.record_mode, R.array.record_mode, it)
                                        findViewById<RecyclerView>(R.id.record_setting_list).adapter?.notifyDataSetChanged()
                                    }, Consumer<Throwable> { Logger.error(logTag(), "获取录像模式出错>>>") })
                    addDisposable(disposable)
                }
            }
            R.string.resolution -> {
                if (cameraType() != 0) {
                    // Command 2000 takes the zero-based index; the answer comes back through the
                    // video-size broadcast.
                    CameraControlManager.getInstance().sendCommand("1", "2000", selectedIndex.toString())
                } else {
                    // Resolution and duration share one record-time object, so it is read first
                    // and written back whole to keep the other field unchanged.
                    var disposable = CameraDeviceRx.getRecordTime2()
                            .flatMap {

                                it.__resolution = selectedIndex
                                return@flatMap CameraDeviceRx.setRecordTime2(it)
                            }.flatMap {
                        this@RecordSettingActivity.showResult(it)
                        return@flatMap CameraDeviceRx.getRecordTime2()
                    }
                            .subscribe(
                                    Consumer<GKRecordTime> {
                                        updateItemValue(R.string.resolution, R.array.resolution_23, it.__resolution)
                                        findViewById<RecyclerView>(R.id.record_setting_list).adapter?.notifyDataSetChanged()
                                    }, Consumer<Throwable> {
                                Logger.error(logTag(), "获取分辨率出错....")
                            })

                    addDisposable(disposable)
                }

            }
            R.string.record_duration -> {
                if (cameraType() != 0) {
                    // Command 2002 expects a one-based value, and the receiver subtracts 1 to get
                    // back to the index. For example, choosing index 0 sends "1", and a reply of
                    // "1" shows index 0 again.
                    CameraControlManager.getInstance().sendCommand("1", "2002", (selectedIndex + 1).toString())
                } else {
                    var disposable = CameraDeviceRx.getRecordTime2()
                            .flatMap {
                                // Type 0 stores the zero-based index directly.
                                it.__time = selectedIndex
                                return@flatMap CameraDeviceRx.setRecordTime2(it)
                            }.flatMap {
                        this@RecordSettingActivity.showResult(it)
                        return@flatMap CameraDeviceRx.getRecordTime2()
                    }
                            .subscribe(
                                    Consumer<GKRecordTime> {
                                        updateItemValue(R.string.record_duration, R.array.record_duration_23, it.__time)
                                        findViewById<RecyclerView>(R.id.record_setting_list).adapter?.notifyDataSetChanged()
                                    }, Consumer<Throwable> {
                                Logger.error(logTag(), "获取分辨率出错....")
                            })

                    addDisposable(disposable)
                }
            }
            R.string.sensitivity -> {
                // Sensitivity is written directly by index, with no prior read, and uses
                // CameraDeviceRx regardless of type; its row exists only for type 0.
                var disposable = CameraDeviceRx.setSensor2(selectedIndex)
                        .flatMap {
                            showResult(it)
                            return@flatMap CameraDeviceRx.getSensor2()
                        }
                        .subscribe(
                                Consumer<GKSensor> {
                                    updateItemValue(R.string.sensitivity, R.array.sensitivity, it.__lever)
                                    findViewById<RecyclerView>(R.id.record_setting_list).adapter?.notifyDataSetChanged()
                                }, Consumer<Throwable> { Logger.error(logTag(), "获取 灵敏度 出错") })
                addDisposable(disposable)
            }
            R.string.mirror -> {
                // Mirror is one field of the ISP info, so the whole object is read, changed and
                // written back.
                var disposable = CameraDeviceRx.getIspInfo()
                        .flatMap {
                            it.__image_mir = selectedIndex
                            return@flatMap CameraDeviceRx.setIspInfo(it)
                        }.flatMap {
                    this@RecordSettingActivity.showResult(it)
                    return@flatMap CameraDeviceRx.getIspInfo()
                }
                        .subscribe(
                                Consumer<GKISPInfo> {
                                    updateItemValue(R.string.mirror, R.array.mirror, it.__image_mir)
                                    findViewById<RecyclerView>(R.id.record_setting_list).adapter?.notifyDataSetChanged()
                                }, Consumer<Throwable> { Logger.error(logTag(), "获取 ISP 出错") })

                addDisposable(disposable)
            }
        }
    }

    // 设备录像参数状态广播
    private val statusReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        // Handles replies to the commands sent for non-zero types, converts each reply to a row
        // value, then redraws.
        override fun onReceive(context: Context?, intent: Intent?) {
            when (intent?.action) {
                "com.cwits.wificar.player_get_looprecord_status" -> {
                    // intent!! cannot fail here, because a non-null action implies a non-null
                    // intent; param[0] holds the value as a string.
                    val params = intent!!.getSerializableExtra("get_looprecord_status") as StateInfo
                    val cycle = params.param[0]
                    Logger.info(logTag(), ">>>循环录制时长》》》" + cycle)
                    // Converts the one-based duration to an index into R.array.record_duration_24.
                    updateItemValue(R.string.record_duration, R.array.record_duration_24, cycle.toInt() - 1)
                    findViewById<RecyclerView>(R.id.record_setting_list).adapter?.notifyDataSetChanged()
                }
                "com.cwits.wificar.player_get_video_size_status" -> {
                    val params = intent!!.getSerializableExtra("get_video_size_status") as StateInfo
                    val result = params.param[0]
                    Logger.info(logTag() , ">>>分辨率》》》" + result)
                    // A reply of "-1" leaves the resolution row unchanged.
                    if (result != "-1") {
                        updateItemValue(R.string.resolution, R.array.resolution_24, result.toInt())
                        findViewById<RecyclerView>(R.id.record_setting_list).adapter?.notifyDataSetChanged()
                    }
                }
                "com.cwits.wificar.player_get_recording_voice_status" -> {
                    val params = intent!!.getSerializableExtra("get_recording_voice_status") as StateInfo
                    val enable = params.param[0]
                    Logger.info(logTag(), ">>>录音开关》》》" + enable)
                    for (item in settingItems) {
                        if (item.title == R.string.audio_switch) {
                            // On this path, "1" means audio recording is on.
                            item.checked = "1" == enable
                        }
                    }
                    findViewById<RecyclerView>(R.id.record_setting_list).adapter?.notifyDataSetChanged()
                }
            }
        }
    }


}
