// Stand-in for the Huawei HMS push HmsMessaging: keeps the auto-init switch in memory. (A real HMS token goes to
// an HmsMessageService subclass; the project has none.)
package com.huawei.hms.push;

import android.content.Context;

public class HmsMessaging {
    private static HmsMessaging instance;
    private boolean autoInitEnabled;

    public static synchronized HmsMessaging getInstance(Context context) {
        if (instance == null) instance = new HmsMessaging();
        return instance;
    }

    public void setAutoInitEnabled(boolean enabled) {
        autoInitEnabled = enabled;
    }
}
