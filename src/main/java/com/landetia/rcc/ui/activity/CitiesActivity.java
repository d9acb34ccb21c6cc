/*
 * Lets the user pick a vehicle's home province and city from a two-level expandable list and saves
 * the choice for the traffic-fine screen. onCreate asks apiManager.cities for the list and reads
 * the logged-in user name; settingView then fills a built-in default list and attaches
 * ExpandableAdapter. GroupData and ChildrenData are parallel lists shared with the adapter, so
 * province i owns city list i. A tap on a city records its group and child index and redraws to
 * highlight it. Confirm stores the selected names in a per-user preferences file, and both Confirm
 * and Back return to IllegalActivity.
 */
package com.landetia.rcc.ui.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.landetia.rcc.R;
import com.landetia.rcc.api.ApiException;
import com.landetia.rcc.api.IApiListener;
import com.landetia.rcc.pojo.Cities;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** 车辆归属地界面逻辑代码 */
public class CitiesActivity extends InterceptKeyBackActivity implements View.OnClickListener,IApiListener {
	private TextView tvBackBtn; // 返回
	private TextView tvConfirm; // 确认
	private ExpandableListView expandableListView;
	private ExpandableListAdapter adapter;
	private List<String> GroupData ;
	private List<List<String>> ChildrenData ;
	private String userId;
	/**
	 * Both indices stay -1 until a city is tapped, and Confirm saves nothing while either is -1.
	 */
	private int child_groupId = -1;
	private int child_childId = -1;
	/**
	 * Appended to the user name to form the preferences file name; for example, user name "abc"
	 * gives "abccity_belong".
	 */
	private static final String CITY = "city_belong"; 
	/**
	 * 初始化ui控件.
	 */
	@SuppressLint("ResourceAsColor")
	private void settingView() {
		tvBackBtn = (TextView) findViewById(R.id.backBtn);
		tvConfirm = (TextView) findViewById(R.id.confirmBtn);
		
		// This built-in list is shown until onSuccess replaces it, and each add to GroupData is
		// matched by one add to ChildrenData at the same index.
		GroupData = new ArrayList<String>();
		GroupData.add("北京");
		GroupData.add("广东");
		GroupData.add("上海");
		ChildrenData= new ArrayList<List<String>>();
		List<String> Child1 = new ArrayList<String>();
		Child1.add("北京");
		ChildrenData.add(Child1);
		List<String> Child2 = new ArrayList<String>();
		Child2.add("广州");
		Child2.add("深圳");
		Child2.add("东莞");
		Child2.add("惠州");
		Child2.add("佛山");
		Child2.add("中山");
		Child2.add("汕头");
		Child2.add("珠海");
		ChildrenData.add(Child2);
		List<String> Child3= new ArrayList<String>();
		Child3.add("上海");
		ChildrenData.add(Child3);
		expandableListView = (ExpandableListView) findViewById(R.id.list);
	    // Passing null removes the default expand arrow.
	    expandableListView.setGroupIndicator(null);
		adapter = new ExpandableAdapter();
		expandableListView.setAdapter(adapter);
	}

