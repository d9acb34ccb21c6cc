/*
 * Tracks a vehicle on a Baidu map. A one-second Timer posts ticks to a Handler that counts down
 * from 30 and calls apiManager.gpsTrack at the start of each cycle. onSuccess then moves the car
 * overlay, reverse-geocodes the point for the popup and extends a red track line. A LocationClient
 * separately feeds the phone's position into a second overlay. The shared flags detectCar and
 * isLocationClientStop pause polling when the user centers on themselves or when the fragment is
 * saved or destroyed.
 */
package com.landetia.rcc.ui.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.BMapManager;
import com.baidu.mapapi.map.Geometry;
import com.baidu.mapapi.map.Graphic;
import com.baidu.mapapi.map.GraphicsOverlay;
import com.baidu.mapapi.map.LocationData;
import com.baidu.mapapi.map.MKMapViewListener;
import com.baidu.mapapi.map.MapController;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MyLocationOverlay;
import com.baidu.mapapi.map.PopupOverlay;
import com.baidu.mapapi.map.Symbol;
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
import com.landetia.rcc.api.ApiException;
import com.landetia.rcc.api.IApiListener;
import com.landetia.rcc.pojo.AutoGpsInfo;
import com.landetia.util.BMapUtil;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.Timer;
import java.util.TimerTask;

public class TrackFragment extends Fragment implements View.OnClickListener, IApiListener{
	private BMapManager mBMapMan = null;//地图引擎管理类
	private MapView mMapView = null;//地图View
	private LocationClient mLocClient = null;//定位SDK的核心类
	private LocationData locData = null;//定位数据
	private LocationData carLocData=null;//车辆位置数据
	MyLocationOverlay myLocationOverlay=null;//自定义定位图层
	MyLocationOverlay carLocationOverlay=null;//自定义定位图层
	private MyLocationListenner myListener = new MyLocationListenner();//定位监听器
	/**
	 * Polling and the car popup happen only while this is true; the people button sets it false
	 * and the car button sets it back to true.
	 */
	protected boolean detectCar=true;//显示车辆当前位置
	private TextView tvRate;//刷新频率
	private TextView tvDate;//上报时间
	private ImageView imagePeople;//显示个人当前位置
	private ImageView imageCar;//显示车辆当前位置
	private TextView backHome;//返回首页
	private View trackView;
	private MapController mMapController;
	/**
	 * Starts false and is only ever cleared, so recentering on the phone depends on isRequest.
	 */
	private boolean isFirstLoc=false;//是否是第一次定位
	private boolean isRequest=false;//是否请求定位
	/**
	 * Countdown shown in tvRate; a request goes out whenever it equals REFRESH_TIME, so one
	 * request is sent per 30 ticks.
	 */
	protected int sec=30;//每30秒刷新
	private static final int REFRESH_TIME=30;//刷新的位置时间
	private MKMapViewListener mMapListener;
	private MKSearch mSearch;//搜索模块
	private AutoGpsInfo gpsinfo;
	private TextView carName,carState,carAddress;
	/**
	 * Every car fix received so far, in arrival order; drawLine turns the whole list into one
	 * polyline.
	 */
	private ArrayList<GeoPoint> pointList=new ArrayList<GeoPoint>();
	private PopupOverlay popupOverlay;//弹出窗口
	private Timer timer;
	
