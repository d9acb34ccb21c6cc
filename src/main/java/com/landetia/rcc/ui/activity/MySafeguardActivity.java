/*
 * Shows the list of insurance types and lets the user open one. initData asks
 * InsuranceTypePresenter for the types. showInsuranceTypes puts them in a ListView and, on a tap,
 * passes the chosen bean as "type_bean" to MyInsuranceHistoryActivity, which reads that same key
 * back.
 */
package com.landetia.rcc.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import com.landetia.rcc.R;
import com.landetia.rcc.annotation.ClassMeta;
import com.landetia.rcc.base.BaseActivity;
import com.landetia.rcc.base.BasePresenter;
import com.landetia.rcc.bean.AllInsuranceTypeRsp;
import com.landetia.rcc.ui.adapter.InsuranceTypeAdapter;
import com.landetia.rcc.ui.presenter2.InsuranceTypePresenter;
import com.landetia.rcc.ui.views.InsuranceTypeView;

import java.io.Serializable;
import java.util.List;

@ClassMeta(layout = R.layout.activity_my_safeguard, title = R.string.safe_guard)
public class MySafeguardActivity extends BaseActivity implements InsuranceTypeView {
    @BindView(R.id.list_view)
    ListView mListView;
    @BindView(R.id.empty_view)
    TextView mEmptyView;

    @Override
    protected BasePresenter createPresenter() {
        return newPresenter();
    }

    @Override
    protected void initView() {
        // Until the types arrive, or if the list is empty, mEmptyView is shown.
        mListView.setEmptyView(mEmptyView);
    }

    @Override
    protected void initData() {
        ((InsuranceTypePresenter) presenter).loadInsuranceTypes();
    }

    protected InsuranceTypePresenter newPresenter() {
        return new InsuranceTypePresenter();
    }


    @Override
    public void showInsuranceTypes(final List<AllInsuranceTypeRsp.InsuranceTypesBean> types) {
        InsuranceTypeAdapter adapter = new InsuranceTypeAdapter(this, types);
        mListView.setAdapter(adapter);

        // The listener captures the same types list the adapter shows, so position selects the
        // tapped row's bean. A later call replaces both the adapter and the listener.
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Bundle bundle = new Bundle();
                bundle.putSerializable("type_bean", (Serializable) types.get(position));
                openActivity(MyInsuranceHistoryActivity.class, bundle);
            }
        });

    }
}
