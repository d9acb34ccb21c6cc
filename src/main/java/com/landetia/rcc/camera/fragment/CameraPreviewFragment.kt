/*
 * Shows a live dash-camera preview and drives photo, recording and remote-file actions for two
 * kinds of camera chosen by cameraType. Type 0 plays a network stream in video_view and talks to
 * the device through CameraDeviceRx calls. Other types exchange numbered commands through
 * CameraControlManager, and type 1 takes its frames from an AVPlayer socket; replies come back as
 * broadcasts handled by statusReceiver. Preview starts in onResume or when the fragment is shown,
 * and stops in onPause or when it is hidden, but only while the app reports the camera online.
 * Recording state from either path is passed to showRecordingTimer and hideRecordingTimer, which
 * run a one-second counter that wraps at loopMinutes.
 */
package com.landetia.rcc.camera.fragment

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.os.Handler
import android.support.constraint.Constraints
import android.view.View
import android.widget.Toast
import com.landetia.rcc.app.CarGuardApp
import com.landetia.rcc.camera.activity.MainCameraActivity
import com.landetia.rcc.camera.activity.RemoteFilesActivity
import com.landetia.rcc.camera.base.CRBaseFragment
import com.landetia.rcc.camera.control.CameraControlManager
import com.landetia.rcc.camera.control.CameraDeviceRx
import com.landetia.rcc.util.Logger
import com.pridetix.GKDevice
import com.pridetix.GKFrameHead
import com.pridetix.PrideTix
import com.jieli.lib.stream.beans.StateInfo
import com.jieli.lib.stream.interfaces.OnRTStreamListener
import com.jieli.lib.stream.tools.AVPlayer
import com.jieli.lib.stream.tools.AVPlayerException
import es.dmoral.toasty.Toasty
import kotlinx.android.synthetic.main.fragment_camera_preview.*
import com.landetia.rcc.R

/**
 * 相机视频预览
 */
class CameraPreviewFragment : CRBaseFragment(), PrideTix.callback {
    companion object Factory {
        /**
         * The type is kept both in the field and in the arguments bundle, because initViews reads
         * it back from arguments and the bundle is what the framework restores when it recreates
         * the fragment. A null type is stored as is; initViews then sets no tips text, and
         * startPreview and stopPreview only change the shared views.
         */
        fun newInstance(cameraType: Int?): CameraPreviewFragment {
            val fragment = CameraPreviewFragment()
            fragment.cameraType = cameraType
            fragment.arguments = Bundle().apply { putSerializable("cameraType", cameraType) }
            return fragment
        }
    }

    override fun getLayoutId(): Int = R.layout.fragment_camera_preview

    /**
     * 相机连接的类型
     **/
    private var cameraType: Int? = 0

    /**
     * 录像状态是否正在录像
     */
    private var recordingActive: Boolean = false

    /**
     * 录像已经进行的时间
     */
    private var recordSeconds: Int = 0

    /**
     * 是否需要恢复录像
     */
    private var resumeRecording: Boolean = false

    /**
     * 循环录像的分钟数量
     */
    private var loopMinutes: Int = 1

    /**
     * 是否正在接收视频流
     */
    private var streamReady: Boolean = false

    /**
     * SD卡是否准备就绪
     */
    private var sdCardReady: Boolean = false

    /**
     * 录像状态定时器 Handler
     */
    private var previewHandler: Handler? = Handler()

    /**
     * 录像计时器 Handler
     */
    private var timerHandler: Handler? = Handler()

    /**
     * 视频流播放控制器
     */
    private var player: AVPlayer? = null

    /**
     * Reads cameraType again from arguments, replacing the field set by newInstance. Type 0 fills
     * the connect tips with one device name and any other non-null type with the other. The view's
     * aspect ratio is set here once.
     */
    override fun initViews() {
        Logger.i(simpleClassName, "initViews........")
        // The value was stored with putSerializable, so it is read back as a nullable Int; a
        // missing or null entry gives null.
        arguments?.let { cameraType = it.getSerializable("cameraType") as Int? }
        cameraType?.run {
            // 根据相机类型显示连接提示
            when (this) {
                0 -> {
                    connect_tips.text =
                            String.format(getString(R.string.connect_tips), getString(R.string.dvr_gk))

                }
                else -> {
                    connect_tips.text =
                            String.format(getString(R.string.connect_tips), getString(R.string.dvr_168))
                }
            }
        }

        video_view?.apply {
            setAspectRatio(3)
        }
    }

