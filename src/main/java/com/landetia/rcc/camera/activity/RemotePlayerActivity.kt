/*
 * Plays a recorded file from a remote camera on one of two paths chosen by cameraType. For type 0,
 * CameraDeviceRx looks up the file, starts device playback and returns a handle. The activity then
 * registers as the PrideTix callback so frames reach stream_callback, and it polls the play
 * position to move the progress bar until the duration is reached. For any other type, it sends a
 * control command and then, after a delay, opens a StreamPlayer connection. Its listener callbacks
 * deliver frames, and a START state begins a one-second progress ticker. play_pause.isSelected is
 * the shared "playing" flag, and deviceHandle and initialLoading decide whether resume and pause
 * act at all.
 */
package com.landetia.rcc.camera.activity

import android.os.Handler
import android.support.v4.content.ContextCompat
import android.view.View
import android.widget.Toast
import com.landetia.rcc.R
import com.landetia.rcc.camera.base.CRBaseActivity
import com.landetia.rcc.camera.control.CameraControlManager
import com.landetia.rcc.camera.control.CameraDeviceRx
import com.landetia.rcc.camera.entity.CRFileInfo
import com.landetia.rcc.util.Logger
import com.landetia.rcc.util.NumberUtils
import com.pridetix.GKDevice
import com.pridetix.GKFileInfo
import com.pridetix.GKFrameHead
import com.pridetix.PrideTix
import com.jieli.lib.stream.interfaces.OnBufferingListener
import com.jieli.lib.stream.interfaces.OnConnectionListener
import com.jieli.lib.stream.interfaces.OnPlayStateListener
import com.jieli.lib.stream.interfaces.OnPlaybackListener
import com.jieli.lib.stream.tools.ParseHelper
import com.jieli.lib.stream.tools.StreamPlayer
import es.dmoral.toasty.Toasty
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function
import io.reactivex.functions.Predicate
import kotlinx.android.synthetic.main.activity_remote_player.*

