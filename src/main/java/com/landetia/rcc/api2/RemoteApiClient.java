package com.landetia.rcc.api2;

import android.os.Handler;
import android.os.Message;

import com.landetia.rcc.api.ApiException;
import com.landetia.rcc.api.CarApi;
import com.landetia.rcc.api.HttpCallback;
import com.landetia.rcc.api.RequestApi;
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
import com.landetia.rcc.util.Logger;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.List;
import java.util.Map;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.Executor;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class RemoteApiClient implements RequestApi {
    private final static String logTag = "a";

    private CarApi api = new RccApiClient();

    private Executor executor = new ThreadPoolExecutor(3, 3, 30, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>(), new ThreadPoolExecutor.DiscardPolicy());

    private Handler handler = new ResponseHandler(this);

    private String token;

    private void sendSuccess(Object result, Map params, HttpCallback callback) {
        CallbackMessage callbackHolder = new CallbackMessage();
        callbackHolder.params = params;
        callbackHolder.callback = callback;
        callbackHolder.result = result;
        Message msg = new Message();
        msg.obj = callbackHolder;
        handler.sendMessage(msg);
    }

    private void sendFailure(Map params, HttpCallback callback, Exception ex) {
        if (callback != null) {
            CallbackMessage callbackHolder = new CallbackMessage();
            callbackHolder.params = params;
            callbackHolder.callback = callback;
            if (ex instanceof ApiException) {
                callbackHolder.error = (ApiException) ex;
            } else {
                callbackHolder.error = new ApiException(ex.toString(), -3);
            }
            Message msg = new Message();
            msg.obj = callbackHolder;
            handler.sendMessage(msg);
        }
    }

    // hands results and errors to the callbacks on the handler's thread
    private static class ResponseHandler extends Handler {
        private final WeakReference<RemoteApiClient> owner;

        private ResponseHandler(RemoteApiClient owner) {
            this.owner = new WeakReference<RemoteApiClient>(owner);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            RemoteApiClient api = owner.get();
            if (api == null) {
                return;
            }

            Object obj = msg.obj;
            if (obj instanceof CallbackMessage) {
                CallbackMessage callbackMessage = (CallbackMessage) obj;
                Map params = callbackMessage.params;
                HttpCallback callback = callbackMessage.callback;
                Object result = callbackMessage.result;
                ApiException error = callbackMessage.error;
                if (error == null) {
                    callback.onSuccess(params, result);
                } else {
                    callback.onFailure(params, error);
                }
            }
        }
    }

    private class CallbackMessage {
        Map params;
        HttpCallback callback;
        Object result;
        ApiException error;
    }

    @Override
    public String getToken() {
        return token;
    }

    @Override
    public void login(final String number, final String pwd, final String vcode, final Map request, final HttpCallback callback) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    LoginRsp rsp = api.login(number, pwd, vcode);
                    // keep the token for later requests
                    token = rsp.getToken();

                    if (callback != null) {
                        sendSuccess(rsp, request, callback);
                    }
                } catch (Exception ex) {
                    Logger.error(logTag, "API操作出错: " + ex);
                    sendFailure(request, callback, ex);
                }
            }
        });
    }

    @Override
    public void exitApp(final String oldpwd, final int k1, final Map request, final HttpCallback callback) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    BaseResponse rsp = api.createEmptyResponse(token, oldpwd, k1);
                    // the stored token is dropped after this request
                    token = null;

                    if (callback != null) {
                        sendSuccess(rsp, request, callback);
                    }
                } catch (Exception ex) {
                    Logger.error(logTag, "API操作出错: " + ex);
                    sendFailure(request, callback, ex);
                }
            }
        });
    }

    @Override
    public void getUserInfo(final Map request, final HttpCallback callback) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    UserInfoRsp rsp = api.getUserInfo(token);

                    if (callback != null) {
                        sendSuccess(rsp, request, callback);
                    }
                } catch (Exception ex) {
                    Logger.error(logTag, "API操作出错: " + ex);
                    sendFailure(request, callback, ex);
                }
            }
        });
    }

    @Override
    public void changePassword(final String number, final String verCode, final Map request, final HttpCallback callback) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    LoginRsp rsp = api.updatePassword(token, number, verCode);

                    if (callback != null) {
                        sendSuccess(rsp, request, callback);
                    }
                } catch (Exception ex) {
                    Logger.error(logTag, "API操作出错: " + ex);
                    sendFailure(request, callback, ex);
                }
            }
        });
    }

    @Override
    public void setMaintain(final int i1, final int i2, final int i3, final String os, final Map request, final HttpCallback callback) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    BaseResponse rsp = api.updateMaintain(token, i1, i2, i3, os);

                    if (callback != null) {
                        sendSuccess(rsp, request, callback);
                    }
                } catch (Exception ex) {
                    Logger.error(logTag, "API操作出错: " + ex);
                    sendFailure(request, callback, ex);
                }
            }
        });
    }

    @Override
    public void saveInsurance(final String y1, final String y2, final Map request, final HttpCallback callback) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    BaseResponse rsp = api.updateAutoInsurance(token, y1, y2);

                    if (callback != null) {
                        sendSuccess(rsp, request, callback);
                    }
                } catch (Exception ex) {
                    Logger.error(logTag, "API操作出错: " + ex);
                    sendFailure(request, callback, ex);
                }
            }
        });
    }

    @Override
    public void saveInspection(final String y1, final int y2, final Map request, final HttpCallback callback) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    BaseResponse rsp = api.updateYearlyInspection(token, y1, y2);

                    if (callback != null) {
                        sendSuccess(rsp, request, callback);
                    }
                } catch (Exception ex) {
                    Logger.error(logTag, "API操作出错: " + ex);
                    sendFailure(request, callback, ex);
                }
            }
        });
    }

    @Override
    public void getBookList(final Map request, final HttpCallback callback) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    BookListRsp rsp = api.getBookList(token);

                    if (callback != null) {
                        sendSuccess(rsp, request, callback);
                    }
                } catch (Exception ex) {
                    Logger.error(logTag, "API操作出错: " + ex);
                    sendFailure(request, callback, ex);
                }
            }
        });
    }

    @Override
    public void bindDevice(final String s1, final String s2, final String s3, final Map request, final HttpCallback callback) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    BaseResponse rsp = api.addBook(token, s1, s2, s3);

                    if (callback != null) {
                        sendSuccess(rsp, request, callback);
                    }
                } catch (Exception ex) {
                    Logger.error(logTag, "API操作出错: " + ex);
                    sendFailure(request, callback, ex);
                }
            }
        });
    }

    @Override
    public void deleteSubscription(final int i1, final Map request, final HttpCallback callback) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    BaseResponse rsp = api.deleteBook(token, i1);

                    if (callback != null) {
                        sendSuccess(rsp, request, callback);
                    }
                } catch (Exception ex) {
                    Logger.error(logTag, "API操作出错: " + ex);
                    sendFailure(request, callback, ex);
                }
            }
        });
    }

    @Override
    public void getMaintainItems(final int carId, final Map request, final HttpCallback callback) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    MaintainItemRsp rsp = api.getMaintainItem(token, carId);

                    if (callback != null) {
                        sendSuccess(rsp, request, callback);
                    }
                } catch (Exception ex) {
                    Logger.error(logTag, "API操作出错: " + ex);
                    sendFailure(request, callback, ex);
                }
            }
        });
    }

    @Override
    public void getDeviceGps(final int carId, final Map request, final HttpCallback callback) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    DeviceGpsRsp rsp = api.getDeviceGps(token, carId);

                    if (callback != null) {
                        sendSuccess(rsp, request, callback);
                    }
                } catch (Exception ex) {
                    Logger.error(logTag, "API操作出错: " + ex);
                    sendFailure(request, callback, ex);
                }
            }
        });
    }

    @Override
    public void getGpsList(final int kind, final String beginTime, final String endTime, final Map request, final HttpCallback callback) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    DeviceGpsListRsp rsp = api.getDeviceGpsList(token, kind, beginTime, endTime);

                    if (callback != null) {
                        sendSuccess(rsp, request, callback);
                    }
                } catch (Exception ex) {
                    Logger.error(logTag, "API操作出错: " + ex);
                    sendFailure(request, callback, ex);
                }
            }
        });
    }

    @Override
    public void getDriveHistoryList(final int page, final int pageSize, final int carId, final Map request, final HttpCallback callback) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    DriveHistoryListRsp rsp = api.getDriveHistoryList(token, page, pageSize, carId);

                    if (callback != null) {
                        sendSuccess(rsp, request, callback);
                    }
                } catch (Exception ex) {
                    Logger.error(logTag, "API操作出错: " + ex);
                    sendFailure(request, callback, ex);
                }
            }
        });
    }

    @Override
    public void getDriveHistoryDayList(final int year, final String month, final String mileage, final Map request, final HttpCallback callback) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    DriveHistoryDayListRsp rsp = api.getDriveHistoryDayList(token, year, month, mileage);

                    if (callback != null) {
                        sendSuccess(rsp, request, callback);
                    }
                } catch (Exception ex) {
                    Logger.error(logTag, "API操作出错: " + ex);
                    sendFailure(request, callback, ex);
                }
            }
        });
    }

    @Override
    public void getDriveHistoryMonthList(final int carId, final String month, final String type, final Map request, final HttpCallback callback) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    DriveHistoryMonthListRsp rsp = api.getDriveHistoryMonthList(token, carId, month, type);

                    if (callback != null) {
                        sendSuccess(rsp, request, callback);
                    }
                } catch (Exception ex) {
                    Logger.error(logTag, "API操作出错: " + ex);
                    sendFailure(request, callback, ex);
                }
            }
        });
    }

    @Override
    public void getDefenseConfig(final int carId, final Map request, final HttpCallback callback) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    DefenseConfigRsp rsp = api.getDefenseConfig(token, carId);

                    if (callback != null) {
                        sendSuccess(rsp, request, callback);
                    }
                } catch (Exception ex) {
                    Logger.error(logTag, "API操作出错: " + ex);
                    sendFailure(request, callback, ex);
                }
            }
        });
    }

    @Override
    public void setDefenseConfig(final int arr, final int dep, final int inv, final Map request, final HttpCallback callback) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    BaseResponse rsp = api.setDefenseConfig(token, arr, dep, inv);

                    if (callback != null) {
                        sendSuccess(rsp, request, callback);
                    }
                } catch (Exception ex) {
                    Logger.error(logTag, "API操作出错: " + ex);
                    sendFailure(request, callback, ex);
                }
            }
        });
    }

    @Override
    public void getInvisibleConfig(final int group, final String phone, final Map request, final HttpCallback callback) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    InvisibleConfigRsp rsp = api.getInvisibleConfig(token, group, phone);

                    if (callback != null) {
                        sendSuccess(rsp, request, callback);
                    }
                } catch (Exception ex) {
                    Logger.error(logTag, "API操作出错: " + ex);
                    sendFailure(request, callback, ex);
                }
            }
        });
    }

    @Override
    public void setInvisibleConfig(final int deviceId, final String lng, final int events, final String start, final String end, final Map request, final HttpCallback callback) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    BaseResponse rsp = api.setInvisibleConfig(token, deviceId, lng, events, start, end);

                    if (callback != null) {
                        sendSuccess(rsp, request, callback);
                    }
                } catch (Exception ex) {
                    Logger.error(logTag, "API操作出错: " + ex);
                    sendFailure(request, callback, ex);
                }
            }
        });
    }

    @Override
    public void getPushConfig(final Map request, final HttpCallback callback) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    PushConfigRsp rsp = api.getPushConfig(token);

                    if (callback != null) {
                        sendSuccess(rsp, request, callback);
                    }
                } catch (Exception ex) {
                    Logger.error(logTag, "API操作出错: " + ex);
                    sendFailure(request, callback, ex);
                }
            }
        });
    }

    @Override
    public void setPushConfig(final List<AlarmSetting> settings, final Map request, final HttpCallback callback) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    BaseResponse rsp = api.sendAlarmSettings(token, settings);

                    if (callback != null) {
                        sendSuccess(rsp, request, callback);
                    }
                } catch (Exception ex) {
                    Logger.error(logTag, "API操作出错: " + ex);
                    sendFailure(request, callback, ex);
                }
            }
        });
    }

    @Override
    public void getHealthCheck(final Map request, final HttpCallback callback) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    HealthCheckRsp rsp = api.getHealthCheck(token);

                    if (callback != null) {
                        sendSuccess(rsp, request, callback);
                    }
                } catch (Exception ex) {
                    Logger.error(logTag, "API操作出错: " + ex);
                    sendFailure(request, callback, ex);
                }
            }
        });
    }

    @Override
    public void getErrorCheck(final Map request, final HttpCallback callback) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    ErrorCheckRsp rsp = api.getErrorCheck(token);

                    if (callback != null) {
                        sendSuccess(rsp, request, callback);
                    }
                } catch (Exception ex) {
                    Logger.error(logTag, "API操作出错: " + ex);
                    sendFailure(request, callback, ex);
                }
            }
        });
    }

    @Override
    public void getMessageList(final int page, final int p2, final int p3, final Map request, final HttpCallback callback) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    MessageListRsp rsp = api.getMessageList(token, page, p2, p3);

                    if (callback != null) {
                        sendSuccess(rsp, request, callback);
                    }
                } catch (Exception ex) {
                    Logger.error(logTag, "API操作出错: " + ex);
                    sendFailure(request, callback, ex);
                }
            }
        });
    }

    @Override
    public void getNewsTypeList(final Map request, final HttpCallback callback) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    NewsTypeListRsp rsp = api.getNewsTypeList();

                    if (callback != null) {
                        sendSuccess(rsp, request, callback);
                    }
                } catch (Exception ex) {
                    Logger.error(logTag, "API操作出错: " + ex);
                    sendFailure(request, callback, ex);
                }
            }
        });
    }

    @Override
    public void getNewsList(final int p1, final int p2, final int p3, final Map request, final HttpCallback callback) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    NewsListRsp rsp = api.getNewsList(token, p1, p2, p3);

                    if (callback != null) {
                        sendSuccess(rsp, request, callback);
                    }
                } catch (Exception ex) {
                    Logger.error(logTag, "API操作出错: " + ex);
                    sendFailure(request, callback, ex);
                }
            }
        });
    }

    @Override
    public void getNewsDetail(final int p1, final Map request, final HttpCallback callback) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    NewsDetailRsp rsp = api.getNewsDetail(token, p1);

                    if (callback != null) {
                        sendSuccess(rsp, request, callback);
                    }
                } catch (Exception ex) {
                    Logger.error(logTag, "API操作出错: " + ex);
                    sendFailure(request, callback, ex);
                }
            }
        });
    }

    @Override
    public void getAppVersion(final int p1, final Map request, final HttpCallback callback) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    AppVersionRsp rsp = api.getAppVersion(p1);

                    if (callback != null) {
                        sendSuccess(rsp, request, callback);
                    }
                } catch (Exception ex) {
                    Logger.error(logTag, "API操作出错: " + ex);
                    sendFailure(request, callback, ex);
                }
            }
        });
    }

    @Override
    public void sendMobileInfo(final String type, final String co, final String co1, final Map request, final HttpCallback callback) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    BaseResponse rsp = api.setMobileInfo(type, co, co1);

                    if (callback != null) {
                        sendSuccess(rsp, request, callback);
                    }
                } catch (Exception ex) {
                    Logger.error(logTag, "API操作出错: " + ex);
                    sendFailure(request, callback, ex);
                }
            }
        });
    }

    @Override
    public void getCarObd(final int carId, final Map request, final HttpCallback callback) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    CarObdRsp rsp = api.getCarObd(token, carId);

                    if (callback != null) {
                        sendSuccess(rsp, request, callback);
                    }
                } catch (Exception ex) {
                    Logger.error(logTag, "API操作出错: " + ex);
                    sendFailure(request, callback, ex);
                }
            }
        });
    }

    @Override
    public void getCarSubInfo(final Map request, final HttpCallback callback) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    CarSubInfoRsp rsp = api.getCarSubInfo(token);

                    if (callback != null) {
                        sendSuccess(rsp, request, callback);
                    }
                } catch (Exception ex) {
                    Logger.error(logTag, "API操作出错: " + ex);
                    sendFailure(request, callback, ex);
                }
            }
        });
    }

    @Override
    public void getDayReport(final int carId, final String sampleDate, final Map request, final HttpCallback callback) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    DriveBehaviorDayRsp rsp = api.getDriveBehaviorDay(token, carId, sampleDate);

                    if (callback != null) {
                        sendSuccess(rsp, request, callback);
                    }
                } catch (Exception ex) {
                    Logger.error(logTag, "API操作出错: " + ex);
                    sendFailure(request, callback, ex);
                }
            }
        });
    }

    @Override
    public void getMonthReport(final int carId, final String month, final Map request, final HttpCallback callback) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    DriveBehaviorMonthRsp rsp = api.getDriveBehaviorMonth(token, carId, month);

                    if (callback != null) {
                        sendSuccess(rsp, request, callback);
                    }
                } catch (Exception ex) {
                    Logger.error(logTag, "API操作出错: " + ex);
                    sendFailure(request, callback, ex);
                }
            }
        });
    }

    @Override
    public void getAlarmOverSpeedList(final int carId, final int eventType, final int phone, final Map request, final HttpCallback callback) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    AlarmLocationListRsp rsp = api.getAlarmOverSpeedList(token, carId, eventType, phone);

                    if (callback != null) {
                        sendSuccess(rsp, request, callback);
                    }
                } catch (Exception ex) {
                    Logger.error(logTag, "API操作出错: " + ex);
                    sendFailure(request, callback, ex);
                }
            }
        });
    }

    @Override
    public void getAlarmSpeedUpList(final int p1, final int p2, final int p3, final Map request, final HttpCallback callback) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    AlarmLocationListRsp rsp = api.getAlarmSpeedUpList(token, p1, p2, p3);

                    if (callback != null) {
                        sendSuccess(rsp, request, callback);
                    }
                } catch (Exception ex) {
                    Logger.error(logTag, "API操作出错: " + ex);
                    sendFailure(request, callback, ex);
                }
            }
        });
    }

    @Override
    public void getAlarmSpeedDownList(final int p1, final int p2, final int p3, final Map request, final HttpCallback callback) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    AlarmLocationListRsp rsp = api.getAlarmSpeedDownList(token, p1, p2, p3);

                    if (callback != null) {
                        sendSuccess(rsp, request, callback);
                    }
                } catch (Exception ex) {
                    Logger.error(logTag, "API操作出错: " + ex);
                    sendFailure(request, callback, ex);
                }
            }
        });
    }

    @Override
    public void getAlarmSpeedRoundList(final int p1, final int p2, final int p3, final Map request, final HttpCallback callback) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    AlarmLocationListRsp rsp = api.getAlarmSpeedRoundList(token, p1, p2, p3);

                    if (callback != null) {
                        sendSuccess(rsp, request, callback);
                    }
                } catch (Exception ex) {
                    Logger.error(logTag, "API操作出错: " + ex);
                    sendFailure(request, callback, ex);
                }
            }
        });
    }

    @Override
    public void getAlarmImpactList(final int p1, final int p2, final int p3, final Map request, final HttpCallback callback) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    AlarmLocationListRsp rsp = api.getAlarmImpactList(token, p1, p2, p3);

                    if (callback != null) {
                        sendSuccess(rsp, request, callback);
                    }
                } catch (Exception ex) {
                    Logger.error(logTag, "API操作出错: " + ex);
                    sendFailure(request, callback, ex);
                }
            }
        });
    }

    @Override
    public void getAlarmRolloverList(final int p1, final int p2, final int p3, final Map request, final HttpCallback callback) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    AlarmLocationListRsp rsp = api.getAlarmRolloverList(token, p1, p2, p3);

                    if (callback != null) {
                        sendSuccess(rsp, request, callback);
                    }
                } catch (Exception ex) {
                    Logger.error(logTag, "API操作出错: " + ex);
                    sendFailure(request, callback, ex);
                }
            }
        });
    }

    @Override
    public void getAlarmRemoveList(final int p1, final int p2, final int p3, final Map request, final HttpCallback callback) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    AlarmLocationListRsp rsp = api.getAlarmRemoveList(token, p1, p2, p3);

                    if (callback != null) {
                        sendSuccess(rsp, request, callback);
                    }
                } catch (Exception ex) {
                    Logger.error(logTag, "API操作出错: " + ex);
                    sendFailure(request, callback, ex);
                }
            }
        });
    }

    @Override
    public void getAlarmDefenseList(final int p1, final int p2, final int p3, final Map request, final HttpCallback callback) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    AlarmLocationListRsp rsp = api.getAlarmDefenseList(token, p1, p2, p3);

                    if (callback != null) {
                        sendSuccess(rsp, request, callback);
                    }
                } catch (Exception ex) {
                    Logger.error(logTag, "API操作出错: " + ex);
                    sendFailure(request, callback, ex);
                }
            }
        });
    }

    @Override
    public void getAlarmTowList(final int p1, final int p2, final int p3, final Map request, final HttpCallback callback) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    AlarmLocationListRsp rsp = api.getAlarmTowList(token, p1, p2, p3);

                    if (callback != null) {
                        sendSuccess(rsp, request, callback);
                    }
                } catch (Exception ex) {
                    Logger.error(logTag, "API操作出错: " + ex);
                    sendFailure(request, callback, ex);
                }
            }
        });
    }

    @Override
    public void getMaintainConfig(final int co, final Map request, final HttpCallback callback) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    MaintainConfig obj = api.getMaintainConfig(token, co);

                    if (callback != null) {
                        sendSuccess(obj, request, callback);
                    }
                } catch (Exception ex) {
                    Logger.error(logTag, "API操作出错: " + ex);
                    sendFailure(request, callback, ex);
                }
            }
        });
    }

    @Override
    public void setMaintainConfig(final int i1, final int i2, final String i3, final String i4, final Map request, final HttpCallback callback) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    BaseResponse rsp = api.setMaintainConfig(token, i1, i2, i3, i4);

                    if (callback != null) {
                        sendSuccess(rsp, request, callback);
                    }
                } catch (Exception ex) {
                    Logger.error(logTag, "API操作出错: " + ex);
                    sendFailure(request, callback, ex);
                }
            }
        });
    }

    @Override
    public void getProvinceCityList(final Map request, final HttpCallback callback) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    ProvinceCityRsp rsp = api.getProvinceCity();

                    if (callback != null) {
                        sendSuccess(rsp, request, callback);
                    }
                } catch (Exception ex) {
                    Logger.error(logTag, "API操作出错: " + ex);
                    sendFailure(request, callback, ex);
                }
            }
        });
    }

    @Override
    public void getServiceCenterInfo(final Map request, final HttpCallback callback) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    ServiceCenterInfoRsp rsp = api.getServiceCenterInfo();

                    if (callback != null) {
                        sendSuccess(rsp, request, callback);
                    }
                } catch (Exception ex) {
                    Logger.error(logTag, "API操作出错: " + ex);
                    sendFailure(request, callback, ex);
                }
            }
        });
    }

    @Override
    public void getAboutInfo(final Map request, final HttpCallback callback) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    AboutInfoRsp rsp = api.getAboutInfo();

                    if (callback != null) {
                        sendSuccess(rsp, request, callback);
                    }
                } catch (Exception ex) {
                    Logger.error(logTag, "API操作出错: " + ex);
                    sendFailure(request, callback, ex);
                }
            }
        });
    }

    @Override
    public void addFeedback(final String type, final String ch, final Map request, final HttpCallback callback) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    BaseResponse rsp = api.addFeedback(type, ch);

                    if (callback != null) {
                        sendSuccess(rsp, request, callback);
                    }
                } catch (Exception ex) {
                    Logger.error(logTag, "API操作出错: " + ex);
                    sendFailure(request, callback, ex);
                }
            }
        });
    }

    @Override
    public void uploadPushToken(final String i1, final int i2, final String i3, final int i4, final Map request, final HttpCallback callback) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    BaseResponse rsp = api.bindPushToken(i1, i2, i3, i4);

                    if (callback != null) {
                        sendSuccess(rsp, request, callback);
                    }
                } catch (Exception ex) {
                    Logger.error(logTag, "API操作出错: " + ex);
                    sendFailure(request, callback, ex);
                }
            }
        });
    }

    @Override
    public void getCarBrandList(final Map request, final HttpCallback callback) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    CarBrandListRsp rsp = api.getCarBrandList();

                    if (callback != null) {
                        sendSuccess(rsp, request, callback);
                    }
                } catch (Exception ex) {
                    Logger.error(logTag, "API操作出错: " + ex);
                    sendFailure(request, callback, ex);
                }
            }
        });
    }

    @Override
    public void getCarSeriesList(final int p1, final Map request, final HttpCallback callback) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    CarSeriesListRsp rsp = api.getCarSeriesList(p1);

                    if (callback != null) {
                        sendSuccess(rsp, request, callback);
                    }
                } catch (Exception ex) {
                    Logger.error(logTag, "API操作出错: " + ex);
                    sendFailure(request, callback, ex);
                }
            }
        });
    }

    @Override
    public void deleteGpsList(final int p1, final String p2, final String p3, final Map request, final HttpCallback callback) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    BaseResponse rsp = api.deleteDeviceGpsList(token, p1, p2, p3);

                    if (callback != null) {
                        sendSuccess(rsp, request, callback);
                    }
                } catch (Exception ex) {
                    Logger.error(logTag, "API操作出错: " + ex);
                    sendFailure(request, callback, ex);
                }
            }
        });
    }

    @Override
    public void uploadImage(final String userName, final File icnFile, final Map request, final HttpCallback callback) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    BaseResponse rsp = api.uploadAccidentImage(token, userName, icnFile);

                    if (callback != null) {
                        sendSuccess(rsp, request, callback);
                    }
                } catch (Exception ex) {
                    Logger.error(logTag, "API操作出错: " + ex);
                    sendFailure(request, callback, ex);
                }
            }
        });
    }

    @Override
    public void setMileage(final int csc, final long coc, final Map request, final HttpCallback callback) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    BaseResponse rsp = api.setCarMileage(token, csc, coc);

                    if (callback != null) {
                        sendSuccess(rsp, request, callback);
                    }
                } catch (Exception ex) {
                    Logger.error(logTag, "API操作出错: " + ex);
                    sendFailure(request, callback, ex);
                }
            }
        });
    }

    @Override
    public void getVehicleDetail(final String userName, final Map request, final HttpCallback callback) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    BaseResponse rsp = api.updateUserInfo(token, userName);

                    if (callback != null) {
                        sendSuccess(rsp, request, callback);
                    }
                } catch (Exception ex) {
                    Logger.error(logTag, "API操作出错: " + ex);
                    sendFailure(request, callback, ex);
                }
            }
        });
    }

    @Override
    public void sendRequest(final String userName, final Map request, final HttpCallback callback) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    BaseResponse rsp = api.addInsuranceCall(token, userName);

                    if (callback != null) {
                        sendSuccess(rsp, request, callback);
                    }
                } catch (Exception ex) {
                    Logger.error(logTag, "API操作出错: " + ex);
                    sendFailure(request, callback, ex);
                }
            }
        });
    }

    @Override
    public void submitIntention(final InsuranceIntention intention, final Map request, final HttpCallback callback) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    BaseResponse rsp = api.sendIntention(token, intention);

                    if (callback != null) {
                        sendSuccess(rsp, request, callback);
                    }
                } catch (Exception ex) {
                    Logger.error(logTag, "API操作出错: " + ex);
                    sendFailure(request, callback, ex);
                }
            }
        });
    }

    @Override
    public void getInsuranceTypes(final Map request, final HttpCallback callback) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    AllInsuranceTypeRsp rsp = api.getAllInsuranceType(token);

                    if (callback != null) {
                        sendSuccess(rsp, request, callback);
                    }
                } catch (Exception ex) {
                    Logger.error(logTag, "API操作出错: " + ex);
                    sendFailure(request, callback, ex);
                }
            }
        });
    }

    @Override
    public void getInsuranceList(final String userCode, final Map request, final HttpCallback callback) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    InsuranceListRsp rsp = api.getInsuranceList(token, userCode);

                    if (callback != null) {
                        sendSuccess(rsp, request, callback);
                    }
                } catch (Exception ex) {
                    Logger.error(logTag, "API操作出错: " + ex);
                    sendFailure(request, callback, ex);
                }
            }
        });
    }

    @Override
    public void getAlarmLifeList(int carId, int type, int level, Map request, HttpCallback callback) {
        executor.execute(() -> queryAlarmLocations(carId, type, level, callback, request));
    }

    private void queryAlarmLocations(int carId, int type, int level, HttpCallback callback, Map request) {
        try {
            AlarmLocationListRsp rsp = api.getAlarmLifeList(token, carId, type, level);

            if (callback != null) {
                sendSuccess(rsp, request, callback);
            }
        } catch (Exception ex) {
            Logger.error(logTag, "API操作出错: " + ex);
            sendFailure(request, callback, ex);
        }
    }

    @Override
    public void requestSnapshot(int carId, Map request, HttpCallback callback) {
        executor.execute(() -> querySnapshot(carId, callback, request));
    }

    private void querySnapshot(int carId, HttpCallback callback, Map request) {
        try {
            SnapshotRsp rsp = api.getSnapshot(token, carId);

            if (callback != null) {
                sendSuccess(rsp, request, callback);
            }
        } catch (Exception ex) {
            Logger.error(logTag, "API操作出错: " + ex);
            sendFailure(request, callback, ex);
        }
    }

    @Override
    public void requestRealtimePlay(int carId, Map request, HttpCallback callback) {
        executor.execute(() -> queryRealtimePlay(carId, callback, request));
    }

    private void queryRealtimePlay(int carId, HttpCallback callback, Map request) {
        try {
            RealtimePlayRsp rsp = api.getRealtimePlay(token, carId);

            if (callback != null) {
                sendSuccess(rsp, request, callback);
            }
        } catch (Exception ex) {
            Logger.error(logTag, "API操作出错: " + ex);
            sendFailure(request, callback, ex);
        }
    }

    @Override
    public void requestCameraControl(int year, int month, int day, int directCode, Map request, HttpCallback callback) {
        executor.execute(() -> queryDeviceResult(year, month, day, directCode, callback, request));
    }

    private void queryDeviceResult(int year, int month, int day, int directCode, HttpCallback callback, Map request) {
        try {
            BaseResponse rsp = api.controlRealtimePlay(token, year, month, day, directCode);

            if (callback != null) {
                sendSuccess(rsp, request, callback);
            }
        } catch (Exception ex) {
            Logger.error(logTag, "API操作出错: " + ex);
            sendFailure(request, callback, ex);
        }
    }

    @Override
    public void getAlarmMediaList(int year, int month, int day, Map request, HttpCallback callback) {
        executor.execute(() -> queryAlarmLocationsByRange(year, month, day, callback, request));
    }

    private void queryAlarmLocationsByRange(int startRange, int endRange, int carId, HttpCallback callback, Map request) {
        try {
            AlarmLocationListRsp rsp = api.getAlarmMediaList(token, startRange, endRange, carId);

            if (callback != null) {
                sendSuccess(rsp, request, callback);
            }
        } catch (Exception ex) {
            Logger.error(logTag, "API操作出错: " + ex);
            sendFailure(request, callback, ex);
        }
    }

    @Override
    public void requestAlarmMedia(int param1, int param2, Map request, HttpCallback callback) {
        executor.execute(() -> queryLastCameraSnap(param2, param1, callback, request));
    }

    private void queryLastCameraSnap(int param2, int param1, HttpCallback callback, Map request) {
        try {
            LastCameraSnapRsp rsp = api.getLastCameraSnap(token, param1, param2);

            if (callback != null) {
                sendSuccess(rsp, request, callback);
            }
        } catch (Exception ex) {
            Logger.error(logTag, "API操作出错: " + ex);
            sendFailure(request, callback, ex);
        }
    }

    @Override
    public void getAlarmShakeList(int param1, int carId, int param3, Map request, HttpCallback callback) {
        executor.execute(() -> queryAlarmLocationsByType(param3, carId, param1, callback, request));
    }

    private void queryAlarmLocationsByType(int param3, int carId, int param1, HttpCallback callback, Map request) {
        try {
            AlarmLocationListRsp rsp = api.getAlarmShakeList(token, param1, carId, param3);

            if (callback != null) {
                sendSuccess(rsp, request, callback);
            }
        } catch (Exception ex) {
            Logger.error(logTag, "API操作出错: " + ex);
            sendFailure(request, callback, ex);
        }
    }

    @Override
    public void getAlarmAccOnList(int param3, int param2, int param1, Map request, HttpCallback callback) {
        executor.execute(() -> queryAlarmLocationsByLevel(param2, param3, param1, callback, request));
    }

    private void queryAlarmLocationsByLevel(int param2, int param3, int param1, HttpCallback callback, Map request) {
        try {
            AlarmLocationListRsp rsp = api.getAlarmAccOnList(token, param3, param2, param1);

            if (callback != null) {
                sendSuccess(rsp, request, callback);
            }
        } catch (Exception ex) {
            Logger.error(logTag, "API操作出错: " + ex);
            sendFailure(request, callback, ex);
        }
    }

    @Override
    public void getAlarmAccOffList(int param2, int param1, int param3, Map request, HttpCallback callback) {
        executor.execute(() -> queryAlarmLocationsByStatus(param3, param2, param1, callback, request));
    }

    private void queryAlarmLocationsByStatus(int param3, int param2, int param1, HttpCallback callback, Map request) {
        try {
            AlarmLocationListRsp rsp = api.getAlarmAccOffList(token, param2, param1, param3);

            if (callback != null) {
                sendSuccess(rsp, request, callback);
            }
        } catch (Exception ex) {
            Logger.error(logTag, "API操作出错: " + ex);
            sendFailure(request, callback, ex);
        }
    }
}
