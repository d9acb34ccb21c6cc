/*
 * Process-wide singleton that turns a requested time range into a download. It finds the recording
 * that contains the start time and sets its time offset. It totals the recorded seconds in the
 * range, which StreamPlayer reads as totalTime for progress. It then sends the start command for
 * playback mode 1 or 2 through CommandHub. Recordings come from ParseHelper's sorted list, and
 * their times are compared in milliseconds.
 */
package com.jieli.lib.stream.tools;

import com.jieli.lib.stream.beans.VideoInfo;
import com.jieli.lib.stream.util.Dbug;
import com.jieli.lib.stream.util.ICommon;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

public class VideoManager implements ICommon {
    /**
     * volatile makes the double-checked locking in getInstance() publish a fully built instance.
     */
    private static volatile VideoManager INSTANCE = null;
    private final String tag = getClass().getSimpleName();
    /**
     * Seconds, from integer division of the millisecond sum, so 125,500 ms becomes 125.
     */
    private long totalTime = 0;//下载的时长-s
    private long endTime = 0;//下载结束时间
    /**
     * Used only inside the synchronized getSelectedPosition(), for log text.
     */
    final SimpleDateFormat fmtDate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
    private long startTime = -1;//下载开始时间
    private VideoInfo currentVideo = null;

    public static VideoManager getInstance() {
        if (INSTANCE == null) {
            synchronized (VideoManager.class) {
                if (INSTANCE == null) {
                    INSTANCE = new VideoManager();
                }
            }
        }
        return INSTANCE;
    }

    protected long getEndTime() {
        return endTime;
    }

    /**
     * Both times must be positive with start before end, and start must fall inside a recording.
     * endTime is stored before the total is computed. The command carries path, offset in seconds,
     * "1" and the text index. If the mode is neither 1 nor 2, nothing is sent but true is still
     * returned.
     */
    public boolean tryToDownload(long start, long end) {
        if (start <= 0 || end <= 0 || start >= end) {
            Dbug.e(tag, "Illegal argument exception. start=" + start + ", end=" + end);
            return false;
        }
        VideoInfo firstVideo = getSelectedPosition(start);//开始时间对应视频信息
        if (firstVideo == null) {
            Dbug.e(tag, "Start VideoInfo not found.");
            return false;
        }
        endTime = end;
        //计算截帧的总时长
        totalTime = sumDurationBetween(start, end) / 1000;
        if (totalTime < 0) {
            Dbug.e(tag, "Total time error:" + totalTime);
            return false;
        }
        int txtIndex = ParseHelper.getInstance().getSelectVideoIndexInTxt(firstVideo.getFilePath());
        if (CommandHub.getInstance().getPlaybackMode() == 1) {
            CommandHub.getInstance().sendCommand("1", "0043"
                    , firstVideo.getFilePath(), "" + firstVideo.getTimeOffset(), "1", "" + txtIndex);
        } else if (CommandHub.getInstance().getPlaybackMode() == 2) {
            CommandHub.getInstance().sendCommand("1", "0066"
                    , firstVideo.getFilePath(), "" + firstVideo.getTimeOffset(), "1", "" + txtIndex);
        }
        return true;
    }

    protected long getTotalTime() {
        return this.totalTime;
    }

    /**
     * Select current play position of video.
     *
     * @param milliseconds
     * @return VideoInfo
     */
    public synchronized VideoInfo getSelectedPosition(long milliseconds) {
        // Both bounds are inclusive, so at a shared boundary the first recording in sorted order
        // wins. It writes the offset into the shared VideoInfo. Example: 1,000,000 ms in a
        // recording starting at 940,000 gives offset 60 s.
        if (milliseconds <= 0) {
            Dbug.e(tag, "milliseconds <= 0: " + milliseconds);
            return null;
        }
        List<VideoInfo> thumbnails = ParseHelper.getInstance().getSortedVideos();
        if (thumbnails != null) {
            for (VideoInfo t : thumbnails) {
                if (milliseconds >= t.getStartTime().getTimeInMillis()
                        && milliseconds <= t.getEndTime().getTimeInMillis()) {
                    int offsetS = (int) ((milliseconds - t.getStartTime().getTimeInMillis()) / 1000);
                    t.setTimeOffset(offsetS);
                    return t;
                }
            }
            Dbug.w(tag, "Can not find out milliseconds=" + milliseconds + ", " + fmtDate.format(milliseconds));
        } else {
            Dbug.w(tag, "Can not find out thumbnail at " + milliseconds);
        }
        return null;
    }

    /**
     * 求解时间区间内的视频实际长度
     * @param start
     * @param end
     * @return 毫秒
     */
    private long sumDurationBetween(long start, long end) {
        // Sums only recorded time, so gaps between recordings are not counted. Example: A 0–100 s
        // and B 120–200 s with a range of 50–150 s give 50 s from A and 30 s from B, 80 s in all.
        // A range inside one recording replaces the sum with end minus start and stops.
        if (end <= start) {
            throw new IllegalArgumentException("Start time >= end time.");
        }
        List<VideoInfo> thumbnails = ParseHelper.getInstance().getSortedVideos();
        long sum = 0;
        if (thumbnails != null) {
            for (VideoInfo vi : thumbnails) {
                // The recording lies wholly outside the range and adds nothing.
                if (start > vi.getEndTime().getTimeInMillis() || end < vi.getStartTime().getTimeInMillis()) {

                } else if (start >= vi.getStartTime().getTimeInMillis()
                        && start <= vi.getEndTime().getTimeInMillis()
                        && end > vi.getEndTime().getTimeInMillis()) {
                    sum += vi.getEndTime().getTimeInMillis() - start;
                } else if (start >= vi.getStartTime().getTimeInMillis()//就在一个视频内
                        && end <= vi.getEndTime().getTimeInMillis()) {
                    sum = (end - start);
                    break;
                } else if (vi.getStartTime().getTimeInMillis() > start
                        && vi.getEndTime().getTimeInMillis() <= end) {
                    // A recording fully inside the range adds getDuration() scaled by 1000 to
                    // match the millisecond sum; it is tested before the next case, so an end
                    // exactly at the range end lands here.
                    sum += vi.getDuration() * 1000;
                } else if (vi.getStartTime().getTimeInMillis() > start
                        && vi.getEndTime().getTimeInMillis() >= end) {
                    sum = sum + end - vi.getStartTime().getTimeInMillis();
                }
            }

        } else {
            Dbug.w(tag, "Can not find out thumbnail at " + start);
        }
        return sum;
    }
}
