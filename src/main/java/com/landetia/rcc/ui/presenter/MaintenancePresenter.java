/*
 * Works out how far a car is from its next service, its next inspection and its insurance expiry.
 * loadMaintenance fetches diagnostics first. onSuccess tells the two responses apart by the
 * http_key entry in the request map. It stores the current mileage from the first response, then
 * requests the car's service details, whose response drives showMaintenance. This chain ensures
 * currentMileage is set before it is used. Each result goes to the view as a message resource, a
 * number and a color, red once the due point has passed.
 */
package com.landetia.rcc.ui.presenter;

import android.text.TextUtils;

import com.landetia.rcc.R;
import com.landetia.rcc.api.ApiException;
import com.landetia.rcc.api.HttpCallback;
import com.landetia.rcc.base.ApiManagerHolder;
import com.landetia.rcc.bean.CarObdRsp;
import com.landetia.rcc.bean.CarSubInfoRsp;
import com.landetia.rcc.util.DateUtils;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

public class MaintenancePresenter extends ApiManagerHolder implements HttpCallback, MaintenanceContract {

    private MaintenanceView view;
    /**
     * Odometer reading taken from the diagnostics response; read by showMaintenance when the
     * second response arrives.
     */
    private int currentMileage;

    public MaintenancePresenter(MaintenanceView view) {
        this.view = view;
    }

    @Override
    public void loadMaintenance(int carId) {
        // The key comes back in onSuccess's map and routes the response to its case.
        Map<String, String> apiMap1 = new HashMap<>();
        apiMap1.put("http_key", "car_obd");
        apiManager.getCarObd(carId, apiMap1, this);
    }

    @Override
    public void onSuccess(Map map, Object response) {
        String apiKey = (String) map.get("http_key");
        switch (apiKey) {
            case "car_obd":
                CarObdRsp carObdRsp = (CarObdRsp) response;
                currentMileage = carObdRsp.getCarObd().getCurMileage();
                Map<String, String> apiMap2 = new HashMap<>();
                apiMap2.put("http_key", "car_sub");
                // The second request is sent only after the first succeeds; if either fails,
                // onFailure reports it and nothing is shown.
                apiManager.getCarSubInfo(apiMap2, this);
                break;

            case "car_sub":
                CarSubInfoRsp carSubInfoRsp = (CarSubInfoRsp) response;
                showMaintenance(carSubInfoRsp);
                break;
        }
    }

    @Override
    public void onFailure(Map map, ApiException exception) {
        String errMsg = TextUtils.isEmpty(exception.getErrMsg()) ? exception.getMessage() : exception.getErrMsg();
        view.onError(errMsg);
    }

