/*
 * Wraps an HTML body fragment in a full page with a fixed inline stylesheet. The content is
 * inserted unescaped, and a null fragment becomes the text "null".
 */
package com.landetia.rcc;

public class HtmlUtil {
	
	public static String make(String content) {
		String head = "<html><head><style type=\"text/css\">body{" 
				+ "font-size:16px;" 
				+ "line-height:26px;"
				+ "color:#333333;"
				+ "text-align:justify;"
				+ "margin:0px 0px 0px 0px;}"
				+ "p{margin:5px 0px;}"
				+ "</style></head><body>";
		String tail = "</body></html>";
		
		content = head+content+tail;

		return content;
	}
}
