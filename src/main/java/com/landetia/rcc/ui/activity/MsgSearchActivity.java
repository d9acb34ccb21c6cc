/*
 * Lists the messages stored through MessageDao, then asks apiManager.messages for new ones, with
 * this activity as the listener. onSuccess stores every returned message as unread and rebuilds
 * the list, while onFail only shows an alert. Tapping a row opens MsgDetailActivity with that
 * message under "msg" and closes this screen. If the message was unread, tapping also clears the
 * app's notifications, and then the message is saved as read. The back button and the Back key
 * both return to HomeActivity.
 */
package com.landetia.rcc.ui.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.landetia.rcc.R;
import com.landetia.rcc.api.ApiException;
import com.landetia.rcc.api.IApiListener;
import com.landetia.rcc.pojo.MessageAdapter;
import com.landetia.rcc.pojo.MessageDao;
import com.landetia.rcc.pojo.RccMessage;

import java.util.ArrayList;
import java.util.Map;

/**
 * 消息界面,以列表方式显示消息进行显示
 * 
 */
public class MsgSearchActivity extends InterceptKeyBackActivity implements View.OnClickListener, IApiListener{

    private TextView tvBackBtn;
    private TextView tvWaitMsg; // 等待时显示到消息界面
    private ListView lvMsgList;
    private MessageAdapter adapter;
    /**
     * This list backs the adapter, and clicked positions index straight into it. It must always be
     * replaced together with the adapter, as onSuccess does, or a click could open the wrong
     * message.
     */
    private ArrayList<RccMessage> msgs;

    private void settingView() {
        tvBackBtn = (TextView) findViewById(R.id.backBtn); // 返回首页
        tvWaitMsg = (TextView) findViewById(R.id.tvWait_Message);
        lvMsgList = (ListView) findViewById(R.id.lvMsgList);

        //查询数据库中保存的消息
        MessageDao dao = new MessageDao(this);
        msgs = dao.getDBMessages();
        adapter = new MessageAdapter(this, msgs);
        lvMsgList.setAdapter(adapter);
        // With nothing stored, the waiting text stays visible with a "no new messages" notice
        // until onSuccess fills the list.
        if (msgs.size()>0){
            tvWaitMsg.setVisibility(View.GONE);
        } else {
            tvWaitMsg.setVisibility(View.VISIBLE);
            tvWaitMsg.setText("暂无新消息,请稍候查询!");
        }
        
    }

    /**
     * Hooks up the back button, starts the server request for new messages, and sets the row click
     * handler. The request runs after settingView, so the stored list is already shown when the
     * reply arrives.
     */
    private void addListener() {
        tvBackBtn.setOnClickListener(this);
        //服务器端有新消息，就将新消息插入到数据库
        apiManager.messages(null, this); //获取消息

        //点击某条消息进行显示
        lvMsgList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                MessageDao dao = new MessageDao(MsgSearchActivity.this);
                // Bundle保存类型传递数据到消息的详情Activity
                Bundle bundle = new Bundle();
                // position comes from the ListView and indexes msgs, the same list the adapter
                // displays.
                bundle.putSerializable("msg", msgs.get(position));

                Intent intent = new Intent(MsgSearchActivity.this, MsgDetailActivity.class);
                // 消息的详情Activity
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);// 导致所有 上面的Activity都被关闭
                intent.putExtras(bundle);// 数据传递
                startActivity(intent);
                finish();
                overridePendingTransition(R.anim.left_in, R.anim.left_out);
                //清除信息通知上面的显示数字
                if(!msgs.get(position).isReaded())
                {
                	 // cancelAll removes every notification this app has posted, not just one for
                	 // this message. It runs only when the tapped message was still unread.
                	 NotificationManager notificationManager = 
                			 (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                	 notificationManager.cancelAll();
                }
                //将消息标志为已读
                Log.i("selected","设置短息为已读");
                // The in-memory entry is flagged first and then written back, so both the list and
                // the database record it as read.
                msgs.get(position).setReaded(true);
                dao.update(msgs.get(position));
                
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.message);
        settingView();// 初始化设置
        addListener();// 按键等监听
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.backBtn:// 返回
            start(HomeActivity.class);
            break;

        default:
            break;
        }
    }

    @SuppressLint("NewApi")
    private void start(Class<?> c) {
        Intent intent = new Intent(this, c);
        startActivity(intent);
        finish();
        overridePendingTransition(R.anim.right_in, R.anim.right_out);
    }

    @Override
    public void onSuccess(Map tags, Object response) {
        // response is cast unchecked to ArrayList<RccMessage>. A null response skips all the work,
        // leaving the list as it was.
        MessageDao dao = new MessageDao(this);
        ArrayList<RccMessage> msgslist = (ArrayList<RccMessage>) response;
        Intent intent = getIntent();
        // The "msgContentString" extra of the launching intent is read only for this log line.
        Log.i("RCC_DEBUG", "msgContentString =" + intent.getStringArrayListExtra("msgContentString") + "response = " + response);
        if (response != null) {
            if (msgslist.size() > 0) {
                for (RccMessage msg : msgslist) {
                    // Each message's id is set to the DAO's count, read again on every pass after
                    // the previous insert. It is also forced to unread before it is stored.
                    msg.setMsgid(dao.getCount());
                    msg.setReaded(false);
                    dao.insert(msg);
                }
                tvWaitMsg.setVisibility(View.GONE);

                // The whole list is reloaded from the database with a new adapter. This keeps the
                // clicked positions matching msgs, which now includes the stored and the new
                // messages.
                msgs = dao.getDBMessages();
                adapter = new MessageAdapter(this, msgs);
                lvMsgList.setAdapter(adapter);
            } else {
                // An empty reply shows the placeholder only if the database holds nothing, so
                // messages already stored stay on screen.
                if (dao.getCount() <= 0) {
                    tvWaitMsg.setVisibility(View.VISIBLE);
                    tvWaitMsg.setText("暂无新消息,请稍候查询!");
                }
                
            }

        }
    }

    @Override
    public void onFail(Map tags, ApiException exception) {
        // Shows a network-failure alert whose OK button only dismisses it. Messages already stored
        // stay listed.
        new AlertDialog.Builder(this).setMessage("网络异常,查询失败!")
        .setIcon(getResources().getDrawable(android.R.drawable.ic_dialog_info))
        .setTitle("提示").setPositiveButton("确认", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        }).show();
    }

    /**
     * 按返回键作为"返回"功能
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first Back event goes to HomeActivity. The method returns false in every case.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            start(HomeActivity.class);
        }
        return false;
    }
    
    
}
