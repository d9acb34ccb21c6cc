/*
 * Stores files in one directory, finding each by the last path segment of its URI. Reading a file
 * through get stamps its modification time, and the constructor calls freeDisk, which deletes the
 * older half of the entries once there are 1024 or more, so that timestamp decides which files
 * survive. getDefaultCacheDir picks external storage when it is mounted, else the download cache
 * directory, and keeps the result in a static field for later calls. ImageCache reads files
 * through get.
 */
package com.landetia.cache;

import android.os.Environment;

import com.landetia.log.Logger;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.Arrays;
import java.util.Comparator;

/**
 * cacheDir是一个目录路径，不是完整的文件路径
 */
public class FileCache {

	private String cacheDir;
	public static final String CACHE_FOLDER = "digienginetek/cache/file/";
	private static String defaultCacheDir;
	private static Logger logger=Logger.getLog(FileCache.class);

	/**
	 * Uses the shared default directory, which getDefaultCacheDir computes and creates on first
	 * use.
	 */
	public FileCache() {
		this(getDefaultCacheDir());
	}

	/**
	 * Rejects null with NullPointerException and an empty string with IllegalArgumentException,
	 * creates the directory if needed, then trims it at once through freeDisk.
	 */
	public FileCache(String cacheDir) {
		if (cacheDir == null) {
			throw new NullPointerException("参数\"cacheDir\"不可为空！");
		}

		if (cacheDir.length() == 0) {
			throw new IllegalArgumentException("参数\"cacheDir\"长度为零！");
		}

		this.cacheDir = cacheDir;

		File dir = new File(this.cacheDir);

		if (!dir.exists()) {
			dir.mkdirs();
		}

		freeDisk();

	}

	public static String getDefaultCacheDir() {
		// Only the first call, or a call made while the cached value is empty, builds and creates
		// the path; later calls return the stored string.
		if (defaultCacheDir == null || defaultCacheDir.length() == 0) {
			if (Environment.getExternalStorageState().equals(
					Environment.MEDIA_MOUNTED)) {
				File sdDir = Environment.getExternalStorageDirectory();
				defaultCacheDir = sdDir.getAbsolutePath() + File.separator
						+ CACHE_FOLDER;
			} else {
				File dir = Environment.getDownloadCacheDirectory();
				defaultCacheDir = dir.getAbsolutePath() + File.separator
						+ CACHE_FOLDER;
			}
			File f = new File(defaultCacheDir);
			if (!f.exists()) {
				f.mkdirs();
			}
		}

		return defaultCacheDir;
	}

	public String getCacheDir() {
		return cacheDir;
	}

	/**
	 * Returns null for a null URI, a URI with no slash after index 0, or a name that is not an
	 * existing regular file; a hit gets the current time as its modification time, which keeps it
	 * among the newer files that freeDisk spares.
	 */
	public File get(String fileUri) {
		File file = null;
		if (fileUri != null) {
			int pos = fileUri.lastIndexOf("/");
			if (pos > 0) {
				String fileName = fileUri.substring(pos);
				file = new File(cacheDir, fileName);
				if (file.isFile()) {
					file.setLastModified(System.currentTimeMillis());
				} else {
					file = null;
				}
			} else {
				logger.e("FileUri无效:"+fileUri);
			}
		}

		return file;
	}

	/**
	 * Writes nothing unless get finds an existing cached file; "rwd" mode writes each content
	 * update through to storage, and writing past the end grows the file.
	 */
	public void set(String fileUri, byte[] buffer , int offset) throws IOException {
		File file=get(fileUri);
	    if(file!=null){
		    RandomAccessFile raf = new RandomAccessFile(file, "rwd");
		    try {
			    raf.seek(offset);
			    raf.write(buffer);	    	
		    }finally{
		    	raf.close();
		    }
	    }
	}
	
	public void del(String fileUri) {
		if (fileUri != null) {
			int pos = fileUri.lastIndexOf("/");
			// Takes the text after the last slash, or the whole URI when there is no slash.
			String fileName = pos >= 0 ? fileUri.substring(pos + 1) : fileUri;
			File file = new File(cacheDir, fileName);
			file.delete();
		}
	}

	public void freeDisk() {
		File dir = new File(cacheDir);
		File files[] = dir.listFiles();
		int fileCount = files == null ? 0 : files.length;
		// Example: with 1500 entries, the list is sorted by modification time, oldest first, and
		// the first 750 are deleted, leaving the 750 most recently touched.
		if (fileCount >= 1024) {
			Arrays.sort(files, new Comparator<File>() {
				@Override
				public int compare(File lhs, File rhs) {
					long l1 = lhs.lastModified();
					long l2 = rhs.lastModified();
					return (l1 < l2 ? -1 : (l1 == l2 ? 0 : 1));
				}
			});

			int del = fileCount / 2;
			if (files != null && files.length > 0) {
				for (int i = 0; i < del; i++) {
					File file = files[i];
					file.delete();
				}
			}

			logger.i(del + " files are deleted.");
		}
	}

	public void clear() {
		File dir = new File(cacheDir);
		File files[] = dir.listFiles();
		for (File file : files) {
			file.delete();
		}
	}
}
