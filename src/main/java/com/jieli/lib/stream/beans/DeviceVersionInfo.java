/*
 * Collects firmware version data from two sides: the device's own product type, firmware and
 * protocol versions, and the server's lists of product types, firmware versions and protocol
 * versions. Every member is a plain field with a setter and getter. Nothing is computed, checked
 * or cross-linked. The arrays and the map are kept by reference, and any field may be null until
 * it is set. Any match between entries, such as an appTypes index and a productTypes index, must
 * come from the callers.
 */
package com.jieli.lib.stream.beans;

import java.io.Serializable;
import java.util.Map;

/**
 * <strong>设备固件版本信息</strong>
 * <li>包括设备端和服务器端的固件版本信息</li>
 */
public class DeviceVersionInfo implements Serializable {

  // 产品类型
  private String productType;
  // App 类型
  private String[] appTypes;
  // 当前设备固件版本信息
  private String firmwareVersion;
  // 本地 zip 包中的 Android 协议版本
  private String localAndroidVersion;
  // 硬件版本信息
  private String[] androidVersions;


  // 产品类型，与 appTypes 一一对应
  private String[] productTypes;
  // 服务器固件信息
  private String[] serverFirmwareVersions;
  // 服务器 Android 协议版本
  private String[] serverAndroidVersions;
  // 服务器固件版本信息
  private Map<String, String[]> firmwareVersions;


  /**
   * 设置产品类型
   *
   * @param productType 产品类型
   */
  public void setProductType(String productType) {
    // Stored as given. Null or an empty string is accepted without a check.
    this.productType = productType;
  }

  /**
   * 获取产品类型
   *
   * @return 返回产品类型
   */
  public String getProductType() {
    // Returns null if setProductType was never called.
    return productType;
  }

  /**
   * 设置设备固件版本号
   *
   * @param firmwareVersion 固件版本信息
   */
  public void setFirmwareVersion(String firmwareVersion) {
    // Kept as a raw string. It is never parsed or compared with the server versions here.
    this.firmwareVersion = firmwareVersion;
  }

  /**
   * 获取设备固件版本号
   *
   * @return 返回固件版本信息
   */
  public String getFirmwareVersion() {
    // Returns null until set, so callers comparing versions must handle that case.
    return firmwareVersion;
  }

  /**
   * 设置硬件版本信息
   *
   * @param androidVersions 硬件版本号(可以是一个也可以是多个)
   */
  public void setAndroidVersions(String[] androidVersions) {
    // The array reference is kept, not a copy, so later changes the caller makes to it are visible
    // here.
    this.androidVersions = androidVersions;
  }

  /**
   * 获取硬件版本信息
   *
   * @return 返回硬件版本号
   */
  public String[] getAndroidVersions() {
    // Returns the stored array itself. A caller that changes its elements changes this object's
    // state.
    return androidVersions;
  }

  /**
   * 设置本地zip包的中的Android协议版本
   *
   * @param localAndroidVersion Android 协议版本号
   */
  public void setLocalAndroidVersion(String localAndroidVersion) {
    // Stored without checking it against the server protocol versions.
    this.localAndroidVersion = localAndroidVersion;
  }

  /**
   * 获取本地zip包的中的Android协议版本
   *
   * @return 返回 Android 协议版本号
   */
  public String getLocalAndroidVersion() {
    // Returns null if never set.
    return localAndroidVersion;
  }

  /**
   * 设置服务器上固件版本信息
   * <P> 代码实例：</P>
   * <code>
   * Map<String, String[]> firmwares = new HashMap<>();
   * firmwares.put("C601", new String[]{"1.2.1", "1.2.2"});
   * firmwares.put("C602", new String[]{"1.2.3", "1.2.4"});
   * info.setFirmwareVersions(firmwares);
   * </code>
   * 如果产品的一个固件对应多个固件，如 C601 对应 C605, 则这样设置
   * <code>
   * Map<String, String[]> firmwares = new HashMap<>();
   * firmwares.put("C601", new String[]{"C605", "C601_1.2.1,C605_1.2.1", "C601_1.2.2,C605_1.2.2"});
   * firmwares.put("C602", new String[]{"1.2.3", "1.2.4"});
   * info.setFirmwareVersions(firmwares);
   * </code>
   *
   * @param firmwareVersions 服务器固件版本信息
   */
  public void setFirmwareVersions(Map<String, String[]> firmwareVersions) {
    // The map is kept by reference. Its keys are not checked against productTypes, and the shape
    // of its value arrays is not checked either.
    this.firmwareVersions = firmwareVersions;
  }

