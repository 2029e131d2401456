/*
 * Checks how gateway packets built with GatewayPackets change the stored home data and which
 * broadcasts they raise. Area and device tables fill the area list, the device list and the
 * per-room maps, and add the device voice phrases. Add, edit and delete syncs apply only to
 * in-range codes that carry full records. Status bytes map to on, off or stop according to device
 * type and factory. Control calls produce the expected command bytes and reply broadcasts. Most
 * tests start from the home loaded by feedHome.
 */
package com.smarthome.main;

import static com.smarthome.main.GatewayPackets.*;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.rensabex.HwNet;
import com.smarthome.main.model.bean.HwAreaInfo;
import com.smarthome.main.model.bean.HwElectricInfo;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** Jobs 8-10 and 17: areas and devices, device status, device control, data replies. */
public class HwControlTest extends HwTestBase {

    /**
     * Collects names in list order, so the assertions that use it also check the order of the
     * devices.
     */
    private List<String> names(List<HwElectricInfo> devices) {
        List<String> names = new ArrayList<>();
        for (HwElectricInfo device : devices) {
            names.add(device.getDeviceNames());
        }
        return names;
    }

    private List<String> areaNames() {
        List<String> names = new ArrayList<>();
        for (HwAreaInfo area : handle.getAreaInfo()) {
            names.add(area.getAreaName());
        }
        return names;
    }

    /** A single device status (type -127): device code, command byte, value bytes. */
    private static byte[] status(int devCode, int cmd, int value0) {
        // Builds a 16-byte packet: result 0, code 0x14, type 0x81, the device code big-endian,
        // then the command byte, the first value byte and six zeros. status(1, 0x23, 0x02) gives
        // 00 00 00 00 14 81 00 01 23 02 and then six zero bytes.
        return sync(-127, devCode, concat(new byte[] {(byte) cmd, (byte) value0}, new byte[6]));
    }

    @Test
    public void areaAndDeviceTablesFillAreasDevicesAndPhrases() throws Exception {
        feedHome();
        List<HwAreaInfo> areas = handle.getAreaInfo();
        assertEquals(Arrays.asList("客厅", "卧室"), areaNames());
        // Area codes follow table slots, not list positions, so the second listed area has code 3.
        assertEquals(3, areas.get(1).getAreaCode());
        assertEquals("1234", areas.get(1).getAreaPassword());
        assertEquals(Arrays.asList("台灯", "窗帘", "插座", "热水器", "孤灯"), names(handle.getDeviceInfo()));
        // Device codes are table slots as well: 插座 is third in the list but has code 4.
        assertEquals(4, named("插座").getDeviceCode());
        // Each room's map is keyed from 0 in room order, not by device code, so 插座 (code 4) sits
        // at key 1 in its room.
        assertEquals("窗帘", areas.get(1).getElectricInfoDataMap().get(0).getDeviceNames());
        assertEquals("插座", areas.get(1).getElectricInfoDataMap().get(1).getDeviceNames());
        assertEquals(2, areas.get(0).getElectricInfoDataMap().size());
        // Loading devices adds an action phrase for each device, such as 打开 plus the device name.
        assertTrue(SystemConfig.elecVoidCmds.containsKey("打开台灯"));
        assertTrue(SystemConfig.elecVoidCmds.containsKey("关闭插座"));
    }

    @Test
    public void syncsAddEditAndDeleteAreasAndDevices() throws Exception {
        feedHome();
        // Sync types follow one pattern: 0x40 plus a kind adds, 0x80 plus it edits and 0xC0 plus
        // it deletes. For areas the kind is 2, which gives 66, -126 (0x82) and -62 (0xC2). Devices
        // use kind 0, which gives 64, -128 and -64.
        heardOne(sync(66, 5, area("书房")), "action_area_increase_change");
        heardOne(sync(-126, 5, area("茶室")), "action_area_increase_change");
        // The area added at code 5 and then renamed comes after the areas at lower codes.
        assertEquals(Arrays.asList("客厅", "卧室", "茶室"), areaNames());
        // A delete sync carries only the code, with no record after it.
        heardOne(sync(-62, 5), "action_area_increase_change");
        assertEquals(Arrays.asList("客厅", "卧室"), areaNames());

        // device_area is 1, the list position of area code 3, not the code itself.
        assertEquals(1, heardOne(sync(64, 9, device(3, "风扇", 0, 20)), "action_device_increase_change").getIntExtra("device_area", -1));
        heardOne(sync(-128, 9, device(3, "吊扇", 0, 20)), "action_device_increase_change");
        assertEquals(3, named("吊扇").getAreaId());
        assertEquals(3, handle.getAreaInfo().get(1).getElectricInfoDataMap().size());
        // The delete packet has no record, yet the broadcast is still expected to name the
        // device's area position, 1.
        assertEquals(1, heardOne(sync(-64, 9), "action_device_increase_change").getIntExtra("device_area", -1));
        assertEquals(Arrays.asList("台灯", "窗帘", "插座", "热水器", "孤灯"), names(handle.getDeviceInfo()));
    }

