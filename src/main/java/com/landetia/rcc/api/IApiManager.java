package com.landetia.rcc.api;

import java.util.Map;

public interface IApiManager {
	
	public String token(String deviceId);

	/**
	 * 管理员登录
	 * @param userName
	 * @param pass
	 * @param params
	 * @param listener
	 */
	public void adminLogin(String userName, String pass, Map params, final IApiListener listener);
	
	/**
	 * 登录，注册
	 * @param username 用户名
	 * @param password 密码
	 * @param params
	 * @param listener
	 */
	public void login(String username, String password, Map params, final IApiListener listener);
	
	/**
	 * 退出登录
	 * @param token
	 * @param params
	 * @param listener
	 */
	public void logout(String token, Map params, final IApiListener listener);
	
	/**
	 * 车辆信息
	 * @param params
	 * @param listener
	 */
	public void carInfo(Map params, final IApiListener listener);
	
	/**
	 * 修改密码
	 * @param token
	 * @param newPass
	 * @param params
	 * @param listener
	 */
	public void modifyPwd(String token, String newPass, Map params, IApiListener listener);
	
	/**
	 * 车辆健康检测服务，向车辆发起一次健康检测。
	 * @param params
	 * @param listener
	 */
	public void healthService(Map params, final IApiListener listener);
	
	/**
	 * 车况信息
	 * @param params
	 * @param listener
	 */
	public void obdInfo(Map params, final IApiListener listener);
	
	
	/**
	 * 车险和年检信息
	 * @param params
	 * @param listener
	 */
	public void storeInfo(Map params, final IApiListener listener);
	
	/**
	 * 故障记录
	 * @param params
	 * @param listener
	 */
	public void getErrList(Map params, final IApiListener listener);
	
	
	/**
	 * getCarLocation:该接口获取车辆当前GPS位置，和一些基本的状态。
	 * @param params
	 * @param listener
	 */
	public void getCarLocation(String carId, Map params, final IApiListener listener);
	
	
	/**
	 * 挪车提醒:推送该挪车的信息到用户设备
	 * @param params
	 * @param listener
	 */
	public void remindService(Map params, final IApiListener listener);
	
	/**
	 * 获取天气
	 * @param district
	 * @param city
	 * @param ad
	 * @param params
	 * @param listener
	 */
	public void getWeatherInfo(String district, String city, String ad, Map params, IApiListener listener);
	
	/**
	 * 获取新闻列表
	 * @param catId
	 * @param params
	 * @param listener
	 */
	public void getNewsList(int catId, int page, int size, Map params, IApiListener listener); 
	
	/**
	 * 获取新闻类型
	 * @param params
	 * @param listener
	 */
	public void getNewsType(Map params, IApiListener listener);
	
	/**
	 * 单条新闻资讯
	 * @param newsId
	 * @param params
	 * @param listener
	 */
	public void getNewsDetails(int newsId, Map params, IApiListener listener);
	
	/**
	 * 获取新闻推荐
	 * @param params
	 * @param listener
	 */
	public void getNewsTop(Map params, IApiListener listener);
	
	/**
	 * 获取今日天气
	 * @param geoinfo
	 * @param params
	 * @param listener
	 */
	public void getCurrWeather(String geoinfo, Map params, IApiListener listener);
	
	/**
	 * 获取近期天气
	 * @param geoinfo
	 * @param params
	 * @param listener
	 */
	public void getDaysWeather(String geoinfo, Map params, IApiListener listener);
	
	
	/**
	 * 轮询版本信息:请求包含版本号信息
	 * @param version
	 * @param params
	 * @param listener
	 */
	public void getAppVersion(String version, Map params, IApiListener listener);
	
	/**
	 * 故障信息码详情:获取故障信息码的名称、内容和建议
	 * @param codeId
	 * @param params
	 * @param listener
	 */
	public void getErrDetail(String codeId, Map params, IApiListener listener);
	
	
	
	
	/**
	 * 设置查询或者推送开关
	 * @param config 推送开关
	 * @param params
	 * @param listener
	 */
	public void setPushConfig(long config, Map params, IApiListener listener);
	public void getPushConfig(Map params, IApiListener listener);
	
	
	
	/**
	 * 获取保养信息
	 * @param carId
	 * @param params
	 * @param listener
	 */
	public void getMaintainCycle(String carId, Map params, IApiListener listener);

	
	/**
	 * 获取提醒设置，保养状态接口
	 * @param params
	 * @param listener
	 */
	public void getRemindList(String carId, String beginAt, String endAt, Map params, IApiListener listener);
	
	/**
	 * 更新用户百度userId
	 * @param id
	 * @param params
	 * @param listener
	 */
	public void updateBaiduUserid(String id, Map params, IApiListener listener);
	
	/**
	 * 查询用户的信息，使用deviceNo查询
	 * @param newId
	 * @param params deviceId
	 * @param listener
	 */
	public void getUserInfoByDevice(String newId, Map params, IApiListener listener);
	
	/**
	 * 查询用户的信息，使用车牌号
	 * @param newId
	 * @param params license 车牌号
	 * @param listener
	 */
	public void getUserInfoByLicense(String newId, Map params, IApiListener listener);
	
	
	/**
	 * 获取车辆监控状态
	 * @param params
	 * @param listener
	 */
	public void getFenceStatus(Map params, IApiListener listener);
	
	/**
	 * 下发或者更新电子围栏
	 * @param distance
	 * @param params
	 * @param listener
	 */
	public void issueFence(int distance, Map params, IApiListener listener);
	
	/**
	 * 取消电子围栏
	 * @param params
	 * @param listener
	 */
	public void cancelFence(Map params, IApiListener listener);
	
	/**
	 * 服务车辆GPS轨迹：该接口仅获取车辆gps最后一次上传的时间点的位置信息和当前车辆状态。
	 * @param params
	 * @param listener
	 */
	public void gpsTrack(Map params, IApiListener listener);
	
	/**
	 * 获取车辆GPS历史：该接口仅获取车辆gps历史的轨迹点。
	 * @param page
	 * @param pageSize
	 * @param params
	 * @param listener
	 */
	public void gpsHistory(int page, int pageSize, Map params, IApiListener listener);
	
	/**
	 * 获取故障码列表
	 * @param params
	 * @param listener
	 */
	public void errorCodes(Map params, IApiListener listener);
	
	
	public void deviceInfo(Map params, final IApiListener listener);
	
	public void getSOSList(Map params, final IApiListener listener);

	public void getImpactList(Map params, final IApiListener listener);
	
	public void getRolloverList(Map params, final IApiListener listener);
	
	
	/**
	 * 获取违章条例
	 * @param carNumber
	 * @param carNo
	 * @param params
	 * @param listener
	 */
	public void illegalInfo(String carNumber, String carNo, String city, String province, Map params, final IApiListener listener);
	public void cities(Map params, final IApiListener listener);
	
	
	public void getMaintainList(Map params, final IApiListener listener);
	
	public void getInspectionList(Map params, final IApiListener listener);
	
	public void getHealthList(Map params, final IApiListener listener);
	
	public void getInsuranceList(Map params, final IApiListener listener);
	
	
	
	public void addHidePlan(Map params, final IApiListener listener);
	public void cancelHidePlan(int planId, Map params, final IApiListener listener);
	
	
	public void oilAnalyze(Map params, final IApiListener listener);
	
	public void getCentralInfo(Map params, final IApiListener listener);
	
	public void messages(Map params, final IApiListener listener);
	
}
