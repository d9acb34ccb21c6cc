/*
 * Shows whether the car door is open or closed, using the shared CentralActivity.door value read
 * once during onCreate. The screen does not refresh if that value changes later. The back button
 * and the back key both open HomeActivity and finish this screen.
 */
package com.landetia.rcc.ui.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.landetia.rcc.R;

public class CarDoorActivity extends BaseActivity implements View.OnClickListener {
    private TextView tvBackBtn;
    private TextView tvDoorWarn;
    private ImageView ivdoor;
    private Dialog dialog;

    private void settingView() {
        tvBackBtn = (TextView) findViewById(R.id.backBtn);
        tvDoorWarn = (TextView) findViewById(R.id.door_warn);
        ivdoor = (ImageView) findViewById(R.id.doorPic);
        // Any non-zero value, for example 2, counts as open; only 0 shows the closed picture and
        // text.
        if (CentralActivity.door != 0) {
            ivdoor.setImageResource(R.drawable.door_open);
            tvDoorWarn.setText("您的爱车车门处于打开状态。");
        } else {
            ivdoor.setImageResource(R.drawable.car_normal);
            tvDoorWarn.setText("您的爱车车门处于关闭状态。");
        }
    }

    private void addListener() {
        tvBackBtn.setOnClickListener(this); // 返回
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cardoor_status);
        settingView();
        addListener();

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.backBtn: // 返回
                start(HomeActivity.class);
                break;
            default:
                break;
        }
    }

    /**
     * Starts the target, finishes this activity, then applies the slide transition.
     */
    @SuppressLint("NewApi")
    private void start(Class<?> c) {
        Intent intent = new Intent(this, c);
        startActivity(intent);
        finish();
        overridePendingTransition(R.anim.right_in, R.anim.right_out);
    }

    /**
     * Only the first press of back, with a repeat count of 0, goes home. The method returns false
     * without calling super.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) {
            start(HomeActivity.class);
        }
        return false;
    }
}
