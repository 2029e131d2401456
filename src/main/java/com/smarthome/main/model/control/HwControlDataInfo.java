/*
 * Keeps the app's local copy of the gateway's room and device tables and sends each gateway reply
 * to the right handler. analysisDataInfo reads the command type from each reply frame. Depending
 * on the type it reloads a whole table, patches one fixed-size slot, updates a device status, or
 * hands the payload to another module's singleton, then usually sends a broadcast through the
 * stored Context. Rooms live in a 64-slot byte table and devices in a 512-slot table; a slot whose
 * first byte is 0xFF counts as empty. Each full load and each room or device sync ends by calling
 * analysisAreaData, which rebuilds the room objects and then the device objects from both tables.
 * getInstance(Context) must have run before most broadcasting paths, because that is the only
 * place the Context is set.
 */
package com.smarthome.main.model.control;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;

import com.smarthome.main.SystemConfig;
import com.smarthome.main.constant.HwConstantSendCmd;
import com.smarthome.main.constant.HwMyLog;
import com.smarthome.main.model.HwSendData;
import com.smarthome.main.model.JointControl.HwJointControlDataInfo;
import com.smarthome.main.model.alarmphone.HwAlarmDataInfo;
import com.smarthome.main.model.authority.HwPermissionDataInfo;
import com.smarthome.main.model.bean.HwAreaInfo;
import com.smarthome.main.model.bean.HwElectricInfo;
import com.smarthome.main.model.bean.HwElectricStatus;
import com.smarthome.main.model.fingerprintLock.HwFingerprintLockDataInfo;
import com.smarthome.main.model.infrared.HwInfraredDataInfo;
import com.smarthome.main.model.mode.HwModeControlDataInfo;
import com.smarthome.main.util.HwProjectUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 控制
 */
@SuppressLint("UseSparseArrays")
public class HwControlDataInfo {
    
    /**
     * Shared by the broadcasts in this class. Only getInstance(Context) sets it, and each call
     * replaces the previous value.
     */
    private static Context mContext;

    /**
     * Private, so the holder class below is the only place an instance is created.
     */
    private HwControlDataInfo() {

    }

    /**
     * 内部类实现单例模式 延迟加载，减少内存开销
     */
    private static class ControlDataInfoHolder
    {
        /**
         * The JVM builds this the first time ControlDataInfoHolder is touched, which is the first
         * getInstance call. Class initialisation makes that creation happen once.
         */
        private static HwControlDataInfo instance = new HwControlDataInfo();
    }

    public static HwControlDataInfo getInstance()
    {
        // Returns the shared instance without touching mContext, so broadcasting paths still need
        // getInstance(Context) to have been called at least once.
        return ControlDataInfoHolder.instance;
    }

    /**
     * 512 device slots of 48 bytes each (24576 bytes), indexed by device code. Java zero-fills it;
     * setDeviceInfoByte marks every slot empty with 0xFF.
     */
    private static byte[] deviceInfoByte = new byte[48 * 512];
    /**
     * 64 room slots of 28 bytes each (1792 bytes), indexed by room code. Slot k starts at byte 28
     * * k, so slot 3 covers bytes 84..111.
     */
    private static byte[] areaInfoByte = new byte[28 * 64];

    /**
     * 设置房间的byte数组最初值
     */
    public void setAreaInfoByte()
    {
        // analysisAreaData treats 0xFF in a slot's first byte as "no room here", so this marks all
        // 64 slots empty before a full load is copied in.
        for (int i = 0; i < areaInfoByte.length; i++) {
            areaInfoByte[i] = (byte) 0xFF;
        }
    }

    /**
     * 设置设备的byte数组最初值
     */
    public void setDeviceInfoByte()
    {
        // Same empty marker for the 512 device slots; analysisDeviceData checks each slot's first
        // byte.
        for (int i = 0; i < deviceInfoByte.length; i++) {
            deviceInfoByte[i] = (byte) 0xFF;
        }
    }

    /**
     * 上下文 发送广播需要使用
     * @param iContext 上下文
     */
    public static HwControlDataInfo getInstance(Context iContext)
    {
        // mContext is static, so every caller shares the Context passed in most recently.
        mContext = iContext;
        return ControlDataInfoHolder.instance;
    }

    /**
     * 房间列表
     */
    private List<HwAreaInfo> areaList = new ArrayList<HwAreaInfo>();

    /**
     * 缓存房间码对应的索引
     */
    private Map<Integer, Integer> mAreaCodeIndexMap = new HashMap<Integer, Integer>();

    /**
     * 房间列表
     */
    private Map<Integer, HwAreaInfo> mAreaDataMap = new HashMap<Integer, HwAreaInfo>();

    /**
     * 房间索引列表
     */
    private ArrayList<Integer> mAreaIndexList = new ArrayList<Integer>();

    /**
     * 电器列表
     */
    private List<HwElectricInfo> electricList = new ArrayList<HwElectricInfo>();

    /**
     * 电器码索引列表
     */
    private ArrayList<Integer> mElectricCodeList = new ArrayList<Integer>();

    /**
     * 电器最新状态列表
     */
    private ArrayList<HwElectricStatus> mElectricStatusList = new ArrayList<HwElectricStatus>();

    /**
     * 电器最新状态Map
     */
    private HashMap<Integer, HwElectricStatus> mElectricStatusMap = new HashMap<Integer, HwElectricStatus>();

    int loginLogo = 0;


