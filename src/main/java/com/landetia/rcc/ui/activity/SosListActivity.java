/*
 * Shows the SOS request list held in a static field of RccadminActivity. onCreate takes that list
 * only when the launching intent carries the boolean extra sosList. initViews then either binds
 * the list through the inner adapter or hides it and shows a message. Each row prints one
 * RequestInfo and has two buttons that open CarPositionActivity or UserDetailActivity for that
 * row's device ID, both with a left slide animation.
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
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.landetia.rcc.R;
import com.landetia.rcc.pojo.RequestInfo;
import com.landetia.util.DateUtil;

import java.util.ArrayList;

public class SosListActivity extends Activity {

	/**
	 * Stays null unless the intent asks for the SOS list, and null is what makes initViews show
	 * the message instead of the list.
	 */
	private ArrayList<RequestInfo> arrayList;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sos_list);
		Intent intent = getIntent();
		if(null!=intent){
			Bundle bundle = intent.getExtras();
			if(null!=bundle){
				if(bundle.getBoolean("sosList")){
					// Only the reference is taken, so the adapter reads the same list object that
					// RccadminActivity holds.
					arrayList = RccadminActivity.sosList;
				}
			}
		}
		initViews();
	}
	

	private void initViews() {
		TextView back = (TextView)findViewById(R.id.sos_list_back);
		ListView listView = (ListView)findViewById(R.id.sos_list);
		TextView msg = (TextView)findViewById(R.id.list_msg);
		if(arrayList!=null){
			listView.setAdapter(new SoslistAdapter(this, arrayList));
		}else{
			listView.setVisibility(View.GONE);
			msg.setVisibility(View.VISIBLE);
		}
		// Back tints its text black, then finishes with the right-slide animation, which is set
		// right after finish() so it replaces the default exit transition.
		back.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				TextView tvBack=(TextView) v;
				tvBack.setTextColor(Color.BLACK);
				SosListActivity.this.finish();
				overridePendingTransition(R.anim.right_in, R.anim.right_out);
			}
		});
	}

	class SoslistAdapter extends BaseAdapter{

		private Context context;
		private ArrayList<RequestInfo> arrayList;
		
		public SoslistAdapter(Context context,ArrayList<RequestInfo> arrayList) {
			this.context = context;
			this.arrayList = arrayList;
		}
		@Override
		public int getCount() {
			return arrayList.size();
		}

		@Override
		public Object getItem(int position) {
			return arrayList.get(position);
		}

		@Override
		public long getItemId(int position) {
			// The position doubles as the row ID.
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			ViewHolder holder = null; 
			// A row is inflated only when there is no recycled view, and a new ViewHolder is
			// stored as its tag; a recycled view brings back the holder from its first inflation.
			if(null==convertView){
				holder = new ViewHolder();
				LayoutInflater inflater = LayoutInflater.from(context);
				convertView = inflater.inflate(R.layout.sos_list_item, null);
				convertView.setTag(holder);
			}else{
				holder = (ViewHolder)convertView.getTag();
			}
				// Every call re-reads the RequestInfo at this position and sets all five texts, so
				// a recycled row never keeps another request's data.
				TextView deviceId = (TextView)convertView.findViewById(R.id.device_id);
				deviceId.setText("    设备ID："+arrayList.get(position).getDeviceId());
				TextView fullName = (TextView)convertView.findViewById(R.id.full_name);
				fullName.setText("    用户名："+arrayList.get(position).getFullName());
				TextView phone  = (TextView)convertView.findViewById(R.id.phone);
				phone.setText("       电话："+arrayList.get(position).getPhone());
				TextView time = (TextView)convertView.findViewById(R.id.time);
				time.setText("       时间："+DateUtil.convertTime(arrayList.get(position).getTime()));
				TextView detail = (TextView)convertView.findViewById(R.id.detail);
				detail.setText("当前位置："+arrayList.get(position).getLocation());
				holder.carLocation = (TextView)convertView.findViewById(R.id.car_location);
				holder.failDetail = (TextView)convertView.findViewById(R.id.fault_detail);
				holder.userDetail = (TextView)convertView.findViewById(R.id.user_detail);
				// The fault detail button is hidden on every row.
				holder.failDetail.setVisibility(View.GONE);
				// Listeners are set again on each call so that they capture the current position;
				// a recycled row that kept its old listener would open the wrong device.
				holder.carLocation.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						Intent intent = new Intent(context,CarPositionActivity.class);
						intent.putExtra("device_id", arrayList.get(position).getDeviceId());
						SosListActivity.this.startActivity(intent);
						overridePendingTransition(R.anim.left_in, R.anim.left_out);
					}
				});
				holder.userDetail.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						Log.i("RCC_DEBUG", "user detail");
						Intent intent = new Intent(context,UserDetailActivity.class);
						intent.putExtra("user_info", false);
						intent.putExtra("device_id", arrayList.get(position).getDeviceId());
						SosListActivity.this.startActivity(intent);
						overridePendingTransition(R.anim.left_in, R.anim.left_out);
					}
				});
			return convertView;
		}
		
		class ViewHolder{
			TextView carLocation;
			TextView failDetail;
			TextView userDetail;
		}
		
	}
}
