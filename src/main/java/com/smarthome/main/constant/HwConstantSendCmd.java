/*
 * Holds the byte codes of the gateway command protocol along with the values that qualify them:
 * delay steps, top-level command codes, device types, alarm states, and the sub-codes that pick a
 * data table and an operation on it. HW_CMD_BYTE_DEC and HW_CMD_STRING_DESC are parallel arrays,
 * so a command byte found in the first maps to the label at the same index in the second. The
 * sub-code groups share one layout: the low bits name the table and the top two bits name the
 * operation.
 */
package com.smarthome.main.constant;

public class HwConstantSendCmd {

	public static String[] TITLES = { "厨房", "餐厅", "研发", "程序员杂志", "云计算", "厕所" };

	// 静态定义
	// 延迟指令
	public static final int HW_CMD_DELAYED_ONE = 1000;
	/**
	 * The delay steps grow by 1000 each, from 1000 for ONE to 10000 for TEN.
	 */
	public static final int HW_CMD_DELAYED_TWO = 2000;
	public static final int HW_CMD_DELAYED_THREE = 3000;
	public static final int HW_CMD_DELAYED_FOUR = 4000;
	public static final int HW_CMD_DELAYED_FIVE = 5000;
	public static final int HW_CMD_DELAYED_SIX = 6000;
	public static final int HW_CMD_DELAYED_SEVEN = 7000;
	public static final int HW_CMD_DELAYED_EIGHT = 8000;
	public static final int HW_CMD_DELAYED_NINE = 9000;
	public static final int HW_CMD_DELAYED_TEN = 10000;

	/**
	 * Top-level command codes run from 0x00 to 0x0B, then resume at 0x14 and go up to 0x1C; no
	 * code here uses 0x0C to 0x13.
	 */
	public static final byte HW_CMD_NOTIFY = 0x00;
	public static final byte HW_CMD_USER_MANAGER = 0x01;
	public static final byte HW_CMD_USER_LOGIN = 0x02;
	public static final byte HW_CMD_USER_GET_HOST_STATUS = 0x03;
	public static final byte HW_CMD_USER_SEARCH_HOST = 0x04;
	public static final byte HW_CMD_USER_ADD_HOST = 0x05;
	public static final byte HW_CMD_USER_DEL_HOST = 0x06;

	public static final byte HW_CMD_HOST_LOGIN = 0x07;
	public static final byte HW_CMD_HOST_DATA_BACKUP = 0x08;
	public static final byte HW_CMD_HOST_DATA_RESTORE = 0x09;

	public static final byte HW_CMD_GET_AUX_LIST = 0x0a;
	public static final byte HW_CMD_AUX_DATA_RESTORE = 0x0b;

	public static final byte HW_CMD_GET_DATA = 0x14;
	public static final byte HW_CMD_ADD_DATA = 0x15;
	public static final byte HW_CMD_DEL_DATA = 0x16;
	public static final byte HW_CMD_UPDATE_DATA = 0x17;

	public static final byte HW_CMD_CTRL_DEV = 0x18;
	public static final byte HW_CMD_SEARCH_DEVICE_ID = 0x19;

	public static final byte HW_CMD_CTRL_MODE = 0x1A;

	public static final byte HW_CMD_CTRL_ALARM = 0x1B;

	public static final byte HW_CMD_HOST_UPDATE = 0x1C;

