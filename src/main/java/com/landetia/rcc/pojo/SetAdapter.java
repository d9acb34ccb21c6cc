/*
 * Lists SetInfo entries one per row, showing the name at text size 20 and the right-hand drawable.
 * The row whose index equals selectItem gets a highlight color, and the other rows get the main
 * background. setSelectItem stores the index and calls notifyDataSetChanged so visible rows are
 * redrawn. Views are recycled through a holder kept in each view's tag.
 */
package com.landetia.rcc.pojo;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.landetia.rcc.R;

import java.util.ArrayList;

public class SetAdapter extends BaseAdapter implements ListAdapter {
	private LayoutInflater inflater;
	/**
	 * Starts at 0, so the first row is highlighted until setSelectItem is called.
	 */
	private int selectItem;
	private ArrayList<SetInfo> setInfos;

	public SetAdapter(Context context,ArrayList<SetInfo> setInfos ) {
		inflater = LayoutInflater
				.from(context);//获取布局加载
		this.setInfos = setInfos;
	}

	@Override
	public int getCount() {
		// A null list is replaced with an empty one, giving a count of 0.
		if(setInfos==null||setInfos.equals(null))//行车围栏信息为空
		{
			setInfos = new ArrayList<SetInfo>();
		}
		return setInfos.size();//内容&个数
	}

	@Override
	public Object getItem(int pos) {
		return setInfos.get(pos);
	}

	@Override
	public long getItemId(int pos) {
		return pos;
	}

	//设置列表的布局
	@Override
	public View getView(int pos, View view, ViewGroup parent) {
		Log.i("Fence","getViewpos="+pos);
        ViewHodler hodler ;
		if (view == null) {
			hodler = new ViewHodler();
			view = inflater.inflate(R.layout.list_item, null);
			hodler.tvSetInfo_Name = (TextView) view
					.findViewById(R.id.item_text);//左边文本
			hodler.ivRight_icon = (ImageView) view
					.findViewById(R.id.item_right);//右边√
			
			view.setTag(hodler);	
		} else {
			hodler = (ViewHodler) view.getTag();
		}
		SetInfo setInfo = setInfos.get(pos);
		
		hodler.tvSetInfo_Name.setText(setInfo.getTvSetInfo_Name());//设置文本
		hodler.tvSetInfo_Name.setTextSize(20);//设置文本字体
		// A null right icon clears the image, so entries without a drawable show nothing there.
		hodler.ivRight_icon.setImageDrawable(setInfo.getIvRight_icon());
		
		// Both branches set the background because a recycled view keeps the color from its
		// previous position.
		if(pos==selectItem){
			view.setBackgroundResource(R.color.lightblue);//选中项背景色
		}else{
			view.setBackgroundResource(R.color.main_bg);//默认背景
		}
		return view;
	}
	
	public void setSelectItem(int selectItem)
	{
	     this.selectItem = selectItem;
	     notifyDataSetChanged();//刷新界面
	}

	class ViewHodler {
		private TextView tvSetInfo_Name;
		private ImageView ivRight_icon;
	}

}
