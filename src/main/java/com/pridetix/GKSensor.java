package com.pridetix;

//移动侦测
public class GKSensor {
	public int __lever;//移动侦测级别
}
