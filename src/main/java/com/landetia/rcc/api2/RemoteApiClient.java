/*
 * Runs each remote car-service request off the calling thread and reports its outcome back through
 * an Android Handler. Every public request method wraps one blocking call on the CarApi instance
 * in a task for a three-thread pool. Where the call takes one, the task passes the stored session
 * token, then packs the result or the exception, together with the caller's request map and
 * callback, into a CallbackMessage. ResponseHandler unpacks that message on its Looper's thread
 * and calls onSuccess or onFailure. The token is the only state shared between requests: a
 * successful login stores it, a successful exitApp clears it, and the other token-taking calls
 * read it when their task runs, so they depend on login having finished first.
 */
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

/**
 * Each public method returns at once, and the result arrives later on the handler thread. A null
 * callback still lets the request run, but neither success nor failure is then delivered. The
 * request map is never read here; it is only handed back as the first argument of onSuccess or
 * onFailure.
 */
public class RemoteApiClient implements RequestApi {
    /**
     * Tag for the error log line that every request task writes when its CarApi call throws.
     */
    private final static String logTag = "a";

    /**
     * One RccApiClient per client instance. The pool's three threads can call it at the same time,
     * so its methods may be entered from several threads at once.
     */
    private CarApi api = new RccApiClient();

    /**
     * Core and maximum size are both three, so at most three CarApi calls run at once. Further
     * tasks wait in the unbounded LinkedBlockingQueue and start in submission order as threads
     * free up. DiscardPolicy drops any rejected task silently, which would mean no callback of
     * either kind for that request.
     */
    private Executor executor = new ThreadPoolExecutor(3, 3, 30, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>(), new ThreadPoolExecutor.DiscardPolicy());

    /**
     * Built in a field initializer, so the no-argument Handler constructor binds it to the Looper
     * of the thread that constructs this client. That thread must have a Looper, as the Android
     * main thread does, or construction fails. Every callback then runs on that thread.
     */
    private Handler handler = new ResponseHandler(this);

    /**
     * Session token shared by all tasks. It starts null and is written by login and exitApp on
     * pool threads. Most other calls read it at the moment their task runs, not when their public
     * method is called, so a request queued before login completes can carry null.
     */
    private String token;

    /**
     * Posts a success outcome to the handler. Unlike sendFailure, it does not check callback for
     * null, so every caller checks first; this keeps handleMessage from ever calling onSuccess on
     * a null callback.
     */
    private void sendSuccess(Object result, Map params, HttpCallback callback) {
        CallbackMessage callbackHolder = new CallbackMessage();
        callbackHolder.params = params;
        callbackHolder.callback = callback;
        callbackHolder.result = result;
        // The CallbackMessage travels in msg.obj, and the what and arg fields are left at their
        // defaults, because handleMessage selects work by the type of obj alone.
        Message msg = new Message();
        msg.obj = callbackHolder;
        handler.sendMessage(msg);
    }

    /**
     * Posts a failure outcome and checks callback for null itself, so request tasks call it
     * unconditionally from their catch blocks. With a null callback nothing is posted, and only
     * the log line remains.
     */
    private void sendFailure(Map params, HttpCallback callback, Exception ex) {
        if (callback != null) {
            CallbackMessage callbackHolder = new CallbackMessage();
            callbackHolder.params = params;
            callbackHolder.callback = callback;
            // An ApiException passes through with its own message and code; anything else is
            // wrapped below, so onFailure always receives an ApiException.
            if (ex instanceof ApiException) {
                callbackHolder.error = (ApiException) ex;
            } else {
                // Wrapping uses the exception's toString as the message and the fixed code -3 for
                // every non-ApiException. For example, an IOException with message timeout becomes
                // an ApiException with message java.io.IOException: timeout and code -3.
                callbackHolder.error = new ApiException(ex.toString(), -3);
            }
            Message msg = new Message();
            msg.obj = callbackHolder;
            handler.sendMessage(msg);
        }
    }

