/*
 * Declares the return-value form of the remote operations: each method hands back a parsed object,
 * a List of them, a String, a number or nothing, and reports failure by throwing ApiException
 * rather than calling a listener as IApiManager's methods do. The identifying argument is named
 * token, auth, num or deviceNo depending on the method, and its position varies. Callers must
 * therefore follow each signature rather than assume a common first parameter.
 */
package com.landetia.rcc.api;

import com.landetia.rcc.pojo.AutoGpsInfo;
import com.landetia.rcc.pojo.BaiduWeatherList;
import com.landetia.rcc.pojo.CarInfo;
import com.landetia.rcc.pojo.CarObd;
import com.landetia.rcc.pojo.CarServiceStore;
import com.landetia.rcc.pojo.CarStatus;
import com.landetia.rcc.pojo.CarUserInfo;
import com.landetia.rcc.pojo.Cities;
import com.landetia.rcc.pojo.DaysWthDetails;
import com.landetia.rcc.pojo.DeviceInfo;
import com.landetia.rcc.pojo.Drives;
import com.landetia.rcc.pojo.ErrInfo;
import com.landetia.rcc.pojo.ErrorCode;
import com.landetia.rcc.pojo.HealthState;
import com.landetia.rcc.pojo.InspectionState;
import com.landetia.rcc.pojo.InsuranceState;
import com.landetia.rcc.pojo.LastDaysWeather;
import com.landetia.rcc.pojo.LoginResponse;
import com.landetia.rcc.pojo.MaintainCycle;
import com.landetia.rcc.pojo.MaintainState;
import com.landetia.rcc.pojo.NewsDetails;
import com.landetia.rcc.pojo.NewsList;
import com.landetia.rcc.pojo.NewsTop;
import com.landetia.rcc.pojo.NewsType;
import com.landetia.rcc.pojo.RccMessage;
import com.landetia.rcc.pojo.RemindInfo;
import com.landetia.rcc.pojo.RemindResponse;
import com.landetia.rcc.pojo.RequestInfo;
import com.landetia.rcc.pojo.Rules;
import com.landetia.version.UpdataInfo;

import java.util.List;

/**
 * Every method declares the checked ApiException, so each call site must catch or propagate it; a
 * void method that returns normally has raised none.
 */
public interface IApiService {

	/**
	 * 管理员登录
	 * @param username
	 * @param password
	 * @return
	 * @throws ApiException
	 */
	public LoginResponse adminLogin(String username, String password) throws ApiException;
	
	/**
	 * 登录
	 * @param username
	 * @param password
	 * @return
	 * @throws ApiException
	 */
	public LoginResponse login(String username, String password) throws ApiException;

	/**
	 * 车辆信息
	 * @param token
	 * @return
	 * @throws ApiException
	 */
	public CarInfo carInfo(String token) throws ApiException;

	/**
	 * 修改密码
	 * @param token
	 * @param newPwd
	 * @return
	 */
	public String modifyPwd(String token, String pwd, String newPwd) throws ApiException;

	/**
	 * 车辆健康检测服务，向车辆发起一次健康检测。
	 * @param token
	 * @return
	 * @throws ApiException
	 */
	public Integer healthInfo(String token) throws ApiException;

	/**
	 * 车况信息
	 * @param token
	 * @return
	 */
	public CarObd obdInfo(String token) throws ApiException;

	/**
	 * 车险信息
	 * @param token
	 * @return
	 * @throws ApiException
	 */
	public CarServiceStore storeInfo(String token) throws ApiException;

	/**
	 * 故障记录
	 * @param token
	 * @return
	 * @throws ApiException
	 */
	public List<RequestInfo> getErrList(String token) throws ApiException;

	/**
	 * 维护保养建议列表
	 * @param carNum
	 * @return
	 */
	public List<MaintainCycle> maintainItems(String carNum, String auth) throws ApiException;

	/**
	 * 车辆行驶路径分析（司机油耗排名）
	 * @param token
	 * @return
	 * @throws ApiException
	 */
	public List<Drives> oilAnalyze(String token) throws ApiException;

	/**
	 * 获取车辆当前位置
	 * @param auth
	 * @return
	 */
	public AutoGpsInfo getCarLocation(String auth, String token) throws ApiException;

	/**
	 * 挪车提醒
	 * @param token
	 * @return
	 * @throws ApiException
	 */
	public RemindResponse remindService(String token) throws ApiException;

	/**
	 * 上传百度userId
	 * @param id
	 * @param userId
	 */
	public void updateBaiduUserid(String id, String userId) throws ApiException;

	/**
	 * 使用设备号查询用户信息
	 * @param token
	 * @param deviceId
	 */
	public CarUserInfo getUserInfoByDevice(String token, String deviceId) throws ApiException;

