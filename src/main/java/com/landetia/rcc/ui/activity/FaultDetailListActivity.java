/*
 * Lists the fault codes and their descriptions for one device. onCreate reads device_id from the
 * launching Intent and asks apiManager for the error details, with this activity as the listener.
 * onSuccess fills the list through FaultDetaillistAdapter from a List of ErrInfo. A null result or
 * a failure hides the list and shows the message view instead.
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
import com.landetia.rcc.api.ApiException;
import com.landetia.rcc.api.IApiListener;
import com.landetia.rcc.pojo.ErrInfo;

import java.util.List;
import java.util.Map;

public class FaultDetailListActivity extends Activity implements IApiListener {
	
	private ListView listView;
	private TextView msg;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sos_list);
		
		// Without an Intent bundle no request is made, so neither callback runs and the list stays
		// as inflated.
		Intent intent = getIntent(); 
		if (intent != null) { 
			Bundle bundle = intent.getExtras(); 
			if (bundle != null) {
				Log.i("RCC_DEBUG", "err detail get intent");
				String deviceID = bundle.getString("device_id");
				BaseActivity.apiManager.getErrDetail(deviceID, null, this);
			}
		}
		
		// The callbacks use listView and msg, which are only assigned here, so a response must not
		// be delivered before initViews has run.
		initViews();
	}

	private void initViews() {
		TextView title = (TextView)findViewById(R.id.sos_title);
		title.setText("故障详情");
		TextView back = (TextView)findViewById(R.id.sos_list_back);
		msg = (TextView)findViewById(R.id.list_msg);
		// The back label turns black, then the activity closes with the right-slide animation.
		back.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				((TextView)v).setTextColor(Color.BLACK);
				FaultDetailListActivity.this.finish();
				FaultDetailListActivity.this.overridePendingTransition(R.anim.right_in, R.anim.right_out);
			}
		});
		listView = (ListView) findViewById(R.id.sos_list);
	}

	@Override
	public void onSuccess(Map tags, Object obj) {
		// Null means no details and shows the layout's own message text; an empty list still gets
		// an adapter and simply shows no rows.
		if (obj != null) {
			Log.i("RCC_DEBUG", "err detail onSuccess");
			@SuppressWarnings("unchecked")
			List<ErrInfo> arrayList = (List<ErrInfo>) obj;
			listView.setAdapter(new FaultDetaillistAdapter(this, arrayList));
		} else {
			listView.setVisibility(View.GONE);
			msg.setVisibility(View.VISIBLE);
		}
	
	}

	@Override
	public void onFail(Map tags, ApiException exception) {
		Log.i("RCC_DEBUG", "err detail onFail");
		listView.setVisibility(View.GONE);
		// Failure replaces the message text with a network error notice before showing it.
		msg.setText("网络异常,查询失败!");
		msg.setVisibility(View.VISIBLE);
	}
	
	/**
	 * Adapter over the ErrInfo list; row ids are simply the positions.
	 */
	class FaultDetaillistAdapter extends BaseAdapter {
		private Context context;
		private List<ErrInfo> arrayList;
		
		public FaultDetaillistAdapter(Context context, List<ErrInfo> arrayList){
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
			return position;
		}

		class ViewHolder {
			TextView carLocation;
			TextView failDetail;
			TextView userDetail;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			ViewHolder holder = null;
			// A recycled row is reused as is; only its two text fields are rewritten below, looked
			// up by id on every call.
			if (convertView == null) {
				holder = new ViewHolder();
				// Inflating with a null parent means the item layout's root layout parameters are
				// not applied.
				convertView = LayoutInflater.from(context).inflate(
						R.layout.fault_detail_list_item, null);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			TextView errCode = (TextView) convertView.findViewById(R.id.err_code);
			errCode.setText(arrayList.get(position).getCode());
			TextView errContent = (TextView) convertView.findViewById(R.id.err_detail);
			errContent.setText(arrayList.get(position).getContent());
			return convertView;
		}
	}
}
