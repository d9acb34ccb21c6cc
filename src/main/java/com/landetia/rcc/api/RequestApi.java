/*
 * Asynchronous request interface. Every method except getToken returns void and ends with a header
 * Map and an HttpCallback, in that order. Results or an ApiException reach the caller only through
 * the callback's onSuccess or onFailure, never as a return value. No request method takes a token
 * argument, unlike CarApi. Paged lists take offId and pageSize, and date or time ranges are passed
 * as strings.
 */
package com.landetia.rcc.api;

import com.landetia.rcc.bean.AlarmSetting;
import com.landetia.rcc.bean.InsuranceIntention;

import java.io.File;
import java.util.List;
import java.util.Map;

public interface RequestApi {

    /**
     * The only member that returns a value, and the only one that deals with the token directly.
     */
    String getToken();

    /**
     * Sends a whole InsuranceIntention object; the outcome arrives through cb.
     */
    void submitIntention(InsuranceIntention intention, Map header, HttpCallback cb);

	/**
	 * Sends the full list of alarm settings in a single request.
	 */
	void setPushConfig(List<AlarmSetting> alarmSettings, Map header, HttpCallback cb);

	/**
	 * Paged by offId and pageSize and keyed by message type, not by device.
	 */
	void getMessageList(int type, int offId, int pageSize, Map header, HttpCallback cb);

	/**
	 * The month is passed as a string, while getDayReport takes a single sample date string.
	 */
	void getMonthReport(int deviceId, String month, Map header, HttpCallback cb);

	void getDeviceGps(int deviceId, Map header, HttpCallback cb);

	void getPushConfig(Map header, HttpCallback cb);

	void getDriveHistoryMonthList(int deviceId, String beginDate, String endDate, Map header, HttpCallback cb);

	void sendMobileInfo(String resolution, String appVersion, String mobileId, Map header, HttpCallback cb);

	void addFeedback(String content, String contact, Map header, HttpCallback cb);

	void getInsuranceList(String insuranceType, Map header, HttpCallback cb);

	/**
	 * Mileage is a long here, matching CarApi.setCarMileage.
	 */
	void setMileage(int deviceId, long mileage, Map header, HttpCallback cb);

	/**
	 * Takes a free-form api string and an int arg1 rather than typed fields.
	 */
	void exitApp(String api, int arg1, Map header, HttpCallback cb);

	void deleteSubscription(int bookId, Map header, HttpCallback cb);

	void getInvisibleConfig(int deviceId, String mobileId, Map header, HttpCallback cb);

	void getUserInfo(Map header,HttpCallback cb);

	void changePassword(String oldPassword, String newPassword, Map header, HttpCallback cb);

    void updateLicense(String license, Map header, HttpCallback cb);

    /**
     * The same device and time-range shape as deleteGpsList, so a fetched range can be deleted
     * with matching arguments.
     */
    void getGpsList(int deviceId, String beginTime, String endTime, Map header, HttpCallback cb);

    void requestAlarmMedia(int deviceId, int channelNo, Map header, HttpCallback cb);

	void getDriveHistoryList(int deviceId, int offId, int pageSize, Map header, HttpCallback cb);

	/**
	 * Takes the mobile id, the push service as a raw int, the token string and the app type.
	 */
	void uploadPushToken(String mobileId, int pushService, String pushToken, int appType, Map header, HttpCallback cb);

	void login(String user, String password, String mobileId, Map header, HttpCallback cb);

	void setInvisibleConfig(int deviceId, String mobileId, int invisibleStatus, String start, String end, Map header, HttpCallback cb);

	void setMaintainConfig(int deviceId,int maintainStatus, String maintainFromDate, String maintainToDate, Map header, HttpCallback cb);

	/**
	 * Command, close type and channel are raw ints; the interface declares no constants for them.
	 */
	void requestCameraControl(int deviceId,int command, int closeType, int channelNo, Map header, HttpCallback cb);

	void setMaintain(int timeInterval, int mileageInterval, int lastMaintainMileage, String lastMaintainDate, Map header, HttpCallback cb);

