/*
 * Mutable carrier for one vehicle's record: identity and registration strings, device and SIM
 * details, last GPS fix and motion, fuel and mileage figures, maintenance, insurance and
 * yearly-inspection dates with their status codes, and installation and billing notes. Every field
 * is a boxed type or String with no initializer, so each starts null and stays null until its
 * setter runs. Getters return exactly what was stored; setters accept any value, null included,
 * with no checks and no updates between fields.
 */
package com.landetia.rcc.pojo;

import java.io.Serializable;

/**
 * Serializable without a declared serialVersionUID, so the JVM derives one from the class shape;
 * adding, removing or retyping a field makes previously serialized instances unreadable.
 */
public class CarInfo implements Serializable {

	/**
	 * Boxed Integer: unboxing a null id into int throws NullPointerException, so check it before
	 * using it as a primitive key.
	 */
	private Integer id; // 车辆id
	private Integer userId; // 车主id
	private String deviceId; // 设备号
	/**
	 * imei sits beside deviceId as a separate string; neither setter fills in or checks the other.
	 */
	private String imei;
	/**
	 * simNum is held as a String, so leading zeros and a leading plus survive, which a numeric
	 * type would drop.
	 */
	private String simNum; // SIM卡号
	private String license; // 车牌号
	private String idCardNum; // 身份证号
	/**
	 * licenseAt, buyAt, lastGpsInfoAt and the other *At fields are Integers rather than dates, so
	 * their unit and epoch are set by whoever fills them; the class does no conversion.
	 */
	private Integer licenseAt; // 驾驶证领取时间
	private Integer buyAt; // 车辆购买时间
	private String carColor; // 车身颜色
	private String carBrand; // 品牌
	private String carSeries; // 系列
	private String carOutput; // 排量
	private String carBodyNum; // 车架号
	private String motorNum; // 电机号
	private String centerlady; //提供商
	private String setupBy; //安装人员
	private String acceptBy; //交车人
	private String terminalPicnum;
	private String bank; //开户行
	/**
	 * fee is a String, so any arithmetic on it needs parsing first, and a non-numeric value passes
	 * through unchanged.
	 */
	private String fee; //费用
	private String memo; //备注
	private String term; //期限
	private Integer deviceStatus; // 设备状态
	private Integer lastGpsInfoAt; // 最后报告时间
	/**
	 * x and y are Double while speed, direction and the oil figures are Float; converting x or y
	 * to float loses precision.
	 */
	private Double x; // GPS-x
	private Double y; // GPS-y
	private Float speed; // 速度
	private Float direction; // 方向
	private Float sdisUp; // 里程
	/**
	 * oilNum and countOil carry no unit or relation to totalOil in this class; the three are set
	 * independently.
	 */
	private Float oilNum;
	private Float countOil;
	private Float totalOil; // 总油耗
	/**
	 * The interval, status and last-value fields are stored as given: setting lastMaintainMileage
	 * or lastMaintainAt does not recompute maintainMileageStatus or maintainTimeStatus, so whoever
	 * updates one must update the others.
	 */
	private Integer maintainMileageInterval; // 保养里程间隔
	private Integer maintainMileageStatus;
	private Integer maintainTimeInterval; // 保养时间间隔
	private Integer maintainTimeStatus;
	/**
	 * lastMaintainMileage is an Integer while sdisUp is a Float, so comparing current mileage with
	 * the maintenance point needs a conversion, and truncating to int drops any fraction.
	 */
	private Integer lastMaintainMileage; // 最后保养里程
	private Integer lastMaintainAt; // 最后保养时间
	private Integer insuranceAt; //投保时间
	private Integer insuranceEnd;//车险结束时间
	/**
	 * insuranceStatus, yearlyInspectionStatus, deviceStatus and the maintenance statuses are bare
	 * Integers; their code values are not defined or checked in this class.
	 */
	private Integer insuranceStatus;
	private String insuranceCompany;
	private String companyLicenseNum;
	private Integer lastYearlyInspectionAt;
	private Integer yearlyInspectionStatus;
	private Integer yearlyInspectionCycle;
	/**
	 * brandSeries is stored apart from carBrand and carSeries; setting either of those does not
	 * change it, and setting it does not change them.
	 */
	private String brandSeries;

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public Integer getUserId() {
		return userId;
	}

