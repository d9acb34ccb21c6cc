// Stand-in for the Xiaomi MiPush SDK PushMessageReceiver: the app's receiver (declared in the manifest for
// com.xiaomi.mipush.RECEIVE_MESSAGE) gets command results from the stand-in MiPushClient as a broadcast.
package com.xiaomi.mipush.sdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public abstract class PushMessageReceiver extends BroadcastReceiver {

    @Override
    public final void onReceive(Context context, Intent intent) {
        Object command = intent.getSerializableExtra(MiPushClient.EXTRA_COMMAND);
        if (!(command instanceof MiPushCommandMessage)) return;
        MiPushCommandMessage message = (MiPushCommandMessage) command;
        if (MiPushClient.COMMAND_REGISTER.equals(message.getCommand())) onReceiveRegisterResult(context, message);
        onCommandResult(context, message);
    }

    public void onReceivePassThroughMessage(Context context, MiPushMessage message) {
    }

    public void onNotificationMessageClicked(Context context, MiPushMessage message) {
    }

    public void onNotificationMessageArrived(Context context, MiPushMessage message) {
    }

    public void onCommandResult(Context context, MiPushCommandMessage message) {
    }

    public void onReceiveRegisterResult(Context context, MiPushCommandMessage message) {
    }
}
