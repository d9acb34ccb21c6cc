/*
 * Lists the user's book subscriptions with pull-down refresh only, and lets the user add or delete
 * one. Every onResume triggers an automatic refresh, so the list is reloaded after returning from
 * the add screen; the presenter delivers data to showBooks or errors to showToast. Deleting is
 * two-step: onDeleteRequested stores the row position and shows the dialog, and onRetry then sends
 * the delete for that stored position.
 */
package com.landetia.rcc.ui.activity;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import com.landetia.rcc.R;
import com.landetia.rcc.annotation.ClassMeta;
import com.landetia.rcc.base.BaseActivity;
import com.landetia.rcc.base.BasePresenter;
import com.landetia.rcc.bean.BookListRsp;
import com.landetia.rcc.ui.adapter.SubscribeListAdapter;
import com.landetia.rcc.ui.presenter2.BookPresenter;
import com.landetia.rcc.ui.views.BookListView;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;
import java.util.List;

@ClassMeta(layout = R.layout.activity_subscribe_service, title = R.string.subscribe_service)
public class SubscribeListActivity extends BaseActivity implements SubscribeListAdapter.OnDeleteClickListener, BookListView {
    @BindView(R.id.ptr_classic_header_rotate_view)
    PtrClassicFrameLayout mPtrLayout;
    @BindView(R.id.list_view)
    ListView mListView;
    @BindView(R.id.no_message)
    TextView mNoMessage;
    private List<BookListRsp.BookListBean> subscribes = new ArrayList<>();
    private SubscribeListAdapter adapter;
    /**
     * Row index saved by onDeleteRequested and read by onRetry, so the list must not change
     * between the two calls.
     */
    private int pendingDeletePosition;

    @Override
    protected BasePresenter createPresenter() {
        return newPresenter();
    }

    protected BookPresenter newPresenter() {
        return new BookPresenter();
    }
    @Override
    protected void initView() {
        rightButton.setImageResource(R.drawable.ic_add_book);
        rightButton.setVisibility(View.VISIBLE);
        adapter = new SubscribeListAdapter(this, subscribes, this);
        mListView.setAdapter(adapter);
    }

    @Override
    protected void initData() {
        rightButton.setOnClickListener(view -> openActivity(AddSubscribeActivity.class));
        mPtrLayout.setPtrHandler(new in.srain.cube.views.ptr.PtrHandler2() {
            @Override
            public boolean checkCanDoLoadMore(PtrFrameLayout frame, View content, View footer) {
                // Load-more is disabled; the presenter returns the whole list on each refresh.
                return false;
            }

            @Override
            public void onLoadMoreBegin(PtrFrameLayout frame) {
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                return in.srain.cube.views.ptr.PtrDefaultHandler2.checkContentCanBePulledDown(frame, content, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                ((BookPresenter) presenter).refreshBookList();
            }
        });

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Also runs on the first start, so this is the initial load as well.
        mPtrLayout.autoRefresh();
    }


    @Override
    public void showBooks(List<BookListRsp.BookListBean> subscribes) {
        // The new data replaces the old list completely rather than being appended.
        mPtrLayout.refreshComplete();
        this.subscribes.clear();
        this.subscribes.addAll(subscribes);
        adapter.notifyDataSetChanged();
        updateNoMessageView();
    }

    @Override
    public void showToast(String message) {
        super.showToast(message);
        mPtrLayout.refreshComplete();
        updateNoMessageView();
    }

    private void updateNoMessageView() {
        if (subscribes.size() > 0)
            mNoMessage.setVisibility(View.GONE);
        else
            mNoMessage.setVisibility(View.VISIBLE);
    }


    @Override
    public void onDeleteRequested(int position) {
        pendingDeletePosition = position;
        showProgressDialog();
        // The confirmation text is set after the dialog is shown, replacing whatever message
        // showProgressDialog puts there.
        loadingDialog.setMessage(getString(R.string.sure_to_delete_sub));
    }

    /**
     * Uses the position saved by the last onDeleteRequested to pick the subscription id to delete.
     */
    @Override
    public void onRetry() {
        ((BookPresenter) presenter).deleteSubscription(subscribes.get(pendingDeletePosition).getId());
    }
}
