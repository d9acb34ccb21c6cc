/*
 * Looks up maintenance items for a mileage the user types in and lists them. initView attaches a
 * MaintainCycleAdapter to the maintainItems list. startSearch sends the mileage to the
 * MaintainPresenter, which answers through showMaintainItems. That callback refills the same list
 * in place and reveals the project section.
 */
package com.landetia.rcc.ui.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.OnClick;

import com.landetia.rcc.R;
import com.landetia.rcc.annotation.ClassMeta;
import com.landetia.rcc.base.BaseActivity;
import com.landetia.rcc.base.BasePresenter;
import com.landetia.rcc.bean.MaintainItemRsp;
import com.landetia.rcc.ui.adapter.MaintainCycleAdapter;
import com.landetia.rcc.ui.presenter2.MaintainPresenter;
import com.landetia.rcc.ui.views.MaintainItemsView;

import java.util.ArrayList;
import java.util.List;

@ClassMeta(layout = R.layout.activity_maintain_cycle, title = R.string.maintain_cycle)
public class MaintainCycleActivity extends BaseActivity implements MaintainItemsView {

    @BindView(R.id.maintain_mileage)
    EditText mMaintainMileage;
    @BindView(R.id.maintain_list)
    ListView mMaintainListView;
    @BindView(R.id.maintain_project)
    LinearLayout mMaintainProject;
    /**
     * The adapter holds this same list, so it must be changed in place and never reassigned.
     */
    private List<MaintainItemRsp.MaintainItemListBean> maintainItems = new ArrayList<>();
    private MaintainCycleAdapter adapter;

    @Override
    protected void initData() {

    }

    @Override
    protected BasePresenter createPresenter() {
        return newPresenter();
    }

    /**
     * createPresenter delegates here. startSearch casts presenter to MaintainPresenter, so any
     * override must still return that type.
     */
    protected MaintainPresenter newPresenter() {
        return new MaintainPresenter();
    }
    @Override
    protected void initView() {
        adapter = new MaintainCycleAdapter(this, maintainItems);
        mMaintainListView.setAdapter(adapter);
    }

    @OnClick(R.id.confirm_btn)
    public void startSearch(){
        String curMileage = mMaintainMileage.getText().toString().trim();
        // Input that is blank after trimming is ignored, and no request is sent.
        if (TextUtils.isEmpty(curMileage)){
            return;
        }
        ((MaintainPresenter)presenter).loadMaintainItems(Integer.valueOf(curMileage), getString(R.string.querying));
    }

    @Override
    public void showMaintainItems(List<MaintainItemRsp.MaintainItemListBean> maintainItemRsp) {
        mMaintainProject.setVisibility(View.VISIBLE);
        // The list is cleared and refilled rather than replaced, because the adapter keeps its own
        // reference to it; notifyDataSetChanged then redraws the rows.
        maintainItems.clear();
        maintainItems.addAll(maintainItemRsp);
        adapter.notifyDataSetChanged();
    }
}
