/*
 * Builds a menu list in which each row has a title and an optional icon, both taken from
 * MeListBean entries. Rows cache their child views in a ViewHolder stored as the view tag, so a
 * recycled row skips the findViewById lookups. getMeItem gives callers the entry already typed as
 * MeListBean.
 */
package com.landetia.rcc.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.landetia.rcc.R;
import com.landetia.rcc.bean.MeListBean;

import java.util.List;

/**
 * 图标 + 标题的菜单列表
 */
public class MeFragmentAdapter extends BaseAdapter {

    private Context context;
    private List<MeListBean> items;

    public MeFragmentAdapter(Context context, List<MeListBean> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int i) {
        return getMeItem(i);
    }

    public MeListBean getMeItem(int i) {
        return items.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        if (view == null) {
            view = View.inflate(context, R.layout.item_me, null);
            holder = new ViewHolder(view);
            // The tag is set only on first inflation, and recycled rows read it back below, so
            // every row view produced here carries a holder.
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        MeListBean item = items.get(i);
        holder.title.setText(item.getTitle());
        // An icon id of 0 means no icon, since 0 is never a valid resource id. The icon is hidden
        // in that case and shown again otherwise, so a recycled row does not keep the wrong
        // visibility.
        if (item.getIconId() != 0) {
            holder.icon.setVisibility(View.VISIBLE);
            holder.icon.setImageResource(item.getIconId());
        } else {
            holder.icon.setVisibility(View.GONE);
        }
        return view;
    }

    static class ViewHolder {
        ImageView icon;
        TextView title;

        ViewHolder(View view) {
            icon = view.findViewById(R.id.icon);
            title = view.findViewById(R.id.title);
        }
    }
}
