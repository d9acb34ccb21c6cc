/*
 * Shows a paged list of speed-behavior records for one device and fills in each record's street
 * address by reverse geocoding. Pull-down reloads from the start and pull-up asks the presenter
 * for entries after the last shown id; the presenter answers through showSpeedBehavior or
 * showToast. Addresses are resolved one entry at a time: geocodeNext starts a lookup for the entry
 * at currentIndex, and the listener writes the address, advances currentIndex and calls
 * geocodeNext again. The pull-to-refresh spinner is completed by geocodeNext only once
 * currentIndex reaches the end of the list.
 */
package com.landetia.rcc.ui.activity;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnItemClick;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.landetia.rcc.R;
import com.landetia.rcc.annotation.ClassMeta;
import com.landetia.rcc.base.BaseActivity;
import com.landetia.rcc.base.BasePresenter;
import com.landetia.rcc.bean.SpeedBehavior;
import com.landetia.rcc.ui.adapter.SpeedBehaviorAdapter;
import com.landetia.rcc.ui.presenter2.SpeedBehaviorPresenter;
import com.landetia.rcc.ui.views.SpeedBehaviorView;
import com.landetia.rcc.util.Logger;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * initView replaces the header text when the launching intent passes a nonzero title resource id.
 */
@ClassMeta(layout = R.layout.activity_speed_behavior, title = R.string.app_name)
public class SpeedBehaviorActivity extends BaseActivity implements SpeedBehaviorView {
    private static final String TAG = SpeedBehaviorActivity.class.getName();
    /**
     * Shared with the adapter and cleared and refilled in place, so the adapter keeps seeing the
     * same list object.
     */
    private List<SpeedBehavior> behaviors = new ArrayList<>();
    @BindView(R.id.ptr_classic_header_rotate_view)
    PtrClassicFrameLayout mPtrLayout;
    @BindView(R.id.list_view)
    ListView mListView;
    @BindView(R.id.no_message)
    TextView mNoMessage;
    private SpeedBehaviorAdapter adapter;
    /**
     * Index of the next entry to reverse-geocode; entries before it already have their address set
     * by the listener.
     */
    private int currentIndex;
    private int title;

    private GeoCoder geoCoder = GeoCoder.newInstance();
    /**
     * True while a lookup is outstanding, so geocodeNext never starts a second one; the listener
     * clears it.
     */
    private boolean geocoding;
    /**
     * The entry object the pending lookup was started for, compared by identity when the reply
     * arrives.
     */
    private SpeedBehavior geocodingBehavior;
    /**
     * When true the next page is appended, when false it replaces the list; pull-up sets it true
     * and pull-down sets it false.
     */
    private boolean refreshing;
    /**
     * Static so the opened screen can read the tapped entry's attachments; overwritten on every
     * tap.
     */
    public static List<SpeedBehavior.CameraMedia> cameraMediaList ;

    @Override
    protected BasePresenter createPresenter() {
        return newPresenter();
    }

    protected SpeedBehaviorPresenter newPresenter() {
        return new SpeedBehaviorPresenter();
    }

    @Override
    protected void initView() {
        // Zero means no title was passed; the value is a string resource id and is also sent with
        // every page request.
        title = getIntent().getIntExtra("title", 0);
        if (title != 0)
            titleView.setText(title);
        adapter = new SpeedBehaviorAdapter(this, behaviors);
        mListView.setAdapter(adapter);
    }