	/**
	 * License-keyed twin of getUserInfoByDevice: same token-first order and same CarUserInfo
	 * result, with license instead of deviceId as the second argument.
	 */
	public CarUserInfo getUserInfoByLicense(String token, String license) throws ApiException;
	
	/**
	 * newsType 新闻资讯分类
	 */
	public List<NewsType> newstype(String token) throws ApiException;

	/**
	 * newsList 新闻资讯列表
	 * @param type
	 * @param curPage
	 * @param pageSize
	 * @param token
	 */
	public List<NewsList> newsList(int type, int curPage, int pageSize, String token) throws ApiException;

	/**
	 * newsInfo 单条新闻资讯
	 * @param id
	 * @param token
	 */
	public NewsDetails newsInfo(int id,String token) throws ApiException;

	/**
	 * newstop 新闻资讯推送
	 */
	public List<NewsTop> newstops(String token) throws ApiException;

	/**
	 * baiduWeather 天气查询-百度
	 */
	public List<BaiduWeatherList> baiduWeather(String location,String locateCode,String code) throws ApiException;

	/**
	 * 今日天气
	 */
	public DaysWthDetails currWeather(String num) throws ApiException;

	/**
	 * 近期天气
	 */
	public LastDaysWeather daysWeather(String num) throws ApiException;

	/**
	 * Keyed by auth rather than token; the result carries the door, trunk, light and lock strings
	 * held in CarStatus.
	 */
	public CarStatus central(String auth) throws ApiException;

	/**
	 * Boxed Integer result: unboxing it into an int throws NullPointerException if null comes
	 * back.
	 */
	public Integer getFenceStatus(String num) throws ApiException;

	/**
	 * Void: a normal return is the only success signal, and distance is a plain int with no range
	 * stated by this signature.
	 */
	public void issueFence(String token, int distance) throws ApiException;

	public void cancelFence(String token) throws ApiException;

	/**
	 * Paged like newsList, but with num first and page, pageSize after it; each element is one
	 * AutoGpsInfo, the same type gpsTrack returns singly.
	 */
	public List<AutoGpsInfo> gpsHistory(String num, int page, int pageSize) throws ApiException;

	public AutoGpsInfo gpsTrack(String num) throws ApiException;

	public List<ErrorCode> errorCodes(String num) throws ApiException;

	/**
	 * deviceNo is the key here, another name for the caller identifier besides token, auth and
	 * num.
	 */
	public List<Cities> cities(String deviceNo) throws ApiException;

	/**
	 * 违章查询
	 */
	public List<Rules> illegalInfo(String carNumber, String carNo, String city, String province, String num) throws ApiException;

	public DeviceInfo deviceInfo(String auth) throws ApiException;

	/**
	 * getSOSList, getImpactList and getRolloverList share this signature and return RequestInfo
	 * lists, the same element type as getErrList.
	 */
	public List<RequestInfo> getSOSList(String num) throws ApiException;

	public List<RequestInfo> getImpactList(String num) throws ApiException;

	public List<RequestInfo> getRolloverList(String num) throws ApiException;

	/**
	 * getPushConfig and setPushConfig exchange one long, so a value read here can be written back
	 * unchanged through setPushConfig.
	 */
	public long getPushConfig(String auth) throws ApiException;

	public void setPushConfig(String auth, long config) throws ApiException;

	public List<ErrInfo> getErrDetail(String num, String api) throws ApiException;

	/**
	 * These four *List methods return one State object each, not a java.util.List, despite their
	 * names.
	 */
	public MaintainState getMaintainList(String num) throws ApiException;

	public InspectionState getInspectionList(String num) throws ApiException;

	public HealthState getHealthList(String num) throws ApiException;

	public InsuranceState getInsuranceList(String num) throws ApiException;

	/**
	 * beginAt and endAt are Strings, so their format is set by the implementation, not by this
	 * signature; token comes last here.
	 */
	public List<RemindInfo> getRemindList(String carId, String beginAt, String endAt, String token) throws ApiException;

	/**
	 * Takes only the version string and returns UpdataInfo from com.landetia.version, the one
	 * imported result type outside com.landetia.rcc.pojo.
	 */
	public UpdataInfo getAppVersion(String version) throws ApiException;

	/**
	 * addHidePlan returns a boxed Integer and cancelHidePlan takes an int planId; the interface
	 * itself does not tie the two values together.
	 */
	public Integer addHidePlan(String token) throws ApiException;

	public void cancelHidePlan(String token, int planId) throws ApiException;

	public List<RccMessage> messages(String token) throws ApiException;

}
