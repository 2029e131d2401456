/*
 * Hands a command buffer to HwNet.SendCmd on a new thread and returns 0 at once, without waiting
 * for the send or its outcome.
 */
package com.smarthome.main.model;

import com.rensabex.HwNet;
import com.smarthome.main.constant.HwConstantSendCmd;
import com.smarthome.main.constant.HwMyLog;

/**
 * 用于发送数据到Jni<br>
 * 
 */
public class HwSendData
{
	/**
	 * 用于发送数据（在新线程中异步发送）
	 * 
	 * @param CmdData
	 *            发送数据
	 * @param TimeOverMs
	 *            超时时间（毫秒）
	 * @return 固定返回0
	 */
	public static int SendCmd(byte[] CmdData, int TimeOverMs)
	{
		// CmdData[0] is read here to pick the logged name, so a null or empty buffer throws before
		// any thread starts.
		int cmdDesc = 0; // 底层发送命令描述

		for (int i = 0; i < HwConstantSendCmd.HW_CMD_BYTE_DEC.length; i++)
		{
			if (HwConstantSendCmd.HW_CMD_BYTE_DEC[i] == CmdData[0])
			{
				cmdDesc = i;
			}
		}
		int result = 0;

		// The thread uses the caller's array without copying it, so the array must not change
		// after the call.
		new Thread(new Runnable()
			{

				@Override
				public void run()
				{
					HwNet.SendCmd(CmdData, TimeOverMs);
				}
			}).start();

		HwMyLog.d(
				HwMyLog.log,
				HwMyLog.dataLog + "发送Jni命令："
						+ HwConstantSendCmd.HW_CMD_STRING_DESC[cmdDesc] + "---返回结果--- "
						+ result);

		return result;
	}
}
