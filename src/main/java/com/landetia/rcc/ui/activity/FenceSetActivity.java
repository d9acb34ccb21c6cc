/*
 * Lets the user pick a geofence radius from a fixed list of eight values and saves the choice
 * under the key "radius" in the "fence_radius" preferences file. init loads the saved radius,
 * turns it into a list row with paserString and highlights that row. A tap on a row maps the row
 * back to a radius, updates the static radiusFenceSet, and saves it at once. The back button and
 * the hardware back key both return to HomeActivity.
 */
package com.landetia.rcc.ui.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.landetia.rcc.R;
import com.landetia.rcc.api.ApiException;
import com.landetia.rcc.api.IApiListener;
import com.landetia.rcc.pojo.SetAdapter;
import com.landetia.rcc.pojo.SetInfo;
import com.landetia.rcc.pojo.SetInfoDao;

import java.util.ArrayList;
import java.util.Map;

public class FenceSetActivity extends BaseActivity implements View.OnClickListener,IApiListener{

	private TextView tvBackBtn;
	private SetAdapter adapter;
	private ListView  lvList;
	private String[] adapterData ;
	private SharedPreferences sharedPreferences ;
	public static final String FENCE_RADIUS = "fence_radius";
	private SetInfoDao setInfoDao ;
	private ArrayList<SetInfo> setInfos ;
	/**
	 * Public static, so it holds the last loaded or picked radius for the whole process; init
	 * replaces 500 with the stored value, or 300 if nothing is stored.
	 */
	public static int radiusFenceSet = 500 ;
	private int itemPosition ;
	private void init(){
		setInfoDao = new SetInfoDao(this);
		setInfos = setInfoDao.getSetInfos();
		adapter = new SetAdapter(this,setInfos);
		sharedPreferences = getSharedPreferences(FENCE_RADIUS,Context.MODE_PRIVATE);
		// When nothing is saved, 300 is used, which paserString maps to row 3.
		radiusFenceSet = sharedPreferences.getInt("radius", 300);
		// paserString gives row 0 for any radius outside the table, so a stored value such as 400
		// would highlight the first row.
		int index = paserString(radiusFenceSet);
		adapter.setSelectItem(index);
	
	}
	
	private void setupView(){
		tvBackBtn = (TextView)findViewById(R.id.backBtn);
		lvList = (ListView)findViewById(R.id.listView1);
		lvList.setAdapter(adapter);
	}
	
	private void addListener(){
		tvBackBtn.setOnClickListener(this);
		lvList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				Log.i("Fence","pos="+position);
				adapter.setSelectItem(position);
				// Row-to-radius table, the inverse of paserString; for example, row 4 gives 500. A
				// position outside 0–7 keeps the previous radius, which is still saved below.
				switch (position) {
				case 0:
					radiusFenceSet = 50;
					itemPosition = paserString(radiusFenceSet);
					break;
				case 1:
					radiusFenceSet = 100;
					itemPosition = paserString(radiusFenceSet);
					break;
				case 2:
					radiusFenceSet = 200;
					itemPosition = paserString(radiusFenceSet);
					break;
				case 3:
					radiusFenceSet = 300;
					itemPosition = paserString(radiusFenceSet);
					break;
				case 4:
					radiusFenceSet = 500;
					itemPosition = paserString(radiusFenceSet);
					break;
				case 5:
					radiusFenceSet = 600;
					itemPosition = paserString(radiusFenceSet);
					break;
				case 6:
					radiusFenceSet = 800;
					itemPosition = paserString(radiusFenceSet);
					break;
				case 7:
					radiusFenceSet = 1000;
					itemPosition = paserString(radiusFenceSet);
					break;
				}
				
				SharedPreferences.Editor edit = sharedPreferences.edit();
				edit.putInt("radius", radiusFenceSet);
				// commit writes synchronously, so the new radius is on disk before the handler
				// returns.
				edit.commit();
				
				
			}
		});
	}
	
	/**
	 * Maps a radius in metres to its list row, e.g. 600 → 5; unmatched values fall through to 0.
	 */
	private int paserString(int radiusFenceSet){
		int arg = 0 ;
		switch (radiusFenceSet) {
		case 50:
			arg =  0 ;
			break;
		case 100:
			arg =  1 ;
			break;
		case 200:
			arg =  2 ;
			break;
		case 300:
			arg =  3 ;
			break;
		case 500:
			arg =  4 ;
			break;
		case 600:
			arg =  5 ;
			break;
		case 800:
			arg =  6 ;
			break;
		case 1000:
			arg =  7 ;
			break;
		}
		return arg ;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		setContentView(R.layout.fencesetting);
		// init must run before setupView because setupView attaches the adapter that init builds;
		// addListener comes last because it needs the views found by setupView.
		init();
		setupView();
		addListener();
		
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.backBtn:
			start(HomeActivity.class);
			break ;
		}
		
	}
	
	@SuppressLint("NewApi")
	private void start(Class<?> klass) {
		Intent intent = new Intent(this, klass);
		startActivity(intent);
		// finish removes this screen from the back stack, and the slide transition is applied
		// after the switch is requested.
		finish();
		overridePendingTransition(R.anim.right_in, R.anim.right_out);
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
	// Only the first key-down of a back press navigates, so auto-repeat events are ignored;
	// returning false lets the system keep handling the key.
	if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getRepeatCount() == 0) {
			start(HomeActivity.class);
		}
		return false;
	}

	@Override
	public void onSuccess(Map tags, Object data) {
		
	}

	@Override
	public void onFail(Map tags, ApiException e) {
		
	}
}
