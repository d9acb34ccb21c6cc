/*
 * Implements the CarApi calls as form-style requests to fixed endpoint URLs on one server, and
 * turns each JSON reply into a typed response bean. Every public method builds a fresh Hashtable
 * of string parameters. It hands them to postJson, or to postJsonWithFile for the single upload.
 * Those helpers run the request through HttpUtil, map transport and parse failures to
 * ApiException, and accept the reply only when StatusParser reports status 1. The caller then
 * re-serializes the accepted JSONObject and lets Gson map it onto the bean class for that
 * endpoint. No state is kept between calls, so the methods can be called in any order.
 */
package com.landetia.rcc.api2;

import com.google.gson.Gson;
import com.landetia.rcc.api.ApiException;
import com.landetia.rcc.api.CarApi;
import com.landetia.rcc.api.JsonHelper;
import com.landetia.rcc.api.StatusParser;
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
import com.landetia.rcc.http.HttpUtil;
import com.landetia.rcc.digest.Base64Codec;
import com.landetia.rcc.digest.Md5;
import com.landetia.rcc.util.DeviceUtils;
import com.landetia.rcc.util.Logger;

import java.io.File;
import java.io.IOException;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Apart from the log tag, this class has no fields, and each call creates its own parameter map
 * and Gson instance. One instance can therefore serve any number of calls without setup or
 * teardown. Most endpoints expect the caller to pass a token. The catalogue, version, mobile-info,
 * feedback and push-binding calls send none.
 */
public class RccApiClient implements CarApi {

    /**
     * Tag given to Logger.e when postJson or postJsonWithFile logs a network or parse failure
     * before converting it to an ApiException.
     */
    private static final String LOG_TAG = "b";

    /**
     * Shared request path for every method except uploadAccidentImage. It passes url and params to
     * HttpUtil.get and expects a parsed JSONObject back. The caught exception is only logged;
     * callers see one of the two ApiException constants, so the original cause is not carried on
     * the thrown object.
     */
    private JSONObject postJson(String url, Map<String, String> params) throws ApiException {
        JSONObject json;
        try {
            json = HttpUtil.get(url, params);
        } catch (IOException e) {
            Logger.e(LOG_TAG, "网络异常 = " + e);
            // An IOException from HttpUtil means the request or its read failed, and it is
            // reported as EXCEPTION_NETWORK so callers can tell it apart from a bad reply.
            throw ApiException.EXCEPTION_NETWORK;
        } catch (JSONException e) {
            Logger.e(LOG_TAG, "API响应数据解析异常" + e);
            // A JSONException means a reply arrived but could not be parsed as JSON, and it is
            // reported as EXCEPTION_API.
            throw ApiException.EXCEPTION_API;
        }

        // StatusParser reads the server's status from the reply. Only the value 1 counts as
        // success; every other value, including 0 or negative codes, leads to the throw below
        // unless the URL matches the exempt endpoint.
        int status = StatusParser.parseStatus(json);
        // GetInsurancesByType responses are accepted whatever their status
        if (status == 1 || "http://www.api-server.example/ws/qicheweishi/v100/GetInsurancesByType".equals(url)) {
            return json;
        } else {
            // The thrown exception carries a message that includes the status, the numeric status
            // itself, and whatever JsonHelper.getStringOrNull reads from the reply's msg field.
            // For example, status 3 with msg set to some text yields code 3 plus that text, so
            // callers can show the server's own explanation.
            throw new ApiException("API响应码错:status=" + status, status, JsonHelper.getStringOrNull(json, "msg"));
        }
    }

    /**
     * Same failure mapping and status rule as postJson, but it sends the file together with params
     * through HttpUtil.upload. It has no URL exemption, so any status other than 1 throws. Only
     * uploadAccidentImage calls it.
     */
    private JSONObject postJsonWithFile(String url, Map<String, String> params, File file) throws ApiException {
        JSONObject json;
        try {
            json = HttpUtil.upload(url, params, file);
        } catch (IOException e) {
            Logger.e(LOG_TAG, "网络异常 = " + e);
            throw ApiException.EXCEPTION_NETWORK;
        } catch (JSONException e) {
            Logger.e(LOG_TAG, "API响应数据解析异常" + e);
            throw ApiException.EXCEPTION_API;
        }

        int status = StatusParser.parseStatus(json);
        if (status == 1) {
            return json;
        } else {
            throw new ApiException("API响应码错:status=" + status, status, JsonHelper.getStringOrNull(json, "msg"));
        }
    }

    /**
     * Logs in with a user name and password and returns the parsed LoginRsp. Any status other than
     * 1 surfaces as ApiException from postJson rather than as a bean.
     */
    @Override
    public LoginRsp login(String user, String password, String mobileId) throws ApiException {
        String url = "http://www.api-server.example/ws/qicheweishi/v100/Login";
        // Hashtable rejects null keys and values, so a null user or mobileId throws
        // NullPointerException here, before any request is made. The same holds for every nullable
        // string parameter in the methods below.
        Map<String, String> params = new Hashtable<String, String>();
        params.put("user", user);
        // The plain password is never put in the parameters. It is digested by Md5.digest with
        // UTF-8 as the charset, and the result is passed through Base64Codec.encode;
        // updatePassword applies the same transformation to both of its passwords.
        params.put("pwd", Base64Codec.encode(Md5.digest(password, "UTF-8")));
        params.put("mobileId", mobileId);
        // appType is fixed at 2 here and in setMobileInfo, whereas bindPushToken takes its appType
        // from the caller.
        params.put("appType", String.valueOf(2));

        JSONObject json = postJson(url, params);

        // The accepted JSONObject is turned back into text and mapped by Gson. JSON fields with no
        // matching bean field are ignored, and bean fields missing from the reply keep their Java
        // defaults. The same conversion ends every request method in this class.
        return  new Gson().fromJson(json.toString(), LoginRsp.class);
    }

    // Sends no request; parses an empty string
    @Override
    public BaseResponse createEmptyResponse(String user, String password, int appType) throws ApiException {
        // None of the three parameters is used and postJson is never reached, so no network or
        // status error can arise from this call.
        return new Gson().fromJson("", BaseResponse.class);
    }

