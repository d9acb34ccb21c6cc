/*
 * One message-center message: id, title, content, type, send time, signature, added content and a
 * read flag, each with a getter and setter. A new instance starts with readed false, msgid and
 * type 0, and null strings.
 */
package com.landetia.rcc.pojo;

import java.io.Serializable;

/**
 * 消息中心的消息
 */
public class RccMessage implements Serializable {

	private int msgid;// 消息ID
	private String title;// 标题
	private String content;// 内容
	private int type;// 类型
	/**
	 * Unix seconds held in an int; multiply by 1000L for Java milliseconds, so 1 becomes 1000.
	 */
	private int sentAt;// 发送时间，Unix 秒
	private String signature;// 落款
	private String added;// 附加内容
	/**
	 * Defaults to false, so a message counts as unread until setReaded(true) is called.
	 */
	private boolean readed;// 是否已读

	public int getMsgid() {
		return msgid;
	}

	public void setMsgid(int msgid) {
		this.msgid = msgid;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public int getSentAt() {
		return sentAt;
	}

	public void setSentAt(int sentAt) {
		this.sentAt = sentAt;
	}

	public String getSignature() {
		return signature;
	}

	public void setSignature(String signature) {
		this.signature = signature;
	}

	public String getAdded() {
		return added;
	}

	public void setAdded(String added) {
		this.added = added;
	}

	public boolean isReaded() {
		return readed;
	}

	public void setReaded(boolean readed) {
		this.readed = readed;
	}
}
