/*
 * Holds the slave units listed in a JSON text that the gateway sends after a 5-byte header.
 * getAllSlaveList strips the header, decodes the text and, if it is not empty, replaces SlaveList
 * with what analysisSlaveListInfo returns. The parser reads the "AuxList" array and, only when
 * parsing succeeds, broadcasts "action_get_slave_list_success" through the static context set by
 * getInstance(Context). sendSlaveListCmd forwards to HwSendData.
 */
package com.smarthome.main.model.SlaveList;

import android.content.Context;
import android.content.Intent;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.smarthome.main.constant.HwMyLog;
import com.smarthome.main.model.HwSendData;
import com.smarthome.main.model.bean.HwSlaveList;
import com.smarthome.main.util.HwProjectUtil;

import java.util.ArrayList;
import java.util.List;

public class HwSlaveListDataInfo {
    private static Context mContext;
    private HwSlaveListDataInfo() {
    }
    private static class HwSlaveListDataInfoHolder {
        private static HwSlaveListDataInfo instance = new HwSlaveListDataInfo();
    }
    public static HwSlaveListDataInfo getInstance() {
        return HwSlaveListDataInfoHolder.instance;
    }
    public static HwSlaveListDataInfo getInstance(Context iContext) {
        mContext = iContext;
        return HwSlaveListDataInfo.HwSlaveListDataInfoHolder.instance;
    }

    /**
     * Public and reassignable; getSlaveList substitutes a fresh empty list if it was set to null.
     */
    public List<HwSlaveList> SlaveList = new ArrayList<>();

    public List<HwSlaveList> getSlaveList(){
        if (null == SlaveList){
            SlaveList = new ArrayList<>();
        }
        return SlaveList;
    }
    public void sendSlaveListCmd(byte[] sendCmd,int delayed){
        HwSendData.SendCmd(sendCmd,delayed);
    }

    public void getAllSlaveList(byte[] iParam){
        // Cleared first, so empty text leaves the list empty, and a failed parse replaces it with
        // an empty list.
        SlaveList.clear();
        // 前 5 字节为头部，其后为 Json 文本
        byte[] slaveList = new byte[iParam.length-5];
        System.arraycopy(iParam,5,slaveList,0,slaveList.length);
        String slaveListJson = HwProjectUtil.byteToString(slaveList);
        if (!slaveListJson.equals("")){
            SlaveList = analysisSlaveListInfo(slaveListJson);
        }
    }
    public List<HwSlaveList> analysisSlaveListInfo(String slaveListJson){
        HwMyLog.d(HwMyLog.log, HwMyLog.dataLog +HwMyLog.gatewayLog + "从机Json数据--" + slaveListJson);
        List<HwSlaveList> slaveList = new ArrayList<>();
        JsonParser parser = new JsonParser();
        JsonObject object = null;
        boolean parseFailed = false;
        try {
            // The cast fails if the top level is not an object; that is caught with syntax errors,
            // and parseFailed then skips the array and the broadcast.
            object = (JsonObject) parser.parse(slaveListJson);
        }catch (Exception e){
            parseFailed = true;
            HwMyLog.d(HwMyLog.log, HwMyLog.dataLog +HwMyLog.gatewayLog + "从机Json数据12--" + slaveListJson);
        }
        if (!parseFailed){
            // Each element is read for the keys ID, AuxIdx, AuxName and Online.
            JsonArray array = object.get("AuxList").getAsJsonArray();
            for (int i=0;i<array.size();i++){
                HwSlaveList slaveInfo = new HwSlaveList();
                JsonObject subObject = array.get(i).getAsJsonObject();
                slaveInfo.setSlaveId(subObject.get("ID").getAsString());
                slaveInfo.setSlaveIndex(subObject.get("AuxIdx").getAsInt());
                slaveInfo.setSlaveName(subObject.get("AuxName").getAsString());
                // Any non-zero Online value, e.g. 2, counts as online.
                slaveInfo.setSlaveOnLine(subObject.get("Online").getAsInt() == 0 ? false : true);
                slaveList.add(slaveInfo);
            }
            // Sent from inside the parser, before getAllSlaveList stores the returned list in
            // SlaveList.
            Intent it = new Intent("action_get_slave_list_success");
            mContext.sendBroadcast(it);

        }
        return slaveList;
    }

}
