/*
 * Keeps a 4096-byte image of 64 linkage slots, 64 bytes each, and a list of the non-empty slots
 * parsed from it. getAllJointData loads the whole image. The add, edit and delete methods each
 * take a 2-byte slot code from the payload and overwrite just that slot. After any of these loads
 * the image is reparsed, and add, edit and delete then broadcast "action_joint_increase_change"
 * with the slot index. The broadcasts go through the static context, so getInstance(Context) must
 * have been called before any add, edit or delete.
 */
package com.smarthome.main.model.JointControl;

import android.content.Context;
import android.content.Intent;

import com.smarthome.main.model.HwSendData;
import com.smarthome.main.model.bean.HwJointControlInfo;
import com.smarthome.main.util.HwProjectUtil;

import java.util.ArrayList;
import java.util.List;

public class HwJointControlDataInfo {
    /**
     * Set only by getInstance(Context) and shared by every method that broadcasts.
     */
    private static Context mContext;
    
    private HwJointControlDataInfo() {
    }
    
    /**
     * The holder class is initialised on first access, so the single instance is created lazily
     * and only once under the JVM class-initialisation rules.
     */
    private static class HwJointControlDataInfoHolder {
        private static HwJointControlDataInfo instance = new HwJointControlDataInfo();
    }
    
    public static HwJointControlDataInfo getInstance() {
        return HwJointControlDataInfo.HwJointControlDataInfoHolder.instance;
    }

    /**
     * Each call replaces the stored context and returns the same instance.
     */
    public static HwJointControlDataInfo getInstance(Context iContext) {
        mContext = iContext;
        return HwJointControlDataInfo.HwJointControlDataInfoHolder.instance;
    }

    /**
     * Replaced, not mutated, by analysisJointData, so a list fetched earlier keeps its old
     * contents.
     */
    private List<HwJointControlInfo> jointList = new ArrayList<>();

    public List<HwJointControlInfo> getJointList() {
        return jointList;
    }

    /**
     * Static image of 64 slots × 64 bytes; slot k starts at offset k*64.
     */
    private static byte[] jointInfoByte = new byte[64 * 64];

    /**
     * Filling every byte with 0xFF marks all slots empty, but jointList keeps its contents until
     * the next parse.
     */
    public void setJointInfoByte() {
        for (int i=0;i<jointInfoByte.length;i++){
            jointInfoByte[i] = (byte)0xFF;
        }
    }

    /**
     *  upper发送的命令
     */
    public void sendCmd(byte[] sendCmd,int delayed){
        HwSendData.SendCmd(sendCmd,delayed);
    }

    /**
     * 获取全部连动信息
     */
    public void getAllJointData(byte[] iParam) {
        // Copies at most 4096 bytes; a shorter payload, e.g. 640 bytes, replaces only slots 0–9
        // and leaves the rest as they were.
        System.arraycopy(iParam, 0, jointInfoByte, 0, Math.min(iParam.length, jointInfoByte.length));
        analysisJointData();

    }

    /**
     * 每条连动占 64 字节：22 字节名称，后接最多 21 个 2 字节设备码，0xFFFF 表示空
     */
    public void analysisJointData() {
        List<HwJointControlInfo> jointInfoList = new ArrayList<>();
        for (int i = 0; i < 64; i++) {
            int nStartLen = 64 * i;
            // A slot whose first name byte is 0xFF is treated as empty and skipped; slot 3 is
            // tested at offset 192.
            if (jointInfoByte[nStartLen] != (byte) 0xFF) {
                HwJointControlInfo jointControlInfo = new HwJointControlInfo();
                byte[] jointName = new byte[22];
                System.arraycopy(jointInfoByte, nStartLen, jointName, 0, jointName.length);
                jointControlInfo.setJointName(HwProjectUtil.byteToString(jointName));
                List<Integer> jointDevCodeList = new ArrayList<>();
                byte[] jointDevCode = new byte[42];
                // Device codes fill bytes 22–63 of the slot: 21 codes × 2 bytes = 42.
                System.arraycopy(jointInfoByte, nStartLen + 22, jointDevCode, 0, jointDevCode.length);
                for (int j = 0; j < 21; j++) {
                    int devStartLen = 0 + 2 * j;
                    // The list ends at the first 0xFFFF pair, and codes after it are ignored; a
                    // pair with only one 0xFF byte still counts as a code.
                    if (jointDevCode[devStartLen] != (byte) 0xFF || jointDevCode[devStartLen + 1] != (byte) 0xFF) {
                        byte[] devCodeByte = new byte[2];
                        devCodeByte[0] = jointDevCode[devStartLen];
                        devCodeByte[1] = jointDevCode[devStartLen + 1];
                        int devCode = HwProjectUtil.byte2short(devCodeByte);
                        jointDevCodeList.add(devCode);
                    } else {
                        break;
                    }
                }
                // The slot position, not the list position, because empty slots produce no entry.
                jointControlInfo.setJointIndex(i);
                jointControlInfo.setJointDevCode(jointDevCodeList);
                jointInfoList.add(jointControlInfo);
            }
        }
        this.jointList = jointInfoList;
    }

