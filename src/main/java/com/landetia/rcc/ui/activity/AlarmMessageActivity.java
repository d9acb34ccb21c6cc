/*
 * Shows a paged list of alarm messages of the type passed in the "push_msg_type" extra, titled
 * with "push_msg_title". A pull-to-refresh layout drives loading, ten messages per request.
 * Pulling down asks for the first page with cursor 0; pulling up asks for the page after the last
 * shown message's id. Results come back through showMessageList and failures through showToast.
 * The isRefreshing flag, set before each request, tells showMessageList whether to append or
 * replace.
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
import com.landetia.rcc.bean.MessageListRsp;
import com.landetia.rcc.ui.adapter.AlarmMessageAdapter;
import com.landetia.rcc.ui.presenter2.MessageListPresenter;
import com.landetia.rcc.ui.views.ProfileMessagesView;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;
import java.util.List;

@ClassMeta(layout = R.layout.fragment_message, title = R.string.app_name)
public class AlarmMessageActivity extends BaseActivity implements ProfileMessagesView {

    @BindView(R.id.ptr_classic_header_rotate_view)
    PtrClassicFrameLayout mPtrLayout;
    @BindView(R.id.list_view)
    ListView mMessageListView;
    @BindView(R.id.no_message)
    TextView mNoMessage;
    private AlarmMessageAdapter adapter;
    private List<MessageListRsp.MessageListBean> messages = new ArrayList<>();
    /**
     * This is -1 when the intent carries no "push_msg_type" extra.
     */
    private int msgType;
    /**
     * true means the pending request is a load-more whose results are appended; false means a
     * refresh that replaces the list.
     */
    private boolean isRefreshing;

    @Override
    protected BasePresenter createPresenter() {
        return newPresenter();
    }

    protected MessageListPresenter newPresenter() {
        return new MessageListPresenter();
    }

    @Override
    protected void initView() {
        adapter = new AlarmMessageAdapter(this, messages);
        mMessageListView.setAdapter(adapter);
        msgType = getIntent().getIntExtra("push_msg_type", -1);
        titleView.setText(getIntent().getStringExtra("push_msg_title"));
    }

    @Override
    protected void initData() {
        mPtrLayout.setPtrHandler(new in.srain.cube.views.ptr.PtrHandler2() {
            @Override
            public boolean checkCanDoLoadMore(PtrFrameLayout frame, View content, View header) {
                return in.srain.cube.views.ptr.PtrDefaultHandler2.checkContentCanBePulledUp(frame, content, header);
            }

            @Override
            public void onLoadMoreBegin(PtrFrameLayout frame) {
                // The flag is set before the request so that showMessageList appends instead of
                // clearing.
                isRefreshing = true;
                ((MessageListPresenter) presenter).loadMessageList(msgType, lastMessageId(), 10);
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View footer) {
                return in.srain.cube.views.ptr.PtrDefaultHandler2.checkContentCanBePulledDown(frame, content, footer);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                isRefreshing = false;
                ((MessageListPresenter) presenter).loadMessageList(msgType, 0, 10);
            }
        });
        // This starts a refresh without a user gesture, which leads to the first onRefreshBegin
        // and the first page load.
        mPtrLayout.autoRefresh();
    }

    @Override
    public void showMessageList(List<MessageListRsp.MessageListBean> messageBeens) {
        // For example, 10 shown messages plus a 10-item load-more leave 20 rows, while a refresh
        // clears them first and leaves 10.
        if (!isRefreshing)
            messages.clear();
        mPtrLayout.refreshComplete();
        this.messages.addAll(messageBeens);
        adapter.notifyDataSetChanged();
        updateNoMessageView();
    }

    @Override
    public void showToast(String msg) {
        super.showToast(msg);
        // The spinner is stopped on failure too; the list keeps its previous rows, and the empty
        // hint reflects them.
        mPtrLayout.refreshComplete();
        updateNoMessageView();
    }

    /**
     * 根据是否有数据显示或隐藏无消息提示
     */
    private void updateNoMessageView() {
        if (messages.size() > 0) {
            mNoMessage.setVisibility(View.GONE);
        } else {
            mNoMessage.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 第一页为0,后续为messages数量最后一个信息的id
     */
    private int lastMessageId() {
        // With an empty list the cursor is 0, the same as a refresh. Otherwise it is the id of the
        // last row; for example, a last id of 57 passes 57.
        return messages.size() > 0 ? messages.get(messages.size() - 1).getId() : 0;
    }
}
