/*
 * Connects a DVRVideoActivity to the views of its inflated layout: the constructor finds twelve
 * views by resource id under the given root and stores each in a field of the activity, and unbind
 * clears those fields again. The binding keeps the activity only until unbind, so the calls must
 * come in the order construct, then use the fields, then unbind exactly once.
 */
package com.landetia.rcc.camera_4g.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.landetia.rcc.R;
import com.landetia.rcc.camera_4g.view.MapTrackFragment;
import com.media.tool.GLMediaPlayer;

public class DVRVideoActivity_ViewBinding implements Unbinder {
  /**
   * Non-null only between construction and the first unbind; a null value marks the bindings as
   * already cleared.
   */
  private DVRVideoActivity target;

  @UiThread
  public DVRVideoActivity_ViewBinding(DVRVideoActivity target, View source) {
    this.target = target;

    // Each lookup searches the source hierarchy by id and casts the result, and fails if the id is
    // absent or the type differs, naming the field from its description string, so the layout must
    // hold all twelve ids.
    target.mMediaPlayer = Utils.findRequiredViewAsType(source, R.id.video_surface, "field 'mMediaPlayer'", GLMediaPlayer.class);
    target.mPreviewStart = Utils.findRequiredViewAsType(source, R.id.preview_start, "field 'mPreviewStart'", ImageView.class);
    target.btnVideoPlay = Utils.findRequiredViewAsType(source, R.id.video_play, "field 'btnVideoPlay'", ImageView.class);
    target.vVideoTime = Utils.findRequiredViewAsType(source, R.id.video_time, "field 'vVideoTime'", TextView.class);
    target.vVideoDuration = Utils.findRequiredViewAsType(source, R.id.video_duration, "field 'vVideoDuration'", TextView.class);
    target.vTrackView = Utils.findRequiredViewAsType(source, R.id.track_view, "field 'vTrackView'", MapTrackFragment.class);
    target.mPlayerSeekBar = Utils.findRequiredViewAsType(source, R.id.player_seekbar, "field 'mPlayerSeekBar'", SeekBar.class);
    target.mapContainer = Utils.findRequiredViewAsType(source, R.id.map_container, "field 'mapContainer'", RelativeLayout.class);
    target.btnFullScreen = Utils.findRequiredViewAsType(source, R.id.btn_fullscreen, "field 'btnFullScreen'", ImageView.class);
    // Plain lookup with no cast, so mBottomView is only known to be a View.
    target.mBottomView = Utils.findRequiredView(source, R.id.video_bar_bottom, "field 'mBottomView'");
    target.mVideoPreviewContainer = Utils.findRequiredViewAsType(source, R.id.video_container, "field 'mVideoPreviewContainer'", RelativeLayout.class);
    target.mProgressView = Utils.findRequiredViewAsType(source, R.id.progress_layout, "field 'mProgressView'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DVRVideoActivity target = this.target;
    // Reading the field into a local and nulling it before clearing makes a second unbind throw
    // instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After these assignments the activity must not touch these fields, since every one is null.
    target.mMediaPlayer = null;
    target.mPreviewStart = null;
    target.btnVideoPlay = null;
    target.vVideoTime = null;
    target.vVideoDuration = null;
    target.vTrackView = null;
    target.mPlayerSeekBar = null;
    target.mapContainer = null;
    target.btnFullScreen = null;
    target.mBottomView = null;
    target.mVideoPreviewContainer = null;
    target.mProgressView = null;
  }
}
