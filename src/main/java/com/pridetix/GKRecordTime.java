package com.pridetix;

//录像详细配置options
public class GKRecordTime {

	public int __time;//录像时长

	public int __record_quality;//录像质量

	public int __real_quality;//当前录像质量

	public int __bcr;

	public int __resolution;//分辨率

	public int __rec_stamp;//水印

	public int __motion_detect;//移动侦测

	public int __bitrate;//码流

	public int __profile;

}
