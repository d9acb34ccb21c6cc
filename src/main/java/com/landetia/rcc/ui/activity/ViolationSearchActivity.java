/*
 * Lists provinces with their cities and opens a city's violation query page in WebViewActivity.
 * initView gives ProvinceCityAdapter the provinces list and attaches it to the expandable list.
 * initData asks ProvincePresenter to load the data and sets the child click listener, and the
 * presenter answers through showProvinces. The list is filled in place, so the adapter and the
 * click handler read the same provinces list.
 */
package com.landetia.rcc.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;

import butterknife.BindView;

import com.landetia.rcc.R;
import com.landetia.rcc.annotation.ClassMeta;
import com.landetia.rcc.base.BasePresenter;
import com.landetia.rcc.base.BaseActivity;
import com.landetia.rcc.bean.ProvinceCityRsp;
import com.landetia.rcc.ui.adapter.ProvinceCityAdapter;
import com.landetia.rcc.ui.presenter2.ProvincePresenter;
import com.landetia.rcc.ui.views.ProvinceCityView;

import java.util.ArrayList;
import java.util.List;

/**
 * 违章查询
 */
@ClassMeta(layout = R.layout.activity_violation_search, title = R.string.violation_search)
public class ViolationSearchActivity extends BaseActivity implements ProvinceCityView {
    @BindView(R.id.city_list)
    ExpandableListView mProvinceCityView;
    private ProvinceCityAdapter adapter;
    private List<ProvinceCityRsp.ProvinceListBean> provinces = new ArrayList<>();

    @Override
    protected BasePresenter createPresenter() {
        return createProvincePresenter();
    }

    protected ProvincePresenter createProvincePresenter() {
        return new ProvincePresenter();
    }

    @Override
    protected void initView() {
        adapter = new ProvinceCityAdapter(this, provinces);
        mProvinceCityView.setAdapter(adapter);
    }

    @Override
    protected void initData() {
        ((ProvincePresenter) presenter).loadProvinceCities();
        mProvinceCityView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v,
                                        int groupPosition, int childPosition, long id) {
                // groupPosition and childPosition index provinces and that province's city list,
                // so the adapter has to show the list in the same order.
                String url122 = provinces.get(groupPosition).getCityList().get(childPosition).getUrl122();
                Bundle data = new Bundle();
                data.putString("web_title", getString(R.string.violation_search));
                data.putString("web_url", url122);
                openActivity(WebViewActivity.class, data);
                // Returning true marks the click as handled.
                return true;
            }
        });
    }

    @Override
    public void showProvinces(List<ProvinceCityRsp.ProvinceListBean> provinces) {
        // Replaces the list's contents rather than the reference, because the adapter received
        // this list in initView; notifyDataSetChanged then redraws the list.
        this.provinces.clear();
        this.provinces.addAll(provinces);
        adapter.notifyDataSetChanged();
    }
}
