/*
 * Drives two camera transports, a CommandHub client on port 2222 and a DeviceClient on port 3333,
 * and turns their callbacks into one integer connection state plus a stream of device status and
 * notify messages. connect() opens both and registers this object on each. Each success callback
 * sets socketState (1 for CommandHub, 2 for DeviceClient), and failures are mapped to states 0, 2,
 * 3, 4 or 5. State changes and received messages are posted to registered listeners through
 * mainHandler rather than called inline, and sendCommand and requestStatus only reach the device
 * while the CommandHub link is the active one.
 */
package com.landetia.rcc.camera.control;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.landetia.rcc.util.Logger;
import com.jieli.lib.dv.control.DeviceClient;
import com.jieli.lib.dv.control.connect.listener.OnConnectStateListener;
import com.jieli.lib.dv.control.json.bean.NotifyInfo;
import com.jieli.lib.dv.control.receiver.listener.OnNotifyListener;
import com.jieli.lib.dv.control.utils.Dlog;
import com.jieli.lib.stream.beans.StateInfo;
import com.jieli.lib.stream.tools.CommandHub;

import java.util.HashSet;
import java.util.Set;

public class CameraControlManager implements OnConnectStateListener, OnNotifyListener, CommandHub.OnDeviceListener {

    private static CameraControlManager instance;

    /**
     * errorPending and disconnectPending pair a CommandHub error code 2 with a DeviceClient tag 3
     * that arrive while neither is the active link: whichever arrives second emits state 5. Only
     * connect() and disconnect() clear them.
     */
    private boolean errorPending = false;
    private boolean disconnectPending = false;
    /**
     * Bound to the Looper of the thread that constructs this object, so every listener callback
     * runs on that thread.
     */
    private Handler mainHandler = new Handler(Looper.myLooper());
    private CommandHub commandHub;
    private DeviceClient deviceClient;

    // 0：未连接，1：CommandHub 已连接，2：DeviceClient 已连接
    private int socketState;
    /**
     * Host given to connect(); cleared by disconnect() or when the active transport is lost.
     */
    private String serverHost;

    /**
     * HashSets, so registering an equal listener twice keeps one entry, and it is called once per
     * event.
     */
    private Set<IntResultCallback> connectListeners;
    private Set<DeviceNotifyListener> receiveCallbacks;
    private int connectState;

    /**
     * Lazily creates the shared instance, taking the class lock only while instance is still null.
     */
    public static CameraControlManager getInstance() {
        if (instance == null) {
            synchronized (CameraControlManager.class) {
                if (instance == null) {
                    instance = new CameraControlManager();
                }
            }
        }
        return instance;
    }

    public CameraControlManager() {
        commandHub = CommandHub.getInstance();
        deviceClient = DeviceClientHolder.getInstance();
        this.socketState = 0;
        this.connectListeners = new HashSet<>();
        this.receiveCallbacks = new HashSet<>();
    }

    @Override
    public void onStateChanged(Object tag) {
        // DeviceClient passes its state as an Integer tag; any other type makes this cast throw
        // ClassCastException.
        handleStateChange((Integer) tag);
    }

    @Override
    public void onConnected() {
        // Overwrites socketState even if DeviceClient connected earlier, so the later of two
        // successes decides which link is active.
        socketState = 1;
        notifyState(1);
    }

    @Override
    public void onError(int code) {
        // An error tears down the state only while CommandHub is the active link: code 1 reports 4
        // and code 2 reports 3. Other codes reset socketState without any notification.
        if (socketState == 1) {
            socketState = 0;
            serverHost = null;
            switch (code) {
                case 1:
                    notifyState(4);
                    break;
                case 2:
                    notifyState(3);
                    break;
                default:
                    break;
            }
        } else if (code == 2) {
            if (disconnectPending) {
                notifyState(5);
            } else {
                errorPending = true;
            }
        }
    }

    @Override
    public void onReceive(StateInfo stateInfo) {
        dispatchReceive(stateInfo);
    }

    @Override
    public void onNotify(Object entity) {
        handleNotify((NotifyInfo) entity);
    }

    public void handleStateChange(Integer state) {
        // Tag 0 means DeviceClient connected; it reports 1, the same value a CommandHub success
        // reports.
        if (state.intValue() == 0) {
            socketState = 2;
            notifyState(1);
        } else if (socketState == 2) {
            socketState = 0;
            serverHost = null;
            switch (state.intValue()) {
                case -1:
                case 2:
                    notifyState(0);
                    break;
                case 1:
                    notifyState(2);
                    break;
                case 3:
                    notifyState(3);
                    break;
                case 4:
                    notifyState(4);
                    break;
                default:
                    break;
            }
        } else if (state.intValue() == 3) {
            if (errorPending) {
                notifyState(5);
            } else {
                disconnectPending = true;
            }
        }
    }

    public void handleNotify(NotifyInfo info) {
        dispatchNotify(info);
    }

    public void addConnectListener(IntResultCallback listener) {
        if (listener != null) {
            if (connectListeners.add(listener)) {
                Dlog.i("ControlManager", "add SocketConnectListener success, listener : " + listener);
            } else {
                Dlog.w("ControlManager", "SocketConnectListener is existed.");
            }
        }
    }

    public void removeConnectListener(IntResultCallback listener) {
        if (listener != null && connectListeners.size() > 0) {
            if (connectListeners.remove(listener)) {
                Dlog.i("ControlManager", "remove SocketConnectListener success, listener : " + listener);
            } else {
                Dlog.w("ControlManager", "SocketConnectListener does not exist.");
            }
        }
    }