    private void showMaintenance(CarSubInfoRsp carSubInfoRsp) {
        // Due mileage is the last service mileage plus the interval: 10000 + 5000 = 15000. At
        // 12000 the view gets 3000 left in the default color; at 16000 it gets 1000 over in red.
        // Equal values count as left, with 0.
        int maintenanceMileage = carSubInfoRsp.getMaintain().getLastMaintainMileage() +
                carSubInfoRsp.getMaintain().getMileageInterval();

        int maintenanceMileageResId;
        int remainMaintenanceMileage;
        int mileageColor;
        if(maintenanceMileage >= currentMileage) {
            maintenanceMileageResId = R.string.next_maintenance_mileage_left;
            remainMaintenanceMileage = maintenanceMileage - currentMileage;
            mileageColor = R.color.default_text_color;
        } else {
            maintenanceMileageResId = R.string.next_maintenance_mileage_over;
            remainMaintenanceMileage = currentMileage - maintenanceMileage;
            mileageColor = R.color.red;
        }

        view.showMileageRemain(maintenanceMileageResId, String.valueOf(remainMaintenanceMileage), mileageColor);

        // maintenanceCalendar is reused for all three dates; each block resets it with
        // setTimeInMillis before adjusting it.
        Calendar maintenanceCalendar = Calendar.getInstance();
        Calendar nowCalendar = Calendar.getInstance();
        // 今天零点，按整天计算剩余天数
        nowCalendar.setTimeInMillis(DateUtils.parseToMillis(DateUtils.formatNow("yyyy-MM-dd"), "yyyy-MM-dd"));
        int next_maintenance_day_resId;
        long remainMaintenanceDay;
        int temp_color;
        // An empty service date skips this block, so showDateRemain is not called at all.
        if (!TextUtils.isEmpty(carSubInfoRsp.getMaintain().getLastMaintainDate())) {
            maintenanceCalendar.setTimeInMillis(DateUtils.parseToMillis(carSubInfoRsp.getMaintain().getLastMaintainDate(),
                    "yyyy-MM-dd"));
            // The service interval is counted in calendar months and added to the last service
            // date.
            maintenanceCalendar.add(Calendar.MONTH, carSubInfoRsp.getMaintain().getTimeInterval());
            if (maintenanceCalendar.getTimeInMillis() >= nowCalendar.getTimeInMillis()) {
                next_maintenance_day_resId = R.string.next_maintenance_day_left;
                // Integer division truncates, so a gap of 36 hours yields 1 day. 24 * 60 * 60 *
                // 1000 is 86400000, which fits in an int.
                remainMaintenanceDay = (maintenanceCalendar.getTimeInMillis() - nowCalendar.getTimeInMillis()) / (24 * 60 * 60 * 1000);
                temp_color = R.color.default_text_color;
            } else {
                next_maintenance_day_resId = R.string.next_maintenance_day_over;
                remainMaintenanceDay = (nowCalendar.getTimeInMillis() - maintenanceCalendar.getTimeInMillis()) / (24 * 60 * 60 * 1000);
                temp_color = R.color.red;
            }

            view.showDateRemain(next_maintenance_day_resId, String.valueOf(remainMaintenanceDay), temp_color);
        }

        int next_inspection_day_resId;
        long remainInspectionDay;
        if (!TextUtils.isEmpty(carSubInfoRsp.getYearlyInspection().getLastYearlyInspectionDate())) {
            maintenanceCalendar.setTimeInMillis(DateUtils.parseToMillis(carSubInfoRsp.getYearlyInspection().getLastYearlyInspectionDate(),
                    "yyyy-MM-dd"));
            // Inspection adds a cycle of whole years; an empty last inspection date skips this
            // block and its view call.
            maintenanceCalendar.add(Calendar.YEAR, carSubInfoRsp.getYearlyInspection().getYearlyInspectionCycle());
            if (maintenanceCalendar.getTimeInMillis() >= nowCalendar.getTimeInMillis()) {
                next_inspection_day_resId = R.string.next_inspection_day_left;
                remainInspectionDay = (maintenanceCalendar.getTimeInMillis() - nowCalendar.getTimeInMillis()) / (24 * 60 * 60 * 1000);
                temp_color = R.color.default_text_color;
            } else {
                next_inspection_day_resId = R.string.next_inspection_day_over;
                remainInspectionDay = (nowCalendar.getTimeInMillis() - maintenanceCalendar.getTimeInMillis()) / (24 * 60 * 60 * 1000);
                temp_color = R.color.red;
            }

            view.showInspectionRemain(next_inspection_day_resId, String.valueOf(remainInspectionDay), temp_color);
        }

        int next_insurance_day_resId;
        long remainInsuranceDay;
        // Insurance uses the end date as it is, with no interval added; an empty end date skips
        // the block.
        if (!TextUtils.isEmpty(carSubInfoRsp.getAutoInsurance().getInsuranceEndDate())) {
            maintenanceCalendar.setTimeInMillis(DateUtils.parseToMillis(carSubInfoRsp.getAutoInsurance().getInsuranceEndDate(),
                    "yyyy-MM-dd"));
            if (maintenanceCalendar.getTimeInMillis() >= nowCalendar.getTimeInMillis()) {
                next_insurance_day_resId = R.string.next_insurance_day_left;
                remainInsuranceDay = (maintenanceCalendar.getTimeInMillis() - nowCalendar.getTimeInMillis()) / (24 * 60 * 60 * 1000);
                temp_color = R.color.default_text_color;
            } else {
                next_insurance_day_resId = R.string.next_insurance_day_over;
                // Overdue days are counted the same way, truncated, from the date up to today's
                // midnight.
                remainInsuranceDay = (nowCalendar.getTimeInMillis() - maintenanceCalendar.getTimeInMillis()) / (24 * 60 * 60 * 1000);
                temp_color = R.color.red;
            }

            view.showInsuranceRemain(next_insurance_day_resId, String.valueOf(remainInsuranceDay), temp_color);
        }
    }
}