	/**
	 * Bound to the looper of the thread that builds the fragment, so the Timer's background ticks
	 * can touch views here. Trace: after a resume sec is 30, so the first tick shows 30 and sends
	 * a request, and later ticks show 29 down to 1. After 1 is shown, sec drops to 0 and is reset
	 * to 30, so the next tick requests again.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 3:
				if(detectCar&&isLocationClientStop==false){
					tvRate.setText(sec+"");
					if(sec==REFRESH_TIME){
						Log.i("RCC_DEBUG", "get track");
						BaseActivity.apiManager.gpsTrack(null, TrackFragment.this);
					}
					sec--;
					if(sec<=0){
						sec=REFRESH_TIME;
					}
				}
				break;
			default:
				break;
			}
		}
	};

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		RccApplication app = RccApplication.getInstance();
        // The map manager is kept on the application object, so it is created and initialized only
        // once.
        if (app.mBMapManager == null) {
            app.mBMapManager = new BMapManager(getActivity());
            /**
             * 如果BMapManager没有初始化则初始化BMapManager
             */
            app.mBMapManager.init("YOUR_BAIDU_MAP_KEY",new RccApplication.MyGeneralListener());
        }
        mBMapMan = app.mBMapManager;
        //根据屏幕大小加载界面
        DisplayMetrics outMetrics = new DisplayMetrics();
		getActivity().getWindowManager().getDefaultDisplay().getMetrics(outMetrics);
		// Both branches inflate the same track layout; the 540x960 and 720x1280 case only adds a
		// log line.
		if(540==outMetrics.widthPixels&&960==outMetrics.heightPixels
				||720==outMetrics.widthPixels&&1280==outMetrics.heightPixels){
			trackView = inflater.inflate(R.layout.track, container, false);
			Log.i("RCC_DEBUG", "track 1280");
		}else{
			trackView = inflater.inflate(R.layout.track, container, false);
		}
		// The order matters: initSetup finds mMapView and builds the mMapListener that initMap
		// registers, createPaopao needs mMapView for the popup overlay, and the search listener
		// writes to views that createPaopao creates.
		initSetup(trackView);
		initMap();
		createPaopao();
		initSearch();
		return trackView;
	}

	/**
	 * 初始化地图
	 */
	private void initMap() {
		// Registers the map listener and sets zoom 14, then starts the location client with 5 s
		// intervals in bd09ll coordinates. Each of the two overlays wraps its own LocationData,
		// which later callbacks change and pass back with setData.
		mMapView.regMapViewListener(mBMapMan, mMapListener);//初始化地图MapView,设置监听器
		mMapController = mMapView.getController();
		mMapView.getController().setZoom(14);//设置地图缩放比例
        mMapView.getController().enableClick(true);
        mMapView.setBuiltInZoomControls(false);
		mLocClient = new LocationClient(getActivity());
		locData = new LocationData();
		carLocData=new LocationData();
		mLocClient.registerLocationListener(myListener);//为LocationClient注册监听器
		//设置默认参数
		LocationClientOption option = new LocationClientOption();
		option.setOpenGps(true);//打开gps
		option.setCoorType("bd09ll");//设置坐标类型
		option.setScanSpan(5000);//设置定位初始间隔
		mLocClient.setLocOption(option);
		mLocClient.start();//开启图层定位
		myLocationOverlay=new MyLocationOverlay(mMapView);
		carLocationOverlay=new MyLocationOverlay(mMapView);
		myLocationOverlay.setData(locData);
		carLocationOverlay.setData(carLocData);
		mMapView.getOverlays().add(myLocationOverlay);
		mMapView.getOverlays().add(carLocationOverlay);
		myLocationOverlay.enableCompass();
		carLocationOverlay.enableCompass();
		mMapView.refresh();
	}

	/**
	 * 初始化view的一些设置
	 * @param trackView
	 */
	private void initSetup(View trackView) {
		mMapView = (MapView) trackView.findViewById(R.id.bmapView);
		tvRate = (TextView) trackView.findViewById(R.id.tvRate_Info_Track);
		tvDate = (TextView) trackView.findViewById(R.id.tvDate_Info_Track);
		imagePeople = (ImageView) trackView.findViewById(R.id.location_people);
		imageCar = (ImageView) trackView.findViewById(R.id.location_car);
		backHome =(TextView)trackView.findViewById(R.id.back_home);
		imagePeople.setOnClickListener(this);
		imageCar.setOnClickListener(this);
		backHome.setOnClickListener(this);
		// Only POI taps do anything: they toast the POI name and pan the map to it.
		mMapListener = new MKMapViewListener() {
			
			@Override
			public void onMapMoveFinish() {
			}
			
			@Override
			public void onGetCurrentMap(Bitmap arg0) {
			}
			
			@Override
			public void onClickMapPoi(MapPoi mapPoiInfo) {
				if(mapPoiInfo!=null){
					String title=mapPoiInfo.strText;
					Toast.makeText(getActivity(), title, Toast.LENGTH_SHORT).show();
					mMapController.animateTo(mapPoiInfo.geoPt);
				}
			}
			
			@Override
			public void onMapLoadFinish() {
			}
			
			@Override
			public void onMapAnimationFinish() {
			}
		};
	}

	/**
	 * 初始化搜索
	 */
	private void initSearch() {
		mSearch=new MKSearch();
		mSearch.init(mBMapMan, new MKSearchListener(){

			@Override
			public void onGetAddrResult(MKAddrInfo res, int error) {
				// Results that arrive after the fragment was saved or destroyed are dropped, so no
				// toast or view update happens once it has stopped.
				if (isLocationClientStop) {
					return;
				}
				if (error != 0) {
					String str = String.format(getString(R.string.track_err), error);
					Toast.makeText(getActivity(), str, Toast.LENGTH_LONG).show();
					return;
				}
				if(res.type==1){//逆地址解析结果
					String strInfo=res.strAddr;
					carAddress.setText(strInfo);
					Log.i("RCC_DEBUG", "addr:"+strInfo);
					// The popup is drawn from a bitmap snapshot of viewCache taken after
					// carAddress is set, so the snapshot includes the new address; it appears only
					// while tracking the car.
					if(detectCar){
						popupOverlay.showPopup(BMapUtil.getBitmapFromView(viewCache),res.geoPt,8);
					}
				}
				
			}
			@Override
			public void onGetPoiDetailSearchResult(int arg0, int arg1) {
			}
			@Override
			public void onGetBusDetailResult(MKBusLineResult arg0, int arg1) {
			}
			@Override
			public void onGetDrivingRouteResult(MKDrivingRouteResult arg0,
					int arg1) {
			}
			@Override
			public void onGetPoiResult(MKPoiResult arg0, int arg1, int arg2) {
			}
			@Override
			public void onGetSuggestionResult(MKSuggestionResult arg0, int arg1) {
			}
			@Override
			public void onGetTransitRouteResult(MKTransitRouteResult arg0,
					int arg1) {
			}
			@Override
			public void onGetWalkingRouteResult(MKWalkingRouteResult arg0,
					int arg1) {
			}
			@Override
			public void onGetShareUrlResult(MKShareUrlResult arg0, int arg1,
					int arg2) {
			}
		});
	}
	
	private View viewCache = null;
	/**
	 * 自定义弹出窗口
	 */
	private void createPaopao(){
		// viewCache is never attached to a window; onSuccess and the geocoder fill its text views,
		// and it is then rendered to a bitmap for the popup.
		viewCache = LayoutInflater.from(getActivity()).inflate(R.layout.popview, null);
		carName=(TextView) viewCache.findViewById(R.id.car_name);
		carState=(TextView) viewCache.findViewById(R.id.car_state);
		carAddress=(TextView) viewCache.findViewById(R.id.car_address);
		popupOverlay=new PopupOverlay(mMapView, null);
	}
	
	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Marking the fragment as stopped keeps timer ticks, location fixes and API callbacks from
		// touching the UI once state is saved; onResume clears the flag.
		isLocationClientStop=true;
		mMapView.onSaveInstanceState(outState);
		Log.i("RCC_DEBUG", "track onSaveInstanceState");
	}
	
	private boolean isLocationClientStop = false;
	@Override
	public void onDestroy() {
		Log.i("RCC_DEBUG", "track destroy");
		// Teardown runs in this order: popup, timer, stop flag, location client and then the map
		// view, all before the superclass call.
		popupOverlay.hidePop();//销毁前取消paopaoView
		if(timer!=null){
			timer.cancel();//销毁前取消计时器
			timer=null;
		}
		isLocationClientStop=true;
		if (mLocClient != null) {
			mLocClient.stop();
		}
		mMapView.destroy();
		super.onDestroy();
	}

	@Override
	public void onPause() {
		Log.i("RCC_DEBUG", "track pause");
		popupOverlay.hidePop();
		timer.cancel();
		mMapView.onPause();
		super.onPause();
	}

	@Override
	public void onResume() {
		Log.i("RCC_DEBUG", "track resume");
		isLocationClientStop=false;
		mMapView.onResume();
		// Resetting sec to REFRESH_TIME makes the first tick after resuming send a request right
		// away.
		sec=REFRESH_TIME;
		refresh();//刷新车辆位置
		super.onResume();
	}
	
	/**
	 * 定时刷新
	 */
	private void refresh(){
		// Any existing timer is cancelled first, so repeated calls do not leave two timers
		// ticking.
		if(timer!=null){
			timer.cancel();
			timer=null;
		}
		timer=new Timer();
		// The first tick runs at 0 ms and then every 1000 ms; the task only posts what=3 to the
		// handler, which keeps UI work off the timer thread.
		timer.schedule(new TimerTask() {
			@Override
			public void run() {
				Message message = handler.obtainMessage();
				message.what = 3;
				message.sendToTarget();
			}
		}, 0, 1000);
	}

	
	/**
	 * 监听定位事件
	 */
	public class MyLocationListenner implements BDLocationListener {
		@Override
		public void onReceivePoi(BDLocation poiLocation) {
		}

		@Override
		public void onReceiveLocation(BDLocation location) {
			if (location == null||isLocationClientStop) {
				return;
			}	
			// Copies the fix into locData and redraws. The map is recentered only when a manual
			// request is pending (or isFirstLoc is set), and isRequest is then cleared so that
			// later periodic fixes leave the view alone.
			locData.latitude = location.getLatitude();
			locData.longitude = location.getLongitude();
			locData.accuracy = location.getRadius();
			locData.direction = location.getDerect();
			//刷新地图图层
			myLocationOverlay.setData(locData);  
			mMapView.refresh();
			if(isRequest||isFirstLoc){//手动定位请求或初次定位
				// Degrees become integer microdegrees for GeoPoint: 39.9 becomes 39900000.
				mMapController.animateTo(new GeoPoint((int)(locData.latitude*1e6),
						(int)(locData.longitude*1e6)));
				isRequest=false;
			}
			isFirstLoc = false;
		}
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.location_people://手动定位
			if (mLocClient != null) {
				// Stops car polling and car popups, and asks for one immediate fix that
				// onReceiveLocation will center on.
				detectCar=false;
				isRequest=true;
				mLocClient.requestLocation();
			}
			break;
		case R.id.location_car://定位车辆，获取gps数据
			// Requests the car fix at once instead of waiting for the countdown, then resumes
			// polling.
			BaseActivity.apiManager.gpsTrack(null, this);//返回成功时更新车辆显示信息
			detectCar=true;
			break;
		case R.id.back_home:
			Intent intent =new Intent(getActivity(), HomeActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
			// Leaving finishes the host activity with the right-slide exit animation.
			getActivity().finish();
		    getActivity().overridePendingTransition(R.anim.right_in,R.anim.right_out);
			break;
		default:
			break;
		}
	}
	
	@Override
	public void onSuccess(Map tags, Object response) {
		gpsinfo=(AutoGpsInfo)response;
		// The response is ignored when it is empty or the fragment has stopped, so a late response
		// cannot move the overlay.
		if (gpsinfo==null||isLocationClientStop) {
			Log.i("RCC_DEBUG", "null gps: "+isLocationClientStop);
			return;
		}	
		// The API's Y value is used as latitude and its X value as longitude.
		carLocData.latitude = gpsinfo.getY();
		carLocData.longitude = gpsinfo.getX();
		carLocData.accuracy = 80;//固定精度
		carLocData.direction =gpsinfo.getDirection();
		Log.i("RCC_DEBUG", "y,x: "+locData.latitude+","+locData.longitude+" "+locData.direction);
		//刷新地图车辆图层
		carLocationOverlay.setData(carLocData); 
		mMapView.refresh();
		//根据地理坐标点获取地址信息(逆地址获取)
		GeoPoint geoPoint=new GeoPoint((int)(carLocData.latitude*1e6) , (int)(carLocData.longitude*1e6));
		// The reverse geocode is asynchronous: its result arrives in onGetAddrResult, which sets
		// carAddress and shows the popup at this point.
		mSearch.reverseGeocode(geoPoint);
		mMapController.animateTo(geoPoint);
		carState.setText(gpsinfo.getSpeed()+"Km/h");
		carName.setText(LoginActivity.loginUserName);
		long createAt=gpsinfo.getCreateAt();
		// createAt is in seconds and Date expects milliseconds, so 1500 becomes 1500000; the text
		// is then formatted in GMT as yyyy/MM/dd HH:mm.
		long time=createAt*1000L;
		String format = "yyyy/MM/dd HH:mm";
		DateFormat formater=new SimpleDateFormat(format, Locale.CHINA);
		formater.setTimeZone(TimeZone.getTimeZone("GMT"));
		String date= formater.format(new Date(time));
		Log.i("RCC_DEBUG", "date:"+date+" "+createAt);
		tvDate.setText(date);
		// The first fix only seeds the list, since a line needs two points; from the second fix
		// on, each new point triggers a redraw of the whole track.
		if(pointList.size()>0){
			if(pointList.get(pointList.size()-1)!=geoPoint){
				pointList.add(geoPoint);
				drawTrack();
			}
		}else{
			pointList.add(geoPoint);
		}
	}

	/**
	 * 画轨迹
	 */
	private void drawTrack() {
		// Each call adds a new GraphicsOverlay that holds the full polyline, and earlier overlays
		// stay on the map.
		GraphicsOverlay overlay=new GraphicsOverlay(mMapView);
		mMapView.getOverlays().add(overlay);
		overlay.setData(drawLine());
		mMapView.refresh();
	}

	private Graphic drawLine() {
		Geometry lineGeometry = new Geometry();
		// Copies the list into the array form that setPolyLine takes, then styles it as an opaque
		// red line of width 4.
		GeoPoint[] points=new GeoPoint[pointList.size()];
		for(int i=0;i<pointList.size();i++){
			points[i]=pointList.get(i);
		}
		lineGeometry.setPolyLine(points);
        // 设定样式  
        Symbol lineSymbol = new Symbol();  
        // 设置颜色
        Symbol.Color lineColor=lineSymbol.new Color();
        lineColor.red = 255;  
        lineColor.green = 0;  
        lineColor.blue = 0;  
        lineColor.alpha = 255;//透明度
        lineSymbol.setLineSymbol(lineColor, 4);
        //生成Graphic对象 
        Graphic lineGraphic = new Graphic(lineGeometry, lineSymbol);
        return lineGraphic;
	}

	@Override
	public void onFail(Map tags, ApiException exception) {
				
	}
	
	//自定义图层
	public class locationOverlay extends MyLocationOverlay{

		public locationOverlay(MapView mapView) {
			super(mapView);
		
		}
	}
	
    /**
     * Swaps the marker of the phone-location overlay and redraws so the new marker shows at once.
     */
    public void modifyLocationOverlayIcon(Drawable marker) {
    	myLocationOverlay.setMarker(marker);
        mMapView.refresh();
    }
    
}