    /**
     * Fetches the profile for the given token; the token is the only parameter sent.
     */
    @Override
    public UserInfoRsp getUserInfo(String token) throws ApiException {
        String url = "http://www.api-server.example/ws/qicheweishi/v100/GetUserInfo";
        Map<String, String> params = new Hashtable<String, String>();
        params.put("token", token);

        JSONObject json = postJson(url, params);

        return  new Gson().fromJson(json.toString(), UserInfoRsp.class);
    }

    /**
     * Changes the password, hashing old and new with the same MD5-plus-Base64 scheme as login, and
     * parses the reply as a LoginRsp rather than a plain BaseResponse.
     */
    @Override
    public LoginRsp updatePassword(String token, String oldPassword, String newPassword) throws ApiException {
        String url = "http://www.api-server.example/ws/qicheweishi/v100/UpdateUserPassword";
        Map<String, String> params = new Hashtable<String, String>();
        params.put("token", token);
        params.put("oldPwd", Base64Codec.encode(Md5.digest(oldPassword, "UTF-8")));
        params.put("newPwd", Base64Codec.encode(Md5.digest(newPassword, "UTF-8")));

        JSONObject json = postJson(url, params);

        return  new Gson().fromJson(json.toString(), LoginRsp.class);
    }

    /**
     * Sends the three interval and mileage ints as decimal strings, for example 5000 becomes
     * "5000". lastMaintainDate is forwarded exactly as given, with no format check on this side.
     */
    @Override
    public BaseResponse updateMaintain(String token, int timeInterval, int mileageInterval, int lastMaintainMileage,
                             String lastMaintainDate) throws ApiException {
        String url = "http://www.api-server.example/ws/qicheweishi/v100/UpdateMaintain";
        Map<String, String> params = new Hashtable<String, String>();
        params.put("token", token);
        params.put("timeInterval", String.valueOf(timeInterval));
        params.put("mileageInterval", String.valueOf(mileageInterval));
        params.put("lastMaintainMileage", String.valueOf(lastMaintainMileage));
        params.put("lastMaintainDate", lastMaintainDate);

        JSONObject json = postJson(url, params);

        return  new Gson().fromJson(json.toString(), BaseResponse.class);
    }

    /**
     * Both insurance dates are forwarded as the caller formatted them; no parsing or ordering
     * check happens before the request.
     */
    @Override
    public BaseResponse updateAutoInsurance(String token, String insuranceBeginDate, String insuranceEndDate) throws ApiException {
        String url = "http://www.api-server.example/ws/qicheweishi/v100/UpdateAutoInsurance";
        Map<String, String> params = new Hashtable<String, String>();
        params.put("token", token);
        params.put("insuranceBeginDate", insuranceBeginDate);
        params.put("insuranceEndDate", insuranceEndDate);

        JSONObject json = postJson(url, params);

        return  new Gson().fromJson(json.toString(), BaseResponse.class);
    }

    /**
     * The parameter names differ from the server keys: lastInspectDate is sent as
     * lastYearlyInspectionDate and inspectCycle as yearlyInspectionCycle.
     */
    @Override
    public BaseResponse updateYearlyInspection(String token, String lastInspectDate, int inspectCycle) throws ApiException {
        String url = "http://www.api-server.example/ws/qicheweishi/v100/UpdateYearlyInspection";
        Map<String, String> params = new Hashtable<String, String>();
        params.put("token", token);
        params.put("lastYearlyInspectionDate", lastInspectDate);
        params.put("yearlyInspectionCycle", String.valueOf(inspectCycle));

        JSONObject json = postJson(url, params);

        return  new Gson().fromJson(json.toString(), BaseResponse.class);
    }

    /**
     * Lists the token owner's books; only the token is sent.
     */
    @Override
    public BookListRsp getBookList(String token) throws ApiException {
        String url = "http://www.api-server.example/ws/qicheweishi/v100/GetBookList";
        Map<String, String> params = new Hashtable<String, String>();
        params.put("token", token);

        JSONObject json = postJson(url, params);

        return  new Gson().fromJson(json.toString(), BookListRsp.class);
    }

    /**
     * All four strings are required non-null because of the Hashtable; bookDate is sent
     * unvalidated.
     */
    @Override
    public BaseResponse addBook(String token, String content, String bookDate, String contact) throws ApiException {
        String url = "http://www.api-server.example/ws/qicheweishi/v100/AddBook";
        Map<String, String> params = new Hashtable<String, String>();
        params.put("token", token);
        params.put("content", content);
        params.put("bookDate", bookDate);
        params.put("contact", contact);

        JSONObject json = postJson(url, params);

        return  new Gson().fromJson(json.toString(), BaseResponse.class);
    }

    /**
     * The int id is sent under the key bookId.
     */
    @Override
    public BaseResponse deleteBook(String token, int id) throws ApiException {
        String url = "http://www.api-server.example/ws/qicheweishi/v100/DeleteBook";
        Map<String, String> params = new Hashtable<String, String>();
        params.put("token", token);
        params.put("bookId", String.valueOf(id));

        JSONObject json = postJson(url, params);

        return  new Gson().fromJson(json.toString(), BaseResponse.class);
    }

    /**
     * Requests the maintenance items for a mileage, sent as a decimal string of the int.
     */
    @Override
    public MaintainItemRsp getMaintainItem(String token, int mileage) throws ApiException {
        String url = "http://www.api-server.example/ws/qicheweishi/v100/GetMaintainItemList";
        Map<String, String> params = new Hashtable<String, String>();
        params.put("token", token);
        params.put("mileage", String.valueOf(mileage));

        JSONObject json = postJson(url, params);

        return  new Gson().fromJson(json.toString(), MaintainItemRsp.class);
    }

    /**
     * Fetches GPS data for one device, identified by its int id and sent as a string.
     */
    @Override
    public DeviceGpsRsp getDeviceGps(String token, int deviceId) throws ApiException {
        String url = "http://www.api-server.example/ws/qicheweishi/v100/GetDeviceGps";
        Map<String, String> params = new Hashtable<String, String>();
        params.put("token", token);
        params.put("deviceId", String.valueOf(deviceId));

        JSONObject json = postJson(url, params);

        return  new Gson().fromJson(json.toString(), DeviceGpsRsp.class);
    }