    private static boolean isValidJointIndex(int jointCode) {
        // 4096 / 64 = 64, so only codes 0..63 pass.
        return jointCode >= 0 && jointCode < jointInfoByte.length / 64;
    }

    /**
     * 添加连动
     */
    public void addJointSynchronize(byte[] iParam) {
        // Payload: 2-byte slot code followed by the 64-byte slot body; null or shorter input is
        // ignored with no broadcast, and bytes past 66 are unused.
        if (iParam == null || iParam.length < 2 + 64) {
            return;
        }
        byte[] nJointCodeByte = new byte[2];
        nJointCodeByte[0] = iParam[0];
        nJointCodeByte[1] = iParam[1];
        int jointCode = HwProjectUtil.byte2short(nJointCodeByte);
        // Any value that byte2short yields outside 0..63 is rejected before the copy offset is
        // computed.
        if (!isValidJointIndex(jointCode)) {
            return;
        }
        // Code 5, for example, overwrites bytes 320–383 of the image.
        System.arraycopy(iParam, 2, jointInfoByte, jointCode * 64, 64);

        analysisJointData();

        // Add, edit and delete all use this one action, so receivers can tell them apart only by
        // reading the image.
        Intent it = new Intent("action_joint_increase_change");
        it.putExtra("joint_code", jointCode);
        mContext.sendBroadcast(it);
    }

    /**
     * 编辑连动
     */
    public void editJointSynchronize(byte[] iParam) {
        // Same layout and checks as addJointSynchronize.
        if (iParam == null || iParam.length < 2 + 64) {
            return;
        }
        byte[] nJointCodeByte = new byte[2];
        nJointCodeByte[0] = iParam[0];
        nJointCodeByte[1] = iParam[1];
        int jointCode = HwProjectUtil.byte2short(nJointCodeByte);
        if (!isValidJointIndex(jointCode)) {
            return;
        }
        System.arraycopy(iParam, 2, jointInfoByte, jointCode * 64, 64);
        analysisJointData();

        Intent it = new Intent("action_joint_increase_change");
        it.putExtra("joint_code", jointCode);

        mContext.sendBroadcast(it);
    }

    /**
     * 删除连动
     */
    public void delJointSynchronize(byte[] iParam) {
        // Only the 2-byte slot code is needed; the slot body is generated.
        if (iParam == null || iParam.length < 2) {
            return;
        }
        byte[] nJointCodeByte = new byte[2];
        nJointCodeByte[0] = iParam[0];
        nJointCodeByte[1] = iParam[1];
        int jointCode = HwProjectUtil.byte2short(nJointCodeByte);
        if (!isValidJointIndex(jointCode)) {
            return;
        }
        // 64 bytes of 0xFF make the slot read as empty at its first byte.
        byte[] delJoint = new byte[64];
        for (int i=0;i<delJoint.length;i++){
            delJoint[i] = (byte)0xFF;
        }
        System.arraycopy(delJoint, 0, jointInfoByte, jointCode * 64, 64);

        // The reparse drops the cleared slot from jointList.
        analysisJointData();
        Intent it = new Intent("action_joint_increase_change");
        it.putExtra("joint_code", jointCode);
        mContext.sendBroadcast(it);
    }

}
