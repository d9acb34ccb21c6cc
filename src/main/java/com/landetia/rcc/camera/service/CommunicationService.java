/*
 * Keeps a control link to a camera device through CameraControlManager and turns each status
 * report the device sends into a broadcast Intent for the rest of the app. Start command 1
 * connects once per session and asks for status "0037"; start command 2 ends the session.
 * onStateChange stores the first parameter of each report in commandParams, updates shared flags
 * in a first switch, then picks one broadcast per command number in a second switch. A "0" reply
 * to "0029" starts a handshake: "0598", a 7-second timeout, a "0599" reply, then versionCheckTask,
 * which again asks for "0037". Session state lives in static fields, so it outlasts a single
 * service instance within the process.
 */
package com.landetia.rcc.camera.service;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.text.TextUtils;

import com.landetia.rcc.camera.c.SharedPrefs;
import com.landetia.rcc.camera.c.StoragePaths;
import com.landetia.rcc.camera.control.CameraControlManager;
import com.landetia.rcc.camera.control.DeviceNotifyListener;
import com.landetia.rcc.camera.control.IntResultCallback;
import com.landetia.rcc.util.Logger;
import com.jieli.lib.dv.control.json.bean.NotifyInfo;
import com.jieli.lib.dv.control.utils.Dlog;
import com.jieli.lib.stream.beans.StateInfo;
import com.jieli.lib.stream.tools.ParseHelper;
import com.jieli.lib.stream.util.ICommon;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

/**
 * Registers itself with CameraControlManager both as a connect listener and as a receive callback.
 * Connection results arrive in onIntResult and device reports in onStateChange.
 */
@SuppressWarnings("unused")
public class CommunicationService extends Service implements IntResultCallback, DeviceNotifyListener, StoragePaths, ICommon {
    /**
     * Maps each command number to the first parameter of its latest report. It is cleared by
     * resetState, unregisterListeners and a "0004" report. "0014" and "0015" reports also write
     * into the "0027" slot.
     */
    private static final HashMap<String, String> commandParams = new HashMap<>();
    /**
     * Filled only when null or empty, from the "rcc.device" system property or the default in the
     * code. After that it keeps its value for the life of the process.
     */
    private static String deviceIp;
    /**
     * Set by a "10" parameter on "0001". It makes the exit callback fire only on the first
     * non-"10" report that follows.
     */
    private static boolean usbModeActive = false;
    private static UsbModeListener usbModeListener;
    /**
     * Guards two things: reconnecting on start command 1, and the one-time UI description
     * broadcast for "0037". Cleared on create, on reset, on unregister, on a "0030" report and on
     * a rejected "0029".
     */
    private static boolean uiRequested = false;
    private static boolean running = false;
    /**
     * Put back to 50001 whenever the session ends, is reset, or the device reports "0030".
     */
    private static int port = 50001;
    /**
     * Writes year, month, day, hour, minute and second, each separated by one space.
     * SimpleDateFormat is not thread-safe; it is only used through formatDate.
     */
    private static final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy MM dd HH mm ss", Locale.getDefault());
    private final String tag = this.getClass().getSimpleName();
    /**
     * The no-argument Handler binds to the Looper of the thread that creates the service. It runs
     * the 7-second handshake timeout, which unregisterListeners cancels.
     */
    private final Handler handler = new Handler();
    /**
     * Together with encryptionReplied, decides whether a "0599" reply starts versionCheckTask; it
     * only starts when both are false. The timeout sets this flag, so a late reply is ignored.
     */
    private boolean versionFetching = false;
    private boolean encryptionReplied = false;

    /**
     * Callbacks for USB mode changes that the device reports with command "0001".
     */
    public interface UsbModeListener {
        void onUsbModeEnter();
        void onUsbModeExit();
    }

    private  static CommunicationService instance = null;

    /**
     * True from onCreate until onDestroy. Because it is static, callers can check it without
     * binding to the service.
     */
    public static boolean isRunning() {
        return running;
    }

