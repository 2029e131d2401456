/*
 * Decodes host notification packets and turns each one into an Android broadcast Intent. The
 * action and extras depend on the result code in bytes 0-3 and, for positive results, on a
 * sub-type byte at index 5. Alarm records are also stored through HwAlarmDataInfo before they are
 * broadcast. Broadcasts go through the static mContext, which only getInstance(Context) sets;
 * until that is called, sendBroadcast drops every intent without error. A packet too short for its
 * branch ends the method with no broadcast.
 */
package com.smarthome.main.model;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;

import com.smarthome.main.constant.HwMyLog;
import com.smarthome.main.model.alarmphone.HwAlarmDataInfo;
import com.smarthome.main.model.bean.HwAlarmInfo;
import com.smarthome.main.util.HwProjectUtil;

import java.util.Arrays;

/**
 * 用于处理主机的新闻通知（初始化成功、报警布撤防等）<br>
 * 
 */
@SuppressLint("SimpleDateFormat")
public class HwNoticeNewsDataInfo
{

	/**
	 * 使用单例模式
	 */
	private static class HwNoticeNewsDataInfoHolder
	{
		/**
		 * Created lazily on first use of either getInstance overload.
		 */
		private static HwNoticeNewsDataInfo instance = new HwNoticeNewsDataInfo();
	}

	private HwNoticeNewsDataInfo()
	{
	}

	public static HwNoticeNewsDataInfo getInstance()
	{
		return HwNoticeNewsDataInfoHolder.instance;
	}

	/**
	 * 用于发送广播的上下文
	 */
	static Context mContext;

	/**
	 * Each call replaces the shared static Context, so the singleton broadcasts through whichever
	 * Context was passed last.
	 */
	public static HwNoticeNewsDataInfo getInstance(Context iContext)
	{
		mContext = iContext;
		return HwNoticeNewsDataInfoHolder.instance;
	}

	/**
	 * 发送想要传送的数据
	 * 
	 * @param it
	 *            要发送的广播
	 */
	public void sendBroadcast(Intent it)
	{
		if (mContext != null)
		{
			mContext.sendBroadcast(it);
		}
	}

