/*
 * Implements the vehicle-service API client. Each public method builds a parameter map and makes
 * one HTTP GET through the private urlGet. It then copies named fields of the JSON reply into a
 * plain data object or a list of them. urlGet runs the request through HttpUtil, reads the reply's
 * status code and rejects any status other than 1. The one exception is the external weather URL,
 * which skips that rejection. urlGet also turns I/O and JSON failures into ApiException. Endpoints
 * are built on two base addresses, HOST and ADMIN_HOST, and most calls carry a token argument of
 * the kind that login and adminLogin return.
 */
package com.landetia.rcc.api.impl;

import android.util.Log;

import com.landetia.http.HttpUtil;
import com.landetia.log.Logger;
import com.landetia.rcc.api.ApiException;
import com.landetia.rcc.api.ApiParser;
import com.landetia.rcc.api.IApiService;
import com.landetia.rcc.api.JsonParser;
import com.landetia.rcc.digest.Md5;
import com.landetia.rcc.pojo.AutoGpsInfo;
import com.landetia.rcc.pojo.BaiduWeatherData;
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
import com.landetia.rcc.pojo.NewsBody;
import com.landetia.rcc.pojo.NewsDetails;
import com.landetia.rcc.pojo.NewsList;
import com.landetia.rcc.pojo.NewsTop;
import com.landetia.rcc.pojo.NewsType;
import com.landetia.rcc.pojo.RccMessage;
import com.landetia.rcc.pojo.RemindInfo;
import com.landetia.rcc.pojo.RemindResponse;
import com.landetia.rcc.pojo.RequestInfo;
import com.landetia.rcc.pojo.Rules;
import com.landetia.util.crypto.Hex;
import com.landetia.version.UpdataInfo;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds no per-call state beyond static constants and the logger, and each method is one blocking
 * request followed by field mapping, so the same instance can serve every call.
 */
public class ApiServiceImpl implements IApiService {

	/**
	 * Used only by urlGet, to record the cause of network and parse failures before they are
	 * replaced by generic ApiException instances.
	 */
	private static Logger logger = Logger.getLog(ApiServiceImpl.class);
	
	/**
	 * Every non-management URL constant appends its endpoint name to this base, so changing it
	 * moves all of them at once.
	 */
	public static final String HOST = "http://api.vehicle.example/ws/v200/";
	/**
	 * Written as its own literal rather than built from HOST, so a change to HOST does not reach
	 * the management endpoints and must be repeated here.
	 */
	public static final String ADMIN_HOST = "http://api.vehicle.example/ws/v200/admin/";
	public static final String WEATHERHOST = "http://api.map.baidu.com/telematics/v3/";
	
	/** 登录 */
	public static final String URL_LOGIN = HOST + "Login";
	/**
	 * Private and used only by adminLogin; it shares the endpoint name Login with URL_LOGIN but
	 * sits under ADMIN_HOST.
	 */
	private static final String URL_ADMIN_LOGIN = ADMIN_HOST + "Login";
	/** GPS跟踪（轨迹回放） */
	public static final String URL_GPS_TRACK = HOST + "GpsTrack";
	/** GPS历史 */
	public static final String URL_GPS_HISTORY = HOST + "GpsHistory";
	/** 消息中心 */
	public static final String URL_MESSAGES = HOST + "Messages";
	/** 查看该用户的故障码 */
	public static final String URL_ERR_INFO = HOST + "ErrInfo";
	/** 查询车辆信息 */
	public static final String URL_CAR_INFO = HOST + "CarInfo";
	/** 查询终端设备信息 */
	public static final String URL_DEVICE_INFO = HOST + "DeviceInfo";
	/** 查询车机数据 */
	public static final String URL_OBD_INFO = HOST + "ObdInfo";
	/** 查询车服站 */
	public static final String URL_STORE_INFO = HOST + "StoreInfo";
	/** 修改用户密码 */
	public static final String URL_MODIFY_PWD = HOST + "ModifyPwd";
	/** 用户设置隐形模式计划 */
	public static final String URL_ADD_HIDE_PLAN = HOST + "AddHidePlan";
	/** 用户撤销隐形模式计划 */
	public static final String URL_CANCEL_HIDE_PLAN = HOST + "CancelHidePlan";
	/** 用户设置车主服务提醒 */
	public static final String URL_REMIND_SERVICE = HOST + "RemindService";
	/** 查询车辆健康分数 */
	public static final String URL_HEALTH_INFO = HOST + "Healthy";
	/** 车机显示的驾驶事件 */
	public static final String URL_DRIVES = HOST + "Drives";
	/** 设置围栏 */
	public static final String URL_ISSUE_FENCE = HOST + "IssueFence";
	/** 围栏状态 */
	public static final String URL_FENCE_STATUS = HOST + "FenceStatus";
	/** 取消围栏 */
	public static final String URL_CANCEL_FENCE = HOST + "CancelFence";
	/** 程序版本 */
	public static final String URL_APP_VERSION = HOST + "AppVersion";
	/** 交通法规查询 */
	public static final String URL_RULES = HOST + "Rules";
	/** 获取城市列表数据 */
	public static final String URL_CITY = HOST + "Citys";
	/**上传使用百度云推送时的用户id*/
	public static final String URL_UPDATE_BAIDU_USERID = HOST + "BaiDuUserId";
	/**获取新闻分类列表*/
	public static final String URL_NEWSTYPE=HOST+"NewsTypes";
	/**获取最新的推荐列表*/
	public static final String URL_NEWSTOP=HOST+"NewsTop";
	/**获取新闻列表*/
	public static final String URL_NEWSLIST=HOST+"NewsList";
	/**最终查看新闻的url地址*/
	public static final String URL_NEWSINFO=HOST+"NewsInfo";
	
	/**
	 * Read only by central, which maps the door, trunk, light and lock fields of its reply.
	 */
	private static final String URL_CENTRAL=HOST+"CarStatus";
	
	/**查詢車輛推廣提醒*/
	private static final String URL_GET_REMIND_LIST=HOST+"RemindList";
	/**查詢SOS紧急救援*/
	private static final String URL_GET_SOS_LIST=ADMIN_HOST+"SOSList";
	/**通过设备号查询设备和车主信息*/
	private static final String URL_GET_USER_INFO=ADMIN_HOST+"UserInfo";
	
	/**查看当前位置*/
	private static final String URL_GET_CAR_LOCATION=ADMIN_HOST+"Location";
	
	/**一键体检故障码列表*/
	private static final String URL_GET_ERR_LIST=ADMIN_HOST+"ErrList";
	/**一键体检故障码明细*/
	private static final String URL_GET_ERR_DETAIL=ADMIN_HOST+"ErrInfo";
	/**保养剩余里程和保养剩余时间统计*/
	private static final String URL_GET_MAINTAIN_LIST=ADMIN_HOST+"MaintainList";
	/**保险时间统计*/
	private static final String URL_GET_INSURANCE_LIST=ADMIN_HOST+"InsuranceList";
	/**年检时间统计*/
	private static final String URL_GET_INSPECTION_LIST=ADMIN_HOST+"InspectionList";
	/**健康分数*/
	private static final String URL_GET_HEALTH_LIST=ADMIN_HOST+"HealthList";
	/**侧翻警报*/
	private static final String URL_GET_ROLLOVER_LIST=ADMIN_HOST+"RolloverList";
	/**碰撞警报*/
	private static final String URL_GET_IMPACT_LIST=ADMIN_HOST+"ImpactList";
	
	/**获取用户推送设置*/
	private static final String URL_GET_PUSH_CONFIG=HOST+"getPushConfig";
	/**设置用户推送设置*/
	private static final String URL_SET_PUSH_CONFIG=HOST+"setPushConfig";
	
	/**所需的天气数据url*/
	private static final String URL_CURRWEATHER=HOST+"CurrWeather";	
	/**
	 * Both weather endpoints on HOST go through the normal status check in urlGet, unlike
	 * WEATHER_URL.
	 */
	private static final String URL_DAYSWEATHER=HOST+"LastDaysWeather";
	