    /**
     * 解析返回数据
     * @param iParam 返回数据
     */
    public void analysisDataInfo(byte[] iParam)
    {
        //收到数据的返回码
        byte[] resultInt = new byte[4];
        // The first four bytes hold the gateway's result code. A frame shorter than four bytes
        // makes this copy throw.
        System.arraycopy(iParam, 0, resultInt, 0, resultInt.length);
        // The result is only logged; the dispatch below does not depend on it.
        int result = HwProjectUtil.byteArrayToInt(resultInt);
        HwMyLog.d(HwMyLog.log, HwMyLog.dataLog + "获取数据返回结果：" + result);

        // Frames of at least 8 bytes carry a header in which byte 5 is the command type; shorter
        // frames are logged and otherwise ignored.
        if(iParam.length >= 8)
        {
            // 控制设备命令类型
            byte type = iParam[5];

            // 返回数据
            byte[] dataInfo = new byte[iParam.length - 8];
            // dataInfo is the payload after the 8-byte header. Full-table loads such as rooms,
            // devices, modes and statuses use it. An exactly 8-byte frame gives an empty array.
            System.arraycopy(iParam, 8, dataInfo, 0, dataInfo.length);
            byte[] dataInfoOperating = new byte[iParam.length - 6];
            // dataInfoOperating starts two bytes earlier, at byte 6. The room and device sync
            // handlers read its first two bytes as the slot code. Example: a 36-byte room-add
            // frame gives a 30-byte array, with the code in [0..1] and the 28-byte room record in
            // [2..29].
            System.arraycopy(iParam, 6, dataInfoOperating, 0, dataInfoOperating.length);
            HwMyLog.d(HwMyLog.dataLog, "获取成功：" + "==命令类型==" + type);
            // Command types not listed fall to default and are dropped.
            switch (type)
            {
                // 获取设备信息成功
                case HwConstantSendCmd.HW_CMD_GET_DATA_DEV_GET:
                    HwMyLog.d(HwMyLog.log, HwMyLog.dataLog + HwMyLog.deviceLog + "获取设备数据");

                    // Resetting before the copy means a payload shorter than the table leaves the
                    // remaining slots empty rather than holding earlier records.
                    setDeviceInfoByte();
                    // getAllDeviceData re-parses the rooms too, so devices are attached to freshly
                    // built room objects.
                    getAllDeviceData(dataInfo);
                    // Device and room full loads send the same action, so a receiver cannot tell
                    // from the action which table arrived.
                    Intent itDevice = new Intent("action_get_device_info");
                    mContext.sendBroadcast(itDevice);
                    break;

                // 获取房间信息成功
                case HwConstantSendCmd.HW_CMD_GET_DATA_AREA_GET:
                    HwMyLog.d(HwMyLog.log, HwMyLog.dataLog + HwMyLog.areaLog + "获取房间数据");

                    // Same reset-then-copy as the device load, applied to the room table.
                    setAreaInfoByte();
                    getAllAreaData(dataInfo);
                    Intent itArea = new Intent("action_get_device_info");
                    mContext.sendBroadcast(itArea);
                    break;

                // 增房间信息同步
                case HwConstantSendCmd.HW_CMD_GET_DATA_AREA_ADD:
                    HwMyLog.d(HwMyLog.log, HwMyLog.dataLog + HwMyLog.areaLog + "添加房间数据");

                    // The sync cases pass the array starting at byte 6, not dataInfo, because they
                    // need the two code bytes.
                    addAreaSynchronize(dataInfoOperating);
                    break;

                // 编辑房间信息同步
                case HwConstantSendCmd.HW_CMD_GET_DATA_AREA_EDIT:
                    HwMyLog.d(HwMyLog.log, HwMyLog.dataLog + HwMyLog.areaLog + "编辑房间数据");

                    editAreaSynchronize(dataInfoOperating);
                    break;

                // 删除房间信息同步
                case HwConstantSendCmd.HW_CMD_GET_DATA_AREA_DEL:
                    HwMyLog.d(HwMyLog.log, HwMyLog.dataLog + HwMyLog.areaLog + "删除房间数据");

                    delAreaSynchronize(dataInfoOperating);
                    break;

                // 增设备信息同步
                case HwConstantSendCmd.HW_CMD_GET_DATA_DEV_ADD:
                    HwMyLog.d(HwMyLog.log, HwMyLog.dataLog + HwMyLog.deviceLog + "添加设备数据");

                    addDeviceSynchronize(dataInfoOperating);
                    break;

                // 编辑设备信息同步
                case HwConstantSendCmd.HW_CMD_GET_DATA_DEV_EDIT:
                    HwMyLog.d(HwMyLog.log, HwMyLog.dataLog + HwMyLog.deviceLog + "编辑设备数据");
                    editDeviceSynchronize(dataInfoOperating);
                    break;

                // 删除设备信息同步
                case HwConstantSendCmd.HW_CMD_GET_DATA_DEV_DEL:
                    HwMyLog.d(HwMyLog.log, HwMyLog.dataLog + HwMyLog.deviceLog + "删除设备数据");

                    delDeviceSynchronize(dataInfoOperating);
                    break;

                // 获取设备状态成功
                case HwConstantSendCmd.HW_CMD_GET_DATA_DEV_STATUS_GET:
                    HwMyLog.d(HwMyLog.log, HwMyLog.dataLog + HwMyLog.deviceStatusLog + "获取设备状态数据");

                    // Replaces all cached statuses; no broadcast is sent from this case.
                    refreshElectricStatus(dataInfo);
                    break;

                // 获取单个设备状态
                case HwConstantSendCmd.HW_CMD_GET_DATA_DEV_STATUS_EDIT:
                    HwMyLog.d(HwMyLog.log, HwMyLog.dataLog + HwMyLog.deviceStatusLog + "获取单个设备状态数据" + dataInfoOperating.length);

                    // Single-status update. It needs 10 bytes of dataInfoOperating (2 code, 1
                    // command, 7 value); shorter input is ignored.
                    setElectricStatusByDevCodeUnique(dataInfoOperating);
                    break;

                // 获取情景信息成功
                case HwConstantSendCmd.HW_CMD_GET_DATA_MODE_GET:
                    HwMyLog.d(HwMyLog.log, HwMyLog.dataLog + HwMyLog.modeeLog + "获取情景数据");

                    // Mode, joint-control, lock and permission full loads follow one pattern: the
                    // owning singleton clears its own byte table, then parses the payload.
                    HwModeControlDataInfo.getInstance().setModeInfoByte();
                    HwModeControlDataInfo.getInstance().getAllModeData(dataInfo);
                    Intent itMode = new Intent("action_get_mode_info");
                    mContext.sendBroadcast(itMode);
                    break;

                // 增情景信息同步
                case HwConstantSendCmd.HW_CMD_GET_DATA_MODE_ADD:
                    HwMyLog.d(HwMyLog.log, HwMyLog.dataLog + HwMyLog.modeeLog + "添加情景数据");

                    HwModeControlDataInfo.getInstance().addModeSynchronize(dataInfoOperating);
                    break;

                // 执行单个情景设备信息
                case HwConstantSendCmd.HW_CMD_GET_DATA_MODE_ACTION_GET:
                    HwMyLog.d(HwMyLog.log, HwMyLog.dataLog + HwMyLog.modeeLog + "获取情景动作数据");

                    HwModeControlDataInfo.getInstance().analysisModeDevData(dataInfo);
                    break;

                // 编辑情景信息同步
                case HwConstantSendCmd.HW_CMD_GET_DATA_MODE_EDIT:
                    HwMyLog.d(HwMyLog.log, HwMyLog.dataLog + HwMyLog.modeeLog + "编辑情景数据");

                    HwModeControlDataInfo.getInstance().editModeSynchronize(dataInfoOperating);
                    break;

                // 删除情景信息同步
                case HwConstantSendCmd.HW_CMD_GET_DATA_MODE_DEL:
                    HwMyLog.d(HwMyLog.log, HwMyLog.dataLog + HwMyLog.modeeLog + "删除情景数据");

                    HwModeControlDataInfo.getInstance().delModeSynchronize(dataInfoOperating);
                    break;

                // 获取视频信息成功
                case HwConstantSendCmd.HW_CMD_GET_DATA_VIDEO_GET:
                    HwMyLog.d(HwMyLog.log, HwMyLog.dataLog + HwMyLog.videoLog + "获取视频数据");

                    // Nothing is parsed for video; only the broadcast is sent.
                    Intent itVideo = new Intent("action_get_video_info");
                    mContext.sendBroadcast(itVideo);
                    break;

                case HwConstantSendCmd.HW_CMD_GET_DATA_JOINT_CONTROL_GET:
                    HwMyLog.d(HwMyLog.log, HwMyLog.dataLog + HwMyLog.modeeLog + "获取联控数据" + dataInfo.length);
                    // Same clear-then-parse pattern as the mode load, followed by its own
                    // broadcast.
                    HwJointControlDataInfo.getInstance().setJointInfoByte();
                    HwJointControlDataInfo.getInstance().getAllJointData(dataInfo);
                    Intent itJoint = new Intent("action_get_joint_info");
                    mContext.sendBroadcast(itJoint);
                    break;

                case HwConstantSendCmd.HW_CMD_GET_DATA_JOINT_CONTROL_ADD:
                    HwMyLog.d(HwMyLog.log, HwMyLog.dataLog + HwMyLog.modeeLog + "添加联控数据");
                    HwJointControlDataInfo.getInstance().addJointSynchronize(dataInfoOperating);
                    break;

                case HwConstantSendCmd.HW_CMD_GET_DATA_JOINT_CONTROL_EDIT:
                    HwMyLog.d(HwMyLog.log, HwMyLog.dataLog + HwMyLog.modeeLog + "编辑联控数据");
                    HwJointControlDataInfo.getInstance().editJointSynchronize(dataInfoOperating);
                    break;

                case HwConstantSendCmd.HW_CMD_GET_DATA_JOINT_CONTROL_DEL:
                    HwMyLog.d(HwMyLog.log, HwMyLog.dataLog + HwMyLog.modeeLog + "删除联控数据");
                    HwJointControlDataInfo.getInstance().delJointSynchronize(dataInfoOperating);
                    break;

                // 获取报警电话
                case HwConstantSendCmd.HW_CMD_GET_DATA_ALARM_PHONE_SET:
                    HwMyLog.d(HwMyLog.log, HwMyLog.dataLog + HwMyLog.modeeLog + "获取报警电话" + dataInfo.length);
                    // The alarm handlers get the payload from byte 8 like the full loads, but no
                    // table reset is called first.
                    HwAlarmDataInfo.getInstance().getAllAlarmPhoneData(dataInfo);
                    break;

                // 获取报警历史信息
                case HwConstantSendCmd.HW_CMD_GET_DATA_ALARM_HISTORY_INFO:
                    HwMyLog.d(HwMyLog.log, HwMyLog.dataLog + HwMyLog.modeeLog + "获取报警历史信息" + dataInfo.length);
                    HwAlarmDataInfo.getInstance().getAlarmHistoryInfo(dataInfo);
                    break;

                // 获取指纹门锁用户开锁记录
                case HwConstantSendCmd.HW_CMD_GET_DATA_FINGER_LOCK_LOG:
                    HwMyLog.d(HwMyLog.log, HwMyLog.dataLog + HwMyLog.deviceStatusLog + "获取指纹门锁用户开锁记录");
                    HwFingerprintLockDataInfo.getInstance().setLockUnlockRecordInfoByte();
                    // The clear call uses the no-Context getInstance, while the parse call passes
                    // this class's Context along.
                    HwFingerprintLockDataInfo.getInstance(mContext).getAllUnlockRecordData(dataInfo);
                    break;

                // 获取指纹门锁用户表
                case HwConstantSendCmd.HW_CMD_GET_DATA__FINGER_LOCK_USR:
                    HwMyLog.d(HwMyLog.log, HwMyLog.dataLog + HwMyLog.deviceStatusLog + "获取指纹门锁用户表" + dataInfo.length);
                    HwFingerprintLockDataInfo.getInstance().setlockUserInfoByte();
                    HwFingerprintLockDataInfo.getInstance(mContext).getAllLockUserData(dataInfo);
                    break;

                // 获取红外自定义遥控器
                case HwConstantSendCmd.HHW_CMD_SAVE_INFRAREDCUSTOM:
                    HwMyLog.d(HwMyLog.log, HwMyLog.dataLog + HwMyLog.deviceStatusLog + "获取红外自定义遥控器");
                    // The infrared payload is handed over as-is, with no broadcast.
                    HwInfraredDataInfo.getInstance().setInfraredByte(dataInfo);
                    break;

                // 获取权限组
                case HwConstantSendCmd.HW_CMD_PERMISSION_GROUP:
                    HwMyLog.d(HwMyLog.log, HwMyLog.dataLog + HwMyLog.deviceStatusLog + "获取权限组数据");
                    HwPermissionDataInfo.getInstance().setPermissionGroupInfoByte();
                    HwPermissionDataInfo.getInstance().getAllPermissionGroup(dataInfo);
                    Intent itPerGroup = new Intent("action_get_permission_group_info");
                    mContext.sendBroadcast(itPerGroup);
                    break;

                // 获取用户权限数据成功
                case HwConstantSendCmd.HW_CMD_USER_GROUP:
                    HwMyLog.d(HwMyLog.log, HwMyLog.dataLog + HwMyLog.deviceStatusLog + "获取用户权限数据");
                    // Unlike the permission-group load, this case sends no broadcast.
                    HwPermissionDataInfo.getInstance().setPremissionUsreInifoByte();
                    HwPermissionDataInfo.getInstance().getAllPermissionUser(dataInfo);
                    break;

                // 权限组添加同步数据
                case HwConstantSendCmd.HW_CMD_PERMISSION_GROUP_ADD:
                    HwMyLog.d(HwMyLog.log, HwMyLog.dataLog + HwMyLog.deviceStatusLog + "权限组添加同步数据");
                    HwPermissionDataInfo.getInstance().addPermissionGroupSynchronize(dataInfoOperating);
                    break;

                // 权限组编辑同步数据
                case HwConstantSendCmd.HW_CMD_PERMISSION_GROUP_EDIT:
                    HwMyLog.d(HwMyLog.log, HwMyLog.dataLog + HwMyLog.deviceStatusLog + "权限组编辑同步数据");
                    HwPermissionDataInfo.getInstance().editPermissionGroupSynchronize(dataInfoOperating);
                    break;

                // 权限组删除同步数据
                case HwConstantSendCmd.HW_CMD_PERMISSION_GROUP_DEL:
                    HwMyLog.d(HwMyLog.log, HwMyLog.dataLog + HwMyLog.deviceStatusLog + "权限组删除同步数据");
                    HwPermissionDataInfo.getInstance().delPermissionGroupSynchronize(dataInfoOperating);
                    break;

                // 用户权限数据添加同步
                case HwConstantSendCmd.HW_CMD_USER_GROUP_ADD:
                    HwMyLog.d(HwMyLog.log, HwMyLog.dataLog + HwMyLog.deviceStatusLog + "用户权限数据添加同步");
                    HwPermissionDataInfo.getInstance().addPermissionUserSynchronize(dataInfoOperating);
                    break;

                // 用户权限数据编辑同步
                case HwConstantSendCmd.HW_CMD_USER_GROUP_EDIT:
                    HwMyLog.d(HwMyLog.log, HwMyLog.dataLog + HwMyLog.deviceStatusLog + "用户权限数据编辑同步");
                    HwPermissionDataInfo.getInstance().editPermissionUserSynchronize(dataInfoOperating);
                    break;

                // 用户权限数据删除同步
                case HwConstantSendCmd.HW_CMD_USER_GROUP_DEL:
                    HwMyLog.d(HwMyLog.log, HwMyLog.dataLog + HwMyLog.deviceStatusLog + "用户权限数据删除同步");
                    HwPermissionDataInfo.getInstance().delPermissionUserSynchronize(dataInfoOperating);
                    break;

                default:
                    break;
            }
        }
    }

