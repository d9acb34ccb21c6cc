/*
 * Shows whether the car lights are on or off, using the shared CentralActivity.light value read
 * once during onCreate. The screen does not refresh if that value changes later. The back button
 * and the back key both open HomeActivity and finish this screen with a slide transition.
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

public class CarLightActivity extends BaseActivity implements View.OnClickListener {
    private TextView tvBackBtn;
    private TextView tvLightWarn;
    private ImageView ivlight;
    private Dialog dialog;

    private void settingView() {
        tvBackBtn = (TextView) findViewById(R.id.backBtn);
        tvLightWarn = (TextView) findViewById(R.id.light_warn);
        ivlight = (ImageView) findViewById(R.id.lightPic);
        // Only exactly 1 counts as on; any other value, such as 0 or 2, shows the off picture and
        // text.
        if (CentralActivity.light == 1) {
            ivlight.setImageResource(R.drawable.light_open);
            tvLightWarn.setText("您的爱车车灯处于打开状态。");
        } else {
            ivlight.setImageResource(R.drawable.car_normal);
            tvLightWarn.setText("您的爱车车灯处于关闭状态。");
        }
    }

    private void addListener() {
        tvBackBtn.setOnClickListener(this); // 返回
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.carlight_status);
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