    /**
     * beginDate and endDate are forwarded verbatim; deleteDeviceGpsList sends the same four keys
     * to a different endpoint.
     */
    @Override
    public DeviceGpsListRsp getDeviceGpsList(String token, int deviceId, String beginDate, String endDate) throws ApiException {
        String url = "http://www.api-server.example/ws/qicheweishi/v100/GetDeviceGpsList";
        Map<String, String> params = new Hashtable<String, String>();
        params.put("token", token);
        params.put("deviceId", String.valueOf(deviceId));
        params.put("beginDate", beginDate);
        params.put("endDate", endDate);

        JSONObject json = postJson(url, params);

        return  new Gson().fromJson(json.toString(), DeviceGpsListRsp.class);
    }

    /**
     * Paged request: offId and pageSize go out as decimal strings. For example, offId 0 with
     * pageSize 20 sends "0" and "20"; how the server reads offId is not decided here.
     */
    @Override
    public DriveHistoryListRsp getDriveHistoryList(String token, int deviceId, int offId, int pageSize) throws ApiException {
        String url = "http://www.api-server.example/ws/qicheweishi/v100/GetDriveHistoryList";
        Map<String, String> params = new Hashtable<String, String>();
        params.put("token", token);
        params.put("deviceId", String.valueOf(deviceId));
        params.put("offId", String.valueOf(offId));
        params.put("pageSize", String.valueOf(pageSize));

        JSONObject json = postJson(url, params);

        return  new Gson().fromJson(json.toString(), DriveHistoryListRsp.class);
    }

    /**
     * The caller's beginDate and endDate are sent under the keys fromDay and toDay.
     */
    @Override
    public DriveHistoryDayListRsp getDriveHistoryDayList(String token, int deviceId, String beginDate, String endDate) throws ApiException {
        String url = "http://www.api-server.example/ws/qicheweishi/v100/GetDriveHistoryDayList";
        Map<String, String> params = new Hashtable<String, String>();
        params.put("token", token);
        params.put("deviceId", String.valueOf(deviceId));
        params.put("fromDay", beginDate);
        params.put("toDay", endDate);

        JSONObject json = postJson(url, params);

        return  new Gson().fromJson(json.toString(), DriveHistoryDayListRsp.class);
    }

    /**
     * Same shape as the day list, but the range is sent as fromMonth and toMonth to the month
     * endpoint.
     */
    @Override
    public DriveHistoryMonthListRsp getDriveHistoryMonthList(String token, int deviceId, String beginDate, String endDate) throws ApiException {
        String url = "http://www.api-server.example/ws/qicheweishi/v100/GetDriveHistoryMonthList";
        Map<String, String> params = new Hashtable<String, String>();
        params.put("token", token);
        params.put("deviceId", String.valueOf(deviceId));
        params.put("fromMonth", beginDate);
        params.put("toMonth", endDate);

        JSONObject json = postJson(url, params);

        return  new Gson().fromJson(json.toString(), DriveHistoryMonthListRsp.class);
    }

    /**
     * Reads the defense configuration of one device.
     */
    @Override
    public DefenseConfigRsp getDefenseConfig(String token, int deviceId) throws ApiException {
        String url = "http://www.api-server.example/ws/qicheweishi/v100/GetDeviceDefenseConfig";
        Map<String, String> params = new Hashtable<String, String>();
        params.put("token", token);
        params.put("deviceId", String.valueOf(deviceId));

        JSONObject json = postJson(url, params);

        return  new Gson().fromJson(json.toString(), DefenseConfigRsp.class);
    }

    /**
     * status and range are sent as defenseStatus and defenseRadius, each as a decimal string, for
     * example range 500 gives "500".
     */
    @Override
    public BaseResponse setDefenseConfig(String token, int deviceId, int status, int range) throws ApiException {
        String url = "http://www.api-server.example/ws/qicheweishi/v100/SetDeviceDefenseConfig";
        Map<String, String> params = new Hashtable<String, String>();
        params.put("token", token);
        params.put("deviceId", String.valueOf(deviceId));
        params.put("defenseStatus", String.valueOf(status));
        params.put("defenseRadius", String.valueOf(range));

        JSONObject json = postJson(url, params);

        return  new Gson().fromJson(json.toString(), BaseResponse.class);
    }

    /**
     * Unlike the other device getters, this one also sends mobileId, so the configuration is
     * requested per device and per phone.
     */
    @Override
    public InvisibleConfigRsp getInvisibleConfig(String token, int deviceId, String mobileId) throws ApiException {
        String url = "http://www.api-server.example/ws/qicheweishi/v100/GetDeviceInvisibleConfig";
        Map<String, String> params = new Hashtable<String, String>();
        params.put("token", token);
        params.put("deviceId", String.valueOf(deviceId));
        params.put("mobileId", mobileId);

        JSONObject json = postJson(url, params);

        return  new Gson().fromJson(json.toString(), InvisibleConfigRsp.class);
    }

    /**
     * Six parameters go out, including the mobileId. invisibleStatus is sent as a decimal string
     * and both dates are sent unchanged.
     */
    @Override
    public BaseResponse setInvisibleConfig(String token, int deviceId, String mobileId, int invisibleStatus,
                                                         String invisibleFromDate, String invisibleToDate) throws ApiException {
        String url = "http://www.api-server.example/ws/qicheweishi/v100/SetDeviceInvisibleConfig";
        Map<String, String> params = new Hashtable<String, String>();
        params.put("token", token);
        params.put("deviceId", String.valueOf(deviceId));
        params.put("mobileId", mobileId);
        params.put("invisibleStatus", String.valueOf(invisibleStatus));
        params.put("invisibleFromDate", invisibleFromDate);
        params.put("invisibleToDate", invisibleToDate);


        JSONObject json = postJson(url, params);

        return  new Gson().fromJson(json.toString(), BaseResponse.class);
    }

    /**
     * Reads the push configuration for the token; sendAlarmSettings writes it back.
     */
    @Override
    public PushConfigRsp getPushConfig(String token) throws ApiException {
        String url = "http://www.api-server.example/ws/qicheweishi/v100/GetPushConfig";
        Map<String, String> params = new Hashtable<String, String>();
        params.put("token", token);

        JSONObject json = postJson(url, params);

        return  new Gson().fromJson(json.toString(), PushConfigRsp.class);
    }

