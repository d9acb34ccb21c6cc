/*
 * Shows a two-column table of a car user's details. setData takes a CarUserInfo from the static
 * RccadminActivity.userInfo when the "user_info" extra is true. Otherwise it asks
 * BaseActivity.apiManager for the user by device ID, and the answer arrives in onSuccess. Either
 * path runs updateData, which flattens the object into strings in the same order as keys, then
 * builds a UserDetailAdapter that pairs each label with its value. initViews must run before
 * setData because both paths write into listView.
 */
package com.landetia.rcc.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.landetia.rcc.R;
import com.landetia.rcc.api.ApiException;
import com.landetia.rcc.api.IApiListener;
import com.landetia.rcc.pojo.CarUserInfo;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.Map;

public class UserDetailActivity extends Activity implements IApiListener {

    private CarUserInfo userInfo;
    /**
     * Fourteen row labels. Their order must match the order of adds in updateData, because getView
     * pairs label and value by index.
     */
    private String[] keys = {"设备ID", "用户名", "联系方式", "生日", "性别", "车型", "车架号", "发动机号", "车牌号",
            "排量", "注册时间", "设备安装人", "车辆当前里程", "车辆故障码"};
    private ArrayList<String> arrayList;
    private ListView listView;
    /**
     * This is the same string TurnoverActivity uses when launching this screen, and the key this
     * screen passes on to CarPositionActivity.
     */
    protected static final String DEVICE_ID = "device_id";

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_detail);
        initViews();
        // Runs after initViews so that listView is already found when an adapter is set.
        setData();
    }

    private void setData() {
        Intent intent = getIntent();
        if (intent != null) {
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                if (bundle.getBoolean("user_info")) {
                    userInfo = RccadminActivity.userInfo;
                    // Clearing the static field leaves this activity's userInfo as the only
                    // reference kept here.
                    RccadminActivity.userInfo = null;
                    updateData();
                    listView.setAdapter(new UserDetailAdapter(this, arrayList));
                } else {
                    String deviceId = bundle.getString(DEVICE_ID);
                    // This activity is passed as the listener, so the result comes back through
                    // onSuccess. Until then the list has no adapter.
                    BaseActivity.apiManager.getUserInfoByDevice(deviceId, null, this);
                }
            }
        }
    }

    private void updateData() {
        arrayList = new ArrayList<String>();
        arrayList.add(userInfo.getDevice_id());
        arrayList.add(userInfo.getFull_name());
        arrayList.add(userInfo.getPhone());
        arrayList.add(userInfo.getBirthdate());
        arrayList.add(userInfo.getGender());
        arrayList.add(userInfo.getBrand_series());
        arrayList.add(userInfo.getCar_body_num());
        arrayList.add(userInfo.getMotor_num());
        arrayList.add(userInfo.getLicense());
        arrayList.add(userInfo.getCar_output());
        // The registration time arrives as a string of seconds and is turned into a yyyy-MM-dd
        // date.
        arrayList.add(convertTime(userInfo.getLicense_at()));
        arrayList.add(userInfo.getSetup_by());
        arrayList.add(userInfo.getCur_mileage());
        arrayList.add(userInfo.getError_code());
    }

    private String convertTime(String lastUpadeTime) {
        // the value is in seconds
        long time = Long.valueOf(lastUpadeTime) * 1000;
        // Example: "86400" becomes 86400000 ms, which prints as 1970-01-02 in UTC;
        // SimpleDateFormat uses the device's default time zone.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        return format.format(new Date(time));

    }

    private void initViews() {
        TextView back = (TextView) findViewById(R.id.user_detail_back);
        back.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ((TextView) v).setTextColor(Color.BLACK);
                finish();
                overridePendingTransition(R.anim.right_in, R.anim.right_out);
            }
        });
        TextView location = (TextView) findViewById(R.id.user_detail_location);
        location.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(UserDetailActivity.this, CarPositionActivity.class);
                // If no user has been loaded yet, for example before the API answers,
                // CarPositionActivity starts with no device_id extra.
                if (userInfo != null) {
                    intent.putExtra(DEVICE_ID, userInfo.getDevice_id());
                }
                startActivity(intent);
                overridePendingTransition(R.anim.left_in, R.anim.left_out);
            }
        });
        listView = (ListView) findViewById(R.id.user_detail_list);
    }

    class UserDetailAdapter extends BaseAdapter {
        private ArrayList<String> arrayList;
        private Context context;

        public UserDetailAdapter(Context context, ArrayList<String> arrayList) {
            this.context = context;
            this.arrayList = arrayList;
            // trailing blank rows
            for (int i = 0; i < 5; i++) {
                // The padding is appended to the very list that was passed in. After updateData's
                // 14 entries, getCount therefore returns 19.
                this.arrayList.add(" ");
            }
        }

        @Override
        public int getCount() {
            return arrayList.size();
        }

        @Override
        public Object getItem(int position) {
            return arrayList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = LayoutInflater.from(context).inflate(R.layout.user_detail_table_item,
                        null);
                holder.key = (TextView) convertView.findViewById(R.id.user_item_key);
                holder.value = (TextView) convertView.findViewById(R.id.user_item_value);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // Labels exist for positions 0 to 13. Positions 14 to 18 are the padding rows, and
            // both texts are cleared so a recycled view drops its old label.
            if (position < keys.length) {
                holder.key.setText(keys[position]);
                holder.value.setText(arrayList.get(position));
            } else {
                holder.key.setText("");
                holder.value.setText("");
            }

            return convertView;
        }

        class ViewHolder {
            TextView key;
            TextView value;
        }
    }

    @Override
    public void onSuccess(Map tags, Object response) {
        // A null response is ignored, leaving the list unchanged.
        if (response != null) {
            userInfo = (CarUserInfo) response;
            updateData();
            listView.setAdapter(new UserDetailAdapter(UserDetailActivity.this, arrayList));
        }
    }

    @Override
    public void onFail(Map tags, ApiException exception) {

    }
}
