/*
 * Lists service bookings with content, booking date and contact, and each row carries a delete
 * icon. Tapping that icon removes nothing here. It reports the row position to the
 * OnDeleteClickListener given at construction, and the caller decides what to delete and refreshes
 * the adapter. Child views are cached in a ViewHolder kept as the row tag.
 */
package com.landetia.rcc.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.landetia.rcc.R;
import com.landetia.rcc.bean.BookListRsp;

import java.util.List;

/**
 * 预约服务列表，每项带删除按钮
 */
public class SubscribeListAdapter extends BaseAdapter {

    private Context context;
    private List<BookListRsp.BookListBean> books;
    private OnDeleteClickListener listener;

    /**
     * Receives the position of the row whose delete icon was tapped, as an index into the list
     * this adapter currently shows.
     */
    public interface OnDeleteClickListener {
        void onDeleteRequested(int position);
    }

    public SubscribeListAdapter(Context context, List<BookListRsp.BookListBean> books, OnDeleteClickListener listener) {
        this.context = context;
        this.books = books;
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return books.size();
    }

    @Override
    public Object getItem(int i) {
        return books.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        if (view == null) {
            view = View.inflate(context, R.layout.item_subscribe, null);
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        BookListRsp.BookListBean book = books.get(i);
        holder.content.setText(book.getContent());
        holder.bookDate.setText(book.getBookDate());
        holder.contact.setText(book.getContact());
        // A new listener is attached on every bind because a recycled row now stands for a
        // different position. The final i captured here is what gets reported, and it replaces the
        // listener from the row's previous use.
        holder.delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onDeleteRequested(i);
            }
        });
        return view;
    }

    static class ViewHolder {
        TextView content;
        TextView bookDate;
        TextView contact;
        ImageView delete;

        ViewHolder(View view) {
            content = view.findViewById(R.id.content);
            bookDate = view.findViewById(R.id.book_date);
            contact = view.findViewById(R.id.contact);
            delete = view.findViewById(R.id.delete);
        }
    }
}
