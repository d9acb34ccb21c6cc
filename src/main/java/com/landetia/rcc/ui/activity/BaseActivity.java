/*
 * Base for activities that share caches and an API manager taken from BeanFactory and that all
 * close together on broadcast. onCreate gives each activity its own image fetcher writing under
 * the cache root, with a listener that fills ImageViews, and registers a receiver for the exit_app
 * and background actions. onDestroy destroys the fetcher and unregisters the receiver, so
 * subclasses must call both super methods.
 */
package com.landetia.rcc.ui.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.landetia.cache.ImageCache;
import com.landetia.cache.ObjectCache;
import com.landetia.nft.FetchException;
import com.landetia.nft.HttpFileFetcher;
import com.landetia.nft.IFileFetchListener;
import com.landetia.rcc.BeanFactory;
import com.landetia.rcc.RccApplication;
import com.landetia.rcc.api.IApiManager;
import com.landetia.rcc.api.impl.ApiManagerImpl;

import java.util.Map;

public abstract class BaseActivity extends Activity {
	
	/**
	 * Static, so one instance is looked up when the class loads and is shared by every subclass.
	 */
	protected static ImageCache imageCache = (ImageCache) BeanFactory
			.getBean("imageCache");
	
	protected static ObjectCache objectCache = (ObjectCache) BeanFactory
	.getBean("objectCache");

	protected HttpFileFetcher httpImageFetcher;

	protected BroadcastReceiver broadcastReceiver = new ExitAppBroadcastReceiver();

	public static IApiManager apiManager = (ApiManagerImpl) BeanFactory
			.getBean("apiManager");// 远程调用接口api

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		httpImageFetcher = new HttpFileFetcher(RccApplication.CACHE_PIC_ROOT);
		httpImageFetcher.addFileFetchListener(new DefaultFileFetchListener());

		IntentFilter filter = new IntentFilter();
		filter.addAction("exit_app");
		filter.addAction("background");
		registerReceiver(broadcastReceiver, filter);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		httpImageFetcher.destroy();
		unregisterReceiver(broadcastReceiver);
	}

	/**
	 * Finishes this activity on either registered action, so one broadcast closes every open
	 * subclass.
	 */
	class ExitAppBroadcastReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			BaseActivity.this.finish();
		}
	}

	/**
	 * Falls back to the current time in milliseconds when no device id is given, so the result may
	 * differ between calls.
	 */
	protected String getLocaldeviceId(Context _context) {
		TelephonyManager tm = (TelephonyManager) _context
				.getSystemService(Context.TELEPHONY_SERVICE);
		String deviceId = tm.getDeviceId();
		if (deviceId == null || deviceId.trim().length() == 0) {
			deviceId = String.valueOf(System.currentTimeMillis());
		}
		return deviceId;
	}

	/**
	 * Reads its targets from the request map under the keys imageView, error_resource, scaleType
	 * and progressBar; any missing key is skipped.
	 */
	static class DefaultFileFetchListener implements IFileFetchListener {

		@Override
		public void onFail(Map map, String param, FetchException fetchException) {
			if (map != null) {
				// The error image is set only when both the resource id and the view are present.
				Integer errorImage = (Integer) map.get("error_resource");
				if (errorImage != null) {
					ImageView imageView = (ImageView) map.get("imageView");
					if (imageView != null) {
						imageView.setImageResource(errorImage);
					}
				}
			}
		}

		@Override
		public void onSuccess(Map map, String param, String filePath) {
			if (map != null) {
				ImageView imageView = (ImageView) map.get("imageView");
				if (imageView != null) {
					// The bitmap is read back from imageCache keyed by param, not decoded from
					// filePath.
					Bitmap bitmap = imageCache.get(param);
					imageView.setImageBitmap(bitmap);
					ImageView.ScaleType scaleType = (ImageView.ScaleType) map.get("scaleType");
					if (scaleType != null)
						imageView.setScaleType(scaleType);
					imageView.setVisibility(View.VISIBLE);
				}
				// The progress bar is hidden even when the map has no image view.
				ProgressBar progressBar = (ProgressBar) map.get("progressBar");
				if (progressBar != null)
					progressBar.setVisibility(View.GONE);
			}
		}

	}

}
