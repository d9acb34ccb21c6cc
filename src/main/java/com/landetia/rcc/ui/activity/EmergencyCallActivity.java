/*
 * Lists phone numbers to call and dials the one tapped. initView builds storeList from the store
 * saved under store_info, and when the intent's type is 5 it appends one entry per insurer from
 * two parallel arrays; the list feeds the adapter. A tap stores the number in telHelp and shows a
 * dialog naming it. onRetry hands off to EmergencyCallPermissions, and dialPhone places the call
 * with the stored number.
 */
package com.landetia.rcc.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.support.annotation.NonNull;

import butterknife.OnItemClick;

import com.google.gson.Gson;
import com.landetia.rcc.R;
import com.landetia.rcc.annotation.ClassMeta;
import com.landetia.rcc.bean.UserInfoRsp;
import com.landetia.rcc.ui.adapter.EmergencyCallAdapter;
import com.landetia.rcc.ui.presenter2.VerifyPresenter;

import java.util.ArrayList;
import java.util.List;

/**
 * 责任判定
 */
@ClassMeta(layout = R.layout.activity_common_list, title = R.string.liability_judgment)
public class EmergencyCallActivity extends AccidentDisposeActivity {

    /**
     * Paired by index with insurerHotlines. The two arrays must keep the same length and order,
     * because the loop reads the hotline at each company's index.
     */
    private String[] insuranceCompanies = {"平安汽车保险", "中国人保汽车保险", "太平洋汽车保险", "太平汽车保险",
            "中华联合汽车保险", "大地汽车保险", "天安汽车保险", "永安汽车保险", "阳光汽车保险", "安邦汽车保险",
            "都邦汽车保险", "永诚汽车保险", "华泰汽车保险", "渤海汽车保险", "大众汽车保险", "天平汽车保险",
            "民安汽车保险", "华安汽车保险", "安诚汽车保险", "中国人寿",
            "中银保险", "长安责任保险", "鼎和财险", "紫金财险", "信达财险", "锦泰财产", "中煤财险", "英大泰和保险",
            "中意财险", "三星车险", "利宝车险"};
    private String[] insurerHotlines = {"95512", "95518", "95500", "95589", "95585", "95590", "95505", "95502", "95510",
            "95569", "4008895586", "95552", "4006095509", "4006116666", "95507", "95550", "95506", "95556",
            "4000500000", "95519", "4006995566","95592","4008666777","4008888136","4008280018","4008557788","4008666555","4008895598",
            "4006002700","4008333000","4008882008"};

    private List<UserInfoRsp.StoreBean> storeList = new ArrayList<>();

    @Override
    protected void initView() {
        String title = getIntent().getStringExtra("title");
        titleView.setText(title);
        int type = getIntent().getIntExtra("type", 0);
        Gson helper = new Gson();
        String json = loginPrefs.getString("store_info", "");
        // A null result leaves the saved store out of the list. Otherwise the store always comes
        // first.
        UserInfoRsp.StoreBean emergencyStore = helper.fromJson(json, UserInfoRsp.StoreBean.class);
        if (emergencyStore != null) {
            // Type 3 gives the store entry a fixed note; any other type clears the note.
            if (type == 3) {
                emergencyStore.setNote("4S店救援电话，24小时");
            } else {
                emergencyStore.setNote("");
            }
            storeList.add(emergencyStore);
        }
        if (type == 5) {
            //保险公司电话
            for (int i = 0; i < insuranceCompanies.length; i++) {
                UserInfoRsp.StoreBean store = new UserInfoRsp.StoreBean();
                store.setName(insuranceCompanies[i]);
                store.setTelHelp(insurerHotlines[i]);
                storeList.add(store);
            }
        }
        EmergencyCallAdapter callAdapter = new EmergencyCallAdapter(this, storeList);
        mListView.setAdapter(callAdapter);
    }

    @OnItemClick(R.id.list_view)
    public void onListItemClick(int position) {
        telHelp = storeList.get(position).getTelHelp();
        showProgressDialog();
        loadingDialog.setMessage(String.format(getString(R.string.sure_to_call_phone), telHelp));
    }

    @Override
    public void onRetry() {
        EmergencyCallPermissions.requestPermissions(this);
    }

    void onCallPermissionNeverAsk() {
    }

    void onCallPermissionDenied() {
        showWarningDialog(getString(R.string.phone));
    }

    void showRationale(permissions.dispatcher.PermissionRequest request) {
        showPermissionRationale(R.string.permission_warn, request);
    }

    void startCall() {
        // Only type 5 can pass this check, because other types leave at most the one store entry
        // in the list.
        if (storeList.size() > 2) {
            ((VerifyPresenter) presenter).request(telHelp);
        }
        Intent intent = new Intent();
        // ACTION_CALL dials without showing the dialer and needs the CALL_PHONE permission.
        intent.setAction(Intent.ACTION_CALL);
        intent.setData(Uri.parse("tel:" + telHelp));
        startActivity(intent);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Passes the grant results on to EmergencyCallPermissions after the base class has seen
        // them.
        EmergencyCallPermissions.onPermissionsResult(this, requestCode, grantResults);
    }
}