	/**
	 * The order must match HW_CMD_STRING_DESC entry for entry. Both arrays hold 19 items, so the
	 * index equals the code only up to 0x0B; from there on, for example, 0x14 sits at index 12.
	 * HW_CMD_CTRL_ALARM and HW_CMD_HOST_UPDATE are not listed, so a search for 0x1B or 0x1C finds
	 * no label.
	 */
	public static final byte[] HW_CMD_BYTE_DEC = { HW_CMD_NOTIFY,
			HW_CMD_USER_MANAGER, HW_CMD_USER_LOGIN, HW_CMD_USER_GET_HOST_STATUS,
			HW_CMD_USER_SEARCH_HOST, HW_CMD_USER_ADD_HOST, HW_CMD_USER_DEL_HOST,
			HW_CMD_HOST_LOGIN, HW_CMD_HOST_DATA_BACKUP, HW_CMD_HOST_DATA_RESTORE,
			HW_CMD_GET_AUX_LIST, HW_CMD_AUX_DATA_RESTORE, HW_CMD_GET_DATA,
			HW_CMD_ADD_DATA, HW_CMD_DEL_DATA, HW_CMD_UPDATE_DATA,
			HW_CMD_CTRL_DEV, HW_CMD_SEARCH_DEVICE_ID, HW_CMD_CTRL_MODE, };

	/**
	 * A new command's label must go here at the same position as its byte in HW_CMD_BYTE_DEC, or
	 * every later label shifts onto the wrong code.
	 */
	public static final String HW_CMD_STRING_DESC[] = { "Jni通知消息", // 0x00
			"用户管理[i，d，u]", // 0x01
			"用户登录", // 0x02
			"获取主机列表", // 0x03
			"搜索主机", // 0x04
			"添加主机", // 0x05
			"删除主机", // 0x06
			"主机登录", // 0x07
			"备份当前主机系统数据", // 0x08
			"恢复当前主机系统数据", // 0x09
			"获取当前主机从机列表", // 0x0A
			"恢复当前主机从机系统数据", // 0x0B
			"获取数据", // 0x14
			"增加数据记录", // 0x15
			"删除数据记录", // 0x16
			"修改数据记录", // 0x17
			"设备控制", // 0x18
			"搜索设备ID", // 0x19
			"模式控制", // 0x1A
	};

	// 设备类型定义
	public static final byte CUSTOMIZE_TYPE = 0x01; // 全部自定义
	public static final byte INFRARED_TYPE = 0x02; // 全部红外控制
	public static final byte CURTAIN_TYPE = 0x03; // 窗帘

	public static final byte ALARM_TYPE = 0x04; // 报警主机
	public static final byte CENTRAL_AIR_TYPE = 0x05; // 中央空调

	/**
	 * Alarm states take the four values 0x00 to 0x03.
	 */
	public static final byte ALARM_DISARMED = 0x00; // 撤防
	public static final byte ALRAM_ARMING_AT_HOME = 0x01; // 在家布防
	public static final byte ALRAM_ARMING = 0x02; // 布防
	public static final byte ALARM_BU_ARM = 0x03; // 不布防

	// 获取数据 dP1
	public static final byte HW_CMD_GET_DATA_DEV_GET = 0x00; // 设备信息
	/**
	 * ADD, EDIT and DEL are the GET code with the top two bits set to 01, 10 and 11, that is, plus
	 * 0x40, 0x80 and 0xC0. For area info, 0x02 becomes 0x42, 0x82 and 0xC2.
	 */
	public static final byte HW_CMD_GET_DATA_DEV_ADD = 0x40;
	/**
	 * Values at or above 0x80 do not fit a signed Java byte, so the cast wraps them: 0x80 is
	 * stored as -128 and 0xC0 as -64. Comparisons against a byte taken from a buffer therefore
	 * need this same signed value.
	 */
	public static final byte HW_CMD_GET_DATA_DEV_EDIT = (byte) 0x80;
	public static final byte HW_CMD_GET_DATA_DEV_DEL = (byte) 0xc0;

	public static final byte HW_CMD_GET_DATA_DEV_STATUS_GET = 0x01; // 设备状态信息
	public static final byte HW_CMD_GET_DATA_DEV_STATUS_ADD = 0x41;
	public static final byte HW_CMD_GET_DATA_DEV_STATUS_EDIT = (byte) 0x81;
	public static final byte HW_CMD_GET_DATA_DEV_STATUS_DEL = (byte) 0xc1;

