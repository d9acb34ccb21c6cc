package com.pridetix;

import android.util.Log;

import com.landetia.rcc.camera.entity.CRFileInfo;
import com.landetia.rcc.camera.c.IntHolder;

import java.text.ParseException;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import org.greenrobot.eventbus.EventBus;

public class GKDevice {

	private static byte[] __ip;//device's ip to be set by interface:setDeviceProperty
	private static short __port;//device's port to be set by interface:setDeviceProperty
	private static byte[] __pwd;//device's password to be set by interface:setDeviceProperty
	private static byte[] __user;//device's user to be set by interface:setDeviceProperty

	private volatile boolean __thread_status = true;//this status is use to mark:thread is destroyed when code exit or not;set to false,thread exit;set to true,thread running.
	private volatile int __online = 0;//this status is the operate condition,set to 0,offline;set to 1,online.
	private int __bak_count = 0;//this status is use by file manager module
	//**Variable used for synchronization
	private Lock __lock;
	private long __hDevice;//will be set by interface:SGKS_CreateDevice() and then used by almost all of native interface
	//**Variable of single instance
	private static GKDevice __device;
	private volatile boolean isConnected=false;

	/**
	 * the constructor of GKDevice.
	 * creates the native device handle and a thread to do:login and logout device.
	 */
	public GKDevice()
	{
		__lock = new ReentrantLock();
		__hDevice = PrideTix.SGKS_CreateDevice();

		new Thread(new Runnable() {
			@Override
			public void run() {
				while(__thread_status)
				{
					if(__ip == null)
						continue;

					//takle with on line and off line operate
					if(__online == 1)
					{
						if(PrideTix.SGKS_GetOnlineStatus(__hDevice) == 0)
						{
							PrideTix.SGKS_LogoutDevice(__hDevice);
							__online = 0;
							notifyConnStatus(12);

							Log.i("event", "-----to device offline-----");
						}
						else
						{
							Log.i("event", "-----online-----");
						}
					}
					else
					{
						Log.i("event", "-----begin login-----");
						long ret = 0;
						if (isConnected) {
							ret =PrideTix.SGKS_LoginDevice(__hDevice, __ip, __port, __user, __pwd);
						}
						if(ret != 0)
						{
							__online = 1;
							notifyConnStatus(13);

							Log.i("event", "-----to device online-----");
						}
						else
						{
							Log.i("event", "-----offline-----");
						}
					}

					try {
						Thread.sleep(1000);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
				Log.i("login","-----exit offline-----");
				PrideTix.SGKS_LogoutDevice(__hDevice);
				PrideTix.SGKS_DestroyDevice(__hDevice);

				__device = null;
			}
		}).start();
	}

	public static GKDevice getInstance()
	{
		if(__device == null)
		{
			__device = new GKDevice();
		}
		return __device;
	}
	public void setConnected(boolean isConnected){
		this.isConnected=isConnected;
	}
	/**
	 * interface:this interface should be called when activity which you use, exit.
	 */
	public void Release()
	{
		__thread_status = false;//set to false,thread will be exit;
		__online = 0;			//set device status to off line.
		Log.i("gknet","-------destroy device------:"+__thread_status);
		//the device is destroyed by the login/logout thread once it leaves its loop.
	}

	public void setDeviceProperty(byte[] ip,short port,byte[] user,byte[] pwd)
	{
		__ip = ip;
		__port = port;
		__user = user;
		__pwd = pwd;
	}

	/*通用回调函数*/
	public void setCallBack(PrideTix.callback cb)
	{
		PrideTix.setCallback(cb);
	}

	public long startLiveStream(GKChannel channel)
	{	
		long handle = 0;
		if(__online == 0)
		{
			notifyConnStatus(14);
			return 0;
		}
		__lock.lock();
		handle = PrideTix.SGKS_StartLiveStream(__hDevice, channel);
		__lock.unlock();

		return handle;
	}

	public void stopLiveStream(long stream_id)
	{
		if(stream_id == 0)
		{
			return;
		}

		__lock.lock();
		PrideTix.SGKS_StopLiveStream(__hDevice, stream_id);
		__lock.unlock();
	}

	/*
	 * tag GKDevice   
	 * 函数:public GKCapacity getCapacity(void)
	 * 功能: 获取摄像机的状态信息
	 * */
	public GKCapacity getCapacity()
	{
		if(__online == 0)
		{
			notifyConnStatus(14);
			return null;
		}
		GKCapacity capacity;

		__lock.lock();
		capacity = new GKCapacity();
		capacity = (GKCapacity) PrideTix.SGKS_SendGetCommand(__hDevice, 65558, capacity);
		__lock.unlock();
		return capacity;
	}

	/***
	 * tag GKDevice
	 * 函数:public GKRecordStatus getRecordStatus(void)
	 * 功能: 获取当前摄像机的录像状态。
	 * */
	public GKRecordStatus getRecordStatus()
	{
		if(__online == 0)
		{
			notifyConnStatus(14);
			return null;
		}
		GKRecordStatus status;

		__lock.lock();
		status = new GKRecordStatus();
		status = (GKRecordStatus) PrideTix.SGKS_SendGetCommand(__hDevice, 65542, status);
		__lock.unlock();
		return status;
	}

	public boolean setSyncTime()
	{
		if(__online == 0)
		{
			notifyConnStatus(14);
			return false;
		}
		boolean ret = false;
		Calendar time = Calendar.getInstance();
		GKTime gk_time = new GKTime();
		gk_time.__year = time.get(Calendar.YEAR);
		gk_time.__month = time.get(Calendar.MONTH) + 1;
		gk_time.__day = time.get(Calendar.DAY_OF_MONTH);
		gk_time.__hour = time.get(Calendar.HOUR_OF_DAY);
		gk_time.__minute = time.get(Calendar.MINUTE);
		gk_time.__second = time.get(Calendar.SECOND);
		Log.i("date", gk_time.__year + "-" + gk_time.__month + "-" + gk_time.__day + " " + gk_time.__hour + ":"
				+ gk_time.__minute + ":" + gk_time.__second);

		__lock.lock();
		int set_ret = PrideTix.SGKS_SendSetCommand(__hDevice, 65547, gk_time);
		__lock.unlock();
		ret = (set_ret != 0);

		return ret;
	}

	public int setRecordStatus(GKRecordStatus status)
	{
		if(__online == 0)
		{
			notifyConnStatus(14);
			return 0;
		}
		int set_ret = 0;

		__lock.lock();
		set_ret = PrideTix.SGKS_SendSetCommand(__hDevice, 65542, status);
		__lock.unlock();

		return set_ret;
	}

	/***
	 * tag GKDevice
	 * 函数:public GKAudioInfo getAudioInfo(void)
	 * 功能:获取音频信息
	 * */
	public GKAudioInfo getAudioInfo()
	{
		if(__online == 0)
		{
			notifyConnStatus(14);
			return null;
		}
		GKAudioInfo audioInfo;

		__lock.lock();
		audioInfo = new GKAudioInfo();
		audioInfo = (GKAudioInfo) PrideTix.SGKS_SendGetCommand(__hDevice, 65538, audioInfo);
		__lock.unlock();
		return audioInfo;
	}

	public boolean setAudioInfo(GKAudioInfo audio_info)
	{
		if(__online == 0)
		{
			notifyConnStatus(14);
			return false;
		}
		int set_ret = 0;

		__lock.lock();
		set_ret = PrideTix.SGKS_SendSetCommand(__hDevice, 65538, audio_info);
		__lock.unlock();
		if(set_ret == 0)
		{
			notifyConnStatus(15);
			return false;
		}

		return true;
	}

	/***
	 * tag GKDevice
	 * 函数:public GKISPInfo getISPInfo(void)
	 * 功能:获取ISP相关信息。
	 * */
	public GKISPInfo getISPInfo()
	{
		if(__online == 0)
		{
			notifyConnStatus(14);
			return null;
		}

		GKISPInfo isp_info;
		__lock.lock();
		isp_info = new GKISPInfo();
		isp_info = (GKISPInfo) PrideTix.SGKS_SendGetCommand(__hDevice, 65537, isp_info);
		__lock.unlock();
		return isp_info;
	}

	public boolean setISPInfo(GKISPInfo isp_info)
	{
		if(__online == 0)
		{
			notifyConnStatus(14);
			return false;
		}

		int set_ret = 0;
		__lock.lock();
		set_ret = PrideTix.SGKS_SendSetCommand(__hDevice, 65537, isp_info);
		__lock.unlock();
		if(set_ret == 0)
		{
			notifyConnStatus(15);
			return false;
		}
		return true;
	}

	/***
	 * tag GKDevice
	 * 函数:public boolean setCapture()
	 * 功能:进行拍照。
	 * 参数:
	 * */
	public boolean setCapture()
	{
		if(__online == 0)
		{
			notifyConnStatus(14);
			return false;
		}

		int set_ret = 0;
		__lock.lock();
		set_ret = PrideTix.SGKS_SendSetCommand(__hDevice, 65548, null);
		__lock.unlock();
		if(set_ret == 0)
		{
			notifyConnStatus(16);
			return false;
		}
		else
		{
			notifyConnStatus(17);
			return true;
		}

	}

	/***
	 * tag GKDevice
	 * 函数:public boolean setWIFI(GKWIFIInfo wifi_info)
	 * 功能:设置WIFI信息
	 * 参数:
	 * @param wifi_info
	 * [IN] 需要设置的WIFI信息，参见结构 GKWIFIInfo。
	 * */
	public boolean setWIFI(GKWIFIInfo wifi_info)
	{
		if(__online == 0)
		{
			notifyConnStatus(14);
			return false;
		}

		int set_ret = 0;
		__lock.lock();
		set_ret = PrideTix.SGKS_SendSetCommand(__hDevice, 65540, wifi_info);
		__lock.unlock();
		if(set_ret == 0)
		{
			notifyConnStatus(77);
			return false;
		}
		else
		{
			notifyConnStatus(76);
			return true;
		}
	}

	/***
	 * tag GKDevice
	 * 函数:public GKRecordMode getAutoRecordStartup(void)
	 * 功能:获取自动录像状态。自动录像状态数据：0打开，1关闭。
	 * */
	public GKRecordMode getAutoRecordStartup()
	{
		if(__online == 0)
		{
			notifyConnStatus(14);
			return null;
		}
		GKRecordMode mode;

		__lock.lock();
		mode = new GKRecordMode();
		mode = (GKRecordMode) PrideTix.SGKS_SendGetCommand(__hDevice, 65543, mode);
		__lock.unlock();
		return mode;
	}

	public boolean setAutoRecordStartup(boolean cont)
	{
		if(__online == 0)
		{
			notifyConnStatus(14);
			return false;
		}
		GKRecordMode mode = new GKRecordMode();
		mode.__mode = !cont ? 1 : 0;

		__lock.lock();
		int set_ret = PrideTix.SGKS_SendSetCommand(__hDevice, 65543, mode);
		__lock.unlock();

		if(set_ret == 0)
		{
			notifyConnStatus(15);
			return false;
		}

		return true;
	}

	/***
	 * tag GKDevice
	 * 函数:public boolean setRecordAudio(boolean cont)
	 * 功能:设置录像声音
	 * 参数:
	 * @param cont
	 * 	[IN] true－录音，false－不录音
	 * */
	public boolean setRecordAudio(boolean cont)
	{
		if(__online == 0)
		{
			notifyConnStatus(14);
			return false;
		}
		int set_ret;

		__lock.lock();
		GKAudioInfo audioInfo = new GKAudioInfo();
		audioInfo = (GKAudioInfo) PrideTix.SGKS_SendGetCommand(__hDevice, 65538, audioInfo);
		__lock.unlock();
		if(audioInfo == null)
			return false;

		audioInfo.__record_status = !cont ? 1 : 0;

		__lock.lock();
		set_ret = PrideTix.SGKS_SendSetCommand(__hDevice, 65538, audioInfo);
		__lock.unlock();

		if(set_ret == 0)
		{
			notifyConnStatus(15);
			return false;
		}
		return true;
	}

	/***
	 * tag GKDevice
	 * 函数:public boolean setISPAutoMode(boolean cont)
	 * 功能:设置ISP的工作模式
	 * 参数:
	 * @param cont
	 * 	[IN] true时模式值为0，false时模式值为1
	 * */
	public boolean setISPAutoMode(boolean cont)
	{
		if(__online == 0)
		{
			notifyConnStatus(14);
			return false;
		}
		int set_ret;

		__lock.lock();
		GKISPInfo ispInfo = new GKISPInfo();
		ispInfo = (GKISPInfo) PrideTix.SGKS_SendGetCommand(__hDevice, 65537, ispInfo);
		__lock.unlock();
		if(ispInfo == null)
			return false;

		ispInfo.__mode = !cont ? 1 : 0;

		Log.i("zydevice", "isp mode:" + ispInfo.__mode);

		__lock.lock();
		set_ret = PrideTix.SGKS_SendSetCommand(__hDevice, 65537, ispInfo);
		__lock.unlock();

		if(set_ret == 0)
		{
			notifyConnStatus(15);
			return false;
		}

		return true;
	}

	/***
	 * tag GKDevice
	 * 函数:public int SGKS_GetLiveStatus(long stream_id);
	 * 功能:检测实时视频流运行状态。1－正在运行，0－不在运行，2－设备离线
	 * 参数:
	 * * 	@use if(SGKS_GetLiveStatus(stream_id)!=1)
	 * {retry to create stream, or SGKS_StopLiveStream(stream_id)}
	 * */
	public int SGKS_GetLiveStatus(long stream_id)
	{
		if(__online == 0)
		{
			notifyConnStatus(14);
			return 2;
		}
		if(PrideTix.SGKS_GetLiveStatus(__hDevice, stream_id) == 1)
			return 1;

		return 0;
	}

	/***
	 * tag GKDevice
	 * 函数:public GKRecordTime getRecordTime(void)
	 * 功能:获取录像时长设置
	 * */
	public GKRecordTime getRecordTime()
	{
		if(__online == 0)
		{
			notifyConnStatus(14);
			return null;
		}
		GKRecordTime record;

		__lock.lock();
		record = new GKRecordTime();
		record = (GKRecordTime) PrideTix.SGKS_SendGetCommand(__hDevice, 65539, record);
		__lock.unlock();
		return record;
	}

	/***
	 * tag GKDevice
	 * 函数:public boolean setRecordTime(GKRecordTime record)
	 * 功能:设置录像时长
	 * 参数:
	 * @param record
	 * 	[IN] 需要设置的录像时间信息，参见结构 GKRecordTime。
	 * */
	public boolean setRecordTime(GKRecordTime record)
	{
		if(__online == 0)
		{
			notifyConnStatus(14);
			return false;
		}
		int set_ret = 0;

		__lock.lock();
		set_ret = PrideTix.SGKS_SendSetCommand(__hDevice, 65539, record);
		__lock.unlock();

		if(set_ret == 0)
		{
			notifyConnStatus(15);
			return false;
		}

		return true;
	}

	/***
	 * tag GKDevice
	 * 函数:public GKSensor getSensor(void)
	 * 功能:获取sensor等级。
	 * */
	public GKSensor getSensor()
	{
		if(__online == 0)
		{
			notifyConnStatus(14);
			return null;
		}

		GKSensor sesnor;
		__lock.lock();
		sesnor = new GKSensor();
		sesnor = (GKSensor) PrideTix.SGKS_SendGetCommand(__hDevice, 65541, sesnor);
		__lock.unlock();
		return sesnor;
	}

	/***
	 * tag GKDevice
	 * 函数:public boolean setSensor(int cont)
	 * 功能:设置sensor等级。
	 * 参数:
	 * @param cont
	 * [IN] sensor等级
	 * */
	public boolean setSensor(int cont)
	{
		if(__online == 0)
		{
			notifyConnStatus(14);
			return false;
		}

		GKSensor sesnor = new GKSensor();
		sesnor.__lever = cont;

		int set_ret;
		__lock.lock();
		set_ret = PrideTix.SGKS_SendSetCommand(__hDevice, 65541, sesnor);
		__lock.unlock();

		if(set_ret == 0)
		{
			notifyConnStatus(15);
			return false;
		}
		return true;
	}

	/***
	 * tag GKDevice
	 * 函数:public boolean getNetWorkStatus()
	 * 功能:获取当前设备的在线状态
	 * 参数:
	 * * @see return boolean, true on line, false off line
	 * */
	public boolean getNetWorkStatus()
	{
		return (__online != 0);
	}

	/***
	 * tag GKDevice
	 * 函数:public boolean setSDCardFormat(void)
	 * 功能:设置格式化SD卡
	 * 参数:
	 * */
	public boolean setSDCardFormat()
	{
		if(__online == 0)
		{
			notifyConnStatus(14);
			return false;
		}

		int set_ret = 0;
		__lock.lock();
		set_ret = PrideTix.SGKS_SendSetCommand(__hDevice, 65545, null);
		__lock.unlock();
		if(set_ret == 0)
		{
			notifyConnStatus(20);
			return false;
		}
		return true;
	}

	/***
	 * tag GKDevice
	 * 函数:public int getSDCardFormatPercent()
	 * 功能:获取SD卡的格式化百分比
	 * 参数:
	 * */
	public int getSDCardFormatPercent()
	{
		if(__online == 0)
		{
			notifyConnStatus(14);
			return -1;
		}

		GKSDCardInfo card_info;

		__lock.lock();
		card_info = new GKSDCardInfo();
		card_info = (GKSDCardInfo) PrideTix.SGKS_SendGetCommand(__hDevice, 65559, card_info);
		__lock.unlock();
		if(card_info == null)
		{
			notifyConnStatus(20);
			return -1;
		}
		else if(card_info.__format_percent >= 100)
		{
			notifyConnStatus(21);
		}

		Log.i("tfcard", "percent:" + card_info.__format_percent);
		return card_info.__format_percent;
	}

	/*
	 *@tag: GKDevice
	 *@param:
	 *public byte[] getIFrame(CRFileInfo infoItem);
	 * */
	public byte[] getIFrame(CRFileInfo infoItem)
	{
		if(__online == 0)
		{
			notifyConnStatus(14);
			return null;
		}

		GKFileIFrame iFrame;
		GKFileIFrame ret;

		byte[] file_name = null;
		iFrame = new GKFileIFrame();
		if(infoItem.getType() == 2)
		{
			file_name = infoItem.getNameBytes();
		}
		else
		{
			String name = new String(infoItem.getThumbNameBytes());
			name = name + '\0';
			file_name = name.getBytes();
		}
		iFrame.__name = file_name;
		iFrame.__type = infoItem.getType();

		__lock.lock();
		ret = (GKFileIFrame) PrideTix.SGKS_SendGetCommand(__hDevice, 65557, iFrame);
		__lock.unlock();
		if(ret == null)
		{
			return null;
		}
		else
		{
			return ret.__iFrame;
		}
	}


	/***
	 * tag GKDevice
	 * 函数:public boolean setDefaultFactory(void)
	 * 功能:设置恢复出厂设置
	 * 参数:
	 * */
	public boolean setDefaultFactory()
	{
		if(__online == 0)
		{
			notifyConnStatus(14);
			return false;
		}

		int set_ret = 0;
		__lock.lock();
		set_ret = PrideTix.SGKS_SendSetCommand(__hDevice, 65546, null);
		__lock.unlock();
		if(set_ret == 0)
		{
			notifyConnStatus(22);
			return false;
		}
		else
		{
			notifyConnStatus(23);
			return true;
		}
	}

	/***
	 * tag GKDevice
	 * 函数:public GKFireware getDeviceSoftVersion(void)
	 * 功能:获取设备固件版本
	 * 参数:
	 * */
	public GKFireware getDeviceSoftVersion()
	{
		if(__online == 0)
		{
			notifyConnStatus(14);
			return null;
		}
		GKFireware fw;

		__lock.lock();
		fw = new GKFireware();
		fw = (GKFireware) PrideTix.SGKS_SendGetCommand(__hDevice, 65544, fw);
		__lock.unlock();
		return fw;
	}

	/***
	 * tag GKDevice
	 * 函数:public GKDirInfo getRecordDirInformation(int type)
	 * 功能:获取指定类型文件的文件目录信息
	 * 参数:
	 * @param 	type=(int)文件类型
	 * */
	public GKDirInfo getRecordDirInformation(int type)
	{
		if(__online == 0)
		{
			notifyConnStatus(14);
			return null;
		}

		GKDirInfo dir_info = new GKDirInfo();

		dir_info.__search_type = 1;
		dir_info.__start_index = 0;
		dir_info.__file_type = type;
		int command;
		if(type == 2)
			command = 65550;
		else
			command = 65549;
		__lock.lock();
		dir_info = (GKDirInfo) PrideTix.SGKS_SendGetCommand(__hDevice, command, dir_info);
		__lock.unlock();
		return dir_info;
	}

	/* * tag: GKDevice   
	 * 函数:public int getFilesInfo(List<GKFileInfo>file_list);
	 * 功能:获取文件详细信息
	 * 参数:
	 * @param file_list
	 * 包含文件详细信息的列表。
	 * */
	public int getFilesInfo(List<GKFileInfo> file_list)
	{
		if(__online == 0)
		{
			notifyConnStatus(14);
			return -1;
		}

		GKFileInfo gk_info[] = new GKFileInfo[file_list.size()];
		for(int i = 0; i < file_list.size(); i++)
		{
			gk_info[i] = file_list.get(i).clone();
		}
		__lock.lock();
		PrideTix.SGKS_GetFileInfo(__hDevice, gk_info, file_list.size());
		__lock.unlock();

		for(int i = 0; i < file_list.size(); i++)
		{
			GKFileInfo filelist = file_list.get(i);
			filelist.__exsit = gk_info[i].__exsit;
			filelist.__total_time = gk_info[i].__total_time;
			filelist.__size = gk_info[i].__size;
			filelist.__resolution = gk_info[i].__resolution;
			filelist.__index = gk_info[i].__index;
		}

		return 0;
	}

	public int getFileList(List<GKFileInfo> file_list, int parge_size) throws ParseException
	{
		if(__online == 0)
		{
			notifyConnStatus(14);
			return -1;
		}

		GKFileInfo gk_info[] = new GKFileInfo[2000];
		__lock.lock();
		__bak_count = PrideTix.SGKS_GetFileList(__hDevice, parge_size, 2000, gk_info);

		file_list.addAll(Arrays.asList(Arrays.copyOf(gk_info, __bak_count)));
		__lock.unlock();

		return 0;
	}

	/***
	 * tag GKDevice
	 * 函数:public boolean deleteFile(GKFileInfo file)
	 * 功能:删除设备上的文件
	 * 参数:
	 * @param file 	被删除的文件
	 * */
	public boolean deleteFile(GKFileInfo file)
	{
		if(__online == 0)
		{
			notifyConnStatus(14);
			return false;
		}

		int command = 0;
		if(file.__type == 0 || file.__type == 1)
			command = 65553;
		else
			command = 65554;

		__lock.lock();
		int set_ret = PrideTix.SGKS_SendSetCommand(__hDevice, command, file);
		__lock.unlock();

		if(set_ret == 0)
		{
			return false;
		}
		else
		{
			return true;
		}
	}

	/**
	 * * tag GKDevice
	 * * 函数:public long startPlayFile(GKFileInfo file);
	 * * 功能:开始播放文件
	 * *	子功能：解码、播放、获取当前时间，快进，停止。
	 * * 参数:
	 * * @param file
	 * * *必须至少包含名称，类型
	 * * @return handle \n
	 *            回调句柄>0, 保存下来后续进行其他操作\n
	 *            回调句柄=0, Decoder回调句柄创建失败
	 * **/
	@SuppressWarnings("static-access")
	public long startPlayFile(GKFileInfo file)
	{
		long pl_id = 0;

		if(__online == 0)
		{
			notifyConnStatus(14);
			return pl_id;
		}

		int play_back_stream_mode = 1;
		pl_id = PrideTix.SGKS_StartPlayback(__hDevice, file, play_back_stream_mode);
		return pl_id;
	}

	/**
	 * * tag GKDevice
	 * * 函数:int controlPlayFile(long handle,int user_data,int user_data2);
	 * * 功能:控制播放文件。用户可以暂停、回复、单件播放、快进。
	 * * 参数:
	 * * @param handle
	 * * Decoder回调句柄
	 * * @param user_data
	 * * 播放控制方式   0-停止   1-恢复   2-暂停   3-单件   4-快进
	 * * @param user_data2
	 * * 备用参数
	 * * @see return 0-失败， 1-成功
	 * **/
	public int controlPlayFile(long handle, int user_data, int user_data2)
	{
		if(__online == 0)
		{
			notifyConnStatus(14);
			return 0;
		}
		return PrideTix.SGKS_ControlPlayback(__hDevice, handle, user_data, user_data2);
	}

	/**
	 * * tag GKDevice
	 * * 函数:public int getPlayPos(long handle);
	 * * 功能:获取当前播放文件的播放时间
	 * * 参数:
	 * * @param handle
	 * * 回调句柄
	 * * @see return 播放时间，以秒为单位
	* **/
	public int getPlayPos(long handle)
	{
		if(__online == 0)
		{
			notifyConnStatus(14);
			return 0;
		}
		return PrideTix.SGKS_GetPlaybackPos(__hDevice, handle);
	}

	/***
	 * tag GKDevice
	 * 函数:public boolean lockOrunlockFile(GKFileInfo file)
	 * 功能:锁定或解锁文件
	 * 参数:
	 * @param file 	被锁定或解锁的文件
	 * */
	public boolean lockOrunlockFile(GKFileInfo file)
	{
		if(__online == 0)
		{
			notifyConnStatus(14);
			return false;
		}

		if(file.__type != 0
				&& file.__type != 1)
		{
			return false;
		}

		int command = 0;
		if(file.__type == 0)	//录制文件需要锁定
			command = 65555;
		else
			command = 65556;

		__lock.lock();
		int set_ret = PrideTix.SGKS_SendSetCommand(__hDevice, command, file);
		__lock.unlock();

		if(set_ret == 0)
		{
			return false;
		}
		else
		{
			return true;
		}

	}

	/***
	 * tag GKDevice
	 * 函数:public long startDownload(GKFileInfo file, String path)
	 * 功能:请求服务器下载文件
	 * 参数:
	 * @param file
	 * 	要下载的文件
	 * @param path
	 * 	本地存放路径
	 * * @see  return 下载句柄，实时监测此句柄下载进度；0－失败
	 * */
	public long startDownload(GKFileInfo file, String path)
	{
		if(__online == 0)
		{
			notifyConnStatus(14);
			return 0;
		}

		GKDownloadInfo download_info = new GKDownloadInfo();
		download_info.__type = file.__type;
		download_info.__name = file.__name;

		__lock.lock();
		long ret = PrideTix.SGKS_StartDownloadFile(__hDevice, download_info, path.getBytes());
		__lock.unlock();

		return ret;

	}

	/***
	 * tag GKDevice
	 * 函数:int getDownloadProgress(long down_id)
	 * 功能:获取下载进度
	 * 参数:
	 * @param down_id
	 * 	下载ID
	 * */
	public int getDownloadProgress(long down_id)
	{
		if(__online == 0)
		{
			notifyConnStatus(14);
			return 0;
		}

		return PrideTix.SGKS_GetDownloadPos(__hDevice, down_id);
	}

	/***
	 * tag GKDevice
	 * 函数:int stopDownload(long down_id)
	 * 功能:取消并停止文件下载
	 * 参数:
	 * @param down_id
	 * 	下载ID
	 * */
	public int stopDownload(long down_id)
	{
		if(__online == 0)
		{
			notifyConnStatus(14);
			return 0;
		}
		return PrideTix.SGKS_StopDownloadFile(__hDevice, down_id);
	}

	/**
	 * 函数： private void notifyConnStatus(int status)
	 * 功能： 通知界面当前摄像机状态
	 * 参数：status 状态码
	 * */
	private void notifyConnStatus(int status)
	{
		IntHolder in = new IntHolder();
		in.value = status;
		EventBus.getDefault().post(in);
	}
}
