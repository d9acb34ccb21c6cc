/*
 * Shows the saved accounts in a popup as wide as an anchor view. Tapping a row closes the popup
 * and reports its position; tapping a row's delete icon reports its position and leaves the popup
 * open. The listener is expected to change the same list the adapter reads, because the popup only
 * refreshes or closes based on that list's size afterwards.
 */
package com.landetia.rcc.widget.myview;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.landetia.rcc.R;
import com.landetia.rcc.bean.AccountInfo;

import java.util.List;

/**
 * 登录账号下拉列表：点击选中账号，点击删除图标删除账号
 */
public class AccountPopup extends PopupWindow {

    /**
     * This holds the caller's list by reference, so removals the listener makes show up in the
     * adapter and in deleteAccount's empty check.
     */
    private List<AccountInfo> accountList;
    private OnAccountSelectListener listener;
    private AccountAdapter adapter;

    public interface OnAccountSelectListener {
        void onAccountSelected(int position);

        void onAccountDeleted(int position);
    }

    public AccountPopup(Context context, List<AccountInfo> accountList, View anchor, OnAccountSelectListener listener) {
        super(context);
        this.accountList = accountList;
        this.listener = listener;

        ListView listView = new ListView(context);
        listView.setBackgroundColor(0xFFFFFFFF);
        adapter = new AccountAdapter();
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                dismiss();
                AccountPopup.this.listener.onAccountSelected(position);
            }
        });

        setContentView(listView);
        // Before the anchor is laid out its width is 0, so the popup then takes the full width of
        // its parent.
        setWidth(anchor.getWidth() > 0 ? anchor.getWidth() : ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // A background drawable is set (transparent here) so that, with outside touch on, a tap
        // outside the popup dismisses it.
        setBackgroundDrawable(new ColorDrawable(0x00000000));
        setOutsideTouchable(true);
        setFocusable(true);
    }

    /**
     * This runs after the listener has removed the row. An empty list closes the popup; otherwise
     * the rows are redrawn so that positions match the list again.
     */
    private void deleteAccount(int position) {
        listener.onAccountDeleted(position);
        if (accountList.isEmpty()) {
            dismiss();
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    private class AccountAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return accountList.size();
        }

        @Override
        public Object getItem(int position) {
            return accountList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = View.inflate(parent.getContext(), R.layout.item_account, null);
            }
            TextView nameView = convertView.findViewById(R.id.account_name);
            ImageView deleteView = convertView.findViewById(R.id.account_delete);
            nameView.setText(accountList.get(position).getUsername());
            // The listener is set on every bind because a recycled row view may have shown another
            // position before.
            deleteView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    deleteAccount(position);
                }
            });
            return convertView;
        }
    }
}
