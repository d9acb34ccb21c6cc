/*
 * Shows a list of alert records, each a RequestInfo, taken from a static list on RccadminActivity
 * when the launching intent's extras set "rolloverList" to true. onCreate chooses the list first.
 * Then initViews either binds the list to the inner adapter or hides the list and shows a message.
 * Each row prints the device ID, name, phone, formatted time and location. Each row also has two
 * links, one opening CarPositionActivity and one opening UserDetailActivity, both given that row's
 * device ID.
 */
package com.landetia.rcc.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.landetia.rcc.R;
import com.landetia.rcc.pojo.RequestInfo;
import com.landetia.util.DateUtil;

import java.util.ArrayList;

public class TurnoverActivity extends Activity {

    /**
     * Refers to the same list object held in the static field on RccadminActivity. It stays null
     * unless the extra is present and true.
     */
    private ArrayList<RequestInfo> arrayList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.sos_list);
        Intent intent = getIntent();
        if (intent != null) {
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                // Bundle.getBoolean returns false for a missing key, so an absent extra leaves
                // arrayList null.
                if (bundle.getBoolean("rolloverList")) {
                    arrayList = RccadminActivity.rolloverList;
                }
            }
        }
        // Must run after arrayList is chosen, because initViews picks between the adapter and the
        // message based on it.
        initViews();

    }

    private void initViews() {
        TextView title = (TextView) findViewById(R.id.sos_title);
        // The title text is fixed in code rather than taken from the sos_list layout.
        title.setText("侧翻报警");

        TextView back = (TextView) findViewById(R.id.sos_list_back);
        TextView msg = (TextView) findViewById(R.id.list_msg);
        back.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ((TextView) v).setTextColor(Color.BLACK);
                finish();
                // The transition is overridden right after finish so the exit plays the
                // right_in/right_out animations.
                overridePendingTransition(R.anim.right_in, R.anim.right_out);
            }
        });
        ListView listView = (ListView) findViewById(R.id.sos_list);
        // Only null triggers the message; a non-null empty list still gets an adapter, with zero
        // rows.
        if (arrayList != null) {
            listView.setAdapter(new TurnoverlistAdapter(TurnoverActivity.this, arrayList));
        } else {
            listView.setVisibility(View.GONE);
            msg.setVisibility(View.VISIBLE);
        }
    }

    class TurnoverlistAdapter extends BaseAdapter {
        private ArrayList<RequestInfo> arrayList;
        private Context context;

        public TurnoverlistAdapter(Context context, ArrayList<RequestInfo> arrayList) {
            this.context = context;
            this.arrayList = arrayList;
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
            // The holder caches only the three link views; the five text views are looked up again
            // on every call.
            ViewHolder holder = null;
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = LayoutInflater.from(context).inflate(R.layout.sos_list_item,
                        null);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
                TextView deviceId = (TextView) convertView.findViewById(R.id.device_id);
                deviceId.setText("    设备ID：" + arrayList.get(position).getDeviceId());
                TextView fullName = (TextView) convertView.findViewById(R.id.full_name);
                fullName.setText("    用户名：" + arrayList.get(position).getFullName());
                TextView phone = (TextView) convertView.findViewById(R.id.phone);
                phone.setText("       电话：" + arrayList.get(position).getPhone());
                TextView time = (TextView) convertView.findViewById(R.id.time);
                // DateUtil.convertTime turns the record's raw time value into display text.
                time.setText("       时间：" + DateUtil.convertTime(arrayList.get(position).getTime()));
                TextView detail = (TextView) convertView.findViewById(R.id.detail);
                detail.setText("当前位置：" + arrayList.get(position).getLocation());
                holder.carLocation = (TextView) convertView.findViewById(R.id.car_location);
                holder.failDetail = (TextView) convertView.findViewById(R.id.fault_detail);
                holder.userDetail = (TextView) convertView.findViewById(R.id.user_detail);
                // The fault detail link from the shared item layout is hidden on every row of this
                // list.
                holder.failDetail.setVisibility(View.GONE);
                // Listeners are replaced on each bind and read arrayList at the captured position
                // when clicked, so a recycled row opens the device of its current position.
                holder.carLocation.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(context, CarPositionActivity.class);
                        intent.putExtra("device_id", arrayList.get(position).getDeviceId());
                        startActivity(intent);
                        overridePendingTransition(R.anim.left_in, R.anim.left_out);
                    }
                });
                holder.userDetail.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Log.i("RCC_DEBUG", "user detail");
                        Intent intent = new Intent(context, UserDetailActivity.class);
                        // With false here, UserDetailActivity fetches the user from the API by
                        // device ID instead of reading RccadminActivity.userInfo.
                        intent.putExtra("user_info", false);
                        intent.putExtra("device_id", arrayList.get(position).getDeviceId());
                        startActivity(intent);
                        overridePendingTransition(R.anim.left_in, R.anim.left_out);
                    }
                });

            return convertView;
        }

        class ViewHolder {
            TextView carLocation;
            TextView failDetail;
            TextView userDetail;
        }
    }
}