    /**
     * Wires the video_view callbacks used by type 0 and the four buttons. Each button first
     * returns silently when the app says the camera is offline, so nothing below runs without a
     * connection.
     */
    override fun initListeners() {
        super.initListeners()
        Logger.i(simpleClassName, "initEvents........")

        video_view?.apply {
            // 视频播放准备就绪
            setOnPreparedListener {
                // Once the stream is prepared, the loader is hidden and playback starts. Two
                // seconds later the record status is read once, so the timer matches the device.
                // The subscription is added to the activity's disposables so it ends with the
                // activity.
                Logger.i(simpleClassName, "OnPrepared >>>>")
                // 隐藏loading
                load_indicator.visibility = View.GONE
                // 开始视频播放
                video_view?.start();
                // rcc23
                previewHandler?.postDelayed(Runnable {
                    (activity as? MainCameraActivity)?.addDisposable(CameraDeviceRx.getRecordStatus2().subscribe({
                        // 正在录像 更新录像状态为 正在录像.................
                        if ((it.__status) == 1) {
                            // A status of 1 counts as recording; any other value hides the timer.
                            Logger.i(
                                simpleClassName,
                                "录像状态》》》》 正在录像"
                            )
                            showRecordingTimer()
                        } else {
                            Logger.i(
                                simpleClassName,
                                "录像状态》》》》 当前不在录像"
                            )
                            hideRecordingTimer()
                        }
                    }, {
                        // Failures are only logged, and the timer is left in whatever state it
                        // was.
                        Logger.e(
                            simpleClassName,
                            "rcc23 当前录像状态 " + " >>> 出错 "
                        )
                    }))

                }, 2000);
            }
        }

        video_view?.apply {
            // 视频播放完成
            setOnCompletionListener {
                Logger.i(simpleClassName, "播放结束 >>>>")
                // Playback is not restarted after completion; only startPreview sets a new path.
                video_view?.stopPlayback()
            }
        }

        video_view?.apply {
            // 视频播放错误
            setOnErrorListener { mp, what, extra ->
                Logger.e(simpleClassName, "播放出错 >>>>")
                // Returning false reports the error as not handled, so the view's own error
                // handling still runs.
                false
            }
        }

        // 打开wifi设置
        camera_play_btn.setOnClickListener {
            // Opens the system Wi-Fi settings screen.
            startActivity(Intent("android.settings.WIFI_SETTINGS"))
        }

        // 拍照
        take_photo.setOnClickListener {
            val isCamOnline = CarGuardApp.getApp().isCamOnline()
            if (!isCamOnline){
                return@setOnClickListener
            }
            (activity as? MainCameraActivity)?.showLoading()
            // For non-0 types, the photo is refused while recordingActive is set or while no SD
            // card has been reported. Otherwise command 0001 is sent and the loader stays visible
            // until statusReceiver handles the 0001 or 0013 reply.
            if (cameraType != 0) {
                if (recordingActive) { // 正在录像
                    (activity as? MainCameraActivity)?.hideLoading()
                    (activity as? MainCameraActivity)?.showToast(R.string.stop_record_first)
                } else {
                    if (sdCardReady) { // sd卡正常
                        CameraControlManager.getInstance().sendCommand("1", "0001", "1")
                    } else {
                        (activity as? MainCameraActivity)?.hideLoading()
                        // context!! requires the fragment to be attached when the button is
                        // pressed.
                        Toasty.error(context!!, getString(R.string.no_sd_card), Toast.LENGTH_SHORT, false).show()
                    }
                }
            } else {
                // Type 0 takes the photo with one Rx call, and its boolean result is shown
                // directly; an error is shown as a failure.
                CameraDeviceRx.setCapture2().subscribe({ b ->
                    (activity as? MainCameraActivity)?.hideLoading()
                    (activity as? MainCameraActivity)?.showResult(b)
                }, {
                    (activity as? MainCameraActivity)?.hideLoading()
                    (activity as? MainCameraActivity)?.showResult(false)
                })
            }
        }

        // 录像
        start_record.setOnClickListener {
            // 判断相机是否连接
            val isCamOnline = CarGuardApp.getApp().isCamOnline()
            if (!isCamOnline){
                return@setOnClickListener
            }

            (activity as? MainCameraActivity)?.showLoading()

            // For non-0 types, recordingActive picks the command: 0015 while recording, 0014 to
            // start, as the code's own comments say. The loader is hidden when the
            // player_get_recording_status broadcast arrives.
            if (cameraType != 0) {
                if (sdCardReady) { // sd卡正常
                    if (recordingActive) {
                        //录像
                        CameraControlManager.getInstance().sendCommand("1", "0015", "1")
                    } else {
                        // 非录像 开始录像
                        CameraControlManager.getInstance().sendCommand("1", "0014", "1")
                    }
                } else {
                    (activity as? MainCameraActivity)?.hideLoading()
                    Toasty.error(context!!, getString(R.string.no_sd_card), Toast.LENGTH_SHORT, false).show()
                }
            } else {
                // 获取录像状态
                CameraDeviceRx.getRecordStatus2().flatMap {
                    // 录像状态状态转换
                    if (it.__status == 0) {
                        // Flips the status that was read: 0 becomes 1, and any other value becomes
                        // 0. For example, a camera reporting 1 is sent 0, which stops recording.
                        it.__status = 1
                    } else {
                        it.__status = 0
                    }
                    Logger.i(
                        simpleClassName,
                        "rcc23点击录像>>> 录像状态 = " + it.__status
                    )
                    // 更新录像状态
                    CameraDeviceRx.setRecordStatus2(it.__status)
                }.flatMap {
                    (activity as? MainCameraActivity)?.hideLoading()

                    // A result of 0 from setRecordStatus2 is shown as failure and any other value
                    // as success. The status is then read again, so the timer follows the device
                    // rather than the requested value.
                    if (it == 0) {
                        (activity as? MainCameraActivity)?.showResult(false)
                    } else {
                        (activity as? MainCameraActivity)?.showResult(true)
                    }
                    CameraDeviceRx.getRecordStatus2()
                }.subscribe({
                    // Only the status read back at the end decides whether the timer shows.
                    if (it.__status == 0) {
                        hideRecordingTimer()
                    } else {
                        showRecordingTimer()
                    }
                }, {
                    (activity as? MainCameraActivity)?.hideLoading()
                    // An error anywhere in the three-step chain hides the loader and is only
                    // logged.
                    Logger.e(
                        simpleClassName,
                        "录像状态》》》》 获取录像状态出错"
                    )
                })
            }
        }

        remote_file.setOnClickListener {
            // 判断相机是否连接
            val isCamOnline = CarGuardApp.getApp().isCamOnline()
            if (!isCamOnline){
                return@setOnClickListener
            }

            // Non-0 types need a ready SD card before the remote files screen opens; type 0 opens
            // it without that check.
            if (cameraType != 0) {
                if (sdCardReady) {
                    (activity as? MainCameraActivity)?.jumpToActivity(RemoteFilesActivity().javaClass)
                } else {
                    Toasty.error(context!!, getString(R.string.no_sd_card), Toast.LENGTH_SHORT, false).show()
                }
            } else {
                (activity as? MainCameraActivity)?.jumpToActivity(RemoteFilesActivity().javaClass)
            }
        }

        // The hard cast to MainCameraActivity requires that host; any other host throws here.
        change_show.setOnClickListener {
            val isCamOnline = CarGuardApp.getApp().isCamOnline()
            if (!isCamOnline){
                return@setOnClickListener
            }
            (activity as MainCameraActivity).toggleOrientation()
        }
    }