	/**获取车辆保养项目和时间里程*/
	private static final String URL_MAINTAIN_CYCLE=HOST+"MaintainCycle";
	
	
	
	  		/**
	  		 * urlGet compares its url against this field with != rather than equals, to skip the
	  		 * status check. baiduWeather passes this exact field, so it matches. Because Java
	  		 * interns string constants, a compile-time expression with the same text would also
	  		 * match, but a URL assembled at run time would not and would be status-checked.
	  		 */
	  		private static final String WEATHER_URL = "http://api.map.baidu.com/telematics/v3/weather";
	        /**
	         * Sends the user name, the password as the hex form of its MD5 digest over UTF-8
	         * bytes, and six fixed fields. adminLogin sends the same shape with appType 2 instead
	         * of 1. A status other than 1 makes urlGet throw before any field is read. Otherwise
	         * token, grades, sim_num and tel_service are copied into a new LoginResponse.
	         */
	        @Override	       
	        /**登录接口	*/
		public LoginResponse login(String user, String pwd) throws ApiException {
			// Hashtable rejects null keys and values with NullPointerException, so a null user
			// here fails at put before any request is sent; the same holds in every method below
			// that uses Hashtable.
			Map<String, String> map = new Hashtable<String, String>();
			map.put("user", user);
			map.put("pwd", Hex.encode(Md5.digest(pwd, "UTF-8"))); // 密码md5后转16进制编码
			// 1+"" yields the text "1"; model, system version, resolution, app version and both
			// type fields are fixed, not read from the device.
			map.put("mType", 1+"");// 设备型号
			map.put("sysVersion", 1+"");
			map.put("resolution", 1+"");// 分辨率
			map.put("appVersion", 1+"");
			map.put("type",1 + "");// 用户标识类型
			map.put("appType", 1 + "");// 用户端类型

			// If this returns, the reply's status was 1, so the reads below only run on accepted
			// replies.
			JSONObject respLogin = urlGet(URL_LOGIN, map);
			LoginResponse resp = new LoginResponse();

			String token = JsonParser.getString(respLogin, "token");
			int grades = JsonParser.getInt(respLogin, "grades");
			String simNum = JsonParser.getString(respLogin, "sim_num");
			String telService = JsonParser.getString(respLogin, "tel_service");

			resp.setToken(token);
			resp.setGrades(grades);
			resp.setSimNum(simNum);
			resp.setTelService(telService);

			return resp;
		}
	//GPS轨迹/回放接口
	@Override
	public AutoGpsInfo gpsTrack(String token) throws ApiException {
		// Fetches the latest position for the token's vehicle and returns it as one AutoGpsInfo,
		// with last_gps_info_at stored as the create time. getCarLocation maps the same keys the
		// same way for a given device.
		Map<String, String> map = new Hashtable<String, String>();
		map.put("token", token);

		JSONObject respGpsTrack = urlGet(URL_GPS_TRACK, map);
		AutoGpsInfo autoGpsInfo = new AutoGpsInfo();
		// The timestamp is read as an int, matching the int Unix-second bounds that gpsHistory
		// sends.
		int last_gps_info_at = JsonParser.getInt(respGpsTrack, "last_gps_info_at");
		double x = JsonParser.getDouble(respGpsTrack, "x");
		double y = JsonParser.getDouble(respGpsTrack, "y");
		float speed = JsonParser.getFloat(respGpsTrack, "speed");
		float direction = JsonParser.getFloat(respGpsTrack, "direction");
		autoGpsInfo.setCreateAt(last_gps_info_at);
		autoGpsInfo.setX(x);
		autoGpsInfo.setY(y);
		autoGpsInfo.setSpeed(speed);
		autoGpsInfo.setDirection(direction);

	
		return autoGpsInfo;
	}

	/**
	 * @param token
	 *            车主的令牌
	 * @param start_gps_info_at
	 *            Unix 秒
	 * @param end_gps_info_at
	 *            Unix 秒
	 */
	@Override
	public List<AutoGpsInfo> gpsHistory(String token, int start_gps_info_at, int end_gps_info_at) throws ApiException {
		// Both bounds go out as decimal text of Unix seconds, e.g. 3600 becomes "3600"; the server
		// applies the range.
		Map<String, String> map = new Hashtable<String, String>();
		map.put("token", token);
		map.put("start_gps_info_at", start_gps_info_at + "");
		map.put("end_gps_info_at", end_gps_info_at + "");
		JSONObject respGpsHistory = urlGet(URL_GPS_HISTORY, map);
		List<AutoGpsInfo> autoGpsInfos = new ArrayList<AutoGpsInfo>();
		JSONObject objgspHis = null;
		// A missing gpsList yields an empty list rather than null. Entries for which getJSONObject
		// gives null are skipped, so the result can be shorter than the array.
		JSONArray gpstrace = JsonParser.getJSONArray(respGpsHistory, "gpsList");
		if (gpstrace != null) {
			for (int i = 0; i < gpstrace.length(); i++) {
				objgspHis = JsonParser.getJSONObject(gpstrace, i);
				if (objgspHis != null) {
					AutoGpsInfo info = new AutoGpsInfo();	
					// Points keep the reply's order; nothing here sorts them by create_at.
					int create_at = JsonParser.getInt(objgspHis, "create_at");
					double x = JsonParser.getDouble(objgspHis, "x");
					double y = JsonParser.getDouble(objgspHis, "y");
					float speed = JsonParser.getFloat(objgspHis, "speed");
					float direction = JsonParser.getFloat(objgspHis,"direction");
					
					info.setCreateAt(create_at);
					info.setX(x);
					info.setY(y);
					info.setSpeed(speed);
					info.setDirection(direction);
					autoGpsInfos.add(info);
				}
			}
		}
		return autoGpsInfos;
	}
	
	// 消息中心实现
	@Override
	public List<RccMessage> messages(String token) throws ApiException {
		// Turns each msgList entry into an RccMessage, in reply order, skipping entries that parse
		// to null. A missing msgList gives an empty list.
		Map<String, String> map = new Hashtable<String, String>();
		map.put("token", token);
		JSONObject messages = urlGet(URL_MESSAGES, map);
		List<RccMessage> massage = new ArrayList<RccMessage>();
		JSONObject objMessage = null;
		JSONArray array = JsonParser.getJSONArray(messages, "msgList");
		if (array != null) {
			for (int i = 0; i < array.length(); i++) {
				objMessage = JsonParser.getJSONObject(array, i);
				if (objMessage != null) {
					RccMessage message = new RccMessage();
					String content = JsonParser.getString(objMessage, "content");
					int sentAt = JsonParser.getInt(objMessage, "sent_at");
					String signature = JsonParser.getString(objMessage,"signature");
					String title = JsonParser.getString(objMessage, "title");
					int type = JsonParser.getInt(objMessage, "type");
					message.setContent(content);
					message.setSentAt(sentAt);
					message.setSignature(signature);
					message.setTitle(title);
					message.setType(type);
					massage.add(message);
		// Logs the fields of every parsed message under a fixed tag, one line per entry, so long
		// message lists produce many log lines.
		Log.i("111111", "con="+message.getContent()+"sendat="+message.getSentAt()+"Sig="+message.getSignature()+"Title="+message.getTitle()+"Title="+message.getTitle()+"Type="+message.getType());
				}
			}
		}
		return massage;
	}

