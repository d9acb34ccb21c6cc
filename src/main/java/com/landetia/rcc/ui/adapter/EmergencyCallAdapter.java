/*
 * Binds a list of store entries to list rows that show a name, a note and a help phone number. The
 * adapter keeps the caller's list by reference, so every getCount and getView call reads its
 * current size and items. A recycled row is reused when the list view passes one back.
 */
package com.landetia.rcc.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.landetia.rcc.R;
import com.landetia.rcc.bean.UserInfoRsp;

import java.util.List;

/**
 * 救援电话列表：名称、说明、电话
 */
public class EmergencyCallAdapter extends BaseAdapter {

    private Context context;
    private List<UserInfoRsp.StoreBean> stores;

    public EmergencyCallAdapter(Context context, List<UserInfoRsp.StoreBean> stores) {
        this.context = context;
        this.stores = stores;
    }

    @Override
    public int getCount() {
        return stores.size();
    }

    @Override
    public Object getItem(int i) {
        return stores.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        if (view == null) {
            view = View.inflate(context, R.layout.item_emergency_call, null);
        }
        UserInfoRsp.StoreBean store = stores.get(i);
        ((TextView) view.findViewById(R.id.name)).setText(store.getName());
        TextView note = view.findViewById(R.id.note);
        note.setText(store.getNote());
        // Visibility is set in both branches because a recycled row may still be hidden or shown
        // from the store it showed before. An empty or null note hides the line.
        note.setVisibility(TextUtils.isEmpty(store.getNote()) ? View.GONE : View.VISIBLE);
        ((TextView) view.findViewById(R.id.phone)).setText(store.getTelHelp());
        return view;
    }
}