    public void analysisAreaData()
    {
        // Rebuilds the room view from areaInfoByte, then the device view through
        // analysisDeviceData. Occupied slots get dense indexes in slot order. Example: if only
        // slots 0 and 5 hold rooms, mAreaCodeIndexMap becomes {0→0, 5→1}, mAreaDataMap becomes
        // {0→room0, 1→room5}, mAreaIndexList becomes [0, 5] and areaList becomes [room0, room5].
        Map<Integer, HwAreaInfo> analysisAreaDataMap = new HashMap<Integer, HwAreaInfo>();
        List<HwAreaInfo> analysisAreaList = new ArrayList<HwAreaInfo>();
        // The code-to-index map and the index list are cleared and refilled in place. mAreaDataMap
        // and areaList are replaced by new objects below, so references handed out earlier by the
        // getters behave differently for the two groups.
        mAreaCodeIndexMap.clear();
        mAreaIndexList.clear();
        for (int i = 0; i < 64; i++) {
            int nAreaStart = 28 * i;
            if (areaInfoByte[nAreaStart] != (byte) 0xFF) {
                byte[] areaByte = new byte[28];
                System.arraycopy(areaInfoByte, nAreaStart, areaByte, 0, areaByte.length);
                HwAreaInfo areaInfo = areaByteToAreaInfo(areaByte);
                // The slot number becomes the room code; 0..63 always fits in a byte.
                areaInfo.setAreaCode((byte) i);
                // size() taken before the put is the next dense index, so indexes run 0, 1, 2 with
                // no gaps.
                mAreaCodeIndexMap.put(i, analysisAreaDataMap.size());
                analysisAreaDataMap.put(analysisAreaDataMap.size(), areaInfo);
                analysisAreaList.add(areaInfo);
                mAreaIndexList.add(i);
            }
        }
        mAreaDataMap = analysisAreaDataMap;
        areaList = analysisAreaList;
        // Devices are parsed last because they are attached to the room objects just built.
        analysisDeviceData();
    }

