/*
 * Saves and loads Serializable objects as files in one directory, using Java object streams. Each
 * name is joined straight onto the directory string, so the directory must end with a separator,
 * as the default does. Errors in set and get are printed and not rethrown, so callers see only a
 * null result or a missing file.
 */
package com.landetia.cache;

import android.os.Environment;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

public class ObjectCache {
	
	private String dir="";
	
	
	public ObjectCache(){
		// Uses a folder named obj under the JVM temporary directory, created along with any
		// missing parents.
		this.dir=System.getProperty("java.io.tmpdir")+File.separator+"obj/";
		File path = new File(this.dir);
		path.mkdirs();
	}

	
	public ObjectCache(String dir){
		this.dir=dir;
		File path = new File(this.dir);
		path.mkdirs();
	}
	
	/**
	 * Passing null deletes any stored object under that name; otherwise the old file is deleted
	 * and rewritten with the new object.
	 */
	public void set(String name,Serializable obj){
		String filePath=dir+name;
		File file = new File(filePath);
		if (null == obj) {
			file.delete();
			return;
		}
            ObjectOutputStream oos = null;
            try {
                file.delete();
                file.createNewFile();
                oos = new ObjectOutputStream(new FileOutputStream(filePath));
                oos.writeObject(obj);
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                try {
                    if (null != oos) {
                        oos.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
	}
	
	/**
	 * Returns null when the file is absent or cannot be read or deserialized.
	 */
	public Serializable get(String name){
		String filePath=dir+name;
		File file = new File(filePath);
		if (!file.exists()) {
			return null;
		}
		ObjectInputStream ois = null;
		try {			
			ois = new ObjectInputStream(
					new FileInputStream(filePath));
			Serializable obj = (Serializable) ois.readObject();
			return obj;
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				if (null != ois) {
					ois.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return null;
	}
	
	public void remove(String name){
		String filePath=dir+name;
		File file = new File(filePath);
		file.delete();
	}
	
	public void clear(){
		File path = new File(this.dir);
		File[] files=path.listFiles();
		for(File file:files){
			file.delete();
		}
	}
}