    /**
     * Builds the SetPushConfig request from a fixed pair of keys plus one entry per AlarmSetting.
     * A null setList throws NullPointerException in the loop before any request is made.
     */
    @Override
    public BaseResponse sendAlarmSettings(String token, List<AlarmSetting> setList) throws ApiException {
        String url = "http://www.api-server.example/ws/qicheweishi/v100/SetPushConfig";
        Map<String, String> params = new Hashtable<String, String>();
        params.put("token", token);
        // The system flag is always sent as the string "true", whatever the settings list holds.
        params.put("system", String.valueOf(true));

        // Each setting contributes its getKey() as the parameter name and
        // String.valueOf(isStatus()) as the value, so a setting with key k and status false adds
        // k=false. A repeated key keeps the last value, and a key equal to token or system
        // overwrites that entry.
        for (AlarmSetting set: setList) {
            params.put(set.getKey(), String.valueOf(set.isStatus()));
        }

        JSONObject json = postJson(url, params);

        return  new Gson().fromJson(json.toString(), BaseResponse.class);
    }

    /**
     * Requests the health-check result; only the token is sent.
     */
    @Override
    public HealthCheckRsp getHealthCheck(String token) throws ApiException {
        String url = "http://www.api-server.example/ws/qicheweishi/v100/GetHealthCheck";
        Map<String, String> params = new Hashtable<String, String>();
        params.put("token", token);

        JSONObject json = postJson(url, params);

        return  new Gson().fromJson(json.toString(), HealthCheckRsp.class);
    }

    /**
     * Requests the error-check result; same single-parameter shape as getHealthCheck.
     */
    @Override
    public ErrorCheckRsp getErrorCheck(String token) throws ApiException {
        String url = "http://www.api-server.example/ws/qicheweishi/v100/GetErrorCheck";
        Map<String, String> params = new Hashtable<String, String>();
        params.put("token", token);

        JSONObject json = postJson(url, params);

        return  new Gson().fromJson(json.toString(), ErrorCheckRsp.class);
    }

    /**
     * Paged message list filtered by type; all three ints are sent as decimal strings.
     */
    @Override
    public MessageListRsp getMessageList(String token, int type, int offId, int pageSize) throws ApiException {
        String url = "http://www.api-server.example/ws/qicheweishi/v100/GetMessageList";
        Map<String, String> params = new Hashtable<String, String>();
        params.put("token", token);
        params.put("type", String.valueOf(type));
        params.put("offId", String.valueOf(offId));
        params.put("pageSize", String.valueOf(pageSize));

        JSONObject json = postJson(url, params);

        return  new Gson().fromJson(json.toString(), MessageListRsp.class);
    }

    /**
     * Sends an empty parameter map, so this call needs no token.
     */
    @Override
    public NewsTypeListRsp getNewsTypeList() throws ApiException {
        String url = "http://www.api-server.example/ws/qicheweishi/v100/GetNewsTypeList";
        Map<String, String> params = new Hashtable<String, String>();

        JSONObject json = postJson(url, params);

        return  new Gson().fromJson(json.toString(), NewsTypeListRsp.class);
    }

    /**
     * Same paged shape as getMessageList, with type, offId and pageSize, against the news
     * endpoint.
     */
    @Override
    public NewsListRsp getNewsList(String token, int type, int offId, int pageSize) throws ApiException {
        String url = "http://www.api-server.example/ws/qicheweishi/v100/GetNewsList";
        Map<String, String> params = new Hashtable<String, String>();
        params.put("token", token);
        params.put("type", String.valueOf(type));
        params.put("offId", String.valueOf(offId));
        params.put("pageSize", String.valueOf(pageSize));

        JSONObject json = postJson(url, params);

        return  new Gson().fromJson(json.toString(), NewsListRsp.class);
    }

    /**
     * Fetches one news item; newsId is sent as a decimal string.
     */
    @Override
    public NewsDetailRsp getNewsDetail(String token, int newsId) throws ApiException {
        String url = "http://www.api-server.example/ws/qicheweishi/v100/GetNewsDetail";
        Map<String, String> params = new Hashtable<String, String>();
        params.put("token", token);
        params.put("newsId", String.valueOf(newsId));

        JSONObject json = postJson(url, params);

        return  new Gson().fromJson(json.toString(), NewsDetailRsp.class);
    }

    /**
     * Only the int type is sent, with no token, so it can be called before login.
     */
    @Override
    public AppVersionRsp getAppVersion(int type) throws ApiException {
        String url = "http://www.api-server.example/ws/qicheweishi/v100/GetVersion";
        Map<String, String> params = new Hashtable<String, String>();
        params.put("type", String.valueOf(type));

        JSONObject json = postJson(url, params);

        return  new Gson().fromJson(json.toString(), AppVersionRsp.class);
    }

    /**
     * Reports phone details without a token. The model and system version are read from
     * DeviceUtils, not from the caller, and appType is fixed at 2 like in login.
     */
    @Override
    public BaseResponse setMobileInfo(String resolution, String appVersion, String mobileId) throws ApiException {
        String url = "http://www.api-server.example/ws/qicheweishi/v100/SetMobileInfo";
        Map<String, String> params = new Hashtable<String, String>();
        params.put("mobileModel", DeviceUtils.getMobileModel());
        params.put("sysVersion", DeviceUtils.getSysVersion());
        params.put("resolution", resolution);
        params.put("appVersion", appVersion);
        params.put("appType", String.valueOf(2));
        params.put("mobileId", mobileId);

        JSONObject json = postJson(url, params);

        return  new Gson().fromJson(json.toString(), BaseResponse.class);
    }

    /**
     * Reads the car's diagnostic data for one device.
     */
    @Override
    public CarObdRsp getCarObd(String token, int deviceId) throws ApiException {
        String url = "http://www.api-server.example/ws/qicheweishi/v100/GetCarObd";
        Map<String, String> params = new Hashtable<String, String>();
        params.put("token", token);
        params.put("deviceId", String.valueOf(deviceId));

        JSONObject json = postJson(url, params);

        return  new Gson().fromJson(json.toString(), CarObdRsp.class);
    }

