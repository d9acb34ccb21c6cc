/*
 * Plays one local album video, passed in the intent as a serialized CRFileInfo under the key
 * "file". initData hands the file path to the video view, and the prepared callback fills in the
 * total time and progress range before starting playback. It also starts a progress updater that
 * reposts itself every 500 ms on the shared handler. The stopped flag keeps the play button and
 * onResume from starting playback before preparation. Pause, resume and destroy stop or restart
 * the updater together with the player, and completion shows a toast and then finishes after one
 * second.
 */
package com.landetia.rcc.camera.activity

import android.os.Handler
import android.support.v4.content.ContextCompat
import android.view.View
import android.widget.Toast

import com.landetia.rcc.R
import com.landetia.rcc.camera.base.CRBaseActivity
import com.landetia.rcc.camera.entity.CRFileInfo
import com.landetia.rcc.util.Logger

import es.dmoral.toasty.Toasty

import kotlinx.android.synthetic.main.activity_local_player.*

import tv.danmaku.ijk.media.player.IMediaPlayer

/**
 * 摄像机页面 相册视频播放
 */
class LocalPlayerActivity : CRBaseActivity() {
    private lateinit var crFileInfo: CRFileInfo

    override fun getLayoutId() = R.layout.activity_local_player

    override fun initData() {
        // The cast throws if the extra is missing or of another type, so callers must always
        // supply it.
        crFileInfo = intent.getSerializableExtra("file") as CRFileInfo

        // The title is decoded from the raw name bytes with the platform default charset, and a
        // null nameBytes throws here.
        bar_title.text = String(crFileInfo.nameBytes!!)
        toolbar.setBackgroundColor(ContextCompat.getColor(this, R.color.half_transparent))

        Logger.info(logTag, "file path = ${crFileInfo.filePath}")
        video_view.setVideoPath(crFileInfo.filePath)
    }

    override fun initView() {
        super.initView()
        play_pause.setOnClickListener {
            when {
                video_view.isPlaying -> pausePlayback()
                else -> resumePlayback()
            }
        }
        video_layout.setOnClickListener {
            Logger.info(logTag, "点击视频 >>>>")
            // Both bars are toggled from the toolbar's state, so they always show or hide
            // together.
            if (toolbar.visibility == View.VISIBLE) {
                toolbar.visibility = View.GONE
                bottom_bar.visibility = View.GONE
            } else {
                toolbar.visibility = View.VISIBLE
                bottom_bar.visibility = View.VISIBLE
            }
        }
        video_view.setOnPreparedListener { onVideoPrepared(it) }
        video_view.setOnCompletionListener {
            Logger.info(logTag, "播放结束 >>>>")
            Toasty.success(
                this@LocalPlayerActivity,
                getString(R.string.play_complete), Toast.LENGTH_SHORT, false
            ).show()
            /// 延迟1s之后回退
            Handler().postDelayed({
                finish()
            }, 1000)
        }
        video_view.setOnErrorListener { _, _, _ ->
            Logger.error(logTag, "播放出错 >>>>")
            Toasty.error(
                this@LocalPlayerActivity,
                getString(R.string.play_failed), Toast.LENGTH_SHORT, false
            )
                .show()
            false
        }
    }

    private val handler = Handler()
    /// 视频准备完成前为true，此时不允许继续播放
    private var stopped = true

    private fun onVideoPrepared(player: IMediaPlayer) {
        Logger.info(logTag, "总时间 = ${player.duration}")
        // Duration is in milliseconds. For example, 125000 ms gives totalSec 125, which is
        // formatted as 2 and 5 through record_format.
        val totalSec = player.duration / 1000
        total_time.text = String.format(
            getString(R.string.record_format),
            totalSec / 60,
            totalSec % 60
        )
        // The max is in milliseconds to match the currentPosition values the updater writes.
        play_progress.max = player.duration.toInt()
        load_indicator.visibility = View.GONE
        play_pause.isSelected = true

        // Clearing the flag here is what lets resumePlayback work from now on.
        stopped = false
        handler.postDelayed(progressUpdater, 500)
        video_view.start()
    }

    private val progressUpdater = object : Runnable {
        override fun run() {
            // Reposting first keeps the 500 ms cycle alive until pausePlayback or onDestroy
            // removes it.
            handler.postDelayed(this, 500)
            play_progress.progress = video_view.currentPosition
            val currSec = video_view.currentPosition / 1000
            play_time.text = String.format(
                getString(R.string.record_format),
                currSec / 60,
                currSec % 60
            )
        }
    }

    private fun resumePlayback() {
        // Before preparation nothing is loaded yet, so onResume and the play button do nothing.
        if (stopped) {
            return
        }

        if (!video_view.isPlaying) {
            video_view.start()
            play_pause.isSelected = true
            // Posting at once refreshes the progress immediately instead of waiting 500 ms.
            handler.post(progressUpdater)
        }
    }

    private fun pausePlayback() {
        if (video_view.isPlaying) {
            video_view.pause()
            play_pause.isSelected = false
            // Dropping pending ticks freezes the shown time and progress while paused.
            handler.removeCallbacks(progressUpdater)
        }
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
        video_view.stopPlayback()
        // Removing the updater stops ticks from touching views after the activity is gone.
        handler.removeCallbacks(progressUpdater)
        super.onDestroy()
    }
}
