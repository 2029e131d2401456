/*
 * Receives each raw reply buffer from the host, logs it and routes it to the singleton parser for
 * that kind of reply, chosen by the command-type byte at index 4. Bytes 0-3 are decoded as a
 * result code here only for the log. Every handler receives the whole, unchanged buffer and reads
 * its own fields from it. The checks are independent ifs, so a type byte that matches none of the
 * listed constants is logged and then dropped.
 */
package com.smarthome.main.model;

import com.smarthome.main.constant.HwConstantSendCmd;
import com.smarthome.main.constant.HwMyLog;
import com.smarthome.main.model.SlaveList.HwSlaveListDataInfo;
import com.smarthome.main.model.control.HwControlDataInfo;
import com.smarthome.main.model.gateway.HwGatewayDataInfo;
import com.smarthome.main.model.gatewaybackup.HwGatewayBackupDataInfo;
import com.smarthome.main.model.gatewayrestore.HwGatewayRestoreDataInfo;
import com.smarthome.main.model.use.HwUserDataInfo;
import com.smarthome.main.util.HwProjectUtil;

/**
 * 用于处理底层数据解析回调信息<br>
 * 
 */
public class HwCallBackData
{

	/**
	 * 使用单例模式，当HwCallBackDataHolder加载时，就实例化一个 HwCallBackData
	 */
	private static class HwCallBackDataHolder
	{
		/**
		 * Created when the holder class is first loaded, which is the first getInstance call; JVM
		 * class initialisation makes this happen once even when callers run concurrently.
		 */
		private static HwCallBackData instance = new HwCallBackData();
	}

	/**
	 * Private, so the holder's instance is the only one.
	 */
	private HwCallBackData()
	{
	}

	public static HwCallBackData getInstance()
	{
		return HwCallBackDataHolder.instance;
	}

	/**
	 * 用于主机回调数据使用
	 * 
	 * @param iCallParam
	 *            主机返回过来的数据
	 */
	public void callBackData(byte[] iCallParam)
	{
		// Five bytes is the minimum because the type byte is read at index 4; null or shorter
		// buffers are ignored without logging.
		if (iCallParam == null || iCallParam.length < 5)
		{
			return;
		}

		byte cmdType = iCallParam[4]; // 底层回调类型（byte）
		int cmdDesc = 0; // 底层回调类型描述

		// Finds the position of the type in HW_CMD_BYTE_DEC, which is used only to pick the log
		// text from HW_CMD_STRING_DESC, so the two arrays are read as parallel. If the byte occurs
		// more than once the last match wins; if it is absent cmdDesc stays 0 and the log shows
		// entry 0's text.
		for (int i = 0; i < HwConstantSendCmd.HW_CMD_BYTE_DEC.length; i++)
		{
			if (HwConstantSendCmd.HW_CMD_BYTE_DEC[i] == cmdType)
			{
				cmdDesc = i;
			}
		}
		// 得到主机回调结果（前4个字节）
		byte[] resultInt = new byte[4];
		System.arraycopy(iCallParam, 0, resultInt, 0, resultInt.length);
		// The result code is not used for routing; noticeNews reads the same four bytes again to
		// choose its branch.
		int result = HwProjectUtil.byteArrayToInt(resultInt);

		HwMyLog.d(HwMyLog.log, HwMyLog.callBack + "主机回调类型：" + HwConstantSendCmd.HW_CMD_STRING_DESC[cmdDesc] + "---" + "命令长度："
				+ iCallParam.length + "---" + result + "主机回调类型：" + cmdType);

		// 新闻通知
		if (cmdType == HwConstantSendCmd.HW_CMD_NOTIFY)
		{
			// Notifications carry their own sub-type and layout, which are decoded in noticeNews.
			HwNoticeNewsDataInfo.getInstance().noticeNews(iCallParam);
		}
		// 用户注册返回结果
		if (cmdType == HwConstantSendCmd.HW_CMD_USER_MANAGER)
		{
			// Registration and login replies go to the same user parser through separate methods.
			HwUserDataInfo.getInstance().userRegisterResult(iCallParam);
		}
		// 用户登录返回结果
		if (cmdType == HwConstantSendCmd.HW_CMD_USER_LOGIN)
		{
			HwUserDataInfo.getInstance().userLoginResult(iCallParam);
		}
		// 主机支持功能
		if (cmdType == HwConstantSendCmd.HW_CMD_USER_GET_HOST_STATUS)
		{
			// The gateway parser handles five reply types: status, search, add, delete and login.
			HwGatewayDataInfo.getInstance().analysisGatewayInfo(iCallParam);
		}
		// 搜索主机
		if (cmdType == HwConstantSendCmd.HW_CMD_USER_SEARCH_HOST)
		{
			HwGatewayDataInfo.getInstance().seachGateway(iCallParam);
		}
		// 添加主机
		if (cmdType == HwConstantSendCmd.HW_CMD_USER_ADD_HOST)
		{
			HwGatewayDataInfo.getInstance().addGatewayResult(iCallParam);
		}
		// 删除网关
		if (cmdType == HwConstantSendCmd.HW_CMD_USER_DEL_HOST)
		{
			HwGatewayDataInfo.getInstance().delGatewayResult(iCallParam);
		}
		// 连接网关
		if (cmdType == HwConstantSendCmd.HW_CMD_HOST_LOGIN)
		{
			HwGatewayDataInfo.getInstance().loginGatewayResult(iCallParam);
		}
		// 主机备份解析
		if (cmdType == HwConstantSendCmd.HW_CMD_HOST_DATA_BACKUP)
		{
			// Backup and restore replies each have their own parser singleton.
			HwGatewayBackupDataInfo.getInstance().analysisGatewayBackupInfo(
					iCallParam);
		}
		// 主机还原解析
		if (cmdType == HwConstantSendCmd.HW_CMD_HOST_DATA_RESTORE)
		{
			HwGatewayRestoreDataInfo.getInstance().analysisGatewayRestoreInfo(
					iCallParam);
		}
		// 获取所有分机列表
		if (cmdType == HwConstantSendCmd.HW_CMD_GET_AUX_LIST)
		{
			HwSlaveListDataInfo.getInstance().getAllSlaveList(iCallParam);
		}
		// 获取场景运行列表
		if (cmdType == HwConstantSendCmd.HW_CMD_GET_DATA)
		{
			// The control parser handles six reply types, from data lists and scene edits to
			// device control and device search.
			HwControlDataInfo.getInstance().analysisDataInfo(iCallParam);
		}
		// 添加场景模式
		if (cmdType == HwConstantSendCmd.HW_CMD_ADD_DATA)
		{
			HwControlDataInfo.getInstance().addOperating(iCallParam);
		}
		// 删除场景模式
		if (cmdType == HwConstantSendCmd.HW_CMD_DEL_DATA)
		{
			HwControlDataInfo.getInstance().delOperating(iCallParam);
		}
		// 编辑场景模式
		if (cmdType == HwConstantSendCmd.HW_CMD_UPDATE_DATA)
		{
			HwControlDataInfo.getInstance().editOperating(iCallParam);
		}
		// 设备控制
		if (cmdType == HwConstantSendCmd.HW_CMD_CTRL_DEV)
		{
			HwControlDataInfo.getInstance().deviceControl(iCallParam);
		}
		// 搜索设备
		if (cmdType == HwConstantSendCmd.HW_CMD_SEARCH_DEVICE_ID)
		{
			HwControlDataInfo.getInstance().searchDevice(iCallParam);
		}

	}
}
