/*
 * Shows a list of notification categories, each with an on/off switch, backed by a bit mask held
 * on a server. initViews asks the API manager for the current mask. onSuccess unpacks its bits
 * into stringArr and bState and only then installs the list adapter, so rows draw from server
 * state. Each switch click flips isTurnOn, repacks the mapped entries into bState, and sends the
 * resulting number back through setPushConfig. For the "demo" user, switches are stored per row in
 * SharedPreferences and nothing is sent; a cleared bit means a category is enabled.
 */
package com.landetia.rcc.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.landetia.rcc.R;
import com.landetia.rcc.api.ApiException;
import com.landetia.rcc.api.IApiListener;

import java.util.Map;

public class NotificationServiceActivity extends Activity implements
		IApiListener {
	private Toast toast;
	/**
	 * One flag per list position, parallel to titles, types and imgs; true means enabled.
	 */
	private boolean[] isTurnOn = new boolean[17];
	/**
	 * Outgoing mask as characters, bit i at index i; only the positions mapped in the click
	 * handler are rewritten, the rest keep what the server sent.
	 */
	private char[] bState = new char[32];
	/**
	 * Mask received from the server, bit i at index i.
	 */
	private char[] stringArr = new char[32];
	/**
	 * True until the first switch click, so getView reloads flags from stringArr only while the
	 * user has changed nothing yet.
	 */
	private boolean isFristin = false;

	protected static final String TITLE = "title";
	protected static final String TYPES = "types";

	private String[] titles = { "车辆启动提醒", "车辆拖吊提醒", "车辆保养提醒", "严重碰撞提醒",
			"车辆保险提醒", "车辆侧翻提醒", "车辆出围栏报警", "车辆健康提醒", "车辆年审提醒", "车辆超速提醒",
			"设备拆除报警", "低电压报警","车门状态提醒","尾箱状态提醒","灯光状态提醒","中控锁状态提醒","ECU设防状态提醒"};

	/**
	 * Category codes handed to NotificationListActivity for the row with the same index.
	 */
	private String[] types = { "10", "21", "50", "12", "51", "13", "19",
			"52", "53", "23", "17", "16","27","28","25","24","29" };
	
	private int[] imgs = { 
			R.drawable.notification_moving_icon,
			R.drawable.notification_trail_icon, 
			R.drawable.notification_maintain_icon,
			R.drawable.notification_impact_icon, 
			R.drawable.notification_insurance_icon,
			R.drawable.notification_rollover_icon, 
			R.drawable.notification_fence_icon,
			R.drawable.notification_health_icon,
			R.drawable.notification_inspect_icon,
			R.drawable.notification_speed_icon,
			R.drawable.notification_remove_icon,
			R.drawable.notification_voltage_icon,
			R.drawable.notification_door,
			R.drawable.notification_box,
			R.drawable.notification_light,
			R.drawable.notification_lock,
			R.drawable.notification_ecu };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.notification_service);
		isFristin = true;
		Log.i("OM_DBG", "onCreate---------->>>");
		// All flags start enabled and all mask characters start as '0', which also reads as
		// enabled, so bits missing from a short server value count as on.
		for (int i = 0; i < isTurnOn.length; i++) {
			isTurnOn[i] = true;
		}
		for (int i = 0; i < bState.length; i++) {
			bState[i] = '0';
		}
		for (int i = 0; i < stringArr.length; i++) {
			stringArr[i] = '0';
		}
		initViews();
	}

	private void initViews() {
		TextView back = (TextView) findViewById(R.id.notification_back);
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(NotificationServiceActivity.this,
						HomeActivity.class);
				// CLEAR_TOP clears the activities above HomeActivity if it is already in the task,
				// instead of stacking a new one on top.
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
				finish();
				overridePendingTransition(R.anim.right_in, R.anim.right_out);
			}

		});

		// The list is built only in onSuccess, so no rows appear until this request answers.
		BaseActivity.apiManager.getPushConfig(null, NotificationServiceActivity.this);
	}

	class NotificationAdapter extends BaseAdapter {
		private Context context;

		public NotificationAdapter(Context context) {
			this.context = context;
		}

		public void refresh(Context context) {
			this.context = context;
		}

		@Override
		public int getCount() {
			return titles.length;
		}

		@Override
		public Object getItem(int position) {
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			View view = LayoutInflater.from(context).inflate(
					R.layout.notification_list_item, null);
			final ImageView iconLeft = (ImageView) view
					.findViewById(R.id.icon_left);
			TextView text = (TextView) view.findViewById(R.id.text);

			// 相应列表项数据对应上
			String SWITCH_STATE = "switch_state" + position
					+ LoginActivity.loginUserName;
			// Each row uses its own preferences file, named from the position and login name, with
			// the same string as the key.
			SharedPreferences sharedPreferences = getSharedPreferences(
					SWITCH_STATE, 0);

			final ImageView iView = (ImageView) view
					.findViewById(R.id.turn_on_off_btn);
			iView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					isFristin = false;
					// Positions 3, 5 and 10 show an arrow instead of a switch and are never
					// toggled; their rows still open the detail screen through the item click.
					if (position == 3 || position == 5 || position == 10) {
						return;
					}
					if (isTurnOn[position]) {
						isTurnOn[position] = false;
						v.setBackgroundResource(R.drawable.slip_bg_off);
					} else {
						isTurnOn[position] = true;
						v.setBackgroundResource(R.drawable.slip_bg_on);
					}
					Log.i("OM_DBG", "enter_onclick:isTurnOn="
							+ isTurnOn[position] + ";position=" + position);
					// The demo user keeps state locally only; the server call below is skipped for
					// it.
					if (LoginActivity.loginUserName.equals("demo")) {
						sharedPreferences.edit()
								.putBoolean(SWITCH_STATE, isTurnOn[position])
								.commit();
					}

					// Maps list positions to mask bits, and positions 3, 5 and 10 have no bit;
					// booleanToChar turns enabled into '0'.
					bState[2] = booleanToChar(isTurnOn[0]);
					bState[13] = booleanToChar(isTurnOn[1]);
					bState[11] = booleanToChar(isTurnOn[6]);
					bState[15] = booleanToChar(isTurnOn[9]);
					bState[8] = booleanToChar(isTurnOn[11]);
					bState[22] = booleanToChar(isTurnOn[2]);
					bState[23] = booleanToChar(isTurnOn[4]);
					bState[24] = booleanToChar(isTurnOn[7]);
					bState[25] = booleanToChar(isTurnOn[8]);
					bState[16] = booleanToChar(isTurnOn[15]);
					bState[19] = booleanToChar(isTurnOn[14]);
					bState[17] = booleanToChar(isTurnOn[12]);
					bState[18] = booleanToChar(isTurnOn[13]);
					bState[20] = booleanToChar(isTurnOn[16]);
					for (int i = 0; i < bState.length; i++) {
						Log.i("OM_DBG", "bState[" + i + "]=" + bState[i]);
					}
					String strAa = new String(bState);
					Log.i("OM_DBG", "strAa ="+ strAa);
					// Reversing puts bit 0 last, so parseLong reads the string most significant
					// bit first. Example: if only row 0 is off and the rest of bState is '0',
					// bState[2] is '1', the reversed string has '1' at index 29, and m is 4.
					String strA = reverse(strAa);
					
					// The 32-character string always fits in a long; the int cast keeps the low 32
					// bits.
					int m = (int) Long.parseLong(strA, 2);
					Log.i("OM_DBG","m ="+ m);
					Long setpushconfig = (long)m;
					Log.i("OM_DBG", "enter_onclick:[setpushconfig]=" + setpushconfig);
					
					if (!LoginActivity.loginUserName.equals("demo")) {
						BaseActivity.apiManager.setPushConfig(setpushconfig, null, NotificationServiceActivity.this);
					}
				}
			});
			if (LoginActivity.loginUserName.equals("demo")) {
				isTurnOn[position] = sharedPreferences
						.getBoolean(SWITCH_STATE, true);
				
			  Log.i("OM_DBG","demo :position="+position + ";isTurnOn ="+isTurnOn[position]);
			}else{
				// Same mapping as the click handler, in reverse, applied on every getView call
				// until the first click.
				if(isFristin){
					isTurnOn[0] = charToBoolean(stringArr[2]);
					isTurnOn[1] = charToBoolean(stringArr[13]);
					isTurnOn[2] = charToBoolean(stringArr[22]);
					isTurnOn[4] = charToBoolean(stringArr[23]);
					isTurnOn[6] = charToBoolean(stringArr[11]);
					isTurnOn[7] = charToBoolean(stringArr[24]);
					isTurnOn[8] = charToBoolean(stringArr[25]);
					isTurnOn[9] = charToBoolean(stringArr[15]);
					isTurnOn[11] = charToBoolean(stringArr[8]);
					isTurnOn[12] = charToBoolean(stringArr[17]);
					isTurnOn[13] = charToBoolean(stringArr[18]);
					isTurnOn[14] = charToBoolean(stringArr[19]);
					isTurnOn[15] = charToBoolean(stringArr[16]);
					isTurnOn[16] = charToBoolean(stringArr[20]);
				}
				
			}
			
			// Positions 3, 5 and 10 get the arrow; every other row shows its switch background for
			// the current flag.
			if (isTurnOn[position]) {
				if (position == 3 || position == 5 || position == 10) {
					iView.setImageResource(R.drawable.notification_arrow);
				} else {
					iView.setBackgroundResource(R.drawable.slip_bg_on);
				}

			} else {

				if (position == 3 || position == 5 || position == 10) {
					iView.setBackgroundResource(R.drawable.notification_arrow);
				} else {
					iView.setBackgroundResource(R.drawable.slip_bg_off);
				}

			}
			iconLeft.setImageResource(imgs[position]);
			text.setText(titles[position]);
			
			
			return view;
		}

		/**
		 * Inverted: true gives '0', matching the convention that a cleared bit means enabled.
		 */
		private char booleanToChar(boolean b) {
			return b ? '0' : '1';
		}
		private boolean charToBoolean(char b) {
			return b == '0' ;
		}
		private String reverse(String s) {
			return (new StringBuffer(s)).reverse().toString();
		}

	}

	@Override
	public void onSuccess(Map tags, Object response) {
		if(response != null){
			// The response is cast to a Long mask here; a null response only logs.
			Long getpushconifg = (Long) response;
			Log.i("OM_DBG", "getpushconfig:onSuccess" + " = "+ getpushconifg);
			int l = getpushconifg.intValue();
			// Example: 4 gives "100" with length 2, so stringArr[0] and [1] become '0' and [2]
			// becomes '1'. Indices past the string keep their earlier contents.
			String n = Integer.toBinaryString(l);
			Log.i("OM_DBG", "getpushconfig:onSuccess"+" " + " n = "+ n);
			char[] stringTOCharArr = n.toCharArray();
			int length = stringTOCharArr.length - 1;
			// stringArr holds the bits with the least significant one first
			for (int i = 0; i < stringTOCharArr.length; i++) {
				stringArr[i] = stringTOCharArr[Math.abs(i - length)];
			}
			// bState starts as a copy so that bits the click handler does not map are sent back
			// unchanged.
			System.arraycopy(stringArr, 0, bState, 0, bState.length);
			Log.i("OM_DBG", "-------------------------->>>>>>>");
			
			ListView listView = (ListView) findViewById(R.id.notification_list);
			listView.setAdapter(new NotificationAdapter(this));
			listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					Intent intent = new Intent(
							NotificationServiceActivity.this,
							NotificationListActivity.class);
					// The row position indexes both titles and types, passing the category name
					// and code to the detail screen.
					intent.putExtra("title_notification", titles[position]);
					intent.putExtra("types_notification", types[position]);
					startActivity(intent);
					overridePendingTransition(R.anim.left_in, R.anim.left_out);
				}
			});
		}else{
			Log.i("OM_DBG", "setpushconfig:onSuccess");
		}
		
	}

	@Override
	public void onFail(Map tags, ApiException exception) {
		// Only logs, so the list stays empty after a failed fetch.
		Log.i("OM_DBG", "pushconfig:onFail;");
	}

	private void showToast(String string) {
		// The field holds the last toast shown, centered on screen.
		toast = Toast.makeText(this, string, Toast.LENGTH_SHORT);
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.show();
	}
}
