package com.pridetix;

//无线配置
public class GKWIFIInfo{

	public byte[] __ssid = new byte[32];//wifi网络名称

	public byte[] __password = new byte[32];//wifi密码
}
