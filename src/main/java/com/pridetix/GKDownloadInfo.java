/*
 * Carries a file's name and type to the native download start call.
 */
package com.pridetix;

public class GKDownloadInfo {
	
	/**文件名
	 */
	public byte[] __name;
	/**文件类型
	 */
	public int	__type;
	
	public GKDownloadInfo()
	{
		__name = new byte[32];
	}
}
