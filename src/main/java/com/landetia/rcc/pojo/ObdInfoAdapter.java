/*
 * Shows a flat string list as rows of three: element 3*pos is the name, and elements 3*pos+1 and
 * 3*pos+2 are the two values of row pos. Row views are recycled through convertView, with a
 * ViewHolder kept in the view's tag.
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

public class ObdInfoAdapter extends BaseAdapter {

	Context context;
	ArrayList<String> obdinfos;

	public ObdInfoAdapter(Context context, ArrayList<String> obdinfos ) {
		this.context = context;
		this.obdinfos = obdinfos;
		Log.i("obdinfoadapter","ObdInfoAdapter");
	}

	/**
	 * 如果得到空时新建。
	 */
	@Override
	public int getCount() {
		
		// Replacing a null list gives a count of 0 and lets later calls use obdinfos without a
		// null check.
		if (obdinfos == null) {
			obdinfos = new ArrayList<String>();
		}
		// Integer division drops a trailing partial group: 7 strings give 2 rows, and element 6 is
		// never shown.
		return obdinfos.size()/3;
	}

	@Override
	public Object getItem(int pos) {
		// Returns only the name of the triple; for pos 2 that is element 6.
		return obdinfos.get(pos*3);
	}

	@Override
	public long getItemId(int pos) {
		return pos;
	}

	@Override
	public View getView(int pos, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		String right = null;
		String left = null;
		String items = null;
		Log.i("obdinfoadapter","msg111111111");
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.list_item_obd, null);
			holder.tvContent_ObdName = (TextView) convertView
					.findViewById(R.id.tvContent_ObdName); // 设置列表中item显示的字符串

			holder.tvContent_Obdpar1 = (TextView) convertView
					.findViewById(R.id.tvContent_Obdpar1); // 设置列表中item显示的字符串

			holder.tvContent_Obdpar2 = (TextView) convertView
					.findViewById(R.id.tvContent_Obdpar2); // 设置列表中item显示的字符串

			convertView.setTag(holder);
		
		} else {
			// A recycled view already carries the holder that was set when it was first inflated.
			holder = (ViewHolder) convertView.getTag();
			
		}

		 items = obdinfos.get(pos*3);
		 left = obdinfos.get(pos*3+1);
		 right = obdinfos.get(pos*3+2);
		 // Logs obdinfos.get(pos), the pos-th raw string, not the row's name at pos*3.
		 Log.i("obdinfo","pos"+pos+"="+obdinfos.get(pos));
		holder.tvContent_ObdName.setText(items);
		holder.tvContent_Obdpar1.setText(left);
		holder.tvContent_Obdpar2.setText(right);
		
		return convertView;
	}

	class ViewHolder {

		private TextView tvContent_ObdName;
		private TextView tvContent_Obdpar1;
		private TextView tvContent_Obdpar2;

	}
}
