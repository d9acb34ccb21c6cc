/*
 * Shows maintenance items as rows of an item name and its reference price. Both are taken by
 * position from the list given to the constructor, and recycled rows are rebound.
 */
package com.landetia.rcc.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.landetia.rcc.R;
import com.landetia.rcc.bean.MaintainItemRsp;

import java.util.List;

/**
 * 保养项目列表：项目名 + 参考价格
 */
public class MaintainCycleAdapter extends BaseAdapter {

    private Context context;
    private List<MaintainItemRsp.MaintainItemListBean> items;

    public MaintainCycleAdapter(Context context, List<MaintainItemRsp.MaintainItemListBean> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int i) {
        return items.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        if (view == null) {
            view = View.inflate(context, R.layout.item_maintain_cycle, null);
        }
        // The price is turned into a String first because TextView.setText has no overload that
        // prints a number directly. Its int overload would take the value as a string resource id.
        MaintainItemRsp.MaintainItemListBean item = items.get(i);
        ((TextView) view.findViewById(R.id.name)).setText(item.getName());
        ((TextView) view.findViewById(R.id.price)).setText(String.valueOf(item.getPrice()));
        return view;
    }
}
