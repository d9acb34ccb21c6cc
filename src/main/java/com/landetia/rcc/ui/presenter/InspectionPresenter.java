/*
 * Loads car sub-info and turns its yearly inspection part into what the view shows. That is the
 * year, month and day of the last inspection (or of today when none is recorded), plus the next
 * due date. Saving sends the last date and cycle, and its reply changes nothing on screen. The
 * http_key tag tells the two kinds of reply apart.
 */
package com.landetia.rcc.ui.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.landetia.rcc.R;
import com.landetia.rcc.base.ApiManagerHolder;
import com.landetia.rcc.bean.CarSubInfoRsp;
import com.landetia.rcc.api.ApiException;
import com.landetia.rcc.api.HttpCallback;
import com.landetia.rcc.util.DateUtils;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

public class InspectionPresenter extends ApiManagerHolder implements HttpCallback, InspectionContract {

    private InspectionView view;

    /**
     * Held only to read the default_time_format string resource.
     */
    private Context context;

    public InspectionPresenter(Context ctx, InspectionView view) {
        this.context = ctx;
        this.view = view;
    }

    @Override
    public void loadInspection() {
        Map<String, String> tag = new HashMap<>();
        tag.put("http_key", "get_inspection");
        apiManager.getCarSubInfo(tag, this);
    }

    @Override
    public void saveInspection(String lastDate, int cycle) {
        Map<String, String> tag = new HashMap<>();
        tag.put("http_key", "set_inspection");
        apiManager.saveInspection(lastDate, cycle, tag, this);
    }

    @Override
    public void onSuccess(Map tag, Object baseRsp) {
        String key = (String) tag.get("http_key");
        switch (key) {
            case "get_inspection":
                CarSubInfoRsp carInfoRsp = (CarSubInfoRsp) baseRsp;
                // These today values are what the view gets when no last inspection date exists.
                Calendar calendar = Calendar.getInstance();
                String currentYear = String.valueOf(calendar.get(Calendar.YEAR));
                // Calendar months start at 0, so 1 is added before the number is formatted with
                // the default_time_format resource.
                String currentMonth = String.format(context.getString(R.string.default_time_format), calendar.get(Calendar.MONTH) + 1);
                String currentDay = String.format(context.getString(R.string.default_time_format), calendar.get(Calendar.DAY_OF_MONTH));
                // Stays empty when there is no last inspection date, so the view then gets no next
                // date.
                String nextDate = "";
                if (!TextUtils.isEmpty(carInfoRsp.getYearlyInspection().getLastYearlyInspectionDate())) {
                    //上次年检
                    long lastTime = DateUtils.parseToMillis(carInfoRsp.getYearlyInspection().getLastYearlyInspectionDate(),
                            "yyyy-MM-dd");
                    // The same calendar is reused, so the today values above are replaced by the
                    // last inspection date's parts.
                    calendar.setTimeInMillis(lastTime);
                    currentYear = String.valueOf(calendar.get(Calendar.YEAR));
                    currentMonth = String.format(context.getString(R.string.default_time_format), calendar.get(Calendar.MONTH) + 1);
                    currentDay = String.format(context.getString(R.string.default_time_format), calendar.get(Calendar.DAY_OF_MONTH));
                    // The next date is the last date plus the cycle in years: a last date in year
                    // Y with a cycle of 2 gives year Y+2, same month and day.
                    calendar.add(Calendar.YEAR, carInfoRsp.getYearlyInspection().getYearlyInspectionCycle());
                    // formatSeconds takes seconds, so the millisecond time is divided by 1000.
                    nextDate = DateUtils.formatSeconds(calendar.getTimeInMillis() / 1000, "yyyy年MM月dd日");
                }
                view.showInspection(nextDate, currentYear, currentMonth, currentDay, carInfoRsp.getYearlyInspection().getYearlyInspectionCycle());
                break;
            // A saved inspection needs no view update.
            case "set_inspection":
                break;

        }
    }

    @Override
    public void onFailure(Map tag, ApiException e) {
        String errMsg = TextUtils.isEmpty(e.getErrMsg()) ? e.getMessage() : e.getErrMsg();
        view.onError(errMsg);
    }
}