    public void addReceiveCallback(DeviceNotifyListener callback) {
        if (callback != null) {
            if (receiveCallbacks.add(callback)) {
                Dlog.i("ControlManager", "add SocketReceiveCallback success, callback : " + callback);
            } else {
                Dlog.w("ControlManager", "SocketReceiveCallback is existed.");
            }
        }
    }

    public void removeReceiveCallback(DeviceNotifyListener callback) {
        if (callback != null && receiveCallbacks.size() > 0) {
            if (receiveCallbacks.remove(callback)) {
                Dlog.i("ControlManager", "remove SocketReceiveCallback success, callback : " + callback);
            } else {
                Dlog.w("ControlManager", "SocketReceiveCallback does not exist.");
            }
        }
    }

    private class StateDispatchTask implements Runnable {
        private IntResultCallback listener;
        private Integer state;

        StateDispatchTask(IntResultCallback listener, Integer state) {
            this.listener = listener;
            this.state = state;
        }

        @Override
        public void run() {
            // A listener removed after this task was posted still receives the value.
            if (listener != null) {
                listener.onIntResult(state);
            }
        }
    }

    private class ReceiveDispatchTask implements Runnable {
        private DeviceNotifyListener callback;
        private StateInfo state;
        private NotifyInfo notify;

        ReceiveDispatchTask(DeviceNotifyListener callback, StateInfo state, NotifyInfo notify) {
            this.callback = callback;
            this.state = state;
            this.notify = notify;
        }

        @Override
        public void run() {
            // The dispatch methods build each task with exactly one of state or notify non-null,
            // so each task triggers exactly one callback.
            if (callback != null && state != null) {
                callback.onStateChange(state);
            }
            if (callback != null && notify != null) {
                callback.onNotify(notify);
            }
        }
    }

    /**
     * Stores the value in connectState and posts one task per listener; the posted tasks run later
     * on mainHandler's thread, not inside this call.
     */
    private void notifyState(Integer state) {
        connectState = state;
        if (connectListeners.size() > 0) {
            for (IntResultCallback listener : connectListeners) {
                if (mainHandler != null) {
                    mainHandler.post(new StateDispatchTask(listener, state));
                }
            }
        }
    }

    /**
     * A null StateInfo, or an empty callback set, posts nothing.
     */
    private void dispatchReceive(StateInfo stateInfo) {
        if (stateInfo != null && receiveCallbacks.size() > 0) {
            for (DeviceNotifyListener callback : receiveCallbacks) {
                if (mainHandler != null) {
                    mainHandler.post(new ReceiveDispatchTask(callback, stateInfo, null));
                }
            }
        }
    }

    private void dispatchNotify(NotifyInfo entity) {
        if (entity != null && receiveCallbacks.size() > 0) {
            for (DeviceNotifyListener callback : receiveCallbacks) {
                if (mainHandler != null) {
                    mainHandler.post(new ReceiveDispatchTask(callback, null, entity));
                }
            }
        }
    }

    /**
     * Clears both pending flags, starts both transports at once and registers this object on each,
     * then reports 0 immediately, before either result arrives.
     */
    public void connect(String host) {
        errorPending = false;
        disconnectPending = false;

        commandHub.createClient(host, 2222);
        commandHub.setOnDeviceListener(this);

        deviceClient.connect(host, 3333);
        deviceClient.registerConnectStateListener(this);
        deviceClient.registerNotifyListener(this);

        serverHost = host;
        notifyState(0);
    }

    public void disconnect() {
        // With CommandHub active, this sends a command before closing and reports 2 directly. With
        // DeviceClient active it only calls disconnect, and this method reports no state itself.
        if (socketState == 1) {
            commandHub.sendCommand("1", "0034", "1");
            commandHub.closeClient();
            notifyState(2);
        } else if (socketState == 2) {
            deviceClient.disconnect();
        }
        // Callbacks are unregistered and all fields reset whatever socketState was, so results
        // from a connect() still pending no longer reach this object.
        commandHub.setOnDeviceListener(null);
        deviceClient.unregisterConnectStateListener(this);
        deviceClient.unregisterNotifyListener(this);
        errorPending = false;
        disconnectPending = false;
        socketState = 0;
        serverHost = null;
    }

    public void sendCommand(String commandKey, String commandNumber, String... params) {
        Logger.info("sendCommand", "sendCmd>>>>sendCommand====commandNumber = " + commandNumber);
        // Commands go only over CommandHub. When socketState is 0 or 2 they are logged and
        // dropped, and so are calls with an empty key or number.
        int status = socketState;
        if (status == 1) {
            if (!TextUtils.isEmpty(commandKey) && !TextUtils.isEmpty(commandNumber)) {
                commandHub.sendCommand(commandKey, commandNumber, params);
            } else {
                Dlog.i("ControlManager", "params is error.");
            }
        } else {
            Dlog.w("ControlManager", "socket type is not dv12. please check!");
        }
    }

    public void requestStatus(String commandKey, String commandNumber) {
        Logger.info("sendCmd", "requestStatus====commandNumber = " + commandNumber);
        // Gated the same way as sendCommand, except that an empty key or number is dropped without
        // a log.
        if (socketState == 1) {
            if (!TextUtils.isEmpty(commandKey) && !TextUtils.isEmpty(commandNumber)) {
                commandHub.requestStatus(commandKey, commandNumber);
            }
        } else {
            Dlog.w("ControlManager", "socket type is not dv12. please check!");
        }
    }


}
