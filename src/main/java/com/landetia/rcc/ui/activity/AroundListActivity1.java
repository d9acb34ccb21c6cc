/*
 * Shows a paged list of points of interest near a location passed in the launching Intent,
 * starting from results handed over in the static tmpPoi list. Scrolling to the bottom calls
 * doinSearch, which runs one nearby search and then asks for further pages. The MKSearch listener
 * appends each page to allPoi, advances page and refreshes the adapter, whose row count follows
 * its own count field rather than the list size. The map and call buttons on each row either pass
 * a ten-item slice to AroundActivity1 or open a confirmation dialog before dialing.
 */
package com.landetia.rcc.ui.activity;

import android.app.Dialog;
import android.app.ListActivity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mapapi.BMapManager;
import com.baidu.mapapi.map.LocationData;
import com.baidu.mapapi.search.MKAddrInfo;
import com.baidu.mapapi.search.MKBusLineResult;
import com.baidu.mapapi.search.MKDrivingRouteResult;
import com.baidu.mapapi.search.MKPoiInfo;
import com.baidu.mapapi.search.MKPoiResult;
import com.baidu.mapapi.search.MKSearch;
import com.baidu.mapapi.search.MKSearchListener;
import com.baidu.mapapi.search.MKShareUrlResult;
import com.baidu.mapapi.search.MKSuggestionResult;
import com.baidu.mapapi.search.MKTransitRouteResult;
import com.baidu.mapapi.search.MKWalkingRouteResult;
import com.baidu.mapapi.utils.DistanceUtil;
import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.landetia.rcc.R;
import com.landetia.rcc.RccApplication;

import java.util.ArrayList;

