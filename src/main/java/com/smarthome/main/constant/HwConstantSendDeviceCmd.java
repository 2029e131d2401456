package com.smarthome.main.constant;

import java.util.HashMap;

public class HwConstantSendDeviceCmd {

	// 静态定义

	// 自定义操作指令
	public static final byte ON_CODE_VALUE = 0x10;

	// 写死定义
	public static final byte STOP_CMD = 0x02;
	public static final byte ON_CMD = 0x01;
	public static final byte OFF_CMD = 0x00;

	// 红外指令
	public static final byte HW_INFRARED_CMD = 0x00;

	// 螺旋灯开关指令
	public static final byte HW_RIBBON_JUMP = (byte) 0x80;// 跳变
	public static final byte HW_RIBBON_GRDDIENT = (byte) 0x40; // 梯形
	public static final byte HW_RIBBON_ALWAYS_BRIGHT = (byte) 0xc0; // 常亮
	public static final byte HW_RIBBON_CLOSE = (byte) 0x00; // 关闭

	public static final Byte[] mFactoryTableInfo = {
			/* 厂家 */
			(byte) 0x70, (byte) 0xC0,
			(byte) 0xc1,
			/* 编码 */
			(byte) 0x15, (byte) 0x71, (byte) 0x7C, (byte) 0x12, (byte) 0x10, (byte) 0x11, (byte) 0x14,
			/* 地址码 */
			(byte) 0x00,
			/* 控制字节1 */
			(byte) 0x13,
			/* 控制字节2 */
			(byte) 0x0C, (byte) 0x00, (byte) 0x7D, (byte) 0x16,
			/* 关机码 */
			(byte) 0xc2,
			/* 二进制数据码 */
			(byte) 0x7e };

	public static final byte[] mHwFskFactory = { (byte) 0x00, (byte) 0x01,
			(byte) 0x00, (byte) 0x02, (byte) 0x03,

			(byte) 0x04 };

	public static final byte[] mHw1527Factory = { (byte) 0x00, (byte) 0x00,
			(byte) 0x00, (byte) 0x00, (byte) 0x00, (byte) 0x00 };

	public static final byte[] mHw2262Factory = { (byte) 0x00, (byte) 0x00,
			(byte) 0x00, (byte) 0x00, (byte) 0x00, (byte) 0x00 };

	public static final byte[] mHwFactor = { (byte) 0x03, (byte) 0x01,
			(byte) 0x00, (byte) 0x02, (byte) 0x04,

			(byte) 0x05 };

	public static final byte[] mHwFactor4 = { (byte) 0x00, (byte) 0x00,
			(byte) 0x00, (byte) 0x00, (byte) 0x00, (byte) 0x00 };

	public static final byte[] mHwFactor5 = { (byte) 0x00, (byte) 0x01,
			(byte) 0x00, (byte) 0x02, (byte) 0x03,

			(byte) 0x04 };

	public static final byte[] mAoKFactor = { (byte) 0x55, (byte) 0x0B,
			(byte) 0x43, (byte) 0x23, (byte) 0x00, (byte) 0x00 };

	public static final byte[] mBoFuFactor = { (byte) 0x04, (byte) 0x0C,
			(byte) 0x01, (byte) 0x05, (byte) 0x00, (byte) 0x00 };

	public static final byte[] mDooYaFactor = { (byte) 0xCC, (byte) 0x11,
			(byte) 0x33, (byte) 0x55, (byte) 0xA1,

			(byte) 0xA3 };

	public static final byte[] mReaxFactor = { (byte) 0x80, (byte) 0x01,
			(byte) 0x03, (byte) 0x02, (byte) 0x00,

			(byte) 0x00 };

	public static final byte[] mTomBaoFactor = { (byte) 0x00, (byte) 0x00,
			(byte) 0x00, (byte) 0x00, (byte) 0x00, (byte) 0x00 };

	public static final byte[] mGlmFactor = { (byte) 0x0A, (byte) 0x0A,
			(byte) 0x0C, (byte) 0x0B, (byte) 0x00, (byte) 0x00 };

