/*
 * Builds a four-tab TabHost. Each tab's name, icon and content view come from parallel arrays at
 * the same index, and every tab gets a 12sp title and no background. After setup, onCreate selects
 * the tab stored in the static currentlayout. On every tab change, only the current indicator is
 * marked selected and praTableId records the index for the first three tabs. The oil tab instead
 * shows a toast when OilInfoFragment.drivesLength is 0 and the logged-in user is not "demo". The
 * Back key returns to HomeActivity.
 */
package com.landetia.rcc.ui.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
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

public class MycarActivity extends FragmentActivity{
	private TabHost tabHost;
	private TabWidget tabWidget;
	// tabWidget可用tabHost.getTabWidget()取得
	private static int currentlayout = 0;
	/**
	 * Set to 0, 1 or 2 by the tab listener for the first three tabs; the oil tab leaves it
	 * unchanged.
	 */
	private int praTableId = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mycar);
		setFragment();
		changeLayout();
	}

	private void setFragment() {
		tabHost = (TabHost) findViewById(R.id.tabhost);// Tabhost
		// A TabHost obtained through findViewById must have setup() called before any addTab call.
		tabHost.setup();

		// 設定Tabhost的內容及名稱 ,显示的图片和名字
		View notifservice = null;
		View carinfo = null;
		View deviceinfo = null;
		View oilinfo = null;
		// The array holds only nulls; its length of four is what drives the loop below.
		View[] tabs = { notifservice, carinfo, deviceinfo,
				oilinfo};
		String[] tabName = { "提醒服务", "车辆信息", "设备信息", "油耗分析" };
		int[] tabBg = { R.drawable.tab_notifservice_bg,
				R.drawable.tab_carinfo_bg, R.drawable.tab_deviceinfo_bg,
				R.drawable.tab_oilused_bg };
		int[] tabIds = { R.id.frag_notifservice, R.id.frag_carinfo,
				R.id.frag_deviceinfo, R.id.frag_oilinfo };

		tabWidget = tabHost.getTabWidget();// 取得tabWidget
		tabWidget.setStripEnabled(false);// 不设置分隔条

		// Index i reads the same position in tabName, tabBg and tabIds. For example, i = 1 gives
		// "车辆信息" with R.id.frag_carinfo, so all the arrays must stay the same length and order.
		for (int i = 0; i < tabs.length; i++) {
			tabHost.addTab(tabHost
					.newTabSpec(tabName[i])
					.setIndicator(tabName[i], getResources().getDrawable(tabBg[i]))
					.setContent(tabIds[i]));

			// 設定Tab 樣式
			((TextView) tabWidget.getChildAt(i).findViewById(android.R.id.title)).setTextSize(12);
			// Clears each indicator's default background, leaving the icon set through
			// setIndicator as the only tab visual.
			tabWidget.getChildAt(i).setBackgroundDrawable(null);
		}
		


		// 在Tab被按下的時候要做的事情
		tabHost.setOnTabChangedListener(new TabHost.OnTabChangeListener() {
			@Override
			public void onTabChanged(String tabId) {
				// 将被點選的tab设为选中状态
				for (int i = 0; i < tabWidget.getChildCount(); i++) {
					View v = tabWidget.getChildAt(i);
					if (tabHost.getCurrentTab() == i) {
						v.setSelected(true);
					} else {
						v.setSelected(false);
					}
				}

				// Tab ids are the tabName strings passed to newTabSpec, so these comparisons must
				// match those names exactly.
				if (tabId.equalsIgnoreCase("提醒服务")) {
					Log.i("RCC_DEBUG", "提醒服务tabId:" + tabId);
					praTableId = 0;
				}
				if (tabId.equalsIgnoreCase("车辆信息")) {
					Log.i("RCC_DEBUG", "车辆信息tabId:" + tabId);
					praTableId = 1;
				}
				if (tabId.equalsIgnoreCase("设备信息")) {
					Log.i("RCC_DEBUG", "设备信息tabId:" + tabId);
					praTableId = 2;
				}
				if (tabId.equalsIgnoreCase("油耗分析")) {
					// The toast appears only when the oil fragment reports zero drives and the
					// user is not "demo".
					if ( OilInfoFragment.drivesLength==0 && !LoginActivity.loginUserName.equals("demo")) {
						Toast.makeText(MycarActivity.this, "服务器端没有数据", Toast.LENGTH_SHORT).show();
					}
					Log.i("RCC_DEBUG", "油耗分析tabId:" + tabId);
				}
			}
		});
	}

	private void changeLayout() {
		// currentlayout defaults to 0, which opens the first tab.
		tabHost.setCurrentTab(currentlayout);// 如果currentLayout有指定顯示layout的話
	}

	/**
	 * 弹出油耗分析未开通的提示对话框
	 */
	private void showDialog() {
		// Builds an alert whose OK button dismisses it and switches back to tab 0.
		AlertDialog dialog = new AlertDialog.Builder(this).setMessage("油耗分析暂未开通")
				.setIcon(getResources().getDrawable(android.R.drawable.ic_dialog_info))
				.setTitle("信息提示")
				.setPositiveButton("确认", new android.content.DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int whichButton) {
						dialog.dismiss();
						tabHost.setCurrentTab(0);
					}
				}).create();
		dialog.show();
	}
	/**
	 * 按返回键作为"返回"功能
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first Back event navigates: it opens HomeActivity, finishes this screen and
		// plays the right-side slide. The method returns false in every case.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			Intent intent = new Intent(this, HomeActivity.class);
			startActivity(intent);
			finish();
			overridePendingTransition(R.anim.right_in, R.anim.right_out);
		}
		return false;
	}
}
