/*
 * Fetches JSON and text files over HTTP from a device whose IP comes from CommandHub, parses them
 * into menu, video, capture and version beans held in static fields, and uploads a sorted list of
 * video paths back to the device over FTP. Each request gets its own Volley queue, which the
 * response or error listener stops; outcomes reach callers through ResponseListener. Menu data
 * flows from requestDescriptionText into menuList, which getMenuData, getMenuInfo and updateState
 * read and mutate. Video data flows from requestVideoInfoText into FtpUploadThread, which rebuilds
 * videoInfoMap, sortedVideoList and sortedVideoBuilder under the class lock before storing
 * vf_order.txt. requestCaptureText then marks capture windows on whatever sortedVideoList already
 * holds, so it depends on the video list having been parsed first.
 */
package com.jieli.lib.stream.tools;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageRequest;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.jieli.lib.stream.beans.CaptureInfo;
import com.jieli.lib.stream.beans.DeviceVersionInfo;
import com.jieli.lib.stream.beans.MenuInfo;
import com.jieli.lib.stream.beans.VideoInfo;
import com.jieli.lib.stream.util.Dbug;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.apache.commons.net.ftp.FTPClient;
import org.apache.commons.net.ftp.FTPReply;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 解析Json 文件，根据文件格式实例化成特定的Bean
 * 通过命令请求JSON格式文件
 */

public class ParseHelper {
    private static final String LOG_TAG = ParseHelper.class.getSimpleName();
    /**
     * Declared volatile so that the double-checked locking in getInstance publishes a fully
     * constructed object to other threads.
     */
    private static volatile ParseHelper instance = null;
    /**
     * Reused by every getMenuData(mode) call, which clears and refills it, so a list returned
     * earlier changes on the next call.
     */
    private List<MenuInfo> menuResult = new ArrayList<>();
    /**
     * Parent number given to items that have no cmd_num; parseMenuItems overwrites it with the cmd
     * number of each item that has content, and that value persists across items and across
     * parses.
     */
    private String noValue = "-404";
    /**
     * Flat list of menu items from every top-level mode except state_mode; parents and children
     * sit side by side and are linked only through their cmd and parent numbers.
     */
    private static List<MenuInfo> menuList = new ArrayList<>();
    /**
     * Raw response texts, kept as received; the capture text is kept after its trailing comma has
     * been trimmed.
     */
    private static String descriptionText = null;
    private static String fileListText = null;
    private static String captureListText = null;
    private static String deviceVersionMsg = null;
    /**
     * Keyed by each video entry's "t" string, so two entries with the same time keep only the one
     * parsed last.
     */
    private static Map<String, VideoInfo> videoInfoMap = new HashMap<>();
    /**
     * Videos ordered newest first by their "t" string; capture windows are applied to this same
     * list.
     */
    private static List<VideoInfo> sortedVideoList = new ArrayList<>();
    private static List<CaptureInfo> captureInfoList = new ArrayList<>();
    private static DeviceVersionInfo deviceVersionInfo;
    /**
     * File paths from sortedVideoList concatenated oldest first with no separator; this text
     * becomes the body of vf_order.txt.
     */
    private static StringBuilder sortedVideoBuilder = new StringBuilder();
    /**
     * Credentials that uploadVfOrder uses for its FTP login; setFtpAccount replaces both for every
     * later upload.
     */
    private static String ftpUser = "FTPX", ftpPassword = "<FTP_PASSWORD>";

    /**
     * Lazily creates the single instance; the second null check inside the lock stops two threads
     * that both passed the first check from creating two objects.
     */
    public static ParseHelper getInstance() {
        if (instance == null) {
            synchronized (ParseHelper.class) {
                if (instance == null) {
                    instance = new ParseHelper();
                }
            }
        }
        return instance;
    }

    /**
     * 根据获取到的 description.json 作为key 取Value
     *
     * @param mode Json 文件中大标签，例如：base_mode,photo_mode,video_mode...
     * @return 以一个mode为参数，获取JSON 转换成的List<MenuInfo>
     */
    public List<MenuInfo> getMenuData(String mode) {
        // Returns items of the given mode whose cmd number is not the -404 marker, in menuList
        // order; the result is the shared menuResult list.
        if (TextUtils.isEmpty(mode)) {
            Dbug.e(LOG_TAG, "Mode is null");
            return null;
        }
        menuResult.clear();
        List<MenuInfo> list = menuList;
        if (list == null) {
            Dbug.e(LOG_TAG, "List is null");
            return null;
        }
        for (int index = 0; index < menuList.size(); index++) {
            if (mode.equals(menuList.get(index).getMode())) {
                if (!"-404".equals(menuList.get(index).getCmdNumber())) {
                    menuResult.add(menuList.get(index));
                }
            }
        }
        return menuResult;
    }

    /**
     * jsonText以一级级别作为第一参数，以二级级别作为第二参数，获取内容字段的List
     *
     * @param mode            模式，例如base_mode
     * @param parentCmdNumber 父命令号
     * @return JSON text to MenuInfo List
     */
    public List<MenuInfo> getMenuData(String mode, String parentCmdNumber) {
        // Builds a new list of the children of one menu entry, that is, items of the mode whose
        // parent number equals parentCmdNumber, in menuList order.
        if (TextUtils.isEmpty(mode)) {
            Dbug.e(LOG_TAG, "Mode is null");
            return null;
        }
        // The -404 marker denotes no parent, so asking for its children is rejected with null.
        if ("-404".equals(parentCmdNumber)) {
            Dbug.e(LOG_TAG, "parentNumber is null");
            return null;
        }

        List<MenuInfo> result = new ArrayList<>();
        for (int index = 0; index < menuList.size(); index++) {
            String parentNumber = menuList.get(index).getParentNum();
            if (mode.equals(menuList.get(index).getMode())) {
                // Items without a parent are skipped before equals is called on their parent
                // number.
                if (!"-404".equals(parentNumber)) {
                    if (parentNumber.equals(parentCmdNumber)) {
                        result.add(menuList.get(index));
                    }
                }
            }
        }
        return result;
    }