	//查询该用户的故障码
	@Override
	public List<ErrorCode> errorCodes(String token) throws ApiException {
		// Pairs each errList entry's error_code with its error_info in an ErrorCode and logs each
		// pair. A missing errList gives an empty list, while getErrDetail returns null in that
		// case.
		Map<String,String> map = new Hashtable<String,String>();
		map.put("token", token);
		JSONObject jErrorCode = urlGet(URL_ERR_INFO, map);
		List<ErrorCode> errorCodes = new ArrayList<ErrorCode>();
		JSONObject objError=null;
		JSONArray array = JsonParser.getJSONArray(jErrorCode, "errList");
		if(array!=null){
		    for(int i=0;i<array.length();i++){
		    	objError = JsonParser.getJSONObject(array, i);
		    	if(objError!=null){
		    		ErrorCode errorCode = new ErrorCode();
		    		String code = JsonParser.getString(objError, "error_code");
		    		String content = JsonParser.getString(objError, "error_info");
		    		errorCode.setCode(code);
		    		errorCode.setContent(content);
		    		Log.i("apiService", errorCode.getCode()+"  "+errorCode.getContent());
		    		errorCodes.add(errorCode);
		    	}
		    }
		}
		return errorCodes;
	}
	//查询车辆信息
	@Override
	public CarInfo carInfo(String token) throws ApiException {
		// Maps a flat reply of registration fields; license_at is read as an int and every other
		// field stays a string.
		Map<String,String> map = new Hashtable<String,String>();
		map.put("token", token);
		JSONObject jCarInfo = urlGet(URL_CAR_INFO, map);
		CarInfo carInfo = new CarInfo();
		String brand_series = JsonParser.getString(jCarInfo, "brand_series");
		String license = JsonParser.getString(jCarInfo, "license");
		int license_at = JsonParser.getInt(jCarInfo, "license_at");
		String car_color = JsonParser.getString(jCarInfo, "car_color");
		String motor_num = JsonParser.getString(jCarInfo, "motor_num");
		String car_body_num = JsonParser.getString(jCarInfo, "car_body_num");
		String car_output = JsonParser.getString(jCarInfo, "car_output");
		
		carInfo.setBrandSeries(brand_series);
		carInfo.setLicense(license);
		carInfo.setLicenseAt(license_at);
		carInfo.setCarColor(car_color);
		carInfo.setMotorNum(motor_num);
		carInfo.setCarBodyNum(car_body_num);
		carInfo.setCarOutput(car_output);
		
		return carInfo;
	}
	////查询终端设备信息
	@Override
	public DeviceInfo deviceInfo(String token) throws ApiException {
		// Reads imei, SIM number, installer and device_password from a flat reply; the last is
		// handed to setDevPwd exactly as received.
		Map<String,String> map = new Hashtable<String,String>();
		map.put("token", token);
		JSONObject jDeviceInfo = urlGet(URL_DEVICE_INFO, map);
		DeviceInfo deviceInfo = new DeviceInfo();
		String imei = JsonParser.getString(jDeviceInfo, "imei");
		String sim_num = JsonParser.getString(jDeviceInfo, "sim_num");
		String setup_by = JsonParser.getString(jDeviceInfo, "setup_by");
		String device_password = JsonParser.getString(jDeviceInfo, "device_password");
		deviceInfo.setImei(imei);
		deviceInfo.setSimNum(sim_num);
		deviceInfo.setSetupBy(setup_by);
		deviceInfo.setDevPwd(device_password);
		return deviceInfo;
	}
	// 查询车机数据
	@Override
	public CarObd obdInfo(String token) throws ApiException {
		// Maps one flat reply of vehicle readings into CarObd, one read per key. Counts, user_id
		// and mileages are ints, date_idle a long, error_code a string and all other readings
		// floats. Adding a reading needs both a read here and a matching setter call below.
		Map<String,String> map = new Hashtable<String,String>();
		map.put("token", token);
		JSONObject jObdInfo = urlGet(URL_OBD_INFO, map);
		CarObd carObd = new CarObd();
		int user_id = JsonParser.getInt(jObdInfo, "user_id");
		float engine_load = JsonParser.getFloat(jObdInfo, "engine_load");
		float engine_water_temperature = JsonParser.getFloat(jObdInfo, "engine_water_temperature");
		float short_revision = JsonParser.getFloat(jObdInfo, "short_revision");
		float long_revision = JsonParser.getFloat(jObdInfo, "long_revision");
		float intake_manifold_pressure = JsonParser.getFloat(jObdInfo, "intake_manifold_pressure");
		float engine_revs = JsonParser.getFloat(jObdInfo, "engine_revs");
		float speed = JsonParser.getFloat(jObdInfo, "speed");
		float fire_angle = JsonParser.getFloat(jObdInfo, "fire_angle");
		float air_temperature = JsonParser.getFloat(jObdInfo, "air_temperature");
		float air_traffic = JsonParser.getFloat(jObdInfo, "air_traffic");
		float throttle_valve_location = JsonParser.getFloat(jObdInfo, "throttle_valve_location");
		int light_error_mileage = JsonParser.getInt(jObdInfo, "light_error_mileage");
		float burns_input = JsonParser.getFloat(jObdInfo, "burns_input");
		float atmospheric_pressure = JsonParser.getFloat(jObdInfo, "atmospheric_pressure");
		float control_model_voltage = JsonParser.getFloat(jObdInfo, "control_model_voltage");
		float moment_oil = JsonParser.getFloat(jObdInfo, "moment_oil");
		float horsepower = JsonParser.getFloat(jObdInfo, "horsepower");
		int cur_mileage = JsonParser.getInt(jObdInfo, "cur_mileage");//当前里程
		float average_oil = JsonParser.getFloat(jObdInfo, "average_oil");//平均油耗 
		float battery_voltage = JsonParser.getFloat(jObdInfo, "battery_voltage");//电池电压 
		int error_num = JsonParser.getInt(jObdInfo, "error_num");//故障码个数 
		String error_code = JsonParser.getString(jObdInfo, "error_code");//故障码 
		float max_speed = JsonParser.getFloat(jObdInfo, "max_speed");//最高车速 
		float average_speed = JsonParser.getFloat(jObdInfo, "average_speed");//平均车速 
		int urgent_acc_num = JsonParser.getInt(jObdInfo, "urgent_acc_num");//急加速次数 
		int urgent_brake_num = JsonParser.getInt(jObdInfo, "urgent_brake_num");//急刹车次数 
		// The only key read as a long, so its value is not limited to the int range.
		long date_idle = JsonParser.getLong(jObdInfo, "date_idle");//怠速时长 
		int brake_num = JsonParser.getInt(jObdInfo, "brake_num");//刹车次数 
		float tire_pressure = JsonParser.getFloat(jObdInfo, "tire_pressure");//平均胎压 
		float  oil = JsonParser.getFloat(jObdInfo, "oil");//油箱剩余油量 
		float total_oil = JsonParser.getFloat(jObdInfo, "total_oil");//总油量 
		float count_oil   = JsonParser.getFloat(jObdInfo, "count_oil");//总油耗 
		
		carObd.setUserId(user_id);
		carObd.setEngineLoad(engine_load);
		carObd.setEngineWaterTemperature(engine_water_temperature);
		carObd.setShortRevision(short_revision);
		carObd.setLongRevision(long_revision);
		carObd.setIntakeManifoldPressure(intake_manifold_pressure);
		carObd.setEngineRevs(engine_revs);
		carObd.setSpeed(speed);
		carObd.setFireAngle(fire_angle);
		carObd.setAirTemperature(air_temperature);
		carObd.setAirTraffic(air_traffic);
		carObd.setThrottleValveLocation(throttle_valve_location);
		carObd.setLightErrorMileage(light_error_mileage);
		carObd.setBurnsInput(burns_input);
		carObd.setAtmosphericPressure(atmospheric_pressure);
		carObd.setControlModelVoltage(control_model_voltage);
		carObd.setMomentOil(moment_oil);
		carObd.setHorsepower(horsepower);
		carObd.setCurMileage(cur_mileage);
		carObd.setAverageOil(average_oil);
		carObd.setBatteryVoltage(battery_voltage);
		carObd.setErrorNum(error_num);
		carObd.setErrorCode(error_code);
		carObd.setMaxSpeed(max_speed);
		carObd.setAverageSpeed(average_speed);
		carObd.setUrgentAccNum(urgent_acc_num);
		carObd.setUrgentBrakeNum(urgent_brake_num);
		carObd.setDateIdle(date_idle);
		carObd.setBrakeNum(brake_num);
		carObd.setTirePressure(tire_pressure);
		carObd.setOil(oil);
		carObd.setTotalOil(total_oil);
		carObd.setCountOil(count_oil);
		
		return carObd;
	}
	// 查询车服站
	@Override
	public CarServiceStore storeInfo(String token) throws ApiException {
		// Returns the single service store for the token: name, address, two phone numbers and a
		// note, all as strings.
		Map<String,String> map = new Hashtable<String,String>();
		map.put("token", token);
		JSONObject jStoreInfo = urlGet(URL_STORE_INFO, map);	
		CarServiceStore carServiceStore = new CarServiceStore();
		String name = JsonParser.getString(jStoreInfo, "name");
		String addr = JsonParser.getString(jStoreInfo, "addr");
		String tel_service = JsonParser.getString(jStoreInfo, "tel_service");
		String tel_help = JsonParser.getString(jStoreInfo, "tel_help");
		String note = JsonParser.getString(jStoreInfo, "note");
		
		carServiceStore.setName(name);
		carServiceStore.setAddr(addr);
		carServiceStore.setTelService(tel_service);
		carServiceStore.setTelHelp(tel_help);
		carServiceStore.setNote(note);
		
		return carServiceStore;

	}
	 //修改用户密码 
	@Override
	public String modifyPwd(String token, String oldPwd, String newPwd) throws ApiException {
		// Both passwords are sent as passed in, without the MD5 and hex step that login applies.
		// The value under the reply's token key is the method result.
		Map<String,String> map = new Hashtable<String,String>();
		map.put("token", token);
		map.put("oldPwd", oldPwd);
		map.put("newPwd", newPwd);
		
		JSONObject jModPwd = urlGet(URL_MODIFY_PWD, map);
		String accessToken = JsonParser.getString(jModPwd, "token");	
			
		return accessToken;
	}
	//用户设置隐形模式计划 
	@Override
	public Integer addHidePlan(String token) throws ApiException {
		// Returns the reply's id boxed as an Integer; cancelHidePlan sends an id under the same
		// key name.
		Map<String,String> map = new Hashtable<String,String>();
		map.put("token", token);	
		JSONObject jAddHP = urlGet(URL_ADD_HIDE_PLAN, map);	
		int aHidePlan = JsonParser.getInt(jAddHP, "id");	
		
		return aHidePlan;
	}
	//用户撤销隐形模式计划
	@Override
	public void cancelHidePlan(String token, int id) throws ApiException {
		// The reply body is ignored, so success means only that urlGet found status 1 and threw
		// nothing; the id goes out as decimal text.
		Map<String,String> map = new Hashtable<String,String>();
		map.put("token", token);	
		map.put("id", id+"");
		urlGet(URL_CANCEL_HIDE_PLAN, map);	
	}
	// 用户设置车主服务提醒
	@Override
	public RemindResponse remindService(String token) throws ApiException {
		// Sends only the token and reads back eight int reminder values: current mileage,
		// insurance end, last maintenance time and mileage, last inspection time, and the
		// maintenance and inspection intervals.
		Map<String,String> map = new Hashtable<String,String>();
		map.put("token", token);	
		JSONObject jRemindService = urlGet(URL_REMIND_SERVICE, map);
		RemindResponse remindResponse = new RemindResponse();
		int cur_mileage = JsonParser.getInt(jRemindService, "cur_mileage");
		int insurance_end = JsonParser.getInt(jRemindService, "insurance_end");
		int last_maintain_at = JsonParser.getInt(jRemindService, "last_maintain_at");
		int last_maintain_mileage = JsonParser.getInt(jRemindService, "last_maintain_mileage");
		int last_yearly_inspection_at = JsonParser.getInt(jRemindService, "last_yearly_inspection_at");
		int maintain_mileage_interval = JsonParser.getInt(jRemindService, "maintain_mileage_interval");
		int maintain_time_interval = JsonParser.getInt(jRemindService, "maintain_time_interval");
		int yearly_inspection_cycle = JsonParser.getInt(jRemindService, "yearly_inspection_cycle");
		
		remindResponse.setCurMileage(cur_mileage);
		remindResponse.setInsuranceEnd(insurance_end);
		remindResponse.setLastMaintainAt(last_maintain_at);
		remindResponse.setLastMaintainMileage(last_maintain_mileage);
		remindResponse.setLastYearlyInspectionAt(last_yearly_inspection_at);
		remindResponse.setMaintainMileageInterval(maintain_mileage_interval);
		remindResponse.setMaintainTimeInterval(maintain_time_interval);
		remindResponse.setYearlyInspectionCycle(yearly_inspection_cycle);
		
		return remindResponse;
	}
	// 查询车辆健康分数
	@Override
	public Integer healthInfo(String token) throws ApiException {
		// Returns the reply's point value boxed as an Integer; getHealthList reads bucketed score
		// values on the management side instead.
		Map<String,String> map = new Hashtable<String,String>();
		map.put("token", token);	
		JSONObject jHealthInfo = urlGet(URL_HEALTH_INFO, map);
		int aHealthInfo = JsonParser.getInt(jHealthInfo,"point");
		
		return aHealthInfo;

	}
	//车机显示的驾驶事件
	@Override
	public List<Drives> oilAnalyze(String token) throws ApiException {
		// Reads each lists entry from the Drives endpoint into a Drives object. Start and end
		// coordinates are doubles, distance and the three timestamps are ints, and average_oil is
		// a float. Entries that parse to null are skipped, and a missing array gives an empty
		// list.
		Map<String,String> map = new Hashtable<String,String>();
		map.put("token", token);
		
		JSONObject jDrives = urlGet(URL_DRIVES, map);
		List<Drives> drivess = new ArrayList<Drives>();
		JSONObject objDrives=null;
		JSONArray array = JsonParser.getJSONArray(jDrives, "lists");
		if(array!=null){
		    for(int i=0;i<array.length();i++){
		    	objDrives = JsonParser.getJSONObject(array, i);
		    	if(objDrives!=null){
		    		Drives drives = new Drives();
		    		double begin_x = JsonParser.getDouble(objDrives, "begin_x");
		    		double begin_y = JsonParser.getDouble(objDrives, "begin_y");
		    		double end_x = JsonParser.getDouble(objDrives, "end_x");
		    		double end_y = JsonParser.getDouble(objDrives, "end_y");
		    		int distance = JsonParser.getInt(objDrives, "distance");
		    		float average_oil = JsonParser.getFloat(objDrives, "average_oil");
		    		int begin_at = JsonParser.getInt(objDrives, "begin_at");
		    		int end_at = JsonParser.getInt(objDrives, "end_at");
		    		int create_at = JsonParser.getInt(objDrives, "create_at");
		    		
		    		drives.setBegin_x(begin_x);
		    		drives.setBegin_y(begin_y);
		    		drives.setEnd_x(end_x);
		    		drives.setEnd_y(end_y);
		    		drives.setDistance(distance);
		    		drives.setAverage_oil(average_oil);
		    		drives.setBegin_at(begin_at);
		    		drives.setEnd_at(end_at);
		    		drives.setCreate_at(create_at);
		    		
		    		drivess.add(drives);
		    	}
		    }
		}
		return drivess;
	}
	//用户请求  URL 对应的 json 数据
	private JSONObject urlGet(String url, Map<String, String> params)
			throws ApiException {
		// Every request in the class passes through here. IOException and JSONException are logged
		// with their cause and replaced by the static ApiException.EXCEPTION_NETWORK or
		// EXCEPTION_API, so callers see only the category. Any other runtime exception passes
		// through unchanged.
		try {
			JSONObject json = HttpUtil.urlGet(url, params);
			// parseStatus runs for every reply, weather ones included; for WEATHER_URL only the
			// decision to throw is skipped.
			int status = ApiParser.parseStatus(json);
			// Reference comparison; see WEATHER_URL. Example: a Login reply with status 0 throws
			// an ApiException whose message ends in status=0 and whose code is 0, while status 1
			// returns the JSON unchanged.
			if (url != WEATHER_URL&&status !=1) {
				throw new ApiException("API响应码错:status=" + status, status);
			}
			return json;
		} catch (IOException e) {
			logger.e("网络异常", e);
			// The IOException is not attached to the thrown exception, so the log line above is
			// the only record of its cause.
			throw ApiException.EXCEPTION_NETWORK;
		} catch (JSONException e) {
			logger.e("API响应数据解析异常", e);
			throw ApiException.EXCEPTION_API;
		}
	}


	
	/**
	 * Returns defense_status boxed as an Integer; no status value is interpreted here.
	 */
	@Override
	public Integer getFenceStatus(String token) throws ApiException {
		Map<String, String> map = new Hashtable<String, String>();
		map.put("token", token);
		JSONObject fenceStatus = urlGet(URL_FENCE_STATUS, map);
		int status = JsonParser.getInt(fenceStatus, "defense_status");
		return status;
	}


