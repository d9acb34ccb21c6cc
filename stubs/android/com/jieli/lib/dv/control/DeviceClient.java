// Stand-in for the Jieli DV SDK's DeviceClient: the client of the newer DV control protocol (port 3333). The
// stand-in dashcam (CommandHub) only speaks the older command protocol, so a connect attempt ends in the
// connection-failed state (3) reported to the registered listeners, as the real client reports a refused socket.
package com.jieli.lib.dv.control;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.jieli.lib.dv.control.connect.listener.OnConnectStateListener;
import com.jieli.lib.dv.control.receiver.listener.OnNotifyListener;
import com.jieli.lib.dv.control.utils.Dlog;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

public class DeviceClient {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Set<OnConnectStateListener> connectStateListeners = new CopyOnWriteArraySet<>();
    private final Set<OnNotifyListener> notifyListeners = new CopyOnWriteArraySet<>();
    private String host;

    public DeviceClient(Context context) {
    }

    public void connect(String host, int port) {
        Dlog.i("DeviceClient", "connect " + host + ":" + port);
        this.host = host;
        handler.post(new Runnable() {
            @Override
            public void run() {
                for (OnConnectStateListener listener : connectStateListeners) {
                    listener.onStateChanged(3);
                }
            }
        });
    }

    public void disconnect() {
        host = null;
    }

    public void registerConnectStateListener(OnConnectStateListener listener) {
        connectStateListeners.add(listener);
    }

    public void unregisterConnectStateListener(OnConnectStateListener listener) {
        connectStateListeners.remove(listener);
    }

    public void registerNotifyListener(OnNotifyListener listener) {
        notifyListeners.add(listener);
    }

    public void unregisterNotifyListener(OnNotifyListener listener) {
        notifyListeners.remove(listener);
    }
}