	public void setUserId(Integer userId) {
		this.userId = userId;
	}

	public String getDeviceId() {
		return deviceId;
	}

	public void setDeviceId(String deviceId) {
		this.deviceId = deviceId;
	}

	public String getImei() {
		return imei;
	}

	public void setImei(String imei) {
		this.imei = imei;
	}

	public String getSimNum() {
		return simNum;
	}

	public void setSimNum(String simNum) {
		this.simNum = simNum;
	}

	public String getLicense() {
		return license;
	}

	public void setLicense(String license) {
		this.license = license;
	}

	public String getIdCardNum() {
		return idCardNum;
	}

	public void setIdCardNum(String idCardNum) {
		this.idCardNum = idCardNum;
	}

	public Integer getLicenseAt() {
		return licenseAt;
	}

	public void setLicenseAt(Integer licenseAt) {
		this.licenseAt = licenseAt;
	}

	public Integer getBuyAt() {
		return buyAt;
	}

	public void setBuyAt(Integer buyAt) {
		this.buyAt = buyAt;
	}

	public String getCarColor() {
		return carColor;
	}

	public void setCarColor(String carColor) {
		this.carColor = carColor;
	}

	public String getCarBrand() {
		return carBrand;
	}

	public void setCarBrand(String carBrand) {
		this.carBrand = carBrand;
	}

	public String getCarSeries() {
		return carSeries;
	}

	public void setCarSeries(String carSeries) {
		this.carSeries = carSeries;
	}

	public String getCarOutput() {
		return carOutput;
	}

	public void setCarOutput(String carOutput) {
		this.carOutput = carOutput;
	}

	public String getCarBodyNum() {
		return carBodyNum;
	}

	public void setCarBodyNum(String carBodyNum) {
		this.carBodyNum = carBodyNum;
	}

	public String getMotorNum() {
		return motorNum;
	}

	public void setMotorNum(String motorNum) {
		this.motorNum = motorNum;
	}

	public Integer getDeviceStatus() {
		return deviceStatus;
	}

	public void setDeviceStatus(Integer deviceStatus) {
		this.deviceStatus = deviceStatus;
	}

	public Integer getLastGpsInfoAt() {
		return lastGpsInfoAt;
	}

	public void setLastGpsInfoAt(Integer lastGpsInfoAt) {
		this.lastGpsInfoAt = lastGpsInfoAt;
	}

	/**
	 * null here means x was never set, which is distinct from 0.0; unboxing it to double would
	 * throw.
	 */
	public Double getX() {
		return x;
	}

	public void setX(Double x) {
		this.x = x;
	}

	public Double getY() {
		return y;
	}

	public void setY(Double y) {
		this.y = y;
	}

	public Float getSpeed() {
		return speed;
	}

	public void setSpeed(Float speed) {
		this.speed = speed;
	}

	public Float getDirection() {
		return direction;
	}

	public void setDirection(Float direction) {
		this.direction = direction;
	}

	public Float getSdisUp() {
		return sdisUp;
	}

	public void setSdisUp(Float sdisUp) {
		this.sdisUp = sdisUp;
	}

	public Float getOilNum() {
		return oilNum;
	}

	public void setOilNum(Float oilNum) {
		this.oilNum = oilNum;
	}

	public Float getCountOil() {
		return countOil;
	}

	public void setCountOil(Float countOil) {
		this.countOil = countOil;
	}

	public Float getTotalOil() {
		return totalOil;
	}

	public void setTotalOil(Float totalOil) {
		this.totalOil = totalOil;
	}

	public Integer getMaintainMileageInterval() {
		return maintainMileageInterval;
	}

	public void setMaintainMileageInterval(Integer maintainMileageInterval) {
		this.maintainMileageInterval = maintainMileageInterval;
	}

	public Integer getMaintainMileageStatus() {
		return maintainMileageStatus;
	}

