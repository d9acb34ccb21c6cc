/*
 * Sets up and registers the vendor push service that matches the device ROM reported by
 * RomDetector, then hands the resulting registration token to the rest of the app through an event
 * bus, and opens an alarm screen for a pushed message. initByRom must run before registerPush,
 * because it stores the ROM name in a static field that registerPush switches on, and a switch on
 * a null String throws NullPointerException. Only OPPO and VIVO need an init step; registration
 * covers EMUI, OPPO and VIVO, and every other ROM falls through to MiPush. OPPO and VIVO tokens
 * arrive asynchronously in callbacks that call sendPushEvent.
 */
package com.landetia.rcc.util;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.landetia.rcc.bean.AppPushEntity;
import com.landetia.rcc.bean.setting.AlarmMessage;
import com.landetia.rcc.ui.activity.AlarmMessageActivity;
import com.landetia.rcc.ui.activity.SpeedBehaviorActivity;
import com.landetia.rcc.util.event.CodeEvent;
import com.landetia.rcc.util.event.EventBusUtils;
import com.heytap.msp.push.HeytapPushManager;
import com.heytap.msp.push.callback.ICallBackResultService;
import com.huawei.hms.push.HmsMessaging;
import com.vivo.push.PushClient;
import com.vivo.push.ups.CodeResult;
import com.vivo.push.ups.TokenResult;
import com.vivo.push.ups.VUpsManager;
import com.xiaomi.mipush.sdk.MiPushClient;

import java.util.List;

/**
 * 推送SDK初始化类
 */
public class PushInitializer {
    /**
     * Static, so one detected value is shared by every caller in the process.
     */
    private static String romName;

    /**
     * 推送SDK初始化方法 - 根据不同ROM进行初始化
     */
    public static void initByRom(Context context) {
        romName = RomDetector.getRomName();
        Logger.info("push", "rom name = " + romName);


        // Other ROMs, including EMUI and MIUI, need no separate init step; their setup happens
        // only in registerPush.
        switch (romName) {
            case RomDetector.OPPO: // OPPO初始化注册
                initOppo(context);
                break;

            case RomDetector.VIVO: // VIVO初始化注册
                initVivo(context);
                break;

            default:
                break;
        }
    }

    // OPPO初始化注册
    private static void initOppo(Context context) {
        HeytapPushManager.init(context, false);
    }

    // VIVO初始化注册
    private static void initVivo(Context context) {
        PushClient.getInstance(context).initialize();
        // turnOnPush reports asynchronously; its callback only logs, and getting a token is a
        // separate step in registerVivo.
        VUpsManager.getInstance().turnOnPush(context, codeResult -> onVivoTurnOnResult(codeResult));
    }

    // VIVO开启推送结果
    private static void onVivoTurnOnResult(CodeResult codeResult) {
        // A return code of 0 counts as success; any other code is only logged, with no retry.
        if (codeResult.getReturnCode() == 0) {
            Logger.debug("vivo", "vivo push on 初始化成功");
        } else {
            Logger.error("vivo", "vivo push on 初始化失败");
        }
    }

    // 根据ROM注册推送
    public static void registerPush(Context context) {

        // romName must already be set by initByRom; this method does not detect the ROM itself.
        switch (romName) {
            case RomDetector.EMUI: // 华为推送注册
                registerHms(context);
                break;

            case RomDetector.OPPO: // OPPO推送注册
                registerOppo(context);
                break;

            case RomDetector.VIVO: // VIVO推送注册
                registerVivo(context);
                break;

            // This branch also covers MIUI, FLYME, SMARTISAN and any name built from the
            // manufacturer string.
            default: // 其它类型走小米推送
                registerXiaomi(context);
                break;
        }
    }

    // 华为推送注册
    private static void registerHms(Context context) {
        // Enabling auto-init lets the HMS library obtain its token on its own; nothing is passed
        // to sendPushEvent from here.
        HmsMessaging.getInstance(context).setAutoInitEnabled(true);
    }

    // 小米推送注册
    private static void registerXiaomi(Context context) {
        // Registers only from the app's main process, so any extra processes of the same app do
        // not register a second time.
        if (shouldInitialize(context)) { // 注册推送
            MiPushClient.registerPush(context, "YOUR_MIPUSH_APP_ID", "YOUR_MIPUSH_APP_KEY");
        }
    }

