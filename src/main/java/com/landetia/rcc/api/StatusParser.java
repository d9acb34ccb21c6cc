/*
 * Reads the integer "status" field, giving 0 when it is absent or not numeric.
 */
package com.landetia.rcc.api;

import org.json.JSONObject;

public class StatusParser {
	public static int parseStatus(JSONObject obj){
		return JsonHelper.getIntOrZero(obj, "status");
	}
}
