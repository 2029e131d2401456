/*
 * Returns the MAC address that the system WifiManager reports for the current Wi-Fi connection.
 */
package com.smarthome.main.util;

import android.content.Context;
import android.net.wifi.WifiManager;

/**
 * 获取设备信息
 */
public class GetDeviceInfo {

	// WiFi MAC地址
	public static String getMac(Context context) {
		WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
		return wifiManager.getConnectionInfo().getMacAddress();
	}
}
