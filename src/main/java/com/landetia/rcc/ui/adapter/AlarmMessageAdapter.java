/*
 * Feeds a ListView of messages, each row showing one entry's title, content and creation date.
 * Count, items and rows come straight from the list given to the constructor, which is kept, not
 * copied, so a caller that changes it must call notifyDataSetChanged.
 */
package com.landetia.rcc.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.landetia.rcc.R;
import com.landetia.rcc.bean.MessageListRsp;

import java.util.List;

/**
 * 提醒消息列表
 */
public class AlarmMessageAdapter extends BaseAdapter {

    private Context context;
    private List<MessageListRsp.MessageListBean> messages;

    public AlarmMessageAdapter(Context context, List<MessageListRsp.MessageListBean> messages) {
        this.context = context;
        this.messages = messages;
    }

    @Override
    public int getCount() {
        return messages.size();
    }

    @Override
    public Object getItem(int i) {
        return messages.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The id is just the position.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        // A new row is inflated once and its ViewHolder stored in the tag; recycled rows reuse the
        // holder and skip the view lookups.
        if (view == null) {
            view = View.inflate(context, R.layout.item_alarm_message, null);
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        MessageListRsp.MessageListBean message = messages.get(i);
        holder.title.setText(message.getTitle());
        holder.content.setText(message.getContent());
        holder.time.setText(message.getCreateDate());
        return view;
    }

    static class ViewHolder {
        TextView title;
        TextView content;
        TextView time;

        ViewHolder(View view) {
            title = view.findViewById(R.id.title);
            content = view.findViewById(R.id.content);
            time = view.findViewById(R.id.time);
        }
    }
}
