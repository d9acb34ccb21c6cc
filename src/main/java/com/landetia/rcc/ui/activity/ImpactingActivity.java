/*
 * Lists impact alarms. Each row shows device ID, user name, phone, converted time and location,
 * with buttons that open the device's position or its user's details. The data comes from the
 * static RccadminActivity.impactList, read only when the launching intent carries the boolean
 * extra impactList set to true. Without that extra, or if that list is null, the ListView is
 * hidden and a notice is shown instead. The inner adapter reads rows straight from the list it is
 * given and passes each row's device ID to the activity it opens.
 */
package com.landetia.rcc.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.landetia.rcc.R;
import com.landetia.rcc.pojo.RequestInfo;
import com.landetia.util.DateUtil;

import java.util.ArrayList;

public class ImpactingActivity extends Activity{
	/**
	 * Null unless the intent asked for the impact list; also null when RccadminActivity.impactList
	 * itself is null.
	 */
	private ArrayList<RequestInfo> arrayList;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sos_list);
		Intent intent = getIntent();
		if (intent!=null) {
			Bundle bundle = intent.getExtras();
			if (bundle!=null) {
				// getBoolean returns false for an absent key, so a missing extra is treated the
				// same as false.
				boolean checkType = bundle.getBoolean("impactList");
				if (checkType) {
					arrayList = RccadminActivity.impactList;
				}
			}
		}
		initViews();
	}
	
	private void initViews(){
		TextView tv = (TextView) findViewById(R.id.sos_title);
		tv.setText("撞击报警");
		TextView backBtn =(TextView) findViewById(R.id.sos_list_back);
		TextView notifyMsg = (TextView) findViewById(R.id.list_msg);
		backBtn.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				// Only recolors the tapped button and finishes. No activity is started, so the
				// user returns to whichever screen launched this one.
				TextView backBtn =(TextView) v;
				backBtn.setTextColor(Color.BLACK);
				finish();
				overridePendingTransition(R.anim.right_in, R.anim.right_out);
			}
		});
		ListView listView = (ListView) findViewById(R.id.sos_list);
		if(null != arrayList){
			listView.setAdapter(new ImpactlistAdapter(this,arrayList));
		}else{
			listView.setVisibility(View.GONE);
			notifyMsg.setVisibility(View.VISIBLE);
			
		}
	}
	
	class ImpactlistAdapter extends BaseAdapter{
		private Context context;
		private ArrayList<RequestInfo> arrayList;
		public ImpactlistAdapter(Context context,ArrayList<RequestInfo> arrayList) {
			this.context = context;
			this.arrayList = arrayList;
		}
		public int getCount() {
			return arrayList.size();
		}

		public Object getItem(int position) {
			return arrayList.get(position);
		} 

		/**
		 * Row IDs are simply positions in the list.
		 */
		public long getItemId(int position) {
			return position;
		}

		/**
		 * Recycled rows carry their ViewHolder in the view tag, but every text view and button is
		 * looked up and filled again on each call, so no text from the old row remains. Position
		 * is final so the two click listeners created here open the device of this row. Each call
		 * sets fresh listeners, which replace the old ones on a recycled view.
		 */
		public View getView(final int position, View convertView, ViewGroup parent) {
			ViewHolder viewHolder;
			if (null ==convertView) {
				viewHolder= new ViewHolder();
				convertView = LayoutInflater.from(context).inflate(R.layout.sos_list_item, null);
				convertView.setTag(viewHolder);
			}else{
				viewHolder = (ViewHolder) convertView.getTag();
			}
				TextView deviceId = (TextView) convertView.findViewById(R.id.device_id);
				deviceId.setText("    设备ID："+arrayList.get(position).getDeviceId());
				TextView fullName = (TextView) convertView.findViewById(R.id.full_name);
				fullName.setText("    用户名："+arrayList.get(position).getFullName());
				TextView phone = (TextView) convertView.findViewById(R.id.phone);
				phone.setText("       电话："+arrayList.get(position).getPhone());
				TextView time = (TextView) convertView.findViewById(R.id.time);
				time.setText("       时间："+DateUtil.convertTime(arrayList.get(position).getTime()));
				TextView detail = (TextView) convertView.findViewById(R.id.detail);
				detail.setText("当前位置："+arrayList.get(position).getLocation());
				viewHolder.carLocation = (TextView) convertView.findViewById(R.id.car_location);
				viewHolder.failDetail = (TextView) convertView.findViewById(R.id.fault_detail);
				viewHolder.userDetail = (TextView) convertView.findViewById(R.id.user_detail);
				// The fault detail button is hidden on every row of this list.
				viewHolder.failDetail.setVisibility(View.GONE);
				viewHolder.carLocation.setOnClickListener(new OnClickListener() {
					
					public void onClick(View v) {
						Intent intent = new Intent(context, CarPositionActivity.class);
						intent.putExtra("device_id", arrayList.get(position).getDeviceId());
						ImpactingActivity.this.startActivity(intent);
						ImpactingActivity.this.overridePendingTransition(R.anim.left_in, R.anim.left_out);
					}
				});
				viewHolder.userDetail.setOnClickListener(new OnClickListener() {
					
					public void onClick(View v) {
						Log.i("RCC_DEBUG", "user detail");
						Intent intent = new Intent(context,UserDetailActivity.class);
						intent.putExtra("user_info", false);
						intent.putExtra("device_id", arrayList.get(position).getDeviceId());
						ImpactingActivity.this.startActivity(intent);
						ImpactingActivity.this.overridePendingTransition(R.anim.left_in, R.anim.left_out);
					}
				});
			return convertView;
		}
		
		/**
		 * Holds the three per-row buttons: car location, fault detail and user detail.
		 */
		class ViewHolder{
			TextView carLocation;
			TextView failDetail;
			TextView userDetail;
		}
		
	}
}
