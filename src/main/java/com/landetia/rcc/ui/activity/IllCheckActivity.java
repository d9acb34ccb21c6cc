/*
 * Shows a list of error codes fetched from the server inside a fragment, with a title-bar button
 * that returns to HomeActivity. onCreateView inflates the layout and binds the views. Only when
 * LoginActivity.grades equals 2 does it ask BaseActivity.apiManager for the codes, with this
 * fragment as the listener. The reply arrives in onSuccess, which fills the list, or in onFail,
 * which shows a short toast.
 */
package com.landetia.rcc.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.landetia.rcc.R;
import com.landetia.rcc.api.ApiException;
import com.landetia.rcc.api.IApiListener;
import com.landetia.rcc.pojo.ErrorCode;
import com.landetia.rcc.pojo.ErrorCodeAdapter;

import java.util.ArrayList;
import java.util.Map;

public class IllCheckActivity  extends Fragment implements 
		OnClickListener, IApiListener {
	private ListView listView;
	private TextView rtBackBtn;
	/**
	 * Size of the last list that loaded successfully. It keeps its earlier value, 0 before any
	 * load, when a request fails or returns null.
	 */
	public static int	 errorLength;
	
	private ErrorCode errorCode;
	private void initView(View view){
		
		rtBackBtn = (TextView) view.findViewById(R.id.illCheck_Titleback);
		listView=(ListView)view.findViewById(R.id.illlistviewid);
		// For any other grade no request is sent and the list stays empty.
		if(LoginActivity.grades==2){
			load();
		}
	}
	private void addListener() {
		rtBackBtn.setOnClickListener(this);
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		Log.i("realtime","屏幕分辨率为:"+LoginActivity.dm.widthPixels+" * "+LoginActivity.dm.heightPixels);
		View view=inflater.inflate(R.layout.illcheck, container, false);
		initView(view);
		addListener();
		return view;
	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.illCheck_Titleback:

			back();
			break;
		default:
			break;
		}
	}
	/**
	 * Starts HomeActivity and finishes the host activity, so that activity is not left on the back
	 * stack.
	 */
	private void back() {
		Intent intent = new Intent(getActivity(), HomeActivity.class);
		getActivity().startActivity(intent);
		getActivity().overridePendingTransition(R.anim.right_in,R.anim.right_out);
		getActivity().finish();
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}
	 
	private void load(){
		BaseActivity.apiManager.errorCodes(null, this);
	}
	
	public void onSuccess(Map tags, Object response) {
		// The callback can arrive after the fragment is detached. getActivity() is then null, and
		// neither the adapter nor a toast could be built.
		if(this.getActivity()==null){
			return;
		}
		if(response!=null){
			@SuppressWarnings("unchecked")
			ArrayList<ErrorCode> errorCode = (ArrayList<ErrorCode>)response;
			ErrorCodeAdapter adapter = new ErrorCodeAdapter(this.getActivity(),errorCode);
			errorLength = errorCode.size();
			listView.setAdapter(adapter); 
		}else{
			Toast.makeText(this.getActivity(), "服务器端没有数据", Toast.LENGTH_SHORT).show();
		}
	}
	
	
	
	@Override
	public void onFail(Map tags, ApiException exception) {
		
		if(this.getActivity()==null){
			return;
		}
		Toast.makeText(this.getActivity(), "服务器端没有数据", Toast.LENGTH_SHORT).show();
	}
	
}