    /**
     * Token-only request for the car sub-information bean.
     */
    @Override
    public CarSubInfoRsp getCarSubInfo(String token) throws ApiException {
        String url = "http://www.api-server.example/ws/qicheweishi/v100/GetCarSubInfo";
        Map<String, String> params = new Hashtable<String, String>();
        params.put("token", token);

        JSONObject json = postJson(url, params);

        return  new Gson().fromJson(json.toString(), CarSubInfoRsp.class);
    }

    /**
     * Returns the day's driving behaviour from the GetDriveHistoryDay endpoint; day is forwarded
     * unchanged.
     */
    @Override
    public DriveBehaviorDayRsp getDriveBehaviorDay(String token, int deviceId, String day) throws ApiException {
        String url = "http://www.api-server.example/ws/qicheweishi/v100/GetDriveHistoryDay";
        Map<String, String> params = new Hashtable<String, String>();
        params.put("token", token);
        params.put("deviceId", String.valueOf(deviceId));
        params.put("day", day);

        JSONObject json = postJson(url, params);

        return  new Gson().fromJson(json.toString(), DriveBehaviorDayRsp.class);
    }

    /**
     * Monthly counterpart of getDriveBehaviorDay, sending month to GetDriveHistoryMonth.
     */
    @Override
    public DriveBehaviorMonthRsp getDriveBehaviorMonth(String token, int deviceId, String month) throws ApiException {
        String url = "http://www.api-server.example/ws/qicheweishi/v100/GetDriveHistoryMonth";
        Map<String, String> params = new Hashtable<String, String>();
        params.put("token", token);
        params.put("deviceId", String.valueOf(deviceId));
        params.put("month", month);

        JSONObject json = postJson(url, params);

        return  new Gson().fromJson(json.toString(), DriveBehaviorMonthRsp.class);
    }

    /**
     * The alarm list methods from here to the end of the class share one shape. Each sends token,
     * deviceId, offId and pageSize and parses an AlarmLocationListRsp; they differ only in
     * endpoint URL.
     */
    @Override
    public AlarmLocationListRsp getAlarmOverSpeedList(String token, int deviceId, int offId, int pageSize) throws ApiException {
        String url = "http://www.api-server.example/ws/qicheweishi/v100/GetAlarmOverSpeedList";
        Map<String, String> params = new Hashtable<String, String>();
        params.put("token", token);
        params.put("deviceId", String.valueOf(deviceId));
        params.put("offId", String.valueOf(offId));
        params.put("pageSize", String.valueOf(pageSize));

        JSONObject json = postJson(url, params);

        return  new Gson().fromJson(json.toString(), AlarmLocationListRsp.class);
    }

    /**
     * Same four parameters and bean as getAlarmOverSpeedList, against the speed-down endpoint.
     */
    @Override
    public AlarmLocationListRsp getAlarmSpeedDownList(String token, int deviceId, int offId, int pageSize) throws ApiException {
        String url = "http://www.api-server.example/ws/qicheweishi/v100/GetAlarmSpeedDownList";
        Map<String, String> params = new Hashtable<String, String>();
        params.put("token", token);
        params.put("deviceId", String.valueOf(deviceId));
        params.put("offId", String.valueOf(offId));
        params.put("pageSize", String.valueOf(pageSize));

        JSONObject json = postJson(url, params);

        return  new Gson().fromJson(json.toString(), AlarmLocationListRsp.class);
    }

    /**
     * Same shape again, against the speed-up endpoint.
     */
    @Override
    public AlarmLocationListRsp getAlarmSpeedUpList(String token, int deviceId, int offId, int pageSize) throws ApiException {
        String url = "http://www.api-server.example/ws/qicheweishi/v100/GetAlarmSpeedUpList";
        Map<String, String> params = new Hashtable<String, String>();
        params.put("token", token);
        params.put("deviceId", String.valueOf(deviceId));
        params.put("offId", String.valueOf(offId));
        params.put("pageSize", String.valueOf(pageSize));

        JSONObject json = postJson(url, params);

        return  new Gson().fromJson(json.toString(), AlarmLocationListRsp.class);
    }

    /**
     * Same shape, against the speed-round endpoint.
     */
    @Override
    public AlarmLocationListRsp getAlarmSpeedRoundList(String token, int deviceId, int offId, int pageSize) throws ApiException {
        String url = "http://www.api-server.example/ws/qicheweishi/v100/GetAlarmSpeedRoundList";
        Map<String, String> params = new Hashtable<String, String>();
        params.put("token", token);
        params.put("deviceId", String.valueOf(deviceId));
        params.put("offId", String.valueOf(offId));
        params.put("pageSize", String.valueOf(pageSize));

        JSONObject json = postJson(url, params);

        return  new Gson().fromJson(json.toString(), AlarmLocationListRsp.class);
    }

    /**
     * Same shape, against the impact endpoint.
     */
    @Override
    public AlarmLocationListRsp getAlarmImpactList(String token, int deviceId, int offId, int pageSize) throws ApiException {
        String url = "http://www.api-server.example/ws/qicheweishi/v100/GetAlarmImpactList";
        Map<String, String> params = new Hashtable<String, String>();
        params.put("token", token);
        params.put("deviceId", String.valueOf(deviceId));
        params.put("offId", String.valueOf(offId));
        params.put("pageSize", String.valueOf(pageSize));

        JSONObject json = postJson(url, params);

        return  new Gson().fromJson(json.toString(), AlarmLocationListRsp.class);
    }

    /**
     * Same shape, against the rollover endpoint.
     */
    @Override
    public AlarmLocationListRsp getAlarmRolloverList(String token, int deviceId, int offId, int pageSize) throws ApiException {
        String url = "http://www.api-server.example/ws/qicheweishi/v100/GetAlarmRolloverList";
        Map<String, String> params = new Hashtable<String, String>();
        params.put("token", token);
        params.put("deviceId", String.valueOf(deviceId));
        params.put("offId", String.valueOf(offId));
        params.put("pageSize", String.valueOf(pageSize));

        JSONObject json = postJson(url, params);

        return  new Gson().fromJson(json.toString(), AlarmLocationListRsp.class);
    }