    /**
     * Replaces the single static listener; the log shows the one being replaced. The reference is
     * static, so it stays set after the service is destroyed.
     */
    public void setOnUsbModeListener(UsbModeListener listener) {
        Dlog.e(tag, "mOnUsbModeListener:" + usbModeListener);
        usbModeListener = listener;
    }

    @Override
    public void onIntResult(Integer result) {
        switch (result) {
            case 3:
            case 4:
            case 5: {
                Intent intent = new Intent("com.cwits.wificar.player_device_connection_error");
                intent.putExtra("device_connection_error", 1);
                sendBroadcast(intent);
                break;
            }
            case 1:
                sendBroadcast(new Intent("com.cwits.wificar.player_init_ctp_socket_success"));
                break;
        }
    }

    @Override
    public void onCreate() {
        // Clearing uiRequested here lets the first command 1 after a fresh start connect and
        // register.
        super.onCreate();
        running = true;
        uiRequested = false;
        Dlog.i("CommunicationService", "----------onCreate---------");
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Dlog.i("CommunicationService", "----------onStartCommand---------");
        if (intent == null) {
            return START_STICKY;
        }
        int cmd = intent.getIntExtra("service_command", -1);
        Dlog.d(tag, "onStartCommand==========cmd=" + cmd);
        switch (cmd) {
            case 1:
                // Connect and register only once per session. A repeat command 1 while uiRequested
                // is true skips this step and just asks for "0037" status again.
                if (!uiRequested) {
                    if(deviceIp == null || deviceIp.equals("")) {
                        deviceIp = System.getProperty("rcc.device", "192.168.1.1");
                    }
                    CameraControlManager.getInstance().connect(deviceIp);
                    CameraControlManager.getInstance().addConnectListener(this);
                    CameraControlManager.getInstance().addReceiveCallback(this);
                }
                CameraControlManager.getInstance().requestStatus("1", "0037");
                break;
            case 2:
                resetState();
                break;
        }
        return START_STICKY;
    }
    /**
     * Disconnects and clears the session but leaves both listener registrations and the running
     * flag as they are.
     */
    private void resetState() {
        commandParams.clear();
        CameraControlManager.getInstance().disconnect();
        port = 50001;
        uiRequested = false;
    }

    @Override
    public void onDestroy() {
        Dlog.w(tag, "onDestroy=============");
        // Unregistering happens before running is cleared and before the framework's own teardown.
        unregisterListeners();
        running = false;
        port = 50001;
        super.onDestroy();
    }

    @Override
    public void onTaskRemoved(Intent rootIntent) {
        // Runs when the app's task is removed. stopSelf later leads to onDestroy, which repeats
        // the unregister step.
        Dlog.w(tag, "onTaskRemoved=============");
        unregisterListeners();
        stopSelf();
        super.onTaskRemoved(rootIntent);
    }

    private void unregisterListeners() {
        // The "0034" command goes out while the listeners are still registered. The link itself is
        // not disconnected here.
        CameraControlManager.getInstance().sendCommand("1", "0034", "1");
        CameraControlManager.getInstance().removeConnectListener(this);
        CameraControlManager.getInstance().removeReceiveCallback(this);
        handler.removeCallbacksAndMessages(null);
        commandParams.clear();
        uiRequested = false;
        port = 50001;
    }

