/*
 * Reads JSON fields leniently. Any exception, such as a missing key or a wrong type, yields null
 * for strings or 0 for ints.
 */
package com.landetia.rcc.api;

import org.json.JSONObject;

public class JsonHelper {

	public static String getStringOrNull(JSONObject obj, String name){
		try {
			return obj.getString(name);
		} catch (Exception e) {
		}
		return null;
	}

	public static int getIntOrZero(JSONObject obj, String name){
		try {
			return obj.getInt(name);
		} catch (Exception e) {
		}
		return 0;
	}
}