    public HwAreaInfo areaByteToAreaInfo(byte[] iAreaInfo)
    {
        // Room record layout: a 22-byte name, a 4-byte password and one image byte; the 28th byte
        // is not read. Raw bytes and decoded strings are both stored. The room code is set by the
        // caller, not here.
        int nAreaStart = 0;
        HwAreaInfo areaInfo = new HwAreaInfo();
        byte[] areaNameByte = new byte[22];
        System.arraycopy(iAreaInfo, nAreaStart, areaNameByte, 0, areaNameByte.length);
        areaInfo.setAreaDescribe(areaNameByte);
        areaInfo.setAreaName(HwProjectUtil.byteToString(areaNameByte));

        byte[] areaPwdByte = new byte[4];
        System.arraycopy(iAreaInfo, nAreaStart + 22, areaPwdByte, 0, areaPwdByte.length);
        areaInfo.setAreaPwd(areaPwdByte);
        areaInfo.setAreaPassword(HwProjectUtil.byteToString(areaPwdByte));

        // Offset 26 (22 + 4) is the image byte.
        areaInfo.setAreaImage(iAreaInfo[nAreaStart + 22 + 4]);
        return areaInfo;
    }

    /**
     * 获取房间信息
     * @param iAreaInfo
     */
    public void getAllAreaData(byte[] iAreaInfo)
    {
        // Copies at most the table size, so payload bytes beyond 1792 are dropped and a short
        // payload fills only the leading slots. The caller resets the table first.
        System.arraycopy(iAreaInfo, 0, areaInfoByte, 0, Math.min(iAreaInfo.length, areaInfoByte.length));
        analysisAreaData();
    }

