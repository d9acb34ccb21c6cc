// Stand-in for the GK Wi-Fi dashcam behind com.pridetix.PrideTix's native methods (libPrideTix): a Robolectric
// shadow that is the device. It answers on 192.168.63.9:10008 (user admin, empty password) and keeps its state:
// recording on/off, record time and resolution, sound, motion sensor, ISP mirror, auto-record mode, firmware
// version, an SD card holding video (DVR/VIDEO), event (locked, DVR/EVENT) and photo files, SD format progress,
// playbacks and downloads (a download writes the file into the local folder it was given). Live and playback
// frames are not produced (a renderer's job).
package com.landetia.rcc.devices;

import com.pridetix.GKAudioInfo;
import com.pridetix.GKCapacity;
import com.pridetix.GKDirInfo;
import com.pridetix.GKDownloadInfo;
import com.pridetix.GKFileIFrame;
import com.pridetix.GKFileInfo;
import com.pridetix.GKFireware;
import com.pridetix.GKISPInfo;
import com.pridetix.GKRecordMode;
import com.pridetix.GKRecordStatus;
import com.pridetix.GKRecordTime;
import com.pridetix.GKSDCardInfo;
import com.pridetix.GKSensor;
import com.pridetix.GKTime;
import com.pridetix.PrideTix;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.imageio.ImageIO;

@Implements(PrideTix.class)
public class ShadowPrideTix {
    static final String IP = "192.168.63.9";
    static final short PORT = 10008;
    static final String USER = "admin";
    static final String PASSWORD = "";
    static final int VIDEO = 0, EVENT = 1, PHOTO = 2;

    /** One file on the device's SD card. */
    static class DvrFile {
        String name;
        int type;
        int seconds;

        DvrFile(String name, int type, int seconds) {
            this.name = name;
            this.type = type;
            this.seconds = seconds;
        }

        String thumbName() {
            return type == PHOTO ? name : name.substring(0, name.lastIndexOf('.')) + ".jpg";
        }
    }

    private static final SimpleDateFormat NAME = new SimpleDateFormat("yyyyMMddHHmmss", Locale.US);
    private static long nextHandle;
    private static boolean loggedIn;
    private static long recordingSince;
    private static final GKRecordTime recordTime = new GKRecordTime();
    private static final GKAudioInfo audio = new GKAudioInfo();
    private static final GKSensor sensor = new GKSensor();
    private static final GKISPInfo isp = new GKISPInfo();
    private static final GKRecordMode autoRecord = new GKRecordMode();
    private static String firmware;
    private static final List<DvrFile> files = new ArrayList<>();
    private static long formatStartedAt;
    private static final Map<Long, long[]> playbacks = new HashMap<>();   // handle -> {started, pausedAt}
    private static final Map<Long, Object[]> downloads = new HashMap<>(); // handle -> {file, dir, started}

    static {
        reset();
    }

    @Resetter
    public static synchronized void reset() {
        nextHandle = 1;
        loggedIn = false;
        recordingSince = 0;
        formatStartedAt = 0;
        playbacks.clear();
        downloads.clear();
        factorySettings();
        files.clear();
        long now = System.currentTimeMillis();
        files.add(new DvrFile(NAME.format(new Date(now - 3 * 3600_000L)) + ".mkv", VIDEO, 60));
        files.add(new DvrFile(NAME.format(new Date(now - 2 * 3600_000L)) + ".mkv", VIDEO, 60));
        files.add(new DvrFile(NAME.format(new Date(now - 26 * 3600_000L)) + ".mkv", EVENT, 60));
        files.add(new DvrFile(NAME.format(new Date(now - 3600_000L)) + ".jpg", PHOTO, 0));
    }

    private static void factorySettings() {
        recordTime.__time = 0;
        recordTime.__resolution = 0;
        audio.__record_status = 0;
        sensor.__lever = 1;
        isp.__image_mir = 0;
        isp.__mode = 0;
        autoRecord.__mode = 0;
        firmware = "GK7102-V1.0.3";
    }