    /**
     * Called when the fragment is shown or hidden by a fragment transaction, whereas onResume and
     * onPause cover the lifecycle. When the camera is offline, neither stopPreview nor
     * startPreview runs.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        val isCamOnline = CarGuardApp.getApp().isCamOnline()
        Logger.i(simpleClassName, "onHiddenChanged>>> hidden = " + hidden + ".....is online = " + isCamOnline)
        if (CarGuardApp.getApp().isCamOnline()) {
            if (hidden) {
                stopPreview()
            } else {
                startPreview()
            }
        }
    }

    // 广播接收者
    private val statusReceiver = object : BroadcastReceiver() {
        // Each action carries a StateInfo extra whose param[0] is the status string read below.
        override fun onReceive(context: Context?, intent: Intent?) {
            when (intent?.action) {
                "com.cwits.wificar.player_special_data" -> {
                    // 事件通知
                    val cmdInfo = intent.getSerializableExtra("special_state") as StateInfo
                    val params = cmdInfo.param
                    val status = params[0]
                    // Only the cmdNumber values listed here are handled; any other command is
                    // ignored.
                    when (cmdInfo.cmdNumber) {
                        "0001" -> {
                            // A 0001 reply of "1" is followed by command 0013, whose reply
                            // finishes the photo flow below. Any other status ends the flow by
                            // hiding the loader.
                            if ("1" == status) {
                                CameraControlManager.getInstance().sendCommand("1", "0013", "1")
                            } else {
                                (activity as? MainCameraActivity)?.hideLoading()
                            }
                        }
                        "0013" -> {
                            (activity as? MainCameraActivity)?.hideLoading()

                            // A 0013 status of "0" is shown as success and anything else as
                            // failure.
                            if ("0" == status) {
                                (activity as MainCameraActivity).showResult(true)
                            } else {
                                (activity as MainCameraActivity).showResult(false)
                            }
                        }
                        "0050" -> {
                            // 视频流
                            if (player == null) {
                                return
                            }
                            // Replies are ignored while there is no player or while its rear
                            // stream is playing.
                            if (player!!.isRearStreamPlaying){
                                return
                            }
                            // How the reply is handled depends on params.size. With 1 entry
                            // nothing happens. With 2 entries streamReady is set and the status
                            // request is skipped. With 3 or more, params[1] is the front flag and
                            // params[2] the rear flag. Example: ["0","1","0"] makes streamReady
                            // false, attaches streamListener, sends 0050 with "1" and then
                            // requests 0027.
                            if ("0" == status) {
                                Logger.i(simpleClassName, "CMD_RT_STREAM_OPEN success.......")
                                if (params.size <= 1) return
                                if (params.size <= 2) {
                                    streamReady = true
                                    return
                                }
                                var isSuppFront: String
                                var isSuppRear: String
                                if (params[1].isNullOrEmpty()) return
                                isSuppFront = params[1]
                                if (params[2].isNullOrEmpty()) return
                                isSuppRear = params[2]
                                // 是否支持后路流
                                when (isSuppRear) {
                                    "0" -> streamReady = false
                                    "1" -> {
                                        streamReady = true
                                        // 隐藏loading
                                        load_indicator.visibility = View.GONE
                                    }
                                }
                                // A rear flag other than "0" or "1" leaves streamReady as it was,
                                // and that earlier value then decides whether 0050 is sent.
                                if (!streamReady) {
                                    player?.setOnRTStreamListener(streamListener)
                                    CameraControlManager.getInstance().sendCommand("1", "0050", isSuppFront)
                                }
                                // 查看设备是否正在录像
                                CameraControlManager.getInstance().requestStatus("1", "0027")
                            } else {
                                // A non-"0" status is only logged, and the loader stays visible.
                                Logger.e(simpleClassName, "CMD_RT_STREAM_OPEN fail......")
                            }
                        }
                    }
                }
                "com.cwits.wificar.player_sdcard_state" -> {
                    val cmdInfo = intent.getSerializableExtra("sdcard_state") as StateInfo
                    val sd = cmdInfo.param[0]
                    Logger.i(simpleClassName, "sd 卡状态 = " + sd)
                    // Here context is the receiver's own parameter, not the fragment's. Any status
                    // other than "1" clears sdCardReady and shows the no-SD-card toast.
                    if ("1" == sd) {
                        // sd卡准备完成
                        sdCardReady = true
                    } else {
                        // sd卡 准备失败
                        sdCardReady = false
                        Toasty.error(context!!, getString(R.string.no_sd_card), Toast.LENGTH_SHORT, false).show()
                    }
                }
                "com.cwits.wificar.player_get_recording_status" -> {
                    // 查看设备是否正在录像
                    Logger.e(simpleClassName, "rcc 24 录像状态 》》》》")
                    (activity as? MainCameraActivity)?.hideLoading()
                    // This broadcast ends the start or stop recording round trip, so the loader is
                    // hidden first. Only "0" and "1" change recordingActive and the timer; other
                    // values leave both as they were.
                    val cmdInfo = intent.getSerializableExtra("get_recording_status") as StateInfo
                    val status = cmdInfo.param[0]
                    when (status) {
                        "0" -> {
                            // 录像模式关闭
                            Logger.e(simpleClassName, "rcc 24 录像模式关闭 》》》》")
                            recordingActive = false
                            hideRecordingTimer()
                        }
                        "1" -> {
                            // 录像模式开启
                            Logger.i(simpleClassName, "rcc 24 录像模式开启 》》》》")
                            recordingActive = true
                            showRecordingTimer()
                        }
                    }
                }
                "com.cwits.wificar.player_get_looprecord_status" -> {
                    // 查看设备循环录像状态
                    val cmdInfo = intent.getSerializableExtra("get_looprecord_status") as StateInfo
                    val status = cmdInfo.param[0]
                    Logger.i(simpleClassName, "rcc 24 循环录像时间 = " + status)
                    // The status is used as minutes directly, unlike type 0, whose codes are
                    // mapped in queryRecordState. A non-numeric value makes parseInt throw
                    // NumberFormatException.
                    loopMinutes = Integer.parseInt(status)
                }
            }
        }
    }

    /**
     * The receiver is registered before startPreview, so replies to the requests that startPreview
     * sends are caught. A type 1 camera that was recording when paused is sent the 0014 start
     * command again.
     */
    override fun onResume() {
        super.onResume()
        Logger.i(simpleClassName, "onResume>>>>>>>")
        val filter = IntentFilter("com.cwits.wificar.player_special_data")
        filter.addAction("com.cwits.wificar.player_get_looprecord_status")
        filter.addAction("com.cwits.wificar.player_get_recording_status")
        filter.addAction("com.cwits.wificar.player_sdcard_state")
        activity?.registerReceiver(statusReceiver, filter)
        // 判断当前相机是否连接
        val isCamOnline = CarGuardApp.getApp().isCamOnline()
        if (isCamOnline) {
            cameraType?.run {
                if (this == 1) {
                    if (resumeRecording) {
                        resumeRecording = false
                        Logger.i(simpleClassName, "onResume>>>>>>>recordState = " + resumeRecording)
                        // 开始录像
                        CameraControlManager.getInstance().sendCommand("1", "0014", "1")
                    }
                }
            }
            // A hidden fragment is not previewed here; onHiddenChanged starts the preview when it
            // is shown.
            if (!isHidden) {
                startPreview()
            }
        }
    }

