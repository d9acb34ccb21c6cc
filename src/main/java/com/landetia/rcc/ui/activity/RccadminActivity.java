/*
 * Admin home screen. On each resume it requests four lists (SOS, rollover, impact, fault) through
 * the shared BaseActivity.apiManager and shows each list's size as a badge. Tiles open the list
 * screens or the admin tables, and a dialog looks up one user by device id or plate number. Every
 * request reports back to this same listener, so onSuccess and onFail tell replies apart only by
 * the tag map sent with each request: GET_LIST holds a list name, and GET_USER_INFO marks a user
 * lookup. Results go into public static fields, and each launching Intent carries only a has-items
 * flag.
 */
package com.landetia.rcc.ui.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.TextView;
import android.widget.Toast;

import com.landetia.rcc.R;
import com.landetia.rcc.api.ApiException;
import com.landetia.rcc.api.IApiListener;
import com.landetia.rcc.pojo.CarUserInfo;
import com.landetia.rcc.pojo.RequestInfo;
import com.landetia.rcc.ui.view.LoadingDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class RccadminActivity extends Activity implements OnClickListener, IApiListener{
	
	/**
	 * Badge views showing each list's item count; a badge is made invisible when its list comes
	 * back empty.
	 */
	private TextView errNumbers, impactNumbers, sosNumbers, rolloverNumbers;
	/**
	 * Created for each user search in searchUser, and dismissed by the user-info branches of
	 * onSuccess and onFail.
	 */
	protected Dialog loadingDialog;
	private TextView back;
	private Intent intent;
	private Dialog searchDialog;
	
	/**
	 * Set true only when the latest successful reply for that list had at least one item, and
	 * false until the first reply. Each flag is sent as a boolean extra, under the matching
	 * list-name key, when its screen opens.
	 */
	private boolean haveErr = false, haveImpact = false, haveSos = false, haveRollover = false;
	
	/**
	 * Used both as tag values naming which list a reply belongs to and as Intent extra keys for
	 * the matching has-items flag.
	 */
	static final String ROLLOVER_LIST = "rolloverList";
	static final String SOS_LIST = "sosList";
	static final String IMPACT_LIST = "impactList";
	static final String ERR_LIST = "errList";
	
	static final String USER_DETAIL_INFO = "user_info";
	
	/**
	 * Filled by onSuccess and kept public static, so other classes read the latest lists and user
	 * directly instead of through the Intent. A failed or null reply keeps the previous value.
	 */
	public static ArrayList<RequestInfo> errList;
	public static ArrayList<RequestInfo> impactList;
	public static ArrayList<RequestInfo> sosList;
	public static ArrayList<RequestInfo> rolloverList;
	public static CarUserInfo userInfo;
	
	/**
	 * Tag map keys. A map holding GET_USER_INFO is handled as a user lookup before GET_LIST is
	 * checked.
	 */
	private static final String GET_LIST = "get_list";
	private static final String GET_USER_INFO = "get_user_info";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {	
		super.onCreate(savedInstanceState);
		setContentView(R.layout.rcc_admin);
		
		initViews();
	}
	
	/**
	 * Runs on every return to this screen, so the badges refresh each time. The four requests are
	 * independent, and their replies may arrive in any order, each routed by its own tag map.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		
		Map sosListTags = new HashMap();
		Map rolloverListTags = new HashMap();
		Map impactListTags = new HashMap();
		Map errListTags = new HashMap();
		
		sosListTags.put(GET_LIST, SOS_LIST);
		BaseActivity.apiManager.getSOSList(sosListTags, this);
		
		rolloverListTags.put(GET_LIST, ROLLOVER_LIST);
		BaseActivity.apiManager.getRolloverList(rolloverListTags, this);
		
		impactListTags.put(GET_LIST, IMPACT_LIST);
		BaseActivity.apiManager.getImpactList(impactListTags, this);
		
		errListTags.put(GET_LIST, ERR_LIST);
		BaseActivity.apiManager.getErrList(errListTags, this);
	}
	
	private void initViews() {
		back = (TextView)findViewById(R.id.exit);
		back.setOnClickListener(this);
		
		View bt = findViewById(R.id.ll_sos);
		bt.setOnClickListener(this);
		
		View turnover = findViewById(R.id.ll_turn_over);
		turnover.setOnClickListener(this);
		
		View impact = findViewById(R.id.ll_impact);
		impact.setOnClickListener(this);
		
		View fault = findViewById(R.id.ll_fault_table);
		fault.setOnClickListener(this);
		
		View maintainTable = findViewById(R.id.maintain_table);
		maintainTable.setOnClickListener(this);
		
		View guaranteeTable = findViewById(R.id.guarantee_table);
		guaranteeTable.setOnClickListener(this);
		
		View yearTable = findViewById(R.id.year_table);
		yearTable.setOnClickListener(this);
		
		View healthTable = findViewById(R.id.health_table);
		healthTable.setOnClickListener(this);
		
		View userSearch = findViewById(R.id.user_search);
		userSearch.setOnClickListener(this);
		
		errNumbers = (TextView)findViewById(R.id.fault_info);
		impactNumbers = (TextView)findViewById(R.id.impact_info);
		sosNumbers = (TextView)findViewById(R.id.sos_info);
		rolloverNumbers = (TextView)findViewById(R.id.turnover_info);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.exit:
			// Same exit path as the Back key in onKeyDown, plus recoloring the label. The
			// transition is set after startActivity and finish so that it applies to this switch.
			back.setTextColor(Color.BLACK);
			startActivity(new Intent(this, LoginActivity.class));
			finish();
			overridePendingTransition(R.anim.right_in, R.anim.right_out);
			break;
		case R.id.ll_sos:
			intent = new Intent(this, SosListActivity.class);
			// Passes only whether the list had items; the list itself sits in the static field.
			intent.putExtra(SOS_LIST, haveSos);
			start(intent);
			break;
		case R.id.ll_turn_over:
			intent = new Intent(this, TurnoverActivity.class);
			intent.putExtra(ROLLOVER_LIST, haveRollover);
			start(intent);
			break;
		case R.id.ll_impact:
			intent = new Intent(this, ImpactingActivity.class);
			intent.putExtra(IMPACT_LIST, haveImpact);
			start(intent);
			break;
		case R.id.ll_fault_table:
			intent = new Intent(this, FaultListActivity.class);
			intent.putExtra(ERR_LIST, haveErr);
			start(intent);
			break;
		case R.id.maintain_table:
			start(AdminMaintainActivity.class);
			break;
		case R.id.guarantee_table:
			start(AdminInsuranceActivity.class);
			break;
		case R.id.year_table:
			start(AdminInspectionActivity.class);
			break;
		case R.id.health_table:
			start(AdminHealthActivity.class);
			break;
		case R.id.user_search:
			searchUser();
			break;
		default:
			break;
		}
	}
	
	/**
	 * Forward navigation uses the left-in/left-out animations, while returning to login uses
	 * right-in/right-out.
	 */
	private void start(Intent intent) {
		startActivity(intent);
		overridePendingTransition(R.anim.left_in, R.anim.left_out);
	}
	
	private void searchUser() {
		// A new dialog is built for each search. requestWindowFeature must come before
		// setContentView, because Android rejects feature requests once content has been added.
		searchDialog = new Dialog(this);
		searchDialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
		searchDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		searchDialog.setContentView(R.layout.user_search);
		
		final TextView deviceId = (TextView)searchDialog.findViewById(R.id.device_id);
		final TextView carNumber = (TextView)searchDialog.findViewById(R.id.car_number);
		
		View searchBtn = searchDialog.findViewById(R.id.search_bt);
		searchBtn.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Log.i("RCC_DEBUG", "search button");
				String id = deviceId.getText().toString().trim();
				String number = carNumber.getText().toString().trim();
				
				Map userIdTags = new HashMap();
				
				// The device id wins: if both fields are filled, only the device lookup is sent.
				// The tag value "id" or "number" just marks the reply as a user lookup.
				if (!id.isEmpty()) {
					userIdTags.put(GET_USER_INFO, "id");
					BaseActivity.apiManager.getUserInfoByDevice(id, userIdTags, RccadminActivity.this);
				} else if (!number.isEmpty()){
					userIdTags.put(GET_USER_INFO, "number");
					BaseActivity.apiManager.getUserInfoByLicense(number, userIdTags, RccadminActivity.this);
				} else {
					// With both fields empty, the dialog stays open and no request or loading
					// dialog is created.
					Toast.makeText(RccadminActivity.this, "请输入号码", Toast.LENGTH_SHORT).show();
				}
				
				// The loading dialog appears only when a request went out. It is cancelable, so
				// the user can back out while waiting.
				if (!id.isEmpty() || !number.isEmpty()) {
					searchDialog.dismiss();
					
					loadingDialog = new LoadingDialog().createLoadingDialog(RccadminActivity.this, "");
					loadingDialog.setCancelable(true);
					loadingDialog.show();
				}
			}
		});
		
		View cancelBtn = searchDialog.findViewById(R.id.cancel_bt);
		cancelBtn.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Log.i("RCC_DEBUG", "cancel button");
				searchDialog.dismiss();
			}
		});
		
		searchDialog.show();
	}
	
	private void start(Class<?> activityClass) {
		startActivity(new Intent(this, activityClass));
		overridePendingTransition(R.anim.left_in, R.anim.left_out);
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The Back key returns to the login screen instead of simply finishing, and consumes the
		// event.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			startActivity(new Intent(this, LoginActivity.class));
			finish();
			overridePendingTransition(R.anim.right_in, R.anim.right_out);
			
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}
	
	@Override
	public void onSuccess(Map tags, Object data) {
		if (tags != null) {
			// A user lookup reply first closes the loading dialog. With null data nothing else
			// happens, and the user stays on this screen.
			if (tags.get(GET_USER_INFO) != null) {
				loadingDialog.dismiss();
				Log.i("RCC_DEBUG", "get user info success");
				if (data != null) {
					// The result is handed over through the static field; the extra only signals
					// that it has been set.
					userInfo = (CarUserInfo)data;
					
					Intent intent = new Intent(this, UserDetailActivity.class);
					intent.putExtra(USER_DETAIL_INFO, true);
					startActivity(intent);
					overridePendingTransition(R.anim.left_in, R.anim.left_out);
				}
			} else if (tags.get(GET_LIST).equals(SOS_LIST)) {
				Log.i("RCC_DEBUG", "get sosList success");
				if (data != null) {
					sosList = (ArrayList<RequestInfo>)data;
					// Example: with 3 items the badge shows "3" and haveSos becomes true. With 0
					// items the badge is hidden with INVISIBLE, which keeps its space in the
					// layout. Null data leaves both the badge and the flag as they were, and the
					// other three branches follow the same pattern.
					if (sosList.size() != 0) {
						sosNumbers.setVisibility(View.VISIBLE);
						sosNumbers.setText(sosList.size()+"");
						haveSos = true;
					} else {
						sosNumbers.setVisibility(View.INVISIBLE);
						haveSos = false;
					}
				}
			} else if (tags.get(GET_LIST).equals(ROLLOVER_LIST)) {
				Log.i("RCC_DEBUG", "get rolloverList success");
				if (data != null) {
					rolloverList = (ArrayList<RequestInfo>)data;
					if (rolloverList.size() != 0) {
						rolloverNumbers.setVisibility(View.VISIBLE);
						rolloverNumbers.setText(rolloverList.size()+"");
						haveRollover = true;
					} else {
						rolloverNumbers.setVisibility(View.INVISIBLE);
						haveRollover = false;
					}
				}
			} else if (tags.get(GET_LIST).equals(IMPACT_LIST)) {
				Log.i("RCC_DEBUG", "get impactList success");
				if (data != null) {
					impactList = (ArrayList<RequestInfo>)data;
					if (impactList.size() != 0) {
						impactNumbers.setVisibility(View.VISIBLE);
						impactNumbers.setText(impactList.size()+"");
						haveImpact = true;
					} else {
						impactNumbers.setVisibility(View.INVISIBLE);
						haveImpact = false;
					}
				}
			} else if (tags.get(GET_LIST).equals(ERR_LIST)) {
				Log.i("RCC_DEBUG", "get errList success");
				if (data != null) {
					errList = (ArrayList<RequestInfo>)data;
					
					if (errList.size() != 0) {
						errNumbers.setVisibility(View.VISIBLE);
						errNumbers.setText(errList.size()+"");
						haveErr = true;
					} else {
						errNumbers.setVisibility(View.INVISIBLE);
						haveErr = false;
					}
				}
			}
		}
	}

	@Override
	public void onFail(Map tags, ApiException error) {
		if (tags != null) {
			// A failed user lookup closes the loading dialog and shows a failure dialog whose
			// confirm button only closes it.
			if (tags.get(GET_USER_INFO) != null) {
				loadingDialog.dismiss();
				
				final Dialog resultDialog = new Dialog(RccadminActivity.this);
				resultDialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
				resultDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
				resultDialog.setContentView(R.layout.user_search_fail);
			
				TextView confirm = (TextView)resultDialog.findViewById(R.id.search_confirm);
				confirm.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {
						resultDialog.dismiss();
					}
				});
				resultDialog.show();
				Log.i("RCC_DEBUG", "get user info fail");
			} else if (tags.get(GET_LIST).equals(SOS_LIST)) {
				Log.i("RCC_DEBUG", "get sosList fail");
			} else if (tags.get(GET_LIST).equals(ROLLOVER_LIST)) {
				Log.i("RCC_DEBUG", "get rolloverList fail");
			} else if (tags.get(GET_LIST).equals(IMPACT_LIST)) {
				Log.i("RCC_DEBUG", "get impactList fail");
			} else if (tags.get(GET_LIST).equals(ERR_LIST)) {
				Log.i("RCC_DEBUG", "get errList fail");
			}
		}
	}
	
}