    @Override
    public void onStateChange(StateInfo stateInfo) {
        Logger.log(tag, ">>>put cmdNumber:" + stateInfo.getCmdNumber() + ", id=" + stateInfo.getParam()[0]);
        // Every report is stored before either switch runs, including numbers the second switch
        // ignores. This reads getParam()[0], so each report needs at least one parameter.
        commandParams.put(stateInfo.getCmdNumber(), stateInfo.getParam()[0]);
        switch (stateInfo.getCmdNumber()) {
            // "0014" and "0015" also overwrite the "0027" slot, so the stored "0027" value follows
            // whichever of the three arrived last.
            case "0014":
                commandParams.put("0027", stateInfo.getParam()[0]);
                break;
            case "0015":
                commandParams.put("0027", stateInfo.getParam()[0]);
                break;
            case "0030":
                // Returns early, so a "0030" report never reaches the second switch and sends no
                // other broadcast.
                sendBroadcast(new Intent("com.cwits.wificar.player_device_wifi_disabled"));
                uiRequested = false;
                port = 50001;
                return;
            case "0001":
                Dlog.d(tag, "mOnUsbModeListener:" + usbModeListener + "...mode = "  + stateInfo.getParam()[0]);
                // Enter fires on every "10" report, even repeated ones. For a sequence "10", "3",
                // "5", exit fires only on "3". "0001" then also reaches the special-data group in
                // the second switch.
                if ("10".equals(stateInfo.getParam()[0])){
                    if (usbModeListener != null){
                        usbModeListener.onUsbModeEnter();
                    }
                    usbModeActive = true;
                }else {
                    if (usbModeActive){
                        usbModeActive = false;
                        if (usbModeListener != null){
                            usbModeListener.onUsbModeExit();
                        }
                    }
                }
                break;
        }
        // Chooses one broadcast per command number; numbers not listed fall to the generic
        // default.
        switch (stateInfo.getCmdNumber()) {
            case "0029":
                // "-1" and "-2" send the rejection broadcast and allow a new connection attempt.
                // "0" starts the handshake. Any other value does nothing further.
                if ("-1".equals(stateInfo.getParam()[0]) || "-2".equals(stateInfo.getParam()[0])) {
                    Intent intent = new Intent("com.cwits.wificar.player_reject_connection");
                    intent.putExtra("reject_connection", stateInfo.getParam()[0]);
                    sendBroadcast(intent);
                    uiRequested = false;
                } else if ("0".equals(stateInfo.getParam()[0])) {
                    // Both flags are cleared before "0598" is sent, so a reply left over from an
                    // earlier handshake cannot count for this one.
                    CameraControlManager.getInstance().requestStatus("1", "0052");
                    encryptionReplied = false;
                    versionFetching = false;
                    Dlog.i(tag, "check the encryption");
                    CameraControlManager.getInstance().sendCommand("0002", "0598", "0000");
                    // Report an encryption error if the device has not answered within 7 seconds
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // Runs 7 seconds after "0598" was sent. If no "0599" was accepted by
                            // then, it sends the error broadcast and sets versionFetching, which
                            // makes a later "0599" ignored.
                            if (!encryptionReplied){
                            	versionFetching = true;
                                Intent intent = new Intent("com.cwits.wificar.player_get_encryption_error");
                                sendBroadcast(intent);
                            }
                        }
                    }, 7000);
                }
                break;
            case "0037":
                // Only the first "0037" of a session sends the UI description and the date. Later
                // ones, such as the request at the end of versionCheckTask, stop here.
                if (uiRequested) {
                    Dlog.i(tag, "CMD_DEVICE_LANGUAGE:change language");
                    return;
                }
                uiRequested = true;
                Intent uiIntent = new Intent("com.cwits.wificar.player_request_ui_description");
                uiIntent.putExtra("request_ui_description", stateInfo);
                sendBroadcast(uiIntent);

                // The phone's current time goes out as the "0040" parameter, in dateFormat's
                // space-separated layout.
                String dateParam = formatDate(new Date());
                Dlog.i(tag, "CMD_DEVICE_DATE============dateParam:" + dateParam);
                CameraControlManager.getInstance().sendCommand("1", "0040", dateParam);
                break;
            case "0033":
                Intent upgradeIntent = new Intent("com.cwits.wificar.player_allow_firmware_upgrade");
                upgradeIntent.putExtra("sdcard_state", stateInfo);
                sendBroadcast(upgradeIntent);
                break;
            case "0011":
                Intent intent = new Intent("com.cwits.wificar.player_sdcard_state");
                intent.putExtra("sdcard_state", stateInfo);
                sendBroadcast(intent);
                break;
            case "0010":
                sendBroadcast(new Intent("com.cwits.wificar.player_format_sdcard"));
                break;
            // These numbers are only stored in commandParams. They send no broadcast and are not
            // passed to ParseHelper.
            case "0026":
            case "0005":
            case "0006":
            case "0052":
                break;
            case "0004":
                // Clears every stored parameter, including the "0004" value stored just above.
                commandParams.clear();
                sendBroadcast(new Intent("com.cwits.wificar.player_reset_device"));
                break;
            case "0034":
                Intent closedevWifiIntent = new Intent("com.cwits.wificar.player_close_dev_wifi");
                closedevWifiIntent.putExtra("close_dev_wifi", stateInfo);
                sendBroadcast(closedevWifiIntent);
                break;
            case "0041":
            case "0064":
                // Only a "0" result is acted on, and it reads the file name from the second
                // parameter. On success ParseHelper sends an extra-less broadcast; on failure it
                // only logs.
                if ("0".equals(stateInfo.getParam()[0])) {
                    final String filename = stateInfo.getParam()[1];
                    ParseHelper.getInstance().requestVideoInfoText(getApplicationContext(), filename, new ParseHelper.ResponseListener() {
                        @Override
                        public void onResponse(boolean success) {
                            if (success) {
                                Intent intent = new Intent("com.cwits.wificar.player_responding_video_desc_request");
                                sendBroadcast(intent);
                            }else {
                                Dlog.e(tag, "Request "+ filename+ " fail!");
                            }
                        }
                    });
                }
                break;
            case "0042":
                sendBroadcast(new Intent("com.cwits.wificar.player_request_thumbnail"));
                break;
            case "0046":
                sendBroadcast(new Intent("com.cwits.wificar.player_playback_state_stop"));
                break;
            case "2000":
                Intent videoSizeIntent = new Intent("com.cwits.wificar.player_get_video_size_status");
                videoSizeIntent.putExtra("get_video_size_status", stateInfo);
                sendBroadcast(videoSizeIntent);
                break;
            case "0027":
                Intent recordingStatusIntent = new Intent("com.cwits.wificar.player_get_recording_status");
                recordingStatusIntent.putExtra("get_recording_status", stateInfo);
                sendBroadcast(recordingStatusIntent);
                // Writes the same value already stored at the top of the method.
                commandParams.put("0027", stateInfo.getParam()[0]);
                break;
            case "2002":
                Intent loopRecordIntent = new Intent("com.cwits.wificar.player_get_looprecord_status");
                loopRecordIntent.putExtra("get_looprecord_status", stateInfo);
                sendBroadcast(loopRecordIntent);
                break;
            case "2008":
                Intent sosIntent = new Intent("com.cwits.wificar.player_get_sos_shake_status");
                sosIntent.putExtra("get_sos_shake_status", stateInfo);
                sendBroadcast(sosIntent);
                break;
            case "0553":
                Intent floodIntent = new Intent("com.cwits.wificar.player_get_sos_storege_info");
                floodIntent.putExtra("get_sos_storege_info", stateInfo);
                sendBroadcast(floodIntent);
                break;
            case "0554":
                Intent cellIntent = new Intent("com.cwits.wificar.player_get_relsese_sos_storege_info");
                cellIntent.putExtra("get_release_sos_storege_info", stateInfo);
                sendBroadcast(cellIntent);
                break;
            case "0552":
                Intent setsosIntent = new Intent("com.cwits.wificar.player_get_set_sos_storege_info");
                setsosIntent.putExtra("get_set_sos_storege_info", stateInfo);
                sendBroadcast(setsosIntent);
                break;
            case "0551":
                Intent deviceInfo = new Intent("com.cwits.wificar.player_get_device_info");
                deviceInfo.putExtra("get_device_info", stateInfo);
                sendBroadcast(deviceInfo);
                break;
            case "0550":
                Intent videoInfo = new Intent("com.cwits.wificar.player_get_version_info");
                videoInfo.putExtra("get_version_info", stateInfo);
                sendBroadcast(videoInfo);
                break;
            case "3101":
                Intent recordingVoiceIntent = new Intent("com.cwits.wificar.player_get_recording_voice_status");
                recordingVoiceIntent.putExtra("get_recording_voice_status", stateInfo);
                sendBroadcast(recordingVoiceIntent);
                break;
            case "2009":
                Intent shakeIntent = new Intent("com.cwits.wificar.player_get_heary_status");
                shakeIntent.putExtra("get_heary_status", stateInfo);
                sendBroadcast(shakeIntent);
                break;
            case "3010":
                Intent detectDvIntent = new Intent("com.cwits.wificar.player_get_detectdv_status");
                detectDvIntent.putExtra("get_detectdv_status", stateInfo);
                sendBroadcast(detectDvIntent);
                break;
            case "3100":
                Intent deepVoiceIntent = new Intent("com.cwits.wificar.player_get_deepvoice_status");
                deepVoiceIntent.putExtra("get_deepvoice_status", stateInfo);
                sendBroadcast(deepVoiceIntent);
                break;
            case "3001":
                Intent autoCloseIntent = new Intent("com.cwits.wificar.player_get_autoclose_status");
                autoCloseIntent.putExtra("get_autoclose_status", stateInfo);
                sendBroadcast(autoCloseIntent);
                break;
            case "3002":
                Intent screenSaveIntent = new Intent("com.cwits.wificar.player_get_screensave_status");
                screenSaveIntent.putExtra("get_screensave_status", stateInfo);
                sendBroadcast(screenSaveIntent);
                break;
            case "1003":
                Intent whiteBalanceIntent = new Intent("com.cwits.wificar.player_get_whitebalance_status");
                whiteBalanceIntent.putExtra("get_whitebalance_status", stateInfo);
                sendBroadcast(whiteBalanceIntent);
                break;
            case "3008":
                Intent sunIntent = new Intent("com.cwits.wificar.player_get_sunny_status");
                sunIntent.putExtra("get_sunny_status", stateInfo);
                sendBroadcast(sunIntent);
                break;
            case "3000":
                Intent addsunIntent = new Intent("com.cwits.wificar.player_get_addsunny_status");
                addsunIntent.putExtra("get_addsunny_status", stateInfo);
                sendBroadcast(addsunIntent);
                break;
            case "3006":
                Intent langunesetIntent = new Intent("com.cwits.wificar.player_get_langunesetting_status");
                langunesetIntent.putExtra("get_langunesetting_status", stateInfo);
                sendBroadcast(langunesetIntent);
                break;
            case "0063":
                Intent cameraPlugIntent = new Intent("com.cwits.wificar.player_rear_camera_plug_state");
                cameraPlugIntent.putExtra("com.cwits.wificar.player_rear_camera_plug_state", stateInfo);
                sendBroadcast(cameraPlugIntent);
                break;
            case "0074":
                Intent reversingIntent = new Intent("com.cwits.wificar.player_action_reversing_state");
                reversingIntent.putExtra("com.cwits.wificar.player_key_reversing_state", stateInfo);
                sendBroadcast(reversingIntent);
                break;
            // Everything in this group, including "0001", "0014" and "0015" that the first switch
            // also handled, goes out under one special-data action.
            case "0054":
            case "0050":
            case "0001":
            case "0007":
            case "0008":
            case "0009":
            case "0012":
            case "0013":
            case "0014":
            case "0015":
            case "1005":
            case "0018":
            case "0019":
            case "0024":
            case "1000":
            case "1004":
            case "0025":
            case "0028":
            case "0031":
            case "0032":
            case "0040":
            case "0043":
            case "0066":
            case "0069":
            case "0061":
            case "0062":
            case "0051":
                Intent specialIntent = new Intent("com.cwits.wificar.player_special_data");
                specialIntent.putExtra("special_state", stateInfo);
                sendBroadcast(specialIntent);
                break;
            case "0598":
                // Replies to "0598" by sending "0599" with the fixed parameters shown.
                CameraControlManager.getInstance().sendCommand("0002", "0599", "0008", "ACMECORP");
                break;
            case "0599":
                // encryptionReplied is set before the thread starts, so duplicate "0599" reports
                // in the same handshake start at most one version fetch. The request then runs off
                // the thread that delivered the report.
                if ( !versionFetching && !encryptionReplied) {
                	encryptionReplied = true;
            		new Thread(versionCheckTask).start();
            	}
                break;
            case "0600":
                Dlog.i(tag, "--------0600----" + stateInfo.toString());
                break;
            default:
                // Besides the generic broadcast, ParseHelper gets the command number and first
                // parameter through updateState.
                Intent generalIntent = new Intent("com.cwits.wificar.player_generic_data");
                generalIntent.putExtra("generic_state", stateInfo);
                sendBroadcast(generalIntent);
                ParseHelper.getInstance().updateState(stateInfo.getCmdNumber(), stateInfo.getParam()[0]);
                break;
        }
    }

    // Fetches the device version text, retrying up to twice on failure
    private Runnable versionCheckTask = new Runnable() {
		@Override
		public void run() {
			// Set before the first request and cleared when that first request answers; the
			// retries leave it false.
			versionFetching = true;
			ParseHelper.getInstance().requestDeviceVersionText(getApplicationContext(), "vermatch.txt", new ParseHelper.ResponseListener() {
	            @Override
	            public void onResponse(boolean success) {
	            	versionFetching = false;
	                if (success){
	                    String versionMsg = ParseHelper.getInstance().getDeviceVersionMsg();
	                    if (!TextUtils.isEmpty(versionMsg)){
	                    	// An empty version message is not written, so any value stored earlier
	                    	// under "device_version_msg" stays.
	                    	SharedPrefs.putString(getApplicationContext(), "device_version_msg", versionMsg);
	                    }
	                    // A successful attempt asks for "0037" again, which only has an effect if
	                    // no "0037" has yet been handled this session.
	                    CameraControlManager.getInstance().requestStatus("1", "0037");
	                } else {
	                    ParseHelper.getInstance().requestDeviceVersionText(getApplicationContext(), "vermatch.txt", new ParseHelper.ResponseListener() {
	                        @Override
	                        public void onResponse(boolean success) {
	                            if (success){
	                                String versionMsg = ParseHelper.getInstance().getDeviceVersionMsg();
	                                if (!TextUtils.isEmpty(versionMsg)){
	                                	SharedPrefs.putString(getApplicationContext(), "device_version_msg", versionMsg);
	                                }
	                                CameraControlManager.getInstance().requestStatus("1", "0037");
	                            } else {
	                                ParseHelper.getInstance().requestDeviceVersionText(getApplicationContext(), "vermatch.txt", new ParseHelper.ResponseListener() {
	                                    @Override
	                                    public void onResponse(boolean success) {
	                                        if (success){
	                                            String versionMsg = ParseHelper.getInstance().getDeviceVersionMsg();
	                                            if (!TextUtils.isEmpty(versionMsg)){
	                                            	SharedPrefs.putString(getApplicationContext(), "device_version_msg", versionMsg);
	                                            }
	                                            CameraControlManager.getInstance().requestStatus("1", "0037");
	                                        } else {
	                                            // After the third failed attempt "0037" is still
	                                            // requested, so the session goes on without a stored
	                                            // version message.
	                                            CameraControlManager.getInstance().requestStatus("1", "0037");
	                                        }
	                                    }
	                                });
	                            }
	                        }
	                    });
	                }
	            }
	        });
		}
    };
    
    /**
     * Goes through the shared static formatter.
     */
    private String formatDate(Date date) {
        return dateFormat.format(date);
    }

    @Override
    public void onNotify(NotifyInfo notifyInfo) {

    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
