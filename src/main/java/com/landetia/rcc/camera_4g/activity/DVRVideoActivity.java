/*
 * Video player of the phone album: plays the clip given as the intent's data, with play/pause,
 * elapsed time and length on a seek bar, full screen, and the clip's GPS track on the map below.
 */
package com.landetia.rcc.camera_4g.activity;

import android.content.pm.ActivityInfo;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.landetia.rcc.R;
import com.landetia.rcc.camera_4g.base.DVRBaseActivity;
import com.landetia.rcc.camera_4g.view.MapTrackFragment;
import com.media.tool.GLMediaPlayer;
import com.media.tool.listener.MediaEventListener;

import java.io.File;

/**
 * The play position is not read from the player; a one-second tick started in onPrepared counts it
 * here, so the time label and the seek bar move in whole seconds.
 */
public class DVRVideoActivity extends DVRBaseActivity {

    @BindView(R.id.video_surface)
    GLMediaPlayer mMediaPlayer;
    @BindView(R.id.preview_start)
    ImageView mPreviewStart;
    @BindView(R.id.video_play)
    ImageView btnVideoPlay;
    @BindView(R.id.video_time)
    TextView vVideoTime;
    @BindView(R.id.video_duration)
    TextView vVideoDuration;
    @BindView(R.id.track_view)
    MapTrackFragment vTrackView;
    @BindView(R.id.player_seekbar)
    SeekBar mPlayerSeekBar;
    @BindView(R.id.map_container)
    RelativeLayout mapContainer;
    @BindView(R.id.btn_fullscreen)
    ImageView btnFullScreen;
    @BindView(R.id.video_bar_bottom)
    View mBottomView;
    @BindView(R.id.video_container)
    RelativeLayout mVideoPreviewContainer;
    @BindView(R.id.progress_layout)
    LinearLayout mProgressView;

    /**
     * Created while the activity is built on the main thread, so tick runs there and may touch
     * views.
     */
    private final Handler handler = new Handler();
    private String path;
    /**
     * Clip length in milliseconds from the file metadata, 0 when unknown; it is also the seek bar
     * maximum.
     */
    private int duration;
    /**
     * Counter in milliseconds: reset by play, advanced by tick, and set by seek bar drags.
     */
    private int position;
    /**
     * Set only in onPrepared and cleared only in pause.
     */
    private boolean playing;
    /**
     * Container height saved on entering landscape and restored on leaving it.
     */
    private int portraitHeight;

