/*
 * Builds the maintenance summary for the view from two chained requests. The OBD data gives the
 * current mileage, and its success requests the car sub info, whose maintain record yields the
 * next maintenance mileage and date. The current mileage is kept in a field between the two
 * responses, so getObd has to start the chain. setMaintain sends new maintenance settings under
 * its own http_key, and failures from any request go to onError.
 */
package com.landetia.rcc.ui.presenter;

import android.text.TextUtils;

import com.landetia.rcc.api.ApiException;
import com.landetia.rcc.api.HttpCallback;
import com.landetia.rcc.base.ApiManagerHolder;
import com.landetia.rcc.bean.CarObdRsp;
import com.landetia.rcc.bean.CarSubInfoRsp;
import com.landetia.rcc.util.DateUtils;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

public class MaintainPresenter extends ApiManagerHolder implements HttpCallback, MaintainSetContract {
    private MaintainSetContract.MaintainSetCallback callback;
    /**
     * Set from the get_obd response and passed on unchanged in onMaintainLoaded.
     */
    private String curMileage;

    public MaintainPresenter(MaintainSetCallback callback) {
        this.callback = callback;
    }

    @Override
    public void getObd(int deviceId) {
        Map<String, String> params = new HashMap<>();
        params.put("http_key", "get_obd");

        apiManager.getCarObd(deviceId, params, this);
    }

    @Override
    public void setMaintain(int timeInterval, int mileageInterval, int lastMaintainMileage, String lastMaintainDate) {
        Map<String, String> params = new HashMap<>();
        params.put("http_key", "set_maintain");

        apiManager.setMaintain(timeInterval, mileageInterval, lastMaintainMileage, lastMaintainDate, params, this);
    }

    @Override
    public void onSuccess(Map params, Object o) {
        String key = (String)params.get("http_key");
        switch (key) {
            case "get_obd":
                curMileage = String.valueOf(((CarObdRsp)o).getCarObd().getCurMileage());

                Map<String, String> maps = new HashMap<>();
                maps.put("http_key", "get_maintain");

                apiManager.getCarSubInfo(maps, this);
                break;
            case "get_maintain":
                CarSubInfoRsp curInfo = (CarSubInfoRsp)o;
                // The next mileage is the last maintenance mileage plus the interval, so 20000 +
                // 5000 gives 25000.
                int nextMinage = curInfo.getMaintain().getLastMaintainMileage() + curInfo.getMaintain().getMileageInterval();
                long nextDateTime;
                // Stays empty when the maintain record has no last maintenance date.
                String nextDate = "";
                if (!TextUtils.isEmpty(curInfo.getMaintain().getLastMaintainDate())) {
                    Calendar nextCal = Calendar.getInstance();
                    long lastDateTime = DateUtils.parseToMillis(curInfo.getMaintain().getLastMaintainDate(), "yyyy-MM-dd");
                    nextCal.setTimeInMillis(lastDateTime);
                    // timeInterval is added as months. Calendar.add clamps the day to the end of a
                    // shorter month, so the 31st plus one month can land on the 30th or earlier.
                    nextCal.add(Calendar.MONTH, curInfo.getMaintain().getTimeInterval());

                    nextDateTime = nextCal.getTimeInMillis();
                    // The millisecond time is divided by 1000 because formatSeconds takes seconds.
                    nextDate = DateUtils.formatSeconds(nextDateTime / 1000L, "yyyy\u5e74MM\u6708dd\u65e5");
                }

                callback.onMaintainLoaded(String.valueOf(nextMinage), curMileage, String.valueOf(curInfo.getMaintain().getLastMaintainMileage()),
                        curInfo.getMaintain().getMileageInterval(), nextDate, curInfo.getMaintain().getLastMaintainDate(),
                        curInfo.getMaintain().getTimeInterval());
                break;
        }
    }

    @Override
    public void onFailure(Map params, ApiException error) {
        String errorMsg = TextUtils.isEmpty(error.getErrMsg()) ? error.getMessage() : error.getErrMsg();
        callback.onError(errorMsg);
    }

}
