/*
 * Shows four tabs (tracking, playback, hiding and electronic fence) in a TabHost and keeps the
 * screen on while it is visible. setFragment builds each tab from parallel arrays of titles,
 * content view ids and icons, index by index. The back key leads to HomeActivity instead of the
 * previous screen.
 */
package com.landetia.rcc.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.TabHost;
import android.widget.TabWidget;
import android.widget.TextView;

import com.landetia.rcc.R;

public class SecurityActivity extends FragmentActivity {

	private TabHost tabHost;
	private TabWidget tabWidget;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 保持屏幕常亮
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,   
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		setContentView(R.layout.security);
		
		setFragment();
	}

	private void setFragment() {
		tabHost = (TabHost) findViewById(R.id.tabhost);
		// A TabHost looked up by id must have setup() called before any addTab call.
		tabHost.setup();
		
		View tabTracking = null;
		View tabPlayback = null;
		View tabHiding = null;
		View tabElecfence = null;
		
		// The four entries are all null; only the array's length drives the loop, so the three
		// arrays below must have the same length and order.
		View[] tabArr = {tabTracking, tabPlayback, tabHiding, tabElecfence};
		
		String[] tabName = new String[] {
				getString(R.string.security_tracking),
				getString(R.string.security_playback),
				getString(R.string.security_hiding),
				getString(R.string.security_elefence)
		};
		int[] framId = {
				R.id.frag_tracking,
				R.id.frag_playback,
				R.id.frag_hiding,
				R.id.frag_elecfence
		};
		int[] tabBgId = {
				R.drawable.tab_tracking_bg,
				R.drawable.tab_playback_bg,
				R.drawable.tab_hiding_bg,
				R.drawable.tab_elecfence_bg
		};
		tabWidget = tabHost.getTabWidget();

		 tabWidget.setStripEnabled(false);    
		for (int i = 0; i < tabArr.length; i++) {
			tabHost.addTab(tabHost
					.newTabSpec(tabName[i])
					.setIndicator(tabName[i],
							getResources().getDrawable(tabBgId[i]))
					.setContent(framId[i]));
			// Child i is the indicator just added; its built-in title is set to size 12 and its
			// default background removed.
			TextView textView = (TextView) tabWidget.getChildAt(i)
					.findViewById(android.R.id.title);
			textView.setTextSize(12);
			tabWidget.getChildAt(i).setBackgroundDrawable(null);
		}
		
	}

	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Checking for a repeat count of zero ignores the auto-repeat events sent while the key is
		// held down.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			Intent intent = new Intent(this, HomeActivity.class);
			startActivity(intent);
			finish();
			this.overridePendingTransition(R.anim.right_in, R.anim.right_out);
		}
		// Returns false for every key without calling super.
		return false;
	}
}
