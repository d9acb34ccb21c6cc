/*
 * Feeds a list of ErrorCode items to an Android list view, one row per item showing its code and
 * hint. Each row view is inflated once and its two text views are cached in a ViewHolder stored as
 * the row's tag, so recycled rows skip the lookups.
 */
package com.landetia.rcc.pojo;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.landetia.rcc.R;

import java.util.ArrayList;

public class ErrorCodeAdapter extends BaseAdapter {

	ArrayList<ErrorCode> errorCode;
	Context context;

	public ErrorCodeAdapter(Context context, ArrayList<ErrorCode> errorCode) {
		this.errorCode = errorCode;
		this.context = context;
	}

	@Override
	public int getCount() {
		// A null list is swapped for an empty one, so the view shows no rows instead of failing on
		// size().
		if (null == errorCode) {
			errorCode = new ArrayList<ErrorCode>();
		}
		return errorCode.size();
	}

	@Override
	public Object getItem(int position) {

		return errorCode.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	class ViewHolder {
		private TextView tvErrCode;
		private TextView tvContent;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;

		if (convertView == null) {
			holder = new ViewHolder();

			convertView = LayoutInflater
					.from(context)
					.inflate(R.layout.illchecklistview, null);
			holder.tvErrCode = (TextView) convertView
					.findViewById(R.id.tvErrCode);
			holder.tvContent = (TextView) convertView
					.findViewById(R.id.tvErrContent);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// Both texts are set on every call so a recycled row never keeps the previous item's
		// values.
		ErrorCode err = (ErrorCode) errorCode.get(position);
		// 前端故障码
		String errCode = err.getCode();
		holder.tvErrCode.setText(errCode);
		// 故障提示
		String errContent = err.getContent();
		holder.tvContent.setText(errContent);

		return convertView;
	}
}
