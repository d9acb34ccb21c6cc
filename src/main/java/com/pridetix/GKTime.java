package com.pridetix;

//时间类
public class GKTime {

	public int __year;//年

	public int __month;//月；1-12

	public int __day;//日；1-31

	public int __hour;//0-23

	public int __minute;//0-59

	public int __second;//0-59

}