    /**
     * 增加房间数据同步
     * @param iParam
     */
    public void addAreaSynchronize(byte[] iParam)
    {
        // Needs the 2-byte room code plus a whole 28-byte record; shorter input returns with no
        // broadcast.
        if (iParam.length < 2 + 28) {
            return;
        }
        // 房间码
        byte[] nAreaCodeByte = new byte[2];

        nAreaCodeByte[0] = iParam[0];
        nAreaCodeByte[1] = iParam[1];

        int areaCode = HwProjectUtil.byte2short(nAreaCodeByte);
        // Limits codes to 0..63 so the copy stays inside the table. Example: code 3 writes bytes
        // 84..111.
        if (!isSlotInRange(areaCode, 28, areaInfoByte)) {
            return;
        }
        System.arraycopy(iParam, 2, areaInfoByte, areaCode * 28, 28);
        // A full rebuild runs even for one slot, because the dense indexes of later rooms shift
        // and devices must be reattached.
        analysisAreaData();

        // Room add, edit and delete all send this same action.
        Intent it = new Intent("action_area_increase_change");
        mContext.sendBroadcast(it);
    }

    /**
     * 编辑房间数据
     * @param iParam
     */
    public void editAreaSynchronize(byte[] iParam)
    {
        if (iParam.length < 2 + 28) {
            return;
        }
        byte[] nAreaCodeByte = new byte[2];

        nAreaCodeByte[0] = iParam[0];
        nAreaCodeByte[1] = iParam[1];

        int areaCode = HwProjectUtil.byte2short(nAreaCodeByte);
        if (!isSlotInRange(areaCode, 28, areaInfoByte)) {
            return;
        }
        // Same as the add path: the record overwrites the slot whether or not it was occupied.
        System.arraycopy(iParam, 2, areaInfoByte, areaCode * 28, 28);
        analysisAreaData();

        Intent it = new Intent("action_area_increase_change");
        mContext.sendBroadcast(it);
    }

    /**
     * 删除房间数据
     * @param iParam
     */
    public void delAreaSynchronize(byte[] iParam)
    {
        byte[] nAreaCodeByte = new byte[2];

        nAreaCodeByte[0] = iParam[0];
        nAreaCodeByte[1] = iParam[1];

        int areaCode = HwProjectUtil.byte2short(nAreaCodeByte);
        if (!isSlotInRange(areaCode, 28, areaInfoByte)) {
            return;
        }

        // Deleting writes 0xFF over all 28 bytes, so the slot reads as empty and the room drops
        // out of the rebuilt lists. Device records that name this room stay in the device table.
        byte[] delArea = new byte[28];
        for (int i = 0; i < delArea.length; i++) {
            delArea[i] = (byte) 0xFF;
        }
        System.arraycopy(delArea, 0, areaInfoByte, areaCode * 28, 28);

        analysisAreaData();

        Intent it = new Intent("action_area_increase_change");
        mContext.sendBroadcast(it);
    }

    /**
     * 解析设备数据
     */
    public void analysisDeviceData()
    {
        // Walks all 512 device slots and decodes each occupied one. Each device gets its cached
        // status and is attached to its room, and the voice command table is rebuilt. It relies on
        // mAreaDataMap and mAreaCodeIndexMap from analysisAreaData, which is why it is normally
        // reached through that method.
        ArrayList<Integer> analysisElectricCodeList = new ArrayList<Integer>();
        List<HwElectricInfo> analysisElectricList = new ArrayList<HwElectricInfo>();
        // SystemConfig.elecVoidCmds is rebuilt from scratch on every run, so deleted or renamed
        // devices lose their old entries.
        SystemConfig.elecVoidCmds.clear();
        for (int i = 0; i < 512; i++) {
            int nEleStart = 48 * i;
            HwElectricInfo electric = new HwElectricInfo();
            if (deviceInfoByte[nEleStart] != (byte) 0xFF) {
                byte[] deviceParam = new byte[48];
                System.arraycopy(deviceInfoByte, nEleStart, deviceParam, 0, deviceParam.length);
                electric = devByteToHwElectirc(deviceParam);
                // The slot number is the device code.
                electric.setDeviceCode(i);
                // Status is looked up by slot number. A device with no cached status gets a fresh
                // HwElectricStatus.
                electric.setElectricStatus(mElectricStatusMap.get(i) == null ? new HwElectricStatus() : mElectricStatusMap.get(i));
                // Goes from room code to dense index to room object. If the code has no index,
                // get(null) on the HashMap yields null; the device then joins no room's map but is
                // still added to the flat list below.
                HwAreaInfo nAreaInfoData = mAreaDataMap.get(mAreaCodeIndexMap.get(electric.getAreaId()));
                if (nAreaInfoData != null) {
                    // devSize is the room map's size before the put, so each room numbers its
                    // devices 0, 1, 2 in slot order. setElectricStatusByDevCodeUnique walks them
                    // by these keys. The count is cast to a byte.
                    electric.setDevSize((byte) nAreaInfoData.getElectricInfoDataMap().size());
                    nAreaInfoData.getElectricInfoDataMap().put(electric.getDevSize(), electric);
                }
                // Each device adds two entries, keyed by the open (打开) and close (关闭) phrase plus
                // its name. Devices with the same name overwrite each other's entries.
                SystemConfig.elecVoidCmds.put("打开" + electric.getDeviceNames(), new String[] { "打开" + electric.getDeviceNames()});
                SystemConfig.elecVoidCmds.put("关闭" + electric.getDeviceNames(), new String[] { "关闭" + electric.getDeviceNames()});

                analysisElectricList.add(electric);
                analysisElectricCodeList.add(i);
            }
        }
        // The lists are replaced, not cleared, so references taken earlier from the getters keep
        // the previous snapshot.
        mElectricCodeList = analysisElectricCodeList;
        electricList = analysisElectricList;
    }

