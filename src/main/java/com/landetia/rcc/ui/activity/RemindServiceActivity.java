/*
 * Shows four rows, each a title and a coloured value text. initData asks the TripPresenter to load
 * data for deviceId, and the presenter reports back through the four StepProgressView callbacks.
 * Each callback fills one row: it sets the title from a string resource, the value text, and the
 * value's colour.
 */
package com.landetia.rcc.ui.activity;

import android.support.v4.content.ContextCompat;
import android.widget.TextView;

import butterknife.BindView;

import com.landetia.rcc.R;
import com.landetia.rcc.annotation.ClassMeta;
import com.landetia.rcc.base.BasePresenter;
import com.landetia.rcc.base.BaseActivity;
import com.landetia.rcc.ui.presenter2.TripPresenter;
import com.landetia.rcc.ui.views.StepProgressView;

@ClassMeta(layout = R.layout.activity_remind_service, title = R.string.remind_service)
public class RemindServiceActivity extends BaseActivity implements StepProgressView {
    @Override
    protected BasePresenter createPresenter() {
        return newPresenter();
    }

    protected TripPresenter newPresenter(){
        return new TripPresenter();
    }

    @BindView(R.id.maintain_mileage)
    TextView mMtnMileage;
    @BindView(R.id.title_maintain_mileage)
    TextView mTitleMtnMileage;
    @BindView(R.id.maintain_day)
    TextView mMtnDay;
    @BindView(R.id.title_maintain_day)
    TextView mTitleMtnDay;
    @BindView(R.id.inspection_day)
    TextView mInspectionDay;
    @BindView(R.id.title_inspection_day)
    TextView mTitleInspectionDay;
    @BindView(R.id.insurance_day)
    TextView mInsuranceDay;
    @BindView(R.id.title_insurance_day)
    TextView mTitleInsuranceDay;

    @Override
    protected void initView() {

    }

    /**
     * The cast relies on createPresenter returning a TripPresenter.
     */
    @Override
    protected void initData() {
        ((TripPresenter)presenter).loadMaintenance(deviceId);
    }

    @Override
    public void showMileageRemain(int titleStr, String content, int color) {
        // titleStr is a string resource id and color is a colour resource id. ContextCompat turns
        // the id into a colour value, so passing a raw colour int instead would fail the resource
        // lookup.
        mTitleMtnMileage.setText(titleStr);
        mMtnMileage.setText(content);
        mMtnMileage.setTextColor(ContextCompat.getColor(this, color));
    }

    @Override
    public void showDateRemain(int titleStr, String content, int color) {
        mTitleMtnDay.setText(titleStr);
        mMtnDay.setText(content);
        mMtnDay.setTextColor(ContextCompat.getColor(this, color));
    }

    @Override
    public void showInspectionRemain(int titleStr, String content, int color) {
        mTitleInspectionDay.setText(titleStr);
        mInspectionDay.setText(content);
        mInspectionDay.setTextColor(ContextCompat.getColor(this, color));
    }

    @Override
    public void showInsuranceRemain(int titleStr, String content, int color) {
        mTitleInsuranceDay.setText(titleStr);
        mInsuranceDay.setText(content);
        mInsuranceDay.setTextColor(ContextCompat.getColor(this, color));
    }
}
