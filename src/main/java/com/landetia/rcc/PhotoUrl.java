/*
 * Derives resized image URLs by inserting a size suffix before the file extension.
 */
package com.landetia.rcc;

public class PhotoUrl {

	public static String make(String url, String w) {
		// When w is not blank, url must contain a dot, since lastIndexOf would otherwise give -1
		// to substring. For example, "a/b.jpg" with "200" gives "a/b_200.jpg".
		if(url==null||url.trim().length()==0)
			url="";
		else if(w!=null&&w.trim().length()!=0) {
			int pos=url.lastIndexOf(".");
			url =url.substring(0,pos)+"_"+w+url.substring(pos);
		}
		return url;
	}
	
	/** 按屏幕尺寸生成壁纸图片地址 */
	public static String makeWallpaperUrl(String url,int width,int height) {
		
		final int size_640=640;
		final int size_540=540;
		final int size_480=480;
		final int size_320=320;
		final int size_240=240;
		final int size_800=800;
		final int size_854=854;
		final int size_960=960;
		final int size_1080=1080;
		
		if(url==null||url.trim().length()==0)
			url="";
		else {
			
			int pos=url.lastIndexOf(".");
			// Any screen size not matched below falls back to 1080 by 960.
			int w=size_1080;
			int h=size_960;
			if(width==size_240&&height==size_320) {
				w=size_480;
				h=size_320;
			} else if(width==size_320&&height==size_480) {
				w=size_640;
				h=size_480;
			} else if(width==size_480&&height==size_800) {
				w=size_960;
				h=size_800;
			} else if(width==size_480&&height==size_854) {
				w=size_960;
				h=size_854;
			} else if(width==size_540&&height==size_960) {
				w=size_1080;
				h=size_960;
			} else if(width==size_640&&height==size_960) {
				w=size_1080;
				h=size_960;
			}

			// For example, "x.jpg" on a 480 by 800 screen becomes "x_960_800_.jpg", with an
			// underscore kept before the dot.
			url =url.substring(0,pos)+"_"+w+"_"+h+"_"+url.substring(pos);
		}

		return url;
	}
}
