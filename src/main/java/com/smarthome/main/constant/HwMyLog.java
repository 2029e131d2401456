/*
 * Holds fixed log tag and message-prefix strings, and d hands each debug message straight to
 * Android's Log.d under the caller's own tag.
 */
package com.smarthome.main.constant;

import android.util.Log;

/**
 * 日志输出
 */
public class HwMyLog {

	// 日志标签
	public static final String log = "HwLog";
	public static final String dataLog = "数据--";
	public static final String userLog = "用户--";
	public static final String gatewayLog = "主机--";
	public static final String deviceLog = "设备--";
	public static final String areaLog = "房间--";
	public static final String deviceStatusLog = "设备状态--";
	public static final String modeeLog = "情景--";
	public static final String videoLog = "视频--";
	public static final String callBack = "回调--";

	public static void d(String tag, String msg) {
		Log.d(tag, msg);
	}
}
