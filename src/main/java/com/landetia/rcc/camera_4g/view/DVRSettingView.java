/*
 * The recorder's settings panel: shows the settings the recorder reported and sends a change as
 * {"action":"set","list":{key:value}} (the keys of DvrManager's "get" answer).
 */
package com.landetia.rcc.camera_4g.view;

import android.content.Context;
import android.text.format.DateFormat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.CompoundButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.Switch;
import android.widget.TextView;

import com.landetia.rcc.R;
import com.landetia.rcc.camera_4g.util.CameraSender;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.LinkedHashMap;
import java.util.Map;

public class DVRSettingView extends ScrollView {
    /**
     * An id's index in this array is the sensitivity level sent to the recorder and read back by
     * setGsensorSensitive, 0 to 3.
     */
    private static final int[] GSENSOR_IDS = {R.id.gsensor_off, R.id.gsensor_low, R.id.gsensor_middle, R.id.gsensor_high};

    private Switch muteSwitch, gpsSwitch, lockSwitch, wakeupSwitch;
    private SeekBar volumeBar;
    private RadioGroup gsensorGroup;
    private TextView recordTimeText, othersText;
    /**
     * True while refresh sets the widgets, so their listeners do not send the shown values back to
     * the recorder.
     */
    private boolean updating;

    /**
     * These fields hold the recorder's last values; the setters below only store them, and the
     * widgets change at the next refresh.
     */
    private boolean mute, gps;
    private int volumeMax = 10, volume;
    private int gsensor, gsensorLock, wakeup;
    private long recordDuration, recordBegin, recordEnd;
    /**
     * Keeps the order in which keys arrived for the list text; a key sent again replaces its
     * value.
     */
    private final Map<String, String> settings = new LinkedHashMap<>();

    public DVRSettingView(Context context) {
        super(context);
        initViews();
    }

    public DVRSettingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    private void initViews() {
        LayoutInflater.from(getContext()).inflate(R.layout.dvr_setting_view, this);
        muteSwitch = findViewById(R.id.setting_mute);
        gpsSwitch = findViewById(R.id.setting_gps);
        lockSwitch = findViewById(R.id.setting_gsensor_lock);
        wakeupSwitch = findViewById(R.id.setting_wakeup);
        volumeBar = findViewById(R.id.setting_volume);
        gsensorGroup = findViewById(R.id.setting_gsensor);
        recordTimeText = findViewById(R.id.setting_record_time);
        othersText = findViewById(R.id.setting_others);

        muteSwitch.setOnCheckedChangeListener(switchListener("mute"));
        gpsSwitch.setOnCheckedChangeListener(switchListener("gps"));
        lockSwitch.setOnCheckedChangeListener(switchListener("gsensorLock"));
        wakeupSwitch.setOnCheckedChangeListener(switchListener("wakeup"));
        volumeBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // The value is sent only when the user lets go of the bar, so one drag sends one
                // command.
                volume = seekBar.getProgress();
                send("volume", volume);
            }
        });
        gsensorGroup.setOnCheckedChangeListener((group, checkedId) -> {
            for (int i = 0; i < GSENSOR_IDS.length; i++) {
                // The guard sits inside the loop, so a check made by refresh matches an id but
                // sends nothing.
                if (GSENSOR_IDS[i] == checkedId && !updating) {
                    gsensor = i;
                    send("gsensor", i);
                }
            }
        });
        refresh();
    }

    /**
     * Any key other than mute, gps and gsensorLock ends up in the wakeup case; mute and gps are
     * sent as booleans, the other two as 1 or 0, for example {"action":"set","list":{"wakeup":1}}.
     */
    private CompoundButton.OnCheckedChangeListener switchListener(String key) {
        return (button, checked) -> {
            if (updating) return;
            switch (key) {
                case "mute": mute = checked; break;
                case "gps": gps = checked; break;
                case "gsensorLock": gsensorLock = checked ? 1 : 0; break;
                default: wakeup = checked ? 1 : 0; break;
            }
            send(key, key.equals("mute") || key.equals("gps") ? (Object) checked : (Object) (checked ? 1 : 0));
        };
    }

    /**
     * A JSONException here is only printed, and nothing is sent.
     */
    private void send(String key, Object value) {
        try {
            JSONObject command = new JSONObject();
            command.put("action", "set");
            command.put("list", new JSONObject().put(key, value));
            CameraSender.getInstance().send(command.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the settings held now.
     */
    public void refresh() {
        updating = true;
        muteSwitch.setChecked(mute);
        gpsSwitch.setChecked(gps);
        lockSwitch.setChecked(gsensorLock != 0);
        wakeupSwitch.setChecked(wakeup != 0);
        volumeBar.setMax(volumeMax);
        volumeBar.setProgress(volume);
        // A level outside 0 to 3 leaves the group's current check as it is.
        if (gsensor >= 0 && gsensor < GSENSOR_IDS.length) {
            gsensorGroup.check(GSENSOR_IDS[gsensor]);
        }
        // The times are seconds and are multiplied by 1000 for DateFormat; a duration of 0 or less
        // shows the unknown text.
        if (recordDuration > 0) {
            recordTimeText.setText(getContext().getString(R.string.dvr4g_record_time) + "：" + getContext().getString(
                    R.string.dvr4g_record_time_value, recordDuration,
                    DateFormat.format("HH:mm:ss", recordBegin * 1000), DateFormat.format("HH:mm:ss", recordEnd * 1000)));
        } else {
            recordTimeText.setText(getContext().getString(R.string.dvr4g_record_time) + "：" + getContext().getString(R.string.dvr4g_unknown));
        }
        // The heading is followed by one line per entry of the map, in arrival order.
        StringBuilder others = new StringBuilder(getContext().getString(R.string.dvr4g_other_settings));
        for (Map.Entry<String, String> e : settings.entrySet()) {
            others.append('\n').append(e.getKey()).append("：").append(e.getValue());
        }
        othersText.setText(others);
        updating = false;
    }

    public void setDeviceSetting(String channel, String setting) {
        settings.put(channel, setting);
    }

    /**
     * The new maximum reaches the bar only at the next refresh.
     */
    public void setVolume(int max, int current) {
        volumeMax = max;
        volume = current;
    }

    public void setGsensorSensitive(int sensitive) {
        gsensor = sensitive;
    }

    public void setGsensorLock(int lock) {
        gsensorLock = lock;
    }

    public void setGsensorWakeup(int wakeup) {
        this.wakeup = wakeup;
    }

    public void setDvrMute(boolean mute) {
        this.mute = mute;
    }

    public void setDvrGps(boolean gps) {
        this.gps = gps;
    }

    /**
     * duration in seconds, begin and end in seconds since 1970.
     */
    public void setRecordTime(long duration, long begin, long end) {
        recordDuration = duration;
        recordBegin = begin;
        recordEnd = end;
    }

    /**
     * Shares the map with setDeviceSetting, keyed by the decimal text of typeCmd.
     */
    public void setDeviceOption(int typeCmd, String value) {
        settings.put(String.valueOf(typeCmd), value);
    }
}