	/**
	 * r goes out as decimal text, e.g. 500 becomes "500". The reply body is ignored, so only the
	 * status check in urlGet can signal failure.
	 */
	@Override
	public void issueFence(String token,int r) throws ApiException {
		Map<String, String> map = new Hashtable<String, String>();
		map.put("token", token);
		map.put("r", r+"");
		urlGet(URL_ISSUE_FENCE, map);
	}

	
	/**
	 * Sends only the token and ignores the reply body; a status other than 1 surfaces as
	 * ApiException from urlGet.
	 */
	@Override
	public void cancelFence(String token) throws ApiException {
		Map<String, String> map = new Hashtable<String, String>();
		map.put("token", token);
		urlGet(URL_CANCEL_FENCE, map);
	}


	/**
	 * Sends only the type, with no token. versionCode is read as a string, so any numeric
	 * comparison with the installed version needs a parse by the caller.
	 */
	@Override
	public UpdataInfo getAppVersion(String type) throws ApiException {
		Map<String, String> map = new Hashtable<String, String>();
		map.put("type", type);
		JSONObject updatainfo = urlGet(URL_APP_VERSION, map);
		UpdataInfo upDataInfo = new UpdataInfo();
		String versionCode = JsonParser.getString(updatainfo, "versionCode");
		String versionName = JsonParser.getString(updatainfo, "versionName");
		String desc = JsonParser.getString(updatainfo, "desc");
		String url = JsonParser.getString(updatainfo, "url");
		
		upDataInfo.setVersionCode(versionCode);
		upDataInfo.setVersionName(versionName);
		upDataInfo.setVersionIntroduction(desc);
		upDataInfo.setVersionUrl(url);
		
		return upDataInfo;
	}