	/**
	 * 新闻通知（初始化成功、报警布撤防等）
	 * 
	 * @param iParam
	 *            主机回调数据
	 */
	public void noticeNews(byte[] iParam)
	{
		// Only the four result bytes are needed here; each branch below checks for the extra bytes
		// it reads.
		if (iParam == null || iParam.length < 4)
		{
			return;
		}

		byte[] resultInt = new byte[4];
		System.arraycopy(iParam, 0, resultInt, 0, resultInt.length);
		int result = HwProjectUtil.byteArrayToInt(resultInt);

		// 初始化成功
		if (result == 0)
		{
			Intent it = new Intent("action_init_success");
			sendBroadcast(it);
		}
		else if (result > 0)
		{
			// Positive results carry a sub-type at index 5, while index 4 holds the command type
			// that routed the packet here; a sub-type outside 0-6 sends nothing.
			if (iParam.length < 6)
			{
				return;
			}
			int type = iParam[5];
			// 布撤防等信息
			if (type == 0)
			{
				if (iParam.length < 7)
				{
					return;
				}
				// Read as a signed Java byte, so a raw value above 127 arrives as a negative
				// alarm_code.
				int alarmCodeInt = iParam[6];
				HwMyLog.d(HwMyLog.log, HwMyLog.dataLog + "报警信息，布撤防信息----"
						+ alarmCodeInt);
				Intent it = new Intent("action_get_alarm_arm_info");
				it.putExtra("alarm_code", alarmCodeInt);
				sendBroadcast(it);
			}
			// 报警信息
			else if (type == 1)
			{
				// Alarm layout: bytes 6-9 UTC time, 10-31 area name, 32-53 user name, 54-55 alarm
				// code, so 6+4+22+22+2 = 56 bytes are required.
				if (iParam.length < 56)
				{
					return;
				}
				HwAlarmInfo hwAlarmInfo = new HwAlarmInfo();
				byte[] utcTime = new byte[4];
				System.arraycopy(iParam, 6, utcTime, 0, utcTime.length);
				int utc = HwProjectUtil.byteArrayToInt(utcTime);
				hwAlarmInfo.setDataInfo(HwProjectUtil.getDataUtc(utc));
				// 如果不为空 开始解析
				byte[] areaName = new byte[22];
				System.arraycopy(iParam, 10, areaName, 0, areaName.length);
				// A zero first byte means there is no area name, so an empty string is stored
				// instead of decoding the field.
				if (areaName[0] != 0)
				{
					hwAlarmInfo.setAreaName(HwProjectUtil.byteToString(areaName));
				}
				else
				{
					hwAlarmInfo.setAreaName("");
				}
				byte[] userName = new byte[22];
				System.arraycopy(iParam, 32, userName, 0, userName.length);
				hwAlarmInfo.setUserName(HwProjectUtil.byteToString(userName));
				byte[] alarmCode = new byte[2];
				System.arraycopy(iParam, 54, alarmCode, 0, alarmCode.length);
				hwAlarmInfo.setAlarmCode(HwProjectUtil.byte2short(alarmCode));

				// The record is added to the history whatever code it carries, before the
				// broadcast is chosen.
				HwAlarmDataInfo.getInstance().setAlarmHistoryList(hwAlarmInfo);
				// 401、456、3401 按布撤防信息发送，其余按警情发送
				if (hwAlarmInfo.getAlarmCode() == 401
						|| hwAlarmInfo.getAlarmCode() == 456
						|| hwAlarmInfo.getAlarmCode() == 3401)
				{
					// Codes 401, 456 and 3401 go out on the same arm-info action as sub-type 0,
					// with only alarm_code; every other code gets the time, area, device and code
					// extras.
					Intent it = new Intent("action_get_alarm_arm_info");
					it.putExtra("alarm_code", hwAlarmInfo.getAlarmCode());
					sendBroadcast(it);
				}
				else
				{
					Intent it = new Intent("action_get_alarm_Police_situation");
					it.putExtra("alarm_time", hwAlarmInfo.getDataInfo());
					it.putExtra("alarm_area", hwAlarmInfo.getAreaName());
					it.putExtra("alarm_devs", hwAlarmInfo.getUserName());
					it.putExtra("alarm_code", hwAlarmInfo.getAlarmCode());
					sendBroadcast(it);
				}
			}
			// 获取当前主机版本
			else if (type == 2)
			{
				HwMyLog.d(HwMyLog.log, "获取当前主机版本");
				// Everything from index 6 to the end is taken as the version text; no length check
				// is made, so a 6-byte packet gives an empty array.
				byte[] gatewayCurrentVersion = new byte[iParam.length - 6];
				System.arraycopy(iParam, 6, gatewayCurrentVersion, 0,
						gatewayCurrentVersion.length);
				String gatewayVersion = HwProjectUtil
						.byteToString(gatewayCurrentVersion);
				HwMyLog.d(HwMyLog.log, "当前主机版本：" + gatewayVersion);

				Intent it = new Intent("action_gateway_current_version");
				it.putExtra("currentVersion", gatewayVersion);
				sendBroadcast(it);
			}
			// 获取更新主机版本
			else if (type == 3)
			{
				HwMyLog.d(HwMyLog.log, "获取更新主机版本");
				byte[] gatewayUpdatedVersion = new byte[iParam.length - 6];
				System.arraycopy(iParam, 6, gatewayUpdatedVersion, 0,
						gatewayUpdatedVersion.length);
				String updatedVersion = HwProjectUtil
						.byteToString(gatewayUpdatedVersion);
				// The same bytes are decoded twice: once as the version string and once, trimmed,
				// as the file name.
				String updatedVersionFileName = HwProjectUtil
						.byteToStringVersionFileName(gatewayUpdatedVersion)
						.trim();
				HwMyLog.d(HwMyLog.log, "更新主机版本：" + updatedVersion + "=====:"
						+ updatedVersionFileName);

				Intent it = new Intent("action_gateway_updated_");
				it.putExtra("updatedVersion", updatedVersion);
				it.putExtra("updatedVersionFileName", updatedVersionFileName);
				sendBroadcast(it);
			}
			// 主机升级进度
			else if (type == 4)
			{
				// As in the version branches, all bytes after index 5 are taken and passed whole
				// to byteArrayToShort for the progress value.
				byte[] gatewayUpdatedProgress = new byte[iParam.length - 6];
				System.arraycopy(iParam, 6, gatewayUpdatedProgress, 0,
						gatewayUpdatedProgress.length);
				HwMyLog.d(HwMyLog.dataLog, "获取主机升级进度====:"
						+ Arrays.toString(gatewayUpdatedProgress));
				int gatewayUpdatedProgressResult = HwProjectUtil
						.byteArrayToShort(gatewayUpdatedProgress);
				HwMyLog.d(HwMyLog.log, "主机升级进度：" + gatewayUpdatedProgressResult);

				Intent it = new Intent("action_gateway_upgrade_progress");
				it.putExtra("updatedProgress", gatewayUpdatedProgressResult);
				sendBroadcast(it);
			}
			// 门锁电池电量
			else if (type == 5)
			{
				// Needs bytes 6-7 for the lock's device code and byte 8 for the battery level, so
				// at least 9 bytes.
				if (iParam.length < 9)
				{
					return;
				}
				byte[] lockDevCode = new byte[2];
				System.arraycopy(iParam, 6, lockDevCode, 0, lockDevCode.length);
				int devCode = HwProjectUtil.byte2short(lockDevCode);

				// Also a signed byte, so levels above 127 would arrive negative.
				int lockBatteryProgressResult = iParam[8];
				HwMyLog.d(HwMyLog.dataLog, "门锁电池电量====:"
						+ lockBatteryProgressResult);
				Intent it = new Intent("action_lock_electrivty_change");
				it.putExtra("lockBattery", lockBatteryProgressResult);
				it.putExtra("lockBatteryDevCode", devCode);
				sendBroadcast(it);
			}
			// 模式开启关闭
			else if (type == 6)
			{
				if (iParam.length < 7)
				{
					return;
				}
				int modeCode = iParam[6];
				String modeName = "";
				byte[] modeNameByte = new byte[22];
				// Copies at most 22 name bytes and never reads past the end of the packet;
				// unfilled bytes stay zero. For a 15-byte packet, 15-7 = 8 bytes are copied.
				System.arraycopy(iParam, 7, modeNameByte, 0,
						Math.min(iParam.length - 7, modeNameByte.length));
				modeName = HwProjectUtil.byteToString(modeNameByte);
				Intent it = new Intent("action_mode_run_change");
				it.putExtra("modeCode", modeCode);
				it.putExtra("modeName", modeName);
				sendBroadcast(it);
			}
		}
		else if (result == -8124)
		{
			// Three specific negative codes map to forced logout, connection lost and connection
			// restored; any other negative value falls through to the final branch.
			HwMyLog.d(HwMyLog.log, HwMyLog.dataLog + "用户在其他地方登录, 您被迫下线----"
					+ result);
			Intent it = new Intent("action_user_repeat_login");
			sendBroadcast(it);
		}
		else if (result == -8100)
		{
			HwMyLog.d(HwMyLog.log, HwMyLog.dataLog + "网络连接断开----" + result);
			Intent it = new Intent("action_network_connection_error");
			sendBroadcast(it);
		}
		else if (result == -8129)
		{
			HwMyLog.d(HwMyLog.log, HwMyLog.dataLog + "网络恢复----" + result);
			Intent it = new Intent("action_network_connection_SUCCESS");
			sendBroadcast(it);
		}
		else
		{
			// Any other negative result is broadcast as an initialisation failure, with the raw
			// code in error_code.
			HwMyLog.d(HwMyLog.log, HwMyLog.dataLog + "初始化失败----" + result);
			Intent it = new Intent("action_init_failed");
			it.putExtra("error_code", result);
			sendBroadcast(it);
		}
	}
}
