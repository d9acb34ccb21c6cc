// Stand-in for the vivo push SDK PushClient: initialize marks the push client ready (state in memory).
package com.vivo.push;

import android.content.Context;

public class PushClient {
    private static PushClient instance;
    private final Context context;
    private boolean initialized;

    private PushClient(Context context) {
        this.context = context;
    }

    public static synchronized PushClient getInstance(Context context) {
        if (instance == null) {
            Context app = context.getApplicationContext();
            instance = new PushClient(app != null ? app : context);
        }
        return instance;
    }

    public void initialize() {
        initialized = true;
    }
}
