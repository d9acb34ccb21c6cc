/*
 * Replays one recorded GPS track on a Baidu map: it draws the whole route as a red line and moves
 * a car marker along it. The points arrive through the static autoGpsInfos, which onCreate takes
 * and clears, then turns into GeoPoints. The play button starts a Timer whose ticks are posted to
 * the main-thread handler. Each tick advances index and updates the marker, the seek bar, the
 * speed and the time. When the last point is reached the timer stops, and the next press restarts
 * from the first point. The map view's lifecycle calls are passed on from the activity.
 */
package com.landetia.rcc.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.baidu.mapapi.BMapManager;
import com.baidu.mapapi.map.Geometry;
import com.baidu.mapapi.map.Graphic;
import com.baidu.mapapi.map.GraphicsOverlay;
import com.baidu.mapapi.map.ItemizedOverlay;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.OverlayItem;
import com.baidu.mapapi.map.Symbol;
import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.landetia.rcc.R;
import com.landetia.rcc.RccApplication;
import com.landetia.rcc.pojo.AutoGpsInfo;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 历史轨迹回访地图界面
 * 
 */
public class HistoryActivity extends Activity{

	/**
	 * Static handoff set by the launching screen; onCreate nulls it after reading so a later
	 * launch cannot reuse an old track.
	 */
	public static ArrayList<AutoGpsInfo> autoGpsInfos = null;
	private SeekBar seekBar;
	private TextView tvSpeed;
	private TextView tvDate;
	private TextView tvTime;
	private String playbackDate;
	private int playbackSpeed;
	private ImageView ivPlay;
	/**
	 * Index of the point shown last; the handler increments it before use, so the first tick after
	 * launch shows point 1.
	 */
	private int index = 0;
	protected Timer playTimer;
	protected boolean isPlayComplete = false;
	protected boolean isPlay = false;
	protected Thread playbackThread;
	private ArrayList<AutoGpsInfo> gpsInfos;
	private GeoPoint[] linePoints;
	private MapView mapView;
	private CarOverlay carOverlay;
	private OverlayItem item;
	/**
	 * Pixel margin from each map edge; when the marker enters this band, the map re-centres.
	 */
	private int scope = 200;
	private BMapManager mBMapMan;
	private TextView tvBackhome;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
				WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		RccApplication app = RccApplication.getInstance();
		// The map manager is created and initialised once and kept on the application object, so
		// later screens reuse it.
		if (app.mBMapManager == null) {
			app.mBMapManager = new BMapManager(this);
			app.mBMapManager.init("YOUR_BAIDU_MAP_KEY",
					new RccApplication.MyGeneralListener());
		}
		mBMapMan = app.mBMapManager;
		setContentView(R.layout.history);
		Intent intent = getIntent();
		if (intent != null) {
			Bundle bundle = intent.getExtras();
			playbackDate = bundle.getString("playback_date");
			playbackSpeed = bundle.getInt("playback_speed");
		}
		if (autoGpsInfos != null) {
			gpsInfos = autoGpsInfos;
			autoGpsInfos = null;
			linePoints = new GeoPoint[gpsInfos.size()];
			for (int i = 0; i < gpsInfos.size(); i++) {
				// GeoPoint takes latitude then longitude in millionths of a degree, so getY is the
				// latitude; for example, 39.9 becomes 39900000.
				linePoints[i] = new GeoPoint((int) (gpsInfos.get(i).getY() * 1E6),
						(int) (gpsInfos.get(i).getX() * 1E6));
			}
		}
		initSetup();
	}

	private void initSetup() {
		ivPlay = (ImageView) findViewById(R.id.ivPlay);
		seekBar = (SeekBar) findViewById(R.id.seekBar1);
		tvSpeed = (TextView) findViewById(R.id.tvSpeed);
		tvDate = (TextView) findViewById(R.id.tvDate_Info_History);
		tvTime = (TextView) findViewById(R.id.tvTime_History);
		tvBackhome=(TextView) findViewById(R.id.back_home);
		if (playbackDate != null) {
			tvDate.setText(playbackDate);
		}
		seekBar.setEnabled(false);
		tvBackhome.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				v.setClickable(false);
				Intent intent=new Intent(HistoryActivity.this, SecurityActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
				startActivity(intent);
				finish();
				overridePendingTransition(R.anim.right_in, R.anim.right_out);
			}
		});
		ivPlay.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (isPlayComplete) {
					// Set to -1 so the next tick's increment shows point 0 again.
					index = -1;
					isPlayComplete = false;
				}
				isPlay = !isPlay ? true : false;
				if (isPlay) {
					((ImageView) v).setImageResource(R.drawable.play_pause_normal);
					playTimer = new Timer();
					// The TimerTask runs on the Timer's own thread, so it only posts a message and
					// leaves UI work to the handler. The first tick comes at once, and
					// playbackSpeed is the period in milliseconds, which Timer requires to be
					// positive.
					playTimer.schedule(new TimerTask() {

						@Override
						public void run() {
							Message msg = handler.obtainMessage();
							msg.what = 2;
							handler.sendMessage(msg);
						}
					}, 0, playbackSpeed);
				} else {
					((ImageView) v).setImageResource(R.drawable.play_play_normal);
					if (playTimer != null)
						playTimer.cancel();
				}
			}
		});

		mapView = (MapView) findViewById(R.id.bmapView_History);

		// With no points there is nothing to play, so the activity closes before the map overlays
		// are set up.
		if (linePoints == null || linePoints.length == 0) {
			finish();
			return;
		}

		mapView.getController().setCenter(linePoints[0]);
		mapView.getController().setZoom(13);
		mapView.getController().enableClick(true);
		mapView.setBuiltInZoomControls(false);

		GraphicsOverlay mGraphicsOverlay1 = new GraphicsOverlay(mapView);
		mapView.getOverlays().add(mGraphicsOverlay1);

		mGraphicsOverlay1.setData(drawLine());

		carOverlay = new CarOverlay(getResources()
				.getDrawable(R.drawable.mylocation), mapView);
		// A single marker item, created at the start of the route, is moved on every tick rather
		// than being replaced.
		item = new OverlayItem(linePoints[0], " ", " ");
		carOverlay.addItem(item);
		mapView.getOverlays().add(carOverlay);

		mapView.refresh();

	}

	/**
	 * Created on the main thread, so handleMessage runs there and may update the views.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 2:
				if (playTimer != null && linePoints != null
						&& linePoints.length > 0) {
					index++;
					seekBar
							.setProgress(linePoints.length > 1 ? index * 100 / (linePoints.length - 1) : 100);
					// Running past the end pins index to the last point, stops the timer and
					// resets the play button, so the last point is shown once more.
					if (index >= linePoints.length) {
						index = linePoints.length - 1;
						playTimer.cancel();
						ivPlay.setImageResource(R.drawable.play_play_normal);
						isPlay = false;
						isPlayComplete = true;
					}

					tvSpeed.setText(gpsInfos.get(index).getSpeed() + "km/h");
					// The timestamp is in seconds and Date needs milliseconds.
					long createAt = gpsInfos.get(index).getCreateAt() * 1000L;
					SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
					tvTime.setText(sdf.format(new Date(createAt)));
					item.setGeoPoint(linePoints[index]);

					carOverlay.updateItem(item);

					mapView.refresh();
					// Re-center only when the car nears the edge of the map
					Point pt = new Point();
					mapView.getProjection().toPixels(linePoints[index], pt);
					// For example, on a map 1080 pixels wide, a marker at x = 950 is past 1080 -
					// 200 = 880, so the map animates to it.
					if (!(pt.x < mapView.getWidth() - scope && pt.x > scope
							&& pt.y < mapView.getHeight() - scope
							&& pt.y > scope)) {
						mapView.getController().animateTo(linePoints[index]);
					}
				}
				else{
					Log.i("RCC_DEBUG", "history handler");
				}
				break;

			default:
				break;
			}
		}
	};

	@Override
	protected void onResume() {
		mapView.onResume();
		super.onResume();
	}

	@Override
	protected void onPause() {
		mapView.onPause();
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		// Cancelling the timer stops tick messages from reaching a destroyed map.
		if (playTimer != null) {
			playTimer.cancel();
		}
		mapView.destroy();
		super.onDestroy();
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		mapView.onRestoreInstanceState(savedInstanceState);
		super.onRestoreInstanceState(savedInstanceState);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		mapView.onSaveInstanceState(outState);
		super.onSaveInstanceState(outState);
	}

	/**
	 * Builds one polyline through every point, opaque red and 5 wide.
	 */
	public Graphic drawLine() {
		Geometry lineGeometry = new Geometry();

		// 设置坐标

		lineGeometry.setPolyLine(linePoints);

		// 设定样式

		Symbol lineSymbol = new Symbol();

		Symbol.Color lineColor = lineSymbol.new Color();
		lineColor.red = 255;
		lineColor.green = 0;
		lineColor.blue = 0;
		lineColor.alpha = 255;

		lineSymbol.setLineSymbol(lineColor, 5);
		// 生成Graphic对象

		Graphic lineGraphic = new Graphic(lineGeometry, lineSymbol);

		return lineGraphic;
	}

	/**
	 * Holds the single moving car marker, drawn with the given drawable.
	 */
	class CarOverlay extends ItemizedOverlay {
		public CarOverlay(Drawable marker, MapView mapView) {
			super(marker, mapView);
		}
	}

}
