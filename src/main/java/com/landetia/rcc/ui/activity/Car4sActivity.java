/*
 * Shows the details of the user's car service store, fetched from the server, and lets the user
 * call its service or rescue line. onCreate binds the views, wires the three buttons and sends a
 * storeInfo request with this activity as listener. onSuccess caches the returned CarServiceStore
 * and fills the text views through updateUI and setTvComNote. The call buttons read the number
 * back out of the displayed TextView, so whatever text it holds at that moment is what gets
 * dialled, and setCall asks for confirmation in a dialog first. Leaving, by the back button or the
 * back key, opens HomeActivity with the tab extra "1" and finishes this screen.
 */
package com.landetia.rcc.ui.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.method.ScrollingMovementMethod;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.landetia.rcc.ErrorConstants;
import com.landetia.rcc.R;
import com.landetia.rcc.api.ApiException;
import com.landetia.rcc.api.IApiListener;
import com.landetia.rcc.pojo.CarServiceStore;

import java.util.Map;

/**
 * 4S店界面
 */
@SuppressLint("NewApi")
public class Car4sActivity extends BaseActivity implements IApiListener, View.OnClickListener {
    private static final String TAG = "CJ_DEBUG_RCC";

    /**
     * Null until onSuccess assigns it; updateUI and setTvComNote are only called right after that
     * assignment, so they never see null here.
     */
    private CarServiceStore carServiceStore;

    /**
     * serviceNum and helpNum are also the source of the numbers that setCall dials, not just their
     * display.
     */
    private TextView comName, comAdrr, comNote, serviceNum, helpNum; // 公司名称,地址,简介,客服电话,救援电话

    private Button backButton; // 返回主页
    private Button serviceButton; // 预约客服电话
    private Button helpButton; // 预约救援电话

