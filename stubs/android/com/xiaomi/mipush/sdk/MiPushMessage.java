// Stand-in for the Xiaomi MiPush SDK MiPushMessage: a pushed message (the stand-in sends none).
package com.xiaomi.mipush.sdk;

import java.io.Serializable;

public class MiPushMessage implements Serializable {
    private String description;

    public String getDescription() {
        return description;
    }

    @Override
    public String toString() {
        return "description={" + description + "}";
    }
}
