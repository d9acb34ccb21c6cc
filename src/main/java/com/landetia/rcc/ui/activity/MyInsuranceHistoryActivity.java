/*
 * Lists the insurance records for one insurance type and opens their web pages. initData reads the
 * type chosen in MySafeguardActivity from the "type_bean" extra, puts its name in the title, and
 * asks InsurancePresenter for that type's list. showInsurances then fills the ListView and stores
 * the description URL. An item tap and the update button both open WebViewActivity with the
 * current title and a URL.
 */
package com.landetia.rcc.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.landetia.rcc.R;
import com.landetia.rcc.annotation.ClassMeta;
import com.landetia.rcc.base.BaseActivity;
import com.landetia.rcc.base.BasePresenter;
import com.landetia.rcc.bean.AllInsuranceTypeRsp;
import com.landetia.rcc.bean.InsuranceListRsp;
import com.landetia.rcc.ui.adapter.InsuranceHistoryAdapter;
import com.landetia.rcc.ui.presenter2.InsurancePresenter;
import com.landetia.rcc.ui.views.InsuranceView;

@ClassMeta(layout = R.layout.activity_insurance_history, title = R.string.app_name)
public class MyInsuranceHistoryActivity extends BaseActivity implements InsuranceView {

    @BindView(R.id.list_view)
    ListView mListView;
    @BindView(R.id.empty_view)
    TextView mEmptyView;
    /**
     * Set by showInsurances. It stays null until a response arrives, and the update button passes
     * whatever value it holds at that moment.
     */
    private String insuranceDescUrl;

    @Override
    protected BasePresenter createPresenter() {
        return newPresenter();
    }

    @Override
    protected void initView() {
        // With no adapter, or an empty one, the ListView shows mEmptyView instead.
        mListView.setEmptyView(mEmptyView);
    }

    protected InsurancePresenter newPresenter() {
        return new InsurancePresenter();
    }

    @Override
    protected void initData() {
        AllInsuranceTypeRsp.InsuranceTypesBean insuranceType = (AllInsuranceTypeRsp.InsuranceTypesBean)
                getIntent().getSerializableExtra("type_bean");
        // Without the extra nothing is loaded, so the title stays unchanged and the empty view
        // remains.
        if (insuranceType != null) {
            titleView.setText(insuranceType.getName());
            ((InsurancePresenter) presenter).loadInsuranceList(insuranceType.getType());
        }

    }

    @Override
    public void showInsurances(final InsuranceListRsp response) {
        insuranceDescUrl = response.getInsuranceDescUrl();
        String picUrl = response.getImageUrl();
        // A null list means the response carried no records. Its message is shown, and no adapter
        // or click listener is set.
        if (response.getInsurances() != null) {
            InsuranceHistoryAdapter adapter = new InsuranceHistoryAdapter(this, response.getInsurances(), picUrl);
            mListView.setAdapter(adapter);

            mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    Bundle bundle = new Bundle();
                    bundle.putString("web_title", titleView.getText().toString());
                    // The tapped position indexes the same list that was handed to the adapter, so
                    // the row and the URL match.
                    bundle.putString("web_url",
                            ((InsuranceListRsp.InsurancesBean) response.getInsurances().get(position)).getDetailUrl());
                    openActivity(WebViewActivity.class, bundle);
                }
            });
        } else {
            showToast(response.getMsg());
        }

    }

    @OnClick(R.id.update_insurance)
    public void onClickUpdateInsurance() {
        Bundle bundle = new Bundle();
        bundle.putString("web_title", titleView.getText().toString());
        bundle.putString("web_url", insuranceDescUrl);
        openActivity(WebViewActivity.class, bundle);
    }
}
