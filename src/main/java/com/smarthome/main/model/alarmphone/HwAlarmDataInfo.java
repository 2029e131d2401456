/*
 * Parses two gateway payloads: a table of eight alarm phone numbers and a list of alarm history
 * records. getAllAlarmPhoneData keeps a 256-byte raw copy when the payload is long enough, decodes
 * eight 20-byte fields into alarmPhoneList, and broadcasts "action_get_alarm_phone_info" through
 * the static context from getInstance(Context). getAlarmHistoryInfo rebuilds alarmHistoryList from
 * 58-byte records without broadcasting. sendCmd forwards to HwSendData.
 */
package com.smarthome.main.model.alarmphone;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;

import com.smarthome.main.constant.HwMyLog;
import com.smarthome.main.model.HwSendData;
import com.smarthome.main.model.bean.HwAlarmInfo;
import com.smarthome.main.util.HwProjectUtil;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("SimpleDateFormat")
public class HwAlarmDataInfo {
    private static Context mContext;
    private HwAlarmDataInfo() {
    }
    private static class HwAlarmDataInfoHolder {
        private static HwAlarmDataInfo instance = new HwAlarmDataInfo();
    }
    public static HwAlarmDataInfo getInstance() {
        return HwAlarmDataInfo.HwAlarmDataInfoHolder.instance;
    }
    public static HwAlarmDataInfo getInstance(Context iContext) {
        mContext = iContext;
        return HwAlarmDataInfo.HwAlarmDataInfoHolder.instance;
    }

    /**
     * Replaced with a new list on each phone-table parse.
     */
    public List<String> alarmPhoneList = new ArrayList<>();

    public List<String> getAlarmPhoneList(){
        return this.alarmPhoneList;
    }

    /**
     * Mutated in place: cleared and refilled by getAlarmHistoryInfo.
     */
    private List<HwAlarmInfo> alarmHistoryList = new ArrayList<>();
    public List<HwAlarmInfo>  getAlarmHistoryList(){
        return this.alarmHistoryList;
    }
    /**
     * Appends one record rather than replacing the list.
     */
    public void setAlarmHistoryList(HwAlarmInfo hwAlarmInfo) {
        alarmHistoryList.add(hwAlarmInfo);
    }
    /**
     * Static raw copy; the getter returns the array itself, so changes a caller makes to it change
     * this copy.
     */
    private static byte[] alarmPhoneSet = new byte[256];

    public byte[] getAlarmPhoneSet() {
        return alarmPhoneSet;
    }

    /**
     * 发送命令给后台
     */
    public void sendCmd(byte[] sendCmd,int delayed){
        HwSendData.SendCmd(sendCmd,delayed);
    }

    public void getAllAlarmPhoneData(byte[] dataInfo){
        // Only payloads of 256 bytes or more refresh the raw copy; a shorter one leaves the
        // previous copy.
        if (dataInfo.length>=256){
            System.arraycopy(dataInfo,0,alarmPhoneSet,0,alarmPhoneSet.length);
        }
        // 8 个报警电话，每个 20 字节
        List<String> alarmDataList = new ArrayList<>();
        // Reads bytes 0–159 whether or not the length check passed, so at least 160 bytes are
        // needed; phone 3 comes from bytes 60–79.
        for (int i=0;i<8;i++){
            int nStartLen = 20*i;
            byte[] alarmPhone = new byte[20];
            System.arraycopy(dataInfo,nStartLen,alarmPhone,0,alarmPhone.length);
            alarmDataList.add(HwProjectUtil.byteToString(alarmPhone));
            HwMyLog.d(HwMyLog.dataLog + "报警电话=====" + i + "======", HwProjectUtil.byteToString(alarmPhone));
        }
        alarmPhoneList = alarmDataList;
        Intent it = new Intent("action_get_alarm_phone_info");
        mContext.sendBroadcast(it);
    }

    public  void getAlarmHistoryInfo(byte[] dataInfo){
        // 每条记录 58 字节：偏移 8 为 UTC 时间，12 为防区名，34 为用户名，56 为报警码
        alarmHistoryList.clear();
        // Integer division drops a trailing partial record: 120 bytes give 2 records, and the last
        // 4 bytes are ignored.
        int size = dataInfo.length/ 58;
        for (int i=0;i<size; i++) {
            int nStart = 58 * i;
            // A first byte of 0xFF marks an empty record, which is skipped, so list positions need
            // not match record positions.
            if (dataInfo[nStart] != (byte) 0xFF) {
                HwAlarmInfo hwAlarmInfo = new HwAlarmInfo();

                byte[] utcTime = new byte[4];
                System.arraycopy(dataInfo, nStart + 8, utcTime, 0, utcTime.length);
                // The 4 bytes at offset 8 become an int that getDataUtc turns into the stored
                // value.
                int utc = HwProjectUtil.byteArrayToInt(utcTime);
                hwAlarmInfo.setDataInfo(HwProjectUtil.getDataUtc(utc));

                byte[] areaName = new byte[22];
                System.arraycopy(dataInfo, nStart + 12, areaName, 0, areaName.length);
                // A zero first byte yields an empty area name without decoding.
                if (areaName[0] != 0) {
                    hwAlarmInfo.setAreaName(HwProjectUtil.byteToString(areaName));
                } else {
                    hwAlarmInfo.setAreaName("");
                }

                byte[] userName = new byte[22];
                System.arraycopy(dataInfo, nStart + 34, userName, 0, userName.length);
                hwAlarmInfo.setUserName(HwProjectUtil.byteToString(userName));

                byte[] alarmCode = new byte[2];
                System.arraycopy(dataInfo, nStart + 56, alarmCode, 0, alarmCode.length);
                // Bytes 56–57 end the 58-byte record.
                hwAlarmInfo.setAlarmCode(HwProjectUtil.byte2short(alarmCode));
                alarmHistoryList.add(hwAlarmInfo);
            }
        }
    }
}
