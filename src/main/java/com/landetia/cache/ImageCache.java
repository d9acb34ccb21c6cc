/*
 * Serves decoded bitmaps from a static map of soft references, shared by every instance, and
 * decodes from the FileCache file when the reference is missing, cleared or recycled. The map runs
 * in access order with a limit of 50 entries, and each decode stores a fresh reference under the
 * same URI. Runtime exceptions and out-of-memory errors during lookup or decoding are logged, and
 * the method returns whatever bitmap it has, which may be null.
 */
package com.landetia.cache;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.landetia.log.Logger;

import java.io.File;
import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class ImageCache {
    private static final int CACHE_CAPACITY = 50;
    private static final Logger logger=Logger.getLog(ImageCache.class);
    /**
     * The third constructor argument true orders entries by access, so the eldest entry is the
     * least recently used one; the map is static, so the limit counts entries across all
     * instances.
     */
    private static HashMap<String, SoftReference<Bitmap>> imageCache = new LinkedHashMap<String, SoftReference<Bitmap>>(
            (CACHE_CAPACITY / 2), 0.75f, true) {
        @Override
        protected boolean removeEldestEntry(
                Map.Entry<String, SoftReference<Bitmap>> eldest) {
            if (size() > CACHE_CAPACITY) {
                imageCache.put(eldest.getKey(), eldest.getValue());
                return true;
            }
            return false;
        }
    };
    
    private FileCache fileCache;

    public ImageCache(FileCache fileCache) {
        this.fileCache = fileCache;
    }
    
    public FileCache getFileCache() {
    	return fileCache;
    }

    public Bitmap get(String uri) {
    	Bitmap bitmap=null;
    	try {
    		SoftReference<Bitmap> ref = imageCache.get(uri);
            if (ref != null) {
    	        bitmap = ref.get();
            }
            
            // A soft reference the collector cleared, or a bitmap already recycled, counts as a
            // miss and triggers a reload from disk.
            if(bitmap==null||bitmap.isRecycled()){
        		File file=fileCache.get(uri);
        		if(file!=null){
	                String filePath = file.getAbsolutePath();
	                BitmapFactory.Options options = new BitmapFactory.Options();
	                long fileSize = file.length();
	                if(logger.isDebugEnable()){
	                	logger.d("文件("+filePath+")大小为"+fileSize);
	                }
	                // Pixel format depends on file size: below 300 KB stays ARGB_8888, below 1 MB
	                // uses ARGB_4444, larger uses ALPHA_8. Example: a 409600-byte file falls in
	                // the 800 KB branch and decodes as ARGB_4444.
	                if(fileSize<20*1024){//文件小于20k
	                	options.inPreferredConfig = Bitmap.Config.ARGB_8888; 
	                } else if(fileSize<50*1024){
	                	options.inPreferredConfig = Bitmap.Config.ARGB_8888;
	                } else if(fileSize<300*1024){
	                	options.inPreferredConfig = Bitmap.Config.ARGB_8888;
	                } else if(fileSize<800*1024){
	                	options.inPreferredConfig = Bitmap.Config.ARGB_4444;
	                } else if(fileSize<1024*1024){
	                	options.inPreferredConfig = Bitmap.Config.ARGB_4444;
	                } else{
	                	options.inPreferredConfig = Bitmap.Config.ALPHA_8;
	                }
	                
	                // decodeFile may return null, and that null is wrapped and stored too, so
	                // later lookups see a null referent and decode again.
	                bitmap = BitmapFactory.decodeFile(filePath, options);
                    SoftReference<Bitmap> ref1 = new SoftReference<Bitmap>(bitmap);
                    imageCache.put(uri, ref1);
        		}
            }

    	}catch(RuntimeException e){
    		e.printStackTrace();
        } catch (OutOfMemoryError e) {  
        	e.printStackTrace();
        	logger.e("内存溢出了!!!uri="+uri);  
        }  
    	
    	return bitmap;
    }
    
    /**
     * Drops only the in-memory reference; the file in FileCache stays. Returns the bitmap if the
     * collector had not cleared it.
     */
    public Bitmap remove(String uri){
    	Bitmap bitmap=null;
    	SoftReference<Bitmap> ref = imageCache.remove(uri);
        if (ref != null) {
	        bitmap = ref.get();
        }
        return bitmap;
    }
}
