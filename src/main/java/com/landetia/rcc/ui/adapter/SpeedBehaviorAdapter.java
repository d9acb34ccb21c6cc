/*
 * Shows driving-behaviour or alarm records as rows with an alarm time and an address. A speed line
 * is added only when the record carries a positive speed. The speed text is built from the
 * behavior_kmh string resource, with the speed as its single argument.
 */
package com.landetia.rcc.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.landetia.rcc.R;
import com.landetia.rcc.bean.SpeedBehavior;

import java.util.List;

/**
 * 驾驶行为/报警记录列表：时间、地址，超速记录显示速度
 */
public class SpeedBehaviorAdapter extends BaseAdapter {

    private Context context;
    private List<SpeedBehavior> behaviors;

    public SpeedBehaviorAdapter(Context context, List<SpeedBehavior> behaviors) {
        this.context = context;
        this.behaviors = behaviors;
    }

    @Override
    public int getCount() {
        return behaviors.size();
    }

    @Override
    public Object getItem(int i) {
        return behaviors.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        if (view == null) {
            view = View.inflate(context, R.layout.item_speed_behavior, null);
        }
        SpeedBehavior behavior = behaviors.get(i);
        ((TextView) view.findViewById(R.id.time)).setText(behavior.getAlarmDate());
        ((TextView) view.findViewById(R.id.address)).setText(behavior.getAddress());
        TextView speed = view.findViewById(R.id.speed);
        // A zero or negative speed hides the line. Both branches set visibility, so a recycled row
        // that last showed a speeding record does not keep its value. A speed of 85 is passed into
        // the format as the string "85".
        if (behavior.getSpeed() > 0) {
            speed.setVisibility(View.VISIBLE);
            speed.setText(String.format(context.getString(R.string.behavior_kmh), String.valueOf(behavior.getSpeed())));
        } else {
            speed.setVisibility(View.GONE);
        }
        return view;
    }
}