    /**
     * 获取所有设备信息 byte
     * @param iParam
     */
    public void getAllDeviceData(byte[] iParam)
    {
        // Goes through analysisAreaData rather than analysisDeviceData so that rooms are rebuilt
        // before devices are attached to them.
        System.arraycopy(iParam, 0, deviceInfoByte, 0, Math.min(iParam.length, deviceInfoByte.length));
        analysisAreaData();
    }

    /**
     * 添加设备
     * @param iParam
     */
    public void addDeviceSynchronize(byte[] iParam)
    {
        // Needs the 2-byte device code plus a full 48-byte record.
        if (iParam.length < 2 + 48) {
            return;
        }
        byte[] nDevCodeByte = new byte[2];

        nDevCodeByte[0] = iParam[0];
        nDevCodeByte[1] = iParam[1];

        int devCode = HwProjectUtil.byte2short(nDevCodeByte);
        // Codes run 0..511. Example: code 10 writes bytes 480..527.
        if (!isSlotInRange(devCode, 48, deviceInfoByte)) {
            return;
        }
        System.arraycopy(iParam, 2, deviceInfoByte, devCode * 48, 48);
        analysisAreaData();
        // Index 9 is offset 7 of the copied record (2-byte prefix + 7), the room code. It becomes
        // a position in the rebuilt areaList for the device_area extra.
        int area = iParam[9];
        area = getAreaIndex(area);
        Intent it = new Intent("action_device_increase_change");
        it.putExtra("device_area", area);
        mContext.sendBroadcast(it);
    }

    /**
     * 编辑设备
     * @param iParam
     */
    public void editDeviceSynchronize(byte[] iParam)
    {
        if (iParam.length < 2 + 48) {
            return;
        }
        byte[] nDevCodeByte = new byte[2];

        nDevCodeByte[0] = iParam[0];
        nDevCodeByte[1] = iParam[1];

        int devCode = HwProjectUtil.byte2short(nDevCodeByte);
        if (!isSlotInRange(devCode, 48, deviceInfoByte)) {
            return;
        }
        System.arraycopy(iParam, 2, deviceInfoByte, devCode * 48, 48);
        // Same room-code offset as the add path, logged before the rebuild.
        int area = iParam[9];
        HwMyLog.d(HwMyLog.dataLog, "修改设备成功！：" + area);
        analysisAreaData();
        // The lookup runs after the rebuild, so the position reflects the current areaList.
        area = getAreaIndex(area);
        Intent it = new Intent("action_device_increase_change");
        it.putExtra("device_area", area);
        mContext.sendBroadcast(it);
    }

    /**
     * 删除设备
     * @param iParam
     */
    public void delDeviceSynchronize(byte[] iParam)
    {
        byte[] nDevCodeByte = new byte[2];

        nDevCodeByte[0] = iParam[0];
        nDevCodeByte[1] = iParam[1];

        int devCode = HwProjectUtil.byte2short(nDevCodeByte);
        if (!isSlotInRange(devCode, 48, deviceInfoByte)) {
            return;
        }
        byte[] delDevice = new byte[48];
        for (int i = 0; i < delDevice.length; i++) {
            delDevice[i] = (byte) 0xFF;
        }
        // The old record is copied out before it is wiped, so its room code at offset 7 is still
        // available for the broadcast.
        byte[] devDeviceByte = new byte[48];
        System.arraycopy(deviceInfoByte, devCode * 48, devDeviceByte, 0, 48);
        System.arraycopy(delDevice, 0, deviceInfoByte, devCode * 48, 48);
        analysisAreaData();
        int area = devDeviceByte[7];
        area = getAreaIndex(area);
        Intent it = new Intent("action_device_increase_change");
        it.putExtra("device_area", area);
        mContext.sendBroadcast(it);
    }

    private static boolean isSlotInRange(int code, int slotSize, byte[] buffer)
    {
        // The slot count is buffer length over slot size: 1792 / 28 = 64 rooms and 24576 / 48 =
        // 512 devices. Negative codes are rejected too.
        return code >= 0 && code < buffer.length / slotSize;
    }

    public Integer getAreaIndex(int areaCode)
    {
        // Linear search of areaList. It returns 0 when no room has the code, the same value as a
        // match in the first position.
        int areaIndex = 0;
        for (int i = 0; i < areaList.size(); i++) {
            HwAreaInfo areaInfo = areaList.get(i);
            if(areaInfo.getAreaCode() == areaCode)
            {
                areaIndex = i;
                break;
            }
        }
        return areaIndex;
    }

    /**
     * byte转设备
     * @param iDeviceInfo
     * @return
     */
    public HwElectricInfo devByteToHwElectirc(byte[] iDeviceInfo)
    {
        // Device record layout: a check byte, a 6-byte network id, a room code, a 22-byte name,
        // then factory, type and search-type bytes, then 15 attribute bytes (1+6+1+22+1+1+1+15 =
        // 48). The caller sets the device code and status.
        HwElectricInfo electric = new HwElectricInfo();

        int nEleStart = 0;

        // 校验位
        electric.setAuxIdx(iDeviceInfo[nEleStart]);

        // 入网标志
        byte[] deviceId = new byte[6];
        System.arraycopy(iDeviceInfo, nEleStart + 1, deviceId, 0, deviceId.length);
        electric.setDeviceId(deviceId);

        // 房间码
        electric.setAreaId(iDeviceInfo[nEleStart + 1 + 6]);

        // 设备名称
        byte[] deviceName = new byte[22];
        System.arraycopy(iDeviceInfo, nEleStart + 1 + 6 + 1, deviceName, 0, deviceName.length);
        electric.setDeviceName(deviceName);
        electric.setDeviceNames(HwProjectUtil.byteToString(deviceName));

        // 设备厂家
        electric.setDeviceFactory(iDeviceInfo[nEleStart + 1 + 6 + 1 + 22]);

        // 设备类型
        electric.setDeviceType(iDeviceInfo[nEleStart + 1 + 6 + 1 + 22 + 1]);

        // 设备搜索类型
        electric.setCheckType(iDeviceInfo[nEleStart + 1 + 6 + 1 + 22 + 1 + 1]);

        // 设备属性
        byte[] attribute = new byte[15];
        System.arraycopy(iDeviceInfo, nEleStart + 1 + 6 + 1 + 22 + 1 + 1 + 1, attribute, 0, attribute.length);
        electric.setAttribute(attribute);

        return electric;
    }

