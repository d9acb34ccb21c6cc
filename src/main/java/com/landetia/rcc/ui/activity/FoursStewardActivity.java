/*
 * Shows the dealer's store details and lets the user call its business or service line. initData
 * asks DeviceInfoPresenter to load the details, and they come back through showStoreInfo, which
 * caches the two numbers that the click handlers check. A tap copies the chosen number into the
 * inherited telHelp and shows a prompt built from it. startCall later dials whatever telHelp holds
 * at that moment. Permission results are passed on to FoursStewardPermissions.
 */
package com.landetia.rcc.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.landetia.rcc.R;
import com.landetia.rcc.annotation.ClassMeta;
import com.landetia.rcc.base.BasePresenter;
import com.landetia.rcc.base.BaseActivity;
import com.landetia.rcc.ui.presenter2.DeviceInfoPresenter;
import com.landetia.rcc.ui.views.VehicleInfoView;

import permissions.dispatcher.PermissionRequest;

@ClassMeta(layout = R.layout.activity_fours_steward, title = R.string.fours_steward)
public class FoursStewardActivity extends BaseActivity implements VehicleInfoView {
    @BindView(R.id.business_phone)
    TextView mBusinessPhone;
    @BindView(R.id.service_phone)
    TextView mServicePhone;
    @BindView(R.id.shop_name)
    TextView mShopName;
    @BindView(R.id.shop_address)
    TextView mShopAddress;
    @BindView(R.id.shop_introduce)
    TextView mShopIntroduce;
    private String businessPhone;
    private String servicePhone;

    @Override
    protected BasePresenter createPresenter() {
        // initData casts presenter back to DeviceInfoPresenter, so newPresenter must keep
        // returning that type or the cast throws ClassCastException.
        return newPresenter();
    }

    protected DeviceInfoPresenter newPresenter() {
        return new DeviceInfoPresenter();
    }

    @Override
    protected void initView() {
        // Each caption is filled with an empty value so it shows before showStoreInfo arrives;
        // every caption string takes one format argument.
        mBusinessPhone.setText(String.format(getString(R.string.fours_business_phone),""));
        mServicePhone.setText(String.format(getString(R.string.fours_service_phone),""));
        mShopName.setText(String.format(getString(R.string.fours_name),""));
        mShopAddress.setText(String.format(getString(R.string.fours_address),""));
        mShopIntroduce.setText(String.format(getString(R.string.fours_introduce),""));
    }

    @Override
    protected void initData() {
        ((DeviceInfoPresenter) presenter).loadUserInfo();
    }

    @OnClick(R.id.subscribe_service)
    public void subscribeService() {
        openActivity(SubscribeListActivity.class);
    }

    @OnClick(R.id.business_phone)
    public void callBusinessPhone() {
        // businessPhone stays null until showStoreInfo runs, and TextUtils.isEmpty(null) is true,
        // so a tap before the data loads, or on an empty number, does nothing.
        if (!TextUtils.isEmpty(businessPhone)) {
            telHelp=businessPhone;
            confirmCall();
        }
    }

    @OnClick(R.id.service_phone)
    public void callServicePhone() {
        if (!TextUtils.isEmpty(servicePhone)) {
            // telHelp is shared with startCall, so the service line tapped last replaces any
            // business number set before it.
            telHelp=servicePhone;
            confirmCall();
        }
    }

    private void confirmCall() {
        showProgressDialog();
        // The prompt embeds telHelp, so it must be set before this call, as both click handlers
        // do.
        loadingDialog.show(String.format(getString(R.string.sure_to_call_phone), telHelp));
    }

    @Override
    public void showStoreInfo(String businessPhone, String servicePhone, String shopName, String shopAddress, String shopIntroduce) {
        // Caching the raw numbers here is what lets the click handlers act, since the views only
        // hold the formatted captions.
        this.businessPhone = businessPhone;
        this.servicePhone = servicePhone;
        mBusinessPhone.setText(String.format(getString(R.string.fours_business_phone),businessPhone));
        mServicePhone.setText(String.format(getString(R.string.fours_service_phone),servicePhone));
        mShopName.setText(String.format(getString(R.string.fours_name),shopName));
        mShopAddress.setText(String.format(getString(R.string.fours_address),shopAddress));
        mShopIntroduce.setText(String.format(getString(R.string.fours_introduce),shopIntroduce));
    }

    @Override
    public void onRetry() {
        FoursStewardPermissions.requestPermissions(this);
    }

    void startCall() {
        Intent intent = new Intent();
        intent.setAction("android.intent.action.CALL");
        // ACTION_CALL dials at once without the dialer's own confirm step, and Android needs the
        // CALL_PHONE permission for it; the number is the last one tapped.
        intent.setData(Uri.parse("tel:" + telHelp));
        startActivity(intent);
    }

    void showRationale(PermissionRequest request) {
        showPermissionRationale(R.string.permission_warn,request);
    }

    void onCallPermissionDenied() {

    }

    void onCallPermissionNeverAsk() {
        showWarningDialog(getString(R.string.phone));
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // super runs first, then the request code and results go to FoursStewardPermissions so it
        // can match them to its request.
        FoursStewardPermissions.onPermissionsResult(this,requestCode,grantResults);
    }
}
