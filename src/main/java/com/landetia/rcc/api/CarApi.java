/*
 * Synchronous remote API for the car service. Every call blocks until it returns a typed response
 * or throws ApiException, which is checked, so callers must catch or propagate it. Most calls take
 * an access token as the first argument. A few take none: login, the lookup lists for service
 * centers, provinces, news types, car brands and series, app version, about info, feedback,
 * push-token binding and mobile info. List calls that page take an offId and a pageSize.
 */
package com.landetia.rcc.api;

import com.landetia.rcc.base.BaseResponse;
import com.landetia.rcc.bean.AboutInfoRsp;
import com.landetia.rcc.bean.AlarmLocationListRsp;
import com.landetia.rcc.bean.AlarmSetting;
import com.landetia.rcc.bean.AllInsuranceTypeRsp;
import com.landetia.rcc.bean.AppVersionRsp;
import com.landetia.rcc.bean.BookListRsp;
import com.landetia.rcc.bean.CarBrandListRsp;
import com.landetia.rcc.bean.CarObdRsp;
import com.landetia.rcc.bean.CarSeriesListRsp;
import com.landetia.rcc.bean.CarSubInfoRsp;
import com.landetia.rcc.bean.DefenseConfigRsp;
import com.landetia.rcc.bean.DeviceGpsListRsp;
import com.landetia.rcc.bean.DeviceGpsRsp;
import com.landetia.rcc.bean.DriveBehaviorDayRsp;
import com.landetia.rcc.bean.DriveBehaviorMonthRsp;
import com.landetia.rcc.bean.DriveHistoryDayListRsp;
import com.landetia.rcc.bean.DriveHistoryListRsp;
import com.landetia.rcc.bean.DriveHistoryMonthListRsp;
import com.landetia.rcc.bean.ErrorCheckRsp;
import com.landetia.rcc.bean.HealthCheckRsp;
import com.landetia.rcc.bean.InsuranceIntention;
import com.landetia.rcc.bean.InsuranceListRsp;
import com.landetia.rcc.bean.InvisibleConfigRsp;
import com.landetia.rcc.bean.LastCameraSnapRsp;
import com.landetia.rcc.bean.LoginRsp;
import com.landetia.rcc.bean.MaintainConfig;
import com.landetia.rcc.bean.MaintainItemRsp;
import com.landetia.rcc.bean.MessageListRsp;
import com.landetia.rcc.bean.NewsDetailRsp;
import com.landetia.rcc.bean.NewsListRsp;
import com.landetia.rcc.bean.NewsTypeListRsp;
import com.landetia.rcc.bean.ProvinceCityRsp;
import com.landetia.rcc.bean.PushConfigRsp;
import com.landetia.rcc.bean.RealtimePlayRsp;
import com.landetia.rcc.bean.ServiceCenterInfoRsp;
import com.landetia.rcc.bean.SnapshotRsp;
import com.landetia.rcc.bean.UserInfoRsp;

import java.io.File;
import java.util.List;

public interface CarApi {

    /**
     * Needs the current token along with both passwords, and returns a login response rather than
     * a bare status.
     */
    LoginRsp updatePassword(String token,String oldPassword, String newPassword) throws ApiException;

    /**
     * Takes no token; the mobile id is sent along with the credentials.
     */
    LoginRsp login(String user,String password, String mobileId) throws ApiException;

    /**
     * Unlike getSnapshot and getRealtimePlay, this call also takes a channel number besides the
     * device id.
     */
    LastCameraSnapRsp getLastCameraSnap(String accesstoken, int deviceId, int channelNo) throws ApiException;

    RealtimePlayRsp getRealtimePlay(String accesstoken, int deviceId) throws ApiException;

    SnapshotRsp getSnapshot(String accesstoken, int deviceId) throws ApiException;

    /**
     * Deletes by the bookId found in BookListRsp; the bare BaseResponse is the only result.
     */
    BaseResponse deleteBook(String accesstoken, int bookId) throws ApiException;

    ServiceCenterInfoRsp getServiceCenterInfo() throws ApiException;

