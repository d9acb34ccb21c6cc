/*
 * Backs a plain list of car series names: each row is item_car_series, inflated once and then
 * reused, with its name text set from the matching list entry on every bind. Count, items and
 * positions come straight from the list passed in, and the item id is just the position.
 */
package com.landetia.rcc.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.landetia.rcc.R;
import com.landetia.rcc.bean.CarSeriesListRsp;

import java.util.List;

/**
 * 车系列表
 */
public class CarSeriesAdapter extends BaseAdapter {

    private Context context;
    private List<CarSeriesListRsp.CarSeriesListBean> seriesList;

    public CarSeriesAdapter(Context context, List<CarSeriesListRsp.CarSeriesListBean> seriesList) {
        this.context = context;
        this.seriesList = seriesList;
    }

    @Override
    public int getCount() {
        return seriesList.size();
    }

    @Override
    public Object getItem(int i) {
        return seriesList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        if (view == null) {
            view = View.inflate(context, R.layout.item_car_series, null);
        }
        ((TextView) view.findViewById(R.id.name)).setText(seriesList.get(i).getName());
        return view;
    }
}
