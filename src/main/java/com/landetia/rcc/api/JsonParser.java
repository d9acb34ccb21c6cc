/*
 * Typed getters over org.json objects that never throw: each wraps the org.json call in a
 * catch-all and returns a fallback when the key is missing, the value has the wrong type or the
 * object is null. The fallback is null for strings and JSON values, 0 for numbers and false for
 * booleans.
 */
package com.landetia.rcc.api;

import org.json.JSONArray;
import org.json.JSONObject;

public class JsonParser {

	public static String getString(JSONObject json, String key){
		String retval = null;
		try{
			retval = json.getString(key);
		}catch(Exception ex){

		}
		
		return retval;
	}

	public static float getFloat(JSONObject json, String key){
		float retval = 0;
		try{
			retval = (float) json.getDouble(key);
		}catch(Exception ex){

		}
		
		return retval;
	}
	
	public static double getDouble(JSONObject json, String key){
		double retval = 0;
		try{
			retval = json.getDouble(key);
		}catch(Exception ex){

		}
		
		return retval;
	}
	

	public static int getInt(JSONObject json, String key){
		int retval = 0;
		try{
			retval = json.getInt(key);
		}catch(Exception ex){

		}
		
		return retval;
	}
	
	public static long getLong(JSONObject json, String key){
		long retval = 0;
		try{
			retval = json.getLong(key);
		}catch(Exception ex){

		}
		
		return retval;
	}
	
	/**
	 * On failure retries through getString and Integer.valueOf; if that also fails (a missing key
	 * gives null, which Integer.valueOf rejects), defVal is returned instead of 0.
	 */
	public static int getInt(JSONObject json, String key, int defVal){
		int retval = defVal;
		try{
			retval = json.getInt(key);
		}catch(Exception ex){
			try{
				String strVal = getString(json, key);
				retval = Integer.valueOf(strVal);
			}catch(Exception ex1){

			}
		}
		
		return retval;
	}

	public static boolean getBoolean(JSONObject json, String key){
		boolean retval = false;
		try{
			retval = json.getBoolean(key);
		}catch(Exception ex){

		}
		
		return retval;
	}
	
	
	public static JSONArray getJSONArray(JSONObject json, String key){
		JSONArray retval = null;
		try{
			retval = json.getJSONArray(key);
		}catch(Exception ex){

		}
		
		return retval;
	}
	
	public static JSONObject getJSONObject(JSONObject json, String key){
		JSONObject retval = null;
		try{
			// Casts json.get instead of calling getJSONObject, so a non-object value fails the
			// cast and yields null.
			retval = (JSONObject)json.get(key);
		}catch(Exception ex){

		}
		
		return retval;
	}
	
	
	public static JSONObject getJSONObject(JSONArray json_array, int idx){
		JSONObject retval = null;
		try{
			retval = json_array.getJSONObject(idx);
		}catch(Exception ex){

		}
		
		return retval;
	}
}
