/*
 * Shows the fault list inside a pull-to-refresh layout. initView attaches FaultAdapter to
 * faultList, and initData installs the layout's handler and calls mPtrLayout.autoRefresh() 200 ms later. The
 * presenter reports back through showErrorCheck with results or showToast with a message. Both run
 * mPtrLayout.refreshComplete() and decide which of the two empty-state views shows.
 */
package com.landetia.rcc.ui.activity;

import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import com.landetia.rcc.R;
import com.landetia.rcc.annotation.ClassMeta;
import com.landetia.rcc.base.BasePresenter;
import com.landetia.rcc.base.BaseActivity;
import com.landetia.rcc.bean.ErrorCheckRsp;
import com.landetia.rcc.ui.adapter.FaultAdapter;
import com.landetia.rcc.ui.presenter2.ErrorCheckPresenter;
import com.landetia.rcc.ui.views.ErrorCheckView;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler2;
import in.srain.cube.views.ptr.PtrHandler2;

import java.util.ArrayList;
import java.util.List;

/**
 * 故障诊断
 */
@ClassMeta(layout = R.layout.activity_fault_diagnosis, title = R.string.fault_diagnosis)
public class FaultDiagnosisActivity extends BaseActivity implements ErrorCheckView {

    @BindView(R.id.no_fault)
    ImageView mNoFaultImg;
    @BindView(R.id.no_message)
    TextView mNoMessage;
    @BindView(R.id.list_view)
    ListView mFaultListView;
    @BindView(R.id.ptr_classic_header_rotate_view)
    PtrClassicFrameLayout mPtrLayout;

    private FaultAdapter adapter;
    /**
     * Shared with FaultAdapter, so it is changed in place and the adapter notified rather than
     * replaced.
     */
    private List<ErrorCheckRsp.ErrorListBean> faultList = new ArrayList<>();

    protected BasePresenter initTitleBar() {
        return createPresenter();
    }

    protected ErrorCheckPresenter createPresenter() {
        return new ErrorCheckPresenter();
    }

    @Override
    protected void initView() {
        adapter = new FaultAdapter(this, faultList);
        mFaultListView.setAdapter(adapter);
    }

    @Override
    protected void initData() {
        mPtrLayout.setPtrHandler(new PtrHandler2() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Delegates this check to PtrDefaultHandler2.checkContentCanBePulledDown with the same frame, content and header.
                return PtrDefaultHandler2.checkContentCanBePulledDown(frame, content, header);
            }

            @Override
            public boolean checkCanDoLoadMore(PtrFrameLayout frame, View content, View header) {
                return false;
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                ((ErrorCheckPresenter) presenter).checkError();
            }

            @Override
            public void onLoadMoreBegin(PtrFrameLayout frame) {
                ((ErrorCheckPresenter) presenter).checkError();
            }
        });
        // The Handler is tied to the current thread's looper, so autoRefresh() runs on that thread after 200
        // ms.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                mPtrLayout.autoRefresh();
            }
        }, 200);
    }

    @Override
    public void showErrorCheck(ErrorCheckRsp rsp) {
        mPtrLayout.refreshComplete();
        // Each answer replaces the list (there is no paging), so a refresh shows each fault once.
        faultList.clear();
        faultList.addAll(rsp.getErrorList());
        adapter.notifyDataSetChanged();
        mNoMessage.setVisibility(View.GONE);
        // When the answer holds no fault, the no_fault image shows. mNoMessage is
        // hidden either way.
        if (faultList.size() <= 0) {
            mNoFaultImg.setVisibility(View.VISIBLE);
        } else {
            mNoFaultImg.setVisibility(View.GONE);
        }
    }

    @Override
    public void showToast(String msg) {
        super.showToast(msg);
        mPtrLayout.refreshComplete();
        // After a message the no_fault image hides, and mNoMessage shows only if nothing has been
        // loaded yet.
        mNoFaultImg.setVisibility(View.GONE);
        updateNoMessageView();
    }

    private void updateNoMessageView() {
        if (faultList.size() > 0) {
            mNoMessage.setVisibility(View.GONE);
        } else {
            mNoMessage.setVisibility(View.VISIBLE);
        }
    }
}
