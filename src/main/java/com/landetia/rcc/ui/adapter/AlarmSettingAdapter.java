/*
 * Feeds a ListView of alarm settings, each row showing an icon, a title and, for settings that
 * allow it, an on/off checkbox. A click flips the setting's own status in the shared list, redraws
 * the list, and reports the row's position to the listener given at construction, which must not
 * be null.
 */
package com.landetia.rcc.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.landetia.rcc.R;
import com.landetia.rcc.bean.AlarmSetting;

import java.util.List;

/**
 * 提醒设置列表：可关闭的提醒项带开关，切换后回调 onItemAction
 */
public class AlarmSettingAdapter extends BaseAdapter {

    private Context context;
    private List<AlarmSetting> settings;
    private ItemActionListener listener;

    public interface ItemActionListener {
        void onItemAction(int position);
    }

    public AlarmSettingAdapter(Context context, List<AlarmSetting> settings, ItemActionListener listener) {
        this.context = context;
        this.settings = settings;
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return settings.size();
    }

    @Override
    public Object getItem(int i) {
        return getSetting(i);
    }

    public AlarmSetting getSetting(int i) {
        return settings.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        if (view == null) {
            view = View.inflate(context, R.layout.item_alarm_setting, null);
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        final AlarmSetting setting = settings.get(i);
        holder.icon.setImageResource(setting.getIconId());
        holder.title.setText(setting.getTitle());
        // Only shutEnable 1 shows the checkbox; any other value hides it.
        holder.status.setVisibility(setting.getShutEnable() == 1 ? View.VISIBLE : View.GONE);
        // The checked state is set from the model on every bind, since recycled rows keep the last
        // row's state.
        holder.status.setChecked(setting.isStatus());
        // The listener is replaced on each bind so it flips the setting of the row now shown, not
        // one the view showed before.
        holder.status.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Model first, then redraw, then callback: a status of true becomes false before
                // onItemAction(i) runs, so the listener reads the new value.
                setting.setStatus(!setting.isStatus());
                notifyDataSetChanged();
                listener.onItemAction(i);
            }
        });
        return view;
    }

    static class ViewHolder {
        ImageView icon;
        TextView title;
        CheckBox status;

        ViewHolder(View view) {
            icon = view.findViewById(R.id.icon);
            title = view.findViewById(R.id.title);
            status = view.findViewById(R.id.status);
        }
    }
}