	public static final byte[] mLBestFactor = { (byte) 0x00, (byte) 0x00,
			(byte) 0x00, (byte) 0x00, (byte) 0x00, (byte) 0x00 };

	public static final byte[] mZigBeeFactor = { (byte) 0x00, (byte) 0x00,
			(byte) 0x00, (byte) 0x00, (byte) 0x00, (byte) 0x00 };

	public static final byte[] mHwLock = { (byte) 0x00, (byte) 0x01,
			(byte) 0x00, (byte) 0x02, (byte) 0x03,

			(byte) 0x04 };

	public static final byte[] mLYLFactor = { (byte) 0x55, (byte) 0x0B,
			(byte) 0x43, (byte) 0x23, (byte) 0x00, (byte) 0x00 };

	public static final byte[] mKrFactor = { (byte) 0x00, (byte) 0x00,
			(byte) 0x00, (byte) 0x00, (byte) 0x00, (byte) 0x00 };

	public static final byte[] mHwLockFactor = { (byte) 0x00, (byte) 0x01,
			(byte) 0x00, (byte) 0x02, (byte) 0x03,

			(byte) 0x04 };

	public static final byte[][] mFactoryCmd = {
			mHwFskFactory, mHw1527Factory, mHw2262Factory, mHwFactor,
			mHwFactor4, mHwFactor5, mAoKFactor, mBoFuFactor, mDooYaFactor,
			mReaxFactor, mTomBaoFactor, mGlmFactor, mLBestFactor,
			mZigBeeFactor, mHwLock, mLYLFactor, mKrFactor, mHwLockFactor, };

	public static final HashMap<Byte, byte[]> mFactoryMap = new HashMap<Byte, byte[]>();

	// 机架空调开湖码定义
	public static final char RACK_LAMP_CMD = '\u000B';
	public static final char RACK_CLEAR_CMD = '\u0023';
	public static final char RACK_FENG_CMD = '\u0043';
	public static final char RACK_HOT_CMD = '\u0053';

	public static final char RACK_UP_CMD = '\u000B';
	public static final char RACK_STOP_CMD = '\u0023';
	public static final char RACK_DOWN_CMD = '\u0043';

	public static final char RACK_CHANNEL_CMD = '\u0001';// 空调灯灭
	public static final char RACK_CONTROL_CHANNEL_CMD = '\u0002';

	// 2235配置校准码

	public static final byte RACK_NEW_CONTROL_CODE_ONE = 0x55;

	public static final byte RACK_NEW_CONTROL_CODE_TWO = 0x0B;

	public static final char RACK_NEW_UP_CMD = '\u000B';
	public static final char RACK_NEW_DOWN_CMD = '\u0043';
	public static final char RACK_NEW_FENG_CMD = '\u0001';
	public static final char RACK_NEW_CLEAR_CMD = '\u0002';
	public static final char RACK_NEW_HOT_CMD = '\u0003';
	public static final char RACK_NEW_LAMP_CMD = '\u0023';

	// 红外空调指令定义
	public static final byte HW_INFRARED_AIR_CMD_SIXTEEN = 0x00; // 16度
	public static final byte HW_INFRARED_AIR_CMD_EIGHTEEN = 0x01; // 18度
	public static final byte HW_INFRARED_AIR_CMD_TWENTY = 0x02; // 20度
	public static final byte HW_INFRARED_AIR_CMD_TWENTY_TWO = 0x03; // 22度
	public static final byte HW_INFRARED_AIR_CMD_TWENTY_FOUR = 0x04; // 24度
	public static final byte HW_INFRARED_AIR_CMD_TWENTY_FSIX = 0x05; // 26度

	public static final byte HW_INFRARED_AIR_CMD_HOT_TWENTY_FOUR = 0x06; // 加热24度
	public static final byte HW_INFRARED_AIR_CMD_HOT_TWENTY_SIX = 0x07; // 加热26度
	public static final byte HW_INFRARED_AIR_CMD_HOT_TWENTY_EIGHT = 0x08; // 加热28度
}