    // hands results and errors to the callbacks on the handler's thread
    private static class ResponseHandler extends Handler {
        /**
         * The handler holds the client only weakly, so it never extends the client's life by
         * itself; handleMessage checks the reference before doing anything.
         */
        private final WeakReference<RemoteApiClient> owner;

        private ResponseHandler(RemoteApiClient owner) {
            this.owner = new WeakReference<RemoteApiClient>(owner);
        }

        /**
         * Runs on the handler's Looper thread, one message at a time, so callbacks from this
         * client never overlap. Their order follows the order in which tasks finish, and with
         * three pool threads that can differ from the order in which requests were made.
         */
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // A cleared reference ends handling here, so neither onSuccess nor onFailure is called
            // for that request.
            RemoteApiClient api = owner.get();
            if (api == null) {
                return;
            }

            Object obj = msg.obj;
            // Messages whose obj is not a CallbackMessage are ignored.
            if (obj instanceof CallbackMessage) {
                CallbackMessage callbackMessage = (CallbackMessage) obj;
                Map params = callbackMessage.params;
                // callback is not null-checked here. That is safe to rely on because sendSuccess
                // is only reached after a null check, and sendFailure posts nothing for a null
                // callback.
                HttpCallback callback = callbackMessage.callback;
                Object result = callbackMessage.result;
                ApiException error = callbackMessage.error;
                // Only a set error selects onFailure. A success message leaves error null even
                // when the CarApi call returned null, so a null result still reaches onSuccess.
                if (error == null) {
                    callback.onSuccess(params, result);
                } else {
                    callback.onFailure(params, error);
                }
            }
        }
    }

    /**
     * Carries one outcome from a pool thread to the handler thread. error stays null on success
     * and is set on failure, with result left null in that case. As a non-static inner class, each
     * instance also references the enclosing client.
     */
    private class CallbackMessage {
        Map params;
        HttpCallback callback;
        Object result;
        ApiException error;
    }

    /**
     * Returns whatever the last completed login or exitApp left, without waiting for tasks that
     * are still queued or running. It is null before any successful login and after a successful
     * exitApp.
     */
    @Override
    public String getToken() {
        return token;
    }

    /**
     * The only place the token is set. The credentials and mobileId go straight to api.login, and
     * the LoginRsp itself is what onSuccess receives.
     */
    @Override
    public void login(final String user, final String password, final String mobileId, final Map request, final HttpCallback callback) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // If api.login throws, the assignment below is skipped and any earlier token
                    // stays in place. If it returns a response whose token is null, the stored
                    // token becomes null.
                    LoginRsp rsp = api.login(user, password, mobileId);
                    // keep the token for later requests
                    token = rsp.getToken();

                    // The token has already been stored at this point, so even a login with no
                    // callback authenticates later calls.
                    if (callback != null) {
                        sendSuccess(rsp, request, callback);
                    }
                } catch (Exception ex) {
                    // The failure is logged whether or not a callback exists, and is then reported
                    // through sendFailure, which itself skips a null callback.
                    Logger.error(logTag, "API操作出错: " + ex);
                    sendFailure(request, callback, ex);
                }
            }
        });
    }

    /**
     * Sends the current token with oldpwd and k1 through api.createEmptyResponse. The token is
     * cleared only if that call returns normally.
     */
    @Override
    public void exitApp(final String oldpwd, final int k1, final Map request, final HttpCallback callback) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // The token is read before it is cleared, so this request still carries the
                    // session it ends. If this call throws, the token stays set and later calls
                    // keep using it.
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

    /**
     * Reads the token when the task starts, so a call made before login has completed forwards
     * null to api.getUserInfo.
     */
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

    /**
     * Delivers a LoginRsp to the callback but, unlike login, stores no token from it, so later
     * calls keep using the token from login.
     */
    @Override
    public void changePassword(final String oldPassword, final String newPassword, final Map request, final HttpCallback callback) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // Both passwords are forwarded as given; nothing here compares them or checks
                    // that either is non-empty.
                    LoginRsp rsp = api.updatePassword(token, oldPassword, newPassword);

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

    /**
     * Forwards the two interval values and the last maintenance mileage and date unchanged to
     * api.updateMaintain; no range or format check happens on this side.
     */
    @Override
    public void setMaintain(final int timeInterval, final int mileageInterval, final int lastMaintainMileage, final String lastMaintainDate, final Map request, final HttpCallback callback) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    BaseResponse rsp = api.updateMaintain(token, timeInterval, mileageInterval, lastMaintainMileage, lastMaintainDate);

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

    /**
     * The begin and end dates are passed as the caller's strings to api.updateAutoInsurance; their
     * order and format are not checked here.
     */
    @Override
    public void saveInsurance(final String insuranceBeginDate, final String insuranceEndDate, final Map request, final HttpCallback callback) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    BaseResponse rsp = api.updateAutoInsurance(token, insuranceBeginDate, insuranceEndDate);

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

    /**
     * Sends the last inspection date string and the cycle value with the token to
     * api.updateYearlyInspection.
     */
    @Override
    public void saveInspection(final String lastInspectDate, final int inspectCycle, final Map request, final HttpCallback callback) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    BaseResponse rsp = api.updateYearlyInspection(token, lastInspectDate, inspectCycle);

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

    /**
     * Token-only read; the BookListRsp goes to onSuccess exactly as api.getBookList returns it.
     */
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

    /**
     * The public name and the CarApi name differ: a subscription here is api.addBook with content,
     * bookDate and contact, in that order.
     */
    @Override
    public void addSubscription(final String content, final String bookDate, final String contact, final Map request, final HttpCallback callback) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    BaseResponse rsp = api.addBook(token, content, bookDate, contact);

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

    /**
     * Maps to api.deleteBook with bookId. A duplicate or unknown id is sent on without any local
     * check, so any error comes back only through onFailure.
     */
    @Override
    public void deleteSubscription(final int bookId, final Map request, final HttpCallback callback) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    BaseResponse rsp = api.deleteBook(token, bookId);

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

    /**
     * mileage is sent to api.getMaintainItem as an int, together with the token.
     */
    @Override
    public void getMaintainItems(final int mileage, final Map request, final HttpCallback callback) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    MaintainItemRsp rsp = api.getMaintainItem(token, mileage);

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

    /**
     * Reads a single position for one device; getGpsList below covers a time range instead.
     */
    @Override
    public void getDeviceGps(final int deviceId, final Map request, final HttpCallback callback) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    DeviceGpsRsp rsp = api.getDeviceGps(token, deviceId);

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

    /**
     * beginTime and endTime are forwarded as strings to api.getDeviceGpsList, in whatever format
     * the caller supplies.
     */
    @Override
    public void getGpsList(final int deviceId, final String beginTime, final String endTime, final Map request, final HttpCallback callback) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    DeviceGpsListRsp rsp = api.getDeviceGpsList(token, deviceId, beginTime, endTime);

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

    /**
     * First of several paged reads that take offId and pageSize. Both values pass through
     * untouched, so the caller keeps the paging state between calls.
     */
    @Override
    public void getDriveHistoryList(final int deviceId, final int offId, final int pageSize, final Map request, final HttpCallback callback) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    DriveHistoryListRsp rsp = api.getDriveHistoryList(token, deviceId, offId, pageSize);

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

    /**
     * Day-level drive history for one device between beginDate and endDate, read through
     * api.getDriveHistoryDayList.
     */
    @Override
    public void getDriveHistoryDayList(final int deviceId, final String beginDate, final String endDate, final Map request, final HttpCallback callback) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    DriveHistoryDayListRsp rsp = api.getDriveHistoryDayList(token, deviceId, beginDate, endDate);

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

    /**
     * Takes the same arguments as the day list but routes them to api.getDriveHistoryMonthList,
     * and delivers a DriveHistoryMonthListRsp.
     */
    @Override
    public void getDriveHistoryMonthList(final int deviceId, final String beginDate, final String endDate, final Map request, final HttpCallback callback) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    DriveHistoryMonthListRsp rsp = api.getDriveHistoryMonthList(token, deviceId, beginDate, endDate);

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

    /**
     * Reads the defense configuration for one device; setDefenseConfig below writes it through a
     * separate CarApi call.
     */
    @Override
    public void getDefenseConfig(final int deviceId, final Map request, final HttpCallback callback) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    DefenseConfigRsp rsp = api.getDefenseConfig(token, deviceId);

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

    /**
     * defenseStatus and defenseRadius are sent as plain ints, and no relation between them is
     * enforced here.
     */
    @Override
    public void setDefenseConfig(final int deviceId, final int defenseStatus, final int defenseRadius, final Map request, final HttpCallback callback) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    BaseResponse rsp = api.setDefenseConfig(token, deviceId, defenseStatus, defenseRadius);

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

    /**
     * Besides the token and device id, this read also sends mobileId to api.getInvisibleConfig.
     */
    @Override
    public void getInvisibleConfig(final int deviceId, final String mobileId, final Map request, final HttpCallback callback) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    InvisibleConfigRsp rsp = api.getInvisibleConfig(token, deviceId, mobileId);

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

    /**
     * Sends the status and the start and end strings in one call; the start/end pair is not
     * checked for order here.
     */
    @Override
    public void setInvisibleConfig(final int deviceId, final String mobileId, final int invisibleStatus, final String start, final String end, final Map request, final HttpCallback callback) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    BaseResponse rsp = api.setInvisibleConfig(token, deviceId, mobileId, invisibleStatus, start, end);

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

    /**
     * Token-only read of the push configuration through api.getPushConfig.
     */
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

    /**
     * settings is captured by reference, so any change the caller makes to the list before the
     * task runs is what api.sendAlarmSettings sends.
     */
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

    /**
     * Token-only read through api.getHealthCheck; the HealthCheckRsp is delivered as returned.
     */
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

    /**
     * Token-only read through api.getErrorCheck.
     */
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

    /**
     * type is forwarded with the offId and pageSize paging pair to api.getMessageList.
     */
    @Override
    public void getMessageList(final int type, final int offId, final int pageSize, final Map request, final HttpCallback callback) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    MessageListRsp rsp = api.getMessageList(token, type, offId, pageSize);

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

    /**
     * No token is passed, so this works before login; getNewsList below, by contrast, sends the
     * token.
     */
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

    /**
     * Sends the token, the type value and the paging pair to api.getNewsList.
     */
    @Override
    public void getNewsList(final int type, final int offId, final int pageSize, final Map request, final HttpCallback callback) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    NewsListRsp rsp = api.getNewsList(token, type, offId, pageSize);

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

    /**
     * Reads one item by newsId with the token, through api.getNewsDetail.
     */
    @Override
    public void getNewsDetail(final int newsId, final Map request, final HttpCallback callback) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    NewsDetailRsp rsp = api.getNewsDetail(token, newsId);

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

    /**
     * No token is passed; type alone goes to api.getAppVersion, so this can run before login.
     */
    @Override
    public void getAppVersion(final int type, final Map request, final HttpCallback callback) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    AppVersionRsp rsp = api.getAppVersion(type);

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

    /**
     * No token is passed: resolution, appVersion and mobileId go to api.setMobileInfo without any
     * session.
     */
    @Override
    public void sendMobileInfo(final String resolution, final String appVersion, final String mobileId, final Map request, final HttpCallback callback) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    BaseResponse rsp = api.setMobileInfo(resolution, appVersion, mobileId);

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

    /**
     * Reads the OBD data for one device through api.getCarObd.
     */
    @Override
    public void getCarObd(final int deviceId, final Map request, final HttpCallback callback) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    CarObdRsp rsp = api.getCarObd(token, deviceId);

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

    /**
     * Token-only read through api.getCarSubInfo, with no device id.
     */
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

    /**
     * sampleDate is passed as a string to api.getDriveBehaviorDay along with the device id.
     */
    @Override
    public void getDayReport(final int deviceId, final String sampleDate, final Map request, final HttpCallback callback) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    DriveBehaviorDayRsp rsp = api.getDriveBehaviorDay(token, deviceId, sampleDate);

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

    /**
     * The month string goes to api.getDriveBehaviorMonth along with the device id.
     */
    @Override
    public void getMonthReport(final int deviceId, final String month, final Map request, final HttpCallback callback) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    DriveBehaviorMonthRsp rsp = api.getDriveBehaviorMonth(token, deviceId, month);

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

    /**
     * First of the alarm list reads. Each sibling below forwards the same four values (token,
     * deviceId, offId, pageSize), differs only in the CarApi method it calls, and delivers an
     * AlarmLocationListRsp.
     */
    @Override
    public void getAlarmOverSpeedList(final int deviceId, final int offId, final int pageSize, final Map request, final HttpCallback callback) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    AlarmLocationListRsp rsp = api.getAlarmOverSpeedList(token, deviceId, offId, pageSize);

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

    /**
     * Alarm list read through api.getAlarmSpeedUpList.
     */
    @Override
    public void getAlarmSpeedUpList(final int deviceId, final int offId, final int pageSize, final Map request, final HttpCallback callback) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    AlarmLocationListRsp rsp = api.getAlarmSpeedUpList(token, deviceId, offId, pageSize);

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

    /**
     * Alarm list read through api.getAlarmSpeedDownList.
     */
    @Override
    public void getAlarmSpeedDownList(final int deviceId, final int offId, final int pageSize, final Map request, final HttpCallback callback) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    AlarmLocationListRsp rsp = api.getAlarmSpeedDownList(token, deviceId, offId, pageSize);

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

    /**
     * Alarm list read through api.getAlarmSpeedRoundList.
     */
    @Override
    public void getAlarmSpeedRoundList(final int deviceId, final int offId, final int pageSize, final Map request, final HttpCallback callback) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    AlarmLocationListRsp rsp = api.getAlarmSpeedRoundList(token, deviceId, offId, pageSize);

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

    /**
     * Alarm list read through api.getAlarmImpactList.
     */
    @Override
    public void getAlarmImpactList(final int deviceId, final int offId, final int pageSize, final Map request, final HttpCallback callback) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    AlarmLocationListRsp rsp = api.getAlarmImpactList(token, deviceId, offId, pageSize);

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

    /**
     * Alarm list read through api.getAlarmRolloverList.
     */
    @Override
    public void getAlarmRolloverList(final int deviceId, final int offId, final int pageSize, final Map request, final HttpCallback callback) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    AlarmLocationListRsp rsp = api.getAlarmRolloverList(token, deviceId, offId, pageSize);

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

    /**
     * Alarm list read through api.getAlarmRemoveList.
     */
    @Override
    public void getAlarmRemoveList(final int deviceId, final int offId, final int pageSize, final Map request, final HttpCallback callback) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    AlarmLocationListRsp rsp = api.getAlarmRemoveList(token, deviceId, offId, pageSize);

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

    /**
     * Alarm list read through api.getAlarmDefenseList.
     */
    @Override
    public void getAlarmDefenseList(final int deviceId, final int offId, final int pageSize, final Map request, final HttpCallback callback) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    AlarmLocationListRsp rsp = api.getAlarmDefenseList(token, deviceId, offId, pageSize);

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

    /**
     * Alarm list read through api.getAlarmTowList.
     */
    @Override
    public void getAlarmTowList(final int deviceId, final int offId, final int pageSize, final Map request, final HttpCallback callback) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    AlarmLocationListRsp rsp = api.getAlarmTowList(token, deviceId, offId, pageSize);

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

    /**
     * Delivers a MaintainConfig rather than a type ending in Rsp, so a callback reading the result
     * must expect that type.
     */
    @Override
    public void getMaintainConfig(final int deviceId, final Map request, final HttpCallback callback) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    MaintainConfig obj = api.getMaintainConfig(token, deviceId);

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

    /**
     * maintainStatus and the from and to date strings are sent together to api.setMaintainConfig;
     * the dates are not checked against each other here.
     */
    @Override
    public void setMaintainConfig(final int deviceId, final int maintainStatus, final String maintainFromDate, final String maintainToDate, final Map request, final HttpCallback callback) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    BaseResponse rsp = api.setMaintainConfig(token, deviceId, maintainStatus, maintainFromDate, maintainToDate);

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

    /**
     * No token is passed; the province and city data is requested through api.getProvinceCity
     * without a session.
     */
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

    /**
     * No token is passed; reads through api.getServiceCenterInfo.
     */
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

    /**
     * No token is passed; reads through api.getAboutInfo.
     */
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

    /**
     * No token is passed, so the feedback content and contact are sent through api.addFeedback
     * whether or not a login has happened.
     */
    @Override
    public void addFeedback(final String content, final String contact, final Map request, final HttpCallback callback) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    BaseResponse rsp = api.addFeedback(content, contact);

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

    /**
     * No session token is passed; mobileId, pushService, pushToken and appType go to
     * api.bindPushToken, so this can run before login.
     */
    @Override
    public void uploadPushToken(final String mobileId, final int pushService, final String pushToken, final int appType, final Map request, final HttpCallback callback) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    BaseResponse rsp = api.bindPushToken(mobileId, pushService, pushToken, appType);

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

    /**
     * No token is passed; reads the brand list through api.getCarBrandList.
     */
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

    /**
     * No token is passed; carBrandId alone selects the series list in api.getCarSeriesList.
     */
    @Override
    public void getCarSeriesList(final int carBrandId, final Map request, final HttpCallback callback) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    CarSeriesListRsp rsp = api.getCarSeriesList(carBrandId);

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

    /**
     * Uses the same shape as getDriveHistoryDayList but calls api.deleteDeviceGpsList and delivers
     * a BaseResponse instead of a list.
     */
    @Override
    public void deleteGpsList(final int deviceId, final String beginDate, final String endDate, final Map request, final HttpCallback callback) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    BaseResponse rsp = api.deleteDeviceGpsList(token, deviceId, beginDate, endDate);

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

    /**
     * Only the File reference is captured; nothing here opens or checks it, so
     * api.uploadAccidentImage sees the file as it is when the task runs.
     */
    @Override
    public void uploadImage(final String location, final File file, final Map request, final HttpCallback callback) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    BaseResponse rsp = api.uploadAccidentImage(token, location, file);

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

    /**
     * mileage is a long here, unlike the int mileage in getMaintainItems, and it goes to
     * api.setCarMileage with the device id.
     */
    @Override
    public void setMileage(final int deviceId, final long mileage, final Map request, final HttpCallback callback) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    BaseResponse rsp = api.setCarMileage(token, deviceId, mileage);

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

    /**
     * The license string is sent through api.updateUserInfo, which makes this the only caller of
     * that CarApi method in this class.
     */
    @Override
    public void updateLicense(final String license, final Map request, final HttpCallback callback) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    BaseResponse rsp = api.updateUserInfo(token, license);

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

    /**
     * Sends phone with the token to api.addInsuranceCall; the public name sendRequest does not
     * show this mapping.
     */
    @Override
    public void sendRequest(final String phone, final Map request, final HttpCallback callback) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    BaseResponse rsp = api.addInsuranceCall(token, phone);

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

    /**
     * The InsuranceIntention object is captured by reference and passed to api.sendIntention as it
     * stands when the task runs.
     */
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

    /**
     * Token-only read through api.getAllInsuranceType.
     */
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

    /**
     * insuranceType is passed as a string with the token to api.getInsuranceList.
     */
    @Override
    public void getInsuranceList(final String insuranceType, final Map request, final HttpCallback callback) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    InsuranceListRsp rsp = api.getInsuranceList(token, insuranceType);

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

    /**
     * Same pattern written as a lambda: the parameters are effectively final rather than declared
     * final, and the work lives in a private helper that runs on a pool thread.
     */
    @Override
    public void getAlarmLifeList(int deviceId, int offId, int pageSize, Map request, HttpCallback callback) {
        executor.execute(() -> queryAlarmLifeList(deviceId, offId, pageSize, callback, request));
    }

    /**
     * Keeps the same try, log and report shape as the anonymous Runnables above. The token is read
     * here at run time, and the helper's parameter order puts callback before request.
     */
    private void queryAlarmLifeList(int deviceId, int offId, int pageSize, HttpCallback callback, Map request) {
        try {
            AlarmLocationListRsp rsp = api.getAlarmLifeList(token, deviceId, offId, pageSize);

            if (callback != null) {
                sendSuccess(rsp, request, callback);
            }
        } catch (Exception ex) {
            Logger.error(logTag, "API操作出错: " + ex);
            sendFailure(request, callback, ex);
        }
    }

    /**
     * Submits the snapshot request for one device to the pool and returns at once.
     */
    @Override
    public void requestSnapshot(int deviceId, Map request, HttpCallback callback) {
        executor.execute(() -> querySnapshot(deviceId, callback, request));
    }

    /**
     * Delivers the SnapshotRsp from api.getSnapshot; the failure path is identical to the other
     * tasks.
     */
    private void querySnapshot(int deviceId, HttpCallback callback, Map request) {
        try {
            SnapshotRsp rsp = api.getSnapshot(token, deviceId);

            if (callback != null) {
                sendSuccess(rsp, request, callback);
            }
        } catch (Exception ex) {
            Logger.error(logTag, "API操作出错: " + ex);
            sendFailure(request, callback, ex);
        }
    }

    /**
     * Submits the real-time play request for one device to the pool and returns at once.
     */
    @Override
    public void requestRealtimePlay(int deviceId, Map request, HttpCallback callback) {
        executor.execute(() -> queryRealtimePlay(deviceId, callback, request));
    }

    /**
     * Delivers the RealtimePlayRsp from api.getRealtimePlay, using the token read when this helper
     * runs.
     */
    private void queryRealtimePlay(int deviceId, HttpCallback callback, Map request) {
        try {
            RealtimePlayRsp rsp = api.getRealtimePlay(token, deviceId);

            if (callback != null) {
                sendSuccess(rsp, request, callback);
            }
        } catch (Exception ex) {
            Logger.error(logTag, "API操作出错: " + ex);
            sendFailure(request, callback, ex);
        }
    }

    /**
     * command, closeType and channelNo are captured with deviceId and later forwarded in that same
     * order.
     */
    @Override
    public void requestCameraControl(int deviceId, int command, int closeType, int channelNo, Map request, HttpCallback callback) {
        executor.execute(() -> sendRealtimePlayControl(deviceId, command, closeType, channelNo, callback, request));
    }

    /**
     * All four ints go to api.controlRealtimePlay unchanged, and the BaseResponse it returns is
     * what onSuccess receives.
     */
    private void sendRealtimePlayControl(int deviceId, int command, int closeType, int channelNo, HttpCallback callback, Map request) {
        try {
            BaseResponse rsp = api.controlRealtimePlay(token, deviceId, command, closeType, channelNo);

            if (callback != null) {
                sendSuccess(rsp, request, callback);
            }
        } catch (Exception ex) {
            Logger.error(logTag, "API操作出错: " + ex);
            sendFailure(request, callback, ex);
        }
    }

    /**
     * Submits the media alarm list request to the pool; its paging is handled the same way as in
     * the other alarm lists.
     */
    @Override
    public void getAlarmMediaList(int deviceId, int offId, int pageSize, Map request, HttpCallback callback) {
        executor.execute(() -> queryAlarmMediaList(deviceId, offId, pageSize, callback, request));
    }

    /**
     * Reads through api.getAlarmMediaList, which delivers an AlarmLocationListRsp like the other
     * alarm lists.
     */
    private void queryAlarmMediaList(int deviceId, int offId, int pageSize, HttpCallback callback, Map request) {
        try {
            AlarmLocationListRsp rsp = api.getAlarmMediaList(token, deviceId, offId, pageSize);

            if (callback != null) {
                sendSuccess(rsp, request, callback);
            }
        } catch (Exception ex) {
            Logger.error(logTag, "API操作出错: " + ex);
            sendFailure(request, callback, ex);
        }
    }

    /**
     * The helper below takes channelNo before deviceId, the reverse of this method's order, so the
     * lambda swaps them to match.
     */
    @Override
    public void requestAlarmMedia(int deviceId, int channelNo, Map request, HttpCallback callback) {
        executor.execute(() -> queryLastCameraSnap(channelNo, deviceId, callback, request));
    }

    /**
     * The order changes back here: api.getLastCameraSnap receives deviceId and then channelNo. A
     * new caller of this helper must match the helper's own order.
     */
    private void queryLastCameraSnap(int channelNo, int deviceId, HttpCallback callback, Map request) {
        try {
            LastCameraSnapRsp rsp = api.getLastCameraSnap(token, deviceId, channelNo);

            if (callback != null) {
                sendSuccess(rsp, request, callback);
            }
        } catch (Exception ex) {
            Logger.error(logTag, "API操作出错: " + ex);
            sendFailure(request, callback, ex);
        }
    }

    /**
     * The helper takes pageSize, offId and deviceId in reverse of this method's order, and the
     * lambda passes them to match.
     */
    @Override
    public void getAlarmShakeList(int deviceId, int offId, int pageSize, Map request, HttpCallback callback) {
        executor.execute(() -> queryAlarmShakeList(pageSize, offId, deviceId, callback, request));
    }

    /**
     * The values are reordered back to deviceId, offId, pageSize for api.getAlarmShakeList.
     */
    private void queryAlarmShakeList(int pageSize, int offId, int deviceId, HttpCallback callback, Map request) {
        try {
            AlarmLocationListRsp rsp = api.getAlarmShakeList(token, deviceId, offId, pageSize);

            if (callback != null) {
                sendSuccess(rsp, request, callback);
            }
        } catch (Exception ex) {
            Logger.error(logTag, "API操作出错: " + ex);
            sendFailure(request, callback, ex);
        }
    }

    /**
     * The helper's parameter order is offId, deviceId, pageSize; the lambda passes them in that
     * order.
     */
    @Override
    public void getAlarmAccOnList(int deviceId, int offId, int pageSize, Map request, HttpCallback callback) {
        executor.execute(() -> queryAlarmAccOnList(offId, deviceId, pageSize, callback, request));
    }

    /**
     * api.getAlarmAccOnList gets deviceId, offId and pageSize in its own order, independent of the
     * helper's parameter order.
     */
    private void queryAlarmAccOnList(int offId, int deviceId, int pageSize, HttpCallback callback, Map request) {
        try {
            AlarmLocationListRsp rsp = api.getAlarmAccOnList(token, deviceId, offId, pageSize);

            if (callback != null) {
                sendSuccess(rsp, request, callback);
            }
        } catch (Exception ex) {
            Logger.error(logTag, "API操作出错: " + ex);
            sendFailure(request, callback, ex);
        }
    }

    /**
     * The helper's parameter order is pageSize, deviceId, offId; the lambda matches it by
     * position.
     */
    @Override
    public void getAlarmAccOffList(int deviceId, int offId, int pageSize, Map request, HttpCallback callback) {
        executor.execute(() -> queryAlarmAccOffList(pageSize, deviceId, offId, callback, request));
    }

    /**
     * The values reach api.getAlarmAccOffList as deviceId, offId, pageSize, so the result pages
     * the same way as the other alarm lists.
     */
    private void queryAlarmAccOffList(int pageSize, int deviceId, int offId, HttpCallback callback, Map request) {
        try {
            AlarmLocationListRsp rsp = api.getAlarmAccOffList(token, deviceId, offId, pageSize);

            if (callback != null) {
                sendSuccess(rsp, request, callback);
            }
        } catch (Exception ex) {
            Logger.error(logTag, "API操作出错: " + ex);
            sendFailure(request, callback, ex);
        }
    }
}
