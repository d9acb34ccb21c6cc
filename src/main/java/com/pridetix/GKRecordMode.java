package com.pridetix;

//录像模式
public class GKRecordMode {

	public int __mode;//录像状态：0打开；1关闭
}
