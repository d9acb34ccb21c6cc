/*
 * Storage roots for the file caches: the external storage when it is mounted, else the app data
 * folder. Paths end with a separator.
 */
package com.landetia.cache;

import android.os.Environment;

import java.io.File;

public class CommonUtil {

	public static boolean hasSDCard() {
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
	}

	public static String getRootFilePath() {
		if (hasSDCard()) {
			return Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator;
		}
		return Environment.getDataDirectory().getAbsolutePath() + File.separator + "data" + File.separator;
	}
}