    /**
     * Recreated on every setCall; the confirm and cancel listeners reach the dialog through this
     * field rather than through a local, so they dismiss whichever dialog it currently holds.
     */
    private Dialog dialog;
    private TextView content;
    private TextView confirm;
    private TextView cancel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.management_4s);
        // setupView must run before addListener, which sets listeners on the buttons that
        // setupView looks up; in the other order those fields are still null.
        setupView();
        addListener();
        ScrollView sView_4s = (ScrollView) findViewById(R.id.sView_4s); // 设置垂直滚动条不显示
        sView_4s.setVerticalScrollBarEnabled(false);
    }

    /**
     * 初始化布局
     */
    private void setupView() {

        comName = (TextView) findViewById(R.id.comName_4s);
        comAdrr = (TextView) findViewById(R.id.adrCom_4s);
        comNote = (TextView) findViewById(R.id.intrCom_4s);
        serviceNum = (TextView) findViewById(R.id.serviceNum_4s);
        helpNum = (TextView) findViewById(R.id.helpNum_4s);

        backButton = (Button) findViewById(R.id.backHome_4s);
        serviceButton = (Button) findViewById(R.id.serviceButton_4s);
        helpButton = (Button) findViewById(R.id.helpButton_4s);
    }

    /**
     * 绑定监听器
     */
    private void addListener() {
        backButton.setOnClickListener(this);
        serviceButton.setOnClickListener(this);
        helpButton.setOnClickListener(this);

        // Sent with null tags; the result comes back through onSuccess or onFail on this activity.
        apiManager.storeInfo(null, this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.backHome_4s: // 返回主页
                // start already finishes this activity; the slide transition is applied right
                // after that.
                start(HomeActivity.class);
                overridePendingTransition(R.anim.right_in, R.anim.right_out);
                break;
            case R.id.serviceButton_4s: // 拨打客服电话
                setCall(serviceNum);
                break;
            case R.id.helpButton_4s: // 拨打救援电话
                setCall(helpNum);
                break;
            default:
                break;
        }
    }

    private void updateUI() {
        // A null name falls back to "RCC" and a null address to a placeholder. The phone numbers
        // have no fallback: a null number leaves its TextView empty, which setCall then reports as
        // a missing number.
        if (carServiceStore.getName() == null) {
            comName.setText("RCC");
        } else {
            comName.setText(carServiceStore.getName());
        }
        if (carServiceStore.getAddr() == null) {
            comAdrr.setText("地址：服务器暂无4S店地址");
        } else {
            comAdrr.setText("地址：" + carServiceStore.getAddr());
        }
        serviceNum.setText(carServiceStore.getTelService());
        helpNum.setText(carServiceStore.getTelHelp());

        Log.i(TAG, "4S店名：" + carServiceStore.getName());
        Log.i(TAG, "地址：" + carServiceStore.getAddr());
        Log.i(TAG, "简介：" + carServiceStore.getNote());
        Log.i(TAG, "预约电话:" + carServiceStore.getTelService());
        Log.i(TAG, "救援电话：" + carServiceStore.getTelHelp());
    }

    /**
     * 设置TvComNote组件(设置滚动条和TextView)
     */
    private void setTvComNote() {
        // Lets a long note scroll inside the TextView itself.
        comNote.setMovementMethod(ScrollingMovementMethod.getInstance()); // 使TextView可滚动
        comNote.setTextColor(Color.BLACK); // 简介颜色设置为黑色
        // A null note shows a fixed placeholder instead of the literal text "null".
        if (carServiceStore.getNote() == null) {
            SpannableString ss = new SpannableString("简介：服务器暂无4S店简介");
            comNote.setText(ss);
        } else {
            SpannableString ss = new SpannableString("简介：" + carServiceStore.getNote()); // 新建SpannableString对象
            comNote.setText(ss);
        }
    }

    @Override
    public void onSuccess(Map tags, Object response) {
        // A null response is reported as not having joined any store and leaves every view as the
        // layout set it.
        if (response != null) {
            carServiceStore = (CarServiceStore) response;
            updateUI(); // 更新视图
            setTvComNote(); // 设置TvComNote组件
        } else {
            Toast.makeText(this, "你还未加入任何一个4S店旗下!", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onFail(Map tags, ApiException exception) {
        // The error code is turned into user-facing text by ErrorConstants.getErrorTips.
        Toast.makeText(this, ErrorConstants.getErrorTips(exception.getErrorCode()), Toast.LENGTH_SHORT).show();
    }

    /**
     * 活动跳转
     *
     * @param c
     */
    private void start(Class<?> c) {
        Intent intent = new Intent(this, c);
        // The "HomeTabID" extra is "1". FLAG_ACTIVITY_CLEAR_TOP removes activities above an
        // existing HomeActivity in the task, and finish() removes this one as well.
        intent.putExtra("HomeTabID", "1");
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    /**
     * 打电话
     *
     * @param tv
     */
    private void setCall(TextView tv) {
        // The number is whatever the TextView shows, for example "" before a response arrives,
        // which triggers the toast instead of a dialog.
        final String num = tv.getText().toString();
        if (num == null || num.length() == 0) {
            Toast.makeText(this, "客服电话号码不能为空", Toast.LENGTH_SHORT).show();
        } else {
            dialog = new Dialog(this);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.prompts_dialog);
            content = (TextView) dialog.findViewById(R.id.tishi_content);
            confirm = (TextView) dialog.findViewById(R.id.confirm_bt);
            cancel = (TextView) dialog.findViewById(R.id.cancel_bt);
            confirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    // ACTION_CALL places the call directly and throws SecurityException when the
                    // CALL_PHONE permission is not granted. The fallback ACTION_DIAL only opens
                    // the dialer with the number filled in and needs no permission.
                    Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + num));
                    try {
                        startActivity(intent);
                    } catch (SecurityException e) {
                        startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + num)));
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
            // The prompt is chosen by which TextView supplied the number; any other id leaves the
            // layout's default prompt text.
            switch (tv.getId()) {
                case R.id.serviceNum_4s: // 客服电话
                    content.setText("确定要拨打4S店客服电话吗？");
                    break;
                case R.id.helpNum_4s: // 救援电话
                    content.setText("确定要拨打4S店救援电话吗？");
                    break;
                default:
                    break;
            }
            dialog.show();
        }
    }

    /**
     * Only the first press of back, with a repeat count of 0, goes home. Held-key repeats are
     * ignored. The method returns false without calling super.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 重写回退按钮
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) {
            start(HomeActivity.class);
            overridePendingTransition(R.anim.right_in, R.anim.right_out);
        }
        return false;
    }
}
