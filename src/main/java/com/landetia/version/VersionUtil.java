/*
 * Builds the app's version once from the package manager and caches it in a static field, storing
 * the version name and a numeric version.
 */
package com.landetia.version;

import android.content.Context;
import android.content.pm.PackageInfo;

public class VersionUtil {
	
	private static AppVersion appVersion;
	
	public static AppVersion getAppVersion(Context context){
		
		// The cached object is kept even if the lookup below throws, so later calls return it
		// unchanged and do not retry.
		if(appVersion == null){
			appVersion = new AppVersion();
			try {
				PackageInfo pinfo = context.getPackageManager().getPackageInfo(
						context.getPackageName(), 0);
				String versionName = pinfo.versionName;
				appVersion.setVersionName(versionName);

				//版本号，以整数形式传递
				versionName = versionName.replace(".", "");
				appVersion.setVersionNum(Integer.valueOf(versionName));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return appVersion;
	}

}