    /**
     * The preview is stopped first. If a type 1 camera is recording, the 0015 stop command is sent
     * and resumeRecording is set so onResume restarts it. The receiver is unregistered whether or
     * not the camera is online, which pairs with the registration in onResume.
     */
    override fun onPause() {
        super.onPause()
        Logger.i(simpleClassName, "onPause>>>>>>>")
        // 判断当前相机是否连接
        val isCamOnline = CarGuardApp.getApp().isCamOnline()
        if (isCamOnline) {
            stopPreview()
            cameraType?.run {
                if (this == 1) {
                    Logger.i(simpleClassName, "onPause>>>>>>>当前录像状态 recordState = " + recordingActive)
                    if (recordingActive) {
                        resumeRecording = true
                        CameraControlManager.getInstance().sendCommand("1", "0015", "1")
                    }
                }
            }
        }
        activity?.unregisterReceiver(statusReceiver)
    }

    /**
     * Attached to the player in the 0050 reply branch; it forwards stream data to video_preview.
     */
    private val streamListener = object : OnRTStreamListener {
        override fun onVideo(data: ByteArray?, offset: Int, len: Int) {
            video_preview?.showFrame(data)
        }

        override fun onAudio(audio: ByteArray?) {
            video_preview?.playAudio(audio)
        }

        override fun onPhoto(buffer: ByteArray?) {
            // The canvas is cleared before a photo frame is queued.
            video_preview?.clearCanvas()
            video_preview?.enqueueFrame(buffer, true)
        }
    }

