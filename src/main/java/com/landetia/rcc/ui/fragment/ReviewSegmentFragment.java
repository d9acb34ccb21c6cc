/*
 * Shows a device's drive history as a pull-to-refresh list, loading pages of 10 entries from a
 * presenter and then filling in each entry's start and end address by reverse geocoding. A
 * pull-down reloads from id 0 and replaces the list; a pull-up asks for entries after the last
 * item's id and appends them. After each page arrives, geoCodeNext sends one reverse-geocode
 * request; the listener stores the address, advances mGeoCoderIndex and calls geoCodeNext again,
 * so requests run one after another and the list is redrawn after each. The pull indicator
 * completes once every loaded entry has both addresses, or when an error arrives through
 * showToast.
 */
package com.landetia.rcc.ui.fragment;

import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.landetia.rcc.R;
import com.landetia.rcc.annotation.ClassMeta;
import com.landetia.rcc.base.BaseFragment;
import com.landetia.rcc.base.BasePresenter;
import com.landetia.rcc.bean.DriveHistoryListRsp;
import com.landetia.rcc.util.Logger;
import com.landetia.rcc.ui.adapter.ReviewSegmentAdapter;
import com.landetia.rcc.ui.presenter2.DriveHistoryPresenter;
import com.landetia.rcc.ui.views.DriveHistoryView;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler2;

import java.util.ArrayList;
import java.util.List;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

@ClassMeta(layout = R.layout.fragment_review_segment,title = R.string.app_name)
public class ReviewSegmentFragment extends BaseFragment implements DriveHistoryView {
    @BindView(R.id.ptr_classic_header_rotate_view)
    PtrClassicFrameLayout mPtrLayout;
    @BindView(R.id.segment_list)
    StickyListHeadersListView mSegmentListView;
    @BindView(R.id.no_message)
    TextView mNoMessage;

    private List<DriveHistoryListRsp.DriveHistoryListBean> mDriveHistoryList = new ArrayList<>();
    private ReviewSegmentAdapter mSegmentAdapter;
    /**
     * One GeoCoder serves every request and is released in onDestroy.
     */
    private GeoCoder mGeoCoder = GeoCoder.newInstance();
    /**
     * Counts points, two per entry: even values are an entry's begin point and odd values its end
     * point, so index 5 means entry 2's end point.
     */
    private int mGeoCoderIndex;
    /**
     * True while a request is outstanding; geoCodeNext sends nothing new until the listener clears
     * it.
     */
    private boolean mIsGeoCoding;

    /**
     * Set by the pull handler before each request so showHistory knows whether to replace or
     * append the list.
     */
    private boolean mIsLoadingMore;

    private static final String TAG = "ReviewSegmentFragment";

    @Override
    protected void initView() {
        mSegmentAdapter = new ReviewSegmentAdapter(getActivity(),mDriveHistoryList,deviceModel);
        mSegmentListView.setAdapter(mSegmentAdapter);

    }

    @Override
    protected BasePresenter createPresenter() {
        return newPresenter();
    }

    protected DriveHistoryPresenter newPresenter() {
        return new DriveHistoryPresenter();
    }

    @Override
    protected void initData() {
        mGeoCoder.setOnGetGeoCodeResultListener(geoCodeListener);

        mPtrLayout.setPtrHandler(new PtrHandler2() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                return in.srain.cube.views.ptr.PtrDefaultHandler2.checkContentCanBePulledDown(frame, content, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // A refresh passes 0 as the last id and leaves mIsLoadingMore false, so
                // showHistory clears the list and restarts geocoding at index 0.
                mIsLoadingMore = false;
                ((DriveHistoryPresenter) presenter).loadDriveHistory(deviceId,0,10);
            }

            @Override
            public boolean checkCanDoLoadMore(PtrFrameLayout frame, View content, View header) {
                return in.srain.cube.views.ptr.PtrDefaultHandler2.checkContentCanBePulledUp(frame, content, header);
            }

            @Override
            public void onLoadMoreBegin(PtrFrameLayout frame) {
                // Load-more asks for the 10 entries after the last loaded id and keeps the current
                // geocoding position.
                mIsLoadingMore = true;
                ((DriveHistoryPresenter) presenter).loadDriveHistory(deviceId, getLastId(), 10);
            }
        });

