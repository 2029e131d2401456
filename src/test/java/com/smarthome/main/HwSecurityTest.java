/*
 * Checks alarm, fingerprint lock, infrared and permission data fed as get-data replies of types 33
 * to 39. Each test builds fixed-size tables with GatewayPackets and then reads the lists and maps
 * that the getInstance data holders return. The assertions cover empty-record skipping, unsigned
 * bytes, grouping of users and unlock records by lock code, and button names by key code. They
 * also cover resolving each user's group, and group and user syncs bounded by their table sizes.
 */
package com.smarthome.main;

import static com.smarthome.main.GatewayPackets.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.rensabex.HwNet;
import com.smarthome.main.model.alarmphone.HwAlarmDataInfo;
import com.smarthome.main.model.authority.HwPermissionDataInfo;
import com.smarthome.main.model.bean.HwAlarmInfo;
import com.smarthome.main.model.bean.HwFingerprintLockInfo;
import com.smarthome.main.model.bean.HwFingerprintLockUnlockRecordInfo;
import com.smarthome.main.model.bean.HwPermissionGroupInfo;
import com.smarthome.main.model.fingerprintLock.HwFingerprintLockDataInfo;
import com.smarthome.main.model.infrared.HwInfraredDataInfo;

import org.junit.Test;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/** Jobs 13-16: alarm phones and history, fingerprint locks, infrared remote, permissions. */
public class HwSecurityTest extends HwTestBase {

    /**
     * A 600-byte group record: a 22-byte name, the global right, a spare byte, then 576 zero
     * bytes, matching table(600, 16).
     */
    private static byte[] group(String name, int globalRight) {
        return concat(text(name, 22), new byte[] {(byte) globalRight, 0}, new byte[512 + 64]);
    }

    /**
     * A 32-byte user record: a 22-byte name, the group byte at 22, then nine zeros, matching
     * table(32, 256).
     */
    private static byte[] user(String name, int group) {
        return concat(text(name, 22), new byte[] {(byte) group, 0, 0, 0, 0, 0, 0, 0, 0, 0});
    }

    @Test
    public void alarmPhonesAndAlarmHistory() throws Exception {
        // A 256-byte phone block with numbers in the first two 20-byte slots; the other six slots
        // read back as empty strings.
        byte[] phones = concat(text("13800000000", 20), text("13900000000", 20), new byte[256 - 40]);
        heardOne(data(33, phones), "action_get_alarm_phone_info");
        List<String> list = HwAlarmDataInfo.getInstance().getAlarmPhoneList();
        assertEquals(Arrays.asList("13800000000", "13900000000", "", "", "", "", "", ""), list);

        // A 58-byte alarm record: 12 zero bytes, a 22-byte area name, a 22-byte user name, then a
        // big-endian code.
        byte[] record = concat(new byte[12], text("", 22), text("烟感", 22), new byte[] {0x04, 0x4C});
        byte[] named = concat(new byte[12], text("厨房", 22), text("燃气", 22), new byte[] {0x04, 0x4D});
        // Unlike mode commands, history skips the all-0xFF record between the two and keeps both
        // records.
        HwNet.OnCallBack(data(34, concat(record, table(58, 1), named)));
        List<HwAlarmInfo> history = HwAlarmDataInfo.getInstance().getAlarmHistoryList();
        assertEquals(2, history.size());
        assertEquals("", history.get(0).getAreaName());
        assertEquals("烟感", history.get(0).getUserName());
        // 0x04 0x4C read big-endian is 1100.
        assertEquals(1100, history.get(0).getAlarmCode());
        assertEquals("厨房", history.get(1).getAreaName());
        // 19 characters, the length of a text in the form yyyy-MM-dd HH:mm:ss.
        assertEquals(19, history.get(1).getDataInfo().length());
    }

    @Test
    public void fingerprintLockUsersAndUnlockRecordsAreGroupedPerLock() throws Exception {
        // 255 slots of 32 bytes. Bytes 0-1 hold the lock code, byte 2 the user id and byte 3 a
        // flag, followed by a 22-byte name and 6 more bytes.
        byte[] users = table(32, 255);
        put(users, 0, concat(new byte[] {0, 7, 1, 1}, text("爸爸", 22), new byte[] {2, 0, 0, 0, 0, 0}));
        put(users, 1, concat(new byte[] {0, 7, (byte) 200, 0}, text("妈妈", 22), new byte[6]));
        put(users, 3, concat(new byte[] {0, 8, 1, 0}, text("奶奶", 22), new byte[6]));
        heardOne(data(36, users), "action_lock_user_info_refresh_success");
        Map<Integer, List<HwFingerprintLockInfo>> perLock = HwFingerprintLockDataInfo.getInstance().getFingerprintLockInfoListMap();
        assertEquals(2, perLock.get(7).size());
        assertEquals("爸爸", perLock.get(7).get(0).getLockUserName());
        // A user id byte of 200 reads back unsigned as 200.
        assertEquals(200, perLock.get(7).get(1).getLockUserId());
        // The user code is the table slot, 3, not a field in the record.
        assertEquals(3, perLock.get(8).get(0).getLockUserCode());

        // 1000 slots of 8 bytes. Bytes 0-3 hold a time, 4-5 the lock code, byte 6 the user id and
        // byte 7 the lock type.
        byte[] records = table(8, 1000);
        put(records, 0, new byte[] {0, 0, 0, 10, 0, 7, 1, 2});
        put(records, 1, new byte[] {0, 0, 0, 20, 0, 8, (byte) 255, 1});
        put(records, 2, new byte[] {0, 0, 0, 30, 0, 7, 2, 2});
        heardOne(data(35, records), "action_unlock_record_get_info_success");
        Map<Integer, List<HwFingerprintLockUnlockRecordInfo>> unlocks =
                HwFingerprintLockDataInfo.getInstance().getFingerprintLockUnlockRecordListMap();
        // Records are grouped by lock code in slot order, so lock 7 holds slots 0 and 2.
        assertEquals(2, unlocks.get(7).size());
        assertEquals(2, unlocks.get(7).get(1).getUnlockUserId());
        // A user id byte of 255 reads unsigned as 255.
        assertEquals(255, unlocks.get(8).get(0).getUnlockUserId());
        assertEquals(1, unlocks.get(8).get(0).getLockType());
    }