    /**
     * Camera send audio & video stream data callback.
     */
    override fun stream_callback(userID: Int, data: ByteArray?, info: GKFrameHead?) {
        Logger.i(simpleClassName, "stream_callback>>>>>>>数据 type = " + info?.__type)
        // A frame type of 2 is played as audio. Every other frame, including one with null info,
        // goes to the decoder, and data!! throws if the data is null.
        if (info != null && info.__type == 2) {
            video_preview?.playAudio(data)
        } else {
            video_preview?.feedDecoder(data!!, 0, data.size)
        }

    }

    /**
     * 开启画面预览
     **/
    fun startPreview() {
        // Shows the loader, which is hidden later by the prepared listener for type 0 or by a rear
        // flag of "1" in the 0050 reply.
        camera_play_btn.visibility = View.INVISIBLE
        load_indicator.visibility = View.VISIBLE
        connect_tips.visibility = View.GONE
        cameraType?.run {
            when (this) {
                0 -> {
                    video_preview?.visibility = View.INVISIBLE
                    video_view?.visibility = View.VISIBLE
                    // Starts the two-second recordStatusPoller loop; stopPreview and onDestroyView
                    // remove it.
                    previewHandler?.post(recordStatusPoller)
                    Logger.d(simpleClassName, "开启预览》》》》》rcc 23行车记录仪")
                    val mainActivity = activity as MainCameraActivity
                    val disposable = CameraDeviceRx.getCapacity2().subscribe({
                        var url = "rtsp://192.168.63.9/live/udp/ch1_0"
                        // A device reporting two channels gets a different channel path in the
                        // stream URL; setVideoPath leads to the prepared listener in
                        // initListeners.
                        if (it.__max_channel == 2) {
                            url = "rtsp://192.168.63.9/live/udp/ch3_0"
                        }
                        video_view?.setVideoPath(url)
                        // 查询录像状态
                        queryRecordState()
                    }, {
                        Logger.e(simpleClassName, "获取 DeviceCapacity 出错")
                    })

                    // The hard cast above requires a MainCameraActivity host, and the disposable
                    // is tied to that activity.
                    mainActivity.addDisposable(disposable)
                }
                1 -> {
                    video_view?.visibility = View.INVISIBLE
                    video_preview?.visibility = View.VISIBLE
                    Logger.i(simpleClassName, "开启预览》》》》》rcc 24行车记录仪")

                    // The player is reused if one exists; stopPreview nulls it, so each new
                    // preview after a stop creates a new one.
                    if (player == null) {
                        player = AVPlayer()
                    }

                    // A null player is treated as a failed socket through the ?: false.
                    val createSocket = player?.createSocket(2224, -1, "", 2) ?: false
                    if (createSocket) {
                        player?.setQueueMax( 1, 30, 256);
                        try {
                            // If startListening throws, the exception is printed and the 0050
                            // status request is skipped, but queryRecordState still runs.
                            player?.startListening()
                            CameraControlManager.getInstance().requestStatus("1", "0050")
                        } catch (e: AVPlayerException) {
                            e.printStackTrace()
                        }
                    } else {
                        Logger.e(simpleClassName, "Create socket fail")
                    }
                    //查询设备录像状态
                    queryRecordState()
                }
            }
        }
    }

