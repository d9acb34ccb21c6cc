/*
 * Carries one message from the data channel as three strings (id, command, parameters), with a
 * toString that prints only the fields that hold text.
 */
package com.jieli.lib.stream.beans;

import android.text.TextUtils;

/**
 * <strong>数据通道返回的数据格式</strong>
 */
public class DataForm {
  // 追踪返回的匹配码
  private String id;
  // 命令
  private String cmd;
  // 参数
  private String params;

  public String getId() {
    return id;
  }

  public void setId(String id) {
    this.id = id;
  }

  public String getCmd() {
    return cmd;
  }

  public void setCmd(String cmd) {
    this.cmd = cmd;
  }

  public String getParams() {
    return params;
  }

  public void setParams(String params) {
    this.params = params;
  }

  @Override
  public String toString() {
    // Each non-empty field adds one labelled line. Params comes last and adds no newline. For
    // example, id "7" and cmd "x" give "id : 7\ncmd : x\n". If all three fields are null or empty,
    // the result is "".
    String description = "";
    if (!TextUtils.isEmpty(id)) {
      description += "id : " + id + "\n";
    }
    if (!TextUtils.isEmpty(cmd)) {
      description += "cmd : " + cmd + "\n";
    }
    if (!TextUtils.isEmpty(params)) {
      description += "params : " + params;
    }
    return description;
  }
}
