/*
 * Connects MainPageFragment to its layout. The constructor looks up six display views and stores
 * them in the fragment's fields. It then finds 22 clickable views and gives each one a listener
 * that calls the fragment's matching handler. Each clickable view is kept in a field of its own so
 * that unbind can detach that listener later. unbind undoes every step, nulling the fragment's
 * fields and the stored views, and it may run only once per instance.
 */
package com.landetia.rcc.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.baidu.mapapi.map.MapView;
import com.landetia.rcc.R;

/**
 * Holds the fragment and the clicked views from construction until unbind; after unbind the
 * instance is no longer usable.
 */
public class MainPageFragment_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; a null here marks the bindings as already
   * released.
   */
  private MainPageFragment target;

  /**
   * Kept so that unbind can clear the listener on this exact view.
   */
  private View viewMainMap;

  private View viewCarLocation;

  private View viewTrackReplay;

  private View viewDriveReview;

  private View viewRealStatus;

  private View viewCarDetection;

  private View viewElectricFence;

  private View viewCarHide;

  private View viewFaultDiagnosis;

  private View viewAlarmSetting;

  private View viewDriveBehavior;

  private View viewMaintainMode;

  private View viewFoursSteward;

  private View viewViolationSearch;

  private View viewInsuranceAccount;

  private View viewMaintainCycle;

  private View viewAccidentDispose;

  private View viewCarBusiness;

  private View viewPayCenter;

  private View viewRemindService;

  private View viewEmergencyRescue;

  private View viewCameraRecord;

  /**
   * Must run on the UI thread, as the annotation declares. findRequiredViewAsType and
   * findRequiredView throw if the id is missing from source or, for the typed form, if the view
   * has another class. A layout lacking any of these ids therefore fails here rather than later,
   * and the string argument names the field or method in that error.
   */
  @UiThread
  public MainPageFragment_ViewBinding(final MainPageFragment target, View source) {
    this.target = target;

    // view is reused for every lookup, and each result is copied into its own field before the
    // next lookup overwrites it.
    View view;
    target.mTopView = Utils.findRequiredViewAsType(source, R.id.top_view, "field 'mTopView'", LinearLayout.class);
    target.mMapView = Utils.findRequiredViewAsType(source, R.id.map_view, "field 'mMapView'", MapView.class);
    target.mMaintainMileage = Utils.findRequiredViewAsType(source, R.id.maintain_mileage, "field 'mMaintainMileage'", TextView.class);
    target.mVoltage = Utils.findRequiredViewAsType(source, R.id.voltage, "field 'mVoltage'", TextView.class);
    target.mSpeed = Utils.findRequiredViewAsType(source, R.id.speed, "field 'mSpeed'", TextView.class);
    target.mTotalMileage = Utils.findRequiredViewAsType(source, R.id.total_mileage, "field 'mTotalMileage'", TextView.class);
    // The map area and the car location entry both call startCarLocation, so two views lead to one
    // handler.
    view = Utils.findRequiredView(source, R.id.main_map, "method 'startCarLocation'");
    viewMainMap = view;
    // DebouncingOnClickListener ignores clicks on any debounced view until the main thread has
    // processed the current click, so a quick double tap opens one screen.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.startCarLocation();
      }
    });
    view = Utils.findRequiredView(source, R.id.car_location, "method 'startCarLocation'");
    viewCarLocation = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.startCarLocation();
      }
    });
    // startTrackReplay reads the fragment's stored GPS data at click time, so the bundle reflects
    // the latest showGps result.
    view = Utils.findRequiredView(source, R.id.track_replay, "method 'startTrackReplay'");
    viewTrackReplay = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.startTrackReplay();
      }
    });
    view = Utils.findRequiredView(source, R.id.drive_review, "method 'startDriveReview'");
    viewDriveReview = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.startDriveReview();
      }
    });
    view = Utils.findRequiredView(source, R.id.real_status, "method 'startRealStatus'");
    viewRealStatus = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.startRealStatus();
      }
    });
    view = Utils.findRequiredView(source, R.id.car_detection, "method 'startCarDetection'");
    viewCarDetection = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.startCarDetection();
      }
    });
    view = Utils.findRequiredView(source, R.id.electric_fence, "method 'startElectricFence'");
    viewElectricFence = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.startElectricFence();
      }
    });
    view = Utils.findRequiredView(source, R.id.car_hide, "method 'startCarHide'");
    viewCarHide = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.startCarHide();
      }
    });
    view = Utils.findRequiredView(source, R.id.fault_diagnosis, "method 'startFaultDiagnosis'");
    viewFaultDiagnosis = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.startFaultDiagnosis();
      }
    });
    view = Utils.findRequiredView(source, R.id.alarm_setting, "method 'startAlarmSetting'");
    viewAlarmSetting = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.startAlarmSetting();
      }
    });
    view = Utils.findRequiredView(source, R.id.drive_behavior, "method 'startDriveBehavior'");
    viewDriveBehavior = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.startDriveBehavior();
      }
    });
    view = Utils.findRequiredView(source, R.id.maintain_mode, "method 'startMaintainMode'");
    viewMaintainMode = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.startMaintainMode();
      }
    });
    view = Utils.findRequiredView(source, R.id.fours_steward, "method 'startFoursSteward'");
    viewFoursSteward = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.startFoursSteward();
      }
    });
    view = Utils.findRequiredView(source, R.id.violation_search, "method 'startViolationSearch'");
    viewViolationSearch = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.startViolationSearch();
      }
    });
    view = Utils.findRequiredView(source, R.id.insurance_account, "method 'startInsuranceAccount'");
    viewInsuranceAccount = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.startInsuranceAccount();
      }
    });
    view = Utils.findRequiredView(source, R.id.maintain_cycle, "method 'startMaintainCycle'");
    viewMaintainCycle = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.startMaintainCycle();
      }
    });
    view = Utils.findRequiredView(source, R.id.accident_dispose, "method 'startAccidentDispose'");
    viewAccidentDispose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.startAccidentDispose();
      }
    });
    view = Utils.findRequiredView(source, R.id.car_business, "method 'startCarBusiness'");
    viewCarBusiness = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.startCarBusiness();
      }
    });
    view = Utils.findRequiredView(source, R.id.pay_center, "method 'startPayCenter'");
    viewPayCenter = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.startPayCenter();
      }
    });
    view = Utils.findRequiredView(source, R.id.remind_service, "method 'startRemindService'");
    viewRemindService = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.startRemindService();
      }
    });
    // startEmergencyRescue builds its own bundle with a title and a type before it opens the
    // screen.
    view = Utils.findRequiredView(source, R.id.emergency_rescue, "method 'startEmergencyRescue'");
    viewEmergencyRescue = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.startEmergencyRescue();
      }
    });
    // The order of these blocks does not matter, because each view gets its own listener and its
    // own field.
    view = Utils.findRequiredView(source, R.id.camera_record, "method 'startCameraRecord'");
    viewCameraRecord = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.startCameraRecord();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MainPageFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before anything else marks the instance as unbound, even if a later step in
    // this method fails.
    this.target = null;

    // Nulling the fragment's view fields drops its references to the view tree while the fragment
    // object lives on.
    target.mTopView = null;
    target.mMapView = null;
    target.mMaintainMileage = null;
    target.mVoltage = null;
    target.mSpeed = null;
    target.mTotalMileage = null;

    // Each anonymous listener captures the fragment, so removing it from the view drops that
    // reference; the stored view field is cleared afterwards.
    viewMainMap.setOnClickListener(null);
    viewMainMap = null;
    viewCarLocation.setOnClickListener(null);
    viewCarLocation = null;
    viewTrackReplay.setOnClickListener(null);
    viewTrackReplay = null;
    viewDriveReview.setOnClickListener(null);
    viewDriveReview = null;
    viewRealStatus.setOnClickListener(null);
    viewRealStatus = null;
    viewCarDetection.setOnClickListener(null);
    viewCarDetection = null;
    viewElectricFence.setOnClickListener(null);
    viewElectricFence = null;
    viewCarHide.setOnClickListener(null);
    viewCarHide = null;
    viewFaultDiagnosis.setOnClickListener(null);
    viewFaultDiagnosis = null;
    viewAlarmSetting.setOnClickListener(null);
    viewAlarmSetting = null;
    viewDriveBehavior.setOnClickListener(null);
    viewDriveBehavior = null;
    viewMaintainMode.setOnClickListener(null);
    viewMaintainMode = null;
    viewFoursSteward.setOnClickListener(null);
    viewFoursSteward = null;
    viewViolationSearch.setOnClickListener(null);
    viewViolationSearch = null;
    viewInsuranceAccount.setOnClickListener(null);
    viewInsuranceAccount = null;
    viewMaintainCycle.setOnClickListener(null);
    viewMaintainCycle = null;
    viewAccidentDispose.setOnClickListener(null);
    viewAccidentDispose = null;
    viewCarBusiness.setOnClickListener(null);
    viewCarBusiness = null;
    viewPayCenter.setOnClickListener(null);
    viewPayCenter = null;
    viewRemindService.setOnClickListener(null);
    viewRemindService = null;
    viewEmergencyRescue.setOnClickListener(null);
    viewEmergencyRescue = null;
    // Every view bound in the constructor needs a matching listener removal and null assignment in
    // this method.
    viewCameraRecord.setOnClickListener(null);
    viewCameraRecord = null;
  }
}
