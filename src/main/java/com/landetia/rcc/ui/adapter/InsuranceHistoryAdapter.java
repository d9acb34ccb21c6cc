/*
 * Fills insurance-policy rows with a picture, a policy number, a formatted cover period and a
 * valid or invalid status label. One picture URL, given at construction, is loaded into every row
 * by Picasso. The other fields come from the policy at that position.
 */
package com.landetia.rcc.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.landetia.rcc.R;
import com.landetia.rcc.bean.InsuranceListRsp;
import com.squareup.picasso.Picasso;

import java.util.List;

/**
 * 保单列表：险种图片、保单号、保障期限、状态
 */
public class InsuranceHistoryAdapter extends BaseAdapter {

    private Context context;
    private List<InsuranceListRsp.InsurancesBean> insurances;
    private String picUrl;

    public InsuranceHistoryAdapter(Context context, List<InsuranceListRsp.InsurancesBean> insurances, String picUrl) {
        this.context = context;
        this.insurances = insurances;
        this.picUrl = picUrl;
    }

    @Override
    public int getCount() {
        return insurances.size();
    }

    @Override
    public Object getItem(int i) {
        return insurances.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        if (view == null) {
            view = View.inflate(context, R.layout.item_insurance_history, null);
        }
        // The insurance_period string gets the start date and then the end date as its two format
        // arguments. Only a statusX equal to 1 gives the valid label; any other value, such as 0
        // or 2, shows invalid.
        InsuranceListRsp.InsurancesBean insurance = insurances.get(i);
        ImageView image = view.findViewById(R.id.image);
        // An empty or null URL skips the Picasso request entirely.
        if (!TextUtils.isEmpty(picUrl)) {
            Picasso.with(context).load(picUrl).into(image);
        }
        ((TextView) view.findViewById(R.id.paper_number)).setText(insurance.getPaperNumber());
        ((TextView) view.findViewById(R.id.period)).setText(String.format(
                context.getString(R.string.insurance_period), insurance.getStartDate(), insurance.getEndDate()));
        ((TextView) view.findViewById(R.id.status)).setText(insurance.getStatusX() == 1
                ? R.string.insurance_status_valid : R.string.insurance_status_invalid);
        return view;
    }
}
