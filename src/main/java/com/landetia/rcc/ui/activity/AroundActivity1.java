/*
 * Shows a map centred on the device's location, lets the user pick a nearby category (gas, hotel,
 * parking, or a 4S/other search screen) and draws the matching places as pins with a popup for one
 * selected place. Location fixes arrive about every five seconds through MyLocationListenner and
 * fill locData, which every search and route request uses, so tabs ignore taps until the first
 * fix. Search results come back asynchronously in the MKSearchListener, are cached per category
 * and drawn by loadOverlays. A driving route from the current location to the selected pin can be
 * toggled on and off. Result lists move between this screen and the list screen through static
 * fields (tmpPois here, AroundListActivity1.tmpPoi there).
 */
package com.landetia.rcc.ui.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.BMapManager;
import com.baidu.mapapi.map.ItemizedOverlay;
import com.baidu.mapapi.map.LocationData;
import com.baidu.mapapi.map.MapController;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MyLocationOverlay;
import com.baidu.mapapi.map.OverlayItem;
import com.baidu.mapapi.map.RouteOverlay;
import com.baidu.mapapi.search.MKAddrInfo;
import com.baidu.mapapi.search.MKBusLineResult;
import com.baidu.mapapi.search.MKDrivingRouteResult;
import com.baidu.mapapi.search.MKPlanNode;
import com.baidu.mapapi.search.MKPoiInfo;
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

import java.util.ArrayList;
import java.util.List;

public class AroundActivity1 extends Activity implements View.OnClickListener{
	
	private MapView mMapView;
	private BMapManager mBMapMan;
	private MapController mMapController;
	
	/**
	 * Starting map centre in microdegrees (latitude and longitude each multiplied by one million,
	 * as GeoPoint takes them); the first location fix recentres the map unless the screen opened
	 * to show a route.
	 */
	private GeoPoint point = new GeoPoint(22562747, 113951509);
	private LocationClient mLocClient;
	private LocationData locData;
	private MyLocationListenner myListener = new MyLocationListenner();
	private MyLocationOverlay myLocationOverlay;
	/**
	 * Stays true until the first fix arrives; while true, the category tabs return at once because
	 * locData holds no position to search around.
	 */
	private boolean isFirstLoc = true;//是否首次定位
	/**
	 * Set in onDestroy and onSaveInstanceState, cleared in onResume; while set, location callbacks
	 * and loadOverlays return without touching the map.
	 */
	public  boolean isLocationClientStop;
	
	protected RouteOverlay routeOverlay; 
	
	private ImageView imagePeople,imageWaypoint;
	private TextView backHome,tvList,tvGas,tvHotel,tvPark,tv4s,tvGasIcon,tvHotelIcon,tvParkIcon,tvOtherIcon;
	private LinearLayout lvGas,lvHotel,lvPark,lvOther;//四个标签的点击区域
	
	public OverlayItem  mCurItem;//地图上点击的item
	private View popView;
	private TextView tvOverlayName,tvOverlayAddress;
	
	private MapView.LayoutParams layoutParam;
	
	private MKSearch mSearch;
	private boolean isRequest;// 是否手动触发请求定位
	/**
	 * List whose pins are currently on the map; MyOverlay.onTap indexes into it, so loadOverlays
	 * assigns it right before building the overlay to keep indices aligned.
	 */
	protected ArrayList<MKPoiInfo> allPoi=null;
	private int radius=3000;//单位：米
	
	private boolean isWaypoint=false;//是否显示路线
	private List<TextView> textViews=new ArrayList<TextView>();;
	private String keyword;
	private TextView preTab;//保存上次点击的标签，判断是否是在选择同一个标签
	
	public static final String CAR_4S="4S店";
	public static final String HOTEL="酒店";
	public static final String PARK="停车场";
	public static final String GAS="加油站";
	
	protected static final String ITEM_INDEX = "index";
	public static final String LOCATION_LAT = "location_lan";
	public static final String LOCATION_LON = "location_lon";
	public static final String KEY_WORD="key_word";
	/**
	 * Static hand-off of results from another screen; onCreate consumes it and sets it back to
	 * null so a later launch without new results does not replay it.
	 */
	public static ArrayList<MKPoiInfo> tmpPois = null;
	private ArrayList<MKPoiInfo> gasPois=null,hotelPois=null,parkPois=null,car4sPois=null;//点击过的搜索结果都缓存起来
	
