/*
 * Serializable pair of a fault code and its hint text.
 */
package com.landetia.rcc.pojo;

import java.io.Serializable;

/**
 * 故障码类
 *
 */
public class ErrorCode implements Serializable{

	private String code;// 故障码
	
	private String content;//故障提示
	
	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}
	
	@Override
	public String toString(){
		// Code and hint go on two lines; a null field is written as the text null by
		// StringBuilder.
		String str =new StringBuilder()
		.append(getCode()).append("\n")
		.append(getContent()).toString();
		return str;
	}
	
}
