/*
 * Feeds a list of health-check items, each row showing the item's name and, when the item has one,
 * a status icon. Rows are inflated once and reused, with their views looked up on each bind.
 */
package com.landetia.rcc.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.landetia.rcc.R;
import com.landetia.rcc.bean.HealthCheckRsp;

import java.util.List;

/**
 * 体检项目列表：项目名 + 检测状态图标
 */
public class DetectionAdapter extends BaseAdapter {

    private Context context;
    private List<HealthCheckRsp.HealthCheckBean.CheckItemListBean> checkItems;

    public DetectionAdapter(Context context, List<HealthCheckRsp.HealthCheckBean.CheckItemListBean> checkItems) {
        this.context = context;
        this.checkItems = checkItems;
    }

    @Override
    public int getCount() {
        return checkItems.size();
    }

    @Override
    public Object getItem(int i) {
        return checkItems.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        if (view == null) {
            view = View.inflate(context, R.layout.item_detection, null);
        }
        HealthCheckRsp.HealthCheckBean.CheckItemListBean item = checkItems.get(i);
        ((TextView) view.findViewById(R.id.name)).setText(item.getName());
        ImageView state = view.findViewById(R.id.state);
        // A srcId of zero means no icon; INVISIBLE rather than GONE keeps the icon's space so the
        // row layout stays the same, and both branches set visibility because recycled rows carry
        // the last state.
        if (item.getSrcId() != 0) {
            state.setVisibility(View.VISIBLE);
            state.setImageResource(item.getSrcId());
        } else {
            state.setVisibility(View.INVISIBLE);
        }
        return view;
    }
}
