/*
 * Hosts four tabs (real-time condition, real-time data, car check, fault diagnosis), each bound to
 * a content view id in the rtcar layout, and sends the user back to HomeActivity on the back key.
 * Selecting the fault diagnosis tab only shows a notice when the user's grade is not 2 or when
 * IllCheckActivity.errorLength is 0; it does not stop the tab from opening.
 */
package com.landetia.rcc.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TabHost;
import android.widget.TabWidget;
import android.widget.TextView;
import android.widget.Toast;

import com.landetia.rcc.R;

public class RtCarActivity extends FragmentActivity {
	private TabHost tabHost;
	private TabWidget tabWidget;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.rtcar);
		setFragment();

	}

	/**
	 * 设置每个Fragment的初始值
	 */
	private void setFragment() {
		// 得到TabHost
		tabHost = (TabHost) findViewById(R.id.rtcartabhost);
		// setup() must run before addTab when the TabHost comes from a layout by id rather than
		// from a TabActivity.
		tabHost.setup();
		tabHost.setOnTabChangedListener(new TabHost.OnTabChangeListener() {

			@Override
			public void onTabChanged(String arg0) {
				Log.i("recar", "msg=" + arg0 + "grades" + LoginActivity.grades);
				// Each tab's tag is its entry in tabName, so this matches the fourth tab.
				if ("故障诊断".equals(arg0)){
					// 权限判断
					if (LoginActivity.grades != 2){
						Toast.makeText(getBaseContext(),
								getString(R.string.home_grades_info),
								Toast.LENGTH_LONG).show();
					}else if(IllCheckActivity.errorLength==0){
						Toast.makeText(getBaseContext(),
								getString(R.string.no_ill),
								Toast.LENGTH_LONG).show();
					}
				}
			}
		});
		View rtcarcondition = null;
		View rtdate = null;
		View carcheck = null;
		View illcheck = null;
		// These views are all null; the array is used only for its length, 4, which drives the
		// loop over the parallel tabName, tabIds and tabBg arrays.
		View[] tabs = { rtcarcondition, rtdate, carcheck, illcheck };
		String[] tabName = { "实时车况", "实时数据", "汽车体检", "故障诊断" };

		int[] tabIds = { R.id.frag_realtimecarcondition, R.id.frag_rtDate,
				R.id.frag_carCheck, R.id.frag_illCheck };

		int[] tabBg = { R.drawable.tab_rtcarcondition_bg,
				R.drawable.tab_rtdata_bg, R.drawable.tab_carcheck_bg,
				R.drawable.tab_illcheck_bg };
		// 获取TabWidget视图的引用
		tabWidget = tabHost.getTabWidget();
		// 去除分割线
		tabWidget.setStripEnabled(false);
		// 添加所有fragment
		for (int i = 0; i < tabs.length; i++) {
			tabHost.addTab(tabHost
					.newTabSpec(tabName[i])
					// 标签、标题
					.setIndicator(tabName[i],
							getResources().getDrawable(tabBg[i]))
					// 设置布局,id
					.setContent(tabIds[i]));

			// 改变字体大小
			TextView textView = (TextView) tabWidget.getChildAt(i)
					.findViewById(android.R.id.title);
			// getChildAt(i) is the indicator that was just added, so its title is shrunk to 12 sp.
			textView.setTextSize(12);

			// 清除标签背景
			tabWidget.getChildAt(i).setBackgroundDrawable(null);
		}

	}

	/**
	 * 功能 ： 页面跳转
	 * 
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// Only the first back key event goes home; false is returned in every case.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			Intent intent = new Intent(this, HomeActivity.class);
			startActivity(intent);
			finish();
			overridePendingTransition(R.anim.right_in, R.anim.right_out);

		}
		return false;
	}
}