    @Test
    public void syncsIgnoreOutOfRangeCodesAndShortRecords() throws Exception {
        feedHome();
        String[] all = {"action_area_increase_change", "action_device_increase_change", "action_get_device_info"};
        // The area table has 64 slots of 28 bytes, so code 64 is one past the last slot.
        assertEquals(Collections.emptyList(), heard(sync(66, 64, area("书房")), all));
        // 27 bytes is one short of a 28-byte area record.
        assertEquals(Collections.emptyList(), heard(sync(66, 5, Arrays.copyOf(area("书房"), 27)), all));
        // Bytes FF FF are out of range whether they are read as 65535 or as -1.
        assertEquals(Collections.emptyList(), heard(sync(-62, 0xFFFF), all));
        // The device table has 512 slots, so code 512 is out of range.
        assertEquals(Collections.emptyList(), heard(sync(64, 512, device(3, "风扇", 0, 20)), all));
        // 47 bytes is one short of a 48-byte device record.
        assertEquals(Collections.emptyList(), heard(sync(-128, 1, Arrays.copyOf(device(3, "风扇", 0, 20), 47)), all));
        assertEquals(Collections.emptyList(), heard(sync(-64, 512), all));
        // A data reply of type 2 with just one more byte ends before the table, which starts at
        // byte 8.
        assertEquals(Collections.emptyList(), heard(reply(0, 0x14, (byte) 2, (byte) 0), all));
        // None of the rejected packets changed the stored areas or devices.
        assertEquals(Arrays.asList("客厅", "卧室"), areaNames());
        assertEquals(5, handle.getDeviceInfo().size());
    }

    @Test
    public void deviceStatusFromBulkAndSingleReplies() throws Exception {
        // A bulk status table of two 8-byte entries; only the first byte of entry 0 is set, to
        // 0x01.
        byte[] statuses = new byte[8 * 2];
        statuses[0] = 0x01;
        // Sent before feedHome; the assertions below expect 台灯 on (1) and 窗帘 off (2).
        HwNet.OnCallBack(data(1, statuses));
        feedHome();
        assertEquals(1, (int) handle.getDeviceStatus(named("台灯")));
        assertEquals(2, (int) handle.getDeviceStatus(named("窗帘")));

        // A single status for code 1 broadcasts the code and the raw command byte, and leaves 窗帘
        // at 3, stop.
        Intent changed = heardOne(status(1, 0x23, 0x02), "action_device_state_change");
        assertEquals(1, changed.getIntExtra("dev_code", -1));
        assertEquals(0x23, changed.getByteExtra("dev_status", (byte) 0));
        assertEquals(3, (int) handle.getDeviceStatus(named("窗帘")));
        // Cut to 15 bytes, one short of the 16-byte packet, it raises no broadcast.
        assertEquals(Collections.emptyList(), heard(Arrays.copyOf(status(1, 0x0B, 0x02), 15), "action_device_state_change"));
    }

    @Test
    public void deviceStatusFollowsTheDeviceType() throws Exception {
        // type, factory, command byte, first value byte, expected status (1 on, 2 off, 3 stop)
        int[][] cases = {
                {0, 0, 0x01, 0, 1}, {0, 0, 0x00, 0, 2},
                {18, 0, 0x00, 0x01, 1}, {18, 0, 0x43, 0x02, 2}, {18, 0, 0x0B, 0x02, 1}, {18, 0, 0x00, 0x00, 2},
                {30, 0, 0x06, 0, 1}, {30, 0, 0x05, 0, 2},
                {37, 0, 0x01, 0, 1}, {37, 0, 0x02, 0, 2}, {21, 0, 0x10, 0, 1}, {21, 0, 0x01, 0, 2},
                {14, 0x70, 0x01, 0, 1}, {14, 0x70, 0x02, 0, 3}, {14, 0x70, 0x04, 0, 2}, {14, 0x55, 0x01, 0, 2},
                {11, 0x15, 0x02, 0, 3},
                {20, 0x70, 0x02, 0, 1}, {20, 0x70, 0x01, 0, 2}, {20, 0x55, 0x01, 0, 2},
                {5, 0, 0x00, 0, 2}, {5, 0, 0x03, 0, 1}, {29, 0, 0x0A, 0, 1}, {29, 0, 0x09, 0, 2}, {99, 0, 0x01, 0, 2}};
        // One area at slot 1, then one device per case from slot 0, all in area 1, so case i has
        // device code i.
        HwNet.OnCallBack(data(2, put(table(28, 64), 1, area("客厅"))));
        byte[] devices = table(48, 512);
        for (int i = 0; i < cases.length; i++) {
            put(devices, i, device(1, "设备" + i, cases[i][1], cases[i][0]));
        }
        HwNet.OnCallBack(data(0, devices));
        for (int i = 0; i < cases.length; i++) {
            HwNet.OnCallBack(status(i, cases[i][2], cases[i][3]));
            // Worked cases: type 18 is on with value 1, or with command 0x0B and value 2, but off
            // with 0x43 and value 2. Factory 0x55 reads types 14 and 20 as off. Unknown type 99
            // reads as off.
            assertEquals("case " + i, cases[i][4], (int) handle.getDeviceStatus(named("设备" + i)));
        }
    }