	private Dialog loadingDialog;
	
	/**
	 * True while the 4S/other tab is current; loadGeopois checks it before the keyword, so
	 * incoming results then go to car4sPois whatever the keyword is.
	 */
	public static boolean isOthers=false;
	private int index=0;// 点击标签时，缓存上一次点击ITEM 的下标
	
	public boolean isShowWaypoint=false;//小喇叭界面点击的跳转标志

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Keeps the display awake while the map and location updates run.
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		RccApplication app = RccApplication.getInstance();
        // The map manager is shared through the application object and created once; it must exist
        // before setContentView inflates the MapView and before MKSearch.init uses it.
        if (app.mBMapManager == null) {
            app.mBMapManager = new BMapManager(this);
            /**
             * 如果BMapManager没有初始化则初始化BMapManager
             */
            app.mBMapManager.init("YOUR_BAIDU_MAP_KEY",
                    new RccApplication.MyGeneralListener());
        }
        mBMapMan=app.mBMapManager;
		setContentView(R.layout.around);
		initViews();
			Intent intent= getIntent();
			// Only runs when another screen left results in tmpPois; the tab is restored from the
			// keyword extra and the popup opens at the passed index. Drawing the route waits for
			// the location listener, because locData has no start point yet.
			if(intent!=null&&tmpPois!=null){
				Bundle extras = intent.getExtras();
				keyword=extras.getString(KEY_WORD);
				index=extras.getInt(ITEM_INDEX, 0);
				loadGeopois(tmpPois, index);
				isShowWaypoint=true;
				tmpPois = null;
				tvList.setVisibility(View.VISIBLE);
				//然后在myLocationlistener中开始显示路线
			}
	}
	
	/**
	 * Stores tmp in the cache of the current category, marks that tab and draws the pins with a
	 * popup at index i. Example: isOthers false and keyword HOTEL gives hotelPois = tmp, tvHotel
	 * as preTab, then loadOverlays(hotelPois, i). A keyword matching none of the four constants
	 * stores and draws nothing.
	 */
	private void loadGeopois(ArrayList<MKPoiInfo> tmp,int i){
		if(isOthers){
			car4sPois=tmp;
			preTab=tv4s;
			changeBg(tv4s);
			loadOverlays(car4sPois, i);
			return ;
		}
		if(keyword.equals(GAS)){
			gasPois=tmp;
			preTab=tvGas;
			changeBg(tvGas);
			loadOverlays(gasPois, i);
		}else if(keyword.equals(HOTEL)){
			hotelPois=tmp;
	 		preTab=tvHotel;
			changeBg(tvHotel);
			loadOverlays(hotelPois, i);
		}else if(keyword.equals(PARK)){
			parkPois=tmp;
			preTab=tvPark;
			changeBg(tvPark);
			loadOverlays(parkPois, i);
		}else if(keyword.equals(CAR_4S)){
			car4sPois=tmp;
			preTab=tv4s;
			changeBg(tv4s);
			loadOverlays(car4sPois, i);
		}
	}
	
	private void initViews() {
		mMapView = (MapView) findViewById(R.id.around_bmapView);
		imagePeople = (ImageView) findViewById(R.id.around_location_people);
		imageWaypoint = (ImageView) findViewById(R.id.around_waypoint);
		backHome = (TextView) findViewById(R.id.around_back_home);
		tvList = (TextView) findViewById(R.id.around_list);
		tvGas = (TextView) findViewById(R.id.around_gas);
		tvHotel = (TextView) findViewById(R.id.around_hotel);
		tvPark = (TextView) findViewById(R.id.around_parking);
		tv4s = (TextView) findViewById(R.id.around_other);
		tvGasIcon = (TextView) findViewById(R.id.gas_icon);
		tvHotelIcon = (TextView) findViewById(R.id.hotel_icon);
		tvParkIcon= (TextView) findViewById(R.id.park_icon);
		tvOtherIcon = (TextView) findViewById(R.id.other_icon);
		lvGas=(LinearLayout) findViewById(R.id.gas);
		lvHotel=(LinearLayout) findViewById(R.id.hotel);
		lvPark=(LinearLayout) findViewById(R.id.parking);
		lvOther=(LinearLayout) findViewById(R.id.other);
		textViews.add(tvGas);textViews.add(tvHotel);textViews.add(tvPark);textViews.add(tv4s);
		
		imagePeople.setOnClickListener(this);
		imageWaypoint.setOnClickListener(this);
		backHome.setOnClickListener(this);
		tvList.setOnClickListener(this);
		tvGas.setOnClickListener(this);tvHotel.setOnClickListener(this);tvPark.setOnClickListener(this);tv4s.setOnClickListener(this);
		lvGas.setOnClickListener(this);lvHotel.setOnClickListener(this);lvPark.setOnClickListener(this);lvOther.setOnClickListener(this);
		
		//地图初始化
		popView = LayoutInflater.from(this).inflate(R.layout.around_popview, null);
		tvOverlayName = (TextView) popView.findViewById(R.id.around_name);
		tvOverlayAddress = (TextView) popView.findViewById(R.id.around_address);
		// One MKSearch serves both the nearby POI search and the driving route search; their
		// results arrive in the callbacks below.
		mSearch = new MKSearch();
		mSearch.init(mBMapMan, new MKSearchListener() {
			@Override
			public void onGetWalkingRouteResult(MKWalkingRouteResult arg0, int arg1) {	}
			@Override
			public void onGetTransitRouteResult(MKTransitRouteResult arg0, int arg1) {	}
			@Override
			public void onGetSuggestionResult(MKSuggestionResult arg0, int arg1) {	}
			@Override
			public void onGetPoiResult(MKPoiResult res, int type, int error) {
				// The dialog is dismissed before the result is checked so it also closes when the
				// search fails.
				if(loadingDialog!=null){
					loadingDialog.dismiss();
					loadingDialog=null;
				}
				// An error code of 0 marks success; results are cached under the current category
				// and the popup opens on the first item.
				if (error== 0&&res!=null) {
					allPoi = res.getAllPoi();
					loadGeopois(allPoi, 0);
					Log.i("RCC_DEBUG", "res total: " + allPoi.size());
				   // Animates to the first result that has a point and stops there; results
				   // without coordinates are skipped.
				   if(res.getCurrentNumPois()>0){
						for(MKPoiInfo info:res.getAllPoi()){
							if(info.pt!=null){
								mMapView.getController().animateTo(info.pt);
								return ;
							}
						}
				   }
					
				}else{
					Toast.makeText(AroundActivity1.this, "抱歉，未找到结果", Toast.LENGTH_LONG).show();
				}
			}
			@Override
			public void onGetPoiDetailSearchResult(int arg0, int arg1) {	}
			@Override
			public void onGetDrivingRouteResult(MKDrivingRouteResult result, int arg1) {		
			  // Only the first route of the first plan is drawn; the overlay is kept in
			  // routeOverlay so showWaypoint can remove it when the route is toggled off.
			  if(result!=null&&arg1==0&&result.getNumPlan()>0){
				  routeOverlay = new RouteOverlay(AroundActivity1.this, mMapView);
		         // 此处仅展示一个方案作为示例
		         routeOverlay.setData(result.getPlan(0).getRoute(0));
		         mMapView.getOverlays().add(routeOverlay);
		         mMapView.refresh();
			  }
			}
			@Override
			public void onGetBusDetailResult(MKBusLineResult arg0, int arg1) {	}
			@Override
			public void onGetAddrResult(MKAddrInfo arg0, int arg1) {	}
			@Override
			public void onGetShareUrlResult(MKShareUrlResult arg0, int arg1,
					int arg2) {	}
		});
		mMapController = mMapView.getController();
		mMapView.getController().setZoom(14);
		mMapView.getController().enableClick(true);
		mMapView.setBuiltInZoomControls(false);
		mMapView.getOverlays().clear();
		// 设置起始位置
		mMapView.getController().setCenter(point);
		// 定位初始化
		mLocClient = new LocationClient(this);
		locData = new LocationData();
		mLocClient.registerLocationListener(myListener);
		LocationClientOption option = new LocationClientOption();
		option.setOpenGps(true);// 打开gps
		// Baidu's latitude/longitude coordinate type, the one the map's GeoPoints use.
		option.setCoorType("bd09ll"); // 设置坐标类型
		// Requests a fix every 5000 ms, so onReceiveLocation runs about every five seconds.
		option.setScanSpan(5000);
		mLocClient.setLocOption(option);
		mLocClient.start();
		// 定位图层初始化
		myLocationOverlay = new MyLocationOverlay(mMapView);
		// 设置定位数据
		myLocationOverlay.setData(locData);
		// 添加定位图层
		mMapView.getOverlays().add(myLocationOverlay);
		myLocationOverlay.enableCompass();
		// 修改定位数据后刷新图层生效
		mMapView.refresh();
	}
	
	/**
	 * Marks tv as the current tab. A shown route is flagged off and its icon reset, so the next
	 * waypoint tap starts a new route search. Switching to a different tab resets index to 0,
	 * while re-tapping the same tab keeps it: gas then hotel gives 0, hotel again keeps the last
	 * popup index.
	 */
	private void changeBg(TextView tv){
		if(isWaypoint){
			isWaypoint=!isWaypoint;
			imageWaypoint.setImageResource(R.drawable.waypoint_normal);
		}
		if(preTab!=tv)index=0;
		isOthers = tv==tv4s?true:false;
		for (int i = 0; i <textViews.size(); i++) {
			if(!tv.equals(textViews.get(i)))continue;
			preTab=tv;
		}
	}

	@Override
	public void onClick(View v) {
		Intent intentlist;
		switch (v.getId()) {
		case R.id.around_back_home:
			Intent intentBack = new Intent(AroundActivity1.this, HomeActivity.class);
			intentBack.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
			startActivity(intentBack);
			finish();
			overridePendingTransition(R.anim.right_in, R.anim.right_out);
			break;
		case R.id.around_list://每次发起搜索，保存所有点，跳转到列表页时，添加到临时list中
			// Does nothing until a search or hand-off has filled allPoi; the list screen gets a
			// copy plus the current position and keyword.
			if(allPoi!=null){
				AroundListActivity1.tmpPoi = new ArrayList<MKPoiInfo>();
				AroundListActivity1.tmpPoi.addAll(allPoi);
				intentlist = new Intent(AroundActivity1.this, AroundListActivity1.class);
				intentlist.putExtra(LOCATION_LAT, locData.latitude);
				intentlist.putExtra(LOCATION_LON, locData.longitude);
				intentlist.putExtra(KEY_WORD, keyword);
				startActivity(intentlist);
				finish();
				overridePendingTransition(R.anim.left_in, R.anim.left_out);
			}
			break;
		case R.id.around_waypoint:
			 // Turning the route on needs a selected pin; turning it off is always allowed.
			 if(mCurItem==null&&!isWaypoint){
				 Toast.makeText(AroundActivity1.this, getString(R.string.around_select), Toast.LENGTH_SHORT).show();
				 return ;
			 }
			 showWaypoint();
			break;
		case R.id.around_location_people:
			// Makes the next fix recentre the map even after the first fix.
			isRequest=true;
			mLocClient.requestLocation();
			break;
	
		case R.id.gas:case R.id.around_gas:
			// The cached list is shown if this category was searched before, otherwise a new
			// nearby search runs; index comes from changeBg.
			if(isFirstLoc)return;
			tvGasIcon.setSelected(true);
			tvHotelIcon.setSelected(false);tvParkIcon.setSelected(false);tvOtherIcon.setSelected(false);
			keyword=GAS;
			changeBg(tvGas);
			tvList.setVisibility(View.VISIBLE);
			if(gasPois!=null){
				loadOverlays(gasPois, index);
			}else{
				doinSearch(keyword);
			}
			break;
		case R.id.hotel:case R.id.around_hotel:
			if(isFirstLoc)return;
			tvHotelIcon.setSelected(true);
			tvGasIcon.setSelected(false);tvParkIcon.setSelected(false);tvOtherIcon.setSelected(false);
			keyword=HOTEL;
			changeBg(tvHotel);
			tvList.setVisibility(View.VISIBLE);
			if(hotelPois!=null){
				loadOverlays(hotelPois, index);
			}else{
				doinSearch(keyword);
			}
			break;
		case R.id.parking:case R.id.around_parking:
			if(isFirstLoc)return;
			tvParkIcon.setSelected(true);
			tvGasIcon.setSelected(false);tvHotelIcon.setSelected(false);tvOtherIcon.setSelected(false);
			keyword=PARK;
			changeBg(tvPark);
			tvList.setVisibility(View.VISIBLE);
			if(parkPois!=null){
				loadOverlays(parkPois, index);
			}else{
				doinSearch(keyword);
			}
			break;
		case R.id.other:case R.id.around_other:
			// This tab runs no search itself; it opens SearchOthersActivity1 with the current
			// position and finishes this screen.
			if(isFirstLoc)return;
			tvOtherIcon.setSelected(true);
			tvGasIcon.setSelected(false);tvHotelIcon.setSelected(false);tvParkIcon.setSelected(false);
			changeBg(tv4s);
			Intent intentOthers=new Intent(AroundActivity1.this,SearchOthersActivity1.class);
			intentOthers.putExtra(LOCATION_LAT, locData.latitude);
			intentOthers.putExtra(LOCATION_LON, locData.longitude);
			startActivity(intentOthers);
			finish();
			overridePendingTransition(R.anim.left_in, R.anim.left_out);
			break;
		default:
			break;
		}
	}
	
	/**
	 * Flips the route state. On, it asks for a driving route from locData to the selected pin,
	 * converting degrees to microdegrees: 30.5 times 1E6 gives 30500000, the int cast dropping any
	 * fraction. The result arrives in onGetDrivingRouteResult. Off, it removes the last drawn
	 * routeOverlay.
	 */
	private void showWaypoint(){
		isWaypoint=!isWaypoint;
			if(isWaypoint){
				imageWaypoint.setImageResource(R.drawable.waypoint_selected);
				MKPlanNode start = new MKPlanNode();  
		          start.pt = new GeoPoint((int) (locData.latitude * 1E6), (int) (locData.longitude * 1E6)); 
		          MKPlanNode end = new MKPlanNode();  
		          end.pt = new GeoPoint(mCurItem.getPoint().getLatitudeE6(), mCurItem.getPoint().getLongitudeE6());  
		          mSearch.setDrivingPolicy(0);
		          mSearch.drivingSearch(null, start, null, end); 
				
			}else{
				mMapView.getOverlays().remove(routeOverlay);
				mMapView.refresh();
				imageWaypoint.setImageResource(R.drawable.waypoint_normal);
			}
	}
	
	private void doinSearch(String keyword){
		// The dialog can be cancelled, but the cancel listener does nothing, so the search still
		// finishes and its results are still drawn; onGetPoiResult dismisses it.
		loadingDialog = new LoadingDialog().createLoadingDialog(this, "");
		loadingDialog.setCancelable(true);
	    loadingDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialog) {		
			}
		});
	    loadingDialog.show();
		// Searches within radius, 3000 metres, of the last fix.
		mSearch.poiSearchNearBy(keyword, new GeoPoint((int) (locData.latitude * 1E6), 
				(int) (locData.longitude * 1E6)), radius);
	}
	
	/**
	 * 定位SDK监听函数
	 */
	public class MyLocationListenner implements BDLocationListener {
		@Override
		public void onReceiveLocation(BDLocation location) {
			// Null fixes are ignored, and so are all fixes once the screen has saved its state or
			// been destroyed.
			if (location == null||isLocationClientStop)
				return;
			locData.latitude = location.getLatitude();
			locData.longitude = location.getLongitude();
			locData.accuracy = location.getRadius();
			locData.direction = location.getDerect();
			// 更新定位数据
			myLocationOverlay.setData(locData);
			// 更新图层数据执行刷新后生效
			mMapView.refresh();
			// 是否手动触发请求定位
			if ((isRequest || isFirstLoc) && !isShowWaypoint) {
				mMapController.animateTo(new GeoPoint((int) (locData.latitude * 1e6), 
						(int) (locData.longitude * 1e6)));
				isRequest = false;
			}
			isFirstLoc = false;
			// The deferred route is drawn here, once, because only now does locData hold a start
			// point.
			if(isShowWaypoint&&mCurItem!=null){
				isShowWaypoint=false;
				showWaypoint();//保证定位也加载完成
			}
		}
		@Override
		public void onReceivePoi(BDLocation poiLocation) {
		}
	}
	
	/**
	 * Pins for the current results. Tapping a pin selects it and shows its popup from allPoi at
	 * the same index; tapping elsewhere removes the popup, clears the selection and returns false
	 * so the map still handles the tap.
	 */
	class MyOverlay extends ItemizedOverlay {
		public MyOverlay(Drawable defaultMarker, MapView mapView) {
			super(defaultMarker, mapView);
		}
		@Override
		public boolean onTap(int index) {
			OverlayItem item = getItem(index); 
			mCurItem=item;
			Log.i("RCC_DEBUG", "ontap index: "+index);
			showPaoPao(index,allPoi);
			return true;
		}
		@Override
		public boolean onTap(GeoPoint pt, MapView mMapView) {
			mMapView.removeView(popView);
			mCurItem=null;
			return false;
		}
	}
	
	/**
	 * Records index so tab switches can reopen the same popup, makes mCurItem the place at that
	 * index, fills the popup and anchors it at the place's point. index must be valid for pois;
	 * get throws IndexOutOfBoundsException otherwise, including on an empty list.
	 */
	private void showPaoPao(int index,ArrayList<MKPoiInfo> pois){
		this.index=index;
		mCurItem = new OverlayItem(pois.get(index).pt, "", "");
		tvOverlayName.setText(pois.get(index).name);
		tvOverlayAddress.setText(pois.get(index).address);
		GeoPoint pt = pois.get(index).pt;
		// 更新气泡位置,并移动地图到气泡位置
		layoutParam = new MapView.LayoutParams(MapView.LayoutParams.WRAP_CONTENT,
				MapView.LayoutParams.WRAP_CONTENT, pt, 
				-4, -35, 81);
		mMapView.addView(popView, layoutParam);
		mMapView.getController().setCenter(pt);
	}
	
	/**
	 * Rebuilds the map's overlays from pois and opens the popup at i; returns early while the
	 * screen is stopped.
	 */
	private void loadOverlays(ArrayList<MKPoiInfo> pois,int i){
		Log.i("RCC_DEBUG", "load overlays: " + pois.size()+" "+isLocationClientStop);
		if(isLocationClientStop){
			return ;
		}
		allPoi=pois;
		MyOverlay myOverlay = new MyOverlay(null, mMapView);
		for (int j = 0; j < pois.size(); j++) {
			OverlayItem item = new OverlayItem(pois.get(j).pt, "", "");
			item.setMarker(getResources().getDrawable(R.drawable.pin_red));
			myOverlay.addItem(item);
		}
		// Clearing drops the old pins and any drawn route, so the location overlay must be added
		// back afterwards.
		mMapView.getOverlays().clear();
		mMapView.removeView(popView);
		mMapView.getOverlays().add(myOverlay);
		mMapView.getOverlays().add(myLocationOverlay);
		mMapView.refresh();
		showPaoPao(i,pois);
	}
	
	/**
	 * 系统方法，须继承
	 */
	@Override
	protected void onPause() {
		// MapView has its own pause/resume/destroy calls that follow the activity's lifecycle.
		mMapView.onPause();
		super.onPause();
	}

	/**
	 * 系统方法，须继承
	 */
	@Override
	protected void onResume() {
		Log.i("RCC_DEBUG", "around onResume");
		// Resuming re-enables location handling and overlay loading that onSaveInstanceState or
		// onDestroy turned off.
		isLocationClientStop=false;
		mMapView.onResume();
		super.onResume();
	}

	/**
	 * 系统方法，须继承
	 */
	@Override
	protected void onDestroy() {
		// The flag is set before stopping the client so a late location callback returns early
		// instead of using a destroyed map.
		isLocationClientStop=true;
		if (mLocClient != null){
			mLocClient.stop();
		}
		mMapView.destroy();
		super.onDestroy();
	}
	
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Once state is saved, the map is left alone until onResume clears the flag.
		isLocationClientStop=true;
		mMapView.onSaveInstanceState(outState);
		Log.i("RCC_DEBUG", "around onSaveInstanceState");
	}
	
	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		mMapView.onRestoreInstanceState(savedInstanceState);
		Log.i("RCC_DEBUG", "around onRestoreInstanceState");
	}
	
	@Override
	public boolean onKeyDown(int code, KeyEvent event) {
		// Back goes to HomeActivity without the reorder flag that the on-screen home button uses,
		// then finishes this screen.
		if (code == KeyEvent.KEYCODE_BACK) {
			Intent intentBack = new Intent(this, HomeActivity.class);
			startActivity(intentBack);
			finish();
			overridePendingTransition(R.anim.right_in, R.anim.right_out);
		}
		return super.onKeyDown(code, event);
	}
	
	

}
