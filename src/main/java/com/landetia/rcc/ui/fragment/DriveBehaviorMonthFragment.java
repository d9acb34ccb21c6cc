/*
 * Shows one month of driving-behaviour figures for a device and lets the user move between months.
 * The selected month is held twice: as "yyyy-MM" text in the date view, which is what gets sent to
 * the presenter, and as a seconds timestamp in curSelectTime, which the previous/next buttons step
 * from. The picker callback sets both. Each month change asks the presenter for data, and the
 * presenter answers through showMonthBehavior, which fills the score wave and text fields and
 * caches the response. That cached response then decides whether tapping a detail category opens
 * SpeedBehaviorActivity, which it does only when that category's count is above zero.
 */
package com.landetia.rcc.ui.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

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

import java.util.Calendar;
import java.util.Date;

import me.itangqi.waveloadingview.WaveLoadingView;

/**
 * Description: 驾驶行为 月报界面
 */

@ClassMeta(
    layout = R.layout.fragment_behavior_month,
    title = R.string.app_name)
public class DriveBehaviorMonthFragment extends BaseFragment implements DriveBehaviorView {

  /**
   * Last month response received. It stays null until the first load returns, and
   * onClickSpeedBehavior ignores taps while it is null.
   */
  private DriveBehaviorMonthRsp monthRsp;

  @BindView(R.id.waveLoadingView)
  WaveLoadingView mWaveView;

  @BindView(R.id.date)
  TextView mCurSelectDate;  //当前选择日期
  @BindView(R.id.speed_up)
  TextView mSpeedUp;        //急加速
  @BindView(R.id.speed_down)
  TextView mSpeedDown;
  @BindView(R.id.over_speed)
  TextView mOverSpeed;      //超速次数

  @BindView(R.id.total_mileage)
  TextView mTotalMileage;   //里程
  @BindView(R.id.max_speed)
  TextView mMaxSpeed;       //最高速度
  @BindView(R.id.total_time)
  TextView mTotalTime;      //运行时间
  @BindView(R.id.average_speed)
  TextView mAverageSpeed;   //平均速度

  @BindView(R.id.over_speed_time)
  TextView mOverSpeedTime; //超速时长
  @BindView(R.id.over_speed_distance)
  TextView mOverSpeedDistance; //超速里程
  @BindView(R.id.sharp_turn)
  TextView mSharpTurn; //急转弯次数

  /**
   * Selected month as a Unix timestamp in seconds, not milliseconds; addMonths and the picker
   * callback both keep that unit.
   */
  private long curSelectTime;

  @Override
  protected BasePresenter createPresenter() {
    return newPresenter() ;
  }
  /**
   * Overridable factory; every cast of presenter to DriveBehaviorPresenter in this class depends
   * on it returning that type or a subtype.
   */
  protected DriveBehaviorPresenter newPresenter() {
    return new DriveBehaviorPresenter();
  }

  /**
   * The label and the timestamp both start at the current month, so the first load and the first
   * previous/next step refer to the same month.
   */
  @Override
  protected void initView() {
    // 获取现在日期
    mCurSelectDate.setText(DateUtils.formatNow("yyyy-MM"));
    // 当前时间戳 单位 秒
    curSelectTime = System.currentTimeMillis() / 1000;
  }

  @Override
  protected void initData() {
    // Marks the first load as pending; onHiddenChanged performs it the next time the fragment
    // becomes visible.
    isVisitor = true;
    mWaveView.setAnimDuration(3000);
  }

  @Override
  public void onHiddenChanged(boolean hidden) {
    super.onHiddenChanged(hidden);
    // Loads only on the first change to visible after initData, then clears the flag so later
    // show/hide toggles keep the data already shown; month changes reload through the click
    // handlers instead.
    if (isVisitor && !hidden) {
      isVisitor = false;
      ((DriveBehaviorPresenter) presenter).loadMonthBehavior(deviceId, mCurSelectDate.getText().toString());
    }
  }

  @Override
  public void onResume() {
    super.onResume();
    // Paired with pauseAnimation in onPause so the wave only animates while the fragment is in the
    // foreground.
    mWaveView.resumeAnimation();

  }
  @Override
  public void onPause() {
    super.onPause();
    mWaveView.pauseAnimation();
  }

  /**
   * Converts seconds to milliseconds for Calendar, shifts by whole months, and converts back.
   * Calendar clamps the day and keeps the time of day, so day 31 moved forward one month into a
   * 30-day month lands on day 30.
   */
  private long addMonths(long seconds, int amount) {
    Calendar cal = Calendar.getInstance();
    cal.setTimeInMillis(seconds * 1000);
    cal.add(Calendar.MONTH, amount);
    return cal.getTimeInMillis() / 1000;
  }

