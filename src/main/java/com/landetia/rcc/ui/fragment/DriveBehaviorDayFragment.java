/*
 * Shows one day's driving-behaviour summary for the inherited deviceId. The selected day is held
 * twice, as yyyy-MM-dd text in mCurSelectDate and as seconds in selectedTime. The previous and
 * next buttons shift it by a day and the date picker replaces it, and each of these asks the
 * DriveBehaviorPresenter to load that date. The presenter answers through showDayBehavior, which
 * keeps the response and fills the score wave and the statistic labels the device's feature flags
 * allow. Tapping a behaviour row opens SpeedBehaviorActivity with a list title, but only after a
 * day has loaded and when that row's count is above zero.
 */
package com.landetia.rcc.ui.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.landetia.rcc.R;
import com.landetia.rcc.annotation.ClassMeta;
import com.landetia.rcc.base.BaseFragment;
import com.landetia.rcc.base.BasePresenter;
import com.landetia.rcc.bean.DriveBehaviorDayRsp;
import com.landetia.rcc.bean.DriveBehaviorMonthRsp;
import com.landetia.rcc.bean.UserInfoRsp;
import com.landetia.rcc.ui.activity.SpeedBehaviorActivity;
import com.landetia.rcc.ui.presenter2.DriveBehaviorPresenter;
import com.landetia.rcc.ui.views.DriveBehaviorView;
import com.landetia.rcc.util.DateUtils;
import com.landetia.rcc.util.Logger;

import java.util.Calendar;
import java.util.Date;

import me.itangqi.waveloadingview.WaveLoadingView;

