package com.pridetix;

//ISP参数
public class GKISPInfo {
	public int __mode;//工作模式

	public int __brightness;//亮度

	public int __hue;//色度

	public int __saturation;//饱和度

	public int __contrast;//对比度

	public int __image_mir;//图像方向

	public int __sharpness;//清晰度
}