    /**
     * 停止画面预览
     */
    fun stopPreview() {
        // Restores the idle screen and stops the recording timer for every type, including types
        // without a matching branch below.
        camera_play_btn.visibility = View.VISIBLE
        connect_tips.visibility = View.VISIBLE
        video_view?.visibility = View.INVISIBLE
        video_preview?.visibility = View.INVISIBLE
        //隐藏录像状态
        hideRecordingTimer()
        cameraType?.run {
            when (this) {
                0 -> {
                    Logger.e(simpleClassName, "关闭预览》》》》》rcc 23行车记录仪")
                    video_view?.stopPlayback()
                    // Ends the status polling loop that startPreview started.
                    previewHandler?.removeCallbacks(recordStatusPoller)
                }
                1 -> {
                    //停止画面传输
                    CameraControlManager.getInstance().sendCommand("1", "0051", "1")
                    // The listener is detached before destroy, and the field is nulled so the 0050
                    // branch ignores late replies.
                    player?.setOnRTStreamListener(null)
                    try {
                        player?.destroy()
                    } catch (e: AVPlayerException) {
                        e.printStackTrace()
                    }
                    player = null
                }
            }
        }
    }

    /**
     * For type 0, the chain syncs the time, reads the loop-time code and maps 0, 1 and 2 to 1, 3
     * and 5 minutes; other codes keep the previous loopMinutes. It then reads the record status,
     * which drives the timer. Other types only send requests, and their answers arrive through
     * statusReceiver.
     */
    private fun queryRecordState() {
        when (cameraType) {
            0 -> {
                val disposable = CameraDeviceRx.setSyncTime2().flatMap {
                    CameraDeviceRx.getRecordTime2()
                }.flatMap {
                    Logger.i(
                        simpleClassName,
                        "录像循环时间》》》》 status = " + it.__time
                    )
                    when (it.__time) {
                        0 -> {
                            loopMinutes = 1
                        }
                        1 -> {
                            loopMinutes = 3
                        }
                        2 -> {
                            loopMinutes = 5
                        }
                    }
                    CameraDeviceRx.getRecordStatus2()
                }.subscribe({
                    // 正在录像 更新录像状态为 正在录像.................
                    if ((it.__status) == 1) {
                        Logger.i(
                            simpleClassName,
                            "录像状态》》》》 正在录像"
                        )
                        showRecordingTimer()
                    } else {
                        Logger.i(
                            simpleClassName,
                            "录像状态》》》》 当前不在录像"
                        )
                        hideRecordingTimer()
                    }
                }, {
                    Logger.e(
                        simpleClassName,
                        "录像状态》》》》 获取录像状态出错"
                    )
                })
                (activity as MainCameraActivity).addDisposable(disposable)
            }
            else -> {
                CameraControlManager.getInstance().requestStatus("1", "2002")
                //查询设备是否在录像
                CameraControlManager.getInstance().requestStatus("1", "0027")
            }
        }
    }

