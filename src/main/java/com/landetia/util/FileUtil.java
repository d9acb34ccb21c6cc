/*
 * Creates an empty file inside a directory, creating any missing parent directories first.
 */
package com.landetia.util;

import com.landetia.log.Logger;

import java.io.File;
import java.io.IOException;

public class FileUtil {
	
	private static final Logger logger = Logger.getLog(FileUtil.class);
	
	/**
	 * 创建新文件
	 * 
	 * @param path 路径
	 * @param fileName 文件名称
	 */
	public static boolean createNewFile(String path, String fileName){
		boolean flag = false;
		File file;
		
		try {
			file = new File(path);
			// The result of mkdirs is not checked, so an existing directory does not stop the
			// code.
			file.mkdirs();
			file = new File(file, fileName);
			// False if the file already exists; an IOException also leaves flag false.
			flag = file.createNewFile();
		} catch (IOException e) {
			e.printStackTrace();
			logger.e("创建新文件失败！", e);
		}
		
		return flag;
	}

}
