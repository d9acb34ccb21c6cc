package com.pridetix;

//实时流通道 (GKDevice.startLiveStream 的参数，由底层库读取)
public class GKChannel {
}