    /**
     * Same shape, against the remove endpoint.
     */
    @Override
    public AlarmLocationListRsp getAlarmRemoveList(String token, int deviceId, int offId, int pageSize) throws ApiException {
        String url = "http://www.api-server.example/ws/qicheweishi/v100/GetAlarmRemoveList";
        Map<String, String> params = new Hashtable<String, String>();
        params.put("token", token);
        params.put("deviceId", String.valueOf(deviceId));
        params.put("offId", String.valueOf(offId));
        params.put("pageSize", String.valueOf(pageSize));

        JSONObject json = postJson(url, params);

        return  new Gson().fromJson(json.toString(), AlarmLocationListRsp.class);
    }

    /**
     * Same shape, against the defense endpoint.
     */
    @Override
    public AlarmLocationListRsp getAlarmDefenseList(String token, int deviceId, int offId, int pageSize) throws ApiException {
        String url = "http://www.api-server.example/ws/qicheweishi/v100/GetAlarmDefenseList";
        Map<String, String> params = new Hashtable<String, String>();
        params.put("token", token);
        params.put("deviceId", String.valueOf(deviceId));
        params.put("offId", String.valueOf(offId));
        params.put("pageSize", String.valueOf(pageSize));

        JSONObject json = postJson(url, params);

        return  new Gson().fromJson(json.toString(), AlarmLocationListRsp.class);
    }

    /**
     * Same shape, against the tow endpoint.
     */
    @Override
    public AlarmLocationListRsp getAlarmTowList(String token, int deviceId, int offId, int pageSize) throws ApiException {
        String url = "http://www.api-server.example/ws/qicheweishi/v100/GetAlarmTowList";
        Map<String, String> params = new Hashtable<String, String>();
        params.put("token", token);
        params.put("deviceId", String.valueOf(deviceId));
        params.put("offId", String.valueOf(offId));
        params.put("pageSize", String.valueOf(pageSize));

        JSONObject json = postJson(url, params);

        return  new Gson().fromJson(json.toString(), AlarmLocationListRsp.class);
    }

    /**
     * The reply is mapped straight into MaintainConfig, not a class with the Rsp suffix used
     * elsewhere.
     */
    @Override
    public MaintainConfig getMaintainConfig(String token, int deviceId) throws ApiException {
        String url = "http://www.api-server.example/ws/qicheweishi/v100/GetMaintainConfig";
        Map<String, String> params = new Hashtable<String, String>();
        params.put("token", token);
        params.put("deviceId", String.valueOf(deviceId));

        JSONObject json = postJson(url, params);

        return  new Gson().fromJson(json.toString(), MaintainConfig.class);
    }

    /**
     * maintainStatus is sent as a decimal string, and both dates are forwarded as given.
     */
    @Override
    public BaseResponse setMaintainConfig(String token, int deviceId, int maintainStatus, String maintainFromDate, String maintainToDate) throws ApiException {
        String url = "http://www.api-server.example/ws/qicheweishi/v100/SetMaintainConfig";
        Map<String, String> params = new Hashtable<String, String>();
        params.put("token", token);
        params.put("deviceId", String.valueOf(deviceId));
        params.put("maintainStatus", String.valueOf(maintainStatus));
        params.put("maintainFromDate", maintainFromDate);
        params.put("maintainToDate", maintainToDate);

        JSONObject json = postJson(url, params);

        return  new Gson().fromJson(json.toString(), BaseResponse.class);
    }

    /**
     * No parameters are sent; the province and city catalogue needs no token.
     */
    @Override
    public ProvinceCityRsp getProvinceCity() throws ApiException {
        String url = "http://www.api-server.example/ws/qicheweishi/v100/GetProvinceCityList";
        Map<String, String> params = new Hashtable<String, String>();

        JSONObject json = postJson(url, params);

        return  new Gson().fromJson(json.toString(), ProvinceCityRsp.class);
    }

    /**
     * Parameterless request for service-center details.
     */
    @Override
    public ServiceCenterInfoRsp getServiceCenterInfo() throws ApiException {
        String url = "http://www.api-server.example/ws/qicheweishi/v100/GetServiceCenterInfo";
        Map<String, String> params = new Hashtable<String, String>();

        JSONObject json = postJson(url, params);

        return  new Gson().fromJson(json.toString(), ServiceCenterInfoRsp.class);
    }

    /**
     * Parameterless request for the about information.
     */
    @Override
    public AboutInfoRsp getAboutInfo() throws ApiException {
        String url = "http://www.api-server.example/ws/qicheweishi/v100/GetAboutInfo";
        Map<String, String> params = new Hashtable<String, String>();

        JSONObject json = postJson(url, params);

        return  new Gson().fromJson(json.toString(), AboutInfoRsp.class);
    }

    /**
     * Feedback is sent without a token, so content and contact are the only identifying data.
     */
    @Override
    public BaseResponse addFeedback(String content, String contact) throws ApiException {
        String url = "http://www.api-server.example/ws/qicheweishi/v100/AddFeedback";
        Map<String, String> params = new Hashtable<String, String>();
        params.put("content", content);
        params.put("contact", contact);

        JSONObject json = postJson(url, params);

        return  new Gson().fromJson(json.toString(), BaseResponse.class);
    }

    /**
     * Binds a push token to the phone without a user token. pushService and appType come from the
     * caller and are sent as decimal strings.
     */
    @Override
    public BaseResponse bindPushToken(String mobileId, int pushService, String pushToken, int appType) throws ApiException {
        String url = "http://www.api-server.example/ws/qicheweishi/v100/BindPushToken";
        Map<String, String> params = new Hashtable<String, String>();
        params.put("mobileId", mobileId);
        params.put("pushService", String.valueOf(pushService));
        params.put("pushToken", pushToken);
        params.put("appType", String.valueOf(appType));

        JSONObject json = postJson(url, params);

        return  new Gson().fromJson(json.toString(), BaseResponse.class);
    }

