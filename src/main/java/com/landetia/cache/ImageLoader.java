/*
 * Shows network pictures in ImageViews: from the memory or file cache when there, else downloads
 * the file into the cache folder (FileManager) and shows it when it arrives, in the view that still
 * asks for that address. With isLoadOnlyFromCache (a list that is scrolling) nothing is downloaded.
 */
package com.landetia.cache;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.landetia.nft.FetchException;
import com.landetia.nft.HttpFileFetcher;
import com.landetia.nft.IFileFetchListener;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;

public class ImageLoader implements IFileFetchListener {

	private static final String KEY_VIEW = "imageView";

	private ImageCache imageCache;
	private HttpFileFetcher fetcher;
	/** 每个 ImageView 最近一次要显示的地址 */
	private Map<ImageView, String> imageViews = Collections.synchronizedMap(new WeakHashMap<ImageView, String>());

	public ImageLoader(Context context) {
		String dir = FileManager.getSaveFilePath();
		imageCache = new ImageCache(new FileCache(dir));
		fetcher = new HttpFileFetcher(dir);
		fetcher.addFileFetchListener(this);
	}

	public void DisplayImage(String url, ImageView imageView, boolean isLoadOnlyFromCache) {
		imageViews.put(imageView, url);
		Bitmap bitmap = imageCache.get(url);
		if (bitmap != null) {
			imageView.setImageBitmap(bitmap);
		} else if (!isLoadOnlyFromCache) {
			Map<String, Object> tags = new HashMap<String, Object>();
			tags.put(KEY_VIEW, imageView);
			fetcher.create(tags, url);
		}
	}

	@Override
	public void onSuccess(Map map, String uri, String filePath) {
		ImageView imageView = map == null ? null : (ImageView) map.get(KEY_VIEW);
		if (imageView != null && uri.equals(imageViews.get(imageView))) {
			Bitmap bitmap = imageCache.get(uri);
			if (bitmap != null) {
				imageView.setImageBitmap(bitmap);
			}
		}
	}

	@Override
	public void onFail(Map map, String uri, FetchException e) {
	}
}
