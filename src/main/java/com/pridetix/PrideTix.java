package com.pridetix;

import android.util.Log;

//sdk 核心加载类
public class PrideTix {
	
	static {
		System.loadLibrary("PrideTix");
	}

	/**libGKNetSDK的通用回调函数接口
	 */
	public interface callback
	{
		void stream_callback(int type, byte[] data, GKFrameHead frame_head);
	}
	
	public static callback __cb;
	/**
	 * 说明: 设置通用回调。
	 */
	static public void setCallback(callback cb)
	{
		__cb = cb;
	}
	
	static public void stream_callback(int type, byte[] data,GKFrameHead frame_head)
	{
		if(__cb!=null)
		{
		 __cb.stream_callback(type, data, frame_head);
		}
		Log.i("frame","channel:"+type+" width:"+frame_head.__width+" height:"+frame_head.__height+" type:"+frame_head.__type+" length"+frame_head.__length+" rate:"+frame_head.__rate);
	}

	/*
	 * 函数功能：初始化模块，此函数必须在使用SDK前调用。
	   返回值：0-失败；其它-成功。
	 * */
	public static native int SGKS_Init();

	/*
	 * 函数功能：释放模块资源，此函数必须在所有SDK的资源都释放后调用。
	   返回值：0-失败；其它-成功。
	 * */
	public static native int SGKS_Unit();

	/* SGKS_SDKVersion（返回 int ，版本号）
	*	函数功能：
	*	返回SDK版本号。
	*	参数列表：
	*	1. 无。
	*
	**/
	public static native int SGKS_SDKVersion();

	/** SGKS_SearchFiles（返回 int）
		说明:批量获取文件信息
		参数1:	device (long 设备句柄)
		参数2:	file_path(Object, 本地文件路径)
		参数3:	file_info(Object[], 本地文件信息)
	*/
	public static native int SGKS_SearchFiles(long device,Object file_path,Object[] file_info);

	/* SGKS_CreateDevice（返回 long ）
	*	函数功能：
	*	长连接接口，创建设备操作句柄。
	*	参数列表：
	*	1. 无。
	*
	**/
	public static native long SGKS_CreateDevice();
	
	/*SGKS_DestroyDevice（返回 int）
	*	函数功能：
	*	长连接接口，销毁设备操作句柄。
	*	参数列表：
	*	参数1：device：句柄，指向一个设备。
	*
	**/
	public static native int SGKS_DestroyDevice(long pl_device);

	/*
	 * int SGKS_GetOnlineStatus (long ul_id);
	功能描述： 查询网络是否注册成功，是否在线
	参数说明：
	@param[in]ul_id 操作句柄
	返回值：0－离线， 1－在线
	 * */
	public static native int SGKS_GetOnlineStatus(long pl_device);

	/*
	 * long SGKS_LoginDevice(long id, char *host, short port, char *user_name, char *pass_word)
	功能描述： 注册连接设备
	参数说明：
	@param[in]l_device   操作句柄
	@param[in]puc_ip       字符型 ip地址
	@param[in]us_port      端口号
	@param[in]puc_user     用户名
	@param[in]puc_password 密码
	返回值：0－登陆失败   其它－登陆成功
	 * */
	public static native long SGKS_LoginDevice(long pl_device, byte[] puc_ip, short us_port, byte[] puc_user, byte[] puc_password);

	/*
	 * int SGKS_LogoutDevice (long id)
	功能描述： 注销连接设备
	参数说明：
	@param[in]ul_id 操作句柄
	 * */
	public static native int SGKS_LogoutDevice(long pl_device);

	/* SGKS_StartLiveStream（返回 long  ）
	*	函数功能：
	*	打开实时流。
	*	参数列表：
	*	1. Device ：long型。
	*	2. channel ：Object型，GKChannel。
	*
	**/
	public static native long SGKS_StartLiveStream(long pl_device,  Object channel);

	/* SGKS_StopLiveStream（返回 int）
	*	函数功能：
	*	关闭实时流。
	*	参数列表：
	*	1. Device ：long型。
	*	2. stream_id ：long型，由SGKS_StartLiveStream取得。
	*
	**/
	public static native int SGKS_StopLiveStream(long pl_device, long pl_stream_id);