	public static final byte HW_CMD_GET_DATA_AREA_GET = 0x02; // 区域信息
	public static final byte HW_CMD_GET_DATA_AREA_ADD = 0x42;
	public static final byte HW_CMD_GET_DATA_AREA_EDIT = (byte) 0x82;
	public static final byte HW_CMD_GET_DATA_AREA_DEL = (byte) 0xc2;

	public static final byte HW_CMD_GET_DATA_MODE_GET = 0x03; // 模式信息
	public static final byte HW_CMD_GET_DATA_MODE_ADD = 0x43;
	public static final byte HW_CMD_GET_DATA_MODE_EDIT = (byte) 0x83;
	public static final byte HW_CMD_GET_DATA_MODE_DEL = (byte) 0xc3;

	public static final byte HW_CMD_GET_DATA_VIDEO_GET = 0x04; // 视频信息
	public static final byte HW_CMD_GET_DATA_VIDEO_ADD = 0x44;
	public static final byte HW_CMD_GET_DATA_VIDEO_EDIT = (byte) 0x84;
	public static final byte HW_CMD_GET_DATA_VIDEO_DEL = (byte) 0xc4;

	public static final byte HW_CMD_GET_DATA_JOINT_CONTROL_GET = 0x05; // 联动信息
	public static final byte HW_CMD_GET_DATA_JOINT_CONTROL_ADD = 0x45;
	public static final byte HW_CMD_GET_DATA_JOINT_CONTROL_EDIT = (byte) 0x85;
	public static final byte HW_CMD_GET_DATA_JOINT_CONTROL_DEL = (byte) 0xc5;

	public static final byte HW_CMD_GET_DATA_MODE_ACTION_GET = 0x20; // 模式执行信息
	/**
	 * Mode action uses table 0x20, so the same top bits give 0x60, 0xA0 and 0xE0.
	 */
	public static final byte HW_CMD_GET_DATA_MODE_ACTION_ADD = 0x60;
	public static final byte HW_CMD_GET_DATA_MODE_ACTION_EDIT = (byte) 0xa0;
	public static final byte HW_CMD_GET_DATA_MODE_ACTION_DEL = (byte) 0xe0;
	// 权限
	public static final byte HW_CMD_PERMISSION_GROUP = 38;// 用户组
	/**
	 * The group table codes are written in decimal: 38 is 0x26, so adding 0x40 gives 0x66 here,
	 * and 0xA6 and 0xE6 for edit and delete.
	 */
	public static final byte HW_CMD_PERMISSION_GROUP_ADD = 0x66;
	public static final byte HW_CMD_PERMISSION_GROUP_EDIT = (byte) 0xa6;
	public static final byte HW_CMD_PERMISSION_GROUP_DEL = (byte) 0xe6;

	/**
	 * 39 is 0x27, which gives 0x67, 0xA7 and 0xE7 by the same rule.
	 */
	public static final byte HW_CMD_USER_GROUP = 39;// [用户]
	public static final byte HW_CMD_USER_GROUP_ADD = 0x67;
	public static final byte HW_CMD_USER_GROUP_EDIT = (byte) 0xa7;
	public static final byte HW_CMD_USER_GROUP_DEL = (byte) 0xe7;

	// 获取报警电话bIndex
	public static final byte HW_CMD_GET_DATA_ALARM_PHONE_SET = 0x21;
	// 获取报警历史
	public static final byte HW_CMD_GET_DATA_ALARM_HISTORY_INFO = 0x22;
	// 获取门锁用户
	public static final byte HW_CMD_GET_DATA__FINGER_LOCK_USR = 0x24;
	// 获取门锁解锁记录
	public static final byte HW_CMD_GET_DATA_FINGER_LOCK_LOG = 0x23;
	// 刷新门锁用户信息
	public static final byte HW_CMD_REFRESH_FINGER_LOCK_USER_INFO = 0x24;
	// 保存红外校准码
	public static final byte HHW_CMD_SAVE_INFRAREDCUSTOM = 0x25;

	// 回调信息定义
	public static final byte HW_MSG_LOGIN_ERROR = 0x00;

}
