package com.landetia.rcc.api;

import com.landetia.rcc.bean.AlarmSetting;
import com.landetia.rcc.bean.InsuranceIntention;

import java.io.File;
import java.util.List;
import java.util.Map;

public interface RequestApi {

    String getToken();

    void submitIntention(InsuranceIntention intention, Map header, HttpCallback cb);

	void setPushConfig(List<AlarmSetting> alarmSettings, Map header, HttpCallback cb);

	void getMessageList(int api, int arg1, int arg2, Map header, HttpCallback cb);

	void getMonthReport(int api, String arg1, Map header, HttpCallback cb);

	void getDeviceGps(int api, Map header, HttpCallback cb);

	void getPushConfig(Map header, HttpCallback cb);

	void getDriveHistoryMonthList(int api, String arg1, String arg2, Map header, HttpCallback cb);

	void sendMobileInfo(String api, String arg1, String arg2, Map header, HttpCallback cb);

	void addFeedback(String api, String arg1, Map header, HttpCallback cb);

	void getInsuranceList(String api, Map header, HttpCallback cb);

	void setMileage(int api, long arg1, Map header, HttpCallback cb);

	void exitApp(String api, int arg1, Map header, HttpCallback cb);

	void deleteSubscription(int api, Map header, HttpCallback cb);

	void getInvisibleConfig(int api, String arg1, Map header, HttpCallback cb);

	void getUserInfo(Map header,HttpCallback cb);

	void changePassword(String api, String arg1, Map header, HttpCallback cb);

    void getVehicleDetail(String api, Map header, HttpCallback cb);

    void getGpsList(int api, String arg1, String arg2, Map header, HttpCallback cb);

    void requestAlarmMedia(int api, int arg1, Map header, HttpCallback cb);

	void getDriveHistoryList(int api, int arg1, int arg2, Map header, HttpCallback cb);

	void uploadPushToken(String api, int arg1, String arg2, int arg3, Map header, HttpCallback cb);

	void login(String api, String arg1, String arg2, Map header, HttpCallback cb);

	void setInvisibleConfig(int api, String arg1, int arg2, String arg3, String arg4, Map header, HttpCallback cb);

	void setMaintainConfig(int api,int arg1, String arg2, String arg3, Map header, HttpCallback cb);

	void requestCameraControl(int api,int arg1, int arg2, int arg3, Map header, HttpCallback cb);

	void setMaintain(int api, int arg1, int arg2, String arg3, Map header, HttpCallback cb);

	void uploadImage(String api,File file, Map header, HttpCallback cb);

	void getAlarmOverSpeedList(int api, int arg1, int arg2, Map header, HttpCallback cb);

	void getNewsDetail(int api, Map header, HttpCallback cb);

	void getErrorCheck(Map header, HttpCallback cb);

	void getAlarmSpeedUpList(int api, int arg1, int arg2, Map header, HttpCallback cb);

	void getAppVersion(int api, Map header, HttpCallback cb);

	void getNewsTypeList(Map header, HttpCallback cb);

	void getAlarmSpeedDownList(int api, int arg1, int arg2, Map header, HttpCallback cb);

	void getCarObd(int api, Map header, HttpCallback cb);

	void getCarSubInfo(Map header, HttpCallback cb);

	void setDefenseConfig(int api, int arg1, int arg2, Map header, HttpCallback cb);

	void getDriveHistoryDayList(int api, String arg1, String arg2, Map header, HttpCallback cb);

	void getDayReport(int api, String arg1, Map header, HttpCallback cb);

	void getMaintainItems(int api, Map header, HttpCallback cb);

	void getBookList(Map header, HttpCallback cb);

	void saveInspection(String api, int arg1, Map header, HttpCallback cb);

	void bindDevice(String api, String arg1, String arg2, Map header, HttpCallback cb);

	void saveInsurance(String api, String arg1, Map header, HttpCallback cb);

	void sendRequest(String api, Map header, HttpCallback cb);

	void getAlarmSpeedRoundList(int api, int arg1, int arg2, Map header, HttpCallback cb);

	void getMaintainConfig(int api, Map header, HttpCallback cb);

	void getProvinceCityList(Map header, HttpCallback cb);

	void getAlarmImpactList(int api, int arg1, int arg2, Map header, HttpCallback cb);

	void getCarSeriesList(int api, Map header, HttpCallback cb);

	void getServiceCenterInfo(Map header, HttpCallback cb);

    void getAlarmRolloverList(int api, int arg1, int arg2, Map header, HttpCallback cb);

    void requestSnapshot(int api, Map header, HttpCallback cb);

    void getAboutInfo(Map header, HttpCallback cb);

    void getAlarmRemoveList(int api, int arg1, int arg2, Map header, HttpCallback cb);

    void requestRealtimePlay(int api, Map header, HttpCallback cb);

    void getCarBrandList(Map header, HttpCallback cb);

    void getAlarmDefenseList(int api, int arg1, int arg2, Map header, HttpCallback cb);

    void getInsuranceTypes(Map header, HttpCallback cb);

    void getAlarmTowList(int api, int arg1, int arg2, Map header, HttpCallback cb);

    void getAlarmLifeList(int api, int arg1, int arg2, Map header, HttpCallback cb);

    void getAlarmMediaList(int api, int arg1, int arg2, Map header, HttpCallback cb);

    void getAlarmShakeList(int api, int arg1, int arg2, Map header, HttpCallback cb);

    void getAlarmAccOnList(int api, int arg1, int arg2, Map header, HttpCallback cb);

    void getAlarmAccOffList(int api, int arg1, int arg2, Map header, HttpCallback cb);

    void getNewsList(int api, int arg1, int arg2, Map header, HttpCallback cb);

    void deleteGpsList(int api, String arg1, String arg2, Map header, HttpCallback cb);

    void getDefenseConfig(int api, Map header, HttpCallback cb);

    void getHealthCheck(Map header, HttpCallback cb);

}