    /**
     * Returns the first item matching mode, parent number and numeric id, and marks it selected
     * without clearing its siblings; updateState does that clearing. A non-numeric idString makes
     * Integer.parseInt throw NumberFormatException, which is not caught here.
     */
    public MenuInfo getMenuInfo(String mode, String parentNumber, String idString) {
        if (TextUtils.isEmpty(mode)) {
            Dbug.e(LOG_TAG, "===getImageName: mode is null");
            return null;
        }
        List<MenuInfo> list = menuList;
        int id = Integer.parseInt(idString);
        for (int index = 0; index < list.size(); index++) {
            String parentNum = list.get(index).getParentNum();
            int mId = list.get(index).getId();
            if (mode.equals(list.get(index).getMode())) {
                if (!"-404".equals(parentNum)) {
                    if (parentNum.equals(parentNumber) && mId == id) {
                        list.get(index).setSelected(true);
                        return list.get(index);
                    }
                }
            }
        }
        return null;
    }

    /**
     * @param libListener 是否手机接收到数据的监听
     * 请求 description.json 文件
     */
    public void requestDescriptionText(final Context context, final String url, final ResponseListener libListener) {
        // A new queue is created for each call; the listeners below stop it once the single
        // request finishes.
        final RequestQueue queue = Volley.newRequestQueue(context);
        String mDeviceIP = CommandHub.getInstance().getDeviceIP();
        if (TextUtils.isEmpty(mDeviceIP)) {
            if (libListener != null) {
                // With no device IP, the listener gets false at once and no request is added.
                libListener.onResponse(false);
            }
            Dbug.e(LOG_TAG, "Get device ip fail");
            return;
        }
        // Files are served from port 8080 on the device; url is appended directly after the
        // trailing slash.
        final String json = "http://" + mDeviceIP + ":8080/";
        queue.add(new StringRequest(json + url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                handleDescriptionText(response);
            }

            public void handleDescriptionText(String response) {
                // The text is stored whether or not a listener is set, but menuList is rebuilt
                // only when a listener is present, so a call without a listener leaves the old
                // menu in place.
                descriptionText = response;
                queue.stop();
                queue.cancelAll(this);
                if (libListener != null) {
                    parseDescriptionText(context);
                    libListener.onResponse(true);
                }
            }
        },  new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Dbug.e(LOG_TAG, "Request failed:" + error);
                queue.stop();
                queue.cancelAll(this);
                if (libListener != null) {
                    libListener.onResponse(false);
                }
            }
        }));
    }

    /**
     * 对 description.json 文件结构进行解析
     */
    private void parseDescriptionText(Context context) {
        // Rebuilds menuList from descriptionText. Empty or invalid JSON returns before the clear,
        // so the previous menu survives; otherwise each top-level key except state_mode is parsed
        // as an array of items.
        JSONObject jsonObject;
        try {
            String dataString = descriptionText;
            if (TextUtils.isEmpty(dataString)) {
                Dbug.w(LOG_TAG, "parseDescriptionText: dataString is null");
                return;
            }
            jsonObject = new JSONObject(dataString);
        } catch (JSONException e) {
            e.printStackTrace();
            return;
        }
        Iterator<String> iterator = jsonObject.keys();
        if (menuList.size() > 0) {
            menuList.clear();
        }
        while (iterator.hasNext()) {
            String key = iterator.next();
            //过滤 state_mode
            if (key.equals("state_mode")) {
                continue;
            }
            try {
                // A key whose value is not an array throws here and is skipped, and the remaining
                // keys are still parsed.
                JSONArray jsonArray = jsonObject.getJSONArray(key);
                parseMenuItems(context, key, jsonArray, menuList);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * @param key 属于那个大标签 base_mode、photo_mode...
     * @param dataList 集合
     * @return 返回解析后的List<MenuInfo> 供显示列表视图使用
     */
    private List<MenuInfo> parseMenuItems(Context context, String key, JSONArray jsonArray, List<MenuInfo> dataList) {
        // Appends one MenuInfo per array element to dataList and recurses into "content" before
        // appending the parent, so children come ahead of their parent in the list. For example,
        // {"cmd_num":"1","content":[{"id":0}]} adds the child with parent number "1" and then the
        // parent. A JSONException on any element ends this array's loop, keeping the items added
        // so far.
        try {
            for (int i = 0; i < jsonArray.length(); i++) {
                final JSONObject temp_jsonObject = jsonArray.getJSONObject(i);
                final MenuInfo menuInfo = new MenuInfo();
                menuInfo.setMode(key);
                if (temp_jsonObject.has("text")) {
                    menuInfo.setText(temp_jsonObject.getString("text"));
                }
                if (temp_jsonObject.has("menu_type")) {
                    menuInfo.setMenuType(temp_jsonObject.optInt("menu_type"));
                }
                // Only items lacking cmd_num get a parent number; items with a cmd number keep
                // whatever parent number MenuInfo starts with.
                if (temp_jsonObject.has("cmd_num")) {
                    menuInfo.setCmdNumber(temp_jsonObject.optString("cmd_num"));
                } else {
                    menuInfo.setParentNum(noValue);
                }
                if (temp_jsonObject.has("content")) {
                    // Sets the parent number that the recursive call hands to children lacking
                    // cmd_num; it is not restored afterwards, so later items lacking cmd_num also
                    // take it.
                    noValue = menuInfo.getCmdNumber();
                    parseMenuItems(context, key, temp_jsonObject.optJSONArray("content"), dataList);
                }
                if (temp_jsonObject.has("id")) {
                    menuInfo.setId(temp_jsonObject.optInt("id"));
                }
                if (temp_jsonObject.has("android_img")) {
                    menuInfo.setImage(temp_jsonObject.optString("android_img"));
                }
                if (temp_jsonObject.has("url")) {
                    menuInfo.setUrl(temp_jsonObject.getString("url"));
                }
                if (temp_jsonObject.has("large_image_url")) {
                    menuInfo.setLargeImageUrl(temp_jsonObject.getString("large_image_url"));
                }
                if (temp_jsonObject.has("mid_image_url")) {
                    // Starts an asynchronous download of the state image; the bitmap is attached
                    // to this MenuInfo later, when Volley delivers the response, after the item is
                    // already in dataList.
                    final RequestQueue queue = Volley.newRequestQueue(context);
                    String mDeviceIP = CommandHub.getInstance().getDeviceIP();
                    if (!TextUtils.isEmpty(mDeviceIP)) {
                        String json = "http://" + mDeviceIP + ":8080/";
                        // Max width and height of 0 ask Volley not to scale the image, and RGB_565
                        // decodes it with two bytes per pixel.
                        ImageRequest imageRequest = new ImageRequest(json + temp_jsonObject.getString("mid_image_url"), new Response.Listener<Bitmap>() {
                            @Override
                            public void onResponse(Bitmap response) {
                                handleBitmap(response);
                            }

                            public void handleBitmap(Bitmap response) {
                                Dbug.d(LOG_TAG, "---onResponse() returned: test.png");
                                menuInfo.setStateBitmap(response);
                                queue.stop();
                                queue.cancelAll(this);
                            }
                        }, 0, 0, Bitmap.Config.RGB_565, new Response.ErrorListener() {
                            @Override
                            public void onErrorResponse(VolleyError error) {
                                Dbug.e(LOG_TAG, "onErrorResponse=" + error);
                                queue.stop();
                                queue.cancelAll(this);
                            }
                        });
                        queue.add(imageRequest);
                        // The middle image URL is recorded only when a device IP was available to
                        // start the download.
                        menuInfo.setMiddleImageUrl(temp_jsonObject.getString("mid_image_url"));
                    }
                }
                if (temp_jsonObject.has("small_image_url")) {
                    menuInfo.setSmallImageUrl(temp_jsonObject.getString("small_image_url"));
                }
                dataList.add(menuInfo);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return dataList;
    }

    /**
     * 请求视频列表TXT文档，解析排序后将结果上传到设备的FTP服务器
     */
    public void requestVideoInfoText(Context context, final String url, final ResponseListener libListener) {
        // Fetches the video list text, then hands it to FtpUploadThread, which parses it and
        // uploads vf_order.txt into the directory that the list came from; the listener learns the
        // upload outcome.
        String mDeviceIP = CommandHub.getInstance().getDeviceIP();
        if (TextUtils.isEmpty(mDeviceIP)) {
            if (libListener != null) {
                libListener.onResponse(false);
            }
            Dbug.e(LOG_TAG, "requestVideoInfoText: get device ip fail!");
            return;
        }
        final RequestQueue queue = Volley.newRequestQueue(context);
        String json = "http://" + mDeviceIP + ":8080/";
        Dbug.e(LOG_TAG, "======== request url : " + json + url);
        queue.add(new StringRequest(json + url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                handleFileList(response);
            }

            public void handleFileList(String fileList) {
                queue.stop();
                queue.cancelAll(this);
                Dbug.e(LOG_TAG, "================== fileList : " + fileList);
                fileListText = fileList;
                // The upload directory is everything before the last slash of url, so
                // "a/b/list.txt" gives "a/b". A url without a slash, or one whose only slash is
                // first, such as "/list.txt", gives no directory and reports false.
                if (libListener != null && url.contains("/")) {
                    String directory = url.substring(0, url.lastIndexOf("/"));
                    if (TextUtils.isEmpty(directory)) {
                        Dbug.e(LOG_TAG, "Not found " + directory);
                        libListener.onResponse(false);
                        return;
                    }
                    // Parsing and the FTP transfer run on a separate thread, keeping network I/O
                    // off the thread that delivered the response.
                    FtpUploadThread uploadThread = new FtpUploadThread(libListener, fileList, directory);
                    uploadThread.start();
                } else if (libListener != null) {
                    libListener.onResponse(false);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Dbug.e(LOG_TAG, "Request failed:" + error);
                queue.stop();
                queue.cancelAll(this);
                if (libListener != null) {
                    libListener.onResponse(false);
                }
            }
        }));
    }

    /**
     * Updates the static credentials, so the change applies to every later upload.
     */
    public void setFtpAccount(String ftpUser, String ftpPassword) {
        ParseHelper.ftpUser = ftpUser;
        ParseHelper.ftpPassword = ftpPassword;
    }
    /**
     * 请求视频模式中拍照的照片列表并解析
     */
    public void requestCaptureText(Context context, final int interval, final ResponseListener libListener) {
        String mDeviceIP = CommandHub.getInstance().getDeviceIP();
        if (TextUtils.isEmpty(mDeviceIP)) {
            Dbug.e(LOG_TAG, "requestCaptureText: get device ip fail!");
            if (libListener != null) {
                libListener.onResponse(false);
            }
            return;
        }
        final RequestQueue queue = Volley.newRequestQueue(context);
        String json = "http://" + mDeviceIP + ":8080/";
        final String url = "/DCIMA/CAPTURE.TXT";
        Dbug.e(LOG_TAG, "==========request url : " + json + url);
        queue.add(new StringRequest(json + url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                handleCaptureList(response);
            }

            public void handleCaptureList(String response) {
                queue.stop();
                queue.cancelAll(this);
                // Drops everything after the last comma and closes the JSON with "]}". For
                // example, {"file_list":[{..},{..},]} becomes {"file_list":[{..},{..}]}. Text with
                // no comma is used unchanged, and text without a trailing comma loses its final
                // entry.
                final int lastComma = response.lastIndexOf(",");
                final String url = lastComma < 0 ? response : response.substring(0, lastComma);
                String newUrl = lastComma < 0 ? url : url + "]}";
                Dbug.e(LOG_TAG, "=============Capture fileList : " + newUrl);
                captureListText = newUrl;
                // The old captures are cleared even without a listener, although new ones are
                // parsed only when a listener is present.
                if (captureInfoList.size() > 0) {
                    captureInfoList.clear();
                }
                if (libListener != null) {
                    // Holds the same lock FtpUploadThread takes while rebuilding sortedVideoList,
                    // so capture times are not applied to a half-built list.
                    synchronized (ParseHelper.class) {
                        parseCaptureList(newUrl, interval);
                    }
                    libListener.onResponse(true);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Dbug.e(LOG_TAG, "Request failed:" + error);
                queue.stop();
                queue.cancelAll(this);
                if (libListener != null) {
                    libListener.onResponse(false);
                }
            }
        }));
    }

    /**
     * Reads only the "file_list" array: "p" becomes the path and "t" is parsed with timeFormat
     * into the capture time. It then applies the collected captures to sortedVideoList; empty or
     * invalid JSON returns before that step.
     */
    private void parseCaptureList(String dataString, int interval) {
        JSONObject jsonObject;
        try {
            if (dataString == null || TextUtils.isEmpty(dataString)) {
                Dbug.e(LOG_TAG, "parseVideoInfoText: dataString is null");
                return;
            }
            jsonObject = new JSONObject(dataString);
        } catch (JSONException e) {
            e.printStackTrace();
            return;
        }
        Iterator iterator = jsonObject.keys();
        while (iterator.hasNext()) {
            String key = (String) iterator.next();
            if (key.equals("file_list")) {
                try {
                    JSONArray jsonArray = jsonObject.getJSONArray("file_list");
                    try {
                        // A JSONException on one element stops the loop and leaves the captures
                        // parsed before it.
                        for (int i = 0; i < jsonArray.length(); i++) {
                            final JSONObject temp_jsonObject = jsonArray.getJSONObject(i);
                            CaptureInfo captureInfo = new CaptureInfo();
                            if (temp_jsonObject.has("p")) {
                                captureInfo.setFilePath(temp_jsonObject.getString("p"));
                            }
                            if (temp_jsonObject.has("t")) {
                                String endString = temp_jsonObject.getString("t");
                                Date endTime = null;
                                try {
                                    endTime = timeFormat.parse(endString);
                                } catch (ParseException e) {
                                    e.printStackTrace();
                                }
                                Calendar calendar = Calendar.getInstance();
                                if (endTime != null) {
                                    calendar.setTime(endTime);
                                    captureInfo.setCaptureTime(calendar);
                                } else {
                                    captureInfo.setCaptureTime(null);
                                }
                            }
                            // Captures without a parseable time are never added, so
                            // applyCaptureTimes sees only entries with a time.
                            if (captureInfo.getCaptureTime() != null)
                            captureInfoList.add(captureInfo);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            }
        }
        sortedVideoList = applyCaptureTimes(sortedVideoList, captureInfoList, interval);
    }

    /**
     * Turns each file_list entry into a VideoInfo: "f" gives the path and, after its last slash,
     * the name; "t" the start time; "d" the duration in seconds; "y" the type, where 0 means
     * unlocked and 1 locked; "r" the rate. It then fills sortedVideoList newest first, rebuilds
     * sortedVideoBuilder, and returns the "t" strings sorted in descending order.
     */
    private static String[] parseVideoInfos(JSONArray jsonArray) {
        String[] endTimeArray = new String[jsonArray.length()];
        try {
            for (int i = 0; i < jsonArray.length(); i++) {
                final JSONObject temp_jsonObject = jsonArray.getJSONObject(i);
                VideoInfo videoInfo = new VideoInfo();
                videoInfo.setIsCapture(false);
                if (temp_jsonObject.has("f")) {
                    videoInfo.setFileName(extractFileName(temp_jsonObject.getString("f")));
                }
                if (temp_jsonObject.has("f")) {
                    videoInfo.setFilePath(temp_jsonObject.getString("f"));
                }
                if (temp_jsonObject.has("t")) {
                    videoInfo.setCreateDate(temp_jsonObject.getString("t"));
                }
                if (temp_jsonObject.has("d")) {
                    // A non-numeric "d" makes Integer.valueOf throw NumberFormatException, which
                    // this method does not catch.
                    videoInfo.setDuration(Integer.valueOf(temp_jsonObject.getString("d")));
                }
                Date startTime = null;
                try {
                    // An entry without "t" makes getString throw JSONException, caught outside the
                    // loop, so the remaining entries are not parsed.
                    startTime = timeFormat.parse(temp_jsonObject.getString("t"));
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                Calendar calendar = Calendar.getInstance();
                if (startTime != null) {
                    calendar.setTime(startTime);
                    videoInfo.setStartTime(calendar);
                } else {
                    Dbug.e(LOG_TAG, "Parse start time string fail!");
                }
                calendar = Calendar.getInstance();
                if (startTime != null) {
                    calendar.setTime(startTime);
                    // Adds the duration to the seconds field and relies on Calendar's lenient
                    // normalisation to carry over. For example, a start of 12:00:50 with d=30
                    // gives second 80, which becomes 12:01:20.
                    calendar.set(Calendar.SECOND, calendar.get(Calendar.SECOND) + videoInfo.getDuration());
                    videoInfo.setEndTime(calendar);
                } else {
                    Dbug.e(LOG_TAG, "Parse end time string fail!");
                }
                if (temp_jsonObject.has("y")) {
                    videoInfo.setType(temp_jsonObject.getInt("y"));
                    if (temp_jsonObject.getInt("y") == 0) {
                        videoInfo.setIsLocked(false);
                    } else if (temp_jsonObject.getInt("y") == 1) {
                        videoInfo.setIsLocked(true);
                    }
                }
                if (temp_jsonObject.has("r")) {
                    videoInfo.setRate(temp_jsonObject.getInt("r"));
                }
                if (temp_jsonObject.has("t")) {
                    if (videoInfoMap != null) {
                        videoInfoMap.put(temp_jsonObject.getString("t"), videoInfo);
                    }
                    // Entries without "t" leave a null slot here, which sortDescending moves to
                    // the end and the loop below skips.
                    endTimeArray[i] = temp_jsonObject.getString("t");
                }
                Dbug.w(LOG_TAG, "videoInfo string = " + videoInfo.toString());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The fixed-width yyyyMMddHHmmss strings sort lexically in time order, so descending order
        // puts the newest recording first.
        endTimeArray = sortDescending(endTimeArray);
        if (endTimeArray != null) {
            for (int i = 0; i < endTimeArray.length; i++) {
                String key = endTimeArray[i];
                if (TextUtils.isEmpty(key)) {
                    continue;
                }
                if (videoInfoMap != null && videoInfoMap.size() > 0) {
                    VideoInfo videoInfo = videoInfoMap.get(key);
                    // A VideoInfo already in the list is not added a second time.
                    if (videoInfo != null && !sortedVideoList.contains(videoInfo)) {
                        sortedVideoList.add(videoInfo);
                    }
                }
            }
        }
        sortedVideoBuilder = new StringBuilder();
        if (sortedVideoList.size() > 0) {
            // Walks the list backwards so that paths are appended oldest first, matching the
            // offsets getSelectVideoIndexInTxt computes.
            for (int i = sortedVideoList.size() - 1; i >= 0; i--) {
                VideoInfo videoInfo = sortedVideoList.get(i);
                if (videoInfo != null) {
                    final String  newString = videoInfo.getFilePath();
                    if (!TextUtils.isEmpty(newString))  {
                        if (TextUtils.isEmpty(sortedVideoBuilder.toString())){
                            sortedVideoBuilder.append(newString);
                        } else {
                            sortedVideoBuilder.append(newString);
                        }
                    }
                }
            }
        }
        return endTimeArray;
    }

    /**
     * Returns the shared list itself, so a later parse changes what the caller holds.
     */
    public List<VideoInfo> getSortedVideos() {
        return sortedVideoList;
    }

    public String getSortedVideo() {
        return sortedVideoBuilder.toString();
    }

    /**
     * Returns the shared list, which requestCaptureText clears and refills.
     */
    public List<CaptureInfo> getCaptureInfoList() {
        return captureInfoList;
    }

    /**
     * Null until a version response has been parsed with a listener present, and null again if
     * that parse failed.
     */
    public DeviceVersionInfo getDeviceVersionInfo() {
        return deviceVersionInfo;
    }

    public String getDeviceVersionMsg() {
        return deviceVersionMsg;
    }

    /**
     * Returns the text after the last slash, so "dir/a.mov" gives "a.mov". A path without any
     * slash, or an empty or null one, gives null.
     */
    private static String extractFileName(String filePath) {
        if (filePath == null || filePath.isEmpty()) {
            return null;
        }
        String fileName = null;
        if (filePath.contains("/")) {
            fileName = filePath.substring(filePath.lastIndexOf("/") + 1);
        }

        return fileName;
    }

    /**
     * Sums path lengths in the same oldest-first order as getSortedVideo, up to and including the
     * selected path, giving the offset where that path ends in the vf_order text. With paths "a1",
     * "b22", "c3" and selection "b22", the result is 2+3=5. An unmatched path gives the full text
     * length, and an empty selection gives 0.
     */
    public int getSelectVideoIndexInTxt(String selectFilePath) {
        int index = 0;
        if (TextUtils.isEmpty(selectFilePath)) {
            return index;
        }
        if (sortedVideoList != null && sortedVideoList.size() > 0) {
            for (int i = sortedVideoList.size() - 1; i >= 0; i--) {
                VideoInfo videoInfo = sortedVideoList.get(i);
                if (videoInfo != null) {
                    final String  newString = videoInfo.getFilePath();
                    if (!TextUtils.isEmpty(newString))  {
                        index += newString.length();
                        if (selectFilePath.equals(newString)) {
                            break;
                        }
                    }
                }
            }
        }
        return index;
    }

    /**
     * Bubble sort in place into descending lexical order, with nulls pushed to the end; it returns
     * the same array. For example, ["b",null,"c"] becomes ["c","b",null].
     */
    private static String[] sortDescending(String[] strings) {
        if (strings == null || strings.length == 0) {
            return strings;
        }
        for (int i = 0; i < strings.length; i++) {
            for (int j = 0; j < strings.length - i - 1; j++) {
                // Swaps when the left value is null, or when both values are present and the left
                // one is smaller.
                if (strings[j] == null || (strings[j + 1] != null && strings[j].compareTo(strings[j + 1]) < 0)) {
                    String temp = strings[j];
                    strings[j] = strings[j + 1];
                    strings[j + 1] = temp;
                }
            }
        }
        return strings;
    }

    /**
     * Fetches the device version file at the given path; when a listener is set, it parses the
     * text into deviceVersionInfo and reports true even if parsing produced null.
     */
    public void requestDeviceVersionText(Context context, final String deviceVersion, final ResponseListener libListener) {
        String mDeviceIP = CommandHub.getInstance().getDeviceIP();
        if (TextUtils.isEmpty(mDeviceIP)) {
            Dbug.e(LOG_TAG, "requestDeviceVersionText: get device ip fail.");
            if (libListener != null) {
                libListener.onResponse(false);
            }
            return;
        }
        final RequestQueue queue = Volley.newRequestQueue(context);
        String json = "http://" + mDeviceIP + ":8080/";
        Dbug.e(LOG_TAG, "======== request deviceVersion url : " + json + deviceVersion);
        queue.add(new StringRequest(json + deviceVersion, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                handleDeviceVersion(response);
            }

            public void handleDeviceVersion(String message) {
                queue.stop();
                queue.cancelAll(this);
                Dbug.e(LOG_TAG, "=============deviceVersion message : " + message);
                // The raw message is stored even when no listener is set and nothing is parsed.
                deviceVersionMsg = message;
                if (libListener != null) {
                    deviceVersionInfo = parseDeviceVersionText(message);
                    libListener.onResponse(true);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Dbug.e(LOG_TAG, "Request deviceVersion failed:" + error);
                queue.stop();
                queue.cancelAll(this);
                if (libListener != null) {
                    libListener.onResponse(false);
                }
            }
        }));
    }

    /**
     * Static, so it can parse a version text without any request. It returns null for empty text
     * or invalid JSON, and leaves a field unset when its key is missing.
     */
    public static DeviceVersionInfo parseDeviceVersionText(String message) {
        DeviceVersionInfo versionInfo = new DeviceVersionInfo();
        if (TextUtils.isEmpty(message)) {
            Dbug.e(LOG_TAG, "parseVideoInfoText: dataString is null");
            return null;
        }
        try {
            JSONObject jsonObject = new JSONObject(message);
            if (jsonObject.has("product_type")) {
                versionInfo.setProductType(jsonObject.getString("product_type"));
            }

            if (jsonObject.has("match_app_type")) {
                // getString returns the JSON text of an array value, which parseStringArray then
                // splits.
                String value = jsonObject.getString("match_app_type");
                String[] strValues = parseStringArray(value);
                if (strValues != null) {
                    versionInfo.setAppTypes(strValues);
                }
            }
            if (jsonObject.has("firmware_version")) {
                versionInfo.setFirmwareVersion(jsonObject.getString("firmware_version"));
            }
            if (jsonObject.has("match_android_version")) {
                String value = jsonObject.getString("match_android_version");
                String[] strValues = parseStringArray(value);
                if (strValues != null) {
                    versionInfo.setAndroidVersions(strValues);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            Dbug.e(LOG_TAG, "String transform json failed! JSONException : " + e.getMessage());
            return null;
        }

        return versionInfo;
    }

    /**
     * parse match_android_version
     */
    private static String[] parseStringArray(String value) {
        if (TextUtils.isEmpty(value)) {
            Dbug.e(LOG_TAG, "parseAndroidVersions Parameter is empty!");
            return null;
        }
        if (value.contains("[")) {
            value = value.replace("[", "");
        }
        if (value.contains("]")) {
            value = value.replace("]", "");
        }
        if (value.contains("\"")) {
            value = value.replace("\"", "");
        }
        if (value.contains(",")) {
            String[] versions = value.split(",");
            return sortDescending(versions);
        } else {
            String[] versions = new String[1];
            versions[0] = value;
            return versions;
        }
    }

    /**
     * 连拍图片时间数据调整
     *
     * @param videoInfoList       VideoInfo 集合
     * @param cInfoList           CaptureInfo 集合
     * @param intervalRemoveAfter 连拍时间
     * @return 调整后视频信息集合
     */
    private List<VideoInfo> applyCaptureTimes(List<VideoInfo> videoInfoList, List<CaptureInfo> cInfoList, int intervalRemoveAfter) {
        Dbug.w(LOG_TAG, "changeVideoInfo ===============001");
        if (videoInfoList == null) {
            return null;
        }
        if (cInfoList == null) {
            return videoInfoList;
        }
        Dbug.w(LOG_TAG, "changeVideoInfo ===============002 cInfo size : " + cInfoList.size());
        for (CaptureInfo cInfo : cInfoList) {
            Calendar repalceCalendar = cInfo.getCaptureTime();
            //需要戳到的日期
            Calendar leftCaptureTime = Calendar.getInstance();
            Calendar rightCaptureTime = Calendar.getInstance();
            if (repalceCalendar == null) {
                continue;
            }
            leftCaptureTime.setTime(repalceCalendar.getTime());
            // Subtracting past zero seconds relies on lenient Calendar normalisation to borrow
            // from the minute.
            leftCaptureTime.set(Calendar.SECOND, leftCaptureTime.get(Calendar.SECOND) - intervalRemoveAfter);
            rightCaptureTime.setTime(repalceCalendar.getTime());
            rightCaptureTime.set(Calendar.SECOND, rightCaptureTime.get(Calendar.SECOND) + intervalRemoveAfter);
            Dbug.w(LOG_TAG, "changeVideoInfo ===============captureTime : " + repalceCalendar.getTime().toString());
            Dbug.w(LOG_TAG, "changeVideoInfo ===============leftTime : " + leftCaptureTime.getTime().toString());
            Dbug.w(LOG_TAG, "changeVideoInfo ===============rightTime : " + rightCaptureTime.getTime().toString());
            for (VideoInfo videoInfo : videoInfoList) {
                //如果captureFlag = true 就要把captureTime 拆分
                if (leftCaptureTime.compareTo(videoInfo.getEndTime()) <= 0
                        && rightCaptureTime.compareTo(videoInfo.getStartTime()) >= 0) {
                    // The first overlapping video not yet flagged gets the flag and the clipped
                    // window, and the break stops this capture from touching any later video.
                    if (!videoInfo.getIsCapture()) {      //如果"isCapture"为false，就要对startTime, endTime, captureTime 进行调整
                        Dbug.w(LOG_TAG, "video info set is capture flag!");
                        videoInfo.setIsCapture(true);
                        if (leftCaptureTime.compareTo(videoInfo.getStartTime()) <= 0) {
                            // The window edge is replaced by the video's own Calendar object, and
                            // that clipped edge is what later videos in this loop are compared
                            // against.
                            leftCaptureTime = videoInfo.getStartTime();
                        }
                        videoInfo.setLeftCaptureTime(leftCaptureTime);
                        if (rightCaptureTime.compareTo(videoInfo.getEndTime()) >= 0) {
                            rightCaptureTime = videoInfo.getEndTime();
                        }
                        videoInfo.setRightCaptureTime(rightCaptureTime);
                        break;
                    }
                    //如果"isCapture"是true，就要对startTime, endTime, captureTime 进行重新拆分
                    if (videoInfo.getLeftCaptureTime() != null && !videoInfo.getLeftCaptureTime().contains(leftCaptureTime)) {
                        if (leftCaptureTime.compareTo(videoInfo.getStartTime()) <= 0) {
                            leftCaptureTime = videoInfo.getStartTime();
                        }
                        videoInfo.setLeftCaptureTime(leftCaptureTime);
                    }
                    if (videoInfo.getRightCaptureTime() != null && !videoInfo.getRightCaptureTime().contains(rightCaptureTime)) {
                        if (rightCaptureTime.compareTo(videoInfo.getEndTime()) >= 0) {
                            rightCaptureTime = videoInfo.getEndTime();
                        }
                        videoInfo.setRightCaptureTime(rightCaptureTime);
                    }
                }
            }
        }
        return videoInfoList;
    }

    /**
     * 更新列表的显示状态
     * @param cmdNumber 要和ParentNumber匹配
     * @param idString 要和id同时匹配
     */
    public void updateState(String cmdNumber, String idString) {
        if ("-404".equals(cmdNumber)) {
            Dbug.w(LOG_TAG, "updateContent: cmdNumber is -404");
            return;
        }
        List<MenuInfo> list = menuList;
        MenuInfo temp = null;
        int id;
        try {
            id = Integer.parseInt(idString);
        } catch (NumberFormatException e) {
            Dbug.e(LOG_TAG, "NumberFormatException=" + idString);
            e.printStackTrace();
            return;
        }
        for (MenuInfo menuInfo : list) {
            if (!"-404".equals(menuInfo.getParentNum())) {
                if (menuInfo.getParentNum().equals(cmdNumber)) {
                    if (id == menuInfo.getId()) {
                        menuInfo.setSelected(true);
                        temp = menuInfo;
                    } else {
                        menuInfo.setSelected(false);
                    }
                }
            }
        }
        if (temp == null) {
            Dbug.e(LOG_TAG, "MenuInfo temp:" + temp);
            return;
        }
        for (MenuInfo menuInfo : list) {
            if (!"-404".equals(menuInfo.getCmdNumber())) {
                if (menuInfo.getCmdNumber().equals(cmdNumber)) {
                    if (TextUtils.isEmpty(temp.getImage())) {
                        if (temp.getStateBitmap() != null) {
                            menuInfo.setStateBitmap(temp.getStateBitmap());
                        } else {
                            menuInfo.setStateImage("0");
                        }
                    } else {
                        menuInfo.setStateImage(temp.getImage());
                    }
                    break;
                }
            }
        }
    }

    /**
     * Receives success or failure. For HTTP results it is called from Volley's delivery; for
     * uploads it is called on the FtpUploadThread itself.
     */
    public interface ResponseListener {
        void onResponse(boolean success);
    }
    /**
     * 解析视频列表，并把排序后的视频路径以 vf_order.txt 上传到设备的FTP服务器
     */
    private static class FtpUploadThread extends Thread {
        private ResponseListener libListener;
        private String fileList;
        private String directory;
        FtpUploadThread(ResponseListener libListener, String fileList, String directory) {
            this.libListener = libListener;
            this.fileList = fileList;
            this.directory = directory;
        }
        @Override
        public void run() {
            super.run();
            // Rebuilds the shared video state under the class lock, the same lock
            // requestCaptureText holds while applying capture times.
            synchronized (ParseHelper.class) {
                parseVideoListJson(fileList);
            }
            boolean ret = uploadVfOrder();
            if (!ret) {
                Dbug.e(LOG_TAG, "Fail to store file to FTP server!");
                if (libListener != null) {
                    // Prepares a looper on this worker thread so a Handler can be created. The
                    // posted task calls the listener on this thread and quits the looper, which
                    // lets loop() return and the thread finish.
                    Looper.prepare();
                    new Handler().post(new Runnable() {
                        @Override
                        public void run() {
                            libListener.onResponse(false);
                            Looper.myLooper().quit();
                        }
                    });
                    Looper.loop();
                }
            } else {
                Dbug.e(LOG_TAG, "success to store file to FTP server!");
                if (libListener != null) {
                    Looper.prepare();
                    new Handler().post(new Runnable() {
                        @Override
                        public void run() {
                            libListener.onResponse(true);
                            Looper.myLooper().quit();
                        }
                    });
                    Looper.loop();
                }
            }
        }

        /**
         * Clears videoInfoMap and sortedVideoList before parsing, so empty or invalid text leaves
         * them empty; only the "file_list" array is read.
         */
        private void parseVideoListJson(String fileList) {
            if (videoInfoMap != null && videoInfoMap.size() > 0) {
                videoInfoMap.clear();
            }
            if (sortedVideoList.size() > 0) {
                sortedVideoList.clear();
            }
            JSONObject jsonObject;
            try {
                if (fileList == null || TextUtils.isEmpty(fileList)) {
                    Dbug.e(LOG_TAG, "parseVideoInfoText: dataString is null");
                    return;
                }
                jsonObject = new JSONObject(fileList);
            } catch (JSONException e) {
                e.printStackTrace();
                return;
            }
            Iterator iterator = jsonObject.keys();
            while (iterator.hasNext()) {
                String key = (String) iterator.next();
                if (key.equals("file_list")) {
                    try {
                        JSONArray jsonArray = jsonObject.getJSONArray("file_list");
                        parseVideoInfos(jsonArray);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                }
            }
        }

        /**
         * Connects to the device on FTP port 21, using a fixed fallback address when no IP is
         * known, and logs in. It then enters the list's directory under the server's working
         * directory and stores the sorted paths as vf_order.txt, returning true only when
         * storeFile succeeds.
         */
        private boolean uploadVfOrder() {
            FTPClient ftpClient = new FTPClient();
            ftpClient.setDefaultPort(21);
            try {
                String deviceIp = CommandHub.getInstance().getDeviceIP();
                if (TextUtils.isEmpty(deviceIp)) {
                    Dbug.w(LOG_TAG, "Get device ip fail");
                    deviceIp = "192.168.1.1";
                }
                // An IOException while connecting is only logged, so login is attempted anyway and
                // the reply-code check below decides the outcome.
                ftpClient.connect(deviceIp);
            } catch (IOException e) {
                e.printStackTrace();
            }
            try {
                boolean login = ftpClient.login(ftpUser, ftpPassword);
                if (!login) {
                    ftpClient.logout();
                    ftpClient.disconnect();
                    return false;
                }
            } catch (IOException e) {
                e.printStackTrace();
            }

            int reply = ftpClient.getReplyCode();
            Dbug.w(LOG_TAG, "reply=" + reply);
            // A reply outside the 2xx range after login ends the upload with false.
            if (!FTPReply.isPositiveCompletion(reply)) {
                try {
                    ftpClient.disconnect();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                Dbug.w(LOG_TAG, "Reply code is not a positive completion response.");
                return false;
            }
            // Passive mode makes the client open the data connection to the device, rather than
            // the device connecting back to the phone.
            ftpClient.enterLocalPassiveMode();
            String currentDirectory = null;
            try {
                currentDirectory = ftpClient.printWorkingDirectory();
            } catch (IOException e) {
                e.printStackTrace();
            }
            boolean changed = false;
            if (currentDirectory != null) {
                // directory is appended to the reported working directory as it stands, so it
                // should start with a slash for the path to join.
                currentDirectory += directory;
                try {
                    changed = ftpClient.changeWorkingDirectory(currentDirectory);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (!changed) {
                try {
                    ftpClient.disconnect();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                Dbug.w(LOG_TAG, "Change working directory failed.");
                return false;
            }
            final String fileContent = ParseHelper.getInstance().getSortedVideo();
            // The text is encoded with the platform default charset.
            byte[] data = fileContent.getBytes();
            ByteArrayInputStream bais = new ByteArrayInputStream(data);
            try {
                ftpClient.setFileType(2);
            } catch (IOException e) {
                e.printStackTrace();
            }
            ftpClient.setBufferSize(5 * 1024 * 1024);
            final String fileName = "vf_order.txt";
            try {
                // Returning from inside the try still runs the finally block, so the stream is
                // closed and the session logged out and disconnected on success and on failure.
                boolean isSuccess = ftpClient.storeFile(fileName, bais);
                if (isSuccess) {
                    return true;
                }
                Dbug.e(LOG_TAG, "upload " + fileName + " failed!");
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                try {
                    bais.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                try {
                    ftpClient.logout();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                try {
                    ftpClient.disconnect();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            return false;
        }
    }
    /**
     * Parses the fixed-width "t" timestamps in the default locale; both parsing paths that use it
     * hold the ParseHelper.class lock while doing so.
     */
    private static final SimpleDateFormat timeFormat = new SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault());
}