  @OnClick(R.id.pre_date)
  public void selectPreDate() {
    // Steps from the stored timestamp, then derives the label from it, so the text and the
    // timestamp stay on the same month.
    curSelectTime = addMonths(curSelectTime, -1);
    String monthRange = DateUtils.formatSeconds(curSelectTime, "yyyy-MM");
    mCurSelectDate.setText(monthRange);
    ((DriveBehaviorPresenter) presenter).loadMonthBehavior(deviceId, monthRange);
  }

  @OnClick(R.id.next_date)
  public void selectNextDate() {
    // Moves forward with no check against the current month, so future months can be requested.
    curSelectTime = addMonths(curSelectTime, 1);
    String monthRange = DateUtils.formatSeconds(curSelectTime, "yyyy-MM");
    mCurSelectDate.setText(monthRange);
    ((DriveBehaviorPresenter) presenter).loadMonthBehavior(deviceId, monthRange);
  }

  @OnClick(R.id.date)
  public void selectDate() {
    // 选择日期
    Calendar selectedDate = Calendar.getInstance();
    // The picker range spans twenty years either side of the current year, and the picker opens on
    // today (selectedDate) rather than on curSelectTime.
    Calendar startDate = Calendar.getInstance();
    startDate.set(startDate.get(Calendar.YEAR) - 20, 1, 1);
    Calendar endDate = Calendar.getInstance();
    endDate.set(endDate.get(Calendar.YEAR) + 20, 1, 1);

    // Only the year and month columns are shown (setType). The callback updates the label, the
    // timestamp (the picked Date's milliseconds divided by 1000) and the data together.
    new com.bigkoo.pickerview.builder.TimePickerBuilder(getActivity(), new OnTimeSelectListener() {
      @Override
      public void onTimeSelect(Date date, View v) {
        String monthRange = DateUtils.formatDate(date, "yyyy-MM");
        mCurSelectDate.setText(monthRange);
        curSelectTime = date.getTime() / 1000;
        ((DriveBehaviorPresenter) presenter).loadMonthBehavior(deviceId, monthRange);
      }
    })
        .setType(new boolean[] {true, true, false, false, false, false})
        .setCancelText(getString(R.string.cancel))
        .setSubmitText(getString(R.string.confirm))
        .setContentTextSize(16)
        .setTitleSize(16)
        .setTitleText(getString(R.string.select_date))
        .setOutSideCancelable(true)
        .isCyclic(true)
        .setTitleColor(0xFFFFFFFF)
        .setSubmitColor(0xFFFFFFFF)
        .setCancelColor(0xFFFFFFFF)
        .setTitleBgColor(0xFF3F51B5)
        .setBgColor(0xFFF5F5F5)
        .setDate(selectedDate)
        .setRangDate(startDate, endDate)
        .setLabel("年", "月", "日", "时", "分", "秒")
        .isCenterLabel(true)
        .isDialog(false)
        .build()
        .show();
  }

  // 点击事件跳转
  @OnClick({R.id.over_speed_view, R.id.speed_up_view, R.id.speed_down_view, R.id.sharp_turn_view})
  public void onClickSpeedBehavior(View v) {
    // Taps before any response has arrived do nothing.
    if (monthRsp == null) {
      return;
    }
    // titleId stays 0 when the tapped category's count is zero or the id matches no case, and 0
    // means no navigation.
    int titleId = 0;
    switch (v.getId()) {
      case R.id.over_speed_view: // 超速
        if (monthRsp.getDriveHistoryMonth().getOverSpeedCount() > 0) {
          titleId = R.string.over_speed_list;
        }
        break;
      case R.id.speed_up_view: // 加速
        if (monthRsp.getDriveHistoryMonth().getFasCount() > 0) {
          titleId = R.string.speed_up_list;
        }
        break;
      case R.id.speed_down_view: // 减速
        if (monthRsp.getDriveHistoryMonth().getSloCount() > 0) {
          titleId = R.string.speed_down_list;
        }
        break;
      case R.id.sharp_turn_view: // 急转弯
        if (monthRsp.getDriveHistoryMonth().getRoundCount() > 0) {
          titleId = R.string.sharp_turn_list;
        }
        break;
    }
    if (titleId != 0) {
      Bundle bundle = new Bundle();
      // Only the string resource id for the title is passed, under the key "title".
      bundle.putInt("title", titleId);
      openActivity(SpeedBehaviorActivity.class, bundle);
    }
  }

  /**
   * Left empty; this screen only handles month reports.
   */
  @Override
  public void showDayBehavior(DriveBehaviorDayRsp rsp) {

  }

