package com.pridetix;

//录像状态
public class GKRecordStatus{

	public int __status;//录像状态

}