        // The first load starts 200 ms after setup by triggering the pull-down; the null check
        // covers the views having been unbound in the meantime.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mPtrLayout != null) {
                    mPtrLayout.autoRefresh();
                }
            }
        },200);
    }

    /**
     * Returns 0 when the list is empty, which matches what a refresh sends.
     */
    private int getLastId(){
        return mDriveHistoryList.size() > 0 ? mDriveHistoryList.get(mDriveHistoryList.size()-1).getId() : 0;
    }

    @Override
    public void showHistory(DriveHistoryListRsp driveHistoryListRsp) {

        // On load-more the index continues where it stopped: 10 fully resolved entries leave it at
        // 20, so the next request is entry 10's begin point, the first new entry.
        if(!mIsLoadingMore){
            mDriveHistoryList.clear();
            mGeoCoderIndex = 0;
            mIsGeoCoding = false;
        }

        mDriveHistoryList.addAll(driveHistoryListRsp.getDriveHistoryList());

        // If a request is still outstanding, this call only redraws the list, and the listener's
        // next callback carries on into the newly added entries.
        geoCodeNext();

        updateEmptyView();
    }


    @Override
    public void showToast(String msg) {
        super.showToast(msg);
        // An error bypasses geoCodeNext, so the pull indicator has to be completed here.
        mPtrLayout.refreshComplete();
        updateEmptyView();
    }

    private void updateEmptyView(){
        if(mDriveHistoryList.size() > 0){
            mNoMessage.setVisibility(View.GONE);
        }else {
            mNoMessage.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onDestroy() {
        mGeoCoder.destroy();
        super.onDestroy();
    }

    // 依次为每段行程的起点和终点做逆地理编码，偶数下标为起点，奇数下标为终点
    private void geoCodeNext(){
        // The list is redrawn on every step so each address shows up as soon as it resolves.
        if(!isAdded()){
            return;
        }
        mSegmentAdapter.notifyDataSetChanged();

        // The loop is finished once index/2 reaches the entry count: with 3 entries, index 6 gives
        // 3 >= 3. An empty list also ends here at once, since 0 >= 0.
        if(mGeoCoderIndex/2 >= mDriveHistoryList.size()){
            if(mPtrLayout != null){
                mPtrLayout.refreshComplete();
            }
            return;
        }

        if(mDriveHistoryList.size() > 0 && !mIsGeoCoding){

            mIsGeoCoding = true;

            LatLng latLng;

            if(mGeoCoderIndex%2 == 0){
                latLng = new LatLng(mDriveHistoryList.get(mGeoCoderIndex/2).getBeginLat(),mDriveHistoryList.get(mGeoCoderIndex/2).getBeginLon());
            }else {
                latLng = new LatLng(mDriveHistoryList.get(mGeoCoderIndex/2).getEndLat(),mDriveHistoryList.get(mGeoCoderIndex/2).getEndLon());
            }

            mGeoCoder.reverseGeoCode(new ReverseGeoCodeOption().location(latLng));
        }
    }

    private OnGetGeoCoderResultListener geoCodeListener = new OnGetGeoCoderResultListener() {

        @Override
        public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
            // A detached fragment cannot call getString, so late results are dropped.
            if(!isAdded()){
                return;
            }

            // Cleared before geoCodeNext runs so the next request can be sent.
            mIsGeoCoding = false;
            // A failed lookup stores the unknown-address text and still advances, so a single
            // failed point does not stop the remaining addresses.
            if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
                //没有检测到结果
                if(mGeoCoderIndex%2 == 0){
                    mDriveHistoryList.get(mGeoCoderIndex/2).setStartAddress(getString(R.string.unknown_address));
                }else {
                    mDriveHistoryList.get(mGeoCoderIndex/2).setEndAddress(getString(R.string.unknown_address));
                }
                mGeoCoderIndex++;
                geoCodeNext();
                return;
            }

            Logger.log(TAG,"onGetReverseGeoCodeResult mGeoCoderIndex = "+mGeoCoderIndex+"..addr = "+result.getAddress());

            // The stored address joins the returned address and its semantic description with no
            // separator.
            if(mGeoCoderIndex%2 == 0){
                if(TextUtils.isEmpty(result.getAddress())){
                    mDriveHistoryList.get(mGeoCoderIndex/2).setStartAddress(getString(R.string.unknown_address));
                }else {
                    mDriveHistoryList.get(mGeoCoderIndex/2).setStartAddress(result.getAddress()+result.getSematicDescription());
                }
            }else {
                if(TextUtils.isEmpty(result.getAddress())){
                    mDriveHistoryList.get(mGeoCoderIndex/2).setEndAddress(getString(R.string.unknown_address));
                }else {
                    mDriveHistoryList.get(mGeoCoderIndex/2).setEndAddress(result.getAddress()+result.getSematicDescription());
                }
            }

            mGeoCoderIndex++;
            geoCodeNext();
        }

        // Only reverse geocoding is ever requested here, so this callback just logs.
        @Override
        public void onGetGeoCodeResult(GeoCodeResult result) {
            if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
                //没有检测到结果
                return;
            }

            Logger.log(TAG,"GetGeoCodeResult SUCCESS!");
        }
    };
}
