/*
 * Receives vivo push callbacks. Notification clicks are ignored, and each new registration id is
 * only written to the debug log, with nothing forwarded.
 */
package com.landetia.rcc.push;

import android.content.Context;

import com.landetia.rcc.util.Logger;
import com.vivo.push.model.UPSNotificationMessage;
import com.vivo.push.sdk.OpenClientPushMessageReceiver;

public class VIVOPushReceiver extends OpenClientPushMessageReceiver {

    @Override
    public void onNotificationMessageClicked(Context context, UPSNotificationMessage msg) {
    }

    @Override
    public void onReceiveRegId(Context context, String regId) {
        Logger.debug("vivo", "注册ID发生变化...regId :" + regId);
    }
}
