/*
 * Shows one message handed over by the message list: title, content indented by two tabs,
 * signature and send time as "yyyy-MM-dd HH:mm". onCreate must set the layout before settingView
 * looks up the views and fills them. addListener has to run after settingView because it uses
 * tvBackBtn. Both the on-screen back button and the hardware Back key go to MsgSearchActivity and
 * finish this screen.
 */
package com.landetia.rcc.ui.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.landetia.rcc.R;
import com.landetia.rcc.pojo.RccMessage;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class MsgDetailActivity extends InterceptKeyBackActivity implements View.OnClickListener {
    
    private TextView tvBackBtn;
    private TextView tvTitleMsg;
    private TextView tvContentMsg;
    private TextView tvSendTime;
    private TextView tvSignatureMsg;
    
    //数据初始化
    private void settingView() {
        tvBackBtn = (TextView) findViewById(R.id.backBtn);// 返回显示消息列表页面
        tvTitleMsg = (TextView) findViewById(R.id.tvTitle);// 消息标题显示控件
        tvContentMsg = (TextView) findViewById(R.id.tvContent);// 消息内容显示控件
        tvSignatureMsg = (TextView) findViewById(R.id.tvSignature);// 消息落款显示控件
        tvSendTime = (TextView) findViewById(R.id.tvTime);//消息发送时间
        //传过来的数据
        Intent intent = getIntent();
        // The extras must carry a Serializable RccMessage under the key "msg", which is how
        // MsgSearchActivity sends it. If there are no extras, or the key is absent, a null reaches
        // the lines below and the calls on msg throw.
        RccMessage msg = (RccMessage) intent.getExtras().getSerializable("msg");
        tvTitleMsg.setText(msg.getTitle());
        tvContentMsg.setText("\t\t"+msg.getContent());
        tvSignatureMsg.setText(msg.getSignature());
        // sentAt is treated as seconds and multiplied into the milliseconds that Date expects. The
        // long literal 1000L keeps the product in long arithmetic, so a sentAt of 90 gives 90000
        // ms.
        long time = msg.getSentAt()*1000L;
        Date date = new Date(time);
        // SimpleDateFormat uses the device's default time zone, so the shown time follows the
        // phone's zone; the Locale only affects formatting.
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm",Locale.CHINA);
        String timestring = f.format(date);
        tvSendTime.setText(timestring);
        
    }
    
    private void addListener() {
        tvBackBtn.setOnClickListener(this);
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.msgdetail);
        settingView();//初始化设置
        addListener();//按键等监听
    }
    
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.backBtn:
            start(MsgSearchActivity.class);
            break;

        default:
            break;
        }
    }
    
    @SuppressLint("NewApi")
    private void start(Class<?> c) {
        Intent intent = new Intent(this, c );
        startActivity(intent);
        finish();
        overridePendingTransition(R.anim.right_in, R.anim.right_out);
    }
    /**
     * 按返回键作为"返回"功能
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A repeat count of 0 makes only the first event of a held Back key navigate, so
        // auto-repeats do not start the list screen again. The method returns false whether or not
        // it navigated.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            start(MsgSearchActivity.class);
        }
        return false;
    }
}