class RemotePlayerActivity : CRBaseActivity(), PrideTix.callback, OnBufferingListener, OnConnectionListener, OnPlayStateListener,
    OnPlaybackListener {

    // Read from the intent's "file" extra in initData; its name, type, thumbnail name, path, time
    // offset and duration feed both playback paths.
    private lateinit var crFileInfo: CRFileInfo
    //视频总长度 单位:s
    private var duration = 0
    //视频设备Handle
    private var deviceHandle: Long = 0L
    // Position-polling subscription for type 0, kept apart from addDisposable so releasePlayback
    // can dispose it directly.
    private var playDisposable: Disposable? = null
    private var streamPlayer: StreamPlayer? = null
    // Seconds counter shown and advanced by progressTicker on the stream path only.
    private var playedSeconds: Int = 0
    override fun getLayoutId(): Int = R.layout.activity_remote_player

    override fun initData() {
        // The cast throws if the extra is missing or is not a CRFileInfo.
        crFileInfo = intent.getSerializableExtra("file") as CRFileInfo
        bar_title.text = String(crFileInfo.nameBytes)
        toolbar.setBackgroundColor(ContextCompat.getColor(this, R.color.half_transparent))
    }

    override fun initView() {
        super.initView()
        // Tapping the video shows or hides both bars together.
        video_layout.setOnClickListener {
            Logger.info(logTag(), "点击视频 >>>>")
            if (toolbar.visibility == View.VISIBLE) {
                toolbar.visibility = View.GONE
                bottom_bar.visibility = View.GONE
            } else {
                toolbar.visibility = View.VISIBLE
                bottom_bar.visibility = View.VISIBLE
            }
        }
        // Selected means playing, so a tap on a selected button pauses.
        play_pause.setOnClickListener {
            if (play_pause.isSelected) {
                pausePlayback()
            } else {
                resumePlayback()
            }
        }
        // onResume runs after this, but its resumePlayback does nothing yet: type 0 still has
        // deviceHandle 0, and the stream path is blocked by initialLoading.
        startPlayback()
    }

    override fun onResume() {
        super.onResume()
        resumePlayback()
    }

    override fun onPause() {
        super.onPause()
        pausePlayback()
    }

    override fun onDestroy() {
        releasePlayback()
        super.onDestroy()
    }

    // Stays true until the first position emission (type 0) or the START state (stream). Until
    // then it blocks resumePlayback on the stream path, and on type 0 it forces the first computed
    // progress to 0.
    private var initialLoading = true
    private fun startPlayback() {
        when(cameraType) {
            0 -> {
                val list = ArrayList<GKFileInfo>()
                val params = GKFileInfo()
                params.__type = crFileInfo.type
                params.__name = crFileInfo.nameBytes
                params.__thum_name = crFileInfo.thumbNameBytes
                list.add(params)
                // The Int emitted here is ignored; the flatMap reads __total_time back from the
                // list[0] object that was passed in.
                val disposable = CameraDeviceRx.getFilesInfo2(list)
                    .flatMap(Function { _: Int ->
                        duration = list[0].__total_time / 1000
                        // Minutes and seconds, e.g. 125 s gives 2 and 5.
                        total_time.text = String.format(getString(R.string.record_format), duration / 60, duration % 60)
                        CameraDeviceRx.startPlayFile2(list[0])
                    })
                    .subscribe(Consumer<Long> {
                        Logger.info(logTag(), "rcc23远程播放....startPlay it= $it")
                        // A handle of 0 from startPlayFile2 signals failure, so the activity
                        // closes.
                        if (it == 0L) { // 播放失败
                            showToast(R.string.play_failed)
                            finish()
                            return@Consumer
                        }
                        load_indicator.visibility = View.GONE
                        GKDevice.getInstance().setCallBack(this)
                        // The bar uses the device's position units, where 100 units are 60 s, so
                        // 120 s gives a max of 200; a position of 150 maps back to
                        // round(150*60/100) = 90 s.
                        play_progress.max = duration * 100/60
                        deviceHandle = it
                        play_pause.isSelected = true
                        playDisposable = CameraDeviceRx.getPlayPos2(deviceHandle)
                            .map(Function { pos: Number -> pos.toInt() })
                            .takeUntil(Predicate<Int> { count ->
                                var progress = NumberUtils.roundToInt(count * 60f / 100)
                                // The first emission counts as 0 seconds, so it can never end
                                // playback on its own.
                                if (initialLoading) {
                                    initialLoading = false
                                    progress = 0
                                }
                                // At or past the duration, a toast and finish are posted 500 ms
                                // later; takeUntil lets this last position through and then
                                // completes the polling.
                                if (progress >= duration) {
                                    Logger.d(logTag(), "rcc23远程播放..subscribe..进度 it= $it")
                                    Handler().postDelayed({
                                        Toasty.success(this, getString(R.string.play_complete), Toast.LENGTH_SHORT, false).show()
                                        finish()
                                    }, 500)

                                }
                                return@Predicate progress >= duration
                            })
                            .subscribe(Consumer<Int> {
                                // The bar takes the raw position, while the time label converts it
                                // back to seconds with the same 60/100 factor.
                                play_progress.progress = it
                                val play = NumberUtils.roundToInt(it * 60f / 100)
                                play_time.text = String.format(getString(R.string.record_format), play/60, play%60)
                            })

                    })

                addDisposable(disposable)
            }
            else -> {
                // Sends the command and waits 1500 ms before connecting; releasePlayback removes
                // this pending connect along with any other handler callbacks.
                CameraControlManager.getInstance().sendCommand("1", "0031", "1")
                handler.postDelayed({
                    connectStream()
                }, 1500)
            }
        }

    }

    // Initialised when the activity is constructed, so it already exists when initView calls
    // startPlayback.
    private val handler = Handler()

    private fun releasePlayback() {
        when(cameraType) {
            0 -> {
                // Resetting the handle afterwards makes a second release, or any later resume or
                // pause, return early.
                if (deviceHandle != 0L) {
                    // stop playback on the device
                    val disposable = CameraDeviceRx.controlPlayFile2(deviceHandle, 8193, 0).subscribe()
                    addDisposable(disposable)
                    deviceHandle = 0L
                    // Clearing the callback stops device frames from reaching stream_callback.
                    GKDevice.getInstance().setCallBack(null)
                }
            }
            1 -> {
                // Drops both the pending connectStream and progressTicker.
                handler.removeCallbacksAndMessages(null)
                disconnectStream()
            }
        }

        // Only type 0 sets this; on the stream path it is null and the call does nothing.
        playDisposable?.dispose()
    }

    private fun resumePlayback() {
        Logger.info(logTag(), "rcc23远程播放..恢复播放. checked= ${play_pause.isSelected}")
        when(cameraType) {
            0 -> {
                // Does nothing before a handle exists or while already playing, so repeated
                // onResume calls send no extra command.
                if (deviceHandle == 0L || play_pause.isSelected) return
                play_pause.isSelected = true
                GKDevice.getInstance().setCallBack(this)
                // resume playback on the device
                val disposable = CameraDeviceRx.controlPlayFile2(deviceHandle, 8195, 0).subscribe()
                addDisposable(disposable)
            }
            1 -> {
                // Stream playback can only be resumed after START has cleared initialLoading.
                if (!play_pause.isSelected && !initialLoading) {
                    play_pause.isSelected = true
                    streamPlayer?.play()
                    handler.post(progressTicker)
                }
            }
        }

    }

    private fun pausePlayback() {
        Logger.info(logTag(), "rcc23远程播放..暂停播放. checked= ${play_pause.isSelected}")
        when(cameraType) {
            0 -> {
                // Does nothing without a handle or when already paused.
                if (deviceHandle == 0L || !play_pause.isSelected) return
                play_pause.isSelected = false
                // pause playback on the device
                val disposable = CameraDeviceRx.controlPlayFile2(deviceHandle, 8194, 0).subscribe()
                addDisposable(disposable)
                GKDevice.getInstance().setCallBack(null)
            }
            1 -> {
                if (play_pause.isSelected) {
                    play_pause.isSelected = false
                    streamPlayer?.pause()
                    // Stops the ticker, so playedSeconds stays frozen while paused.
                    handler.removeCallbacks(progressTicker)
                }
            }
        }
    }

    override fun stream_callback(handle: Int, bs: ByteArray?, head: GKFrameHead?) {
        // A frame head of type 2 is treated as audio; everything else, including a null head, goes
        // to the decoder, where bs!! throws on a null buffer.
        if (head?.__type == 2) {
            video_preview.playAudio(bs)
        } else {
            video_preview.feedDecoder(bs, 0, bs!!.size)
        }
    }

    private val progressTicker = object: Runnable {
        override fun run() {
            // Rescheduling first keeps the ticker running every second until it is removed. With a
            // duration of 3 it shows 0, 1, 2 and 3, then on the fifth tick (count 4) it finishes.
            handler.postDelayed(this, 1000)
            if (playedSeconds <= duration) {
                play_time.text =
                    String.format(getString(R.string.record_format), playedSeconds / 60, playedSeconds % 60)
                play_progress.progress = playedSeconds
            } else {
                Toasty.success(
                    this@RemotePlayerActivity,
                    getString(R.string.play_complete),
                    Toast.LENGTH_SHORT,
                    false
                ).show()
                finish()
            }
            playedSeconds++
        }

    }

    private fun connectStream() {
        streamPlayer = StreamPlayer()
        var port = 0
        // The port depends on the player's playbackMode: 1 gives 2223, 2 gives 2226, and any other
        // mode leaves 0.
        if (streamPlayer?.playbackMode == 1) {
            port = 2223
        } else if (streamPlayer?.playbackMode == 2) {
            port = 2226
        }
        streamPlayer?.setOnPlaybackListener(this)
        streamPlayer?.setOnConnectionListener(this)
        streamPlayer?.setOnPlayStateListener(this)
        streamPlayer?.setOnBufferListener(this)
        // The host comes from the system property "rcc.device" with a fixed fallback; the connect
        // result is only logged.
        if (streamPlayer?.connect(-1, System.getProperty("rcc.device", "192.168.1.1"), port) == true) {
            Logger.info(logTag(), "rcc24远程播放..>>>Connected success")
        } else {
            Logger.d(logTag(), "rcc24远程播放..>>>Connected failure")
        }
    }

    private fun disconnectStream() {
        CameraControlManager.getInstance().sendCommand("1", "0046", "1")
        // The listeners are cleared before disconnect(), so this activity's onDisconnected, which
        // shows a failure toast and finishes, is not invoked during teardown.
        streamPlayer?.setOnPlaybackListener(null)
        streamPlayer?.setOnConnectionListener(null)
        streamPlayer?.setOnPlayStateListener(null)
        streamPlayer?.setOnBufferListener(null)
        streamPlayer?.disconnect()
        streamPlayer?.release()
        streamPlayer = null
        CameraControlManager.getInstance().sendCommand("1", "0032", "1")
    }

    override fun onAudio(bs: ByteArray?, valid: Boolean) {
        // Frames flagged as invalid are dropped.
        if (valid)
            video_preview.playAudio(bs)
    }

    override fun onVideo(bs: ByteArray?, valid: Boolean) {
        if (valid)
            video_preview.showFrame(bs)
    }

    override fun onThumbnail(bs: ByteArray?, time: Long, valid: Boolean) {
        Logger.info(logTag(), "rcc24远程播放....onThumbnail")
    }

    override fun onPlayFile(s: String?) {
        Logger.info(logTag(), "rcc24远程播放....onPlayFile >>s = $s+ 总时间 = $duration >>>播放时间 = $playedSeconds")
    }

    override fun onPlayFail(s: String?) {
        Logger.d(logTag(), "rcc24远程播放....onPlayFail播放失败 >>s = $s")
    }

    override fun onStateChanged(playState: Int) {
        Logger.info(logTag(), "rcc24远程播放....onStateChanged >>state = $playState")
        // Unlike type 0, the bar max here is the duration in plain seconds, matching the
        // playedSeconds that the ticker writes.
        if (playState == StreamPlayer.PlayState.START) {
            initialLoading = false
            play_pause.isSelected = true
            load_indicator.visibility = View.GONE
            duration = crFileInfo.duration
            play_progress.max = duration
            handler.post(progressTicker)
            total_time.text = String.format(getString(R.string.record_format), duration / 60, duration % 60)
        }
    }

    override fun onConnected() {
        Logger.info(logTag(), "rcc24远程播放....onConnected 连接成功")
        CameraControlManager.getInstance().sendCommand("1","0058","0")
        val parseHelper = ParseHelper.getInstance()
        // ParseHelper supplies a total time for the file path, which is sent with the path and
        // time offset in the next command.
        val totalTime = parseHelper.getSelectVideoIndexInTxt(crFileInfo.filePath)
        CameraControlManager.getInstance()
            .sendCommand("1","0043",crFileInfo.filePath,crFileInfo.timeOffset.toString(),"0",totalTime.toString())
    }

    override fun onDisconnected() {
        Logger.d(logTag(), "rcc24远程播放....onDisconnected 断开连接")
        // Any disconnect while listeners are attached counts as a playback failure and closes the
        // screen.
        Toasty.error(this, getString(R.string.play_failed), Toast.LENGTH_SHORT, false).show()
        finish()

    }

    override fun onError() {
        Logger.d(logTag(), "rcc24远程播放....onError 连接错误")
    }

    override fun onBuffering(buffering: Boolean) {
        // Audio is paused while the stream is buffering and resumes when buffering ends.
        video_preview?.setAudioPaused(buffering)
    }

}