	/**
	 * Sends the token with the city, license, motor and carBody values. Each lists entry becomes a
	 * Rules object: date, area, act and code as strings, and fen and money as ints. Entries that
	 * parse to null are skipped.
	 */
	@Override
	public List<Rules> illegalInfo(String token, String city, String license, String motor, String carBody)
			throws ApiException {
		Map<String, String> map = new Hashtable<String, String>();
		map.put("token", token);
		map.put("city", city);
		map.put("license", license);
		map.put("motor", motor);
		map.put("carBody", carBody);
		JSONObject illegalMsg = urlGet(URL_RULES, map);
		List<Rules> illegalInfo = new ArrayList<Rules>();
		JSONObject objillegalMsg = null;
		JSONArray array = JsonParser.getJSONArray(illegalMsg, "lists");
		if (array != null) {
			for (int i = 0; i < array.length(); i++) {
				objillegalMsg = JsonParser.getJSONObject(array, i);
				if (objillegalMsg != null) {
					Rules illegalInfos = new Rules();
					// The reply key is date, but it is stored through setTime.
					String time = JsonParser.getString(objillegalMsg, "date");
					String area = JsonParser.getString(objillegalMsg, "area");
					String act = JsonParser.getString(objillegalMsg, "act");
					String code = JsonParser.getString(objillegalMsg,"code");
					int fen = JsonParser.getInt(objillegalMsg, "fen");
					int money = JsonParser.getInt(objillegalMsg, "money");
					illegalInfos.setTime(time);
					illegalInfos.setArea(area);
					illegalInfos.setAct(act);
					illegalInfos.setCode(code);
					illegalInfos.setFen(fen);
					illegalInfos.setMoney(money);
					illegalInfo.add(illegalInfos);
				}
			}
		}
		return illegalInfo;
	}


	@Override
	public List<Cities> cities(String token) throws ApiException {
		Map<String, String> map = new Hashtable<String, String>();
		map.put("token", token);
		JSONObject illegalProvinces = urlGet(URL_CITY, map);
		List<Cities> cities = new ArrayList<Cities>();
		JSONObject objProvinces = null;
		JSONArray array = JsonParser.getJSONArray(illegalProvinces, "lists");
		if (array != null) {
			for (int i = 0; i < array.length(); i++) {
				objProvinces = JsonParser.getJSONObject(array, i);
				// A Cities is created and added even when its entry parses to null, so the result
				// always has lists' length; such an element has no province and no cities.
				Cities ci = new Cities();
				JSONArray ja = null;
				if (objProvinces != null) {
					String province = JsonParser.getString(objProvinces,"province");
					ci.setProvinces(province);
					ja = JsonParser.getJSONArray(objProvinces, "citys");
					if (ja != null) {
						JSONObject obcity = null;
						for (int j = 0; j < ja.length(); j++) {
							obcity = JsonParser.getJSONObject(ja, j);
							ci.getCity().add(JsonParser.getString(obcity,"city_name"));
						}
					}
				}
				cities.add(ci);
			}
		}
		return cities;
	}
	

	/**
	 * Registers the push user id under the key userid; the reply body is ignored and only the
	 * status check can fail the call.
	 */
	@Override
	public void updateBaiduUserid(String token, String userId) throws ApiException {
		
		Map<String, String> map = new Hashtable<String, String>();
		map.put("token", token);
		map.put("userid", userId);
		urlGet(URL_UPDATE_BAIDU_USERID, map);
	}

	@Override
	public List<NewsList> newsList(int off, int length, int type,String token) throws ApiException {
		Map<String, String> map = new Hashtable<String, String>();
		map.put("token", token);
		map.put("off", off+"");
		map.put("length", length+"");
		map.put("type", type+"");
		JSONObject newArray = urlGet(URL_NEWSLIST, map);
		List<NewsList> newses = new ArrayList<NewsList>();
		JSONObject objArray = null;
		JSONArray array = JsonParser.getJSONArray(newArray, "lists");
		if (array != null) {
			for (int i = 0; i < array.length(); i++) {
				objArray = JsonParser.getJSONObject(array, i);
				if (objArray != null) {
					NewsList news = new NewsList();
					int id = JsonParser.getInt(objArray, "id");
					String title = JsonParser.getString(objArray,"title");
					String summary  = JsonParser.getString(objArray, "summary");
					String thumb_url = JsonParser.getString(objArray, "thumb_url");
					// publish_at is kept as a string here, while newsInfo and newstops read the
					// same key as an int.
					String publish_at = JsonParser.getString(objArray, "publish_at");
					news.setNewsId(id);
					news.setNewsTitle(title);
					news.setNewsIntro(summary);
					news.setImgUrl(thumb_url);
					news.setPublishTime(publish_at);
					newses.add(news);
				}
			}
		}
		return newses;
	}

