/*
 * Checks scene modes, joint controls and the merged voice command set. A mode table and mode syncs
 * fill the mode list and its 执行 phrases, and ctlMode runs a mode given a phrase or a mode object.
 * A mode device command table is read only up to its first empty record. Joint tables and syncs
 * fill the joint list with device codes. getAllGlobalVoiceCmds merges built-in, area, device and
 * mode phrases into one map.
 */
package com.smarthome.main;

import static com.smarthome.main.GatewayPackets.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.rensabex.HwNet;
import com.smarthome.main.model.JointControl.HwJointControlDataInfo;
import com.smarthome.main.model.bean.HwJointControlInfo;
import com.smarthome.main.model.bean.HwModeDevCMD;
import com.smarthome.main.model.bean.HwModeFandationInfo;
import com.smarthome.main.model.mode.HwModeControlDataInfo;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

/** Jobs 11, 12 and 18: modes, joint control, the voice command set. */
public class HwModeAndJointTest extends HwTestBase {

    /**
     * A mode table of 64 slots of 34 bytes, filled at slots 0 and 2, so the mode codes are 0 and
     * 2.
     */
    private static byte[] modes() {
        return data(3, put(put(table(34, 64), 0, mode("回家")), 2, mode("离家")));
    }

    /**
     * A 64-byte joint record: a 22-byte name, then 21 big-endian two-byte device codes, with
     * unused slots left 0xFF.
     */
    private static byte[] joint(String name, int... devCodes) {
        byte[] codes = table(2, 21);
        for (int i = 0; i < devCodes.length; i++) {
            put(codes, i, new byte[] {(byte) (devCodes[i] >> 8), (byte) devCodes[i]});
        }
        return concat(text(name, 22), codes);
    }

    @Test
    public void modeTableFillsModesAndCtlModeRunsTheNamedMode() throws Exception {
        heardOne(modes(), "action_get_mode_info");
        List<HwModeFandationInfo> modes = handle.getModeInfo();
        assertEquals(2, modes.size());
        assertEquals("离家", modes.get(1).getModeName());
        assertEquals(2, modes.get(1).getModeCode());
        // Hour and minute come from the two-byte timing value 90, split as 1 h 30 min; the end
        // hour 2 comes from 120 minutes.
        assertEquals(1, modes.get(1).getHour());
        assertEquals(30, modes.get(1).getMinute());
        assertEquals(2, modes.get(1).getEndHour());
        // Loading the table adds an 执行 phrase for each mode name.
        assertTrue(SystemConfig.modeVoidCmds.containsKey("执行离家"));

        RecordingHandle recording = new RecordingHandle(context);
        // A known phrase returns true and toasts the mode name; 执行睡眠 matches no mode and returns
        // false.
        assertTrue(recording.ctlMode("执行离家"));
        assertEquals("执行模式：离家", ShadowToast.getTextOfLatestToast());
        assertFalse(recording.ctlMode("执行睡眠"));
        recording.ctlMode(modes.get(0));
        // The recorded entries hold mode codes: 离家 is 2 and 回家 is 0.
        assertEquals(Arrays.asList("mode:2", "mode:0"), recording.sent);
        assertTrue(handle.ctlMode("执行回家"));
    }

    @Test
    public void modeSyncsChangeTheModesWithinTheirRange() throws Exception {
        HwNet.OnCallBack(modes());
        // An add at code 5 broadcasts mode_code 5.
        assertEquals(5, heardOne(sync(67, 5, mode("影院")), "action_mode_increase_change").getIntExtra("mode_code", -1));
        heardOne(sync(-125, 5, mode("阅读")), "action_mode_increase_change");
        assertEquals("阅读", handle.getModeInfo().get(2).getModeName());
        // After the edit to 阅读, no 执行影院 phrase is left.
        assertFalse(SystemConfig.modeVoidCmds.containsKey("执行影院"));
        // Deleting code 0 leaves two modes, 离家 and 阅读.
        heardOne(sync(-61, 0), "action_mode_increase_change");
        assertEquals(2, handle.getModeInfo().size());
        // Code 64 is past the 64-slot table; 33 bytes is one short of a 34-byte record.
        assertEquals(Collections.emptyList(), heard(sync(67, 64, mode("影院")), "action_mode_increase_change"));
        assertEquals(Collections.emptyList(), heard(sync(67, 6, Arrays.copyOf(mode("影院"), 33)), "action_mode_increase_change"));
    }

