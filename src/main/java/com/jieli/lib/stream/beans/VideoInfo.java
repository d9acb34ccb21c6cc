/*
 * Describes one recorded file: its name, path, creation date, duration, lock flag, type, frame
 * rate, whether it is a capture, and start and end times. It also keeps two growing lists of
 * capture times. The string fields start empty and the lists start allocated, so their getters
 * never return null unless a setter passes null. toString builds a JSON-like key/value listing.
 */
package com.jieli.lib.stream.beans;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * <strong>视频文件的信息</strong>
 */
public class VideoInfo implements Serializable {
	// 文件名
	private String fileName = "";
	// 文件路径
	private String filePath = "";
	// 创建日期
	private String createDate = "";
	// 持续时间，单位是秒
	private int duration = 0;
	// 是否锁定
	private boolean isLocked = false;
	// 类型 00：普通视频，01：自动录像视频，02：灾难录像视频，04：抓拍图片
	private int type = 0;
	// 帧率
	private int rate;
	// 是否是抓拍的图片
	private boolean isCapture = false;
	// 左右抓拍的数量
	private int timeOffset = 0;
	/**
	 * Created up front, so getLeftCaptureTime always returns a list. Entries are only ever added,
	 * through setLeftCaptureTime.
	 */
	private List<Calendar> leftCaptureTime = new ArrayList<Calendar>();;
	/**
	 * Created up front in the same way. It only grows through setRightCaptureTime.
	 */
	private List<Calendar> rightCaptureTime = new ArrayList<Calendar>();;
	// 开始时间
	private Calendar startTime;
	// 结束时间
	private Calendar endTime;

	/**
	 * Returns null until setStartTime is called. It has no default.
	 */
	public Calendar getStartTime() {
		return startTime;
	}

	public void setStartTime(Calendar startTime) {
		this.startTime = startTime;
	}

	/**
	 * Returns null until set. Nothing checks that it falls after startTime.
	 */
	public Calendar getEndTime() {
		return endTime;
	}

	public void setEndTime(Calendar endTime) {
		this.endTime = endTime;
	}

	/**
	 * 设置视频文件名
	 * 
	 * @param fileName
	 *            视频文件名
	 */
	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

	/**
	 * 获取视频文件名
	 * 
	 * @return String 返回视频文件名
	 */
	public String getFileName() {
		return fileName;
	}

	/**
	 * 设置视频文件路径
	 * 
	 * @param filePath
	 *            视频文件路径
	 */
	public void setFilePath(String filePath) {
		this.filePath = filePath;
	}

	/**
	 * 获取视频文件路径
	 * 
	 * @return String 返回视频文件路径
	 */
	public String getFilePath() {
		return filePath;
	}

	/**
	 * 设置视频创建日期
	 * 
	 * @param createDate
	 *            视频创建日期
	 */
	public void setCreateDate(String createDate) {
		this.createDate = createDate;
	}

	/**
	 * 获取视频创建日期
	 * 
	 * @return String 返回视频创建日期
	 */
	public String getCreateDate() {
		return createDate;
	}

	/**
	 * 设置视频时长
	 * 
	 * @param duration
	 *            视频时长
	 */
	public void setDuration(int duration) {
		// Stored unchecked, so negative or zero values are kept as given.
		this.duration = duration;
	}

	/**
	 * 获取视频时长
	 * 
	 * @return int 返回视频时长
	 */
	public int getDuration() {
		return duration;
	}

	/**
	 * 设置视频是否有锁定
	 * 
	 * @param isLocked
	 *            true：有锁定，false：无锁定
	 */
	public void setIsLocked(boolean isLocked) {
		this.isLocked = isLocked;
	}

	/**
	 * 获取视频是否有锁定
	 * 
	 * @return boolean 返回视频是否有锁定
	 */
	public boolean getIsLocked() {
		return isLocked;
	}

	/**
	 * 设置视频类型
	 * 
	 * @param type
	 *            视频类型，00：普通视频，01：自动录像视频，02：灾难录像视频，04：抓拍图片
	 */
	public void setType(int type) {
		// Any int is accepted. Nothing restricts it to the listed type codes.
		this.type = type;
	}

	/**
	 * 获取视频类型
	 * 
	 * @return int 返回视频类型
	 */
	public int getType() {
		return type;
	}

	/**
	 * Protected, so outside this package and its subclasses the rate is visible only through
	 * toString.
	 */
	protected int getRate() {
		return rate;
	}

	public void setRate(int rate) {
		this.rate = rate;
	}

	public int getTimeOffset() {
		return timeOffset;
	}

	public void setTimeOffset(int timeOffset) {
		// Stored as given, with no link to the sizes of the two capture-time lists.
		this.timeOffset = timeOffset;
	}

	public void setIsCapture(boolean isCapture) {
		this.isCapture = isCapture;
	}

	public boolean getIsCapture() {
		return isCapture;
	}

	public void setLeftCaptureTime(Calendar time) {
		// Despite the name, this appends rather than replaces. A null time is ignored, and no
		// method clears the list.
		if (time != null) {
			this.leftCaptureTime.add(time);
		}
	}

	public List<Calendar> getLeftCaptureTime() {
		// Returns the live list, so changes the caller makes go straight into this object's state.
		return leftCaptureTime;
	}

	public void setRightCaptureTime(Calendar time) {
		// Appends in the same way as the left list. Null is skipped and duplicates are kept.
		if (time != null) {
			this.rightCaptureTime.add(time);
		}
	}

	public List<Calendar> getRightCaptureTime() {
		return rightCaptureTime;
	}

	@Override
	public String toString() {
		// Name, path and createDate appear only when non-empty. The numeric and boolean fields
		// always appear. There are no surrounding braces and no trailing comma. With default
		// fields, the output begins "\"duration\" : 0,\n". The times and capture lists are not
		// included.
		String description = "";
		if (!TextUtils.isEmpty(fileName)) {
			description += "\"name\" : \"" + fileName + "\",\n";
		}
		if (!TextUtils.isEmpty(filePath)) {
			description += "\"path\" : \"" + filePath + "\",\n";
		}
		if (!TextUtils.isEmpty(createDate)) {
			description += "\"create date\" : \"" + createDate + "\",\n";
		}
		description += "\"duration\" : " + duration + ",\n";
		description += "\"isLocked\" : " + isLocked + ",\n";
		description += "\"type\" : " + type + ",\n";
		description += "\"frame rate\" : " + rate + ",\n";
		description += "\"is capture\" : " + isCapture;
		return description;
	}
}
