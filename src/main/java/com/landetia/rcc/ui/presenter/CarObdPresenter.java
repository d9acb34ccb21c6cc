/*
 * Fetches a car's diagnostic readings and turns them into gauge text and needle rotations.
 * onSuccess formats mileage, voltage, revs and water temperature as strings. It then builds one
 * RotateAnimation per gauge from the previous reading to the new one, and calls showGauges
 * followed by showCarObd. The last readings are stored in fields after those calls, so each new
 * response animates from where the previous one left the needle; before any response they are
 * zero.
 */
package com.landetia.rcc.ui.presenter;

import android.text.TextUtils;
import android.view.animation.RotateAnimation;

import com.landetia.rcc.api.ApiException;
import com.landetia.rcc.api.HttpCallback;
import com.landetia.rcc.base.ApiManagerHolder;
import com.landetia.rcc.bean.CarObdRsp;

import java.util.Map;

public class CarObdPresenter extends ApiManagerHolder implements HttpCallback, CarObdContract {

    private CarObdView view;

    private float lastSpeed;

    private float lastVoltage;

    private float lastRevs;

    private float lastTemp;

    public CarObdPresenter(CarObdView view) {
        this.view = view;
    }

    @Override
    public void loadCarObd(int carId) {
        apiManager.getCarObd(carId, null, this);
    }

    @Override
    public void onSuccess(Map map, Object response) {
        CarObdRsp carObdRsp = (CarObdRsp) response;
        String mileage = String.valueOf(carObdRsp.getCarObd().getCurMileage());
        String voltage = String.valueOf(carObdRsp.getCarObd().getBatteryVoltage());
        String revs = String.valueOf(carObdRsp.getCarObd().getEngineRevs());
        String temp = String.valueOf(carObdRsp.getCarObd().getEngineWaterTemperature());
        RotateAnimation speedAnim = buildSpeedAnimation(lastSpeed, carObdRsp.getCarObd().getSpeed());
        RotateAnimation voltageAnim = buildVoltageAnimation(lastVoltage, carObdRsp.getCarObd().getBatteryVoltage());
        RotateAnimation revsAnim = buildRevsAnimation(lastRevs, carObdRsp.getCarObd().getEngineRevs());
        RotateAnimation tempAnim = buildTempAnimation(lastTemp, carObdRsp.getCarObd().getEngineWaterTemperature());
        view.showGauges(mileage, voltage, revs, temp, speedAnim, voltageAnim, revsAnim, tempAnim);
        view.showCarObd(carObdRsp);
        lastSpeed = carObdRsp.getCarObd().getSpeed();
        lastVoltage = carObdRsp.getCarObd().getBatteryVoltage();
        lastRevs = carObdRsp.getCarObd().getEngineRevs();
        lastTemp = carObdRsp.getCarObd().getEngineWaterTemperature();
    }

    @Override
    public void onFailure(Map map, ApiException exception) {
        // Uses the server's error text first, otherwise the exception message.
        String errMsg = TextUtils.isEmpty(exception.getErrMsg()) ? exception.getMessage() : exception.getErrMsg();
        view.onError(errMsg);
    }

    /**
     * Maps speed at one degree per unit (240 * v / 240), so 60 gives 60 degrees, pivoting at the
     * view's centre. The cast applies to the absolute angle before the multiply, so 60.5 degrees
     * truncates to 60 and lasts 60 * 40 = 2400 ms. fillAfter keeps the needle at the end angle.
     */
    private RotateAnimation buildSpeedAnimation(float last, float now) {
        float fromDegrees = 240f * last / 240f;
        float toDegrees = 240f * now / 240f;
        RotateAnimation anim = new RotateAnimation(fromDegrees, toDegrees,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        anim.setFillAfter(true);
        anim.setDuration((long) Math.abs(toDegrees - fromDegrees) * 40);
        return anim;
    }

    /**
     * Scales voltage so that 24 maps to 120 degrees: 12 gives 60 degrees, lasting 60 * 20 = 1200
     * ms. The pivot sits at 90% of the view's height.
     */
    private RotateAnimation buildVoltageAnimation(float last, float now) {
        float fromDegrees = 120f * last / 24f;
        float toDegrees = 120f * now / 24f;
        RotateAnimation anim = new RotateAnimation(fromDegrees, toDegrees,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f,
                RotateAnimation.RELATIVE_TO_SELF, 0.9f);
        anim.setFillAfter(true);
        anim.setDuration((long) Math.abs(toDegrees - fromDegrees) * 20);
        return anim;
    }

    /**
     * 10000 revs map to 250 degrees: 3000 gives 75 degrees, animated for 75 * 40 = 3000 ms around
     * the centre.
     */
    private RotateAnimation buildRevsAnimation(float last, float now) {
        float fromDegrees = 250f * last / 10000f;
        float toDegrees = 250f * now / 10000f;
        RotateAnimation anim = new RotateAnimation(fromDegrees, toDegrees,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        anim.setFillAfter(true);
        anim.setDuration((long) Math.abs(toDegrees - fromDegrees) * 40);
        return anim;
    }

    /**
     * 160 maps to 130 degrees: 80 gives 65 degrees over 65 * 20 = 1300 ms, pivoting at 48% across
     * and 85% down.
     */
    private RotateAnimation buildTempAnimation(float last, float now) {
        float fromDegrees = 130f * last / 160f;
        float toDegrees = 130f * now / 160f;
        RotateAnimation anim = new RotateAnimation(fromDegrees, toDegrees,
                RotateAnimation.RELATIVE_TO_SELF, 0.48f,
                RotateAnimation.RELATIVE_TO_SELF, 0.85f);
        anim.setFillAfter(true);
        anim.setDuration((long) Math.abs(toDegrees - fromDegrees) * 20);
        return anim;
    }
}
