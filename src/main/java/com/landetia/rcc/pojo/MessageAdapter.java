/*
 * Shows stored messages in an Android list view, one row per RccMessage with its send date,
 * indented content and a delete icon. Read rows are drawn white and unread rows light gray.
 * Tapping the icon opens a confirm dialog whose positive button deletes the message through
 * MessageDao, removes it from the shared list and calls notifyDataSetChanged so the view redraws.
 */
package com.landetia.rcc.pojo;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.landetia.rcc.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

/**
 * 消息列表显示
 *
 */
public class MessageAdapter extends BaseAdapter {
	
	ArrayList<RccMessage> msgs = null;
	Context context;

	public MessageAdapter(Context context, ArrayList<RccMessage> msgs) {
		this.context = context;
		this.msgs = msgs;
	}
	
	@Override
	public int getCount() {
		// The list must be non-null; it is the same object the caller passed in, so removals here
		// change it for the caller too.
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
	
	public void showSelectedPos(int position){
		Log.i("RCC_DEBUG","showSelectedPos");
	}

	int oldposition;

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// Position captured at bind time; the confirm handler removes the list item at this index.
		final int index= position;
		View view = convertView;
		if (view == null) {
			view = LayoutInflater.from(context).inflate(R.layout.list_item_msg,
					null);
		}
		TextView tvMsgSendTime = (TextView) view
				.findViewById(R.id.tvMsgSendTime);
		TextView tvMsgContent = (TextView) view.findViewById(R.id.tvMsgContent);
		ImageView ivDelIcon = (ImageView) view.findViewById(R.id.ivDeleteIcon);


		final RccMessage msg = msgs.get(position);
		long sendAt = msg.getSentAt();
		Log.i("sendAt", "发送时间: " +sendAt+ "是否已读："+msg.isReaded());
		// sentAt is taken as seconds and scaled to milliseconds for Date; for example 60 becomes
		// 60000.
		long time = sendAt*1000;
		Date date = new Date(time);
		SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss",
				Locale.CHINA);
		String timestring = f.format(date);
		// Formats to a full timestamp, then formatString parses it again and keeps only year,
		// month and day.
		tvMsgSendTime.setText(formatString(timestring));
		tvMsgContent.setText("    "+msg.getContent());
		
		// Both branches set a color because a recycled row keeps whatever background its previous
		// item had.
		if(msg.isReaded()){
			view.setBackgroundColor(Color.WHITE);
		} else {
			view.setBackgroundColor(Color.LTGRAY);
		}
		
		ivDelIcon.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				AlertDialog dialog = new AlertDialog.Builder(context)
						.setMessage("是否确定删除信息？")
						.setIcon(android.R.drawable.ic_dialog_info)
						.setTitle("提示")
						.setPositiveButton("确认",
								new DialogInterface.OnClickListener() {
									
									@Override
									public void onClick(DialogInterface dialog, int which) {
										Toast.makeText(context, "消息已删除", Toast.LENGTH_LONG).show();
										MessageDao dao = new MessageDao(context);
										// Deletes every table row with this msgid, then drops the
										// item from memory; notifyDataSetChanged redraws the list.
										dao.delete(msg.getMsgid());
										msgs.remove(index);
										notifyDataSetChanged();
									}
								})
						.setNegativeButton("取消",
								new DialogInterface.OnClickListener() {
									
									@Override
									public void onClick(DialogInterface dialog, int which) {
										dialog.dismiss();
									}
								}).create();
				dialog.show();
			}
		});

		return view;
	}
	
	/**
	 * Null or empty input is returned as is; if parsing fails the stack trace is printed and the
	 * input is returned unchanged.
	 */
	private String formatString(String s){
		try {
			if(s==null||"".equals(s))
				;
			else{
				SimpleDateFormat sdf = new SimpleDateFormat(
    				"yyyy-MM-dd HH:mm:ss", Locale.CHINA);
    			Date date = sdf.parse(s);
    			SimpleDateFormat sdf1 = new SimpleDateFormat(
    				"yyyy年MM月dd日", Locale.CHINA);
    			s =sdf1.format(date);
			}
		} catch (Exception e) {
			e.printStackTrace();		
		}
		return s;
	}
	
}