	@Override
	public NewsDetails newsInfo(int postId,String token) throws ApiException {
		Map<String, String> map = new Hashtable<String, String>();
		map.put("postId", postId+"");
		JSONObject newInfo = urlGet(URL_NEWSINFO, map);
		NewsDetails details = new NewsDetails();
		JSONObject obBodyList = null;
		JSONArray arrayBody = null;
		String title = JsonParser.getString(newInfo, "title");
		String summary = JsonParser.getString(newInfo, "summary");
		int publish_at = JsonParser.getInt(newInfo, "publish_at");
		arrayBody = JsonParser.getJSONArray(newInfo, "body_list");
		details.setNewsTitle(title);
		details.setNewsIntro(summary);
		details.setNewsTime(publish_at);
		if (arrayBody != null) {
			for (int i = 0; i < arrayBody.length(); i++) {
				NewsBody newsbody = new NewsBody();
				// Each index adds exactly one NewsBody, so the body count equals body_list's
				// length.
				obBodyList = JsonParser.getJSONObject(arrayBody, i);
				String content = JsonParser.getString(obBodyList, "content");
				String imgUrl = JsonParser.getString(obBodyList, "image_url");
				newsbody.setNewsContent(content);
				newsbody.setNewsImgurl(imgUrl);
				details.getNewsBody().add(newsbody);
			}
		}
		return details;
	}

	@Override
	public List<NewsTop> newstops(String token) throws ApiException {
		Map<String, String> map = new Hashtable<String, String>();
		map.put("token", token);
		JSONObject newTop = urlGet(URL_NEWSTOP, map);
		List<NewsTop> toplist = new ArrayList<NewsTop>();
		JSONObject objTop = null;
		JSONArray array = JsonParser.getJSONArray(newTop, "lists");
		if (array != null) {
			for (int i = 0; i < array.length(); i++) {
				objTop = JsonParser.getJSONObject(array, i);
				if (objTop != null) {
					NewsTop top = new NewsTop();
					int id = JsonParser.getInt(objTop, "id");
					String title = JsonParser.getString(objTop,"title");
					String summary  = JsonParser.getString(objTop, "summary");
					int type = JsonParser.getInt(objTop, "type"); 
					String thumb_url = JsonParser.getString(objTop, "thumb_url");
					int publish_at = JsonParser.getInt(objTop, "publish_at");
					String size = JsonParser.getString(objTop, "size");
					top.setTopId(id);
					top.setTopTitle(title);
					top.setTopSummary(summary);
					top.setTopType(type);
					top.setTopImgUrl(thumb_url);
					top.setPublishTime(publish_at);
					top.setImgSize(size);
					toplist.add(top);
				}
			}
		}
		return toplist;
	}

	@Override
	public List<NewsType> newstype(String token) throws ApiException {
		Map<String, String> map = new Hashtable<String, String>();
		map.put("token", token);
		JSONObject newType = urlGet(URL_NEWSTYPE, map);
		List<NewsType> typelist = new ArrayList<NewsType>();
		JSONObject objType = null;
		JSONArray array = JsonParser.getJSONArray(newType, "types");
		if (array != null) {
			for (int i = 0; i < array.length(); i++) {
				objType = JsonParser.getJSONObject(array, i);
				if (objType != null) {
					NewsType type = new NewsType();
					String Nametype = JsonParser.getString(objType, "name");
					int typevalue = JsonParser.getInt(objType,"value");
					type.setTitle(Nametype);
					type.setType(typevalue);
					typelist.add(type);
				}
			}
		}
		return typelist;
	}
	
	@Override
	public List<RequestInfo> getSOSList(String token) throws ApiException {
		Map<String,String> map = new Hashtable<String,String>();
		map.put("token", token);
		JSONObject obj = urlGet(URL_GET_SOS_LIST, map);
		
		JSONArray array = JsonParser.getJSONArray(obj, "user_list");
		
		if(array != null){
		RequestInfo info;
		List<RequestInfo> list = new ArrayList<RequestInfo>();
		
		for(int i=0;i<array.length();i++){
			info = new RequestInfo();
			JSONObject obj2 = JsonParser.getJSONObject(array, i);
			
			info.setDeviceId(JsonParser.getString(obj2, "device_id"));
			info.setFullName(JsonParser.getString(obj2, "full_name"));
			info.setPhone(JsonParser.getString(obj2, "phone"));
			info.setTime(JsonParser.getString(obj2, "upload_at"));
			// x and y arrive as text and are parsed with Double.valueOf, e.g. "113.25" becomes
			// 113.25. Text that is not a number throws NumberFormatException, which escapes as is
			// rather than as ApiException.
			info.setX(Double.valueOf(JsonParser.getString(obj2, "x")));
			info.setY(Double.valueOf(JsonParser.getString(obj2, "y")));

			list.add(info);
		}
		
		return list;
		}else {
			return null;
		}
	}

	@Override
	public CarUserInfo getUserInfoByDevice(String token, String deviceId) throws ApiException {
		Map<String,String> map = new Hashtable<String,String>();
		map.put("token", token);
		map.put("deviceId", deviceId);
		JSONObject obj = urlGet(URL_GET_USER_INFO, map);
		
		// Only reached when urlGet returns; the null branch applies only if urlGet returns null,
		// since a rejected status throws before this point.
		if(obj != null){
		CarUserInfo info = new CarUserInfo();
		
		info.setDevice_id(JsonParser.getString(obj,	"device_id"));
		info.setFull_name(JsonParser.getString(obj,	"full_name"));
		info.setPhone(JsonParser.getString(obj,	"phone"));
		info.setBirthdate(JsonParser.getString(obj,	"birthdate"));
		info.setGender(JsonParser.getString(obj,	"gender"));
		info.setBrand_series(JsonParser.getString(obj,	"brand_series"));
		info.setCar_body_num(JsonParser.getString(obj,	"car_body_num"));
		info.setMotor_num(JsonParser.getString(obj,	"motor_num"));
		info.setLicense(JsonParser.getString(obj,	"license"));
		info.setCar_output(JsonParser.getString(obj,	"car_output"));
		info.setLicense_at(JsonParser.getString(obj,	"license_at"));
		info.setSetup_by(JsonParser.getString(obj,	"setup_by"));
		info.setCur_mileage(JsonParser.getString(obj,	"cur_mileage"));
		info.setError_code(JsonParser.getString(obj,	"error_code"));

		return info;
		}else {
			return null;
		}
	}

	@Override
	public CarUserInfo getUserInfoByLicense(String token, String license) throws ApiException {
		Map<String,String> map = new Hashtable<String,String>();
		map.put("token", token);
		map.put("license", license);
		JSONObject obj = urlGet(URL_GET_USER_INFO, map);
		
		if(obj != null){
		CarUserInfo info = new CarUserInfo();
		
		info.setDevice_id(JsonParser.getString(obj,	"device_id"));
		info.setFull_name(JsonParser.getString(obj,	"full_name"));
		info.setPhone(JsonParser.getString(obj,	"phone"));
		info.setBirthdate(JsonParser.getString(obj,	"birthdate"));
		info.setGender(JsonParser.getString(obj,	"gender"));
		info.setBrand_series(JsonParser.getString(obj,	"brand_series"));
		info.setCar_body_num(JsonParser.getString(obj,	"car_body_num"));
		info.setMotor_num(JsonParser.getString(obj,	"motor_num"));
		info.setLicense(JsonParser.getString(obj,	"license"));
		info.setCar_output(JsonParser.getString(obj,	"car_output"));
		info.setLicense_at(JsonParser.getString(obj,	"license_at"));
		info.setSetup_by(JsonParser.getString(obj,	"setup_by"));
		info.setCur_mileage(JsonParser.getString(obj,	"cur_mileage"));
		info.setError_code(JsonParser.getString(obj,	"error_code"));

		return info;
		}else {
			return null;
		}
	}

	@Override
	public AutoGpsInfo getCarLocation(String token, String deviceId) throws ApiException {
		Map<String,String> map = new Hashtable<String,String>();
		map.put("token", token);
		map.put("deviceId", deviceId);
		JSONObject obj = urlGet(URL_GET_CAR_LOCATION, map);
		
		if(obj != null){
		AutoGpsInfo info = new AutoGpsInfo();

		info.setCreateAt(JsonParser.getInt(obj,	"last_gps_info_at"));
		info.setX(JsonParser.getDouble(obj,	"x"));
		info.setY(JsonParser.getDouble(obj,	"y"));
		info.setSpeed(JsonParser.getFloat(obj,	"speed"));
		info.setDirection(JsonParser.getFloat(obj,"direction"));

		return info;
		}else {
			return null;
		}
	}

