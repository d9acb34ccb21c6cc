/*
 * Lists news items as a title with its publish date, both shown exactly as the bean holds them. No
 * date formatting happens here, and recycled rows are rebound.
 */
package com.landetia.rcc.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.landetia.rcc.R;
import com.landetia.rcc.bean.NewsListRsp;

import java.util.List;

/**
 * 资讯列表：标题 + 发布日期
 */
public class NewsListAdapter extends BaseAdapter {

    private Context context;
    private List<NewsListRsp.NewsListBean> newsList;

    public NewsListAdapter(Context context, List<NewsListRsp.NewsListBean> newsList) {
        this.context = context;
        this.newsList = newsList;
    }

    @Override
    public int getCount() {
        return newsList.size();
    }

    @Override
    public Object getItem(int i) {
        return newsList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        if (view == null) {
            view = View.inflate(context, R.layout.item_news, null);
        }
        // The bean is looked up by position on every bind, so changes to the backing list appear
        // after notifyDataSetChanged.
        NewsListRsp.NewsListBean news = newsList.get(i);
        ((TextView) view.findViewById(R.id.title)).setText(news.getTitle());
        ((TextView) view.findViewById(R.id.date)).setText(news.getPublishDate());
        return view;
    }
}