    /**
     * 设置设备状态
     * @param nElectricStatusParam
     */
    public void refreshElectricStatus(byte[] nElectricStatusParam)
    {
        // Replaces every cached status. The payload is a run of 8-byte records: one command byte,
        // then 7 value bytes. Record k is stored under key k, which analysisDeviceData reads as
        // device code k. Example: 20 bytes give two records with keys 0 and 1, and the last 4
        // bytes are ignored. Devices already built keep their old status objects until the next
        // rebuild.
        mElectricStatusList.clear();
        mElectricStatusMap.clear();

        int statusSize = nElectricStatusParam.length / 8;
        if (nElectricStatusParam.length > 0) {
            for (int i = 0; i < statusSize; i++) {
                HwElectricStatus nElectricStatus = new HwElectricStatus();
                int nStatusStart = i * 8;
                nElectricStatus.setCmdData(nElectricStatusParam[nStatusStart]);
                byte[] electricCmds = new byte[7];
                System.arraycopy(nElectricStatusParam, nStatusStart + 1, electricCmds, 0, electricCmds.length);
                nElectricStatus.setValue(electricCmds);
                mElectricStatusList.add(nElectricStatus);
                mElectricStatusMap.put(i, nElectricStatus);
            }
        }
    }

    /**
     * 设置设备状态
     * @param mParamDevStatus
     */
    public void setElectricStatusByDevCodeUnique(byte[] mParamDevStatus)
    {
        // Layout: 2-byte device code, 1 command byte, 7 value bytes, so at least 10 bytes are
        // needed.
        if (mParamDevStatus.length < 3 + 7) {
            return;
        }
        // mAreaDataMap keys are dense 0..n-1, so looping up to its size visits every room.
        int nAreaSize = mAreaDataMap.size();

        // 设备码
        byte[] nDevCodeByte = new byte[2];
        nDevCodeByte[0] = mParamDevStatus[0];
        nDevCodeByte[1] = mParamDevStatus[1];
        int nDevCode = HwProjectUtil.byte2short(nDevCodeByte);

        // 控制码
        byte nCmdData = mParamDevStatus[2];
        HwMyLog.d(HwMyLog.log, HwMyLog.dataLog + HwMyLog.deviceStatusLog + "获取单个设备状态数据---" + nDevCode + "----" + nCmdData);
        HwElectricInfo hwElectricInfo;
        // Every room is scanned and every matching device is updated. The cache entry is keyed by
        // device code, matching the lookup in analysisDeviceData. The broadcast below is sent even
        // when no device matched.
        for (int i = 0; i < nAreaSize; i++) {
            Map<Integer, HwElectricInfo> eleMap = mAreaDataMap.get(i).getElectricInfoDataMap();
            if (eleMap.size() > 0) {
                for (int j = 0; j < eleMap.size(); j++) {
                    hwElectricInfo = eleMap.get(j);
                    if (hwElectricInfo != null && hwElectricInfo.getDeviceCode() == nDevCode) {
                        // Each match gets its own new status object holding a copy of bytes 3..9.
                        HwElectricStatus electricStatus = new HwElectricStatus();
                        electricStatus.setCmdData(nCmdData);
                        byte[] nValue = new byte[7];
                        System.arraycopy(mParamDevStatus, 3, nValue, 0, nValue.length);
                        HwMyLog.d(HwMyLog.log, HwMyLog.dataLog + HwMyLog.deviceStatusLog + "获取单个设备状态数据---" + nValue[0] + "-" + nValue[1] + "-" + nValue[2] + "-" + nValue[3] + "--4444444--" + nCmdData);
                        electricStatus.setValue(nValue);
                        mElectricStatusMap.put(nDevCode, electricStatus);
                        hwElectricInfo.setElectricStatus(electricStatus);
                    }
                }
            }
        }
        Intent it = new Intent("action_device_state_change");
        // This is the one broadcast in the class that checks mContext for null first.
        if(mContext != null)
        {
            it.putExtra("dev_code", nDevCode);
            it.putExtra("dev_status", nCmdData);
            mContext.sendBroadcast(it);
        }
    }

    /**
     * 发送控制命令
     * @param sendCmd
     */
    public void sendCmd(byte[] sendCmd, int delayed)
    {
        // Logs the bytes, then passes them with the delay to HwSendData.SendCmd. sendGatewayCmd
        // below does the same without the log.
        HwMyLog.d(HwMyLog.deviceLog, "发码：" + Arrays.toString(sendCmd));
        HwSendData.SendCmd(sendCmd, delayed);
    }

    /**
     * 增加设备动作
     * @param iParam
     */
    public void addOperating(byte[] iParam)
    {
        // 收到数据的返回码
        byte[] resultInt = new byte[4];
        // The result code is the first four bytes, converted by HwProjectUtil.byteArrayToInt. Zero
        // or more means success; a negative value is passed on as error_code.
        System.arraycopy(iParam, 0, resultInt, 0, resultInt.length);
        int result = HwProjectUtil.byteArrayToInt(resultInt);
        HwMyLog.d(HwMyLog.log, HwMyLog.dataLog + "返回结果：" + result);
        if (result >= 0) {
            // 改变UI
            Intent it = new Intent("action_add_success");
            mContext.sendBroadcast(it);
        } else {
            // 改变UI
            Intent it = new Intent("action_add_error");
            it.putExtra("error_code", result);
            mContext.sendBroadcast(it);
        }
    }