	/**
	 * 添加事件监听.
	 */
	private void addListener() {
		tvBackBtn.setOnClickListener(this);
		tvConfirm.setOnClickListener(this);
		expandableListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
			@Override
			public boolean onChildClick(ExpandableListView parent, View v,
					int groupPosition, int childPosition, long id) {
				// For example, tapping 深圳 under 广东 stores group 1, child 1.
				child_groupId = groupPosition;
				child_childId = childPosition;
				((BaseExpandableListAdapter) adapter).notifyDataSetChanged();
				// Returning false leaves the click unconsumed.
				return false;
			}
		});
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.belong_to);
		
		/** 获取省份城市列表 */
		apiManager.cities(null, this);
		
		SharedPreferences sharedPreferences = getSharedPreferences("login_state", MODE_PRIVATE);
		// Empty when no login was saved, and the preferences file is then named by the suffix
		// alone.
		userId = sharedPreferences.getString("user_name", "");
		
		settingView();
		addListener();
	}

	/** 点击返回或确认按钮，返回罚单中心主界面 */
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.backBtn:// 返回罚单中心主界面
				start(IllegalActivity.class);
			break;
			case R.id.confirmBtn:// 确认车辆归属地
				// With group 1, child 1 selected, this writes 广东 as provinces and 深圳 as citys;
				// reading the names through the adapter keeps them in step with whichever list is
				// currently loaded.
				if(child_groupId != -1 && child_childId != -1){
					SharedPreferences sharedPreferences = getSharedPreferences(userId+CITY, MODE_PRIVATE);
					SharedPreferences.Editor edit = sharedPreferences.edit();
					String s1 = (String)adapter.getGroup(child_groupId);
					String s2 = (String)adapter.getChild(child_groupId, child_childId);
					edit.putString("provinces", s1);
					edit.putString("citys", s2);
					edit.commit();
				}
				start(IllegalActivity.class);
			break;
		}
	}

	@SuppressLint("NewApi")
	private void start(Class<?> c) {
		Intent intent = new Intent(this, c);
		startActivity(intent);
		finish();
	}

	@Override
	public void onSuccess(Map tags, Object response) {
		ArrayList<Cities> responseList = (ArrayList<Cities>)response;
		// A null or empty result keeps the current list.
		if (response != null &&responseList.size() >0 )
		{
			// Both lists are cleared and rebuilt together so that each province keeps the same
			// index as its cities.
			GroupData.clear();
			ChildrenData.clear();
			child_groupId = -1;
			child_childId = -1;
			for (Cities msg : responseList) {
				GroupData.add(msg.getProvinces());
				List<String> citylist = new ArrayList<String>();
				for(int i = 0;i<msg.getCity().size();i++){
					// Each city is cast to String as it is copied into a fresh list.
					citylist.add((String)msg.getCity().get(i));
				}
				ChildrenData.add(citylist);
			}
			// Setting the adapter again makes the list view reload from the rebuilt lists.
			expandableListView.setAdapter(adapter);
		}
	}

	@Override
	public void onFail(Map tags, ApiException exception) {
		// On failure only a dismissible dialog appears, and the current list stays usable.
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("网络异常,查询失败!")
                .setIcon(getResources().getDrawable(android.R.drawable.ic_dialog_info))
                .setTitle("提示")
                .setPositiveButton("确认", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).show();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		//按下的如果是BACK，同时没有重复
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			// The back key acts like the back button and ignores repeats; nothing is saved.
			start(IllegalActivity.class);
		}
		return false;
	}

	
	/**
	 * Serves GroupData and ChildrenData directly, so changes to those lists appear after
	 * notifyDataSetChanged or a fresh setAdapter.
	 */
	private class ExpandableAdapter extends BaseExpandableListAdapter {
		@Override
		public int getGroupCount() {
			return GroupData.size();
		}

		@Override
		public Object getGroup(int groupPosition) {
			return GroupData.get(groupPosition);
		}

		@Override
		public long getGroupId(int groupPosition) {
			// Ids are the positions themselves.
			return groupPosition;
		}

		@Override
		public int getChildrenCount(int groupPosition) {
			return ChildrenData.get(groupPosition).size();
		}

		@Override
		public Object getChild(int groupPosition, int childPosition) {
			return ChildrenData.get(groupPosition).get(childPosition);
		}

		@Override
		public long getChildId(int groupPosition, int childPosition) {
			return childPosition;
		}

		@Override
		public boolean hasStableIds() {
			return true;
		}

		@Override
		public View getGroupView(int groupPosition, boolean isExpanded,
				View convertView, ViewGroup parent) {
			LinearLayout myLayout; 
			// A new row is inflated on every call, and convertView is not reused.
			myLayout = (LinearLayout) LinearLayout.inflate(
					CitiesActivity.this.getBaseContext(), R.layout.provinces,
					null);
			TextView myText = (TextView) myLayout
					.findViewById(R.id.tvprovinces);
			myText.setText(GroupData.get(groupPosition));
			return myLayout;
		}

		@Override
		public View getChildView(int groupPosition, int childPosition,
				boolean isLastChild, View convertView, ViewGroup parent) {
			LinearLayout myLayout;
			myLayout = (LinearLayout) LinearLayout.inflate(
					CitiesActivity.this.getBaseContext(), R.layout.cites, null);
			TextView myText = (TextView) myLayout.findViewById(R.id.tvcity);
			myText.setText(ChildrenData.get(groupPosition).get(childPosition));
			// The stored selection drives the highlight: the matching city is green and all others
			// are a fixed grey.
			if(child_groupId == groupPosition && child_childId == childPosition){
				myLayout.setBackgroundColor(Color.GREEN);
			}else{
				myLayout.setBackgroundColor(Color.rgb(203,208,212));
			}
			return myLayout;
		}

		@Override
		public boolean isChildSelectable(int groupPosition, int childPosition) {
			// Returning true lets the child click listener receive taps.
			return true;
		}
	}
}
