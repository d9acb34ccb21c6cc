/*
 * Runs a download of a camera file inside a dialog and reports how it ends. show stores the file
 * and mode before adding the dialog, and initData then calls startDownload. Mode 0 asks
 * CameraDeviceRx for a download handle and polls progress every second until it reaches 100. Any
 * other mode sends a command through CameraControlManager, connects a StreamPlayer one second
 * later and, once connected, asks VideoManager for the file's time range, with streamed frames
 * written through an AVIStreamer. Both paths end in onDownloadSuccess or onDownloadFailed, which
 * toast and dismiss; dismiss cancels a pending connect and the progress polling.
 */
package com.landetia.rcc.camera.dialog

import android.annotation.SuppressLint
import android.os.Handler
import android.support.annotation.IdRes
import android.support.v4.app.FragmentManager
import android.view.View
import android.widget.TextView
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Action
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function
import io.reactivex.functions.Predicate
import io.reactivex.internal.functions.Functions
import com.daimajia.numberprogressbar.NumberProgressBar
import com.landetia.rcc.R
import com.landetia.rcc.camera.base.CRBaseDialog
import com.landetia.rcc.camera.entity.CRFileInfo
import com.landetia.rcc.camera.c.IntHolder
import com.landetia.rcc.camera.c.StoragePaths
import com.landetia.rcc.camera.control.CameraControlManager
import com.landetia.rcc.camera.control.CameraDeviceRx
import com.landetia.rcc.util.DateUtils
import com.landetia.rcc.util.FileUtils
import com.landetia.rcc.util.Logger
import com.pridetix.GKFileInfo
import com.jieli.lib.stream.interfaces.OnConnectionListener
import com.jieli.lib.stream.interfaces.OnDownloadListener
import com.jieli.lib.stream.interfaces.OnPlaybackListener
import com.jieli.lib.stream.interfaces.OnRecordListener
import com.jieli.lib.stream.tools.AVIStreamer
import com.jieli.lib.stream.tools.StreamPlayer
import com.jieli.lib.stream.tools.VideoManager
import org.greenrobot.eventbus.EventBus
import java.io.File
import java.util.HashMap
import java.util.concurrent.TimeUnit