    /**
     * 删除设备动作
     * @param iParam
     */
    public void delOperating(byte[] iParam)
    {
        // 收到数据的返回码
        byte[] resultInt = new byte[4];
        // Same result check as addOperating, with the delete actions.
        System.arraycopy(iParam, 0, resultInt, 0, resultInt.length);
        int result = HwProjectUtil.byteArrayToInt(resultInt);
        HwMyLog.d(HwMyLog.log, HwMyLog.dataLog + "返回结果：" + result);
        if (result >= 0) {
            // 改变UI
            Intent it = new Intent("action_del_success");
            mContext.sendBroadcast(it);
        } else {
            // 改变UI
            Intent it = new Intent("action_del_error");
            it.putExtra("error_code", result);
            mContext.sendBroadcast(it);
        }
    }

    /**
     * 编辑设备动作
     * @param iParam
     */
    public void editOperating(byte[] iParam)
    {
        // 收到数据的返回码
        byte[] resultInt = new byte[4];
        // Same result check again, with the edit actions.
        System.arraycopy(iParam, 0, resultInt, 0, resultInt.length);
        int result = HwProjectUtil.byteArrayToInt(resultInt);
        HwMyLog.d(HwMyLog.log, HwMyLog.dataLog + "返回结果：" + result);
        if (result >= 0) {
            // 改变UI
            Intent it = new Intent("action_edit_success");
            mContext.sendBroadcast(it);
        } else {
            // 改变UI
            Intent it = new Intent("action_edit_error");
            it.putExtra("error_code", result);
            mContext.sendBroadcast(it);
        }
    }

    /**
     * 搜索设备码值结果
     * @param iParam
     */
    public void searchDevice(byte[] iParam)
    {
        // 收到数据的返回码
        byte[] resultInt = new byte[4];
        System.arraycopy(iParam, 0, resultInt, 0, resultInt.length);
        int result = HwProjectUtil.byteArrayToInt(resultInt);
        HwMyLog.d(HwMyLog.log, HwMyLog.dataLog + "搜索设备码值操作   返回结果：" + result);
        if (result >= 0) {
            // 改变UI
            Intent it = new Intent("action_search_device_id_success");
            // On success the whole frame, result bytes included, goes out as the device_code
            // extra. A failure sends no error code.
            it.putExtra("device_code", iParam);
            mContext.sendBroadcast(it);
        } else {
            // 改变UI
            Intent it = new Intent("action_search_device_id_error");
            mContext.sendBroadcast(it);
        }
    }

    /**
     * 设备控制相关
     * @param iParam
     */
    public void deviceControl(byte[] iParam)
    {
        // 收到数据的返回码
        byte[] resultInt = new byte[4];
        // Same result check; only the failure broadcast carries error_code.
        System.arraycopy(iParam, 0, resultInt, 0, resultInt.length);
        int result = HwProjectUtil.byteArrayToInt(resultInt);
        HwMyLog.d(HwMyLog.log, HwMyLog.dataLog + "设备控制操作   返回结果：" + result);
        if (result >= 0) {
            Intent it = new Intent("action_device_control_success");
            mContext.sendBroadcast(it);
        } else {
            Intent it = new Intent("action_device_control_failed");
            it.putExtra("error_code", result);
            mContext.sendBroadcast(it);
        }
    }

    /**
     * 发送控制数据
     * @param sendCmd
     */
    public void sendGatewayCmd(byte[] sendCmd, int delayed)
    {
        // Sends without logging, unlike sendCmd.
        HwSendData.SendCmd(sendCmd, delayed);
    }

    public List<HwElectricInfo> getElectricList()
    {
        // Returns the current list object, which the next device rebuild replaces with a new one.
        return electricList;
    }

    public void setElectricList(List<HwElectricInfo> electricList)
    {
        // A list set here lasts only until the next analysisDeviceData run replaces it.
        this.electricList = electricList;
    }

    public List<HwAreaInfo> getAreaList()
    {
        return areaList;
    }

    public void setAreaList(List<HwAreaInfo> areaList)
    {
        // A list set here lasts only until the next analysisAreaData run replaces it.
        this.areaList = areaList;
    }

    public Map<Integer, HwAreaInfo> getmAreaDataMap()
    {
        return mAreaDataMap;
    }

    public void setmAreaDataMap(Map<Integer, HwAreaInfo> mAreaDataMap)
    {
        // The map set here is replaced on the next rebuild, and analysisDeviceData and
        // setElectricStatusByDevCodeUnique both expect dense keys 0..n-1.
        this.mAreaDataMap = mAreaDataMap;
    }

    public ArrayList<Integer> getmAreaIndexList()
    {
        // analysisAreaData clears and refills this list in place, so a held reference sees each
        // rebuild.
        return mAreaIndexList;
    }

    public void setmAreaIndexList(ArrayList<Integer> mAreaIndexList)
    {
        // The next analysisAreaData run clears whatever list is set here and refills it.
        this.mAreaIndexList = mAreaIndexList;
    }

    public ArrayList<Integer> getmElectricCodeList()
    {
        // Holds occupied device slot numbers in ascending order, replaced as a new list on each
        // device rebuild.
        return mElectricCodeList;
    }

    public void setmElectricCodeList(ArrayList<Integer> mElectricCodeList)
    {
        this.mElectricCodeList = mElectricCodeList;
    }

    public ArrayList<HwElectricStatus> getmElectricStatusList()
    {
        // refreshElectricStatus clears and refills this list in place.
        // setElectricStatusByDevCodeUnique updates only the map and the devices, not this list.
        return mElectricStatusList;
    }

    public void setmElectricStatusList(ArrayList<HwElectricStatus> mElectricStatusList)
    {
        this.mElectricStatusList = mElectricStatusList;
    }

    public Map<Integer, Integer> getmAreaCodeIndexMap()
    {
        // Cleared and refilled in place by analysisAreaData, mapping room code to dense room
        // index.
        return mAreaCodeIndexMap;
    }
}
