/*
 * One fault code and its description, both Strings with a getter and setter each.
 */
package com.landetia.rcc.pojo;

import java.io.Serializable;

/**
 * 故障码明细
 */
public class ErrInfo implements Serializable {

	private String code;// 故障码
	private String content;// 故障说明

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
}