    @Test
    public void infraredRemoteGivesButtonNamesPerKeyCode() {
        byte[] buttons = table(200, 24);
        put(buttons, 1, concat(new byte[] {0x01, 0x02}, text("开机", 16), text("音量+", 16), new byte[200 - 34]));
        HwNet.OnCallBack(data(37, buttons));
        // Records are keyed by the big-endian code in their first two bytes, here 0x0102. Each
        // record gives twelve 16-byte names, and blank ones come back as empty text.
        List<String> names = HwInfraredDataInfo.getInstance().getInfraredMap().get(0x0102).getBtnName();
        assertEquals(12, names.size());
        assertEquals("开机", names.get(0));
        assertEquals("音量+", names.get(1));
        assertEquals("", names.get(2));

        HwNet.OnCallBack(data(37, put(table(200, 24), 3, concat(new byte[] {0x03, 0x04}, new byte[198]))));
        // getCodeList for code 0x0304 is expected to give 3, the slot the record sits in.
        assertEquals(3, HwInfraredDataInfo.getInstance().getCodeList(0x0304));
    }

    @Test
    public void permissionGroupsAndUsersGiveEachUserItsGroup() throws Exception {
        // Users arrive before groups, and once group slot 2 loads, 小明 with group byte 2 resolves
        // to 家人.
        HwNet.OnCallBack(data(39, put(table(32, 256), 0, user("小明", 2))));
        heardOne(data(38, put(table(600, 16), 2, group("家人", 0x81))), "action_get_permission_group_info");
        Map<String, HwPermissionGroupInfo> permissions = HwPermissionDataInfo.getInstance().getUserPermission();
        assertEquals("家人", permissions.get("小明").getPermissionGroupName());
        // Global right 0x81 reads unsigned as 129.
        assertEquals(129, permissions.get("小明").getGlobalRight());
        assertEquals(2, HwPermissionDataInfo.getInstance().getPermissionUserInfoList().get(0).getBelongGroup());
    }

    @Test
    public void permissionSyncsChangeGroupsAndUsersWithinTheirRange() throws Exception {
        HwNet.OnCallBack(data(38, put(table(600, 16), 2, group("家人", 1))));
        HwNet.OnCallBack(data(39, table(32, 256)));
        String groups = "action_permision_group_increase_change";
        // Group syncs use 102 to add, -90 to edit and -26 to delete; an add at code 3 broadcasts
        // code 3.
        assertEquals(3, heardOne(sync(102, 3, group("访客", 0)), groups).getIntExtra("permission_group_code", -1));
        heardOne(sync(-90, 3, group("客人", 0)), groups);
        // The group edited at code 3 is second in the list, after the one at slot 2.
        assertEquals("客人", HwPermissionDataInfo.getInstance().getPermissionInfoList().get(1).getPermissionGroupName());
        heardOne(sync(-26, 2), groups);
        assertEquals(1, HwPermissionDataInfo.getInstance().getPermissionInfoList().size());
        // The group table has 16 slots, so code 16 is out of range.
        assertEquals(Collections.emptyList(), heard(sync(102, 16, group("越界", 0)), groups));

        // User syncs use 103, -89 and -25. An add broadcasts the user's name on the _add action,
        // even with group byte 0xFF.
        assertEquals("阿姨", heardOne(sync(103, 4, user("阿姨", 0xFF)), "action_permision_user_increase_change_add")
                .getStringExtra("permissioin_user_name"));
        heardOne(sync(-89, 4, user("阿姨", 3)), "action_permision_user_increase_change");
        // After the edit to group 3, 阿姨 resolves to 客人, the group now at code 3.
        assertEquals("客人", HwPermissionDataInfo.getInstance().getUserPermission().get("阿姨").getPermissionGroupName());
        heardOne(sync(-25, 4), "action_permision_user_increase_change");
        assertTrue(HwPermissionDataInfo.getInstance().getPermissionUserInfoList().isEmpty());
        // The user table has 256 slots, so code 256 is out of range and nothing is broadcast.
        assertEquals(Collections.emptyList(), heard(sync(103, 256, user("越界", 0xFF)), "action_permision_user_increase_change_add"));
    }
}
