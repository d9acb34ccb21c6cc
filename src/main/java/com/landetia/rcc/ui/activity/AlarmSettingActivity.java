/*
 * Lists alarm notification settings with on/off status, hides those the bound device does not
 * support, and saves toggles through the presenter. initView builds one setting per AlarmMessage
 * constant, all switched on, then filters them by the device feature flags stored in the
 * "device_info" preference. initData asks the presenter for the stored config, which arrives in
 * showPushConfig and overwrites the statuses. Toggling an item calls onItemAction, which saves the
 * whole list, hidden items included, and revertSelectedSetting flips the last toggled item back.
 * Tapping an item opens SpeedBehaviorActivity or AlarmMessageActivity, depending on its icon.
 */
package com.landetia.rcc.ui.activity;

import android.os.Bundle;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.OnItemClick;

import com.landetia.rcc.R;
import com.landetia.rcc.annotation.ClassMeta;
import com.landetia.rcc.base.BaseActivity;
import com.landetia.rcc.base.BasePresenter;
import com.landetia.rcc.bean.AlarmSetting;
import com.landetia.rcc.bean.PushConfigRsp;
import com.landetia.rcc.bean.UserInfoRsp;
import com.landetia.rcc.bean.setting.AlarmMessage;
import com.landetia.rcc.ui.adapter.AlarmSettingAdapter;
import com.landetia.rcc.ui.presenter2.PushSettingPresenter;
import com.landetia.rcc.ui.views.PushConfigView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

@ClassMeta(layout = R.layout.activity_alarm_setting, title = R.string.alarm_setting)
public class AlarmSettingActivity extends BaseActivity implements AlarmSettingAdapter.ItemActionListener, PushConfigView {

    @BindView(R.id.list_view)
    ListView mAlarmSettingList;
    /**
     * allSettings holds every setting, and shownSettings holds the visible subset. addAll copies
     * references, so both lists share the same objects, and a status change through one shows in
     * the other.
     */
    private List<AlarmSetting> allSettings;
    private List<AlarmSetting> shownSettings;
    private AlarmSettingAdapter adapter;
    /**
     * This is an index into shownSettings, recorded by onItemAction and read by
     * revertSelectedSetting. Before any toggle it is 0.
     */
    private int selectedPosition;

    @Override
    protected BasePresenter createPresenter() {
        return newPresenter();
    }

    protected PushSettingPresenter newPresenter() {
        return new PushSettingPresenter();
    }

