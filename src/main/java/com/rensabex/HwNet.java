package com.rensabex;

import com.smarthome.main.model.HwCallBackData;

public class HwNet {

	static {
		try {
			System.loadLibrary("HwNet");
		} catch (final Exception ex) {
			ex.printStackTrace(System.out);
		}
	}

	/**
	 * 回调函数
	 * @param pParam 回调回来的数据source
	 */
	public static void OnCallBack(final byte[] pParam) {
		// Runs on whatever thread the native library calls back on and hands the raw bytes
		// unchanged to the shared HwCallBackData instance.
		HwCallBackData.getInstance().callBackData(pParam);

	}
	
	/**
	 * @param FileAddress 网关配置文件路径
	 * @param SvrName 用户信息服务名URL
	 * @param rece_port 接收端口
	 */
	public static native int Init(byte[] FileAddress,byte[] SvrName,int rece_port);

	/**
	 * 初始化网络库
	 * @param FileAddress 网关配置文件路径
	 * @param SvrName URL
	 */
	public static void appInit(byte[] FileAddress,byte[] SvrName) {
		// The receive port is always fixed at 61005 here; call Init directly to use another port.
		Init(FileAddress, SvrName, 61005);
	}
	
	/**
	 * 发送指令
	 * @param pCmd 指令数据
	 * @param IntCmdLen 指令长度
	 */
	public static native int SendCmd(byte[] pCmd,int IntCmdLen);
	
	/**
	 * 需要传输数字字符串时调用
	 */
	public static native long GetStringMmLong(byte[] pMmLong);
	
	/**
	 * 登录时输入手机号转换用户名
	 */
	public static native int TelNo2UsrName(byte[] pMmLong);

}