	/**
	 * Uploads a local file with a location string; the completion or failure is reported to cb.
	 */
	void uploadImage(String location,File file, Map header, HttpCallback cb);

	/**
	 * Each of the fourteen getAlarm...List methods in this interface shares this signature, device
	 * id, offId and pageSize, and they are spread through the file rather than grouped together.
	 */
	void getAlarmOverSpeedList(int deviceId, int offId, int pageSize, Map header, HttpCallback cb);

	void getNewsDetail(int newsId, Map header, HttpCallback cb);

	void getErrorCheck(Map header, HttpCallback cb);

	void getAlarmSpeedUpList(int deviceId, int offId, int pageSize, Map header, HttpCallback cb);

	void getAppVersion(int type, Map header, HttpCallback cb);

	void getNewsTypeList(Map header, HttpCallback cb);

	void getAlarmSpeedDownList(int deviceId, int offId, int pageSize, Map header, HttpCallback cb);

	void getCarObd(int deviceId, Map header, HttpCallback cb);

	void getCarSubInfo(Map header, HttpCallback cb);

	void setDefenseConfig(int deviceId, int defenseStatus, int defenseRadius, Map header, HttpCallback cb);

	void getDriveHistoryDayList(int deviceId, String beginDate, String endDate, Map header, HttpCallback cb);

	void getDayReport(int deviceId, String sampleDate, Map header, HttpCallback cb);

	void getMaintainItems(int mileage, Map header, HttpCallback cb);

	void getBookList(Map header, HttpCallback cb);

	void saveInspection(String lastInspectDate, int inspectCycle, Map header, HttpCallback cb);

	void addSubscription(String content, String bookDate, String contact, Map header, HttpCallback cb);

	void saveInsurance(String insuranceBeginDate, String insuranceEndDate, Map header, HttpCallback cb);

	/**
	 * Takes only a phone number besides the header and callback.
	 */
	void sendRequest(String phone, Map header, HttpCallback cb);

	void getAlarmSpeedRoundList(int deviceId, int offId, int pageSize, Map header, HttpCallback cb);

	void getMaintainConfig(int deviceId, Map header, HttpCallback cb);

	void getProvinceCityList(Map header, HttpCallback cb);

	void getAlarmImpactList(int deviceId, int offId, int pageSize, Map header, HttpCallback cb);

	void getCarSeriesList(int carBrandId, Map header, HttpCallback cb);

	void getServiceCenterInfo(Map header, HttpCallback cb);

    void getAlarmRolloverList(int deviceId, int offId, int pageSize, Map header, HttpCallback cb);

    void requestSnapshot(int deviceId, Map header, HttpCallback cb);

    void getAboutInfo(Map header, HttpCallback cb);

    void getAlarmRemoveList(int deviceId, int offId, int pageSize, Map header, HttpCallback cb);

    void requestRealtimePlay(int deviceId, Map header, HttpCallback cb);

    void getCarBrandList(Map header, HttpCallback cb);

    void getAlarmDefenseList(int deviceId, int offId, int pageSize, Map header, HttpCallback cb);

    void getInsuranceTypes(Map header, HttpCallback cb);

    void getAlarmTowList(int deviceId, int offId, int pageSize, Map header, HttpCallback cb);

    void getAlarmLifeList(int deviceId, int offId, int pageSize, Map header, HttpCallback cb);

    void getAlarmMediaList(int deviceId, int offId, int pageSize, Map header, HttpCallback cb);

    void getAlarmShakeList(int deviceId, int offId, int pageSize, Map header, HttpCallback cb);

    void getAlarmAccOnList(int deviceId, int offId, int pageSize, Map header, HttpCallback cb);

    void getAlarmAccOffList(int deviceId, int offId, int pageSize, Map header, HttpCallback cb);

    /**
     * Paged like the alarm lists but keyed by news type instead of device id.
     */
    void getNewsList(int type, int offId, int pageSize, Map header, HttpCallback cb);

    void deleteGpsList(int deviceId, String beginDate, String endDate, Map header, HttpCallback cb);

    void getDefenseConfig(int deviceId, Map header, HttpCallback cb);

    void getHealthCheck(Map header, HttpCallback cb);

}