    @Override
    protected void initView() {
        allSettings = new ArrayList<AlarmSetting>();
        shownSettings = new ArrayList<>();
        for (AlarmMessage message : AlarmMessage.values()) {
            AlarmSetting setting = new AlarmSetting();
            setting.setTitle(getString(message.getTitleId()));
            setting.setIconId(message.getIconId());
            setting.setKey(getString(message.getKeyId()));
            setting.setType(message.getType());
            // Every setting starts switched on until showPushConfig applies the stored values.
            setting.setStatus(true);
            setting.setShutEnable(message.getShutEnable());
            allSettings.add(setting);
        }
        shownSettings.addAll(allSettings);
        com.google.gson.Gson gsonHelper = new com.google.gson.Gson();
        // If the preference parses to no bean, or the bean has no feature, nothing is filtered and
        // every setting stays visible.
        UserInfoRsp.DeviceBean deviceBean = gsonHelper.fromJson(loginPrefs.getString("device_info", ""), UserInfoRsp.DeviceBean.class);
        if (deviceBean != null) {
            final UserInfoRsp.DeviceBean.FeatureBean feature = deviceBean.getFeature();
            if (feature != null) {
                try {
                    // 设备不支持的提醒项不显示
                    final JSONObject obj = new JSONObject(gsonHelper.toJson(feature));
                    // The feature bean is turned into JSON so its field names can be matched
                    // against setting keys. A key whose value is false removes the setting with
                    // that key. getBoolean throws JSONException for a non-boolean value; that ends
                    // the loop, keeping removals already made and leaving later keys unapplied.
                    Iterator<String> iterator = obj.keys();
                    while (iterator.hasNext()) {
                        String key = iterator.next();
                        for (AlarmSetting setting : allSettings) {
                            if (setting.getKey().equals(key) && !obj.getBoolean(key)) {
                                // remove(Object) drops the first equal element and does nothing if
                                // the setting was already removed.
                                shownSettings.remove(setting);
                            }
                        }
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        adapter = new AlarmSettingAdapter(this, shownSettings, this);
        mAlarmSettingList.setAdapter(adapter);
    }

    @Override
    protected void initData() {
        ((PushSettingPresenter) presenter).loadAlarmSettings();
    }

    @OnItemClick(R.id.list_view)
    public void onClickListItem(int i) {
        int titleId = 0;
        // Each listed icon maps to a title string, and any match opens SpeedBehaviorActivity with
        // that title. titleId stays 0 for any other icon.
        switch (shownSettings.get(i).getIconId()) {
            case R.drawable.ic_media_remind:
                titleId = R.string.camera_media_remind;
                break;
            case R.drawable.ic_start_remind:
                titleId = R.string.start_remind;
                break;
            case R.drawable.ic_trailer_remind:
                titleId = R.string.trailer_remind;
                break;
            case R.drawable.ic_remove_remind:
                titleId = R.string.remove_remind;
                break;
            case R.drawable.ic_speed_remind:
                titleId = R.string.over_speed_list;
                break;
            case R.drawable.ic_speed_down_remind:
                titleId = R.string.speed_down_list;
                break;
            case R.drawable.ic_speed_up_remind:
                titleId = R.string.speed_up_list;
                break;
            case R.drawable.ic_sharp_turn_remind:
                titleId = R.string.sharp_turn_list;
                break;
            case R.drawable.ic_impact_remind:
                titleId = R.string.impact_remind;
                break;
            case R.drawable.ic_fence_remind:
                titleId = R.string.fence_remind;
                break;
            case R.drawable.ic_retention_remind:
                titleId = R.string.people_retention_remind;
                break;
            case R.drawable.ic_alarm_shake:
                titleId = R.string.shake_remind;
                break;
            case R.drawable.ic_roll_over:
                titleId = R.string.roll_over_remind;
                break;
            case R.drawable.ic_alarm_parking:
                titleId = R.string.stop_remind;
                break;
        }
        if (titleId != 0) {
            Bundle bundle = new Bundle();
            bundle.putInt("title", titleId);
            openActivity(SpeedBehaviorActivity.class, bundle);
            return;
        }
        // Unmatched items open AlarmMessageActivity. The type and title go in the same extra names
        // that AlarmMessageActivity reads.
        int msgType = shownSettings.get(i).getType();
        Bundle bundle = new Bundle();
        bundle.putInt("push_msg_type", msgType);
        bundle.putString("push_msg_title", adapter.getSetting(i).getTitle());
        openActivity(AlarmMessageActivity.class, bundle);
    }

    @Override
    public void showPushConfig(PushConfigRsp.PushConfigBean messageConfigBean) {
        try {
            com.google.gson.Gson gsonHelper = new com.google.gson.Gson();
            // The same JSON key matching is used here: each config field whose name equals a shown
            // setting's key sets that setting's status. Hidden settings and keys without a setting
            // are untouched. A JSONException stops the loop, but the list is still redrawn.
            final JSONObject obj = new JSONObject(gsonHelper.toJson(messageConfigBean));
            Iterator<String> iterator = obj.keys();
            while (iterator.hasNext()) {
                String key = iterator.next();
                for (AlarmSetting shownSetting : shownSettings) {
                    if (key.equals(shownSetting.getKey())) {
                        shownSetting.setStatus(obj.getBoolean(key));
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void revertSelectedSetting() {
        // This inverts the status of the setting at selectedPosition. Without an earlier
        // onItemAction, position 0 is the one flipped.
        adapter.getSetting(selectedPosition).setStatus(!adapter.getSetting(selectedPosition).isStatus());
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onItemAction(int position) {
        selectedPosition = position;
        // The status of the toggled shown item is copied onto the allSettings entry with the same
        // key. The full list is then saved, so hidden settings are sent with their current status
        // too.
        for (AlarmSetting filterSetting : allSettings) {
            if (shownSettings.get(position).getKey().equals(filterSetting.getKey()))
                filterSetting.setStatus(shownSettings.get(position).isStatus());
        }
        ((PushSettingPresenter) presenter).savePushSettings(allSettings);
    }
}