    /**
     * Parameterless request for the brand catalogue; getCarSeriesList uses a brand id from it.
     */
    @Override
    public CarBrandListRsp getCarBrandList() throws ApiException {
        String url = "http://www.api-server.example/ws/qicheweishi/v100/GetCarBrandList";
        Map<String, String> params = new Hashtable<String, String>();

        JSONObject json = postJson(url, params);

        return  new Gson().fromJson(json.toString(), CarBrandListRsp.class);
    }

    /**
     * Sends the brand id as carBrandId and returns that brand's series.
     */
    @Override
    public CarSeriesListRsp getCarSeriesList(int carBrandId) throws ApiException {
        String url = "http://www.api-server.example/ws/qicheweishi/v100/GetCarSeriesList";
        Map<String, String> params = new Hashtable<String, String>();
        params.put("carBrandId", String.valueOf(carBrandId));

        JSONObject json = postJson(url, params);

        return  new Gson().fromJson(json.toString(), CarSeriesListRsp.class);
    }

    /**
     * Uses the same keys as getDeviceGpsList, but the reply is treated as a plain BaseResponse.
     */
    @Override
    public BaseResponse deleteDeviceGpsList(String token, int deviceId, String beginDate, String endDate) throws ApiException {
        String url = "http://www.api-server.example/ws/qicheweishi/v100/DeleteDeviceGpsList";
        Map<String, String> params = new Hashtable<String, String>();
        params.put("token", token);
        params.put("deviceId", String.valueOf(deviceId));
        params.put("beginDate", beginDate);
        params.put("endDate", endDate);

        JSONObject json = postJson(url, params);

        return  new Gson().fromJson(json.toString(), BaseResponse.class);
    }

    /**
     * The only multipart request in the class: location is sent under the key addr, and the file
     * goes through postJsonWithFile.
     */
    @Override
    public BaseResponse uploadAccidentImage(String token, String location, File file) throws ApiException {
        String url = "http://www.api-server.example/ws/qicheweishi/v100/UploadAccidentImage";
        Map<String, String> params = new Hashtable<String, String>();
        params.put("token", token);
        params.put("addr", location);

        JSONObject json = postJsonWithFile(url, params, file);

        return  new Gson().fromJson(json.toString(), BaseResponse.class);
    }

    /**
     * mileage is a long and String.valueOf keeps its full range, for example 3000000000 stays
     * "3000000000" instead of overflowing an int.
     */
    @Override
    public BaseResponse setCarMileage(String token, int deviceId, long mileage) throws ApiException {
        String url = "http://www.api-server.example/ws/qicheweishi/v100/SetCarMileage";
        Map<String, String> params = new Hashtable<String, String>();
        params.put("token", token);
        params.put("deviceId", String.valueOf(deviceId));
        params.put("mileage", String.valueOf(mileage));

        JSONObject json = postJson(url, params);

        return  new Gson().fromJson(json.toString(), BaseResponse.class);
    }

    /**
     * Only the licence is updated here; it is sent as carInfoLicense.
     */
    @Override
    public BaseResponse updateUserInfo(String token, String license) throws ApiException {
        String url = "http://www.api-server.example/ws/qicheweishi/v100/UpdateUserInfo";
        Map<String, String> params = new Hashtable<String, String>();
        params.put("token", token);
        params.put("carInfoLicense", license);

        JSONObject json = postJson(url, params);

        return  new Gson().fromJson(json.toString(), BaseResponse.class);
    }

    /**
     * The phone argument is sent under the key phoneNum.
     */
    @Override
    public BaseResponse addInsuranceCall(String token, String phone) throws ApiException {
        String url = "http://www.api-server.example/ws/qicheweishi/v100/AddInsuranceCall";
        Map<String, String> params = new Hashtable<String, String>();
        params.put("token", token);
        params.put("phoneNum", phone);

        JSONObject json = postJson(url, params);

        return  new Gson().fromJson(json.toString(), BaseResponse.class);
    }

    /**
     * Flattens an InsuranceIntention into form parameters by round-tripping it through JSON, then
     * posts them with the token.
     */
    @Override
    public BaseResponse sendIntention(String token, InsuranceIntention intention) throws ApiException {
        String url = "http://www.api-server.example/ws/qicheweishi/v100/AddInsuranceIntention";
        Map<String, String> params = new Hashtable<String, String>();
        params.put("token", token);

        Gson gson = new Gson();
        JSONObject json = null;
        try {
            // Gson omits null fields by default, so intention fields that are null never become
            // parameter keys and cannot reach the Hashtable as null values.
            json = new JSONObject(gson.toJson(intention));
            Iterator<String> keys = json.keys();
            while(keys.hasNext()) {
                String key = keys.next();
                // Each top-level key is copied with the value JsonHelper.getStringOrNull gives for
                // it. A key named token would replace the token added above.
                params.put(key, JsonHelper.getStringOrNull(json, key));
            }
        } catch (JSONException e) {
            // On a JSONException the stack trace is printed and execution continues, so the
            // request still goes out with whatever parameters were added before the failure, at
            // least the token.
            e.printStackTrace();
        }

        // The json variable is reused here to hold the server reply, replacing the serialized
        // intention.
        json = postJson(url, params);

        return  new Gson().fromJson(json.toString(), BaseResponse.class);
    }

    /**
     * Token-only request for the list of insurance types; getInsuranceList takes one of those
     * types.
     */
    @Override
    public AllInsuranceTypeRsp getAllInsuranceType(String token) throws ApiException {
        String url = "http://www.api-server.example/ws/qicheweishi/v100/GetAllInsuranceType";
        Map<String, String> params = new Hashtable<String, String>();
        params.put("token", token);

        JSONObject json = postJson(url, params);

        return  new Gson().fromJson(json.toString(), AllInsuranceTypeRsp.class);
    }

    /**
     * This URL is the one exempted in postJson, so a reply with any status is parsed into
     * InsuranceListRsp instead of throwing. Callers must check the bean's contents themselves.
     */
    @Override
    public InsuranceListRsp getInsuranceList(String token, String type) throws ApiException {
        String url = "http://www.api-server.example/ws/qicheweishi/v100/GetInsurancesByType";
        Map<String, String> params = new Hashtable<String, String>();
        params.put("token", token);
        params.put("insuranceType", type);

        JSONObject json = postJson(url, params);

        return  new Gson().fromJson(json.toString(), InsuranceListRsp.class);
    }

