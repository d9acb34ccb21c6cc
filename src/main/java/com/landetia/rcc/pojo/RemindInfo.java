/*
 * One promotion reminder for a vehicle: title, content, send time and signature, all Strings. The
 * title has a setter only; the other three can be read back.
 */
package com.landetia.rcc.pojo;

import java.io.Serializable;

/**
 * 车辆推广提醒
 */
public class RemindInfo implements Serializable {

	private String title;// 标题
	private String content;// 内容
	/**
	 * Unix seconds as text, so it must be parsed, for example with Long.parseLong, before any time
	 * arithmetic.
	 */
	private String sentAt;// 发送时间，Unix 秒
	private String signature;// 落款

	public void setTitle(String title) {
		this.title = title;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getSentAt() {
		return sentAt;
	}

	public void setSentAt(String sentAt) {
		this.sentAt = sentAt;
	}

	public String getSignature() {
		return signature;
	}

	public void setSignature(String signature) {
		this.signature = signature;
	}
}
