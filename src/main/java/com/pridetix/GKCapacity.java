package com.pridetix;

//设备能力
public class GKCapacity {
	public int __max_channel;//视频通道数
}
