// Stand-in for the Jieli stream SDK's CommandHub, the command channel to a "168" Wi-Fi dashcam (TCP port 2222 on
// the real device). No such device is reachable here, so this class is the device too: it keeps the camera's
// settings and state, applies each command to them and answers with the resulting StateInfo through
// OnDeviceListener.onReceive and EventBus (StreamPlayer listens there), on the main looper as the real client's
// reader thread hands answers over. Playback mode 1 is the 0043/0046 file-playback protocol. The device answers the
// app's 0598/0599 exchange (the app's code, with its length) and keeps an SD card (DeviceCard) that it serves over
// HTTP and FTP on its address; from it a requested video streams to the player's playback link.
package com.jieli.lib.stream.tools;

import android.os.Handler;
import android.os.Looper;

import com.jieli.lib.stream.beans.StateInfo;
import com.jieli.lib.stream.util.Dbug;

import org.greenrobot.eventbus.EventBus;

import java.util.HashMap;
import java.util.Map;

public class CommandHub {
    private static final String TAG = "CommandHub";
    private static CommandHub instance;

    public interface OnDeviceListener {
        void onConnected();

        void onError(int code);

        void onReceive(StateInfo stateInfo);
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    /** The device's state: the last parameters per command number. */
    private final Map<String, String[]> state = new HashMap<>();
    private final DeviceCard card = new DeviceCard();
    private OnDeviceListener deviceListener;
    private String deviceIP;
    private boolean connected;
    private boolean frontStreamPlaying;
    private boolean rearStreamPlaying;

    public static synchronized CommandHub getInstance() {
        if (instance == null) {
            instance = new CommandHub();
        }
        return instance;
    }

    private CommandHub() {
        factorySettings();
    }

    private void factorySettings() {
        state.clear();
        state.put("0027", new String[]{"0"});     // not recording
        state.put("2000", new String[]{"1"});     // resolution index
        state.put("2002", new String[]{"1"});     // loop recording minutes
        state.put("3101", new String[]{"1"});     // sound recording on
        state.put("0011", new String[]{"1"});     // SD card ready
        state.put("0037", new String[]{"0"});     // UI description (language 0)
        state.put("0550", new String[]{"V1.0.0"}); // firmware version
    }

    public void setOnDeviceListener(OnDeviceListener listener) {
        deviceListener = listener;
    }

    public String getDeviceIP() {
        return deviceIP;
    }

    public int getPlaybackMode() {
        return 1;
    }

    public boolean isFrontStreamPlaying() {
        return frontStreamPlaying;
    }

    public boolean isRearStreamPlaying() {
        return rearStreamPlaying;
    }

    public void createClient(String host, int port) {
        Dbug.i(TAG, "createClient " + host + ":" + port);
        deviceIP = host;
        connected = true;
        card.serve(host, state.get("0550")[0]);
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (deviceListener != null) {
                    deviceListener.onConnected();
                }
            }
        });
        // the device accepts the connection and reports its SD card
        answer("0029", new String[]{"0"});
        answer("0011", state.get("0011"));
    }

    public void closeClient() {
        connected = false;
        frontStreamPlaying = false;
        rearStreamPlaying = false;
    }

    public void requestStatus(String commandKey, String commandNumber) {
        if (!connected) {
            Dbug.w(TAG, "requestStatus " + commandNumber + ": not connected");
            return;
        }
        if ("0050".equals(commandNumber)) { // asking for the live stream opens it
            sendCommand(commandKey, commandNumber);
            return;
        }
        String[] value = state.get(commandNumber);
        answer(commandNumber, value != null ? value : new String[]{"0"});
    }

    public void sendCommand(String commandKey, String commandNumber, String... params) {
        if (!connected) {
            Dbug.w(TAG, "sendCommand " + commandNumber + ": not connected");
            return;
        }
        String[] reply;
        switch (commandNumber) {
            case "0014": // start recording
            case "0015": // stop recording
                if ("0014".equals(commandNumber)) {
                    card.startRecording();
                } else {
                    card.stopRecording();
                }
                state.put("0027", new String[]{"0014".equals(commandNumber) ? "1" : "0"});
                reply = state.get("0027");
                answer(commandNumber, reply);
                answer("0027", reply);
                return;
            case "0013": // take a photo: fails without an SD card
                reply = new String[]{"1".equals(state.get("0011")[0]) ? "0" : "1"};
                break;
            case "0050": // open the live stream: ok, front and rear supported
                frontStreamPlaying = true;
                reply = new String[]{"0", "1", "1"};
                break;
            case "0051": // close the live stream
                frontStreamPlaying = false;
                rearStreamPlaying = false;
                reply = new String[]{"0"};
                break;
            case "0041": // file list: the device names its list file
                reply = new String[]{"0", DeviceCard.LIST_FILE};
                break;
            case "0598": // the app opens the exchange: the device asks for its code
                reply = new String[]{"0"};
                break;
            case "0599": // the app's code and its length: accepted (0) when they agree
                reply = new String[]{params.length == 2 && params[0].matches("\\d+")
                        && Integer.parseInt(params[0]) == params[1].length() ? "0" : "1"};
                break;
            case "0004": // factory reset
                factorySettings();
                reply = new String[]{"0"};
                break;
            case "0034": // close the device's Wi-Fi
                answer(commandNumber, new String[]{"0"});
                closeClient();
                return;
            case "0010": // format SD card
                card.format();
                reply = new String[]{"0"};
                break;
            case "0554": // delete a video by name
                reply = new String[]{params.length > 0 && card.delete(params[0]) ? "0" : "1"};
                break;
            case "0035": // restart
                reply = new String[]{"0"};
                break;
            case "0550": // firmware version
                reply = state.get("0550");
                break;
            case "0043": case "0066": // play (0) or download (1) a video from an offset: accepted, with the mode
                // fifth where the player reads it; once that answer is handed over (the service broadcasts it on,
                // and the remote files screen starts its recorder then) the card streams the file
                final String file = params[0];
                final int offset = Integer.parseInt(params[1]);
                answer(commandNumber, new String[]{"0", params[0], params[1], params[3], params[2]});
                handler.post(() -> handler.post(() -> card.play(file, offset)));
                return;
            case "0031": case "0032": case "0042": case "0046":
            case "0058": case "0065": case "0069": // playback link, thumbnails, stop, time stamps: accepted
                reply = new String[params.length + 1];
                reply[0] = "0";
                System.arraycopy(params, 0, reply, 1, params.length);
                break;
            default: // settings (resolution, loop time, sound, date, mode ...): stored and echoed; no value reads one
                if (params.length > 0) {
                    state.put(commandNumber, params);
                }
                reply = state.containsKey(commandNumber) ? state.get(commandNumber) : new String[]{"0"};
                break;
        }
        answer(commandNumber, reply);
    }

    private void answer(String commandNumber, String[] params) {
        final StateInfo info = new StateInfo();
        info.setCmdNumber(commandNumber);
        info.setParam(params.clone());
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (deviceListener != null) {
                    deviceListener.onReceive(info);
                }
                EventBus.getDefault().post(info);
            }
        });
    }
}
