package com.pridetix;

//音频信息
public class GKAudioInfo {
	public int __record_status;//录音状态：0录音；1不录音
}