  @Override
  public void showMonthBehavior(DriveBehaviorMonthRsp rsp) {
    // Cached for onClickSpeedBehavior. The total point value drives both the wave's progress and
    // its centre text.
    this.monthRsp = rsp;
    mWaveView.setProgressValue(rsp.getDriveHistoryMonth().getTotalPoint());
    mWaveView.setCenterTitle(String.valueOf(rsp.getDriveHistoryMonth().getTotalPoint()));

    mTotalMileage.setText(String.format(getString(R.string.behavior_km), String.valueOf(rsp.getDriveHistoryMonth().getDistance())));
    // takeTime is split as seconds. For example, 5400 gives 1 hour 30 minutes through
    // elapsed_time_format, while 125 gives 2 minutes 5 seconds through over_speed_ss.
    if (rsp.getDriveHistoryMonth().getTakeTime() >= 3600) {
      //超过一小时，显示时和分
      mTotalTime.setText(String.format(getString(R.string.elapsed_time_format), rsp.getDriveHistoryMonth().getTakeTime() / 3600, rsp.getDriveHistoryMonth().getTakeTime() % 3600 / 60));
    } else {
      //分和秒存在
      mTotalTime.setText(String.format(getString(R.string.over_speed_ss), rsp.getDriveHistoryMonth().getTakeTime() / 60, rsp.getDriveHistoryMonth().getTakeTime() % 60));
    }

    mMaxSpeed.setText(String.format(getString(R.string.behavior_kmh), String.valueOf(rsp.getDriveHistoryMonth().getMaxSpeed())));
    mAverageSpeed.setText(String.format(getString(R.string.behavior_kmh), String.valueOf(rsp.getDriveHistoryMonth().getAverageSpeed())));
    // The device's feature switches come from JSON stored under "device_info". With nothing
    // stored, the empty default makes Gson return null and every flag stays false; malformed JSON
    // makes fromJson throw.
    String json = loginPrefs.getString("device_info", "");

    // Each flag defaults to false, so a missing device or feature object means none of the
    // optional figures below are written.
    boolean isOverSpeedTime = false; // 是否显示超速时长
    boolean isOverSpeedDistance = false; //是否显示超速里程
    boolean isOverSpeed = false; //是否显示超速频率
    boolean isSpeedRound = false; //是否显示急转弯频率
    boolean isSpeedUp = false; //是否 显示急加速
    boolean isSpeedDown = false; //是否 显示急减速

    com.google.gson.Gson gson = new com.google.gson.Gson();
    UserInfoRsp.DeviceBean device = gson.fromJson(json, UserInfoRsp.DeviceBean.class);
    if (device != null) {
      UserInfoRsp.DeviceBean.FeatureBean feature =device.getFeature();
      if (feature!=null){
        isOverSpeedTime =feature.isOverSpeedTime();
        isOverSpeedDistance =feature.isOverSpeedDistance();
        isOverSpeed=feature.isOverSpeed();
        isSpeedRound=feature.isSpeedRound();
        isSpeedUp=feature.isSpeedUp();
        isSpeedDown=feature.isSpeedDown();
      }
    }

    // Each optional figure is written only when its feature flag is set; otherwise its view keeps
    // whatever text it already had. This uses the same hours/minutes or minutes/seconds split as
    // the total time.
    if (isOverSpeedTime){
      if (rsp.getDriveHistoryMonth().getOverSpeedTakeTime() >= 3600) {
        //超过一小时，显示时和分
        mOverSpeedTime.setText(String.format(getString(R.string.elapsed_time_format), rsp.getDriveHistoryMonth().getOverSpeedTakeTime() / 3600, rsp.getDriveHistoryMonth().getOverSpeedTakeTime() % 3600 / 60));
      } else {
        //分和秒存在
        mOverSpeedTime.setText(String.format(getString(R.string.over_speed_ss), rsp.getDriveHistoryMonth().getOverSpeedTakeTime() / 60, rsp.getDriveHistoryMonth().getOverSpeedTakeTime()% 60));
      }
    }

    if (isOverSpeedDistance){
      mOverSpeedDistance.setText(String.format(getString(R.string.behavior_km), String.valueOf(rsp.getDriveHistoryMonth().getOverSpeedDistance())));
    }

    if (isSpeedRound){
      // Counts are formatted with the behavior_number string.
      mSharpTurn.setText(String.format(getString(R.string.behavior_number),rsp.getDriveHistoryMonth().getRoundCount()));
    }

    if (isSpeedUp){
      mSpeedUp.setText(String.format(getString(R.string.behavior_number), rsp.getDriveHistoryMonth().getFasCount()));
    }
    if (isSpeedDown){
      mSpeedDown.setText(String.format(getString(R.string.behavior_number), rsp.getDriveHistoryMonth().getSloCount()));
    }
    if (isOverSpeed){
      mOverSpeed.setText(String.format(getString(R.string.behavior_number), rsp.getDriveHistoryMonth().getOverSpeedCount()));
    }
  }
}
