/*
 * Handles push callbacks from the push library: binding, pass-through messages, notification
 * clicks and tag/unbind results. A successful bind stores the app, user and channel ids in static
 * RccApplication fields and sends the user id to the server, with this receiver as the API
 * listener. A notification click reads the JSON custom content, records its type in the
 * login_state preferences, and routes by that type: to a message list, a titled notification list
 * or a news detail page when the current user has a token, otherwise to LoginActivity with
 * isUnLoginPush set. Tag and unbind callbacks only log.
 */
package com.landetia.rcc.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.baidu.frontia.api.FrontiaPushMessageReceiver;
import com.baidu.mapapi.map.LocationData;
import com.landetia.rcc.RccApplication;
import com.landetia.rcc.api.ApiException;
import com.landetia.rcc.api.IApiListener;
import com.landetia.rcc.api.JsonParser;

import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 推送消息接收器(如果开发者自己要接收消息透传的话，必须自己来设置这部分)
 *
 */
public class PushMessageReceiver extends FrontiaPushMessageReceiver implements IApiListener {

    /** 日志标签 */
    public static final String TAG = PushMessageReceiver.class.getSimpleName();

    private static final String CCS = "content_string";
    /**
     * Preferences file name opened on each notification click; MSG_TYPE is the key under which the
     * clicked push type is written there.
     */
    private static final String LOGIN_STATE = "login_state";
    private static final String MSG_TYPE = "msg_type";

    // 推送类型
    // 普通：
    public static final int advertising = 0;
    /**
     * Push type codes, matched against the "type" field of the notification's custom content JSON;
     * advertising (0) and warning (1) take the same route.
     */
    public static final int warning = 1;
    // 故障：
    public static final int notification_moving = 10;
    public static final int notification_impact = 12;
    public static final int notification_rollover = 13;
    public static final int notification_voltage = 16;
    public static final int notification_speed = 23;
    public static final int notification_remove = 17;
    public static final int notification_fence = 19;
    public static final int notification_sos = 20;
    public static final int notification_trail = 21;
    public static final int notification_door_open = 27;
    public static final int notification_box_open = 28;
    public static final int notification_ecu_open = 29;
    public static final int notification_door_illegal_open = 30;
    public static final int notification_lock_open = 24;
    public static final int notification_light_on = 25;
    public static final int notification_lock_close = 26;
    /**
     * These admin codes (80–83) have no case in the notification switch, so a click with one of
     * them reaches default and opens nothing.
     */
    public static final int admin_reciver_impact = 80;
    public static final int admin_reciver_rollover = 81;
    public static final int admin_reciver_sos = 82;
    public static final int admin_reciver_fault = 83;
    // 新闻推送：
    public static final int notification_news = 101;

    // 保养测评
    public static final int notification_maintain = 50;
    // 保险购买
    public static final int notification_insurance = 51;
    // 健康测评
    public static final int notification_health = 52;
    // 年检测评
    public static final int notification_inspect = 53;

    /**
     * Indexed directly by push type, so its size must exceed the highest titled code (53); entries
     * are refilled on every notification click.
     */
    public static final String[] titles = new String[54];

    /** 是否从推送通知跳转到登录 */
    public static boolean isUnLoginPush = false;

    /** 登录状态存储 */
    private SharedPreferences sharedPreferences;

    /**
     * Bind result from the push service; the ids are kept only when errorCode is 0.
     */
    @Override
    public void onBind(Context context, int errorCode, String appid, String userId,
            String channelId, String requestId) {
        String responseString = "onBind errorCode=" + errorCode + " appid="
                + appid + " userId=" + userId + " channelId=" + channelId
                + " requestId=" + requestId;
        Log.i("RCC_DEBUG", responseString);

        if (errorCode == 0) {
            RccApplication.APPID = appid;
            RccApplication.CHANELID = channelId;
            RccApplication.USERID = userId;
            // Passes null tags, so the onSuccess/onFail callback for this request takes their else
            // branch and logs the user id update result.
            BaseActivity.apiManager.updateBaiduUserid(userId, null, this);
        }

    }

