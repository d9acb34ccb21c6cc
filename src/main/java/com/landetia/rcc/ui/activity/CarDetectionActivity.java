/*
 * Runs a timed, animated vehicle health check. The start button shows an indeterminate bar and
 * asks the presenter for data. The reply arrives in showHealthCheck, which stores the total score
 * and the check items and starts the sequence. The sequence gives every item a random duration,
 * and a 20 ms Handler loop walks through the items: it marks each one as ok or error and advances
 * the progress bar. While the loop runs, the score view shows random numbers. finishCheck stops
 * the loop and the rotation and shows the real total. It also ends the run when the response has
 * no health check or the presenter sends a message. Calling the store's service number goes
 * through a confirmation dialog and CarDetectionPermissions.
 */
package com.landetia.rcc.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.landetia.rcc.R;
import com.landetia.rcc.annotation.ClassMeta;
import com.landetia.rcc.base.BasePresenter;
import com.landetia.rcc.base.BaseActivity;
import com.landetia.rcc.bean.HealthCheckRsp;
import com.landetia.rcc.bean.UserInfoRsp;
import com.landetia.rcc.ui.adapter.DetectionAdapter;
import com.landetia.rcc.ui.presenter2.HealthCheckPresenter;
import com.landetia.rcc.ui.views.HealthCheckView;
import com.landetia.rcc.util.Logger;
import com.landetia.rcc.util.NumberUtils;

import java.util.ArrayList;
import java.util.List;

import permissions.dispatcher.PermissionRequest;

@ClassMeta(layout = R.layout.activity_car_detection, title = R.string.car_detection)
public class CarDetectionActivity extends BaseActivity implements HealthCheckView {

    private static  final String logTag = CarDetectionActivity.class.getSimpleName();

    @BindView(R.id.fours_phone)
    TextView mFoursPhone;
    @BindView(R.id.health_point)
    TextView mHealthPoint;
    @BindView(R.id.check_tips)
    TextView mCheckTips;
    @BindView(R.id.start_check)
    TextView mStartCheck;
    @BindView(R.id.check_progress)
    ProgressBar mCheckProgress;
    @BindView(R.id.check_item)
    ListView mCheckItem;
    @BindView(R.id.detection_thumb)
    ImageView mDetectionThumb;

    private DetectionAdapter adapter;
    /**
     * Score from the server response. It is shown only by finishCheck; during the run the score
     * view shows random numbers.
     */
    private int totalScore;
    /**
     * Count of 20 ms ticks since the sequence started, so elapsedTicks * 20 is the progress in
     * milliseconds.
     */
    private int elapsedTicks;
    /**
     * Milliseconds left for the current item. It starts as whole seconds times 1000 and drops by
     * 20, so the == 0 test in progressTask is hit exactly.
     */
    private int remainingMillis;
    /**
     * Index into checkItems of the item under check. It equals checkItems.size() once every item
     * is done.
     */
    private int currentItemIndex;
    /**
     * The adapter holds this same list, so it is cleared and refilled in place, never replaced.
     */
    private List<HealthCheckRsp.HealthCheckBean.CheckItemListBean> checkItems = new ArrayList<>();
    private Handler handler = new Handler();
    // Runs every 20 ms and moves to the next check item once the current one's time is used up
    private Runnable progressTask = new Runnable() {
        @Override
        public void run() {
            // Reposting first keeps the loop alive. When finishCheck runs later in the same pass,
            // it removes this pending post and so stops the loop.
            handler.postDelayed(this, 20);
            elapsedTicks++;
            remainingMillis = remainingMillis - 20;
            // Example with item times of 2, 1 and 3 s, giving a max of 6000. The first item ends
            // at tick 100, the second at tick 150 and the third at tick 300. Tick 300 is also when
            // elapsedTicks * 20 reaches 6000, so finishCheck runs. After the last item
            // remainingMillis goes negative, and this branch never fires again.
            if (remainingMillis == 0 && checkItems.size() > 0) {
                // An item with a positive decrease point is shown as an error; zero or less is
                // shown as passing.
                if (checkItems.get(currentItemIndex).getDecreasePoint() > 0)
                    checkItems.get(currentItemIndex).setSrcId(R.drawable.detection_error);
                else
                    checkItems.get(currentItemIndex).setSrcId(R.drawable.detection_ok);
                currentItemIndex++;
                // The guard is needed for the last item: the index now equals the size and there
                // is no next item to start.
                if (currentItemIndex < checkItems.size()) {
                    mCheckTips.setText(String.format(getString(R.string.check_item), checkItems.get(currentItemIndex).getName()));
                    remainingMillis = checkItems.get(currentItemIndex).getTime() * 1000;
                    checkItems.get(currentItemIndex).setSrcId(R.drawable.detection_now);
                }
                adapter.notifyDataSetChanged();
            }
            mCheckProgress.setProgress(elapsedTicks * 20);
            // A placeholder score that changes every tick; finishCheck replaces it with
            // totalScore.
            mHealthPoint.setText(String.valueOf(NumberUtils.randomInRange(10, 99)));
            if (elapsedTicks * 20 >= mCheckProgress.getMax()) {
                finishCheck();
            }
        }
    };

    @Override
    protected BasePresenter createPresenter() {
        // newPresenter fixes the presenter type, and the casts to HealthCheckPresenter in this
        // class depend on it.
        return newPresenter();
    }

