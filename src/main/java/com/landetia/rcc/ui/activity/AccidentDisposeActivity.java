/*
 * 事故处理: the accident help list. Liability judgment opens LiabilityJudgmentActivity, each
 * emergency how-to opens EmergencyDisposeActivity by its title, accident photos open
 * AccidentCameraActivity once the camera is allowed (AccidentDisposePermissions), and the insurers'
 * hotlines open EmergencyCallActivity with type 5. The list screen and its presenter (VerifyPresenter,
 * AddInsuranceCall) are reused by CarBusinessActivity, TrafficLawsActivity and EmergencyCallActivity.
 */
package com.landetia.rcc.ui.activity;

import android.Manifest;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.widget.ListView;

import butterknife.BindView;

import com.landetia.rcc.R;
import com.landetia.rcc.annotation.ClassMeta;
import com.landetia.rcc.base.BaseActivity;
import com.landetia.rcc.bean.MeListBean;
import com.landetia.rcc.ui.adapter.MeFragmentAdapter;
import com.landetia.rcc.ui.presenter2.VerifyPresenter;
import com.landetia.rcc.ui.views.ScoreView;

import java.util.ArrayList;
import java.util.List;

import permissions.dispatcher.PermissionUtils;

@ClassMeta(layout = R.layout.activity_common_list, title = R.string.accident_dispose)
public class AccidentDisposeActivity extends BaseActivity<ScoreView, VerifyPresenter> implements ScoreView {

    /**
     * List rows, in order; the five how-tos are the titles EmergencyDisposeActivity knows.
     */
    private static final int[] ITEMS = {R.string.liability_judgment, R.string.accident_photo,
            R.string.insurance_report, R.string.connect_battery, R.string.change_tires, R.string.tow_car,
            R.string.check_oil_level, R.string.check_water_level};

    @BindView(R.id.list_view)
    ListView mListView;

    @Override
    protected VerifyPresenter createPresenter() {
        return new VerifyPresenter();
    }

    @Override
    protected void initView() {
        // One row per ITEMS entry, title only, in the same order, so a clicked position indexes
        // straight back into ITEMS.
        List<MeListBean> items = new ArrayList<>();
        for (int titleId : ITEMS) {
            MeListBean item = new MeListBean();
            item.setTitle(getString(titleId));
            items.add(item);
        }
        // MeFragmentAdapter draws the rows; clicks arrive through the view binding as
        // onAccidentItemClick.
        mListView.setAdapter(new MeFragmentAdapter(this, items));
    }

    @Override
    protected void initData() {
    }

    public void onAccidentItemClick(int position) {
        // For example, position 0 is liability judgment, 1 accident photo, 2 insurance report, and
        // 3 to 7 the how-tos.
        int titleId = ITEMS[position];
        Bundle bundle = new Bundle();
        // The title goes into the bundle for every row, though only the EmergencyCallActivity and
        // EmergencyDisposeActivity launches pass the bundle on.
        bundle.putString("title", getString(titleId));
        if (titleId == R.string.liability_judgment) {
            openActivity(LiabilityJudgmentActivity.class);
        } else if (titleId == R.string.accident_photo) {
            // Only the camera is checked here; if it is already granted the photo screen opens at
            // once, otherwise the system is asked under request code 1 and the answer comes back
            // through onRequestPermissionsResult.
            if (PermissionUtils.hasSelfPermissions(this, Manifest.permission.CAMERA)) {
                onPermissionsGranted();
            } else {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, 1);
            }
        } else if (titleId == R.string.insurance_report) {
            bundle.putInt("type", 5);
            openActivity(EmergencyCallActivity.class, bundle);
        } else {
            // Every remaining row is one of the how-tos, opened by its title.
            openActivity(EmergencyDisposeActivity.class, bundle);
        }
    }

    void onPermissionsGranted() {
        openActivity(AccidentCameraActivity.class);
    }

    /**
     * A plain denial leaves the user on the list with nothing opened.
     */
    void onPermissionsDenied() {
    }

    void onPermissionsNeverAsk() {
        // When the system will no longer ask, a warning dialog explains that the camera permission
        // is needed.
        showWarningDialog(getString(R.string.camera_permission));
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Hands the outcome and its request code to AccidentDisposePermissions after the framework
        // call.
        AccidentDisposePermissions.onPermissionsResult(this, requestCode, grantResults);
    }
}