    private static String text(byte[] bytes) {
        if (bytes == null) {
            return "";
        }
        int end = 0;
        while (end < bytes.length && bytes[end] != 0) {
            end++;
        }
        return new String(bytes, 0, end, StandardCharsets.UTF_8);
    }

    private static byte[] bytes32(String s) {
        byte[] b = s.getBytes(StandardCharsets.UTF_8);
        return Arrays.copyOf(b, Math.max(32, b.length + 1));
    }

    private static DvrFile find(byte[] name, int type) {
        String n = text(name);
        for (DvrFile f : files) {
            if (f.type == type && (f.name.equals(n) || f.thumbName().equals(n))) {
                return f;
            }
        }
        return null;
    }

    private static boolean online(long device) {
        return device != 0 && loggedIn;
    }

    /** A small JPEG standing for a photo or a video's first frame, its colour taken from the name. */
    private static byte[] jpeg(DvrFile f) {
        BufferedImage image = new BufferedImage(160, 90, BufferedImage.TYPE_INT_RGB);
        java.awt.Graphics2D g = image.createGraphics();
        g.setColor(Color.getHSBColor((f.name.hashCode() & 0xff) / 255f, 0.4f, 0.8f));
        g.fillRect(0, 0, 160, 90);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, "jpg", out);
        } catch (IOException e) {
            return new byte[0];
        }
        return out.toByteArray();
    }

    @Implementation
    protected static int SGKS_Init() {
        return 1;
    }

    @Implementation
    protected static int SGKS_Unit() {
        return 1;
    }

    @Implementation
    protected static int SGKS_SDKVersion() {
        return 0x010003;
    }

    @Implementation
    protected static synchronized long SGKS_CreateDevice() {
        return nextHandle++;
    }

    @Implementation
    protected static synchronized int SGKS_DestroyDevice(long device) {
        loggedIn = false;
        return 1;
    }

    @Implementation
    protected static synchronized long SGKS_LoginDevice(long device, byte[] ip, short port, byte[] user, byte[] password) {
        loggedIn = IP.equals(text(ip)) && port == PORT && USER.equals(text(user)) && PASSWORD.equals(text(password));
        return loggedIn ? device : 0;
    }

    @Implementation
    protected static synchronized int SGKS_LogoutDevice(long device) {
        loggedIn = false;
        return 1;
    }

    @Implementation
    protected static synchronized int SGKS_GetOnlineStatus(long device) {
        return online(device) ? 1 : 0;
    }

    @Implementation
    protected static synchronized long SGKS_StartLiveStream(long device, Object channel) {
        return online(device) ? nextHandle++ : 0;
    }

    @Implementation
    protected static int SGKS_StopLiveStream(long device, long stream) {
        return 1;
    }

    @Implementation
    protected static synchronized int SGKS_GetLiveStatus(long device, long stream) {
        return online(device) && stream != 0 ? 1 : 0;
    }

    @Implementation
    protected static int SGKS_SearchFiles(long device, Object path, Object[] info) {
        return 0;
    }

    /** startIndex carries the file type (0 video, 1 event, 2 photo), as GKDevice.getFileList passes it. */
    @Implementation
    protected static synchronized int SGKS_GetFileList(long device, int startIndex, int max, Object[] items) {
        if (!online(device)) {
            return 0;
        }
        int n = 0;
        for (DvrFile f : files) {
            if (f.type == startIndex && n < Math.min(max, items.length)) {
                GKFileInfo info = new GKFileInfo();
                info.__name = bytes32(f.name);
                info.__thum_name = bytes32(f.thumbName());
                info.__type = f.type;
                info.__exsit = 1;
                info.__total_time = f.seconds * 1000;
                info.__index = n;
                items[n++] = info;
            }
        }
        return n;
    }

    @Implementation
    protected static synchronized int SGKS_GetFileInfo(long device, Object[] items, int size) {
        if (!online(device)) {
            return 0;
        }
        for (int i = 0; i < size; i++) {
            GKFileInfo info = (GKFileInfo) items[i];
            DvrFile f = find(info.__name, info.__type);
            info.__exsit = f != null ? 1 : 0;
            info.__total_time = f != null ? f.seconds * 1000 : 0;
            info.__size = f != null ? Math.max(1, f.seconds) * 1024 * 1024 : 0;
            info.__resolution = recordTime.__resolution;
            info.__index = f != null ? files.indexOf(f) : -1;
        }
        return 1;
    }

    @Implementation
    protected static synchronized long SGKS_StartPlayback(long device, Object item, int mode) {
        GKFileInfo info = (GKFileInfo) item;
        if (!online(device) || find(info.__name, info.__type) == null) {
            return 0;
        }
        long handle = nextHandle++;
        playbacks.put(handle, new long[]{System.currentTimeMillis(), 0});
        return handle;
    }

    /** Seconds played. */
    @Implementation
    protected static synchronized int SGKS_GetPlaybackPos(long device, long handle) {
        long[] p = playbacks.get(handle);
        if (p == null) {
            return 0;
        }
        long end = p[1] != 0 ? p[1] : System.currentTimeMillis();
        return (int) ((end - p[0]) / 1000);
    }

    /** type: 0 stop, 1 resume, 2 pause (also sent as 8193 stop, 8195 resume, 8194 pause). */
    @Implementation
    protected static synchronized int SGKS_ControlPlayback(long device, long handle, int type, int value) {
        long[] p = playbacks.get(handle);
        if (p == null) {
            return 0;
        }
        long now = System.currentTimeMillis();
        if (type == 0 || type == 8193) {
            playbacks.remove(handle);
        } else if ((type == 2 || type == 8194) && p[1] == 0) {
            p[1] = now;
        } else if ((type == 1 || type == 8195) && p[1] != 0) {
            p[0] += now - p[1];
            p[1] = 0;
        }
        return 1;
    }

    @Implementation
    protected static synchronized long SGKS_StartDownloadFile(long device, Object item, byte[] localPath) {
        GKDownloadInfo info = (GKDownloadInfo) item;
        DvrFile f = find(info.__name, info.__type);
        if (!online(device) || f == null) {
            return 0;
        }
        long handle = nextHandle++;
        downloads.put(handle, new Object[]{f, text(localPath), System.currentTimeMillis()});
        return handle;
    }

    /** Percent done: a download takes two seconds; at 100 the file is in the local folder. */
    @Implementation
    protected static synchronized int SGKS_GetDownloadPos(long device, long handle) {
        Object[] d = downloads.get(handle);
        if (d == null) {
            return 0;
        }
        int percent = (int) Math.min(100, (System.currentTimeMillis() - (Long) d[2]) / 20);
        if (percent == 100) {
            downloads.remove(handle);
            DvrFile f = (DvrFile) d[0];
            File target = new File((String) d[1], f.name);
            target.getParentFile().mkdirs();
            try (FileOutputStream out = new FileOutputStream(target)) {
                // Every downloaded file, a video as well as a photo, holds only this small
                // generated JPEG, whereas a real camera's download delivers the file's own
                // recorded bytes.
                out.write(jpeg(f));
            } catch (IOException e) {
                return 0;
            }
        }
        return percent;
    }

    @Implementation
    protected static synchronized int SGKS_StopDownloadFile(long device, long handle) {
        return downloads.remove(handle) != null ? 1 : 0;
    }

    @Implementation
    protected static synchronized int SGKS_SendSetCommand(long device, int command, Object param) {
        if (!online(device)) {
            return 0;
        }
        switch (command) {
            case 65537: // ISP
                isp.__image_mir = ((GKISPInfo) param).__image_mir;
                isp.__mode = ((GKISPInfo) param).__mode;
                return 1;
            case 65538: // sound
                audio.__record_status = ((GKAudioInfo) param).__record_status;
                return 1;
            case 65539: // record time and resolution
                recordTime.__time = ((GKRecordTime) param).__time;
                recordTime.__resolution = ((GKRecordTime) param).__resolution;
                return 1;
            case 65540: // Wi-Fi name and password
                return 1;
            case 65541: // motion sensor level
                sensor.__lever = ((GKSensor) param).__lever;
                return 1;
            case 65542: { // recording on/off; a stopped recording leaves a video file
                boolean on = ((GKRecordStatus) param).__status == 1;
                if (on && recordingSince == 0) {
                    recordingSince = System.currentTimeMillis();
                } else if (!on && recordingSince != 0) {
                    int seconds = (int) ((System.currentTimeMillis() - recordingSince) / 1000);
                    files.add(new DvrFile(NAME.format(new Date(recordingSince)) + ".mkv", VIDEO, seconds));
                    recordingSince = 0;
                }
                return 1;
            }
            case 65543: // auto recording at start-up
                autoRecord.__mode = ((GKRecordMode) param).__mode;
                return 1;
            case 65545: // format the SD card
                formatStartedAt = System.currentTimeMillis();
                files.clear();
                return 1;
            case 65546: // factory settings (the files stay)
                factorySettings();
                return 1;
            case 65547: // clock
                return param instanceof GKTime ? 1 : 0;
            case 65548: // take a photo
                files.add(new DvrFile(NAME.format(new Date()) + ".jpg", PHOTO, 0));
                return 1;
            case 65553: // delete a video or event file
            case 65554: // delete a photo
                return files.remove(find(((GKFileInfo) param).__name, ((GKFileInfo) param).__type)) ? 1 : 0;
            case 65555: // lock a video: it becomes an event file
            case 65556: { // unlock an event file
                GKFileInfo info = (GKFileInfo) param;
                DvrFile f = find(info.__name, info.__type);
                if (f == null) {
                    return 0;
                }
                f.type = command == 65555 ? EVENT : VIDEO;
                return 1;
            }
            default:
                return 0;
        }
    }

    @Implementation
    protected static synchronized Object SGKS_SendGetCommand(long device, int command, Object param) {
        if (!online(device)) {
            return null;
        }
        switch (command) {
            case 65537: {
                GKISPInfo r = (GKISPInfo) param;
                r.__image_mir = isp.__image_mir;
                r.__mode = isp.__mode;
                return r;
            }
            case 65538:
                ((GKAudioInfo) param).__record_status = audio.__record_status;
                return param;
            case 65539: {
                GKRecordTime r = (GKRecordTime) param;
                r.__time = recordTime.__time;
                r.__resolution = recordTime.__resolution;
                return r;
            }
            case 65541:
                ((GKSensor) param).__lever = sensor.__lever;
                return param;
            case 65542:
                ((GKRecordStatus) param).__status = recordingSince != 0 ? 1 : 0;
                return param;
            case 65543:
                ((GKRecordMode) param).__mode = autoRecord.__mode;
                return param;
            case 65544:
                ((GKFireware) param).__version = bytes32(firmware);
                return param;
            case 65549:
            case 65550: {
                GKDirInfo r = (GKDirInfo) param;
                int n = 0;
                for (DvrFile f : files) {
                    if (command == 65550 ? f.type == PHOTO : f.type == r.__file_type) {
                        n++;
                    }
                }
                r.__total_number = n;
                r.__return_number = Math.max(0, n - r.__start_index);
                return r;
            }
            case 65557: {
                GKFileIFrame r = (GKFileIFrame) param;
                DvrFile f = find(r.__name, r.__type);
                if (f == null) {
                    return null;
                }
                r.__iFrame = jpeg(f);
                r.__size = r.__iFrame.length;
                return r;
            }
            case 65558:
                ((GKCapacity) param).__max_channel = 1;
                return param;
            case 65559: {
                GKSDCardInfo r = (GKSDCardInfo) param;
                r.__format_percent = formatStartedAt == 0 ? 100
                        : (int) Math.min(100, (System.currentTimeMillis() - formatStartedAt) / 30);
                r.__total_space = 16L << 30;
                r.__use_space = (long) files.size() << 20;
                r.__free_space = r.__total_space - r.__use_space;
                return r;
            }
            default:
                return null;
        }
    }
}
