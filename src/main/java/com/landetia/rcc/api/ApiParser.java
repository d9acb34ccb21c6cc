/*
 * Reads a JSON object's integer "status" field, 0 when unreadable.
 */
package com.landetia.rcc.api;

import org.json.JSONObject;

public class ApiParser {

	public static int parseStatus(JSONObject jo) {
		return JsonParser.getInt(jo, "status");
	}
}
