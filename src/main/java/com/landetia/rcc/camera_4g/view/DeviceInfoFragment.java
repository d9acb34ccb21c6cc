/*
 * The info panel under the recorder preview: connection, recording, loop length, free card space,
 * GPS and satellites, as the recorder reports them; its button opens the settings panel.
 */
package com.landetia.rcc.camera_4g.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.landetia.rcc.R;
import com.landetia.rcc.camera_4g.util.DvrManager;

/**
 * Holds the last known recorder state in fields and redraws all six lines through show() after
 * every change, so the setters can be called in any order.
 */
public class DeviceInfoFragment extends LinearLayout {
    private TextView stateText, recordingText, intervalText, sdcardText, gpsText, satellitesText;
    private CameraPreviewView cameraPreviewView;
    /**
     * While false, the recording and GPS lines read unknown whatever the stored booleans hold;
     * interval, card space and satellites depend only on their own values.
     */
    private boolean connected;
    private boolean recording;
    /**
     * -1 marks unknown here and in sdcardSpace and satellites; show() prints the unknown string
     * for any negative value.
     */
    private int intervalTime = -1;
    private int sdcardSpace = -1;
    private boolean gpsState;
    private int satellites = -1;

    public DeviceInfoFragment(Context context) {
        super(context);
        initViews();
    }

    public DeviceInfoFragment(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    private void initViews() {
        setOrientation(VERTICAL);
        LayoutInflater.from(getContext()).inflate(R.layout.device_info_fragment, this);
        stateText = findViewById(R.id.info_state);
        recordingText = findViewById(R.id.info_recording);
        intervalText = findViewById(R.id.info_interval);
        sdcardText = findViewById(R.id.info_sdcard);
        gpsText = findViewById(R.id.info_gps);
        satellitesText = findViewById(R.id.info_satellites);
        // Acts only when a preview view was set and DvrManager.isSettingReady() returns true;
        // otherwise the tap does nothing.
        findViewById(R.id.info_setting).setOnClickListener(v -> {
            if (cameraPreviewView != null && DvrManager.isSettingReady()) {
                cameraPreviewView.setRecordingState(true);
            }
        });
        // Must run after the findViewById calls, since show() writes to all six TextViews; at this
        // point it draws the start state, not connected with every value unknown.
        show();
    }

    public void setCameraPreviewView(CameraPreviewView view) {
        cameraPreviewView = view;
    }

    /**
     * Leaves connected as it is, so before restoreState the recording line still reads unknown
     * while interval and card space already show.
     */
    public void updateInfo(boolean isRecording, int intervalTime, int sdcardSpace) {
        this.recording = isRecording;
        this.intervalTime = intervalTime;
        this.sdcardSpace = sdcardSpace;
        show();
    }

    /**
     * The status argument is not stored or shown; only the GPS and recording flags change.
     */
    public void updateStatus(boolean gpsState, boolean recordState, int status) {
        this.gpsState = gpsState;
        this.recording = recordState;
        show();
    }

    public void setSatellites(int satellites) {
        this.satellites = satellites;
        show();
    }

    /**
     * The recorder is gone: nothing is known any more.
     */
    public void resetState() {
        connected = false;
        recording = false;
        intervalTime = -1;
        sdcardSpace = -1;
        gpsState = false;
        satellites = -1;
        show();
    }

    /**
     * The recorder is (again) connected.
     */
    public void restoreState() {
        // Sets only the flag: values cleared by resetState stay -1 and read unknown until
        // updateInfo or setSatellites supplies them again.
        connected = true;
        show();
    }

    private void show() {
        Context c = getContext();
        String unknown = c.getString(R.string.dvr4g_unknown);
        // Each line is a label, a full-width colon and a value; for example intervalTime 3 is
        // formatted through dvr4g_interval_value with 3, while -1 gives the unknown string.
        stateText.setText(c.getString(R.string.dvr4g_state) + "：" + c.getString(connected ? R.string.dvr4g_connected : R.string.dvr4g_not_connected));
        recordingText.setText(c.getString(R.string.dvr4g_recording_state) + "：" + (connected ? c.getString(recording ? R.string.dvr4g_recording : R.string.dvr4g_not_recording) : unknown));
        intervalText.setText(c.getString(R.string.dvr4g_interval) + "：" + (intervalTime >= 0 ? c.getString(R.string.dvr4g_interval_value, intervalTime) : unknown));
        sdcardText.setText(c.getString(R.string.dvr4g_sdcard) + "：" + (sdcardSpace >= 0 ? c.getString(R.string.dvr4g_sdcard_value, sdcardSpace) : unknown));
        gpsText.setText(c.getString(R.string.dvr4g_gps) + "：" + (connected ? c.getString(gpsState ? R.string.dvr4g_gps_located : R.string.dvr4g_gps_not_located) : unknown));
        satellitesText.setText(c.getString(R.string.dvr4g_satellites) + "：" + (satellites >= 0 ? String.valueOf(satellites) : unknown));
    }
}