	/*
	 * int SGKS_GetLiveStatus (long id, long stream_id)
功能描述： 获取实时视频流运行状态
参数说明：
@param[in]id 操作句柄
@param[in]pl_stream_id   实时流的句柄
返回值：1－正在运行
	 * */
	public static native int SGKS_GetLiveStatus(long pl_device, long pl_stream_id);

	/*
	 * int SGKS_GetFileInfo(long pl_id, Object[] pItems, int item_size)
功能描述：获取文件视频相关信息
参数说明：
@param[in]pl_id 操作句柄
@param[in]pItems 文件指针
@param[in]item_size 文件个数
	 * */
	public static native int SGKS_GetFileInfo(long pl_id,Object[] pItems,int item_size);

	/*
	 * int SGKS_GetFileList (long id, int startIndex, int maxItemNum, Object[] pItems)
功能描述： 获取文件列表信息
参数说明：
@param[in]id 操作句柄
@param[in]startIndex      本次搜索开始的索引值
@param[in]maxItemNum      期望最大返回个数
@param[in]pItems          输出的文件列表
返回值：返回实际获取的个数
	 * */
	public static native int SGKS_GetFileList(long pl_id,int start_index,int max_file_num,Object[] pItems);

	/*
	 * long SGKS_StartPlayback(long id, Object Item, int mode)
功能描述：启动文件回放
参数说明：
@param[in]id 操作句柄
@param[in]Item    文件名称
@param[in]mode 数据响应模式
返回值：文件回放操作句柄
	 * */
	public static native long SGKS_StartPlayback(long l_id, Object play_file_item, int mode) ;

	/*
	 * int SGKS_GetPlaybackPos(long id, long handle)
功能描述：获取回放时间
参数说明：
@param[in]id 操作句柄
@param[in]handle SGKS_StartPlayback的返回值
返回值：当前回放时间
	 * */
	public static native int SGKS_GetPlaybackPos(long l_id, long l_handle);

	/*
	 * int SGKS_ControlPlayback (long id, long handle, int type, int value)
功能描述：控制文件回放
参数说明：
@param[in]id 操作句柄
@param[in]handle SGKS_StartPlayback的返回值
@param[in]type      操作类型 0-停止  1-恢复  2-暂停  3-单件 4-快进
@param[in]value     备用参数
返回值：0－失败   1－成功
	 * */
	public static native int SGKS_ControlPlayback(long l_id, long pl_handle, int type, int value);

	/*
	 * long SGKS_StartDownloadFile (long id, Object downloadInfo, byte[] local_path)
功能描述：请求服务器下载文件
参数说明：
@param[in]id 操作句柄
@param[in]downloadInfo    文件信息  包括类型和名称
@param[in]local_path  本地路径
返回值：0－失败    其它－文件下载操作句柄
	 * */
	public static native long SGKS_StartDownloadFile(long l_id, Object download_item, byte[] local_item);
	
	/*
	 * int SGKS_GetDownloadPos(long id, long handle)
功能描述：获取下载进度
参数说明：
@param[in]id 操作句柄
@param[in]handle SGKS_StartDownloadFile的返回值
返回值： 百分比
	 * */
	public static native int SGKS_GetDownloadPos(long l_id, long l_handle);

	/*
	 * int SGKS_StopDownloadFile (long id, long handle)
功能描述：停止文件下载
参数说明：
@param[in]id 操作句柄
@param[in]handle SGKS_StartDownloadFile的返回值
	 * */
	public static native int SGKS_StopDownloadFile(long l_id, long l_handle);

	/* SGKS_SendSetCommand（返回 int）
	*	函数功能：
	*	参数配置。
	*	参数列表：
	*	1. Device ：long型。
	*	2. command ：int型，见命令编码定义。
	*	3. param ：Object型，依命令而定。
	*
	**/
	public static native int SGKS_SendSetCommand(long pl_device, int i_command, Object object);

	/* SGKS_SendGetCommand（返回查询结果）
	*	函数功能：
	*	参数查询。
	*	参数列表：
	*	1. Device ：long型。
	*	2. command ：int型，见命令编码定义。
	*	3. param ：Object型，依命令而定。
	*
	**/
	public static native Object SGKS_SendGetCommand(long pl_device, int i_command, Object object);
}