    /**
     * Adds 1000 ms per run and posts itself again; once position reaches duration it ends through
     * onCompletion instead, so with duration 3500 the runs show 1000, 2000 and 3000, and the run
     * at 4000 completes.
     */
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            position += 1000;
            if (position >= duration) {
                // playerListener is assigned after tick, but it is only read when tick runs, by
                // which time the activity is fully built.
                playerListener.onCompletion();
                return;
            }
            showPosition();
            handler.postDelayed(this, 1000);
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.activity_4g_dvr_video;
    }

    @Override
    protected void initView() {
        mPreviewStart.setOnClickListener(v -> play());
        btnVideoPlay.setOnClickListener(v -> {
            // The same button toggles between pause and play according to the playing flag.
            if (playing) pause(); else play();
        });
        btnFullScreen.setOnClickListener(v -> toggleFullScreen());
        mPlayerSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only user drags change position; the setProgress call in showPosition reports
                // fromUser false and so does not loop back here.
                if (fromUser) {
                    position = progress;
                    showPosition();
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        mMediaPlayer.registerCallback(playerListener);
    }

    @Override
    protected void initData() {
        Uri uri = getIntent().getData();
        path = uri != null ? uri.getPath() : null;
        // With no data, or a path that is not a regular file, an error toast is shown and the
        // screen closes before the duration or the track are read.
        if (path == null || !new File(path).isFile()) {
            Toast.makeText(this, R.string.dvr4g_video_error, Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        setToolbarTitle(new File(path).getName());
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            // The duration comes back as a millisecond string, so 65000 becomes 65000 and later
            // shows as 01:05.
            String value = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            duration = value != null ? Integer.parseInt(value) : 0;
        } catch (RuntimeException e) {
            duration = 0;
        } finally {
            // release has its own catch, so a failure there cannot escape after duration has been
            // set.
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
        }
        mPlayerSeekBar.setMax(duration);
        vVideoDuration.setText(format(duration));
        showPosition();
        // The map track is loaded from the same file path as the video.
        vTrackView.loadTrackFromFile(path);
    }

    /**
     * Always starts from 0 with a fresh data source, so play after pause begins the clip again;
     * playing becomes true only when onPrepared arrives, and the progress view shows until then.
     */
    private void play() {
        position = 0;
        showPosition();
        mPreviewStart.setVisibility(View.GONE);
        mProgressView.setVisibility(View.VISIBLE);
        mMediaPlayer.setDataSource(path, false);
        mMediaPlayer.start();
    }

    private void pause() {
        playing = false;
        // Removing the tick freezes the counter at its current value.
        handler.removeCallbacks(tick);
        mMediaPlayer.stop();
        btnVideoPlay.setSelected(false);
    }

    private void showPosition() {
        mPlayerSeekBar.setProgress(position);
        vVideoTime.setText(format(position));
    }

    /**
     * Whole seconds only, and minutes are not wrapped into hours: 65000 ms gives 01:05, and
     * 3725000 ms gives 62:05.
     */
    private static String format(int ms) {
        int s = ms / 1000;
        return String.format("%02d:%02d", s / 60, s % 60);
    }

    /**
     * Full screen is judged by the requested orientation, not the current one; the container's
     * parent must be a LinearLayout for the weight casts below.
     */
    private void toggleFullScreen() {
        ViewGroup.LayoutParams lp = mVideoPreviewContainer.getLayoutParams();
        if (getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            // Saved before the change, so leaving full screen puts back the exact portrait height.
            portraitHeight = lp.height;
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            getToolbar().setVisibility(View.GONE);
            mapContainer.setVisibility(View.GONE);
            // Height 0 with weight 1 lets the container fill the space left in its LinearLayout.
            lp.height = 0;
            ((LinearLayout.LayoutParams) lp).weight = 1;
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            getToolbar().setVisibility(View.VISIBLE);
            mapContainer.setVisibility(View.VISIBLE);
            lp.height = portraitHeight;
            ((LinearLayout.LayoutParams) lp).weight = 0;
        }
        // Setting the params again is what makes the layout apply the new height and weight.
        mVideoPreviewContainer.setLayoutParams(lp);
    }

    @Override
    public void onBackPressed() {
        // In full screen, back first returns to portrait instead of closing the screen.
        if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            toggleFullScreen();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The map view needs the activity's lifecycle calls passed on.
        vTrackView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        vTrackView.onPause();
        // Pausing when the screen is left stops the tick, so the counter does not run while
        // hidden.
        if (playing) {
            pause();
        }
    }

    @Override
    protected void onDestroy() {
        // Removes any pending tick so it cannot touch views or call onCompletion after destroy;
        // the callback is removed before the player is destroyed.
        handler.removeCallbacksAndMessages(null);
        mMediaPlayer.unregisterCallback(playerListener);
        mMediaPlayer.destroy();
        vTrackView.onDestroy();
        super.onDestroy();
    }

    private final MediaEventListener playerListener = new MediaEventListener() {
        @Override
        public void onPrepared() {
            mProgressView.setVisibility(View.GONE);
            playing = true;
            btnVideoPlay.setSelected(true);
            // Removing first means a second onPrepared never leaves two ticks running, which would
            // count at double speed.
            handler.removeCallbacks(tick);
            handler.postDelayed(tick, 1000);
        }

        @Override
        public void onCompletion() {
            pause();
            // After pause, position is pinned to duration so the bar ends full; with duration 3500
            // the label shows 00:03 even though the last tick reached 4000.
            position = duration;
            showPosition();
            // The start button reappears so the clip can be played again from the beginning.
            mPreviewStart.setVisibility(View.VISIBLE);
        }

        @Override
        public void onStop() {
            mProgressView.setVisibility(View.GONE);
        }

        @Override
        public void onBufferingStart() {
            mProgressView.setVisibility(View.VISIBLE);
        }

        @Override
        public void onBufferingEnd() {
            mProgressView.setVisibility(View.GONE);
        }

        @Override
        public void onInfo(int what, int arg1, int arg2, Object obj) {
        }

        @Override
        public void onSeekResult(boolean isSuccess, int code) {
        }

        @Override
        public void onClick() {
            // A tap on the video shows or hides the bottom control bar.
            mBottomView.setVisibility(mBottomView.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
        }
    };
}