    protected HealthCheckPresenter newPresenter() {
        return new HealthCheckPresenter();
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        adapter = new DetectionAdapter(this, checkItems);
        mCheckItem.setAdapter(adapter);
        Gson gsonHelper = new Gson();
        // Store info is read from loginPrefs under "store_info". When fromJson returns null, telHelp
        // and the phone label are left unchanged.
        UserInfoRsp.StoreBean storeBean = gsonHelper.fromJson(loginPrefs.getString("store_info", ""), UserInfoRsp.StoreBean.class);
        if (storeBean != null) {
            telHelp = storeBean.getTelService();
            mFoursPhone.setText(telHelp);
        }
    }

    @Override
    protected void onDestroy() {
        // Stops the 20 ms loop so it never touches the views after the activity is destroyed.
        handler.removeCallbacks(progressTask);
        super.onDestroy();
    }

    @OnClick(R.id.start_check)
    public void startCheck() {
        // The bar stays indeterminate until showHealthCheck or showToast runs. The start button is
        // hidden, so it cannot be tapped again during a run.
        mCheckTips.setText(R.string.check_now);
        mStartCheck.setVisibility(View.GONE);
        mCheckProgress.setIndeterminate(true);
        ((HealthCheckPresenter) presenter).loadHealthCheck();
    }

    @OnClick(R.id.fours_phone)
    public void callFoursStore() {
        // Without a number the tap does nothing and shows no message.
        if (TextUtils.isEmpty(telHelp))
            return;
        showProgressDialog();
        loadingDialog.show(String.format(getString(R.string.sure_to_call_phone), telHelp));
    }

    @Override
    public void showHealthCheck(HealthCheckRsp data) {
        // A response without a health check ends at once and shows whatever totalScore already
        // held.
        if (data.getHealthCheck() != null) {
            totalScore = data.getHealthCheck().getTotalPoint();
            checkItems.clear();
            checkItems.addAll(data.getHealthCheck().getCheckItemList());
            startCheckSequence();
        } else
            finishCheck();
    }

    @Override
    public void showToast(String txt) {
        // Any message from the presenter also ends the check, so the bar never stays
        // indeterminate.
        super.showToast(txt);
        finishCheck();
    }

    @Override
    public void onRetry() {
        CarDetectionPermissions.requestPermissions(this);
    }

    private void startCheckSequence() {
        elapsedTicks = 0;
        currentItemIndex = 0;
        // Sum of the item durations in seconds, later used as the progress max in milliseconds.
        int mCheckDuration = 0;
        mCheckProgress.setIndeterminate(false);
        if (checkItems.size() > 0) {
            for (HealthCheckRsp.HealthCheckBean.CheckItemListBean item : checkItems) {
                // The item's own time is overwritten with a random duration from
                // NumberUtils.randomInRange(1, 3), and every item starts in the waiting state.
                item.setTime(NumberUtils.randomInRange(1, 3));
                item.setSrcId(R.drawable.detection_wait);
                mCheckDuration += item.getTime();
            }
            remainingMillis = checkItems.get(currentItemIndex).getTime() * 1000;
            checkItems.get(currentItemIndex).setSrcId(R.drawable.detection_now);
            Logger.log(logTag, "mCheckCount = " + remainingMillis + "...mCheckDuration = " + mCheckDuration);
            mCheckProgress.setMax(mCheckDuration * 1000);
            adapter.notifyDataSetChanged();
            mCheckTips.setText(String.format(getString(R.string.check_item), checkItems.get(currentItemIndex).getName()));
        } else
            mCheckProgress.setMax(NumberUtils.randomInRange(1, 5) * 1000);
        // The first tick runs right away on the main thread, counting from the zero set above.
        handler.post(progressTask);
        startRotateAnimation(mDetectionThumb);
    }

    private void startRotateAnimation(ImageView imageView) {
        Animation anim = AnimationUtils.loadAnimation(this, R.anim.rotating);
        anim.setInterpolator(new LinearInterpolator());
        imageView.startAnimation(anim);
    }

    private void stopRotateAnimation(ImageView imageView) {
        imageView.clearAnimation();
    }

    /**
     * Ends both a completed run and an aborted one. It stops the loop and the rotation, shows the
     * restart button and writes the stored total score.
     */
    private void finishCheck() {
        mCheckProgress.setIndeterminate(false);
        handler.removeCallbacks(progressTask);
        mCheckTips.setText(R.string.health_check_tips);
        mStartCheck.setText(R.string.restart_check);
        mStartCheck.setVisibility(View.VISIBLE);
        stopRotateAnimation(mDetectionThumb);
        mHealthPoint.setText(String.format(getString(R.string.score_format), totalScore));
    }

    void onPermissionsDenied() {

    }

    void onPermissionsGranted() {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_CALL);
        intent.setData(Uri.parse("tel:" + telHelp));
        // ACTION_CALL dials immediately and needs CALL_PHONE. It is started with request code 1.
        startActivityForResult(intent, 1);
    }

    void showRationale(PermissionRequest event) {
        // Shows the permission_warn rationale and hands on the request so the user can continue or
        // cancel it.
        showPermissionRationale(R.string.permission_warn, event);
    }

    void onPermissionsNeverAsk() {
        showWarningDialog(getString(R.string.phone));
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The base class runs first, then CarDetectionPermissions acts on the request code and
        // grant results.
        CarDetectionPermissions.onPermissionsResult(this, requestCode, grantResults);
    }
}
