/*
 * Fills the list view inherited from AccidentDisposeActivity with car-business titles taken from a
 * string array. Tapping item 15 or later opens the traffic laws screen with a document path;
 * earlier items open the detail screen. Both screens receive the item's title.
 */
package com.landetia.rcc.ui.activity;

import android.os.Bundle;

import butterknife.OnItemClick;

import com.landetia.rcc.R;
import com.landetia.rcc.annotation.ClassMeta;
import com.landetia.rcc.bean.MeListBean;
import com.landetia.rcc.ui.adapter.MeFragmentAdapter;

import java.util.ArrayList;
import java.util.List;

@ClassMeta(layout = R.layout.activity_common_list,title = R.string.car_business)
public class CarBusinessActivity extends AccidentDisposeActivity {
  private List<MeListBean> items=new ArrayList<>();
  /**
   * Indexed by position minus 15.
   */
  private String[] filePaths={"doc/rules/","doc/get/","doc/example/","doc/score/"};
  @Override
  protected void initView() {
    String[] titles=getResources().getStringArray(R.array.car_business);
    for (String title:titles){
      MeListBean item=new MeListBean();
      item.setTitle(title);
      items.add(item);
    }
    MeFragmentAdapter adapter=new MeFragmentAdapter(this,items);
    mListView.setAdapter(adapter);
  }

  @OnItemClick(R.id.list_view)
  public void onItemClick(int i) {
    Bundle bundle=new Bundle();
    bundle.putString("title",items.get(i).getTitle());
    // Positions 15 to 18 map to the four paths in order, so position 16 passes "doc/get/".
    if (i>14){
      bundle.putString("file_path",filePaths[i-15]);
      openActivity(TrafficLawsActivity.class,bundle);
    }else {
      openActivity(CarBusinessDetailActivity.class,bundle);
    }
  }

  @Override
  protected void initData() {  }

}
