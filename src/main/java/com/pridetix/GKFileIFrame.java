/*
 * Request and reply for one file's I-frame: getIFrame sets name and type, then returns __iFrame.
 */
package com.pridetix;

public class GKFileIFrame {

	/**文件名
	 */
	public byte[] __name;

	/**文件类型
	 */
	public int	__type;
	/**I帧数据
	 */
	public byte[] __iFrame;
	/**I帧大小
	 */
	public int	__size;
	/**I帧的序号
	 */
	public int	__number;
	
	public GKFileIFrame()
	{
		__name = new byte[32];
	}
}
