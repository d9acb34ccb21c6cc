/*
 * Lists car brands in a sticky-header list with an alphabet side bar, and opens the series screen
 * for a tapped brand. The presenter loads the brands and hands them back through showBrands.
 * showBrands refills brandList in place, so the adapter created in initView over that same list
 * sees the change. A side bar touch jumps to the first brand whose first letter matches and shows
 * that letter for 1.5 seconds.
 */
package com.landetia.rcc.ui.activity;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import butterknife.BindView;

import com.landetia.rcc.R;
import com.landetia.rcc.annotation.ClassMeta;
import com.landetia.rcc.base.BasePresenter;
import com.landetia.rcc.base.BaseActivity;
import com.landetia.rcc.bean.CarBrandListRsp;
import com.landetia.rcc.ui.adapter.CarBrandAdapter;
import com.landetia.rcc.ui.presenter2.CarBrandPresenter;
import com.landetia.rcc.ui.views.CarBrandView;
import com.landetia.rcc.widget.myview.SideBar;

import java.util.ArrayList;
import java.util.List;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

/**
 * 品牌列表
 */
@ClassMeta(layout = R.layout.activity_car_brand,title = R.string.choose_brand)
public class CarBrandActivity extends BaseActivity implements CarBrandView {

  @BindView(R.id.brand_list)
  StickyListHeadersListView mListView;
  @BindView(R.id.side_bar)
  SideBar mSideBar;
  @BindView(R.id.letter)
  TextView mLetter;

  /**
   * Shared with the adapter, so it must be changed in place and never replaced.
   */
  private List<CarBrandListRsp.CarBrandListBean> brandList=new ArrayList<>();
  private CarBrandAdapter adapter;

  @Override protected BasePresenter createPresenter() {
    return newPresenter();
  }
  /**
   * createPresenter delegates here, and initData casts the result, so any override must still
   * return a CarBrandPresenter.
   */
  protected CarBrandPresenter newPresenter(){
    return new CarBrandPresenter();
  }

  @Override protected void initView() {
    adapter=new CarBrandAdapter(this,brandList);
    mListView.setAdapter(adapter);
  }

  @Override protected void initData() {
    ((CarBrandPresenter)presenter).loadCarBrands();
    mListView.setOnItemClickListener((parent, view, position, id) -> onBrandItemClick(parent, view, position, id));
    mSideBar.setOnTouchingLetterChangedListener(letter -> scrollToLetter(letter));
  }

  private void onBrandItemClick(AdapterView<?> parent, View view, int position, long id) {
    Bundle bundle=new Bundle();
    // position indexes brandList directly; the brand's id and name are passed as "brand_id" and
    // "car_brand".
    bundle.putInt("brand_id",brandList.get(position).getId());
    bundle.putString("car_brand",brandList.get(position).getName());
    openActivity(CarSeriesActivity.class,bundle);
  }

  private void scrollToLetter(String letter) {
    mLetter.setVisibility(View.VISIBLE);
    mLetter.setText(letter);
    // Each touch posts its own hide. With touches at 0 s and 1 s, the letter is hidden at 1.5 s,
    // only half a second after the second touch.
    new Handler().postDelayed(() -> hideLetter(),1500);
    // Linear scan where the first match wins; a letter with no brand leaves the selection
    // unchanged.
    for (int i=0;i<brandList.size();i++){
      if (letter.equals(brandList.get(i).getFirstLetter())){
        mListView.setSelection(i);
        break;
      }
    }
  }
  private void hideLetter() {
    // The delayed hide can run after unbind has nulled mLetter, hence the null check.
    if (mLetter!=null){
      mLetter.setVisibility(View.GONE);
    }
  }
  @Override
  public void showBrands(List<CarBrandListRsp.CarBrandListBean> list) {
    brandList.clear();
    brandList.addAll(list);
    adapter.notifyDataSetChanged();
  }
}
