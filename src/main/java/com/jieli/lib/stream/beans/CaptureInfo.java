/*
 * Pairs a capture time with a file path, so the two can be passed around together.
 */
package com.jieli.lib.stream.beans;

import java.io.Serializable;
import java.util.Calendar;

public class CaptureInfo implements Serializable {
  private Calendar captureTime;
  /**
   * Starts as an empty string rather than null, so getFilePath returns a usable string until
   * someone sets null.
   */
  private String filePath = "";

  public void setFilePath(String filePath) {
    this.filePath = filePath;
  }

  public String getFilePath() {
    return this.filePath;
  }

  public void setCaptureTime(Calendar captureTime) {
    this.captureTime = captureTime;
  }

  public Calendar getCaptureTime() {
    return this.captureTime;
  }
}
