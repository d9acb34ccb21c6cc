/*
 * Lists insurance types by name only, one text row per entry of the list passed in. The
 * constructor stores that list itself, so later changes to it show here.
 */
package com.landetia.rcc.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.landetia.rcc.R;
import com.landetia.rcc.bean.AllInsuranceTypeRsp;

import java.util.List;

/**
 * 险种列表
 */
public class InsuranceTypeAdapter extends BaseAdapter {

    private Context context;
    private List<AllInsuranceTypeRsp.InsuranceTypesBean> types;

    public InsuranceTypeAdapter(Context context, List<AllInsuranceTypeRsp.InsuranceTypesBean> types) {
        this.context = context;
        this.types = types;
    }

    @Override
    public int getCount() {
        return types.size();
    }

    @Override
    public Object getItem(int i) {
        return types.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Ids are plain positions.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        if (view == null) {
            // A row is inflated only when no recycled row is offered; otherwise the old row is
            // reused and only its name text is replaced.
            view = View.inflate(context, R.layout.item_insurance_type, null);
        }
        ((TextView) view.findViewById(R.id.name)).setText(types.get(i).getName());
        return view;
    }
}
