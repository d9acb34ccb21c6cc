/*
 * Connects TrackReplayActivity's views to its fields and its play box to playPause, and undoes
 * this in unbind. The constructor finds each view in source by id, checks its type through
 * ButterKnife's Utils helpers and assigns it to the matching field of target. The play box view is
 * also kept so that unbind can remove its listener. unbind clears target first, so calling it
 * twice throws IllegalStateException.
 */
package com.landetia.rcc.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.baidu.mapapi.map.MapView;
import com.landetia.rcc.R;

public class TrackReplayActivity_ViewBinding implements Unbinder {
  private TrackReplayActivity target;

  private View playPauseView;

  @UiThread
  public TrackReplayActivity_ViewBinding(final TrackReplayActivity target, View source) {
    this.target = target;

    target.mMapView = Utils.findRequiredViewAsType(source, R.id.map_view, "field 'mMapView'", MapView.class);
    View view;
    // Looks up the play box once and uses it both for the field and for the listener. The listener
    // forwards every checked change to playPause, including changes the activity makes with
    // setChecked.
    view = Utils.findRequiredView(source, R.id.play_pause, "field 'mPlayPause' and method 'playPause'");
    target.mPlayPause = Utils.castView(view, R.id.play_pause, "field 'mPlayPause'", CheckBox.class);
    playPauseView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        target.playPause(isChecked);
      }
    });
    target.mReplayDate = Utils.findRequiredViewAsType(source, R.id.replay_date, "field 'mReplayDate'", TextView.class);
    target.mStartTime = Utils.findRequiredViewAsType(source, R.id.start_time, "field 'mStartTime'", TextView.class);
    target.mCurTime = Utils.findRequiredViewAsType(source, R.id.cur_time, "field 'mCurTime'", TextView.class);
    target.mCurSpeed = Utils.findRequiredViewAsType(source, R.id.cur_speed, "field 'mCurSpeed'", TextView.class);
    target.mDriveTime = Utils.findRequiredViewAsType(source, R.id.drive_time, "field 'mDriveTime'", TextView.class);
    target.mTotalMileage = Utils.findRequiredViewAsType(source, R.id.total_mileage, "field 'mTotalMileage'", TextView.class);
    target.mAverageSpeed = Utils.findRequiredViewAsType(source, R.id.average_speed, "field 'mAverageSpeed'", TextView.class);
    target.mReplaySpeed = Utils.findRequiredViewAsType(source, R.id.replay_speed, "field 'mReplaySpeed'", RadioGroup.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TrackReplayActivity target = this.target;
    // A null target means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields releases the activity's views; removing the listener stops the box from
    // calling into the activity.
    target.mMapView = null;
    target.mPlayPause = null;
    target.mReplayDate = null;
    target.mStartTime = null;
    target.mCurTime = null;
    target.mCurSpeed = null;
    target.mDriveTime = null;
    target.mTotalMileage = null;
    target.mAverageSpeed = null;
    target.mReplaySpeed = null;

    ((CompoundButton) playPauseView).setOnCheckedChangeListener(null);
    playPauseView = null;
  }
}