    /**
     * Keyed by a vehicle_id parameter rather than deviceId, plus the mobile id, unlike
     * setInvisibleConfig, which takes deviceId.
     */
    InvisibleConfigRsp getInvisibleConfig(String accesstoken, int vehicle_id, String mobileId) throws ApiException;

    /**
     * The command, closeType and channelNo values are passed as raw ints; this interface declares
     * no constants for them.
     */
    BaseResponse controlRealtimePlay(String accesstoken, int deviceId, int command, int closeType, int channelNo) throws ApiException;

    /**
     * Takes no device id, only the token, whereas setMaintainConfig and getMaintainConfig both
     * take a deviceId.
     */
    BaseResponse updateMaintain(String accesstoken, int timeInterval, int mileageInterval, int lastMaintainMileage, String lastMaintainDate) throws ApiException;

    BaseResponse setMaintainConfig(String accesstoken, int deviceId, int maintainStatus, String maintainFromDate, String maintainToDate) throws ApiException;

    /**
     * One of the calls without a token, so it can run before login; pushService and appType are
     * raw ints.
     */
    BaseResponse bindPushToken(String mobileId, int pushService, String pushToken, int appType) throws ApiException;

    BaseResponse setInvisibleConfig(String accesstoken, int deviceId, String mobileId, int invisibleStatus, String invisibleFromDate, String invisibleToDate) throws ApiException;

    /**
     * The defense radius is a plain int, and the interface states no unit or range for it.
     */
    BaseResponse setDefenseConfig(String accesstoken, int deviceId, int defenseStatus, int defenseRadius) throws ApiException;

    BaseResponse updateYearlyInspection(String accesstoken, String lastInspectDate, int inspectCycle) throws ApiException;

    /**
     * Sends the whole list of alarm settings in one call.
     */
    BaseResponse sendAlarmSettings(String accesstoken, List<AlarmSetting> alarmSettings) throws ApiException;

    DeviceGpsRsp getDeviceGps(String accesstoken, int vehicle_id) throws ApiException;

    /**
     * Takes the same device and date range as deleteDeviceGpsList, so a range that was read can be
     * deleted with the same arguments.
     */
    DeviceGpsListRsp getDeviceGpsList(String accesstoken, int deviceId, String beginDate, String endDate) throws ApiException;

    DefenseConfigRsp getDefenseConfig(String accesstoken, int vehicle_id) throws ApiException;

    BaseResponse createEmptyResponse(String accesstoken, String account, int volume) throws ApiException;

    BaseResponse addBook(String accesstoken, String content, String bookDate, String contact) throws ApiException;

    BaseResponse setMobileInfo(String resolution, String appVersion, String mobileId) throws ApiException;

    ProvinceCityRsp getProvinceCity() throws ApiException;

    BaseResponse updateAutoInsurance(String accesstoken, String insuranceBeginDate, String insuranceEndDate) throws ApiException;

    BaseResponse addInsuranceCall(String accesstoken, String phone) throws ApiException;

    NewsTypeListRsp getNewsTypeList() throws ApiException;

    /**
     * Paged by offId and pageSize like the message, drive-history and alarm lists, but keyed by
     * news type rather than by device.
     */
    NewsListRsp getNewsList(String accesstoken, int type, int offId, int pageSize) throws ApiException;

    CarBrandListRsp getCarBrandList() throws ApiException;

    /**
     * The brand id comes from an entry of getCarBrandList.
     */
    CarSeriesListRsp getCarSeriesList(int brand_id) throws ApiException;

    BookListRsp getBookList(String accesstoken) throws ApiException;

    UserInfoRsp getUserInfo(String accesstoken) throws ApiException;

    /**
     * Uploads a local file together with a location string; the call blocks for the whole upload.
     */
    BaseResponse uploadAccidentImage(String accesstoken, String location, File file) throws ApiException;

    MessageListRsp getMessageList(String accesstoken, int type, int offId, int pageSize) throws ApiException;

    NewsDetailRsp getNewsDetail(String accesstoken, int news_id) throws ApiException;

    AllInsuranceTypeRsp getAllInsuranceType(String accesstoken) throws ApiException;

    AppVersionRsp getAppVersion(int type) throws ApiException;

    BaseResponse addFeedback(String content, String contact) throws ApiException;