  /**
   * 获取服务器固件版本信息
   *
   * @return 返回服务器固件版本信息
   * <P> 代码实例：</P>
   * <code>
   * Map<String, String[]> firmwares = info.getFirmwareVersions();
   * if (firmwares != null) {
   * String[] firmwares001 = firmwares.get("C601");
   * if (firmwares001  != null && firmwares001 .length > 0) {
   * JL_Log.e("getFirmwareVersions >>", "001 productType = " + "C601");
   * for (int i = 0; i < firmwares001 .length; i++) {
   * JL_Log.e("getFirmwareVersions >>", ">>> index " + i + " firmware = " + firmwares001 [i]);
   * }
   * }
   * }
   * </code>
   */
  public Map<String, String[]> getFirmwareVersions() {
    // Returns the same map instance that was passed in, or null. Changes to it through this
    // reference affect this object.
    return firmwareVersions;
  }

  /**
   * 设置产品类型 C601,C602
   * <p>
   * 根据不同的项目设置
   * </p>
   *
   * @param productTypes 产品类型
   */
  public void setProductTypes(String[] productTypes) {
    // Stored as given. The code does not enforce the one-to-one pairing with appTypes.
    this.productTypes = productTypes;
  }

  /**
   * 获取产品类型
   *
   * @return 返回产品类型
   * <P> 代码实例：</P>
   * <code>
   * String[] productTypes = info.getProductTypes();
   * if (productTypes != null && productTypes.length > 0) {
   * for (int i = 0; i < productTypes.length; i++) {
   * JL_Log.e("productTypes >>", ">>> index " + i + " type = " + productTypes[i]);
   * }
   * }
   * </code>
   */
  public String[] getProductTypes() {
    // Returns the stored array or null, never a copy.
    return productTypes;
  }

  /**
   * 设置服务器固件信息
   *
   * @param serverFirmwareVersions 固件版本号
   */
  public void setServerFirmwareVersions(String[] serverFirmwareVersions) {
    // Kept by reference, with no sorting or de-duplication.
    this.serverFirmwareVersions = serverFirmwareVersions;
  }

  /**
   * 获取服务器固件版本号
   *
   * @return 返回服务器固件版本号
   * <P> 代码实例：</P>
   * <code>
   * String[] serverFirmwareVersions = info.getServerFirmwareVersions();
   * if (serverFirmwareVersions != null && serverFirmwareVersions.length > 0) {
   * for (int i = 0; i < serverFirmwareVersions.length; i++) {
   * JL_Log.e("serverFirmwareVersions >>", ">>> index " + i + " version = " + serverFirmwareVersions[i]);
   * }
   * }
   * </code>
   */
  public String[] getServerFirmwareVersions() {
    // Returns the stored array or null.
    return serverFirmwareVersions;
  }

  /**
   * 设置服务器外设升级的 Android 协议版本信息
   *
   * @param serverAndroidVersions 服务器端外设升级的 Android 协议版本信息
   */
  public void setServerAndroidVersions(String[] serverAndroidVersions) {
    // Kept by reference, independent of serverFirmwareVersions. The two arrays are not forced to
    // have the same length.
    this.serverAndroidVersions = serverAndroidVersions;
  }

  /**
   * 获取服务器外设升级的 Android 协议版本信息
   *
   * @return 服务器端外设升级的 Android 协议版本信息
   * <P> 代码实例：</P>
   * <code>
   * String[] serverAndroidVersions = info.getServerAndroidVersions();
   * if (serverAndroidVersions != null && serverAndroidVersions.length > 0) {
   * for (int i = 0; i < serverAndroidVersions.length; i++) {
   * JL_Log.e("serverAndroidVersions >>", ">>> index " + i + " version = " + serverAndroidVersions[i]);
   * }
   * }
   * </code>
   */
  public String[] getServerAndroidVersions() {
    // Returns the stored array or null.
    return serverAndroidVersions;
  }

  /**
   * 设置 App Type
   * <P> 代码实例：</P>
   * String[] appTypes = new String[]{"C605", "C601ss"};
   * info.setAppTypes(appTypes)
   *
   * @param appTypes 产品类型数组。
   */
  public void setAppTypes(String[] appTypes) {
    // Stored as given. Duplicate or null entries are not filtered.
    this.appTypes = appTypes;
  }

  /**
   * 获取 App 类型
   *
   * @return App 类型
   */
  public String[] getAppTypes() {
    // Returns the stored array or null. Its index order is whatever the caller supplied.
    return appTypes;
  }
}