    /**
     * 录像状态定时器
     **/
    private val recordStatusPoller = object : Runnable {
        override fun run() {
            // The next run is scheduled before the status read, so the loop keeps going every 2000
            // ms until removeCallbacks is called.
            previewHandler?.postDelayed(this, 2000)
            GKDevice.getInstance().recordStatus
        }
    }

    // 相机录像计时器
    private val recordTimer = object : Runnable {
        // Runs once per second and schedules itself first. When the count passes loopMinutes * 60
        // it returns to 0. With loopMinutes 1 it shows 01:00 at 60 and 00:00 at the next tick. 75
        // seconds shows as 1 and 15. The dot is shown on even counts, so it blinks with a
        // two-second period.
        override fun run() {
            timerHandler?.postDelayed(this, 1000)
            recordSeconds++
            if (recordSeconds > loopMinutes * 60) {
                recordSeconds = 0
            }
            recording_time?.text = String.format(getString(R.string.record_format), recordSeconds / 60, recordSeconds % 60)
            if (recordSeconds % 2 == 0) {
                dot_recording?.visibility = View.VISIBLE
            } else {
                dot_recording?.visibility = View.GONE
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // This also removes the delayed record status check that the prepared listener posts.
        // Nulling both handlers turns later post calls into no-ops through ?.
        previewHandler?.removeCallbacksAndMessages(null)
        previewHandler = null
        timerHandler = null
    }

    /**
     * 显示录像时间并开始计时
     */
    private fun showRecordingTimer() {
        // The visibility of recording_time also serves as the running flag. Repeated calls from
        // the poller, the listeners and broadcasts therefore never post recordTimer twice, which
        // would double its speed.
        if (recording_time.visibility == View.VISIBLE) {
            return
        }
        recording_time.visibility = View.VISIBLE
        dot_recording.visibility = View.VISIBLE
        timerHandler?.post(recordTimer)
    }

    /**
     * 隐藏录像时间并停止计时
     */
    private fun hideRecordingTimer() {
        // The count is reset, so the next showRecordingTimer starts from zero.
        if (recording_time.visibility == View.GONE) {
            return
        }
        recording_time.visibility = View.GONE
        dot_recording.visibility = View.GONE
        recordSeconds = 0
        timerHandler?.removeCallbacks(recordTimer)
    }

    fun setPreviewLayout(lp: Constraints.LayoutParams){
        // Any type other than 1, including null, gets the layout on video_view.
        if (cameraType != 1) {
            video_view?.layoutParams = lp
        } else {
            video_preview?.layoutParams = lp
        }

        // A height of 0 (match constraints in ConstraintLayout) counts as the small layout. It
        // shows the full-screen icon and the action buttons, and any other height hides the
        // buttons.
        if (lp.height == 0){
            change_show.setImageResource(R.drawable.cr_full_screen)
            start_record.visibility = View.VISIBLE
            take_photo.visibility = View.VISIBLE
            remote_file.visibility = View.VISIBLE
        }else{
            change_show.setImageResource(R.drawable.cr_small_screen)
            start_record.visibility = View.GONE
            take_photo.visibility = View.GONE
            remote_file.visibility = View.GONE
        }
    }
}