    /**
     * Paged by device, unlike the day and month drive-history lists, which take a vehicle_id and a
     * date range.
     */
    DriveHistoryListRsp getDriveHistoryList(String accesstoken, int deviceId, int offId, int pageSize) throws ApiException;

    DriveHistoryDayListRsp getDriveHistoryDayList(String accesstoken, int vehicle_id, String start_time, String end_time) throws ApiException;

    BaseResponse deleteDeviceGpsList(String accesstoken, int deviceId, String beginDate, String endDate) throws ApiException;

    BaseResponse updateUserInfo(String accesstoken, String license) throws ApiException;

    /**
     * Sends a whole InsuranceIntention object instead of separate fields.
     */
    BaseResponse sendIntention(String accesstoken, InsuranceIntention intention) throws ApiException;

    InsuranceListRsp getInsuranceList(String accesstoken, String type) throws ApiException;

    MaintainItemRsp getMaintainItem(String accesstoken, int mileage) throws ApiException;

    MaintainConfig getMaintainConfig(String accesstoken, int deviceId) throws ApiException;

    DriveBehaviorDayRsp getDriveBehaviorDay(String accesstoken, int vehicle_id, String date) throws ApiException;

    DriveBehaviorMonthRsp getDriveBehaviorMonth(String accesstoken, int vehicle_id, String date) throws ApiException;

    DriveHistoryMonthListRsp getDriveHistoryMonthList(String accesstoken, int vehicle_id, String start_date, String end_date) throws ApiException;

    CarSubInfoRsp getCarSubInfo(String accesstoken) throws ApiException;

    /**
     * Mileage is a long here, while the maintenance calls use int mileage values.
     */
    BaseResponse setCarMileage(String accesstoken, int vehicleid, long mileage) throws ApiException;

    HealthCheckRsp getHealthCheck(String accesstoken) throws ApiException;

    ErrorCheckRsp getErrorCheck(String accesstoken) throws ApiException;

    PushConfigRsp getPushConfig(String accesstoken) throws ApiException;

    AboutInfoRsp getAboutInfo() throws ApiException;

    /**
     * Each of the fourteen getAlarm...List methods has this same signature, a token, device id,
     * offId and pageSize, and returns an AlarmLocationListRsp, so callers can switch between alarm
     * kinds by choosing the method.
     */
    AlarmLocationListRsp getAlarmOverSpeedList(String token, int deviceId, int offId, int pageSize) throws ApiException;

    AlarmLocationListRsp getAlarmSpeedUpList(String token, int deviceId, int offId, int pageSize) throws ApiException;

    AlarmLocationListRsp getAlarmSpeedDownList(String token, int deviceId, int offId, int pageSize) throws ApiException;

    AlarmLocationListRsp getAlarmSpeedRoundList(String token, int deviceId, int offId, int pageSize) throws ApiException;

    AlarmLocationListRsp getAlarmImpactList(String token, int deviceId, int offId, int pageSize) throws ApiException;

    AlarmLocationListRsp getAlarmRolloverList(String token, int deviceId, int offId, int pageSize) throws ApiException;

    AlarmLocationListRsp getAlarmRemoveList(String token, int deviceId, int offId, int pageSize) throws ApiException;

    AlarmLocationListRsp getAlarmDefenseList(String token, int deviceId, int offId, int pageSize) throws ApiException;

    AlarmLocationListRsp getAlarmTowList(String token, int deviceId, int offId, int pageSize) throws ApiException;

    AlarmLocationListRsp getAlarmLifeList(String token, int deviceId, int offId, int pageSize) throws ApiException;

    AlarmLocationListRsp getAlarmMediaList(String token, int deviceId, int offId, int pageSize) throws ApiException;

    AlarmLocationListRsp getAlarmShakeList(String token, int deviceId, int offId, int pageSize) throws ApiException;

    AlarmLocationListRsp getAlarmAccOnList(String token, int deviceId, int offId, int pageSize) throws ApiException;

    AlarmLocationListRsp getAlarmAccOffList(String token, int deviceId, int offId, int pageSize) throws ApiException;

    /**
     * Takes a token parameter named token, like the alarm lists, rather than accesstoken.
     */
    CarObdRsp getCarObd(String token, int deviceId) throws ApiException;
}
