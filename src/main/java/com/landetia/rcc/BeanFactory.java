/*
 * Hands out lazily created singletons by name and keeps each one in a shared static map, so every
 * later lookup returns the same instance. The "imageCache" bean is built on top of the
 * "picFileCache" bean, and "objectCache" needs setContext to have run first.
 */
package com.landetia.rcc;

import android.content.Context;

import com.landetia.cache.FileCache;
import com.landetia.cache.ImageCache;
import com.landetia.cache.ObjectCache;
import com.landetia.rcc.api.impl.ApiManagerImpl;

import java.io.File;
import java.util.Hashtable;
import java.util.Map;

public class BeanFactory {
	
	private static Context context;
	private static Map<String, Object> beans = new Hashtable<String, Object>();
	
	/**
	 * Unknown names end in the UnsupportedClassVersionError at the bottom. So does any exception
	 * while building a bean, which is printed rather than rethrown.
	 */
	public static Object getBean(String name) {
		try {

			Object bean = null;
			if ("imageCache".equals(name)) {

				bean = beans.get("imageCache");
				if (bean == null) {
					// This is a recursive lookup, so the image cache and the "picFileCache" bean
					// share one FileCache.
					FileCache fc = (FileCache) getBean("picFileCache");
					bean = new ImageCache(fc);
					beans.put("imageCache", bean);
				}
				return bean;
			}
			else if ("picFileCache".equals(name)) {

				bean = beans.get("picFileCache");
				if (bean == null) {
					// Reads CACHE_PIC_ROOT at first use, so that path must already hold its final
					// value by then.
					bean = new FileCache(RccApplication.CACHE_PIC_ROOT);
					beans.put("picFileCache", bean);
				}
				return bean;
			}
			else if ("objectCache".equals(name)) {
				
				bean = beans.get("objectCache");
				if (bean == null) {
					String cacheDir = context.getCacheDir()+File.separator+"obj/";
					bean = new ObjectCache(cacheDir);
					beans.put("objectCache", bean);
				}
				return bean;
			}
			else if ("apiManager".equals(name)) {
				bean = beans.get("apiManager");
				if (bean == null) {
					bean = new ApiManagerImpl();
					beans.put("apiManager", bean);
				}
				return bean;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		throw new UnsupportedClassVersionError("Bean名称:"+name);
	}

	public static void setContext(Context context) {
		BeanFactory.context = context;
	}
}