    /**
     * Parses pass-through messages beginning with "key" into a UserInfo built from ';'-separated
     * "name:", "data:" and "inviter:" segments; the result is only logged.
     */
    @Override
    public void onMessage(Context context, String message, String customContentString) {
        String messageString = "透传消息 message=\"" + message
                + "\" customContentString=" + customContentString;
        Log.i("RCC_DEBUG", messageString);

        if (message.startsWith("key")) {
            // Locks on this receiver instance, so concurrent calls on the same instance parse one
            // message at a time.
            synchronized (this) {
                UserInfo userInfo = new UserInfo();
                // For "keyaccept;name:A;data:30.5,120.1", the segments are "keyaccept", "name:A"
                // and "data:30.5,120.1"; the data segment gives latitude 30.5 and longitude 120.1.
                String[] strings = TextUtils.split(message, ";");
                boolean accept = strings[0].endsWith("accept");

                for (int s = 0; s < strings.length; s++) {
                    if (strings[s].startsWith("name")) {
                        // split(":")[1] keeps only the text between the first and second colon, so
                        // "name:a:b" yields "a"; a segment with no colon throws
                        // ArrayIndexOutOfBoundsException.
                        userInfo.setName(strings[s].split(":")[1]);
                    } else if (strings[s].startsWith("data")) {
                        // Takes the text after "data:" and splits it on the comma into latitude
                        // then longitude; Double.valueOf throws NumberFormatException on
                        // non-numeric text.
                        String[] loc = strings[s].split(":")[1].split(",");
                        LocationData data = new LocationData();
                        data.latitude = Double.valueOf(loc[0]);
                        data.longitude = Double.valueOf(loc[1]);
                        userInfo.setData(data);
                    } else if (strings[s].startsWith("inviter")) {
                        userInfo.setInviterName(strings[s].split(":")[1]);
                    }
                }

                // getData() is read here, so a message without a "data" segment must still leave
                // UserInfo with a location for this log line to run.
                Log.i("RCC_DEBUG", "test userinfo: " + userInfo.getName() + " "
                        + userInfo.getData().latitude + " " + userInfo.getData().longitude);

            }
        }

    }

    /**
     * Opens a screen for a clicked notification, chosen by the "type" in its custom content and by
     * whether the current user has a token.
     */
    @Override
    public void onNotificationClicked(Context context, String title, String description,
            String customContentString) {
        String notifyString = "通知点击 title=\"" + title + "\" description=\"" + description
                + "\" customContent=" + customContentString;
        Log.i("RCC_DEBUG", notifyString);

        // Clears every index from 1 upward and then refills the known titles, so a type without a
        // title below gives null as the title extra.
        for (int i = 1; i < titles.length; i++) {
            titles[i] = null;
        }
        titles[notification_moving] = "车辆启动报警";
        titles[notification_impact] = "严重撞击提醒";
        titles[notification_rollover] = "车辆侧翻提醒";
        titles[notification_voltage] = "低电压报警";
        titles[notification_remove] = "设备拆除报警";
        titles[notification_fence] = "车辆出围栏报警";
        titles[notification_sos] = "SOS报警";
        titles[notification_trail] = "车辆拖吊提醒";
        titles[notification_speed] = "车辆超速提醒";
        titles[notification_lock_open] = "中控锁状态提醒";
        titles[notification_light_on] = "灯光状态提醒";
        titles[notification_lock_close] = "中控锁状态提醒";
        titles[notification_door_open] = "车门状态提醒";
        titles[notification_box_open] = "尾箱状态提醒";
        titles[notification_ecu_open] = "ECU设防状态提醒";
        titles[notification_door_illegal_open] = "车门状态提醒";
        titles[notification_maintain] = "车辆保养提醒";
        titles[notification_insurance] = "车辆保险提醒";
        titles[notification_health] = "车辆健康提醒";
        titles[notification_inspect] = "车辆年审提醒";

        // Opened on every click; the receiver keeps no state between broadcasts beyond this field.
        sharedPreferences = context.getSharedPreferences(
                LOGIN_STATE, Context.MODE_PRIVATE);

        // Null or empty custom content skips all parsing and navigation, so the click only logs.
        if(customContentString != null && !customContentString.equals("")) {

            JSONObject message = null;
            try {
                message = new JSONObject(customContentString);
            } catch (JSONException e1) {
                e1.printStackTrace();
            }
            // Type, informationType and informationId all come from the same JSON object;
            // informationType and informationId are used only in the news case.
            int type = JsonParser.getInt(message, "type");
            int informationType = JsonParser.getInt(message, "informationType");
            int informationId = JsonParser.getInt(message, "informationId");
            Log.i("RCC_DEBUG", "push type: " + type);
            // Written with commit() before the switch, so the stored type is on disk before any
            // activity is started.
            sharedPreferences.edit().putInt(MSG_TYPE, type).commit();

                switch (type) {
                    // No break here: advertising falls through to the warning branch and opens
                    // MsgSearchActivity as well.
                    case advertising:

                    case PushMessageReceiver.warning:
                        // A non-empty token for LoginActivity.loginUserName counts as logged in;
                        // an empty one sends the user to LoginActivity instead.
                        if (!TextUtils.isEmpty(BaseActivity.apiManager.token(LoginActivity.loginUserName))) {
                            Log.i("RCC_DEBUG", "login in push");
                            Intent i = new Intent();
                            i.setClass(context.getApplicationContext(), MsgSearchActivity.class);
                            // FLAG_ACTIVITY_NEW_TASK is needed because the activity is started
                            // from the application context, not from an activity.
                            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            context.getApplicationContext().startActivity(i);
                        }
                        else{
                            Log.i("RCC_DEBUG", "UnLogin in push");
                            Intent i = new Intent();
                            i.setClass(context.getApplicationContext(), LoginActivity.class);
                            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            context.getApplicationContext().startActivity(i);
                            // Static flag set when a push click forces a login.
                            isUnLoginPush = true;
                        }
                        break;

                    case notification_moving:

                    case notification_impact:

                    case notification_rollover:

                    case notification_voltage:

                    case notification_speed:

                    case notification_remove:

                    case notification_lock_open:

                    case notification_light_on:

                    case notification_lock_close:

                    case notification_door_open:

                    case notification_box_open:

                    case notification_ecu_open:

                    case notification_door_illegal_open:

                    case notification_fence:

                    case notification_sos:

                    case notification_trail:

                    case notification_inspect:

                    case notification_insurance:

                    case notification_health:

                    case notification_maintain:

                        // Every listed type falls through to one shared block; only the fence type
                        // first sends a cancelFence request, with null tags.
                        if (type == notification_fence) {
                            Log.i("RCC_DEBUG", "push type: cancelFence");
                            BaseActivity.apiManager.cancelFence(null, this);
                        }
                        if (!TextUtils.isEmpty(BaseActivity.apiManager.token(LoginActivity.loginUserName))) {
                            Log.i("RCC_DEBUG", "Login in push");
                            Intent i = new Intent();
                            i.setClass(context.getApplicationContext(), NotificationListActivity.class);
                            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            // Title and type go as extras; for type 19 the title is "车辆出围栏报警" and
                            // types_notification is "19".
                            i.putExtra("title_notification", titles[type]);
                            i.putExtra("types_notification", String.valueOf(type));
                            context.getApplicationContext().startActivity(i);
                        }
                        else{
                            Log.i("RCC_DEBUG", "UnLogin in push");
                            Intent i = new Intent();
                            i.setClass(context.getApplicationContext(), LoginActivity.class);
                            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            context.getApplicationContext().startActivity(i);
                            isUnLoginPush = true;
                        }
                        break;

                    // News pushes carry informationType and informationId, passed to
                    // NewsDetailsActivity in a Bundle as newstype and newsid.
                    case notification_news:
                        if (!TextUtils.isEmpty(BaseActivity.apiManager.token(LoginActivity.loginUserName))) {
                            Log.i("RCC_DEBUG", "login in push");
                            Bundle bundle = new Bundle();
                            bundle.putInt("newstype", informationType);
                            bundle.putInt("newsid", informationId);
                            Intent i = new Intent();
                            i.setClass(context.getApplicationContext(), NewsDetailsActivity.class);
                            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            i.putExtras(bundle);
                            context.getApplicationContext().startActivity(i);
                        }
                        else{
                            Log.i("RCC_DEBUG", "UnLogin in push");
                            Intent i = new Intent();
                            i.setClass(context.getApplicationContext(), LoginActivity.class);
                            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            // When not logged in, the news ids are forwarded to LoginActivity
                            // under different extra names.
                            i.putExtra("type_information", informationType);
                            i.putExtra("id_information", informationId);
                            context.getApplicationContext().startActivity(i);
                            isUnLoginPush = true;
                        }
                        break;

                    // Unknown types, including the admin codes, do nothing beyond storing the
                    // type.
                    default:
                        break;
                }
            }

    }

