/*
 * Lists the series of one car brand. initData reads the brand id and name from the intent and asks
 * a CarSeriesPresenter to load the series. showSeries fills the list, and tapping a row opens
 * InsuranceAccountActivity with the brand and series names joined together.
 */
package com.landetia.rcc.ui.activity;

import android.os.Bundle;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.OnItemClick;

import com.landetia.rcc.R;
import com.landetia.rcc.annotation.ClassMeta;
import com.landetia.rcc.base.BasePresenter;
import com.landetia.rcc.base.BaseActivity;
import com.landetia.rcc.bean.CarSeriesListRsp;
import com.landetia.rcc.ui.adapter.CarSeriesAdapter;
import com.landetia.rcc.ui.presenter2.CarSeriesPresenter;
import com.landetia.rcc.ui.views.CarSeriesView;

import java.util.ArrayList;
import java.util.List;

@ClassMeta(layout = R.layout.activity_common_list, title = R.string.choose_brand)
public class CarSeriesActivity extends BaseActivity implements CarSeriesView {

    @BindView(R.id.list_view)
    ListView mListView;

    private List<CarSeriesListRsp.CarSeriesListBean> seriesList;
    private CarSeriesAdapter adapter;
    private String brand;

    /**
     * The list is created here so that the adapter built in initView and showSeries work on the
     * same instance.
     */
    public CarSeriesActivity() {
        seriesList = new ArrayList<>();
    }

    @Override
    protected BasePresenter createPresenter() {
        return newPresenter();
    }

    /**
     * Protected so a subclass can supply a different CarSeriesPresenter; initData casts presenter
     * to that type.
     */
    protected CarSeriesPresenter newPresenter(){
        return new CarSeriesPresenter();
    }

    @Override
    protected void initView() {
        adapter = new CarSeriesAdapter(this, seriesList);
        mListView.setAdapter(adapter);
    }

    @Override
    protected void initData() {
        // A missing brand_id extra gives 0, which is still passed to loadSeries.
        int brandId = getIntent().getIntExtra("brand_id", 0);
        brand = getIntent().getStringExtra("car_brand");

        ((CarSeriesPresenter) presenter).loadSeries(brandId);
    }

    @Override
    public void showSeries(List<CarSeriesListRsp.CarSeriesListBean> list) {
        // The list is refilled in place rather than reassigned, because the adapter holds this
        // list object; notifyDataSetChanged then redraws it. This relies on initView having
        // created the adapter first.
        seriesList.clear();
        seriesList.addAll(list);
        adapter.notifyDataSetChanged();
    }

    @OnItemClick(R.id.list_view)
    public void selectSeries(int position){
        // Brand "B" and series "S" give "B S"; with no car_brand extra, only "S" is sent.
        String carText = (brand == null ? "" : brand + " ") + seriesList.get(position).getName();
        Bundle bundle = new Bundle();
        bundle.putString("car_brand", carText);
        openActivity(InsuranceAccountActivity.class, bundle);
    }
}
