package com.pridetix;

public class GKSDCardInfo  {

	public int __id;//ID

	public int tfcard_RemainLifeTime;//剩余寿命

	public long __total_space;//总空间

	public long __free_space;//空闲空间

	public long __use_space;//已用空间

	public int __format_percent;//格式化百分比，100说明完成

	public int __uint;//保留
}
