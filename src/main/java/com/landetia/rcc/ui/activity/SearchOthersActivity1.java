/*
 * Lets the user search for places near a location passed in by the launching intent, either by
 * typing a keyword or by tapping one of the category labels. onCreate makes sure the
 * application-wide BMapManager exists, reads the coordinates and calls initViews, which binds the
 * views and registers a listener on an MKSearch. A tap sets the shared keyWord field and calls
 * getData, which shows a loading dialog and starts an asynchronous nearby POI search. The
 * listener's onGetPoiResult closes the dialog and either opens AroundActivity1 with the results or
 * shows a toast. Because keyWord is read when the result arrives, the keyword sent on is the last
 * one set before that moment.
 */
package com.landetia.rcc.ui.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mapapi.BMapManager;
import com.baidu.mapapi.search.MKAddrInfo;
import com.baidu.mapapi.search.MKBusLineResult;
import com.baidu.mapapi.search.MKDrivingRouteResult;
import com.baidu.mapapi.search.MKPoiResult;
import com.baidu.mapapi.search.MKSearch;
import com.baidu.mapapi.search.MKSearchListener;
import com.baidu.mapapi.search.MKShareUrlResult;
import com.baidu.mapapi.search.MKSuggestionResult;
import com.baidu.mapapi.search.MKTransitRouteResult;
import com.baidu.mapapi.search.MKWalkingRouteResult;
import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.landetia.rcc.R;
import com.landetia.rcc.RccApplication;
import com.landetia.rcc.ui.view.LoadingDialog;

