/*
 * Holds a status report from the device: a command code string and its parameter strings. toString
 * joins the parameters with spaces.
 */
package com.jieli.lib.stream.beans;

import java.io.Serializable;

/**
 * <strong> 设备返回的状态信息</strong>
 */
public class StateInfo implements Serializable {
	// 返回状态信息参数
	private String cmdNumber = "-404";
	// cmdNumber的参数
	private String[] param = null;

	public String getCmdNumber() {
		return cmdNumber;
	}

	public void setCmdNumber(String cmdNumber) {
		this.cmdNumber = cmdNumber;
	}

	public String[] getParam() {
		return param;
	}

	public void setParam(String[] param) {
		this.param = param;
	}

	@Override
	public String toString() {
		// Each parameter is followed by a space, and trim removes the last one. cmdNumber "2" with
		// param {"a","b"} gives "cmdNumber=2, content=a b". If param is null, the content part is
		// empty.
		StringBuilder builder = new StringBuilder();
		if (param != null) {
			for (String content : param) {
				builder.append(content);
				builder.append(" ");
			}
		}
		return "cmdNumber=" + cmdNumber + ", content="
				+ builder.toString().trim();
	}
}