class DownloadDialog : CRBaseDialog(), OnConnectionListener, OnDownloadListener,
        OnPlaybackListener {

    override fun getLayoutId(): Int = R.layout.dialog_cr_download
    /**
     * The file to download, set by show. initViews, startDownload and onConnected dereference it
     * with !!, so show must receive a non-null file.
     */
    private var listener: CRFileInfo? = null
    /**
     * Stays zero until startDownload2 emits a non-zero handle; cancelling in mode 0 passes it to
     * stopDownload2.
     */
    private var downloadHandle: Long = 0

    /**
     * 0：GK，其他：rcc系列
     */
    private var mode: Int? = 0

    /**
     * Builds the title from nameBytes decoded with the platform default charset, and resets the
     * progress bar to 0.
     */
    override fun initViews() {
        val titleTv = findViewCached(R.id.download_title) as TextView

        //选择下载的文件名
        titleTv.text = String.format(getString(R.string.file_downloading), String(listener?.nameBytes!!))
        //进度条
        val progressBar = findViewCached(R.id.download_progress) as NumberProgressBar
        progressBar.progress = 0
    }

    /**
     * The download starts as soon as data is initialized, with no separate start action; the
     * cancel view stops whichever path is active and then dismisses.
     */
    override fun initData() {
        //启动下载
        startDownload()
        //取消下载
        val cancelTv = findViewCached(R.id.download_cancel) as TextView
        cancelTv.setOnClickListener {
            cancelDownloadInternal()
        }
    }

    /**
     * 显示弹窗
     *
     * @param fragmentManager fragmentManager
     * @param tag             tag
     * @param listener        要下载的文件
     * @param mode            数据类别
     */
    fun show(fragmentManager: FragmentManager?, tag: String?, listener: CRFileInfo?, mode: Int?) {
        // Ignored when the dialog is already added, so a second call cannot add it twice or
        // replace its file and mode.
        if (this.isAdded)
            return
        this.listener = listener
        this.mode = mode
        val ft = fragmentManager?.beginTransaction()
        ft?.add(this, tag)
        // Lets the dialog be shown after the host has saved its state, at the risk of the dialog
        // not being restored.
        ft?.commitAllowingStateLoss()
    }

    /**
     * Removing callbacks drops a connect still waiting on its one-second delay, and disposing
     * stops progress polling, so neither runs after the dialog is gone.
     */
    override fun dismiss() {
        super.dismiss()
        connectHandler.removeCallbacksAndMessages(null)
        disposable?.dispose()
    }

    /**
     * 开始下载
     */
    private fun startDownload() {
        // A null mode falls to the else branch, as does any value other than 0.
        when (mode) {
            0 -> {
                val fileInfo = GKFileInfo()
                fileInfo.__type = listener!!.type
                fileInfo.__name = listener?.nameBytes
                fileInfo.__thum_name = listener?.thumbNameBytes
                // Type 0 files go to the cycle video directory, type 1 to the merge directory, and
                // every other type to the image directory.
                var thumbPath = StoragePaths.gkImageDir + File.separator
                when (fileInfo.__type) {
                    0 -> thumbPath = StoragePaths.gkCycleVideoDir + File.separator
                    1 -> thumbPath = StoragePaths.gkMergeVideoDir + File.separator
                    else -> {
                    }
                }
                // The directory path passed on ends with a character of code 0.
                thumbPath += 0.toChar()
                //准备下载，获取文件所需信息
                CameraDeviceRx.startDownload2(fileInfo, thumbPath)
                        .subscribe(Consumer<Long> { hDownload ->
                            Logger.i(logTag, "开始下载....hDownload = $hDownload>>>>>路径 = $thumbPath")
                            // A zero handle means the device did not start the download, so it is
                            // reported as a failure.
                            if (hDownload != 0L) {
                                // Progress is read again one second after each read completes.
                                // takeUntil passes on the first value of 100 or more and then
                                // completes, which runs onDownloadSuccess. For reads of 40, 75 and
                                // 100, the bar shows each value and the third read ends polling.
                                // An error ends polling and reports failure.
                                downloadHandle = hDownload
                                //获得下载文件进度
                                disposable = CameraDeviceRx.getDownloadProgress2(hDownload)
                                        .repeatWhen(Function<Observable<Any>, ObservableSource<*>> { it.delay(1L, TimeUnit.SECONDS) })
                                        .takeUntil(Predicate<Int> { p -> p >= 100 })
                                        .subscribe(Consumer<Int> { p ->
                                            val progressBar = findViewCached(R.id.download_progress) as NumberProgressBar
                                            progressBar.progress = p
                                        }, Consumer<Throwable> { onDownloadFailed() },
                                                Action {
                                                    onDownloadSuccess()
                                                    Logger.i(logTag, "下载完成.》》》》》")
                                                })
                            } else {
                                Logger.e(logTag, "下载失败.》》》》》")
                                onDownloadFailed()
                            }
                        })
                        .isDisposed

            }
            else -> {
                // In other modes a command is sent to the camera first, and the stream connection
                // is made one second later on connectHandler, so dismiss can still cancel it.
                videoManager = VideoManager.getInstance()
                CameraControlManager.getInstance().sendCommand("1", "0031", "1")
                connectHandler.postDelayed({ connectDeviceInternal() }, 1000)
            }
        }
    }


    /**
     * 取消下载
     */
    private fun cancelDownloadInternal() {
        // Mode 0 stops the device-side download by its handle; other modes release the recorder
        // and disconnect the stream. The dialog is dismissed in both cases.
        when (mode) {
            0 -> CameraDeviceRx.stopDownload2(downloadHandle).subscribe()
            else -> stopTransfer()
        }
        dismiss()
    }


    /**
     * 发送EventBus事件码
     *
     * @param code
     */
    private fun postEventCode(code: Int) {
        // Wraps the code in an IntHolder and posts it on the default EventBus, so subscribers
        // receive it as that type.
        val eventCode = IntHolder()
        eventCode.value = code
        EventBus.getDefault().post(eventCode)
    }

    // ----------------------------------rcc系列部分----start-------------------------------------------------------------


    private val connectHandler = Handler()
    /**
     * Set in the else branch of startDownload and used by onConnected to request the download.
     */
    private var videoManager: VideoManager? = null
    private var streamPlayer: StreamPlayer? = null
    private var recorder: AVIStreamer? = null

    /**
     * 连接设备
     */
    private fun connectDeviceInternal() {
        // A fresh player is made for each connection, and the port follows its playbackMode: 1
        // gives 2223, 2 gives 2226, anything else gives 0.
        streamPlayer = StreamPlayer()
        val port = when (streamPlayer?.playbackMode) {
            1 -> 2223
            2 -> 2226
            else -> 0
        }
        streamPlayer?.setOnPlaybackListener(this)
        streamPlayer?.setOnConnectionListener(this)
        streamPlayer?.setOnDownloadListener(this)
         // The host comes from the rcc.device system property, with a fixed fallback, and a null
         // player counts as a failed connect. The result is only logged; handling of the outcome
         // is driven by onConnected, onDisconnected and onError.
         if(streamPlayer?.connect(-1, System.getProperty("rcc.device", "192.168.1.1"), port)?:false){
             Logger.i(logTag,"rcc24下载..>>>Connected success")
         }else{
             Logger.e(logTag,"rcc24下载..>>>Connected failure")
         }
    }

    /**
     * 断开连接
     */
    private fun disconnectDevice() {
        // Listeners are detached first so that callbacks raised while disconnecting do not reach
        // onDisconnected, which would call stopTransfer again and show a failure toast.
        streamPlayer?.setOnPlaybackListener(null)
        streamPlayer?.setOnConnectionListener(null)
        streamPlayer?.setOnDownloadListener(null)
        streamPlayer?.disconnect()
        streamPlayer?.release()
        streamPlayer = null
        // A second command is sent after the player is released; the first is sent in
        // startDownload before connecting.
        CameraControlManager.getInstance().sendCommand("1", "0032", "1")
    }

    fun startRecording() {
        Logger.i(logTag,"rcc24下载..startRecording>>>开始下载。。。 ")
        initRecorder()
        if (recorder?.isRecording != true) {
            // Type 1 writes to the car merge video directory; type 0 and any other type write to
            // the car cycle video directory.
            var path: String? = StoragePaths.carCycleVideoDir
            when (listener?.type) {
                1 -> path = StoragePaths.carMergeVideoDir
                0 -> path = StoragePaths.carCycleVideoDir
            }
            recorder?.setFilePath(path)
            recorder?.startRecording()
        }
    }
    /**
     * 停止下载并断开连接
     */
    private fun stopTransfer() {
        Logger.i(logTag,"rcc24下载..stopRecording>>>停止下载。。。 ")
        // The recorder is released first, so frames still arriving from the connected player find
        // recorder null and are not written.
        releaseRecorder()
        disconnectDevice()
    }
    /**
     * 初始化录音机
     */
    private fun initRecorder() {
        // Each call replaces recorder with a newly configured instance whose listener handles the
        // finished file.
        recorder = AVIStreamer()
        recorder?.configureAudio(8000, 16, 1)
        recorder?.configureVideo(30, 640, 360)
        recorder?.setOnRecordListener(object : OnRecordListener {
            override fun onCompletion(filePath: String?, isFull: Boolean, isCanceled: Boolean) {
                Logger.i(logTag,"rcc24下载..OnRecordListener>>>onCompletion path= $filePath" )
                Logger.i(logTag,"rcc24下载..OnRecordListener>>>onCompletion isSuccess= $isFull" )
                // The transfer is torn down first. A full recording is then renamed and reported
                // as a success; any other result is deleted.
                stopTransfer()
                if (isFull) {
                    // Cuts at the last slash to get the parent directory, so "/a/b/c.avi" becomes
                    // "/a/b", and the file is moved within it under createDate plus ".avi".
                    val newPath = filePath!!.substring(0, filePath.lastIndexOf("/"))
                    Logger.i(logTag,"rcc24下载..OnRecordListener>>>onCompletion newPath= $newPath" )
                    FileUtils.moveFile(filePath, newPath, listener?.createDate + ".avi")
                    onDownloadSuccess()
                } else {
                    FileUtils.deleteFile(File(filePath))
                }
            }

            override fun onError(what: Int, msg: String?) {
                Logger.e(logTag,"rcc24下载..OnRecordListener>>>onError = $what")
                recorder?.stopRecording()
                onDownloadFailed()
            }

            override fun onStart(filePath: String?) {
                Logger.i(logTag,"rcc24下载..OnRecordListener>>>onStart = $filePath")
            }
        })
    }

    /**
     * Ends with recorder set to null, so later frame callbacks and stop calls made through
     * recorder?. do nothing.
     */
    private fun releaseRecorder() {
        recorder?.stopRecording()
        recorder?.setOnRecordListener(null)
        recorder?.release()
        recorder = null
    }

    override fun onAudio(data: ByteArray?, keyFrame: Boolean) {
        // Only frames whose keyFrame flag is false are written, as data type 1; data is assumed
        // non-null.
        if(!keyFrame){
            recorder?.addData(1, data, data!!.size)
        }
    }

    override fun onVideo(data: ByteArray?, keyFrame: Boolean) {
        // Video follows the same rule and is written as data type 2.
        if (!keyFrame) {
            recorder?.addData(2, data, data!!.size)
        }
    }

    override fun onThumbnail(info: ByteArray?, fileId: Long, isLast: Boolean) {
        Logger.i(logTag,"rcc24远程播放....onThumbnail")
    }


    override fun onPlayFile(fileName: String?) {
        Logger.i(logTag,"rcc24远程播放....onPlayFile >>s = $fileName")
    }

    override fun onConnected() {
        Logger.i(logTag,"rcc24下载..>>>连接成功")
        // Waits 500 ms, then requests the range from createDate, parsed in yyyyMMddHHmmss form to
        // milliseconds, up to the file's endTime.
        Handler().postDelayed({
            val startT = DateUtils.parseToMillis(listener!!.createDate, "yyyyMMddHHmmss")
            val stopT = listener!!.endTime
            videoManager?.tryToDownload(startT, stopT)
        }, 500)
    }

    override fun onDisconnected() {
        // Both this callback and onError tear down the recorder and player and report failure.
        Logger.e(logTag,"rcc24下载..>>>断开连接")
        stopTransfer()
        onDownloadFailed()
    }

    override fun onError() {
        Logger.e(logTag,"rcc24下载..>>>连接发生错误")
        stopTransfer()
        onDownloadFailed()
    }

    override fun onCompletion() {
        Logger.i(logTag,"rcc24下载..onCompletion>>>下载完成")
        // Only stops the recorder; renaming the file and reporting success are left to the
        // recorder listener set in initRecorder.
        recorder?.stopRecording()
    }

    override fun onProgress(progress: Float) {
        Logger.i(logTag,"rcc24下载..onProgress>>>下载进度 = $progress")

        // Progress arrives as a fraction and is scaled to a percent, so 0.42 shows as 42. The
        // update runs on the UI thread and is skipped when the fragment has no activity.
        activity?.runOnUiThread({
            val progressBar = findViewCached(R.id.download_progress) as NumberProgressBar
            progressBar.progress = (progress * 100).toInt()
        })
    }

    private fun onDownloadSuccess() {
        // The event code follows the file type: 2 posts 83, 0 posts 84, 1 posts 85, and any other
        // type posts nothing.
        when (listener?.type) {
            2 -> postEventCode(83)
            0 -> postEventCode(84)
            1 -> postEventCode(85)
        }

        // The toast and dismiss run on the UI thread; context!! requires the fragment to still be
        // attached.
        activity?.runOnUiThread({
            es.dmoral.toasty.Toasty.success(context!!, getString(R.string.download_success)).show()
            dismiss()
        })
    }

    private fun onDownloadFailed() {
        // Shows an error toast and then dismisses, on the UI thread as in the success case.
        activity?.runOnUiThread({
            es.dmoral.toasty.Toasty.error(context!!, getString(R.string.download_failed)).show()
            dismiss()
        })
    }

    // ----------------------------------rcc系列部分----end-------------------------------------------------------------

    private var disposable: Disposable? = null

    /**
     * Id-keyed view cache for this dialog, filled by findViewCached and emptied when the view is
     * destroyed.
     */
    @SuppressLint("UseSparseArrays")
    private var viewCache: HashMap<Int, View?>? = null

    /**
     * On a miss it searches the dialog's view. If the view is gone or the id is absent, it returns
     * null without caching, so a later call tries again.
     */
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

    /**
     * Clearing here keeps views from a destroyed hierarchy from being returned when the dialog
     * view is recreated.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        clearViewCache()
    }
}
