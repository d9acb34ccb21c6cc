/*
 * Lazily created singleton around the system WifiManager that keeps the latest scan results and
 * saved network configurations and offers disconnect, connection-info and remove-network calls.
 * The first getInstance call fixes the instance, so a null context there leaves the manager null
 * for the life of the process.
 */
package com.landetia.rcc.camera.c;

import android.content.Context;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import com.landetia.rcc.util.Logger;

import java.util.List;

/**
 * wifi辅助类
 *
 */
public class WifiHelper {

    private final String tag = getClass().getSimpleName();

    private static WifiHelper instance;
    private WifiManager wifiManager;
    private List<ScanResult> scanResults;

    /**
     * 当前保存过的网络连接对象
     */
    private List<WifiConfiguration> configuredNetworks;


    private WifiHelper(Context context) {
        if (context != null) {
            wifiManager = (WifiManager) context.getApplicationContext()
                    .getSystemService(Context.WIFI_SERVICE);
            refreshScan();
        }
    }

    /**
     * Later context arguments are ignored once the instance exists.
     */
    public static WifiHelper getInstance(Context context) {
        if (instance == null) {
            instance = new WifiHelper(context);
        }
        return instance;
    }

    /**
     * 刷新扫描结果
     */
    public synchronized void refreshScan() {
        // startScan only requests a scan, and getScanResults returns whatever results the system
        // already holds, so the stored list can predate this request.
        if (wifiManager != null) {
            wifiManager.startScan();
            scanResults = wifiManager.getScanResults();
            configuredNetworks = wifiManager.getConfiguredNetworks();
        }
    }

    /**
     * Requires getInstance to have been first called with a non-null context; the saved network is
     * disabled, then the current connection is dropped.
     */
    public void disableNetwork(int netId) {
        wifiManager.disableNetwork(netId);
        wifiManager.disconnect();
    }

    public WifiInfo getConnectionInfo() {
        return wifiManager.getConnectionInfo();
    }

    /**
     * 根据networkId删除一个已经保存的网络
     * @param networkId
     */
    public void removeNetwork(int networkId) {
        boolean result = false;
        if(null != wifiManager) {
            result = wifiManager.removeNetwork(networkId);
            Logger.info("wifihelper", "删除一个已经保存的网络 result = "+result);
        }
    }
}
