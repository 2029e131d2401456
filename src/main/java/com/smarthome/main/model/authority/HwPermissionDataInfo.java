/*
 * Keeps the app's copy of permission groups and users as two fixed byte buffers, fills them from
 * device replies and turns them into object lists. Group data is 16 slots of 600 bytes and user
 * data 256 slots of 32 bytes, and a slot whose first or second byte is 0xFF counts as empty. Every
 * update writes into a buffer and reparses it, and the single-slot updates then send a broadcast
 * through the Context stored by getInstance(Context), which must have been called first. Reparsing
 * groups always reparses users too, so the name-to-group map points at the current group objects.
 */
package com.smarthome.main.model.authority;

import android.content.Context;
import android.content.Intent;

import com.smarthome.main.constant.HwMyLog;
import com.smarthome.main.model.HwSendData;
import com.smarthome.main.model.bean.HwPermissionGroupInfo;
import com.smarthome.main.model.bean.HwPermissionUserInfo;
import com.smarthome.main.util.HwProjectUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HwPermissionDataInfo {

    /**
     * Holder idiom: the JVM creates the instance on the first getInstance call, and class
     * initialisation runs only once even across threads.
     */
    private static class PermissionDataInfoHolder {
        private static HwPermissionDataInfo instance = new HwPermissionDataInfo();
    }

    private HwPermissionDataInfo() {

    }

    /**
     * Static and overwritten by each getInstance(Context) call; it is used only for sendBroadcast
     * in the synchronize methods, which fail on a null context.
     */
    private static Context mContext;

    public static HwPermissionDataInfo getInstance(Context iContext) {
        mContext = iContext;
        return PermissionDataInfoHolder.instance;
    }

    public static HwPermissionDataInfo getInstance() {
        return PermissionDataInfoHolder.instance;
    }

    // 定义一个权限组列表
    List<HwPermissionGroupInfo> permissionGroupInfoList = new ArrayList<HwPermissionGroupInfo>();

    // 获取权限组对象数据列表
    public List<HwPermissionGroupInfo> getPermissionInfoList() {
        // Returns the live list. A reparse clears this list object and swaps in a new one, so a
        // list fetched earlier ends up empty rather than updated.
        return permissionGroupInfoList;
    }

    // 定义一个用户对象列表
    List<HwPermissionUserInfo> permissionUserInfoList = new ArrayList<HwPermissionUserInfo>();

    // 获取用户权限组对象数据列表，存储用户对象 用户列表对象
    public List<HwPermissionUserInfo> getPermissionUserInfoList() {
        // Live list with the same rule as the group list: a reparse empties the old object and
        // replaces the field.
        return permissionUserInfoList;
    }

    // 存储用户权限数据data
    Map<String, HwPermissionGroupInfo> userPermission = new HashMap<String, HwPermissionGroupInfo>();

    /**
     * The map object is kept and cleared on each user reparse. If two users share a name, the
     * later slot overwrites the earlier entry.
     */
    public Map<String, HwPermissionGroupInfo> getUserPermission() {
        return userPermission;
    }

    // 权限组可控制设备
    public byte permissionGroupDevice[] = new byte[512];

    /**
     * Parsing never writes this field; the per-group device bytes live in each
     * HwPermissionGroupInfo.
     */
    public byte[] getPermissionGroupDevice() {
        return permissionGroupDevice;
    }

    /**
     * Replaces the reference; the array passed in is not copied.
     */
    public void setPermissionGroupDevice(byte[] permissionGroupDevice) {
        this.permissionGroupDevice = permissionGroupDevice;
    }

    // 权限组模板
    public byte permissionGroupMode[] = new byte[64];

    public byte[] getPermissionGroupMode() {
        return permissionGroupMode;
    }

    public void setPermissionGroupMode(byte[] permissionGroupMode) {
        this.permissionGroupMode = permissionGroupMode;
    }

    // 1.权限组列表信息相关---------------------------------------------------
    // 权限组列表信息缓存数据
    private static byte[] permissionGroupInfoByte = new byte[600 * 16];

    /**
     * Fills all 9600 bytes with 0xFF, which marks every group slot empty. It does not reparse, so
     * the lists keep their old content until an analysis method runs.
     */
    public void setPermissionGroupInfoByte() {
        for (int i = 0; i < permissionGroupInfoByte.length; i++) {
            permissionGroupInfoByte[i] = (byte) 0xFF;
        }
    }

    // 2.用户列表信息相关----------------------------------------------------
    // 用户列表信息缓存数据
    private static byte[] permissionUserInfoByte = new byte[32 * 256];

    /**
     * Marks all 256 user slots empty in the 8192-byte buffer; as with groups, the lists change
     * only on the next reparse.
     */
    public void setPremissionUsreInifoByte() {
        for (int i = 0; i < permissionUserInfoByte.length; i++) {
            permissionUserInfoByte[i] = (byte) 0xFF;
        }
    }

    /*************************************** send message **************************************/

    public void sendCmd(byte[] sendCmd, int delayed) {
        // Logs the command bytes, then hands them to HwSendData with the given delay.
        HwMyLog.d(HwMyLog.deviceLog, "发码：" + Arrays.toString(sendCmd));
        HwSendData.SendCmd(sendCmd, delayed);
    }

    // 获取权限组信息列表（16个权限组）
    public void getAllPermissionGroup(
            byte[] iParam) {
        // Copies at most 9600 bytes. Shorter input refreshes only the leading slots and the rest
        // keep their earlier bytes; longer input is cut off. iParam must not be null.
        System.arraycopy(iParam, 0, permissionGroupInfoByte, 0,
                Math.min(iParam.length, permissionGroupInfoByte.length));
        analysisPermissionGroupData();
    }

    // 解析权限组列表数据
    public void analysisPermissionGroupData() {
        List<HwPermissionGroupInfo> permissionInfoList = new ArrayList<HwPermissionGroupInfo>();
        // Slot layout, e.g. slot 2 starts at 1200: name 1200-1221, global right 1222, byte 1223
        // not read, device 1224-1735, mode 1736-1799.
        for (int i = 0; i < 16; i++) {
            int nStartLen = 600 * i;
            // The slot is skipped when either of its first two bytes is 0xFF.
            if (permissionGroupInfoByte[nStartLen] != (byte) 0xFF
                    && permissionGroupInfoByte[nStartLen + 1] != (byte) 0xFF) {
                HwPermissionGroupInfo permissionGroupInfo = new HwPermissionGroupInfo();
                // 数据信息各项解析
                // 权限组代号
                permissionGroupInfo.setPermissionGroupCode(i);
                // 权限组名称
                byte permissionGroupName[] = new byte[22];
                System.arraycopy(permissionGroupInfoByte, nStartLen,
                        permissionGroupName, 0, permissionGroupName.length);
                permissionGroupInfo.setPermissionGroupName(HwProjectUtil
                        .byteToString(permissionGroupName));
                permissionGroupInfo.setPermissionGroupNameByet(permissionGroupName);
                // 全局权限
                permissionGroupInfo
                        .setGlobalRight(HwProjectUtil
                                .getUnsignedByte(permissionGroupInfoByte[nStartLen
                                        + permissionGroupName.length]));
                // 权限组控制设备
                byte permissionGroupDevice[] = new byte[512];
                // Starts at record offset 24 (22 name bytes, the global-right byte, then one byte
                // that is not read), so the device block ends at offset 535.
                System.arraycopy(
                        permissionGroupInfoByte,
                        nStartLen + permissionGroupName.length + 1
                                + 1,
                        permissionGroupDevice, 0,
                        permissionGroupDevice.length);
                permissionGroupInfo.setPermissionGroupDevice(permissionGroupDevice);
                // 权限组模板
                byte permissionGroupMode[] = new byte[64];
                // Record offset 22+1+512+1 = 536; the 64 mode bytes end at 599, the last byte of
                // the 600-byte slot.
                System.arraycopy(
                        permissionGroupInfoByte,
                        nStartLen + permissionGroupName.length + 1
                                + permissionGroupDevice.length
                                + 1,
                        permissionGroupMode, 0,
                        permissionGroupMode.length);
                permissionGroupInfo.setPermissionGroupMode(permissionGroupMode);
                permissionInfoList.add(permissionGroupInfo);
            }
        }
        // 清除权限列表内容
        permissionGroupInfoList.clear();
        // The old list object is cleared before the swap, so callers still holding it see it
        // empty.
        permissionGroupInfoList = permissionInfoList;
        // Users must be reparsed after the swap, because their map lookup searches
        // permissionGroupInfoList.
        analysisPermissionUserData();
        HwMyLog.d(HwMyLog.log, HwMyLog.dataLog + HwMyLog.deviceStatusLog + "获取权限组数据 ---"
                + permissionGroupInfoList.size());
    }

    // 增加权限组信息返回数据
    public void addPermissionGroupSynchronize(byte[] iParam) {
        // Needs the 2-byte group code plus a full 600-byte record; shorter replies are dropped
        // without any change.
        if (iParam == null || iParam.length < 2 + 600) {
            return;
        }
        byte nGroupCodeByte[] = new byte[2];
        nGroupCodeByte[0] = iParam[0];
        nGroupCodeByte[1] = iParam[1];
        // Codes outside 0..15 are rejected next, so 600 * code stays inside the 9600-byte buffer.
        int permissionCode = HwProjectUtil.byte2short(nGroupCodeByte);
        if (!isIndexInRange(permissionCode, 16)) {
            return;
        }
        System.arraycopy(iParam, 2, permissionGroupInfoByte,
                600 * permissionCode, 600);
        analysisPermissionGroupData();
        // The broadcast carries the slot code. Edit and delete use this same action, so receivers
        // can't tell the three apart.
        Intent it = new Intent("action_permision_group_increase_change");
        it.putExtra("permission_group_code", permissionCode);
        mContext.sendBroadcast(it);
    }

    // 编辑权限组信息返回数据
    public void editPermissionGroupSynchronize(byte[] iParam) {
        // Same steps as the add handler: overwrite one slot, reparse, broadcast.
        if (iParam == null || iParam.length < 2 + 600) {
            return;
        }
        byte nGroupCodeByte[] = new byte[2];
        nGroupCodeByte[0] = iParam[0];
        nGroupCodeByte[1] = iParam[1];
        int permissionCode = HwProjectUtil.byte2short(nGroupCodeByte);
        if (!isIndexInRange(permissionCode, 16)) {
            return;
        }
        System.arraycopy(iParam, 2, permissionGroupInfoByte,
                600 * permissionCode, 600);
        analysisPermissionGroupData();
        Intent it = new Intent("action_permision_group_increase_change");
        it.putExtra("permission_group_code", permissionCode);
        mContext.sendBroadcast(it);
    }

    // 删除权限组信息返回数据
    public void delPermissionGroupSynchronize(byte[] iParam) {
        // Only the 2-byte code is needed, since the slot is wiped rather than filled.
        if (iParam == null || iParam.length < 2) {
            return;
        }
        byte nGroupCodeByte[] = new byte[2];
        nGroupCodeByte[0] = iParam[0];
        nGroupCodeByte[1] = iParam[1];
        int permissionCode = HwProjectUtil.byte2short(nGroupCodeByte);
        if (!isIndexInRange(permissionCode, 16)) {
            return;
        }
        // 600 bytes of 0xFF make the slot parse as empty. After the reparse, users still pointing
        // at this code map to a blank HwPermissionGroupInfo.
        byte delGroup[] = new byte[600];
        for (int i = 0; i < delGroup.length; i++) {
            delGroup[i] = (byte) 0xFF;
        }
        System.arraycopy(delGroup, 0, permissionGroupInfoByte,
                600 * permissionCode, 600);
        analysisPermissionGroupData();
        Intent it = new Intent("action_permision_group_increase_change");
        it.putExtra("permission_group_code", permissionCode);
        mContext.sendBroadcast(it);
    }

    // 获取用户列表信息（256个用户）
    public void getAllPermissionUser(
            byte[] iParam) {
        // Copies at most 8192 bytes; the same partial-update and non-null rules as
        // getAllPermissionGroup apply.
        System.arraycopy(iParam, 0, permissionUserInfoByte, 0,
                Math.min(iParam.length, permissionUserInfoByte.length));
        analysisPermissionUserData();
    }

    // 解析用户列表数据
    public void analysisPermissionUserData() {
        List<HwPermissionUserInfo> permissionUserInfoList = new ArrayList<HwPermissionUserInfo>();
        // Cleared up front. While the group list is empty the map stays empty even when users
        // exist.
        userPermission.clear();
        for (int i = 0; i < 256; i++) {
            // e.g. user 3 starts at 96: name 96-117, group 118, flag 119, start time 120-123, end
            // time 124-127.
            int nStartLen = 32 * i;
            if (permissionUserInfoByte[nStartLen] != (byte) 0xFF
                    && permissionUserInfoByte[nStartLen + 1] != (byte) 0xFF) {
                HwPermissionUserInfo permissionUserInfo = new HwPermissionUserInfo();
                // 数据信息各项解析
                //用户代号
                permissionUserInfo.setPermissionUserCode(i);
                // 用户昵称
                byte permissionUserName[] = new byte[22];
                System.arraycopy(permissionUserInfoByte, nStartLen,
                        permissionUserName, 0, permissionUserName.length);
                permissionUserInfo.setUserName(HwProjectUtil
                        .byteToString(permissionUserName));
                permissionUserInfo.setUserNameByte(permissionUserName);
                // 用户所属权限组
                permissionUserInfo.setBelongGroup(permissionUserInfoByte[nStartLen
                        + permissionUserName.length]);
                // 序列
                permissionUserInfo.setFlag(permissionUserInfoByte[nStartLen
                        + permissionUserName.length + 1]);
                // 密钥生效日期
                byte startUtcTime[] = new byte[4];
                // The four bytes at record offset 24 go through byteArrayToInt and then getDataUtc
                // to become the start date; the end time follows at offset 28.
                System.arraycopy(
                        permissionUserInfoByte,
                        nStartLen + permissionUserName.length
                                + 1 + 1, startUtcTime, 0,
                        startUtcTime.length);
                int startUtc = HwProjectUtil
                        .byteArrayToInt(startUtcTime);
                permissionUserInfo
                        .setStartDate(HwProjectUtil.getDataUtc(startUtc));
                // 密钥过期日期
                byte endUtcTime[] = new byte[4];
                System.arraycopy(
                        permissionUserInfoByte,
                        nStartLen + permissionUserName.length
                                + 1 + 1 + startUtcTime.length,
                        endUtcTime, 0, endUtcTime.length);
                int endUtc = HwProjectUtil.byteArrayToInt(endUtcTime);
                permissionUserInfo
                        .setEndDate(HwProjectUtil.getDataUtc(endUtc));
                permissionUserInfoList.add(permissionUserInfo);
                // Entries are added only when groups exist, so the map is not filled with blank
                // group objects for every user.
                if (permissionGroupInfoList.size() > 0) {
                    userPermission.put(permissionUserInfo.getUserName(), getPermissionGroup(permissionUserInfo.getBelongGroup()));
                }
            }
        }
        // 清除用户列表内容
        this.permissionUserInfoList.clear();
        this.permissionUserInfoList = permissionUserInfoList;
        HwMyLog.d(HwMyLog.log, HwMyLog.dataLog + HwMyLog.deviceStatusLog + "获取用户权限数据 ---"
                + this.permissionUserInfoList.size());
    }

    //通过权限组code获取权限组实体
    public HwPermissionGroupInfo getPermissionGroup(int perGroupCode) {
        // Linear scan over at most 16 entries; the subtraction is zero exactly when the codes
        // match.
        for (int i = 0; i < permissionGroupInfoList.size(); i++) {
            if (permissionGroupInfoList.get(i).getPermissionGroupCode() - perGroupCode == 0) {
                return permissionGroupInfoList.get(i);
            }
        }
        // A fresh blank object comes back instead of null; it is never added to the list.
        return new HwPermissionGroupInfo();
    }

    // 增加用户信息返回数据
    public void addPermissionUserSynchronize(byte[] iParam) {
        // Needs the 2-byte user code plus a full 32-byte record.
        if (iParam == null || iParam.length < 2 + 32) {
            return;
        }
        byte nUserCodeByte[] = new byte[2];
        nUserCodeByte[0] = iParam[0];
        nUserCodeByte[1] = iParam[1];
        int permissionUserCode = HwProjectUtil.byte2short(nUserCodeByte);
        if (!isIndexInRange(permissionUserCode, 256)) {
            return;
        }
        String userName = "";
        byte[] permissionUserName = new byte[22];
        // Bytes 2-23 are the name, read here only for the broadcast extra.
        System.arraycopy(iParam, 2, permissionUserName, 0, permissionUserName.length);
        userName = HwProjectUtil.byteToString(permissionUserName);
        System.arraycopy(iParam, 2, permissionUserInfoByte,
                32 * permissionUserCode, 32);
        analysisPermissionUserData();
        // iParam[24] is record offset 22, the group byte. The add broadcast goes out only when it
        // is 0xFF; otherwise the slot is updated without notice.
        if (iParam[permissionUserName.length + 2] == (byte) 0xFF) {
            Intent it = new Intent("action_permision_user_increase_change_add");
            it.putExtra("permission_user_code", permissionUserCode);
            it.putExtra("permissioin_user_name", userName);
            mContext.sendBroadcast(it);
        }
    }

    // 编辑用户信息返回数据
    public void editPermissionUserSynchronize(byte[] iParam) {
        // Unlike add, this reads no name and always broadcasts after the reparse.
        if (iParam == null || iParam.length < 2 + 32) {
            return;
        }
        byte nUserCodeByte[] = new byte[2];
        nUserCodeByte[0] = iParam[0];
        nUserCodeByte[1] = iParam[1];
        int permissionUserCode = HwProjectUtil.byte2short(nUserCodeByte);
        if (!isIndexInRange(permissionUserCode, 256)) {
            return;
        }
        System.arraycopy(iParam, 2, permissionUserInfoByte,
                32 * permissionUserCode, 32);
        analysisPermissionUserData();
        Intent it = new Intent("action_permision_user_increase_change");
        it.putExtra("permission_user_code", permissionUserCode);
        mContext.sendBroadcast(it);
    }

    // 删除用户信息返回数据
    public void delPermissionUserSynchronize(byte[] iParam) {
        if (iParam == null || iParam.length < 2) {
            return;
        }
        byte nUserCodeByte[] = new byte[2];
        nUserCodeByte[0] = iParam[0];
        nUserCodeByte[1] = iParam[1];
        int permissionUserCode = HwProjectUtil.byte2short(nUserCodeByte);
        if (!isIndexInRange(permissionUserCode, 256)) {
            return;
        }
        // 32 bytes of 0xFF make the slot empty, so the user disappears from the list and the map
        // on reparse.
        byte delUser[] = new byte[32];
        for (int i = 0; i < delUser.length; i++) {
            delUser[i] = (byte) 0xFF;
        }
        System.arraycopy(delUser, 0, permissionUserInfoByte,
                32 * permissionUserCode, 32);
        analysisPermissionUserData();
        Intent it = new Intent("action_permision_user_increase_change");
        it.putExtra("permission_user_code", permissionUserCode);
        mContext.sendBroadcast(it);
    }

    /**
     * Half-open range: 0 is accepted and count itself is rejected.
     */
    private static boolean isIndexInRange(int index, int count) {
        return index >= 0 && index < count;
    }

}