    @Test
    public void ctlDeviceSendsTheControlCommandAndReportsTheReply() throws Exception {
        feedHome();
        // Control by phrase and by status 2 on a device are both expected to end in the
        // control-success broadcast.
        await("action_device_control_success", () -> handle.ctlDevice("打开台灯"));
        await("action_device_control_success", () -> handle.ctlDevice(2, named("窗帘")));
        // Code 24 with result -2 gives the failed broadcast, which carries -2 as error_code.
        assertEquals(-2, heardOne(reply(-2, 24), "action_device_control_failed").getIntExtra("error_code", 0));
    }

    @Test
    public void ctlDeviceCommandsFollowTheDeviceTypeAndPhrase() {
        feedHome();
        RecordingHandle recording = new RecordingHandle(context);
        recording.ctlDevice("打开台灯");
        recording.ctlDevice("关闭窗帘");
        recording.ctlDevice(3, named("窗帘"));
        recording.ctlDevice("打开插座");
        recording.ctlDevice(3, named("插座"));
        recording.ctlDevice("热水器二十六度");
        recording.ctlDevice("热水器热风二十四度");
        recording.ctlDevice("热水器十八度");
        recording.ctlDevice("打开车库");
        recording.ctlDevice(3, named("台灯"));
        // Ten calls give eight entries, each the device code, the command byte in hex and a value.
        // 打开车库 names no device, and status 3 on 台灯 sends nothing. Status 3 on 窗帘 sends 0x23 with
        // value 2, and the three 热水器 temperature phrases send 05, 06 and 01.
        assertEquals(Arrays.asList("0:01:0", "1:43:2", "1:23:2", "4:01:0", "4:02:0", "5:05:0", "5:06:0", "5:01:0"), recording.sent);
    }

    @Test
    public void ctlDeviceOfDimmersAirConditionersAndMediaDevices() {
        // An empty status table first, then one area and four devices in slots 0 to 3.
        HwNet.OnCallBack(data(1, new byte[0]));
        HwNet.OnCallBack(data(2, put(table(28, 64), 1, area("客厅"))));
        HwNet.OnCallBack(data(0, put(put(put(put(table(48, 512), 0, device(1, "调光", 0, 21)), 1, device(1, "空调", 0, 30)),
                2, device(1, "影音", 0, 5)), 3, device(1, "风扇", 0x55, 20))));
        RecordingHandle recording = new RecordingHandle(context);
        recording.ctlDevice(1, named("调光"));
        recording.ctlDevice(2, named("空调"));
        recording.ctlDevice(1, named("影音"));
        recording.ctlDevice(1, named("风扇"));
        recording.ctlDevice("打开风扇");
        // Five calls give three entries. The dimmer sends 0x10 with value 25, and the air
        // conditioner sends 0x05. The type-5 media device sends a raw five-byte frame. Both
        // commands to the factory-0x55 fan send nothing.
        assertEquals(Arrays.asList("0:10:25", "1:05:0", "2:[-64, 0, 0, 0, 5]"), recording.sent);
    }

    @Test
    public void addDeleteEditSearchAndVideoReplies() throws Exception {
        String[] names = {"add", "del", "edit"};
        for (int i = 0; i < names.length; i++) {
            // Codes 21, 22 and 23 stand for add, del and edit. Result 0 gives the success
            // broadcast, and a negative result gives the error broadcast with that result as
            // error_code.
            heardOne(reply(0, 21 + i), "action_" + names[i] + "_success");
            assertEquals(-6, heardOne(reply(-6, 21 + i), "action_" + names[i] + "_error").getIntExtra("error_code", 0));
        }
        byte[] found = reply(0, 25, (byte) 0, (byte) 9);
        // The search success broadcast carries the whole reply packet, header included, as
        // device_code.
        assertArrayEquals(found, heardOne(found, "action_search_device_id_success").getByteArrayExtra("device_code"));
        heardOne(reply(-1, 25), "action_search_device_id_error");
        // Data type 4 with an empty table still raises the video info broadcast.
        heardOne(data(4, new byte[0]), "action_get_video_info");
    }
}
