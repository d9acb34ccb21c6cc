/*
 * Displays the car's registration details fetched from the server. onCreateView inflates and binds
 * the views, then addListener wires the back button and sends the carInfo request with this
 * fragment as listener. onSuccess caches the CarInfo, and updateUI writes its fields into the text
 * views, formatting the license timestamp, given in seconds, as a date. The back button opens
 * HomeActivity with FLAG_ACTIVITY_CLEAR_TOP and, unlike the activity screens, does not finish the
 * host.
 */
package com.landetia.rcc.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.landetia.rcc.R;
import com.landetia.rcc.api.ApiException;
import com.landetia.rcc.api.IApiListener;
import com.landetia.rcc.pojo.CarInfo;

import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.Map;

/**
 * 车辆信息
 */
public class CarInfoFragment extends Fragment implements View.OnClickListener, IApiListener {

    private Button btBackHome;

    private TextView tvData2, tvData3, tvData4, tvData5, tvData6, tvData7, tvData8;

    private View carinfoView;

    private CarInfo carInfo;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        carinfoView = inflater.inflate(R.layout.carinfo, container, false);
        btBackHome = (Button) carinfoView.findViewById(R.id.carinfo_backHome);
        tvData2 = (TextView) carinfoView.findViewById(R.id.carinfo_num2);
        tvData3 = (TextView) carinfoView.findViewById(R.id.carinfo_num3);
        tvData4 = (TextView) carinfoView.findViewById(R.id.carinfo_num4);
        tvData5 = (TextView) carinfoView.findViewById(R.id.carinfo_num5);
        tvData6 = (TextView) carinfoView.findViewById(R.id.carinfo_num6);
        tvData7 = (TextView) carinfoView.findViewById(R.id.carinfo_num7);
        tvData8 = (TextView) carinfoView.findViewById(R.id.carinfo_num8);
        ScrollView sView = (ScrollView) carinfoView.findViewById(R.id.carinfo_sv); // 设置垂直滚动条不显示
        sView.setVerticalScrollBarEnabled(false);
        addListener();
        return carinfoView;
    }

    /**
     * 添加组件的监听器
     */
    private void addListener() {
        btBackHome.setOnClickListener(this); // 返回主界面
        // The request is sent here, so it must stay after the views are bound in onCreateView,
        // since updateUI writes into them.
        BaseActivity.apiManager.carInfo(null, this);
    }

    @Override
    public void onSuccess(Map tags, Object response) {
        if (response != null) {
            carInfo = (CarInfo) response;
            updateUI();
        } else if (getActivity() != null) {
            Toast.makeText(getActivity(), "服务器端没有数据", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 更新界面
     */
    private void updateUI() {
        // The value is narrowed to int, then widened to long. Because time is a long, time * 1000
        // is computed in long and does not overflow; in int it would overflow for any value above
        // 2147483 seconds. The date is formatted in the device's default time zone.
        long time = carInfo.getLicenseAt().intValue();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        // 时间戳以秒为单位
        String data = sdf.format(time * 1000);
        tvData2.setText(carInfo.getBrandSeries());
        tvData3.setText(carInfo.getLicense());
        tvData4.setText(data);
        tvData5.setText(carInfo.getCarColor());
        tvData6.setText(carInfo.getMotorNum());
        tvData7.setText(carInfo.getCarBodyNum());
        tvData8.setText(carInfo.getCarOutput());
    }

    @Override
    public void onFail(Map tags, ApiException exception) {
        // A detached fragment has no context for the toast, so the failure is dropped.
        if (getActivity() == null) {
            return;
        }
        Toast.makeText(getActivity(), "服务器端没有数据", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.carinfo_backHome: // 返回主界面
                start(HomeActivity.class);
                // The transition is applied to the host activity, since a fragment has no
                // transition of its own.
                getActivity().overridePendingTransition(R.anim.right_in, R.anim.right_out);
                break;
            default:
                break;
        }
    }

    /**
     * 活动跳转
     *
     * @param c
     */
    private void start(Class<?> c) {
        Intent intent = new Intent(getActivity(), c);
        // No finish() follows, so the host is left to FLAG_ACTIVITY_CLEAR_TOP and the back stack.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }
}
