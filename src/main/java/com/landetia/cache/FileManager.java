/*
 * Builds the image cache folder path under the root path returned by CommonUtil.
 */
package com.landetia.cache;

public class FileManager {
	public static String getSaveFilePath() {
		if (CommonUtil.hasSDCard()) {
			return CommonUtil.getRootFilePath() + "Digienginetek/rcc/files/image_cache/";
		} else
			return CommonUtil.getRootFilePath() + "Digienginetek/rcc/files/image_cache/";
	}
}
