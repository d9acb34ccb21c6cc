/*
 * Shows a list of Rules items, one traffic violation per row, in an Android list view. Each
 * getView call reuses the recycled row if there is one, looks up its eight text views and fills
 * them from the Rules item at that position.
 */
package com.landetia.rcc.pojo;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.landetia.rcc.R;

import java.util.ArrayList;

/**
 * 违章信息列表显示
 * 
 */
public class IllegalAdapter extends BaseAdapter {

	ArrayList<Rules> msgs = null;
	Context context;

	public IllegalAdapter(Context context, ArrayList<Rules> msgs) {
		this.context = context;
		this.msgs = msgs;
	}

	@Override
	public int getCount() {
		// The list passed to the constructor must be non-null; unlike ErrorCodeAdapter there is no
		// empty-list fallback.
		return msgs.size();
	}

	@Override
	public Object getItem(int position) {

		return msgs.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	public void showSelectedPos(int position) {
		Log.i("RCC_DEBUG", "showSelectedPos");
	}

	int oldposition;

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		View view = convertView;
		if (view == null) {
			view = LayoutInflater.from(context).inflate(
					R.layout.list_item_illegal, null);
		}
		TextView tvMsgid = (TextView) view.findViewById(R.id.tvMsgId);
		TextView tvTime = (TextView) view.findViewById(R.id.tvIllegalTime);
		TextView tvAdress = (TextView) view.findViewById(R.id.tvAdressDts);
		TextView tvBehavior = (TextView) view.findViewById(R.id.tvBehaviorDts);
		TextView tvPoints = (TextView) view.findViewById(R.id.tvPointsDts);
		TextView tvMoney = (TextView) view.findViewById(R.id.tvFineDts);
		TextView tvCode = (TextView) view.findViewById(R.id.tvCodeDts);
		TextView tvManage = (TextView) view.findViewById(R.id.tvManageDts);
		

		final Rules msg = msgs.get(position);
		// Rows are numbered from one: position 0 shows 1.
		tvMsgid.setText(new StringBuilder()
		.append(position+1).toString());
		tvTime.setText("违章时间："+msg.getTime());
		tvAdress.setText(msg.getArea());
		tvBehavior.setText(msg.getAct());
		// Points and fine go through StringBuilder so setText always receives text, whatever type
		// the getters return.
		tvPoints.setText(new StringBuilder().append(msg.getFen()).toString());
		tvMoney.setText(new StringBuilder().append(msg.getMoney()).toString());
		tvCode.setText(msg.getCode());
		// Cleared on each bind so a recycled row shows nothing here.
		tvManage.setText("");

		return view;
	}
}
