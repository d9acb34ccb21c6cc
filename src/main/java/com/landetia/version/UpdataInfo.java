/*
 * Holds one version-update record: a version code, a version name, release notes and a download
 * URL. VersionUpdate receives it as an API response, compares the code and shows the notes.
 */
package com.landetia.version;

public class UpdataInfo {
	/**
	 * Kept as a string, but it must hold a decimal integer because VersionUpdate compares it with
	 * Integer.valueOf against the installed version code.
	 */
	private String versionCode;
	
	private String versionName;

	private String introduction;

	private String versionDownUrl;

	public String getVersionCode() {
		return versionCode;
	}

	public void setVersionCode(String versionId) {
		this.versionCode = versionId;
	}

	public String getVersionName() {
		return versionName;
	}

	public void setVersionName(String versionName) {
		this.versionName = versionName;
	}

	public String getVersionIntroduction() {
		return introduction;
	}

	public void setVersionIntroduction(String introdution) {
		this.introduction = introdution;
	}

	public String getVersionUrl() {
		return versionDownUrl;
	}

	public void setVersionUrl(String versionDownAddr) {
		this.versionDownUrl = versionDownAddr;
	}
}