    @Override
    protected void initData() {
        geoCoder.setOnGetGeoCodeResultListener(geoCoderListener);
        mPtrLayout.setPtrHandler(new in.srain.cube.views.ptr.PtrHandler2() {
            @Override
            public boolean checkCanDoLoadMore(PtrFrameLayout frame, View content, View footer) {
                return in.srain.cube.views.ptr.PtrDefaultHandler2.checkContentCanBePulledUp(frame, content, footer);
            }

            @Override
            public void onLoadMoreBegin(PtrFrameLayout frame) {
                refreshing = true;
                // currentIndex is left unchanged, so geocoding resumes at the first appended
                // entry, e.g. after 10 resolved rows it continues at index 10.
                loadPage(lastBehaviorId());
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                return in.srain.cube.views.ptr.PtrDefaultHandler2.checkContentCanBePulledDown(frame, content, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                refreshing = false;
                // A lookup still pending for the old list will then fail the identity check in the
                // listener and the chain restarts at index 0.
                currentIndex = 0;
                loadPage(0);
            }
        });
        // The first load starts 200 ms later through the automatic pull-down, which calls
        // onRefreshBegin.
        new Handler().postDelayed(this::autoRefresh, 200);
    }

    private void autoRefresh() {
        mPtrLayout.autoRefresh();
    }

    /**
     * Asks for up to 10 entries after lastId; pull-down passes 0, as does lastBehaviorId on an
     * empty list.
     */
    private void loadPage(int lastId) {
        ((SpeedBehaviorPresenter) presenter).loadSpeedBehavior(title, deviceId, lastId, 10);
    }

    @OnItemClick(R.id.list_view)
    public void onClickListItem(int position) {
        SpeedBehavior behavior = behaviors.get(position);

        Bundle bundle = new Bundle();
        bundle.putSerializable("speed_bean", behavior);
        bundle.putInt("title_id", title);
        cameraMediaList = behavior.getAttachmentList();
        // A null or empty attachment list opens the location screen; any attachment opens the
        // camera alarm screen.
        if (cameraMediaList == null || cameraMediaList.isEmpty()) {
            openActivity(AlarmLocationActivity.class, bundle);
        } else {
            openActivity(CameraAlarmActivity.class, bundle);
        }
    }

    @Override
    public void showSpeedBehavior(List<SpeedBehavior> behaviors) {
        if (behaviors != null) {
            // force speed to be 0 for non-overspeed lists
            if (title != R.string.over_speed_list) {
                for (SpeedBehavior behavior : behaviors) {
                    behavior.setSpeed(0);
                }
            }
            // A null page leaves the list unchanged but still runs geocodeNext, which completes
            // the spinner if every entry is resolved.
            if (!refreshing) {
                this.behaviors.clear();
                currentIndex = 0;
            }
            this.behaviors.addAll(behaviors);
        }
        geocodeNext();
        updateNoMessageView();
    }


    @Override
    public void showToast(String message) {
        super.showToast(message);
        // On the error path no geocoding chain may end the pull-to-refresh, so it is completed
        // here.
        mPtrLayout.refreshComplete();
        updateNoMessageView();
    }

    @Override
    public void onDestroy() {
        geoCoder.destroy();
        super.onDestroy();
    }

    private OnGetGeoCoderResultListener geoCoderListener = new OnGetGeoCoderResultListener() {
        @Override
        public void onGetGeoCodeResult(GeoCodeResult result) {
            // Forward geocoding is never requested in this activity, so this result is only
            // logged.
            if (result != null && result.error == SearchResult.ERRORNO.NO_ERROR) {
                Logger.log(TAG, "GetGeoCodeResult SUCCESS!");
            }
        }

        @Override
        public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
            geocoding = false;
            // The list was replaced or shortened while the lookup was pending: the reply is
            // dropped and a lookup starts for whatever entry now sits at currentIndex.
            if (currentIndex >= behaviors.size() || behaviors.get(currentIndex) != geocodingBehavior) {
                geocodeNext();
                return;
            }
            if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
                // Failed lookups and empty addresses both get the placeholder text, so the chain
                // still advances past that entry.
                behaviors.get(currentIndex).setAddress(getString(R.string.unknown_address));
            } else {
                Logger.log(TAG, "onGetReverseGeoCodeResult.....address = " + result.getAddress());
                if (TextUtils.isEmpty(result.getAddress()))
                    behaviors.get(currentIndex).setAddress(getString(R.string.unknown_address));
                else
                    behaviors.get(currentIndex).setAddress(result.getAddress() + result.getSematicDescription());
            }
            currentIndex++;
            geocodeNext();
        }
    };

    // Refreshes the list and reverse-geocodes the next entry that has no address yet
    private void geocodeNext() {
        adapter.notifyDataSetChanged();
        if (currentIndex >= behaviors.size()) {
            if (mPtrLayout != null)
                mPtrLayout.refreshComplete();
            return;
        }
        // If a lookup is already pending, its reply will continue the chain through the listener.
        if (behaviors.size() > 0 && !geocoding) {
            geocoding = true;
            geocodingBehavior = behaviors.get(currentIndex);
            LatLng latLng = new LatLng(behaviors.get(currentIndex).getLat(), behaviors.get(currentIndex).getLon());
            geoCoder.reverseGeoCode(new ReverseGeoCodeOption().location(latLng));
        }

    }

    private void updateNoMessageView() {
        if (behaviors.size() > 0)
            mNoMessage.setVisibility(View.GONE);
        else
            mNoMessage.setVisibility(View.VISIBLE);
    }

    private int lastBehaviorId() {
        // Id of the last loaded entry, used as the paging key for load-more, or 0 when the list is
        // empty.
        return behaviors.size() > 0 ? behaviors.get(behaviors.size() - 1).getId() : 0;
    }

}
