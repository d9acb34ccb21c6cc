/*
 * Hosts the DVR camera preview together with two swappable panels, a track map and a device info
 * panel, which the user switches between with a radio group. Inflating the view also starts the
 * download, sender and DVR manager singletons, and DvrManager is handed this view at that time.
 * onDestroy later releases all of them. Most public methods pass device state on to the info
 * panel, the camera view or the settings view. File-sync lists turn into download tasks for files
 * that are not yet stored locally, and photo results are posted back through a handler before a
 * toast is shown.
 */
package com.landetia.rcc.camera_4g.view;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.landetia.rcc.R;
import com.landetia.rcc.camera_4g.CameraHelper;
import com.landetia.rcc.camera_4g.activity.DVRMainActivity;
import com.landetia.rcc.camera_4g.adas.AdasManager;
import com.landetia.rcc.camera_4g.base.BasePagerView;
import com.landetia.rcc.camera_4g.model.DvrFile;
import com.landetia.rcc.camera_4g.util.CameraSender;
import com.landetia.rcc.camera_4g.util.DownloadManager;
import com.landetia.rcc.camera_4g.util.DownloadTask;
import com.landetia.rcc.camera_4g.util.DvrManager;
import com.landetia.rcc.util.Logger;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class CameraPreviewView extends BasePagerView implements RadioGroup.OnCheckedChangeListener{

    private static final String TAG = CameraPreviewView.class.getSimpleName();

    private RelativeLayout layoutRoot;
    private CameraView cameraView;
    private MapTrackFragment trackFragment;
    private DeviceInfoFragment infoFragment;
    private View currentView;
    /**
     * Orders the panels for the switch animation, with the track panel at 0 and the info panel at
     * 1. currentView must always be one of these keys, or the lookup in onCheckedChanged returns
     * null and unboxing it throws.
     */
    private Map<View,Integer> viewIndexMap = new HashMap();

    /**
     * A no-argument Handler binds to the looper of the thread that constructs this view, so posted
     * results run on that thread.
     */
    private Handler handler = new Handler();
    public CameraPreviewView(Context context) {
        super(context);
        initView();
    }

    public CameraPreviewView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public CameraPreviewView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * The child lookups below rely on the layout having been inflated into this view first. The
     * track panel starts as the visible currentView.
     */
    private void initView(){
        LayoutInflater inflater = (LayoutInflater) getContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (inflater  != null) {
            inflater.inflate(R.layout.view_4g_dvr_preview, this);
        }

        layoutRoot = findViewById(R.id.camera_layout);
        cameraView = findViewById(R.id.camera_view);
        trackFragment = findViewById(R.id.fragment_track);
        infoFragment = findViewById(R.id.fragment_info);
        // Gives the info panel a back-reference so it can call into this view.
        infoFragment.setCameraPreviewView(this);
        viewIndexMap.put(trackFragment,0);
        viewIndexMap.put(infoFragment,1);


        RadioGroup radioGroup = findViewById(R.id.radio_group);
        radioGroup.setOnCheckedChangeListener(this);
        currentView = trackFragment;
        cameraView.setTrackFragment(trackFragment);

        // The singletons are initialised here, once per construction, and released in onDestroy.
        DownloadManager.init();
        CameraSender.init();
        DvrManager.init(getContext(),this);
    }

    @Override
    public void setShow(boolean show) {
        super.setShow(show);
        // Keeps the camera view active only while this page is shown.
        cameraView.setActive(show);
        Logger.debug(TAG,"setShow : "+show);
    }


    @Override
    public void onResume() {
        Logger.info(TAG, "onActivityResume.....");
        trackFragment.onResume();
    }

    @Override
    public void onPause() {
        Logger.info(TAG, "onActivityPause.....");
        trackFragment.onPause();

    }

    /**
     * Child views are released first, then ADAS and the DVR manager (released and then
     * disconnected), and finally the download and sender singletons.
     */
    @Override
    public void onDestroy() {
        Logger.info(TAG, "onActivityDestroy.....");

        trackFragment.onDestroy();
        cameraView.release();
        AdasManager.getInstance(getContext()).release();
        DvrManager.release();
        DvrManager.getInstance().disconnect();
        DownloadManager.release();
        CameraSender.release();
    }

    @Override
    public void setCameraDeviceId(int deviceId) {
        // The same device id goes to both the camera view and the track panel so they stay in
        // step.
        cameraView.setDeviceId(deviceId);
        trackFragment.setCameraDeviceId(deviceId);
    }
    @Override
    public void createMenu(MenuInflater inflater, Menu menu) {
        inflater.inflate(R.menu.menu_main, menu);
    }

    @Override
    public void handleMenuItem(MenuItem item) {
        if(item.getItemId() == R.id.device_connect){
            Logger.debug(TAG,"Menu Item 点击了wifi连接");
            // Opens the system Wi-Fi settings screen.
            Intent wifiSettingsIntent = new Intent(Settings.ACTION_WIFI_SETTINGS);
            getContext().startActivity(wifiSettingsIntent);
        }
    }

    /**
     * 设置录制状态
     * @param isRecording 是否在录制
     */
    public void setRecordingState(boolean isRecording) {
        ((DVRMainActivity)getContext()).switchSetting(isRecording);

    }

    /**
     * 设置DvrCamera所占控件所占的宽高大小
     */
    public void setScreenMode(LinearLayout.LayoutParams lp) {
        layoutRoot.setLayoutParams(lp);
    }


    /**
     * 恢复ui
     */
    public void resumeViews() {
        infoFragment.restoreState();
        cameraView.showRecordMode();
    }

    /**
     * 暂停预览时，修改界面显示
     */
    public void pauseCameraView() {
        cameraView.showPreviewLoading();
    }

    /**
     * 停止dvr时，重置各view的状态
     */
    public void stopViews() {
        infoFragment.resetState();
        cameraView.resetUi();
    }

    /**
     * 播放数
     */
    public void setCameraCount(int count) {
        cameraView.setChannelCount(count);
    }

    public void refreshSettings() {
        // The settings view is refreshed only once DvrManager reports that its settings are ready.
        if (DvrManager.isSettingReady()) {
            getSettingView().refresh();
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // The outgoing panel is remembered so it can be animated out and hidden.
        View beforView = currentView;
        switch (checkedId) {
            case R.id.rb_info:
                currentView = infoFragment;
                break;
            case R.id.rb_location:
                currentView = trackFragment;
                break;
            // An unknown id leaves currentView unchanged, so the previous panel is hidden and then
            // shown again.
            default:
                break;
        }

        // Going from track (0) to info (1) gives 0<1, so both panels slide left. Going back from
        // info to track takes the else branch and both slide right, and so does picking the same
        // panel again, because equal indices also fall to else.
        if(viewIndexMap.get(beforView)<viewIndexMap.get(currentView)){
            beforView.setAnimation(AnimationUtils.loadAnimation(getContext(),R.anim.fragment_exit_left));
            currentView.setAnimation(AnimationUtils.loadAnimation(getContext(),R.anim.fragment_enter_left));

        }else{
            beforView.setAnimation(AnimationUtils.loadAnimation(getContext(),R.anim.fragment_exit_right));
            currentView.setAnimation(AnimationUtils.loadAnimation(getContext(),R.anim.fragment_enter_right));

        }
        // The panels are hidden and shown rather than replaced, so both stay attached.
        beforView.setVisibility(GONE);
        currentView.setVisibility(VISIBLE);
    }

    /**
     * For type "new", every listed file that is not already downloading is queued. For "all", only
     * files with no local copy under CameraHelper.ROOT_PATH are queued. Any other type does
     * nothing.
     */
    public void syncFiles(String path, String type, List<DvrFile> list) {
        Log.i(TAG, "setSyncFile : path = "+ path+", type ="+type +",list = "+list);
        String rootPath = CameraHelper.ROOT_PATH;
        PreferenceManager.getDefaultSharedPreferences(getContext());
        if(type.equals("new")){
            for(DvrFile exo : list) {
                if(!exo.downloading)
                    queueDownload(exo);
            }
        }else if(type.equals("all")){
            for(DvrFile exo : list) {

                // The remote path is dir followed by name, and the local path mirrors it under
                // rootPath.
                String url = exo.dir + exo.name;
                String savePath = rootPath + url;
                // A .ts file is checked under a .mp4 name. For example, dir "/v/" and name "a.ts"
                // give rootPath + "/v/a.mp4".
                if (exo.name.endsWith(".ts")) {
                    savePath = savePath.substring(0, savePath.lastIndexOf(".ts")) + ".mp4";
                }
                File file = new File(savePath);
                if (!file.exists()) {
                    if(!exo.downloading)
                        queueDownload(exo);

                }
            }
        }
    }

    /**
     * Any existing task for the same url is removed and replaced with a new task that is not
     * paused, so a file queued twice ends up with one fresh task.
     */
    private void queueDownload(DvrFile file) {
        if(!file.downloading) {
            String url = file.dir + file.name;
            DownloadTask task = DownloadManager.getInstance().getTask(url);
            if (task != null) {
                DownloadManager.getInstance().removeTask(task);
            }
            // The url is passed along with null as the second argument.
            DownloadTask downloadTask = new DownloadTask(url, null);
            downloadTask.setPaused(false);
            DownloadManager.getInstance().addTask(downloadTask);
        }
    }

    /**
     * Does nothing while DvrManager reports no connection. Otherwise it sends the JSON text
     * {"action":"sync_file"} through CameraSender.
     */
    public void sendSyncCommand() {
        if(DvrManager.isConnected()) {
            try {
                JSONObject jso = new JSONObject();
                jso.put("action", "sync_file");

                Log.i(TAG, "jso.toString() = " + jso.toString());
                CameraSender.getInstance().send(jso.toString());
            } catch (JSONException e) {
                // A JSONException here is only printed and the command is not sent.
                e.printStackTrace();
            }
        }

    }

    /**
     * May be called from any thread, because showPhotoResult runs later through the handler.
     */
    public void postTakePhotoResult(final boolean success) {
        handler.post(()->showPhotoResult(success));
    }

    /**
     * 接收拍照的结果
     */
    private void showPhotoResult(boolean success){
        if(success){
            Toast.makeText(getContext(), R.string.take_photo_success, Toast.LENGTH_SHORT).show();
            // A successful photo triggers a sync request so that the device reports its files,
            // which can then reach syncFiles.
            sendSyncCommand();
        }else {
            Toast.makeText(getContext(), R.string.take_photo_fail, Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * 更新各项信息值
     */
    public void updateDeviceInfo(boolean isRecording, int intervalTime, int sdcardSpace) {
        infoFragment.updateInfo(isRecording, intervalTime,sdcardSpace);
    }

    /**
     * 更新gps、录制状态
     */
    public void updateDeviceStatus(boolean gpsState, boolean gpsEnabled, boolean recordState, int status, long test) {
        // Only gpsState, recordState and status are passed to the info panel.
        infoFragment.updateStatus(gpsState,recordState,status);
    }

    public void setSatellites(int satellites) {
        infoFragment.setSatellites(satellites);
    }


    /**
     * This method and the setters below pass straight to the settings view without the
     * isSettingReady check that setVolumeStatus and refreshSettings make.
     */
    public void setDeviceSetting(String channel, String setting) {
        getSettingView().setDeviceSetting(channel,setting);
    }

    public void setVolumeStatus(int min, int max, int current) {
        Logger.info("dvr_setting", "setVolumeStatue min: "+min+"...max: "+max+"...current: "+current);
        if (DvrManager.isSettingReady()) {
            // Passes only max and current to the settings view; min appears only in the log line
            // above.
            getSettingView().setVolume(max, current);
        }
    }

    public void setGsensorSensity(int gSensitive) {
        getSettingView().setGsensorSensitive(gSensitive);
    }

    public void setGsensorLock(int gsensorLock) {
        getSettingView().setGsensorLock(gsensorLock);
    }

    public void setGsensorWakeup(int wakeup) {
        getSettingView().setGsensorWakeup(wakeup);
    }

    public void setDvrMute(boolean mute) {
        getSettingView().setDvrMute(mute);
    }

    public void setDvrGps(boolean gps) {
        getSettingView().setDvrGps(gps);
    }

    /**
     * The duration and the begin and end values are passed through unchanged in that order.
     */
    public void setRecordTime(long duration, long begin, long end) {
        getSettingView().setRecordTime(duration,begin,end);
    }

    /**
     * typeCmd picks which option the settings view updates with value.
     */
    public void setDeviceOption(int typeCmd, String value) {
        getSettingView().setDeviceOption(typeCmd,value);
    }
}
