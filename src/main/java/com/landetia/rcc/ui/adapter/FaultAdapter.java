/*
 * Shows fault entries as rows of a code and its description, read by position from the list passed
 * in. A recycled row is reused, and both text fields are overwritten on each bind.
 */
package com.landetia.rcc.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.landetia.rcc.R;
import com.landetia.rcc.bean.ErrorCheckRsp;

import java.util.List;

/**
 * 故障码列表：故障码 + 故障说明
 */
public class FaultAdapter extends BaseAdapter {

    private Context context;
    private List<ErrorCheckRsp.ErrorListBean> faults;

    public FaultAdapter(Context context, List<ErrorCheckRsp.ErrorListBean> faults) {
        this.context = context;
        this.faults = faults;
    }

    @Override
    public int getCount() {
        return faults.size();
    }

    @Override
    public Object getItem(int i) {
        return faults.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The row position doubles as the id, so ids follow the list order rather than the fault
        // itself.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        if (view == null) {
            // Inflation happens only when the list offers no recycled row to reuse.
            view = View.inflate(context, R.layout.item_fault, null);
        }
        ErrorCheckRsp.ErrorListBean fault = faults.get(i);
        ((TextView) view.findViewById(R.id.code)).setText(fault.getCode());
        ((TextView) view.findViewById(R.id.content)).setText(fault.getContent());
        return view;
    }
}
