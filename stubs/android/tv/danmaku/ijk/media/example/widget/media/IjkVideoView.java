// Stand-in for ijkplayer's sample widget IjkVideoView (a FrameLayout that plays a path or rtsp:// stream). It is a
// renderer: it draws nothing, but keeps the player's state and clock. setVideoPath prepares (duration from the
// file's metadata, 0 for a live stream) and reports onPrepared on the main looper; start/pause run a play clock
// that getCurrentPosition reads; a file with a known duration reports onCompletion when the clock reaches it; a
// path that does not open reports onError.
package tv.danmaku.ijk.media.example.widget.media;

import android.content.Context;
import android.media.MediaMetadataRetriever;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import java.io.File;

import tv.danmaku.ijk.media.player.IMediaPlayer;

public class IjkVideoView extends FrameLayout {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private IMediaPlayer.OnPreparedListener onPreparedListener;
    private IMediaPlayer.OnCompletionListener onCompletionListener;
    private IMediaPlayer.OnErrorListener onErrorListener;
    private Player player;
    private int aspectRatio;

    public IjkVideoView(Context context) {
        super(context);
    }

    public IjkVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAspectRatio(int aspectRatio) {
        this.aspectRatio = aspectRatio;
        requestLayout();
    }

    public void setOnPreparedListener(IMediaPlayer.OnPreparedListener l) {
        onPreparedListener = l;
    }

    public void setOnCompletionListener(IMediaPlayer.OnCompletionListener l) {
        onCompletionListener = l;
    }

    public void setOnErrorListener(IMediaPlayer.OnErrorListener l) {
        onErrorListener = l;
    }

    public void setVideoPath(String path) {
        release();
        final Player p = new Player(path);
        player = p;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (player != p) {
                    return;
                }
                if (p.open()) {
                    if (onPreparedListener != null) {
                        onPreparedListener.onPrepared(p);
                    }
                } else if (onErrorListener != null) {
                    onErrorListener.onError(p, 1, 0);
                }
            }
        });
    }

    public void start() {
        // Before preparation finishes, this start() does nothing, whereas ijkplayer's view, like
        // Android's VideoView, remembers the request and begins playing once the player is
        // prepared.
        if (player != null && player.prepared && !player.playing) {
            player.playing = true;
            player.startedAt = SystemClock.uptimeMillis() - player.position;
            scheduleCompletion();
        }
    }

    public void pause() {
        if (isPlaying()) {
            player.position = getCurrentPosition();
            player.playing = false;
            handler.removeCallbacks(completion);
        }
    }

    public boolean isPlaying() {
        return player != null && player.playing;
    }

    public int getCurrentPosition() {
        if (player == null) {
            return 0;
        }
        long pos = player.playing ? SystemClock.uptimeMillis() - player.startedAt : player.position;
        return (int) (player.duration > 0 ? Math.min(pos, player.duration) : pos);
    }

    public int getDuration() {
        // This gives 0 when there is no player or when the player is not yet prepared, whereas the
        // real view, like Android's VideoView, returns -1 until playback can begin.
        return player != null ? (int) player.duration : 0;
    }

    public void stopPlayback() {
        release();
    }

    private void release() {
        handler.removeCallbacks(completion);
        player = null;
    }

    private void scheduleCompletion() {
        handler.removeCallbacks(completion);
        if (player.duration > 0) {
            handler.postDelayed(completion, player.duration - getCurrentPosition());
        }
    }

    private final Runnable completion = new Runnable() {
        @Override
        public void run() {
            if (player == null) {
                return;
            }
            player.position = player.duration;
            player.playing = false;
            if (onCompletionListener != null) {
                onCompletionListener.onCompletion(player);
            }
        }
    };

    private static class Player implements IMediaPlayer {
        final String path;
        boolean prepared;
        boolean playing;
        long duration;
        long position;
        long startedAt;

        Player(String path) {
            this.path = path;
        }

        /** A live stream opens as it is; a file must exist, and its duration comes from its metadata. */
        boolean open() {
            if (path == null) {
                return false;
            }
            // Any path containing "://" is marked prepared without connecting, so an unreachable
            // stream still reports onPrepared here, where the real player would try to open it and
            // report onError on failure.
            if (!path.contains("://")) {
                if (!new File(path).isFile()) {
                    return false;
                }
                MediaMetadataRetriever retriever = new MediaMetadataRetriever();
                try {
                    retriever.setDataSource(path);
                    String d = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
                    duration = d != null ? Long.parseLong(d) : 0;
                } catch (RuntimeException e) {
                    duration = 0;
                } finally {
                    try {
                        retriever.release();
                    } catch (Exception ignored) {
                    }
                }
            }
            prepared = true;
            return true;
        }

        @Override
        public long getDuration() {
            return duration;
        }
    }
}