    /**
     * Paged alarm list with the same shape as the others, against the life endpoint.
     */
    @Override
    public AlarmLocationListRsp getAlarmLifeList(String token, int deviceId, int offId, int pageSize) throws ApiException {
        String url = "http://www.api-server.example/ws/qicheweishi/v100/GetAlarmLifeList";
        Map<String, String> params = new Hashtable<String, String>();
        params.put("token", token);
        params.put("deviceId", String.valueOf(deviceId));
        params.put("offId", String.valueOf(offId));
        params.put("pageSize", String.valueOf(pageSize));

        JSONObject json = postJson(url, params);

        return  new Gson().fromJson(json.toString(), AlarmLocationListRsp.class);
    }

    /**
     * Sends token and deviceId to the SnapshotPicture endpoint and parses a SnapshotRsp.
     */
    @Override
    public SnapshotRsp getSnapshot(String token, int deviceId) throws ApiException {
        String url = "http://www.api-server.example/ws/qicheweishi/v100/SnapshotPicture";
        Map<String, String> params = new Hashtable<String, String>();
        params.put("token", token);
        params.put("deviceId", String.valueOf(deviceId));

        JSONObject json = postJson(url, params);

        return  new Gson().fromJson(json.toString(), SnapshotRsp.class);
    }

    /**
     * Requests real-time play data for one device; the reply is parsed into RealtimePlayRsp.
     */
    @Override
    public RealtimePlayRsp getRealtimePlay(String token, int deviceId) throws ApiException {
        String url = "http://www.api-server.example/ws/qicheweishi/v100/RealtimePlay";
        Map<String, String> params = new Hashtable<String, String>();
        params.put("token", token);
        params.put("deviceId", String.valueOf(deviceId));

        JSONObject json = postJson(url, params);

        return  new Gson().fromJson(json.toString(), RealtimePlayRsp.class);
    }

    /**
     * All four int controls (deviceId, command, closeType, channelNo) are sent as decimal strings.
     * Their meanings are defined by the server, not checked here.
     */
    @Override
    public BaseResponse controlRealtimePlay(String token, int deviceId, int command, int closeType, int channelNo) throws ApiException {
        String url = "http://www.api-server.example/ws/qicheweishi/v100/RealtimePlayControl";
        Map<String, String> params = new Hashtable<String, String>();
        params.put("token", token);
        params.put("deviceId", String.valueOf(deviceId));
        params.put("command", String.valueOf(command));
        params.put("closeType", String.valueOf(closeType));
        params.put("channelNo", String.valueOf(channelNo));

        JSONObject json = postJson(url, params);

        return  new Gson().fromJson(json.toString(), BaseResponse.class);
    }

    /**
     * Paged alarm list with the same shape, against the media endpoint.
     */
    @Override
    public AlarmLocationListRsp getAlarmMediaList(String token, int deviceId, int offId, int pageSize) throws ApiException {
        String url = "http://www.api-server.example/ws/qicheweishi/v100/GetAlarmMediaList";
        Map<String, String> params = new Hashtable<String, String>();
        params.put("token", token);
        params.put("deviceId", String.valueOf(deviceId));
        params.put("offId", String.valueOf(offId));
        params.put("pageSize", String.valueOf(pageSize));

        JSONObject json = postJson(url, params);

        return  new Gson().fromJson(json.toString(), AlarmLocationListRsp.class);
    }

    /**
     * Like getSnapshot, but it also sends channelNo and calls the GetLastSnapshotPicture endpoint.
     */
    @Override
    public LastCameraSnapRsp getLastCameraSnap(String token, int deviceId, int channelNo) throws ApiException {
        String url = "http://www.api-server.example/ws/qicheweishi/v100/GetLastSnapshotPicture";
        Map<String, String> params = new Hashtable<String, String>();
        params.put("token", token);
        params.put("deviceId", String.valueOf(deviceId));
        params.put("channelNo", String.valueOf(channelNo));

        JSONObject json = postJson(url, params);

        return  new Gson().fromJson(json.toString(), LastCameraSnapRsp.class);
    }

    /**
     * Paged alarm list with the same shape, against the shake endpoint.
     */
    @Override
    public AlarmLocationListRsp getAlarmShakeList(String token, int deviceId, int offId, int pageSize) throws ApiException {
        String url = "http://www.api-server.example/ws/qicheweishi/v100/GetAlarmShakeList";
        Map<String, String> params = new Hashtable<String, String>();
        params.put("token", token);
        params.put("deviceId", String.valueOf(deviceId));
        params.put("offId", String.valueOf(offId));
        params.put("pageSize", String.valueOf(pageSize));

        JSONObject json = postJson(url, params);

        return  new Gson().fromJson(json.toString(), AlarmLocationListRsp.class);
    }

    /**
     * Paged alarm list with the same shape, against the AccOn endpoint.
     */
    @Override
    public AlarmLocationListRsp getAlarmAccOnList(String token, int deviceId, int offId, int pageSize) throws ApiException {
        String url = "http://www.api-server.example/ws/qicheweishi/v100/GetAlarmAccOnList";
        Map<String, String> params = new Hashtable<String, String>();
        params.put("token", token);
        params.put("deviceId", String.valueOf(deviceId));
        params.put("offId", String.valueOf(offId));
        params.put("pageSize", String.valueOf(pageSize));

        JSONObject json = postJson(url, params);

        return  new Gson().fromJson(json.toString(), AlarmLocationListRsp.class);
    }

    /**
     * Last alarm list with the same shape, against the AccOff endpoint.
     */
    @Override
    public AlarmLocationListRsp getAlarmAccOffList(String token, int deviceId, int offId, int pageSize) throws ApiException {
        String url = "http://www.api-server.example/ws/qicheweishi/v100/GetAlarmAccOffList";
        Map<String, String> params = new Hashtable<String, String>();
        params.put("token", token);
        params.put("deviceId", String.valueOf(deviceId));
        params.put("offId", String.valueOf(offId));
        params.put("pageSize", String.valueOf(pageSize));

        JSONObject json = postJson(url, params);

        return  new Gson().fromJson(json.toString(), AlarmLocationListRsp.class);
    }
}