	@Override
	public List<RequestInfo> getErrList(String token) throws ApiException {
		Map<String,String> map = new Hashtable<String,String>();
		map.put("token", token);
		JSONObject obj = urlGet(URL_GET_ERR_LIST, map);
		
		JSONArray array = JsonParser.getJSONArray(obj, "user_list");
		
		if(array != null){
		RequestInfo info;
		List<RequestInfo> list = new ArrayList<RequestInfo>();
		
		for(int i=0;i<array.length();i++){
			info = new RequestInfo();
			JSONObject obj2 = JsonParser.getJSONObject(array, i);
			
			info.setDeviceId(JsonParser.getString(obj2, "device_id"));
			info.setFullName(JsonParser.getString(obj2, "full_name"));
			info.setPhone(JsonParser.getString(obj2, "phone"));
			info.setTime(JsonParser.getString(obj2, "upload_at"));
			info.setErr_codes(JsonParser.getString(obj2, "err_codes"));

			list.add(info);
		}
		
		return list;
		}else {
			return null;
		}
	}

	@Override
	public List<ErrInfo> getErrDetail(String token, String deviceId) throws ApiException {
		Map<String,String> map = new Hashtable<String,String>();
		map.put("token", token);
		map.put("deviceId", deviceId);
		JSONObject obj = urlGet(URL_GET_ERR_DETAIL, map);
		
		JSONArray array = JsonParser.getJSONArray(obj, "errList");
		
		if(array != null){
		ErrInfo info;
		List<ErrInfo> list = new ArrayList<ErrInfo>();
		
		for(int i=0;i<array.length();i++){
			info = new ErrInfo();
			JSONObject obj2 = JsonParser.getJSONObject(array, i);

			info.setCode(JsonParser.getString(obj2, "error_code"));
			info.setContent(JsonParser.getString(obj2, "error_info"));

			list.add(info);
		}
		
		return list;
		}else {
			return null;
		}
	}

	@Override
	public MaintainState getMaintainList(String token) throws ApiException {
		Map<String,String> map = new Hashtable<String,String>();
		map.put("token", token);
		JSONObject obj = urlGet(URL_GET_MAINTAIN_LIST, map);
		
		if(obj != null){
		MaintainState info = new MaintainState();
		
		info.setBefore_maintain(JsonParser.getFloat(obj, "before_maintain"));
		info.setBetween_maintain(JsonParser.getFloat(obj, "between_maintain"));
		info.setOver_maintain(JsonParser.getFloat(obj, "over_maintain"));

		return info;
		}else {
			return null;
		}
	}

	@Override
	public InsuranceState getInsuranceList(String token) throws ApiException {
		Map<String,String> map = new Hashtable<String,String>();
		map.put("token", token);
		JSONObject obj = urlGet(URL_GET_INSURANCE_LIST, map);
		
		if(obj != null){
		InsuranceState info = new InsuranceState();
		
		info.setBefore_insurance(JsonParser.getFloat(obj, "before_insurance"));
		info.setNearby_insurance(JsonParser.getFloat(obj, "nearby_insurance"));

		return info;
		}else {
			return null;
		}
	}

	@Override
	public InspectionState getInspectionList(String token) throws ApiException {
		Map<String,String> map = new Hashtable<String,String>();
		map.put("token", token);
		JSONObject obj = urlGet(URL_GET_INSPECTION_LIST, map);
		
		if(obj != null){
		InspectionState info = new InspectionState();
		
		info.setBefore_inspection(JsonParser.getFloat(obj, "before_inspection"));
		info.setNearby_inspection(JsonParser.getFloat(obj, "nearby_inspection"));

		return info;
		}else {
			return null;
		}
	}

	@Override
	public HealthState getHealthList(String token) throws ApiException {
		Map<String,String> map = new Hashtable<String,String>();
		map.put("token", token);
		JSONObject obj = urlGet(URL_GET_HEALTH_LIST, map);
		
		if(obj != null){
		HealthState info = new HealthState();
		
		info.setBelow_sixty(JsonParser.getFloat(obj, "below_sixty"));
		info.setBelow_seventy(JsonParser.getFloat(obj, "below_seventy"));
		info.setBelow_eighty(JsonParser.getFloat(obj, "below_eighty"));
		info.setBelow_ninety(JsonParser.getFloat(obj, "below_ninety"));
		info.setBelow_full(JsonParser.getFloat(obj, "below_full"));
		info.setFull_score(JsonParser.getFloat(obj, "full_score"));

		return info;
		}else {
			return null;
		}
	}

	@Override
	public List<RequestInfo> getRolloverList(String token) throws ApiException {
		Map<String,String> map = new Hashtable<String,String>();
		map.put("token", token);
		JSONObject obj = urlGet(URL_GET_ROLLOVER_LIST, map);
		
		JSONArray array = JsonParser.getJSONArray(obj, "user_list");
		
		if(array != null){
		RequestInfo info;
		List<RequestInfo> list = new ArrayList<RequestInfo>();
		
		for(int i=0;i<array.length();i++){
			info = new RequestInfo();
			JSONObject obj2 = JsonParser.getJSONObject(array, i);
			
			info.setDeviceId(JsonParser.getString(obj2, "device_id"));
			info.setFullName(JsonParser.getString(obj2, "full_name"));
			info.setPhone(JsonParser.getString(obj2, "phone"));
			info.setTime(JsonParser.getString(obj2, "upload_at"));
			info.setX(Double.valueOf(JsonParser.getString(obj2, "x")));
			info.setY(Double.valueOf(JsonParser.getString(obj2, "y")));

			list.add(info);
		}
		
		return list;
		}else {
			return null;
		}
	}

	@Override
	public List<RequestInfo> getImpactList(String token) throws ApiException {
		Map<String,String> map = new Hashtable<String,String>();
		map.put("token", token);
		JSONObject obj = urlGet(URL_GET_IMPACT_LIST, map);
		
		JSONArray array = JsonParser.getJSONArray(obj, "user_list");
		
		if(array != null){
		RequestInfo info;
		List<RequestInfo> list = new ArrayList<RequestInfo>();
		
		for(int i=0;i<array.length();i++){
			info = new RequestInfo();
			JSONObject obj2 = JsonParser.getJSONObject(array, i);
			
			info.setDeviceId(JsonParser.getString(obj2, "device_id"));
			info.setFullName(JsonParser.getString(obj2, "full_name"));
			info.setPhone(JsonParser.getString(obj2, "phone"));
			info.setTime(JsonParser.getString(obj2, "upload_at"));
			info.setX(Double.valueOf(JsonParser.getString(obj2, "x")));
			info.setY(Double.valueOf(JsonParser.getString(obj2, "y")));

			list.add(info);
		}
		
		return list;
		}else {
			return null;
		}
	}

	@Override
	public LoginResponse adminLogin(String user, String pwd) throws ApiException {
		Map<String, String> map = new Hashtable<String, String>();
		map.put("user", user);
		map.put("pwd", Hex.encode(Md5.digest(pwd, "UTF-8"))); // 密码md5后转16进制编码
		map.put("mType", "1");// 设备型号
		map.put("sysVersion", "1");
		map.put("resolution", "1");// 分辨率
		map.put("appVersion", "1");
		map.put("type", "1");// 用户标识类型
		// The only field whose value differs from login's request, where appType is "1".
		map.put("appType", "2");// 用户端类型

		JSONObject respLogin = urlGet(URL_ADMIN_LOGIN, map);
		LoginResponse resp = new LoginResponse();

		String token = JsonParser.getString(respLogin, "token");

		resp.setToken(token);
		resp.setGrades(1);
		return resp;
	}