    // OPPO推送注册
    private static void registerOppo(final Context context) {
        // Where the Heytap library reports no push support, nothing is registered and no event is
        // sent.
        if (HeytapPushManager.isSupportPush()) {
            ICallBackResultService iCallBackResultService = new ICallBackResultService() {
                @Override
                public void onRegister(int code, String registerId) {
                    Logger.info("PUSH", "vivo push 注册成功");
                    // Only code 0 forwards the register id; any other code is dropped after the
                    // log call.
                    if (code == 0) {
                        sendPushEvent(registerId, 7);

                    }
                }

                @Override
                public void onUnRegister(int i) {
                }

                @Override
                public void onSetPushTime(int i, String s) {

                }

                @Override
                public void onGetPushStatus(int i, int i1) {

                }

                @Override
                public void onGetNotificationStatus(int i, int i1) {

                }
            };
            // 注册接口
            HeytapPushManager.register(context, "YOUR_OPPO_APP_KEY",
                    "YOUR_OPPO_APP_SECRET", iCallBackResultService);
        }
    }

    // VIVO推送注册
    private static void registerVivo(Context context) {
        // The token is not returned here; it arrives later in onVivoTokenResult.
        VUpsManager.getInstance().registerToken(context, "YOUR_VIVO_APP_ID",
                "YOUR_VIVO_APP_KEY",
                "YOUR_VIVO_APP_SECRET", (tokenResult) -> onVivoTokenResult(tokenResult));
    }

    // VIVO注册token的回调
    private static void onVivoTokenResult(TokenResult tokenResult) {
        // On failure no event is posted, so listeners never receive a VIVO token.
        if (tokenResult.getReturnCode() == 0) {
            Logger.info("PUSH", "vivo push 注册成功");
            String token = tokenResult.getToken(); // 获取Token
            sendPushEvent(token, 8);
        } else {
            Logger.error("PUSH", "vivo push 注册失败");
        }
    }

    /**
     * 判断是否主进程
     */
    private static boolean shouldInitialize(Context context) {
        // Returns false when the activity service is unavailable, and otherwise true only when
        // some running-process entry has this process's pid and the application's main process
        // name.
        ActivityManager am = ((ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE));
        if (am == null)
            return false;
        List<ActivityManager.RunningAppProcessInfo> processInfos = am
                .getRunningAppProcesses();
        String mainProcessName = context.getApplicationInfo().processName;
        int myPid = android.os.Process.myPid();
        for (ActivityManager.RunningAppProcessInfo info : processInfos) {
            if (info.pid == myPid && mainProcessName.equals(info.processName)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 发送推送服务商注册信息事件
     */
    public static void sendPushEvent(String registerId, int pushId) {
        // The event carries the token, the caller's provider id (7 from the OPPO path and 8 from
        // the VIVO path in this class) and a fixed third value of 1; subscribers pick it out by
        // event code 1001.
        AppPushEntity pushEntity = new AppPushEntity(registerId, pushId, 1);

        CodeEvent<Object> codeEvent = new CodeEvent<>(1001, pushEntity);
        EventBusUtils.postEvent(codeEvent);
    }

    /**
     * 推送消息提醒
     */
    public static void showPushNotification(Context context, String title, int msgType) {
        Bundle bundle = new Bundle();
        Intent intent;
        // Because && binds tighter than ||, this matches three single types plus two inclusive
        // ranges, OVER_SPEED through ELECTRIC_FENCE and DEVICE_REMOVE through ROLL_OVER, so those
        // ranges depend on how the enum's type values are ordered.
        if (msgType == AlarmMessage.REMIND_ACC_OFF.getType()
                || msgType == AlarmMessage.REMIND_SHAKE.getType()
                || msgType == AlarmMessage.REMIND_SHARP_TURN.getType()
                || msgType >= AlarmMessage.REMIND_OVER_SPEED.getType()
                && msgType <= AlarmMessage.REMIND_ELECTRIC_FENCE.getType()
                || msgType >= AlarmMessage.REMIND_DEVICE_REMOVE.getType()
                && msgType <= AlarmMessage.REMIND_ROLL_OVER.getType()) {

            // '驾驶行为'报警页
            int titleId = 0;
            // Looks up the title resource by exact type match; if no enum entry has this type, the
            // title id stays 0.
            for (AlarmMessage message : AlarmMessage.values()) {
                if (msgType == message.getType()) {
                    titleId = message.getTitleId();
                    break;
                }
            }
            bundle.putInt("title", titleId);
            intent = new Intent(context, SpeedBehaviorActivity.class);

        } else { // 其它报警页

            // Other types pass the raw type and the pushed title text rather than a resource id.
            intent = new Intent(context, AlarmMessageActivity.class);
            bundle.putInt("push_msg_type", msgType);
            bundle.putString("push_msg_title", title);
        }
        // The activity is started from the caller's context with no extra intent flags.
        intent.putExtras(bundle);
        context.startActivity(intent);
    }


}
