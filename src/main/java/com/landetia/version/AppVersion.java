/*
 * The installed app's version: its name and the name's digits as a number (1.2.3 is 123).
 */
package com.landetia.version;

public class AppVersion {

	private String versionName;
	private int versionNum;

	public String getVersionName() {
		return versionName;
	}

	public void setVersionName(String versionName) {
		this.versionName = versionName;
	}

	public void setVersionNum(int versionNum) {
		this.versionNum = versionNum;
	}
}