    @Test
    public void modeDeviceCommandsStopAtTheFirstEmptyRecord() {
        // Device code 4 in bytes 0-1 and command bytes 1 to 8, then delay bytes 0 and 7, read as
        // 3.5 seconds. The window is 6:30 to 22:00.
        byte[] command = {0, 4, 1, 2, 3, 4, 5, 6, 7, 8, 0, 7, 6, 30, 22, 0};
        // The copy after the all-0xFF record is never read, because reading stops at the empty
        // record.
        HwNet.OnCallBack(data(32, concat(command, table(16, 1), command)));
        List<HwModeDevCMD> commands = HwModeControlDataInfo.getInstance().getModeDevCmd();
        assertEquals(1, commands.size());
        assertEquals(4, commands.get(0).getDevCode());
        assertEquals(8, commands.get(0).getCmd()[7]);
        assertEquals(3.5, commands.get(0).getDelayTime(), 0);
        assertEquals(30, commands.get(0).getStartMinute());
        assertEquals(22, commands.get(0).getEndHour());
    }

    @Test
    public void jointTableAndSyncsFillTheJoints() throws Exception {
        // A joint at slot 1 with codes 1 and 4; the 19 code slots left at 0xFF are dropped.
        heardOne(data(5, put(table(64, 64), 1, joint("离家联动", 1, 4))), "action_get_joint_info");
        List<HwJointControlInfo> joints = HwJointControlDataInfo.getInstance().getJointList();
        assertEquals(1, joints.size());
        assertEquals("离家联动", joints.get(0).getJointName());
        assertEquals(1, joints.get(0).getJointIndex());
        assertEquals(Arrays.asList(1, 4), joints.get(0).getJointDevCode());

        // An add at code 3 broadcasts joint_code 3.
        assertEquals(3, heardOne(sync(69, 3, joint("回家联动", 2)), "action_joint_increase_change").getIntExtra("joint_code", -1));
        heardOne(sync(-123, 3, joint("夜间联动", 2, 5)), "action_joint_increase_change");
        // The edit at code 3 replaces the code list with 2 and 5; that joint sits second, after
        // the one at slot 1.
        assertEquals(Arrays.asList(2, 5), HwJointControlDataInfo.getInstance().getJointList().get(1).getJointDevCode());
        // Deleting code 1 leaves the code-3 joint first in the list.
        heardOne(sync(-59, 1), "action_joint_increase_change");
        assertEquals("夜间联动", HwJointControlDataInfo.getInstance().getJointList().get(0).getJointName());
        // Code 64 is past the 64-slot joint table, so nothing is broadcast or stored.
        assertEquals(Collections.emptyList(), heard(sync(69, 64, joint("越界", 2)), "action_joint_increase_change"));
        assertEquals(1, HwJointControlDataInfo.getInstance().getJointList().size());
    }

    @Test
    public void voiceCommandSetMergesSystemAreaDeviceAndModePhrases() {
        feedHome();
        HwNet.OnCallBack(modes());
        // Area phrases are put into SystemConfig.areaVoidCmds directly, and the merged map must
        // include them.
        SystemConfig.areaVoidCmds.put("打开客厅", new String[] {"打开客厅"});
        HashMap<String, String[]> all = SystemConfig.getAllGlobalVoiceCmds();
        assertEquals("你是谁？", all.get("_WHO_ARE_YOU")[0]);
        // Built-in entries keep their phrase arrays in order, including the $P(_CHAT_...) forms.
        assertEquals(Arrays.asList("你能做什么？", "你有什么功能？", "$P(_CHAT_你能做什么？)", "$P(_CHAT_你有什么功能？)", "你还能做什么呢？"),
                Arrays.asList(all.get("_WHAT_DO_YOU_DO")));
        assertTrue(all.containsKey("打开客厅"));
        assertTrue(all.containsKey("关闭窗帘"));
        assertTrue(all.containsKey("执行回家"));
    }
}