	@Override
	public List<RemindInfo> getRemindList(String off, String length, String type, String token)
			throws ApiException {
		Map<String,String> map = new Hashtable<String,String>();
		map.put("token", token);
		map.put("off", off);
		map.put("length", length);
		map.put("type", type);
		JSONObject obj = urlGet(URL_GET_REMIND_LIST, map);
		
		if(obj != null){
		JSONArray array = JsonParser.getJSONArray(obj, "lists");
		
		if(array != null){
		RemindInfo info;
		List<RemindInfo> list = new ArrayList<RemindInfo>();
		
		for(int i=0;i<array.length();i++){
			info = new RemindInfo();
			JSONObject obj2 = JsonParser.getJSONObject(array, i);
			
			info.setTitle(JsonParser.getString(obj2, "title"));
			info.setContent(JsonParser.getString(obj2, "content"));
			info.setSentAt(JsonParser.getString(obj2, "sent_at"));
			info.setSignature(JsonParser.getString(obj2, "signature"));

			list.add(info);
		}
		
		return list;
		}else {
			return null;
		}
		}else {
			return null;
		}
	}

	@Override
	public List<BaiduWeatherList> baiduWeather(String location, String output, String ak) throws ApiException {
		Map<String, String> map = new Hashtable<String, String>();
		map.put("location",location);
		map.put("ak", ak);
		map.put("output", output);
		// The two log lines bracket the request, so a missing second line in the log points to a
		// failure inside urlGet.
		Log.i("weather", "请求天气数据");
		JSONObject obj = urlGet(WEATHER_URL, map);
		Log.i("weather", "解析返回天气数据");
		JSONArray results = JsonParser.getJSONArray(obj, "results");
		List<BaiduWeatherList> list = new ArrayList<BaiduWeatherList>();
		if (results != null) {
			for (int i = 0; i < results.length(); i++) {
				JSONObject jo = JsonParser.getJSONObject(results, i);
				if (jo != null){
				BaiduWeatherList info = new BaiduWeatherList();
				info.setCity(JsonParser.getString(jo, "currentCity")); // 获取当前城市
				JSONArray WeatherDataLists = JsonParser.getJSONArray(jo, "weather_data"); //获取每天的天气详细消息
				if (WeatherDataLists != null) {
					for (int j = 0; j < WeatherDataLists.length(); j++) {
						JSONObject jp = JsonParser.getJSONObject(WeatherDataLists, j);
						if (jp != null) {
							BaiduWeatherData data = new BaiduWeatherData();
							data.setDate(JsonParser.getString(jp, "date"));
 							data.setdayPicUrl(JsonParser.getString(jp,"dayPictureUrl"));
							data.setnightPicUrl(JsonParser.getString(jp, "nightPictureUrl"));
							data.setWeather(JsonParser.getString(jp, "weather"));
							data.setWind(JsonParser.getString(jp, "wind"));
							data.setTemperature(JsonParser.getString(jp,"temperature"));
							info.getWeatherData().add(data);
						}
					}
				}
				list.add(info);
			}
				}
		}
		return list;
	}

	@Override
	public DaysWthDetails currWeather(String city) throws ApiException {
		Map<String, String> map = new Hashtable<String, String>();
		map.put("city",city);

		JSONObject jcurrweather = urlGet(URL_CURRWEATHER, map);
		DaysWthDetails result = new DaysWthDetails();
		
					result.setCity(JsonParser.getString(jcurrweather, "city")); // 获取当前城市
					result.setWeather(JsonParser.getString(jcurrweather, "weather")); //获取天气
					result.setTmpHigh(JsonParser.getString(jcurrweather, "high")); //获取最高温的数据
					result.setTmpLow(JsonParser.getString(jcurrweather, "low")); //获取最低温的数据
					result.setXczl(JsonParser.getString(jcurrweather, "xczl")); 
					result.setXczs(JsonParser.getString(jcurrweather, "xczs"));
					
		return result;
	}

	@Override
	public LastDaysWeather daysWeather(String city) throws ApiException {
		Map<String, String> map = new Hashtable<String, String>();
		map.put("city",city);
		JSONObject jdaysweather = urlGet(URL_DAYSWEATHER, map);
		LastDaysWeather result = new LastDaysWeather();
		if(jdaysweather != null)
		{
		result.setCity(JsonParser.getString(jdaysweather,"city")); //获取城市的数据
		JSONArray jsondetails = JsonParser.getJSONArray(jdaysweather,"lists"); //获取每天天气详细数据
			if (jsondetails != null) {
			for (int i = 0; i < jsondetails.length(); i++) {
					DaysWthDetails details= new DaysWthDetails();
					JSONObject jp = JsonParser.getJSONObject(jsondetails, i);
					details.setDay(JsonParser.getInt(jp,"day")); //获取日期
					details.setWeather(JsonParser.getString(jp,"weather")); //获取天气
					details.setTmpHigh(JsonParser.getString(jp,"high")); //获取最高温的数据
					details.setTmpLow(JsonParser.getString(jp,"low")); //获取最低温的数据
					details.setXczl(JsonParser.getString(jp,"xczl")); 
					details.setXczs(JsonParser.getString(jp,"xczs"));
					result.getWthDetail().add(details);
				}
			
			}
		}
		return result;
		}

	@SuppressWarnings("null")
	@Override
	public long getPushConfig(String token) throws ApiException {
		// HashMap, unlike the Hashtable used elsewhere, accepts a null token at put, so a null
		// token here reaches HttpUtil instead of failing at once.
		Map<String, String> map = new HashMap<String, String>();
		map.put("token", token);
		JSONObject jsonPushConfig = urlGet(URL_GET_PUSH_CONFIG, map);
Log.i("OM_DBG", "jsonObject ="+jsonPushConfig);
		// The whole reply is logged just above; the setting itself is read as a long under
		// push_config, the key setPushConfig writes.
		long pushConfig = JsonParser.getLong(jsonPushConfig, "push_config");
		return pushConfig;
	}

	@SuppressWarnings("null")
	@Override
	public void setPushConfig(String token, long push_config) throws ApiException {
		Map<String, String> map = new HashMap<String, String>();
		map.put("token", token);
		// Sent as decimal text through String.valueOf, e.g. 5 becomes "5", so any long value goes
		// out without loss.
		map.put("push_config", String.valueOf(push_config));
Log.i("OM_DBG", "setPushConfig ="+push_config);
		urlGet(URL_SET_PUSH_CONFIG, map);
	}

	@Override
	public CarStatus central(String token) throws ApiException {
		Map<String, String> map = new Hashtable<String, String>();
		map.put("token",token);
		JSONObject Jcentral = urlGet(URL_CENTRAL, map);
		CarStatus info=new CarStatus();
		String doorSt=JsonParser.getString(Jcentral, "door_status");
		String trunkSt=JsonParser.getString(Jcentral, "trunk_status");
		String lightSt=JsonParser.getString(Jcentral, "light_status");
		String lockSt=JsonParser.getString(Jcentral, "lock_status");
		
		info.setDoorSt(doorSt);
		info.setTrunkSt(trunkSt);
		info.setLightSt(lightSt);
		info.setLockSt(lockSt);
		
		return info;
	}

	@Override
	public List<MaintainCycle> maintainItems(String mileage, String token) throws ApiException {
		Map<String, String> map = new Hashtable<String, String>();
		map.put("token", token);
		map.put("mileage", mileage);
		JSONObject maintainItems = urlGet(URL_MAINTAIN_CYCLE, map);
		List<MaintainCycle> items = new ArrayList<MaintainCycle>();
		JSONObject jObj=null;
		JSONArray array = JsonParser.getJSONArray(maintainItems, "maintain_items");
		if(array != null){
			for(int i = 0 ;i<array.length();i++){
				jObj=JsonParser.getJSONObject(array, i);
				if(jObj!=null){
					MaintainCycle info=new MaintainCycle();
					String name=JsonParser.getString(jObj, "name");
					String price=JsonParser.getString(jObj, "price");
					info.setName(name);
					info.setPrice(price);
					items.add(info);
				}
			}
		}
		
		return items;
	}

}
