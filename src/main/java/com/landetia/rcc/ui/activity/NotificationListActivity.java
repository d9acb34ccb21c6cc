/*
 * Lists reminders of one type in a ListView. The type and the screen title arrive as intent
 * extras. A type of -1 shows the empty message at once; any other type is sent to the remind-list
 * request, whose answer comes back to onSuccess or onFail. A non-empty result fills RemindAdapter,
 * while an empty result or a failure hides the list and shows the message.
 */
package com.landetia.rcc.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.landetia.rcc.R;
import com.landetia.rcc.api.ApiException;
import com.landetia.rcc.api.IApiListener;
import com.landetia.rcc.pojo.RemindInfo;
import com.landetia.util.DateUtil;

import java.util.ArrayList;
import java.util.Map;

public class NotificationListActivity extends Activity implements IApiListener {
	private ListView listView;
	private TextView msg;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.notification_list);
		initViews();
	}

	private void initViews() {
		TextView title = (TextView) findViewById(R.id.share_title);
		TextView back = (TextView) findViewById(R.id.share_back);
		msg = (TextView) findViewById(R.id.notification_message);
		listView = (ListView) findViewById(R.id.notification_list);

		// Goes back to NotificationServiceActivity through CLEAR_TOP, finishes this screen and
		// slides out to the right.
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(NotificationListActivity.this,
						NotificationServiceActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
				NotificationListActivity.this.finish();
				overridePendingTransition(R.anim.right_in, R.anim.right_out);
			}
		});

		Intent intent = getIntent();
		if (intent != null) {
			Bundle extras = intent.getExtras();
			Log.i("RCC_DEBUG", "extras=" + extras);
			if (extras != null) {
				String t = extras.getString("title_notification");
				String type = extras.getString("types_notification");
				title.setText(t);
				Log.i("RCC_DEBUG", "type1=" + type + ";TITLE1=" + t);
				// Expects the types_notification extra to be set whenever extras exist, since
				// equals is called on it.
				if (!type.equals("-1")) {
					// The first two arguments are passed as the strings 0 and 10 along with the
					// type, with no tags.
					BaseActivity.apiManager.getRemindList("0", "10", type,
							null, this);
				} else {
					showMsg();
				}
			}
		}
	}

	@Override
	public void onSuccess(Map tags, Object response) {
		Log.i("RCC_DEBUG", "get remind list success");

		// A null response changes nothing and leaves the list as laid out.
		if (response != null) {
			// The listener hands back an untyped object, and this request is expected to deliver
			// an ArrayList of RemindInfo.
			ArrayList<RemindInfo> arrayList = (ArrayList<RemindInfo>) response;
			if (arrayList.size() != 0) {
				RemindAdapter adapter = new RemindAdapter(this, arrayList);
				listView.setAdapter(adapter);
				// Rows accept clicks, but a click does nothing.
				listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
					}
				});
			} else {
				showMsg();
			}
		}
	}

	/**
	 * Swaps the list for the message view; the list is set to GONE so it takes no space.
	 */
	private void showMsg() {
		msg.setVisibility(View.VISIBLE);
		listView.setVisibility(View.GONE);
	}

	@Override
	public void onFail(Map tags, ApiException exception) {
		Log.i("RCC_DEBUG", "get remind list fail");
		showMsg();
	}

	/**
	 * Shows one row per fetched reminder, using the position as the item id.
	 */
	class RemindAdapter extends BaseAdapter {
		private Context context;
		private ArrayList<RemindInfo> arrayList;

		public RemindAdapter(Context context, ArrayList<RemindInfo> arrayList) {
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

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {

			// A new row is inflated on every call; convertView is not reused.
			View view = LayoutInflater.from(context).inflate(
					R.layout.list_item_notificationlist, null);
			TextView content = (TextView) view
					.findViewById(R.id.tvNotificationContent);
			TextView time = (TextView) view
					.findViewById(R.id.tvNotificationSendTime);

			// Each row shows the content followed by the signature in parentheses, and the send
			// time formatted by DateUtil.convertTime.
			content.setText(arrayList.get(position).getContent() + "("
					+ arrayList.get(position).getSignature() + ")");
			time.setText(DateUtil.convertTime(arrayList.get(position)
					.getSentAt()));

			return view;
		}
	}
}
