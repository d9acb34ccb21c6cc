// Stand-in for Baidu Frontia's push receiver base class: hands a bind result or a pass-through message, sent to the
// receiver as a broadcast, to the subclass callbacks. Nothing here connects to a push service.
package com.baidu.frontia.api;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.List;

public abstract class FrontiaPushMessageReceiver extends BroadcastReceiver {
    public static final String ACTION_BIND = "com.baidu.frontia.api.BIND";
    public static final String ACTION_MESSAGE = "com.baidu.frontia.api.MESSAGE";

    /**
     * In this stub only the bind and message broadcasts reach a callback, so onUnbind, the tag
     * callbacks and onNotificationClicked are never called from here, unlike the Baidu receiver,
     * which dispatches those results too.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        if (ACTION_BIND.equals(intent.getAction())) {
            onBind(context, intent.getIntExtra("error_code", 0), intent.getStringExtra("app_id"),
                    intent.getStringExtra("user_id"), intent.getStringExtra("channel_id"),
                    intent.getStringExtra("request_id"));
        } else if (ACTION_MESSAGE.equals(intent.getAction())) {
            onMessage(context, intent.getStringExtra("message"), intent.getStringExtra("custom_content"));
        }
    }

    public abstract void onBind(Context context, int errorCode, String appid, String userId, String channelId,
            String requestId);

    public abstract void onUnbind(Context context, int errorCode, String requestId);

    public abstract void onSetTags(Context context, int errorCode, List<String> successTags, List<String> failTags,
            String requestId);

    public abstract void onDelTags(Context context, int errorCode, List<String> successTags, List<String> failTags,
            String requestId);

    public abstract void onListTags(Context context, int errorCode, List<String> tags, String requestId);

    public abstract void onMessage(Context context, String message, String customContentString);

    public abstract void onNotificationClicked(Context context, String title, String description,
            String customContentString);
}
