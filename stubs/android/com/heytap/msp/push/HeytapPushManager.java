// Stand-in for the HeyTap (OPPO) push SDK HeytapPushManager: push is supported once init ran; register hands
// back a registerId (random, made once per run, kept in memory) through onRegister on the main looper.
package com.heytap.msp.push;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.heytap.msp.push.callback.ICallBackResultService;

import java.util.UUID;

public class HeytapPushManager {
    private static boolean initialized;
    private static String registerId;

    public static void init(Context context, boolean needLog) {
        initialized = true;
    }

    public static boolean isSupportPush() {
        return initialized;
    }

    public static void register(Context context, String appKey, String appSecret, ICallBackResultService callback) {
        synchronized (HeytapPushManager.class) {
            if (registerId == null) registerId = UUID.randomUUID().toString().replace("-", "");
        }
        String id = registerId;
        new Handler(Looper.getMainLooper()).post(() -> callback.onRegister(0, id));
    }
}
