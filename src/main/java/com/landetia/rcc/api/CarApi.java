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

    LoginRsp updatePassword(String account,String passwd, String pushtoken) throws ApiException;

    LoginRsp login(String account,String passwd, String pushtoken) throws ApiException;

    LastCameraSnapRsp getLastCameraSnap(String accesstoken, int cam_id, int sec) throws ApiException;

    RealtimePlayRsp getRealtimePlay(String accesstoken, int cam_id) throws ApiException;

    SnapshotRsp getSnapshot(String accesstoken, int cam_id) throws ApiException;

    BaseResponse deleteBook(String accesstoken, int cam_id) throws ApiException;

    ServiceCenterInfoRsp getServiceCenterInfo() throws ApiException;

    InvisibleConfigRsp getInvisibleConfig(String accesstoken, int vehicle_id, String imei) throws ApiException;

    BaseResponse controlRealtimePlay(String accesstoken, int arg1, int arg2, int arg3, int arg4) throws ApiException;

    BaseResponse updateMaintain(String accesstoken, int arg1, int arg2, int arg3, String arg4) throws ApiException;

    BaseResponse setMaintainConfig(String accesstoken, int arg1, int arg2, String arg3, String arg4) throws ApiException;

    BaseResponse bindPushToken(String accesstoken, int arg1, String arg2, int arg3) throws ApiException;

    BaseResponse setInvisibleConfig(String accesstoken, int arg1, String arg2, int arg3, String arg4, String arg5) throws ApiException;

    BaseResponse setDefenseConfig(String accesstoken, int arg1, int arg2, int arg3) throws ApiException;

    BaseResponse updateYearlyInspection(String accesstoken, String arg1, int arg2) throws ApiException;

    BaseResponse sendAlarmSettings(String accesstoken, List<AlarmSetting> alarmSettings) throws ApiException;

    DeviceGpsRsp getDeviceGps(String accesstoken, int vehicle_id) throws ApiException;

    DeviceGpsListRsp getDeviceGpsList(String accesstoken, int arg1, String arg2, String arg3) throws ApiException;

    DefenseConfigRsp getDefenseConfig(String accesstoken, int vehicle_id) throws ApiException;

    BaseResponse createEmptyResponse(String accesstoken, String account, int volume) throws ApiException;

    BaseResponse addBook(String accesstoken, String imei, String number, String xmlFile) throws ApiException;

    BaseResponse setMobileInfo(String accesstoken, String imei, String message) throws ApiException;

    ProvinceCityRsp getProvinceCity() throws ApiException;

    BaseResponse updateAutoInsurance(String accesstoken, String province, String city) throws ApiException;

    BaseResponse addInsuranceCall(String accesstoken, String imei) throws ApiException;

    NewsTypeListRsp getNewsTypeList() throws ApiException;

    NewsListRsp getNewsList(String accesstoken, int type_id, int amount, int page) throws ApiException;

    CarBrandListRsp getCarBrandList() throws ApiException;

    CarSeriesListRsp getCarSeriesList(int brand_id) throws ApiException;

    BookListRsp getBookList(String accesstoken) throws ApiException;

    UserInfoRsp getUserInfo(String accesstoken) throws ApiException;

    BaseResponse uploadAccidentImage(String accesstoken, String account, File headimage) throws ApiException;

    MessageListRsp getMessageList(String accesstoken, int status, int amount, int page) throws ApiException;

    NewsDetailRsp getNewsDetail(String accesstoken, int news_id) throws ApiException;

    AllInsuranceTypeRsp getAllInsuranceType(String accesstoken) throws ApiException;

    AppVersionRsp getAppVersion(int vehicle_id) throws ApiException;

    BaseResponse addFeedback(String accesstoken, String tag) throws ApiException;

    DriveHistoryListRsp getDriveHistoryList(String accesstoken, int amount, int page, int vehicle_id) throws ApiException;

    DriveHistoryDayListRsp getDriveHistoryDayList(String accesstoken, int vehicle_id, String start_time, String end_time) throws ApiException;

    BaseResponse deleteDeviceGpsList(String accesstoken, int limit, String bgdate, String eddate) throws ApiException;

    BaseResponse updateUserInfo(String accesstoken, String trade_no) throws ApiException;

    BaseResponse sendIntention(String accesstoken, InsuranceIntention intention) throws ApiException;

    InsuranceListRsp getInsuranceList(String accesstoken, String type) throws ApiException;

    MaintainItemRsp getMaintainItem(String accesstoken, int arg1) throws ApiException;

    MaintainConfig getMaintainConfig(String accesstoken, int arg1) throws ApiException;

    DriveBehaviorDayRsp getDriveBehaviorDay(String accesstoken, int vehicle_id, String date) throws ApiException;

    DriveBehaviorMonthRsp getDriveBehaviorMonth(String accesstoken, int vehicle_id, String date) throws ApiException;

    DriveHistoryMonthListRsp getDriveHistoryMonthList(String accesstoken, int vehicle_id, String start_date, String end_date) throws ApiException;

    CarSubInfoRsp getCarSubInfo(String accesstoken) throws ApiException;

    BaseResponse setCarMileage(String accesstoken, int vehicleid, long timeStamp) throws ApiException;

    HealthCheckRsp getHealthCheck(String accesstoken) throws ApiException;

    ErrorCheckRsp getErrorCheck(String accesstoken) throws ApiException;

    PushConfigRsp getPushConfig(String accesstoken) throws ApiException;

    AboutInfoRsp getAboutInfo() throws ApiException;

    AlarmLocationListRsp getAlarmLocationList(String imei, int type, int year, int month) throws ApiException;

    AlarmLocationListRsp getAlarmSpeedUpList(String imei, int type, int year, int month) throws ApiException;

    AlarmLocationListRsp getAlarmSpeedDownList(String imei, int type, int year, int month) throws ApiException;

    AlarmLocationListRsp getAlarmSpeedRoundList(String imei, int type, int year, int month) throws ApiException;

    AlarmLocationListRsp getAlarmImpactList(String imei, int type, int year, int month) throws ApiException;

    AlarmLocationListRsp getAlarmRolloverList(String imei, int type, int year, int month) throws ApiException;

    AlarmLocationListRsp getAlarmRemoveList(String imei, int type, int year, int month) throws ApiException;

    AlarmLocationListRsp getAlarmDefenseList(String imei, int type, int year, int month) throws ApiException;

    AlarmLocationListRsp getAlarmTowList(String imei, int type, int year, int month) throws ApiException;

    AlarmLocationListRsp getAlarmLifeList(String imei, int type, int year, int month) throws ApiException;

    AlarmLocationListRsp getAlarmMediaList(String imei, int type, int year, int month) throws ApiException;

    AlarmLocationListRsp getAlarmShakeList(String imei, int type, int year, int month) throws ApiException;

    AlarmLocationListRsp getAlarmAccOnList(String imei, int type, int year, int month) throws ApiException;

    AlarmLocationListRsp getAlarmAccOffList(String imei, int type, int year, int month) throws ApiException;

    CarObdRsp getCarObd(String imei, int month) throws ApiException;
}
