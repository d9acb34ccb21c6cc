// Stand-in for the Baidu Navigation SDK BaiduNaviManager (3.x). init prepares the SDK's working folder and reports
// through the listener (no key server: the key check passes); launchNavigator, once initialised and given a start
// and an end, goes straight to the guide screen (there is no routing engine). Callbacks run on the main looper.
package com.baidu.navisdk.adapter;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.util.List;

public class BaiduNaviManager {

    public interface NaviInitListener {
        void onAuthResult(int status, String msg);

        void initStart();

        void initSuccess();

        void initFailed();
    }

    public interface TTSPlayStateListener {
        void playEnd();

        void playStart();
    }

    public interface RoutePlanListener {
        void onJumpToNavigator();

        void onRoutePlanFailed();
    }

    private static BaiduNaviManager instance;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean initialised;

    public static synchronized BaiduNaviManager getInstance() {
        if (instance == null) instance = new BaiduNaviManager();
        return instance;
    }

    /** ttsCallback and ttsHandler (an outside TTS player) are not used by the stand-in. */
    public void init(Activity activity, String sdcardRootPath, String appFolderName, NaviInitListener listener,
                     Object ttsCallback, Handler ttsHandler, TTSPlayStateListener ttsListener) {
        handler.post(() -> {
            listener.initStart();
            listener.onAuthResult(0, "");
            File dir = new File(sdcardRootPath, appFolderName);
            initialised = dir.isDirectory() || dir.mkdirs();
            if (initialised) listener.initSuccess();
            else listener.initFailed();
        });
    }

    public boolean launchNavigator(Activity activity, List<BNRoutePlanNode> nodes, int preference, boolean isGpsNav,
                                   RoutePlanListener listener) {
        boolean planned = initialised && nodes != null && nodes.size() >= 2;
        handler.post(() -> {
            if (planned) listener.onJumpToNavigator();
            else listener.onRoutePlanFailed();
        });
        return planned;
    }
}
