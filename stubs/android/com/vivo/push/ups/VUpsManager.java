// Stand-in for the vivo push SDK VUpsManager. turnOnPush reports success and hands the regId to the app's
// OpenClientPushMessageReceiver (broadcast com.vivo.pushclient.action.RECEIVE); registerToken hands back the same
// token (random, made once per run, kept in memory). Callbacks and the broadcast run on the main looper.
package com.vivo.push.ups;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.vivo.push.sdk.OpenClientPushMessageReceiver;

import java.util.UUID;

public class VUpsManager {
    private static VUpsManager instance;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private String token;

    public static synchronized VUpsManager getInstance() {
        if (instance == null) instance = new VUpsManager();
        return instance;
    }

    public void turnOnPush(Context context, UPSTurnCallback callback) {
        Intent intent = new Intent(OpenClientPushMessageReceiver.ACTION_RECEIVE).setPackage(context.getPackageName())
                .putExtra(OpenClientPushMessageReceiver.EXTRA_REG_ID, token());
        handler.post(() -> {
            callback.onResult(new CodeResult(0));
            context.sendBroadcast(intent);
        });
    }

    public void registerToken(Context context, String appId, String appKey, String appSecret,
                              UPSRegisterCallback callback) {
        TokenResult result = new TokenResult(0, token());
        handler.post(() -> callback.onResult(result));
    }

    private synchronized String token() {
        if (token == null) token = UUID.randomUUID().toString().replace("-", "");
        return token;
    }
}