public class AroundListActivity1 extends ListActivity implements
		AbsListView.OnScrollListener {
	private ListView listView;
	private AroundListAdapter adapter;
	private LinearLayout.LayoutParams mLayoutParams = new LinearLayout.LayoutParams(
			LinearLayout.LayoutParams.WRAP_CONTENT,
			LinearLayout.LayoutParams.WRAP_CONTENT);
	private LinearLayout.LayoutParams FFlayoutParams = new LinearLayout.LayoutParams(
			LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT);
	/**
	 * Set once no more pages should be fetched, either because the handed-over list holds fewer
	 * than 10 items or because a search answered with an error or a null result; onScroll then
	 * stops requesting.
	 */
	private boolean isGetDataComplete = false;
	private LinearLayout loadingLayout;
	private ProgressBar progressBar;
	/**
	 * Hand-off slot filled before this activity starts; onCreate copies it into allPoi and sets it
	 * back to null so a later launch starts empty.
	 */
	public static ArrayList<MKPoiInfo> tmpPoi = null;
	private ArrayList<MKPoiInfo> allPoi = new ArrayList<MKPoiInfo>();

	private LocationData locData = new LocationData();
	private String keyword;
	private BMapManager mBMapMan;
	private MKSearch mSearch;
	private GeoPoint locationPoint;
	private int radius = 3000;
	/**
	 * Next page number for goToPoiPage; it advances only after a page has been appended.
	 */
	protected int page = 1;
	/**
	 * True until the first search answer arrives; the POIs in that answer are not appended, and
	 * later answers are treated as further pages.
	 */
	private boolean isFirst = true;
	/**
	 * Blocks new requests while one is in flight, since onScroll fires many times while the list
	 * bottom stays visible.
	 */
	private boolean isLoading = false;
	private Dialog dialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		RccApplication app = RccApplication.getInstance();
		// The map manager is shared through the application object and is created and initialised
		// only on the first use.
		if (app.mBMapManager == null) {
			app.mBMapManager = new BMapManager(this);
			// 如果BMapManager没有初始化则初始化BMapManager
			app.mBMapManager.init("YOUR_BAIDU_MAP_KEY",
					new RccApplication.MyGeneralListener());
		}
		mBMapMan = app.mBMapManager;
		setContentView(R.layout.around_list);
		Intent intent = getIntent();
		if (intent != null) {
			Bundle bundle = intent.getExtras();
			locData.latitude = bundle.getDouble("location_lan");
			locData.longitude = bundle.getDouble("location_lon");
			keyword = bundle.getString("key_word");
			// GeoPoint takes microdegrees, so a latitude of 39.9 becomes 39900000 after scaling by
			// 1e6 and truncating.
			locationPoint = new GeoPoint((int) (locData.latitude * 1e6),
					(int) (locData.longitude * 1e6));
			if (tmpPoi != null) {
				allPoi.addAll(tmpPoi);
				Log.i("RCC_DEBUG", "allpoi: " + allPoi.size());
				tmpPoi = null;
				// Fewer than 10 handed-over items is taken as a single short page, so paging is
				// marked finished and the loading footer is never added.
				if (allPoi.size() < 10) {
					isGetDataComplete = true;
				}
			}
		}
		initView();
	}

	private void initView() {

		TextView title = (TextView) findViewById(R.id.around_list_title);
		TextView tvBack = (TextView) findViewById(R.id.around_list_back);

		tvBack.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Back opens AroundActivity1 again and closes this list instead of only finishing.
				Intent intent = new Intent(AroundListActivity1.this,
						AroundActivity1.class);
				startActivity(intent);
				finish();
				overridePendingTransition(R.anim.right_in, R.anim.right_out);
			}
		});
		title.setText(keyword);

		// 初始化搜索
		mSearch = new MKSearch();
		mSearch.init(mBMapMan, new MKSearchListener() {

			@Override
			public void onGetWalkingRouteResult(MKWalkingRouteResult arg0,
					int arg1) {
			}

			@Override
			public void onGetTransitRouteResult(MKTransitRouteResult arg0,
					int arg1) {
			}

			@Override
			public void onGetSuggestionResult(MKSuggestionResult arg0, int arg1) {
			}

			@Override
			public void onGetPoiResult(MKPoiResult res, int type, int error) {
				// Runs for both the first nearby search and each page request, and clears
				// isLoading first so onScroll can ask again.
				Log.i("RCC_DEBUG", "onGetPoiResult: " + error + " "+res);
				isLoading = false;
				// A failed or empty answer ends paging for good and removes the loading footer, so
				// scrolling no longer triggers requests.
				if (error != 0 || res == null) {
					isGetDataComplete = true;
					listView.removeFooterView(loadingLayout);
				} else {
					if (!isFirst) {
						allPoi.addAll(res.getAllPoi());
						Log.i("RCC_DEBUG", "res total: " + allPoi.size());
						page = page + 1;
						// count is updated before notifyDataSetChanged so getCount matches the new
						// allPoi size when the list redraws.
						adapter.count = allPoi.size();
						adapter.notifyDataSetChanged();
					}
					isFirst = false;
				}
			}

			@Override
			public void onGetPoiDetailSearchResult(int arg0, int arg1) {
			}

			@Override
			public void onGetDrivingRouteResult(MKDrivingRouteResult arg0,
					int arg1) {
			}

			@Override
			public void onGetBusDetailResult(MKBusLineResult arg0, int arg1) {
			}

			@Override
			public void onGetAddrResult(MKAddrInfo arg0, int arg1) {
			}

			@Override
			public void onGetShareUrlResult(MKShareUrlResult arg0, int arg1,
					int arg2) {
			}
		});

		// Footer row with a spinner and loading text, centred, shown under the list while more
		// pages may arrive.
		LinearLayout layout = new LinearLayout(this);
		layout.setOrientation(LinearLayout.HORIZONTAL);
		progressBar = new ProgressBar(this);

		progressBar.setIndeterminateDrawable(this.getResources().getDrawable(
				R.drawable.loading_progress));
		progressBar.setPadding(0, 0, 15, 0);
		layout.addView(progressBar, mLayoutParams);
		TextView textView = new TextView(this);
		textView.setText(getString(R.string.aroundlist_loading));
		textView.setGravity(Gravity.CENTER_VERTICAL);
		layout.addView(textView, FFlayoutParams);
		layout.setGravity(Gravity.CENTER);
		loadingLayout = new LinearLayout(this);
		loadingLayout.addView(layout, mLayoutParams);
		loadingLayout.setGravity(Gravity.CENTER);
		listView = getListView();
		if(!isGetDataComplete){
			listView.addFooterView(loadingLayout);
		}
		adapter = new AroundListAdapter(this);
		// The adapter first shows only the handed-over items; the search listener raises count as
		// pages are added.
		adapter.count = allPoi.size();
		listView.setAdapter(adapter);
		listView.setOnScrollListener(this);
		setListAdapter(adapter);

	}

	/**
	 * Reads rows straight from the outer allPoi list, but shows only count of them, so items added
	 * without updating count stay hidden.
	 */
	class AroundListAdapter extends BaseAdapter {
		private LayoutInflater mInflater;
		int count = 0;

		public AroundListAdapter(Context context) {
			mInflater = LayoutInflater.from(context);
		}

		public int getCount() {
			return count;
		}

		/**
		 * Position of the row being bound; each map listener copies it into its own field so a
		 * click uses the position from that bind.
		 */
		private int currentItem;

		public Object getItem(int position) {
			return allPoi.get(position);
		}

		public long getItemId(int position) {
			return position;
		}

		public View getView(final int position, View convertView,
				ViewGroup parent) {
			ViewHolder holder = null;

			// The park layout has no phone or call views, so those holder fields stay null for it;
			// the later binding checks the same keyword before touching them.
			if (convertView == null) {
				holder = new ViewHolder();
				if (keyword.equals("停车场")) {
					convertView = mInflater.inflate(
							R.layout.around_list_item_park, null);
				} else {
					convertView = mInflater.inflate(R.layout.around_list_item,
							null);
					holder.phone = (TextView) convertView
							.findViewById(R.id.around_list_phone);
					holder.call = (Button) convertView
							.findViewById(R.id.around_item_phone);
				}
				holder.index = (TextView) convertView
						.findViewById(R.id.around_list_index);

				holder.name = (TextView) convertView
						.findViewById(R.id.around_list_name);
				holder.distance = (TextView) convertView
						.findViewById(R.id.around_list_distance);
				holder.address = (TextView) convertView
						.findViewById(R.id.around_list_address);

				holder.icon = (ImageView) convertView
						.findViewById(R.id.around_list_icon);
				holder.map = (Button) convertView
						.findViewById(R.id.around_item_map);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			currentItem = position;
			// A new listener is attached on every bind because a recycled row view may now show a
			// different position.
			holder.map.setOnClickListener(new View.OnClickListener() {
				private int current = currentItem;

				@Override
				public void onClick(View v) {
					Log.i("RCC_DEBUG", "map.....: "+current);
					v.setBackgroundResource(R.drawable.map_selected);
					// Disabling the button keeps repeated taps from starting the map screen more
					// than once before finish takes effect.
					v.setClickable(false);
					// 取出当前项所在的一页(每页10条)交给地图页显示
					int fromIndex = (current / 10) * 10;
					int toIndex = fromIndex + 10;
					if (toIndex > allPoi.size()) {
						toIndex = allPoi.size();
					}
					Log.i("RCC_DEBUG", "fromIndex,toIndex: " + fromIndex + ","
							+ toIndex + " " + allPoi.size());
					// The slice goes through a static field of AroundActivity1 rather than the
					// Intent.
					AroundActivity1.tmpPois = new ArrayList<MKPoiInfo>();
					for (int i = fromIndex; i < toIndex; i++) {
						AroundActivity1.tmpPois.add(allPoi.get(i));
					}
					Intent intent = new Intent(AroundListActivity1.this,
							AroundActivity1.class);
					intent.putExtra("key_word", keyword);
					intent.putExtra("index", current % 10);
					startActivity(intent);
					finish();
					overridePendingTransition(R.anim.right_in, R.anim.right_out);
				}
			});

			// Row numbers shown to the user are 1-based.
			holder.index.setText((position + 1) + "");
			if (allPoi.size() > 0 && position < allPoi.size()) {

				// Keywords other than the three listed leave whatever image the layout or a
				// recycled row already holds.
				if (AroundActivity1.isOthers) {
					holder.icon.setVisibility(View.INVISIBLE);
				} else if (keyword.equals("加油站")) {
					holder.icon.setImageResource(R.drawable.oil);
				} else if (keyword.equals("酒店")) {
					holder.icon.setImageResource(R.drawable.hotel);
				} else if (keyword.equals("4S店")) {
					holder.icon.setImageResource(R.drawable.car_4s);
				}
				holder.name.setText(allPoi.get(position).name);
				// The distance from the search centre is truncated to whole units and followed by
				// the unit string resource.
				holder.distance.setText((int) DistanceUtil.getDistance(
						locationPoint, allPoi.get(position).pt)
						+ getString(R.string.aroundlist_meter));
				holder.address.setText(allPoi.get(position).address);
				if (!keyword.equals("停车场")) {
					final String num = allPoi.get(position).phoneNum;
					holder.phone.setText(num);
					holder.call.setOnClickListener(new View.OnClickListener() {
						private String phoneNum = num;

						@Override
						public void onClick(final View v) {
							Log.i("RCC_DEBUG", "call.....:"+phoneNum);
							// A missing or empty number only shows a toast; the button is not
							// disabled in that case.
							if (phoneNum==null || phoneNum.equals("")) {
								Toast.makeText(
										AroundListActivity1.this,
										getString(R.string.aroundlist_callempty),
										Toast.LENGTH_SHORT).show();
								return;
							}
							final View view = v;
							// The button stays disabled until the dialog's confirm or cancel
							// button restores it.
							view.setBackgroundResource(R.drawable.tel_selected);
							view.setClickable(false);
							dialog = new Dialog(AroundListActivity1.this);
							dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
							dialog.setContentView(R.layout.prompts_dialog);

							TextView content = (TextView) dialog
									.findViewById(R.id.tishi_content);
							TextView confirm = (TextView) dialog
									.findViewById(R.id.confirm_bt);
							TextView cancel = (TextView) dialog
									.findViewById(R.id.cancel_bt);
							content.setText(R.string.aroundlist_callmessage);

							confirm.setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									dialog.dismiss();
									view.setBackgroundResource(R.drawable.tel_normal);
									view.setClickable(true);
									Intent intent = new Intent(
											Intent.ACTION_CALL, Uri
													.parse("tel:" + phoneNum));
									// ACTION_CALL needs the CALL_PHONE permission; if it is
									// refused, ACTION_DIAL opens the dialer with the number filled
									// in and no call is placed.
									try {
										startActivity(intent);
									} catch (SecurityException e) {
										startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phoneNum)));
									}
								}
							});

							cancel.setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									Log.i("RCC_DEBUG","cancel button");
									dialog.dismiss();
									view.setBackgroundResource(R.drawable.tel_normal);
									view.setClickable(true);
								}
							});
							dialog.show();
						}
					});
				}
			}
			return convertView;
		}

		class ViewHolder {

			TextView index;
			TextView name;
			TextView distance;
			TextView address;
			TextView phone;
			ImageView icon;
			Button map;
			Button call;

		}
	}

	public void onScrollStateChanged(AbsListView view, int scrollState) {

	}

	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// Fires when the last adapter position, the footer while it is attached, becomes visible;
		// without the footer the last data row plays that part.
		if (!isGetDataComplete && !isLoading
				&& firstVisibleItem + visibleItemCount == totalItemCount) {
			doinSearch(keyword);
		}
	}

	private void doinSearch(String keyword) {
		isLoading = true;
		// The first request starts a nearby search around locationPoint; later ones page through
		// that same search.
		if (isFirst) {
			Log.i("RCC_DEBUG","list search first");
			mSearch.poiSearchNearBy(keyword, locationPoint, radius);
		} else {
			Log.i("RCC_DEBUG","list search page: " + page);
			mSearch.goToPoiPage(page);
		}
	}
	
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back key mirrors the back button: reopen AroundActivity1 and close this list.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Intent intentBack = new Intent(this,AroundActivity1.class);
			startActivity(intentBack);
			finish();
			overridePendingTransition(R.anim.right_in,R.anim.right_out);
		}
		return super.onKeyDown(keyCode, event);
	}
}
