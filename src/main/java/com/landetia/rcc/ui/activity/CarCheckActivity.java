/*
 * A Fragment, not an Activity, that shows a car health grade and offers a call to the store's
 * service number. onCreateView inflates the layout, sends a storeInfo request tagged
 * "str"→"callphone", then binds the views and listeners. The check button sends a healthService
 * request tagged "str"→"check". Both responses arrive in the same onSuccess, which routes on the
 * "str" tag. A check result is shown as one of four text grades, while a store result caches the
 * service number in telNum for callphone.
 */
package com.landetia.rcc.ui.activity;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.landetia.rcc.R;
import com.landetia.rcc.api.ApiException;
import com.landetia.rcc.api.IApiListener;
import com.landetia.rcc.pojo.CarServiceStore;

import java.util.HashMap;
import java.util.Map;

/**
 * Despite its name this is a Fragment, so every Activity call goes through getActivity().
 */
public class CarCheckActivity extends Fragment implements View.OnClickListener, IApiListener {
    private TextView rtBackBtn;
    private TextView tvTelNum;
    private TextView health;
    private Button check, call;

    private CarServiceStore carServiceStore;
    /**
     * Set only by a successful "callphone" response. While it is null or empty, callphone shows a
     * toast instead of a dialog.
     */
    private String telNum;
    private Dialog dialog;

    /**
     * 初始化界面
     *
     * @param view
     */
    private void initView(View view) {
        rtBackBtn = (TextView) view.findViewById(R.id.carCheck_Titleback);
        health = (TextView) view.findViewById(R.id.carCheck_health);
        tvTelNum = (TextView) view.findViewById(R.id.serviceNum_4s);
        check = (Button) view.findViewById(R.id.checkbutton);
        call = (Button) view.findViewById(R.id.call);
        // Starting label with no grade; replaced once a check result arrives.
        health.setText("你的爱车状态：   ");
    }

    /**
     * 添加监听器
     */
    private void addListener() {
        rtBackBtn.setOnClickListener(this);// 返回
        check.setOnClickListener(this);// 体检
        call.setOnClickListener(this); // 拨打电话

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Reads the static LoginActivity.dm, so that value must be set before this view is
        // created, or this line throws.
        Log.i("realtime", "屏幕分辨率为:" + LoginActivity.dm.widthPixels + " * " + LoginActivity.dm.heightPixels);
        View view = inflater.inflate(R.layout.carcheck, container, false);

        // The "str" entry is the tag that onSuccess uses to tell this response from a check
        // response.
        HashMap carcheckMap = new HashMap();
        carcheckMap.put("str", "callphone");
        BaseActivity.apiManager.storeInfo(carcheckMap, this);

        initView(view);
        addListener();
        return view;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.carCheck_Titleback:
                back();
                break;
            case R.id.checkbutton:
                check();
                break;
            case R.id.call:
                callphone();
                break;

            default:
                break;
        }

    }

    /**
     * 返回
     */
    private void back() {
        // Opens HomeActivity without flags and finishes the host activity.
        Intent intent = new Intent(getActivity(), HomeActivity.class);
        getActivity().startActivity(intent);
        getActivity().overridePendingTransition(R.anim.right_in, R.anim.right_out);
        getActivity().finish();
    }

    /**
     * 体检
     */
    private void check() {
        HashMap carCheckmap = new HashMap();
        carCheckmap.put("str", "check");
        // A "check" tag makes onSuccess treat the response as an Integer score.
        BaseActivity.apiManager.healthService(carCheckmap, this);
    }

    private void callphone() {
        if (telNum == null || telNum.length() == 0) {
            Toast.makeText(getActivity(), "客服电话号码不能为空", Toast.LENGTH_SHORT).show();
        } else {
            // Kept in a field so the listeners below can dismiss it.
            dialog = new Dialog(getActivity());
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.prompts_dialog);
            TextView content = (TextView) dialog.findViewById(R.id.tishi_content);
            TextView confirm = (TextView) dialog.findViewById(R.id.confirm_bt);
            TextView cancel = (TextView) dialog.findViewById(R.id.cancel_bt);
            content.setText("确定要拨打预约电话吗？");
            confirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    // telNum is read when confirm is clicked, not when the dialog was built.
                    // ACTION_DIAL is the fallback when call permission is missing.
                    Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + telNum));
                    try {
                        startActivity(intent);
                    } catch (SecurityException e) {
                        startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + telNum)));
                    }
                }
            });

            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Log.i("RCC_DEBUG", "cancel button");
                    dialog.dismiss();
                }
            });
            dialog.show();
        }

    }

    @Override
    public void onSuccess(Map tags, Object response) {
        if (response != null) {
            if ("check".equals(tags.get("str"))) {// 爱车体检
                String str = null;
                // The score is graded by ranges that cover every int, so str is always set. For
                // example, 95 is very good, 75 good, 55 fair and 30 poor; the bounds 90, 70 and 50
                // each fall into the higher grade.
                Integer carCheck = (Integer) response;
                if (carCheck >= 90) {
                    str = "你的爱车状态：非常好";
                }
                if (carCheck >= 70 && carCheck < 90) {
                    str = "你的爱车状态：良好 ";
                }
                if (carCheck >= 50 && carCheck < 70) {
                    str = "你的爱车状态：尚好 ";
                }
                if (carCheck < 50) {
                    str = "你的爱车状态：较差 ";
                }
                health.setText(str);
            } else if ("callphone".equals(tags.get("str"))) {// 拨打电话
                CarServiceStore carServiceStore = (CarServiceStore) response;
                telNum = carServiceStore.getTelService();
                Log.i("carcheck", "num=" + telNum);
                tvTelNum.setText(telNum);
            }

        } else if (isAdded()) {
            // Only shown while the fragment is attached, since getActivity() can be null
            // otherwise.
            Toast.makeText(getActivity(), "服务器端没有数据", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onFail(Map tags, ApiException exception) {
        // Any failure, whichever request it was for, gets the same no-data toast.
        if (isAdded()) {
            Toast.makeText(getActivity(), "服务器端没有数据", Toast.LENGTH_SHORT).show();
        }
    }
}
