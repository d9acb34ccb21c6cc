/*
 * Describes one device file; getFilesInfo clones each entry, lets native code fill the clones,
 * then copies the filled fields back.
 */
package com.pridetix;

import android.util.Log;

//文件管理列表
public class GKFileInfo implements Cloneable{

	public byte[] __name = new byte[32];//文件名

	public int	__type;//文件类型

	public int	__exsit;//是否存在

	public int	__total_time;//文件长度

	public int	__size;//文件大小

	public int	__resolution;//分辨率

	public byte[] __thum_name = new byte[32];//缩略图文件名

	public int	__index;//文件索引

	public GKFileInfo clone()
	{
		GKFileInfo o = null;
		try {
			// Object.clone is shallow, so the clone shares both name byte arrays with the
			// original.
			o = (GKFileInfo)super.clone();
		} catch (CloneNotSupportedException e) {
			Log.i("clone", "---------return clone----------");
		}
		return o;
	}
}
