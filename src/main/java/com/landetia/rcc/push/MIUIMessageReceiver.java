/*
 * Receives Mi push callbacks. Pass-through messages, notification arrival and clicks, and command
 * results are only logged. A successful register result forwards the registration id to
 * PushInitializer.sendPushEvent with type 3.
 */
package com.landetia.rcc.push;

import android.content.Context;

import com.landetia.rcc.util.Logger;
import com.landetia.rcc.util.PushInitializer;
import com.xiaomi.mipush.sdk.MiPushCommandMessage;
import com.xiaomi.mipush.sdk.MiPushMessage;
import com.xiaomi.mipush.sdk.PushMessageReceiver;

import java.util.List;

/**
 * 保留当前类名
 */
public class MIUIMessageReceiver extends PushMessageReceiver {

    private final static String TAG = MIUIMessageReceiver.class.getSimpleName();

    @Override
    public void onReceivePassThroughMessage(Context context, MiPushMessage miPushMessage) {
        Logger.info(TAG, "mi push onReceivePassThroughMessage des = " + miPushMessage.getDescription());
    }

    @Override
    public void onNotificationMessageClicked(Context context, MiPushMessage miPushMessage) {
        Logger.info(TAG, "mi push onNotificationMessageClicked message = " + miPushMessage.toString());
        //在用户手动点击通知时触发
    }

    @Override
    public void onNotificationMessageArrived(Context context, MiPushMessage miPushMessage) {
        Logger.info(TAG, "mi push onNotificationMessageArrived message = " + miPushMessage.toString());
    }

    @Override
    public void onCommandResult(Context context, MiPushCommandMessage miPushCommandMessage) {
        Logger.info(TAG, "mi push onCommandResult command = " + miPushCommandMessage.getCommand());
    }

    @Override
    public void onReceiveRegisterResult(Context context, MiPushCommandMessage command) {
        String cmdText = command.getCommand();
        List<String> args = command.getCommandArguments();
        // The registration id is the first command argument. A null or empty argument list leaves
        // it null, and that null is still logged and forwarded on success.
        String cmdArg = ((args != null && args.size() > 0) ? args.get(0) : null);
        // Results of commands other than register are ignored here.
        if ("register".equals(cmdText)) {
            // A result code of 0 is treated as success. Any other code is logged as an error, and
            // nothing is forwarded.
            if (command.getResultCode() == 0L) {
                Logger.info(TAG, "mi push register success! regId = " + cmdArg);
                //注册成功
                PushInitializer.sendPushEvent(cmdArg, 3);
            } else {
                Logger.error(TAG, "mi push register failed! error = " + command.getResultCode());
            }
        }
    }
}
