/*
 * Shows live vehicle readings on a dashboard while the fragment is resumed and not hidden. A
 * self-reposting Runnable on a Handler asks the ObdPresenter to load OBD data for the inherited
 * deviceId every 30 seconds. The presenter answers through the CarDashboardView callbacks.
 * showAnimatedValues writes the formatted readings into the bound text views and starts a rotation
 * on each gauge pointer. onResume and onHiddenChanged(false) start the loop through
 * initLoginState, onPause and onHiddenChanged(true) stop it through initDeviceInfo, and the
 * ticking flag links the two.
 */
package com.landetia.rcc.ui.fragment;

import android.graphics.Typeface;
import android.os.Handler;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.landetia.rcc.R;
import com.landetia.rcc.annotation.ClassMeta;
import com.landetia.rcc.base.BaseFragment;
import com.landetia.rcc.base.BasePresenter;
import com.landetia.rcc.bean.CarObdRsp;
import com.landetia.rcc.ui.presenter2.ObdPresenter;
import com.landetia.rcc.ui.views.CarDashboardView;

@ClassMeta(layout = R.layout.fragment_dash_board, title = R.string.real_dash_board)
public class DashBoardFragment extends BaseFragment
  implements CarDashboardView
{

  @BindView(R.id.speed_pointer)
  ImageView mSpeedPointer;

  @BindView(R.id.voltage_pointer)
  ImageView mVoltagePointer;

  @BindView(R.id.engine_pointer)
  ImageView mEnginePointer;

  @BindView(R.id.temperature_pointer)
  ImageView mTempPointer;

  @BindView(R.id.real_time_mileage)
  TextView mTotalMileage;
  @BindView(R.id.default_mileage_show)
  TextView mDefaultMileageShow;

  @BindView(R.id.battery_voltage)
  TextView mVoltage;

  @BindView(R.id.engine_speed)
  TextView mEngineSpeed;

  @BindView(R.id.watter_temperature)
  TextView mWatterTemp;

  /**
   * Created with no looper argument, so it posts to the looper of the thread that constructs the
   * fragment, and refreshTask runs there.
   */
  private Handler handler = new Handler();
  /**
   * Ticks left before the next load; it is set to 0 before each start so the first run loads at
   * once.
   */
  private int countdown;
  /**
   * True from the first run of refreshTask until the loop is stopped; initLoginState checks it so
   * a running loop is not posted a second time.
   */
  private boolean ticking;
  // Ticks once a second and reloads the OBD data every 30 ticks.
  private Runnable refreshTask = new Runnable() {
    @Override
    public void run() {
      ticking = true;
      // Reposting before the load check keeps the one-second cadence on both branches. Trace from
      // a start: run 1 sees 0, loads, sets 30 and leaves 29. Runs 2 to 30 count down to 0. Run 31,
      // 30 seconds after the first, loads again.
      DashBoardFragment.this.handler.postDelayed(this, 1000L);
      if (DashBoardFragment.this.countdown <= 0) {
        ((ObdPresenter)DashBoardFragment.this.presenter).loadObd(DashBoardFragment.this.deviceId);
        countdown = 30;
      }

      countdown -= 1;
    }
  };

  @Override
  protected BasePresenter createPresenter()
  {
    return newPresenter();
  }

  @Override
  protected void initData()
  {
  }

  protected ObdPresenter newPresenter() {
    return new ObdPresenter();
  }

  @Override
  protected void initView() {
    // The font is loaded from the app's assets on each initView and applied to the two mileage
    // labels only.
    Typeface fontFace2 = Typeface.createFromAsset(getActivity().getAssets(), "fonts/ds-digi-webfont.ttf");

    this.mTotalMileage.setTypeface(fontFace2);
    this.mDefaultMileageShow.setTypeface(fontFace2);
  }

  @Override
  public void showObd(CarObdRsp rsp)
  {
  }

  @Override
  public void showAnimatedValues(String mileage, String voltage, String engine, String temp, RotateAnimation speedAnim, RotateAnimation voltageAnim, RotateAnimation engineAnim, RotateAnimation tempAnim)
  {
    this.mTotalMileage.setText(mileage);
    // Each reading is put into its format string resource; the pointer animations come in from the
    // caller, so their angles and durations are decided there.
    this.mVoltage.setText(String.format(getString(R.string.obd_voltage), new Object[] { voltage }));
    this.mEngineSpeed.setText(String.format(getString(R.string.obd_engine), new Object[] { engine }));
    this.mWatterTemp.setText(String.format(getString(R.string.obd_temperature), new Object[] { temp }));

    this.mSpeedPointer.startAnimation(speedAnim);
    this.mVoltagePointer.startAnimation(voltageAnim);
    this.mEnginePointer.startAnimation(engineAnim);
    this.mTempPointer.startAnimation(tempAnim);
  }

  @Override
  public void onHiddenChanged(boolean hidden)
  {
    super.onHiddenChanged(hidden);
    if (hidden)
    {
      initDeviceInfo();
    } else {
      initLoginState();
    }
  }

  @Override
  public void onResume() {
    initLoginState();
    super.onResume();
  }

  @Override
  public void onPause() {
    initDeviceInfo();
    super.onPause();
  }

  // Starts the refresh loop unless it is already running or the fragment is hidden.
  private void initLoginState() {
    if ((!this.ticking) && (!isHidden())) {
      this.countdown = 0;
      this.handler.post(this.refreshTask);
    }
  }

  // Stops the refresh loop.
  private void initDeviceInfo() {
    this.ticking = false;
    this.handler.removeCallbacks(this.refreshTask);
  }
}