	public void setMaintainMileageStatus(Integer maintainMileageStatus) {
		this.maintainMileageStatus = maintainMileageStatus;
	}

	public Integer getMaintainTimeInterval() {
		return maintainTimeInterval;
	}

	public void setMaintainTimeInterval(Integer maintainTimeInterval) {
		this.maintainTimeInterval = maintainTimeInterval;
	}

	public Integer getMaintainTimeStatus() {
		return maintainTimeStatus;
	}

	public void setMaintainTimeStatus(Integer maintainTimeStatus) {
		this.maintainTimeStatus = maintainTimeStatus;
	}

	public Integer getLastMaintainMileage() {
		return lastMaintainMileage;
	}

	public void setLastMaintainMileage(Integer lastMaintainMileage) {
		this.lastMaintainMileage = lastMaintainMileage;
	}

	public Integer getLastMaintainAt() {
		return lastMaintainAt;
	}

	public void setLastMaintainAt(Integer lastMaintainAt) {
		this.lastMaintainAt = lastMaintainAt;
	}

	public Integer getInsuranceAt() {
		return insuranceAt;
	}

	public void setInsuranceAt(Integer insuranceAt) {
		this.insuranceAt = insuranceAt;
	}

	public Integer getInsuranceEnd() {
		return insuranceEnd;
	}

	public void setInsuranceEnd(Integer insuranceEnd) {
		this.insuranceEnd = insuranceEnd;
	}

	public Integer getInsuranceStatus() {
		return insuranceStatus;
	}

	public void setInsuranceStatus(Integer insuranceStatus) {
		this.insuranceStatus = insuranceStatus;
	}

	public String getInsuranceCompany() {
		return insuranceCompany;
	}

	public void setInsuranceCompany(String insuranceCompany) {
		this.insuranceCompany = insuranceCompany;
	}

	public String getCompanyLicenseNum() {
		return companyLicenseNum;
	}

	public void setCompanyLicenseNum(String companyLicenseNum) {
		this.companyLicenseNum = companyLicenseNum;
	}

	public Integer getLastYearlyInspectionAt() {
		return lastYearlyInspectionAt;
	}

	public void setLastYearlyInspectionAt(Integer lastYearlyInspectionAt) {
		this.lastYearlyInspectionAt = lastYearlyInspectionAt;
	}

	public Integer getYearlyInspectionStatus() {
		return yearlyInspectionStatus;
	}

	public void setYearlyInspectionStatus(Integer yearlyInspectionStatus) {
		this.yearlyInspectionStatus = yearlyInspectionStatus;
	}

	public Integer getYearlyInspectionCycle() {
		return yearlyInspectionCycle;
	}

	public void setYearlyInspectionCycle(Integer yearlyInspectionCycle) {
		this.yearlyInspectionCycle = yearlyInspectionCycle;
	}

	public String getBrandSeries() {
		return brandSeries;
	}

	public void setBrandSeries(String brandSeries) {
		this.brandSeries = brandSeries;
	}

	public String getCenterlady() {
		return centerlady;
	}

	public void setCenterlady(String centerlady) {
		this.centerlady = centerlady;
	}

	public String getSetupBy() {
		return setupBy;
	}

	public void setSetupBy(String setupBy) {
		this.setupBy = setupBy;
	}

	public String getAcceptBy() {
		return acceptBy;
	}

	public void setAcceptBy(String acceptBy) {
		this.acceptBy = acceptBy;
	}

	public String getTerminalPicnum() {
		return terminalPicnum;
	}

	public void setTerminalPicnum(String terminalPicnum) {
		this.terminalPicnum = terminalPicnum;
	}

	public String getBank() {
		return bank;
	}

	public void setBank(String bank) {
		this.bank = bank;
	}

	public String getFee() {
		return fee;
	}

	public void setFee(String fee) {
		this.fee = fee;
	}

	public String getMemo() {
		return memo;
	}

	public void setMemo(String memo) {
		this.memo = memo;
	}

	public String getTerm() {
		return term;
	}

	/**
	 * term is free text like fee and memo; no format is enforced.
	 */
	public void setTerm(String term) {
		this.term = term;
	}
}