@ClassMeta(layout = R.layout.fragment_behavior_day, title = R.string.app_name)
public class DriveBehaviorDayFragment extends BaseFragment
  implements DriveBehaviorView
{
  private static final String TAG = "DriveBehaviorDayFragment";

  @BindView(R.id.date)
  TextView mCurSelectDate;

  @BindView(R.id.speed_up)
  TextView mSpeedUp;

  @BindView(R.id.speed_down)
  TextView mSpeedDown;

  @BindView(R.id.over_speed)
  TextView mOverSpeed;

  @BindView(R.id.total_mileage)
  TextView mTotalMileage;

  @BindView(R.id.max_speed)
  TextView mMaxSpeed;

  @BindView(2131296947)
  TextView mTotalTime;

  @BindView(R.id.average_speed)
  TextView mAverageSpeed;

  @BindView(R.id.over_speed_time)
  TextView mOverSpeedTime;

  @BindView(R.id.over_speed_distance)
  TextView mOverSpeedDistance;

  @BindView(R.id.sharp_turn)
  TextView mSharpTurn;

  @BindView(R.id.waveLoadingView)
  WaveLoadingView mWaveView;
  /**
   * Last response passed to showDayBehavior; it is null until the first load returns, and while
   * null onClickSpeedBehavior ignores taps.
   */
  private DriveBehaviorDayRsp behaviorDay;
  // Selected day in seconds since the epoch.
  private long selectedTime;

  @Override
  protected BasePresenter createPresenter()
  {
    return newPresenter();
  }

  protected DriveBehaviorPresenter newPresenter() {
    return new DriveBehaviorPresenter();
  }

  @Override
  protected void initView() {
    String today = DateUtils.formatNow("yyyy-MM-dd");
    this.mCurSelectDate.setText(today);

    // Kept in seconds to match DateUtils.formatSeconds, which the previous and next steps use; the
    // date one day earlier is computed only for the log line.
    this.selectedTime = (System.currentTimeMillis() / 1000L);
    Logger.log(TAG, "TIME = " + System.currentTimeMillis() + "..date = " + DateUtils.formatSeconds(this.selectedTime - 86400L, "yyyy-MM-dd"));
  }

  @Override
  protected void initData() {
    // Sets a 3000 ms wave animation, then requests the day shown in the label, which relies on
    // initView having already written today's date there.
    this.mWaveView.setAnimDuration(3000L);
    ((DriveBehaviorPresenter)this.presenter).loadDayBehavior(this.deviceId, this.mCurSelectDate.getText().toString());
  }

  @Override
  public void onResume()
  {
    super.onResume();
    // The wave animation runs only while the fragment is resumed; onPause pauses it again.
    this.mWaveView.resumeAnimation();
  }

  @Override
  public void onPause()
  {
    super.onPause();
    this.mWaveView.pauseAnimation();
  }

  @OnClick({2131296725})
  public void selectPreDate() {
    // Steps back exactly 86400 seconds (24 hours) and reformats, so selectedTime and the label
    // stay in step before the reload.
    this.selectedTime -= 86400L;
    String date = DateUtils.formatSeconds(this.selectedTime, "yyyy-MM-dd");
    this.mCurSelectDate.setText(date);
    ((DriveBehaviorPresenter)this.presenter).loadDayBehavior(this.deviceId, date);
  }

  @OnClick({2131296659})
  public void selectNextDate() {
    // Mirrors selectPreDate going forward; no upper bound is checked, so days after today can be
    // requested.
    this.selectedTime += 86400L;
    String date = DateUtils.formatSeconds(this.selectedTime, "yyyy-MM-dd");
    this.mCurSelectDate.setText(date);
    ((DriveBehaviorPresenter)this.presenter).loadDayBehavior(this.deviceId, date);
  }

  @OnClick({2131296424})
  public void selectDate() {
    // The picker opens on the current date, not on selectedTime.
    Calendar selecteddate = Calendar.getInstance();
    Calendar mincalendar = Calendar.getInstance();
    // get(1) reads Calendar.YEAR, and set takes a zero-based month, so this bound is the first of
    // February twenty years back; the maximum below is the same day twenty years ahead.
    mincalendar.set(mincalendar.get(1) - 20, 1, 1);

    Calendar maxcalendar = Calendar.getInstance();
    maxcalendar.set(maxcalendar.get(1) + 20, 1, 1);

    TimePickerBuilder dateTimePicker = new TimePickerBuilder(getActivity(), new OnTimeSelectListener()
    {
      @Override
      public void onTimeSelect(Date date, View v) {
        String today = DateUtils.formatDate(date, "yyyy-MM-dd");
        DriveBehaviorDayFragment.this.mCurSelectDate.setText(today);
        // The millisecond time is cut to seconds so later previous and next steps continue from
        // the picked day.
        selectedTime = (date.getTime() / 1000L);
        ((DriveBehaviorPresenter)DriveBehaviorDayFragment.this.presenter).loadDayBehavior(DriveBehaviorDayFragment.this.deviceId, today);
      }
    });
    // The type array shows the year, month and day wheels and hides the hour, minute and second
    // ones; cyclic wheels wrap past their ends.
    dateTimePicker.setType(new boolean[] { true, true, true, false, false, false })
      .setCancelText(getString(R.string.cancel))
      .setSubmitText(getString(R.string.confirm)).setContentTextSize(16)
      .setTitleSize(16)
      .setTitleText(getString(R.string.select_date))

      .setOutSideCancelable(true)
      .isCyclic(true)
      .setTitleColor(-1)
      .setSubmitColor(-1)
      .setCancelColor(-1)
      .setTitleBgColor(-12627531)
      .setBgColor(-657931)

      .setDate(selecteddate)
      .setRangDate(mincalendar, maxcalendar)
      .setLabel("年", "月", "日", "时", "分", "秒")

      .isCenterLabel(true)
      .isDialog(false)
      .build()
      .show();
  }

  @OnClick({2131296842, 2131296871, 2131296865, 2131296696})
  public void onClickSpeedBehavior(View v) {
    if (this.behaviorDay == null) return;
    // title stays 0 when the tapped row's count is zero or its id matches no case, and then
    // nothing opens. Otherwise the string resource id goes to SpeedBehaviorActivity under the key
    // title.
    int title = 0;
    switch (v.getId()) {
    case R.id.speed_up_view:
      if (this.behaviorDay.getDriveHistoryDay().getFasCount() > 0) {
        title = R.string.speed_up_list;
      }break;
    case R.id.speed_down_view:
      if (this.behaviorDay.getDriveHistoryDay().getSloCount() > 0) {
        title = R.string.speed_down_list;
      }break;
    case R.id.sharp_turn_view:
      if (this.behaviorDay.getDriveHistoryDay().getRoundCount() > 0) {
        title = R.string.sharp_turn_list;
      }break;
    case R.id.over_speed_view:
      if (this.behaviorDay.getDriveHistoryDay().getOverSpeedCount() > 0) {
        title = R.string.over_speed_list;
      }
    }

    if (title != 0) {
      Bundle bundle = new Bundle();
      bundle.putInt("title", title);
      openActivity(SpeedBehaviorActivity.class, bundle);
    }
  }

  @Override
  public void showDayBehavior(DriveBehaviorDayRsp rsp)
  {
    this.behaviorDay = rsp;
    // The total point value drives both the wave level and its centre text.
    this.mWaveView.setProgressValue(rsp.getDriveHistoryDay().getTotalPoint());
    this.mWaveView.setCenterTitle(String.valueOf(rsp.getDriveHistoryDay().getTotalPoint()));

    this.mTotalMileage.setText(String.format(getString(R.string.behavior_km), new Object[] { String.valueOf(rsp.getDriveHistoryDay().getDistance()) }));
    // Durations are in seconds. From 3600 up they show hours and minutes, below that minutes and
    // seconds. For example 3725 gives 1 and 2 (3725 / 3600, then 125 / 60), while 125 gives 2 and
    // 5.
    if (rsp.getDriveHistoryDay().getTakeTime() >= 3600)
      this.mTotalTime.setText(String.format(getString(R.string.elapsed_time_format), new Object[] { Integer.valueOf(rsp.getDriveHistoryDay().getTakeTime() / 3600), Integer.valueOf(rsp.getDriveHistoryDay().getTakeTime() % 3600 / 60) }));
    else {
      this.mTotalTime.setText(String.format(getString(R.string.over_speed_ss), new Object[] { Integer.valueOf(rsp.getDriveHistoryDay().getTakeTime() / 60), Integer.valueOf(rsp.getDriveHistoryDay().getTakeTime() % 60) }));
    }

    this.mMaxSpeed.setText(String.format(getString(R.string.behavior_kmh), new Object[] { String.valueOf(rsp.getDriveHistoryDay().getMaxSpeed()) }));
    this.mAverageSpeed.setText(String.format(getString(R.string.behavior_kmh), new Object[] { String.valueOf(rsp.getDriveHistoryDay().getAverageSpeed()) }));

    // Device features come from JSON saved in loginPrefs under device_info; a missing entry reads
    // as an empty string.
    UserInfoRsp.DeviceBean deviceInfo = new com.google.gson.Gson().fromJson(this.loginPrefs.getString("device_info", ""), UserInfoRsp.DeviceBean.class);

    // Only the values the device supports are shown.
    boolean overSpeedTime = false; boolean overSpeedDistance = false; boolean overSpeed = false; boolean sharpTurn = false; boolean speedUp = false; boolean speedDown = false;
    if ((deviceInfo != null) && 
      (deviceInfo.getFeature() != null)) {
      overSpeedTime = deviceInfo.getFeature().isOverSpeedTime();
      overSpeedDistance = deviceInfo.getFeature().isOverSpeedDistance();
      overSpeed = deviceInfo.getFeature().isOverSpeed();
      sharpTurn = deviceInfo.getFeature().isSpeedRound();
      speedUp = deviceInfo.getFeature().isSpeedUp();
      speedDown = deviceInfo.getFeature().isSpeedDown();
    }

    if (overSpeedTime) {
      // Over-speed time uses the same split as total time: hours and minutes from 3600 seconds up,
      // minutes and seconds below.
      if (rsp.getDriveHistoryDay().getOverSpeedTakeTime() >= 3600)
        this.mOverSpeedTime.setText(String.format(getString(R.string.elapsed_time_format), new Object[] { Integer.valueOf(rsp.getDriveHistoryDay().getOverSpeedTakeTime() / 3600), Integer.valueOf(rsp.getDriveHistoryDay().getOverSpeedTakeTime() % 3600 / 60) }));
      else
        this.mOverSpeedTime.setText(String.format(getString(R.string.over_speed_ss), new Object[] { Integer.valueOf(rsp.getDriveHistoryDay().getOverSpeedTakeTime() / 60), Integer.valueOf(rsp.getDriveHistoryDay().getOverSpeedTakeTime() % 60) }));
    }
    if (overSpeedDistance) {
      this.mOverSpeedDistance.setText(String.format(getString(R.string.behavior_km), new Object[] { String.valueOf(rsp.getDriveHistoryDay().getOverSpeedDistance()) }));
    }
    if (sharpTurn) {
      this.mSharpTurn.setText(String.format(getString(R.string.behavior_number), new Object[] { Integer.valueOf(rsp.getDriveHistoryDay().getRoundCount()) }));
    }
    if (speedUp) {
      this.mSpeedUp.setText(String.format(getString(R.string.behavior_number), new Object[] { Integer.valueOf(rsp.getDriveHistoryDay().getFasCount()) }));
    }
    if (speedDown) {
      this.mSpeedDown.setText(String.format(getString(R.string.behavior_number), new Object[] { Integer.valueOf(rsp.getDriveHistoryDay().getSloCount()) }));
    }
    if (overSpeed)
      this.mOverSpeed.setText(String.format(getString(R.string.behavior_number), new Object[] { Integer.valueOf(rsp.getDriveHistoryDay().getOverSpeedCount()) }));
  }

  @Override
  public void showMonthBehavior(DriveBehaviorMonthRsp rsp)
  {
  }
}
