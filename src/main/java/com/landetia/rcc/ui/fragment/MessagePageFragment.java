/*
 * Shows a pull-to-refresh list of alarm messages fed by MessagePresenter. Pulling down asks the
 * presenter for the first 10 messages, and pulling up asks for 10 more after the last shown id.
 * The presenter answers through showMessages or showToast, and both end the refresh spinner and
 * toggle the empty-list text. The loadingMore flag, set by whichever gesture started the request,
 * decides whether the answer replaces or extends the list. The first time the fragment is unhidden
 * after initView, a refresh starts on its own.
 */
package com.landetia.rcc.ui.fragment;

import android.os.Handler;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import com.landetia.rcc.R;
import com.landetia.rcc.annotation.ClassMeta;
import com.landetia.rcc.base.BaseFragment;
import com.landetia.rcc.base.BasePresenter;
import com.landetia.rcc.bean.MessageListRsp;
import com.landetia.rcc.ui.adapter.AlarmMessageAdapter;
import com.landetia.rcc.ui.presenter2.MessagePresenter;
import com.landetia.rcc.ui.views.MessageListView;
import com.landetia.rcc.util.Logger;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler2;
import in.srain.cube.views.ptr.PtrHandler2;

import java.util.ArrayList;
import java.util.List;

/**
 * 消息页面
 */
@ClassMeta(layout = R.layout.fragment_message, title = R.string.message_page)
public class MessagePageFragment extends BaseFragment implements MessageListView {
    private static final String TAG = MessagePageFragment.class.getSimpleName();
    @BindView(R.id.ptr_classic_header_rotate_view)
    PtrClassicFrameLayout mPtrLayout;
    @BindView(R.id.list_view)
    ListView mMessageListView;
    @BindView(R.id.no_message)
    TextView mNoMessage;
    /**
     * Shared by the adapter and showMessages; the adapter shows changes only after
     * notifyDataSetChanged is called.
     */
    private List<MessageListRsp.MessageListBean> messageList;
    private boolean loadingMore;
    private AlarmMessageAdapter adapter;

    public MessagePageFragment() {
        messageList = new ArrayList<>();
    }

    @Override
    protected BasePresenter createPresenter() {
        return newPresenter();
    }

    protected MessagePresenter newPresenter() {
        return new MessagePresenter();
    }

    @Override
    protected void initView() {
        backButton.setVisibility(View.INVISIBLE);
        adapter = new AlarmMessageAdapter(getActivity(), messageList);
        mMessageListView.setAdapter(adapter);
        // Arms the one-time automatic refresh in onHiddenChanged.
        isVisitor = true;
    }

    @Override
    protected void initData() {
        mPtrLayout.setPtrHandler(new PtrHandler2() {
            @Override
            public void onLoadMoreBegin(PtrFrameLayout frame) {
                loadingMore = true;
                ((MessagePresenter) presenter).loadMessages(initDeviceInfo(), 10);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                Logger.log(TAG, "onRefreshBegin.....");
                loadingMore = false;
                ((MessagePresenter) presenter).loadMessages(0, 10);
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                return PtrDefaultHandler2.checkContentCanBePulledDown(frame, content, header);
            }

            @Override
            public boolean checkCanDoLoadMore(PtrFrameLayout frame, View content, View header) {
                return PtrDefaultHandler2.checkContentCanBePulledUp(frame, content, header);
            }
        });
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden && isVisitor) {
            isVisitor = false;
            // Defers autoRefresh by 200 ms on the main thread instead of running it inside the
            // hidden-state callback; autoRefresh then goes through onRefreshBegin below.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    mPtrLayout.autoRefresh();
                }
            }, 200);
        }
    }

    @Override
    public void showMessages(MessageListRsp messages) {
        // A refresh replaces the list, while a load-more result is appended to what is already
        // shown.
        if (!loadingMore) {
            messageList.clear();
        }
        mPtrLayout.refreshComplete();
        messageList.addAll(messages.getMessageList());
        adapter.notifyDataSetChanged();
        if (messageList.size() > 0) {
            mNoMessage.setVisibility(View.GONE);
        } else {
            mNoMessage.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showToast(String result) {
        super.showToast(result);
        mPtrLayout.refreshComplete();
        // On error the existing list stays, so the empty text appears only if nothing was loaded
        // before.
        mNoMessage.setVisibility(messageList.isEmpty() ? View.VISIBLE : View.GONE);
    }

    /**
     * Returns the id of the last shown message as the load-more cursor, or 0 when the list is
     * empty; with ids 9, 7 and 4 listed, the next request starts from 4.
     */
    private int initDeviceInfo() {
        return messageList.size() > 0 ? messageList.get(messageList.size() - 1).getId() : 0;
    }
}
