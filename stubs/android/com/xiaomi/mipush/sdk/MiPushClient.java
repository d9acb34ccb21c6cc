// Stand-in for the Xiaomi MiPush SDK MiPushClient: registerPush hands back a regId (random, made once per run
// and kept in memory) to the app's PushMessageReceiver, as a broadcast on the main looper, like the real service.
package com.xiaomi.mipush.sdk;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import java.util.Collections;
import java.util.UUID;

public abstract class MiPushClient {
    public static final String COMMAND_REGISTER = "register";
    static final String ACTION_RECEIVE_MESSAGE = "com.xiaomi.mipush.RECEIVE_MESSAGE";
    static final String EXTRA_COMMAND = "key_command";
    private static String regId;

    public static void registerPush(Context context, String appId, String appKey) {
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        synchronized (MiPushClient.class) {
            if (regId == null) regId = UUID.randomUUID().toString().replace("-", "");
        }
        MiPushCommandMessage result = new MiPushCommandMessage(COMMAND_REGISTER, 0L, Collections.singletonList(regId));
        Intent intent = new Intent(ACTION_RECEIVE_MESSAGE).setPackage(app.getPackageName())
                .putExtra(EXTRA_COMMAND, result);
        new Handler(Looper.getMainLooper()).post(() -> app.sendBroadcast(intent));
    }
}