public class SearchOthersActivity1 extends Activity implements
		View.OnClickListener {

	private EditText etSearch;
	private MKSearch mSearch;//定义搜索api
	/**
	 * Refers to the same BMapManager held by RccApplication, so every activity shares one map
	 * engine instance.
	 */
	private BMapManager mBMapMan;//定义管理对象
	
	private String keyWord;//搜索的关键字、
	
	/**
	 * 3 * 1000 = 3000, passed unchanged as the radius argument of poiSearchNearBy for every
	 * search.
	 */
	private int radius = 3 * 1000;
	/**
	 * Stays 0.0 if the intent carries no coordinates, which would center the search at latitude 0,
	 * longitude 0.
	 */
	private double locationLat;
	private double locationLon;
	
	private TextView huoguo;
	private TextView chuancai;
	private TextView xican;
	private TextView kfc;
	private TextView kuaican;
	private TextView haixian;
	private TextView mianguan;
	
	private TextView cinema;
	private TextView ktv;
	private TextView bar;
	private TextView caffea;
	private TextView internet_bar;
	private TextView sight_spot;
	private TextView beauty;
	
	private TextView supermarket;
	private TextView drugstore;
	private TextView atm;
	private TextView bank;
	private TextView hospital;
	private TextView wc;
	private TextView market;
	
	private TextView bus_station;
	private TextView train_station;
	private TextView motor_station;
	private TextView sale_tickets;

	/**
	 * Set by getData and cleared by the POI callback; the null check there stops a second dismiss
	 * after the field is reset.
	 */
	private Dialog loadingDialog;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		RccApplication app = RccApplication.getInstance();
        // The manager is created and initialised only once per process; later activities reuse it
        // from the application object.
        if (app.mBMapManager == null) {
        	app.mBMapManager = new BMapManager(this);
        	/**
        	 * 如果BMapManager没有初始化则初始化BMapManager
        	 */
        	app.mBMapManager.init("YOUR_BAIDU_MAP_KEY", 
        			new RccApplication.MyGeneralListener());
        }
        // Must be assigned before initViews, because mSearch.init receives this manager.
        mBMapMan = app.mBMapManager;
		
		this.setContentView(R.layout.search_others);
		
		// 获取定位数据
		Intent intent = getIntent();
		if (intent != null) {
			Bundle bundle = intent.getExtras();
			// Bundle.getDouble returns 0.0 when a key is absent, so a missing extra silently gives
			// coordinate 0.
			locationLat = bundle.getDouble("location_lan"); 
			locationLon = bundle.getDouble("location_lon"); 
		}
		
		initViews();
	}

	private void initViews() {
		etSearch = (EditText) findViewById(R.id.search);
		TextView tvSearch = (TextView) findViewById(R.id.bt_search);
		tvSearch.setOnClickListener(this);
		TextView backTv = (TextView) findViewById(R.id.search_others_back);
		// 美食项
		huoguo = (TextView) findViewById(R.id.huoguo);
		chuancai = (TextView) findViewById(R.id.chuancai);
		xican = (TextView) findViewById(R.id.xican);
		kfc = (TextView) findViewById(R.id.kfc);
		kuaican = (TextView) findViewById(R.id.kuaican);
		haixian = (TextView) findViewById(R.id.haixian);
		mianguan = (TextView) findViewById(R.id.mianguan);

		// 娱乐项
		cinema = (TextView) findViewById(R.id.cinema);
		ktv = (TextView) findViewById(R.id.ktv);
		bar = (TextView) findViewById(R.id.bar);
		caffea = (TextView) findViewById(R.id.caffea);
		internet_bar = (TextView) findViewById(R.id.internet_bar);
		sight_spot = (TextView) findViewById(R.id.sight_spot);
		beauty = (TextView) findViewById(R.id.beauty);
		
		//购物
		supermarket = (TextView) findViewById(R.id.supermarket);
		drugstore = (TextView) findViewById(R.id.drugstore);
		atm = (TextView) findViewById(R.id.atm);
		bank = (TextView) findViewById(R.id.bank);
		hospital = (TextView) findViewById(R.id.hospital);
		wc = (TextView) findViewById(R.id.wc);
		market = (TextView) findViewById(R.id.market);

		// 生活服务
		bus_station = (TextView) findViewById(R.id.bus_station);
		train_station = (TextView) findViewById(R.id.train_station);
		motor_station = (TextView) findViewById(R.id.motor_station);
		sale_tickets = (TextView) findViewById(R.id.sale_tickets);
		
		//添加监听
		backTv.setOnClickListener(this);
		huoguo.setOnClickListener(this);
		chuancai.setOnClickListener(this);
		xican.setOnClickListener(this);
		kfc.setOnClickListener(this);
		kuaican.setOnClickListener(this);
		haixian.setOnClickListener(this);
		mianguan.setOnClickListener(this);
		
		cinema.setOnClickListener(this);
		ktv.setOnClickListener(this);
		bar.setOnClickListener(this);
		caffea.setOnClickListener(this);
		internet_bar.setOnClickListener(this);
		sight_spot.setOnClickListener(this);
		beauty.setOnClickListener(this);
		
		supermarket.setOnClickListener(this);
		drugstore.setOnClickListener(this);
		atm.setOnClickListener(this);
		bank.setOnClickListener(this);
		hospital.setOnClickListener(this);
		market.setOnClickListener(this);
		
		bus_station.setOnClickListener(this);
		train_station.setOnClickListener(this);
		motor_station.setOnClickListener(this);
		sale_tickets.setOnClickListener(this);
		wc.setOnClickListener(this);
		
		//搜索监听
		mSearch = new MKSearch();
		// Only onGetPoiResult does any work; the other search callbacks are left empty because
		// only nearby POI searches are started here.
		mSearch.init(mBMapMan, new MKSearchListener() {
			
			@Override
			public void onGetWalkingRouteResult(MKWalkingRouteResult arg0, int arg1) {
				
			}
			
			@Override
			public void onGetTransitRouteResult(MKTransitRouteResult arg0, int arg1) {
				
			}
			
			@Override
			public void onGetSuggestionResult(MKSuggestionResult arg0, int arg1) {
				
			}
			
			@Override
			public void onGetShareUrlResult(MKShareUrlResult arg0, int arg1, int arg2) {
				
			}
			
			@Override
			public void onGetPoiResult(MKPoiResult res, int arg1, int error) {
				// 隐藏提示框
				if (loadingDialog != null) {
					loadingDialog.dismiss();
					loadingDialog = null;
				}
				// A zero error code with a non-null result counts as success; any other
				// combination, including an empty search, shows the "sorry, no result found" toast
				// and keeps this screen open.
				if (error == 0 && res != null) {
					// 成功
					AroundActivity1.tmpPois = res.getAllPoi();
					Intent intent = new Intent(SearchOthersActivity1.this,
							AroundActivity1.class);
					intent.putExtra("key_word", keyWord);
					startActivity(intent);
					// Finishing removes this screen from the back stack, so the results screen
					// replaces it.
					finish();
					overridePendingTransition(R.anim.right_in, R.anim.right_out);
				} else {
					Toast toast = Toast.makeText(SearchOthersActivity1.this, "抱歉，未找到结果",
							Toast.LENGTH_SHORT);
					toast.setGravity(Gravity.CENTER, 0, 0);
					toast.show();
				}
			}
			
			@Override
			public void onGetPoiDetailSearchResult(int arg0, int arg1) {
				
			}
			
			@Override
			public void onGetDrivingRouteResult(MKDrivingRouteResult arg0, int arg1) {
				
			}
			
			@Override
			public void onGetBusDetailResult(MKBusLineResult arg0, int arg1) {
				
			}
			
			@Override
			public void onGetAddrResult(MKAddrInfo arg0, int arg1) {
				
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// The back label starts a new AroundActivity1 and finishes this one, the same path as the
		// hardware back key in onKeyDown.
		case R.id.search_others_back:
			Intent intent = new Intent(SearchOthersActivity1.this,
					AroundActivity1.class);
			startActivity(intent);
			finish();
			overridePendingTransition(R.anim.right_in, R.anim.right_out);
			break;
		case R.id.bt_search:
			// Trimming makes whitespace-only input count as empty, so "   " shows the "please
			// enter a keyword" toast instead of searching.
			keyWord = etSearch.getText().toString().trim();
			Log.i("RCC_DEBUG", "search: " + keyWord);
			if (keyWord == null || keyWord.equals("")) {
				Toast toast = Toast.makeText(this, "请输入关键字",
						Toast.LENGTH_SHORT);
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();
			} else {
				getData(keyWord);
			}
			break;
		// Each category's search term is the label's displayed text, so changing a label in the
		// layout or strings changes what is searched.
		case R.id.huoguo:
			keyWord = huoguo.getText().toString();
			getData(keyWord);
			break;
		case R.id.chuancai:
			keyWord = chuancai.getText().toString();
			getData(keyWord);
			break;
		case R.id.xican:
			keyWord = xican.getText().toString();
			getData(keyWord);
			break;
		case R.id.kfc:
			keyWord = kfc.getText().toString();
			getData(keyWord);
			break;
		case R.id.kuaican:
			keyWord = kuaican.getText().toString();
			getData(keyWord);
			break;
		case R.id.haixian:
			keyWord = haixian.getText().toString();
			getData(keyWord);
			break;
		case R.id.mianguan:
			keyWord = mianguan.getText().toString();
			getData(keyWord);
			break;
		case R.id.cinema:
			keyWord = cinema.getText().toString();
			getData(keyWord);
			break;
		case R.id.ktv:
			keyWord = ktv.getText().toString();
			getData(keyWord);
			break;
		case R.id.bar:
			keyWord = bar.getText().toString();
			getData(keyWord);
			break;
		case R.id.caffea:
			keyWord = caffea.getText().toString();
			getData(keyWord);
			break;
		case R.id.internet_bar:
			keyWord = internet_bar.getText().toString();
			getData(keyWord);
			break;
		case R.id.sight_spot:
			keyWord = sight_spot.getText().toString();
			getData(keyWord);
			break;
		case R.id.beauty:
			keyWord = beauty.getText().toString();
			getData(keyWord);
			break;
		case R.id.supermarket:
			keyWord = supermarket.getText().toString();
			getData(keyWord);
			break;
		case R.id.drugstore:
			keyWord = drugstore.getText().toString();
			getData(keyWord);
			break;
		case R.id.atm:
			keyWord = atm.getText().toString();
			getData(keyWord);
			break;
		case R.id.bank:
			keyWord = bank.getText().toString();
			getData(keyWord);
			break;
		case R.id.hospital:
			keyWord = hospital.getText().toString();
			getData(keyWord);
			break;
		case R.id.wc:
			keyWord = wc.getText().toString();
			getData(keyWord);
			break;
		case R.id.market:
			keyWord = market.getText().toString();
			getData(keyWord);
			break;
		case R.id.bus_station:
			keyWord = bus_station.getText().toString();
			getData(keyWord);
			break;
		case R.id.train_station:
			keyWord = train_station.getText().toString();
			getData(keyWord);
			break;
		case R.id.motor_station:
			keyWord = motor_station.getText().toString();
			getData(keyWord);
			break;
		case R.id.sale_tickets:
			keyWord = sale_tickets.getText().toString();
			getData(keyWord);
			break;
		default:
			break;
		}
	}

	private void getData(String key) {
		// The dialog is cancelable, so the back key can close it; the search itself keeps running
		// and its callback may still open AroundActivity1.
		loadingDialog = new LoadingDialog().createLoadingDialog(
				SearchOthersActivity1.this, "");
		loadingDialog.setCancelable(true);
		loadingDialog.show();
		Log.i("RCC_DEBUG", "key: " + key +" "+radius);
		// 查询网络
		mSearch.poiSearchNearBy(key, new GeoPoint((int) (locationLat * 1E6),(int) (locationLon * 1E6)), radius);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back returns to AroundActivity1 by starting it explicitly rather than relying on the
		// back stack.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Intent intent = new Intent(SearchOthersActivity1.this,
					AroundActivity1.class);
			startActivity(intent);
			finish();
			overridePendingTransition(R.anim.right_in, R.anim.right_out);
		}
		return super.onKeyDown(keyCode, event);
	}
}
