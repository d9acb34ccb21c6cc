/*
 * Shows a flat list of RealData items, one row each with its name, value and range. getView
 * inflates a row only when none is offered for reuse and keeps its ViewHolder in the view tag;
 * bindView then writes the item's three fields into that holder's views.
 */
package com.landetia.rcc.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.landetia.rcc.R;
import com.landetia.rcc.bean.RealData;

import java.util.List;

public class RealDataAdapter extends BaseAdapter {

    private Context context;
    private List<RealData> dataList;

    public RealDataAdapter(Context context, List<RealData> dataList) {
        this.context = context;
        this.dataList = dataList;
    }

    @Override
    public int getCount() {
        return dataList.size();
    }

    @Override
    public Object getItem(int i) {
        return getData(i);
    }

    public RealData getData(int i) {
        return dataList.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Ids are positions, so they change whenever items are inserted or removed.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        if (view == null) {
            view = View.inflate(context, R.layout.item_real_data, null);
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else {
            // Reused rows bring their holder back through the tag, so no view lookup runs again.
            holder = (ViewHolder) view.getTag();
        }

        bindView(i, holder);

        return view;
    }

    private void bindView(int i, ViewHolder holder) {
        // Reads the list directly, giving the same item getData(i) returns.
        RealData realData = dataList.get(i);
        holder.title.setText(realData.getName());
        holder.value.setText(realData.getValue());
        holder.range.setText(realData.getRange());
    }

    static class ViewHolder {
        @BindView(R.id.title)
        TextView title;
        @BindView(R.id.value)
        TextView value;
        @BindView(R.id.range)
        TextView range;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