    @Override
    public void onSetTags(Context context, int errorCode, List<String> sucessTags,
            List<String> failTags, String requestId) {
        String responseString = "onSetTags errorCode=" + errorCode + " sucessTags="
                + sucessTags + " failTags=" + failTags + " requestId="
                + requestId;
        Log.i("RCC_DEBUG", responseString);

        // updateContent has an empty body, so the tag and unbind callbacks only produce the log
        // line.
        updateContent(context, responseString);
    }

    @Override
    public void onDelTags(Context context, int errorCode, List<String> sucessTags,
            List<String> failTags, String requestId) {
        String responseString = "onDelTags errorCode=" + errorCode + " sucessTags="
                + sucessTags + " failTags=" + failTags + " requestId="
                + requestId;
        Log.i("RCC_DEBUG", responseString);

        updateContent(context, responseString);
    }

    @Override
    public void onListTags(Context context, int errorCode, List<String> tags,
            String requestId) {
        String responseString = "onListTags errorCode=" + errorCode + " tags=" + tags;
        Log.i("RCC_DEBUG", responseString);

        updateContent(context, responseString);
    }

    @Override
    public void onUnbind(Context context, int errorCode, String requestId) {
        String responseString = "onUnbind errorCode=" + errorCode
                + " requestId = " + requestId;
        Log.i("RCC_DEBUG", responseString);

        updateContent(context, responseString);
    }

    private void updateContent(Context context, String content) {
    }

    // 异步回调
    @Override
    public void onSuccess(Map tags, Object response) {

        // Tags whose "key" is "sid" are treated as the navigation request; a null tags map, as
        // sent by the calls in this class, takes the else branch.
        if (tags != null && tags.get("key").equals("sid")) {
            Log.i("RCC_DEBUG", "start navigation success ");
        } else {
            Log.i("RCC_DEBUG", "update userid success");
        }
    }

    // 异步回调
    @Override
    public void onFail(Map tags, ApiException exception) {

        // Same tag test as onSuccess; the failure itself is only logged.
        if (tags != null && tags.get("key").equals("sid")) {
            Log.i("RCC_DEBUG", "start navigation fail");
        } else {
            Log.i("RCC_DEBUG", "update userid fail");
        }
    }
}
