/*
 * Keeps the saved and searched gateway lists, sends gateway commands through HwSendData, and
 * decodes the server's replies. Each reply handler that checks a result reads a 4-byte code from
 * the start of the payload and broadcasts a success action when it is zero or more, or an error
 * action carrying the code as "error_code" otherwise. List and search replies also carry JSON text
 * from byte 5 onward, which analysisGatewayInfo(String) turns into HwGatewayInfo beans stored in
 * gatewayInfoList or searchGatewayList. Broadcasts use the static Context set by
 * getInstance(Context).
 */
package com.smarthome.main.model.gateway;

import android.content.Context;
import android.content.Intent;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.smarthome.main.constant.HwMyLog;
import com.smarthome.main.model.HwSendData;
import com.smarthome.main.model.bean.HwGatewayInfo;
import com.smarthome.main.util.HwProjectUtil;

import java.util.ArrayList;
import java.util.List;

public class HwGatewayDataInfo {


    private static class GatewayDataInfoHolder
    {
        private static HwGatewayDataInfo instance = new HwGatewayDataInfo();
    }

    private static Context mContext;
    private HwGatewayDataInfo(){
    }

    public static  HwGatewayDataInfo getInstance()
    {
        return GatewayDataInfoHolder.instance;
    }

    /**
     * Replaces the static Context that every reply handler's broadcast uses.
     */
    public static HwGatewayDataInfo getInstance(Context iContext)
    {
        mContext = iContext;
        return GatewayDataInfoHolder.instance;
    }


    private List<HwGatewayInfo> gatewayInfoList = new ArrayList<>();

    /**
     * If setGatewayInfoList stored null, an empty list is created here, so this getter never
     * returns null.
     */
    public List<HwGatewayInfo> getGatewayInfoList() {
        if (gatewayInfoList == null)
        {
            gatewayInfoList = new ArrayList<>();
        }
        return gatewayInfoList;
    }
    public void setGatewayInfoList(List<HwGatewayInfo> gatewayInfoList) {
        this.gatewayInfoList = gatewayInfoList;
    }

    private List<HwGatewayInfo> searchGatewayList = new ArrayList<>();

    public List<HwGatewayInfo> getSearchGatewayList() {
        return searchGatewayList;
    }
    public void setSearchGatewayList(List<HwGatewayInfo> searchGatewayList) {
        this.searchGatewayList = searchGatewayList;
    }

    /** 发送网关命令(添加网关、登录网管、获取网关、删除网关)*/
    public void sendGatewayCmd(byte[] sendCmd, int delayed) {
        HwSendData.SendCmd(sendCmd,delayed);
    }

    /** 解析服务器---删除网关返回结果 */
    public void delGatewayResult(byte[] iParam) {

        // Bytes 0-3 are decoded with byteArrayToInt as the result code; a payload shorter than 4
        // bytes makes arraycopy throw.
        byte[] resultInt = new byte[4];
        System.arraycopy(iParam, 0, resultInt, 0, resultInt.length);
        int result = HwProjectUtil.byteArrayToInt(resultInt);
        HwMyLog.d(HwMyLog.log, HwMyLog.dataLog+HwMyLog.gatewayLog+"删除网关返回结果："+result);
        // Zero counts as success; only negative codes take the error path, with the code in the
        // error_code extra.
        if (result >= 0) {
            Intent it = new Intent("action_gateway_del_success");
            mContext.sendBroadcast(it);
        }else{
            Intent it = new Intent("action_gateway_del_error");
            it.putExtra("error_code", result);
            mContext.sendBroadcast(it);
        }
    }

    /** 解析服务器---登录网关返回结果 */
    public void loginGatewayResult(byte[] iParam) {

        byte[] resultInt = new byte[4];
        System.arraycopy(iParam, 0, resultInt, 0, resultInt.length);
        int result = HwProjectUtil.byteArrayToInt(resultInt);
        HwMyLog.d(HwMyLog.log, HwMyLog.dataLog+HwMyLog.gatewayLog+"登录网关返回结果："+result);
        if (result >= 0) {
            Intent it = new Intent("action_gateway_login_success");
            mContext.sendBroadcast(it);
        }else{
            Intent it = new Intent("action_gateway_login_error");
            it.putExtra("error_code", result);
            mContext.sendBroadcast(it);
        }
    }

    /** 解析服务器---获取网关列表返回结果 */
    public void analysisGatewayInfo(byte[] iParam)
    {
        byte[] resultInt = new byte[4];
        System.arraycopy(iParam, 0, resultInt, 0, resultInt.length);
        int result = HwProjectUtil.byteArrayToInt(resultInt);
        // The JSON starts at offset 5, so byte 4 is skipped; a 105-byte payload gives 100 bytes of
        // JSON, and a payload under 5 bytes gives a negative array size and throws.
        byte[] gatewayByte = new byte[iParam.length - 5];
        System.arraycopy(iParam,5,gatewayByte,0,gatewayByte.length);
        String gatewayJson = HwProjectUtil.byteToString(gatewayByte);
        // The list is updated before the result code is checked, so even an error reply changes
        // it: empty text clears the current list in place, non-empty text swaps in a new list.
        if (!gatewayJson.equals(""))
        {
            HwMyLog.d(HwMyLog.log, HwMyLog.dataLog+HwMyLog.gatewayLog+"获取网关返回结果22222："+gatewayInfoList.toArray());
            gatewayInfoList = analysisGatewayInfo(gatewayJson);
        }
        else
        {
            gatewayInfoList.clear();
        }

        HwMyLog.d(HwMyLog.log,HwMyLog.dataLog+HwMyLog.gatewayLog+"获取网关返回结果："+result);
        if (result >= 0) {
            Intent it = new Intent("action_gateway_list_success");
            mContext.sendBroadcast(it);
        }else{
            Intent it = new Intent("action_gateway_list_error");
            it.putExtra("error_code", result);
            mContext.sendBroadcast(it);
        }

    }

    /** 解析服务器---添加网关返回结果 */
    public void addGatewayResult(byte[] iParam){

        byte[] resultInt = new byte[4];
        System.arraycopy(iParam, 0, resultInt, 0, resultInt.length);
        int result = HwProjectUtil.byteArrayToInt(resultInt);
        HwMyLog.d(HwMyLog.log, HwMyLog.dataLog+HwMyLog.gatewayLog+"添加网关返回结果："+result);
        if (result >= 0) {
            Intent it = new Intent("action_gateway_add_success");
            mContext.sendBroadcast(it);
        }else{
            Intent it = new Intent("action_gateway_add_error");
            it.putExtra("error_code", result);
            mContext.sendBroadcast(it);
        }
    }

    /** 解析服务器---搜索网关返回结果 */
    public void seachGateway(byte[] iParam){
        // Cleared first, so an empty JSON text leaves the broadcast reporting no results.
        searchGatewayList.clear();
        byte[] gatewayByte = new byte[iParam.length - 5];
        System.arraycopy(iParam,5,gatewayByte,0,gatewayByte.length);
        String gatewayJson = HwProjectUtil.byteToString(gatewayByte);
        if (!gatewayJson.equals("")) {
            searchGatewayList = analysisGatewayInfo(gatewayJson);

            // Each search result whose ID matches a saved gateway takes the saved name, so names
            // in gatewayInfoList win over names in the search reply; this costs saved × found
            // comparisons.
            for (int i = 0; i < gatewayInfoList.size(); i++) {
                for (int j = 0; j < searchGatewayList.size(); j++) {
                    if (gatewayInfoList.get(i).getGatewayId().equals(searchGatewayList.get(j).getGatewayId())) {
                        searchGatewayList.get(j).setGatewayName(gatewayInfoList.get(i).getGatewayName());
                    }
                }
            }
        }
            // Sent whether or not any gateway was found.
            Intent it = new Intent("action_gateway_search");
            mContext.sendBroadcast(it);
    }


    public List<HwGatewayInfo> analysisGatewayInfo(String gatewayJson) {

        HwMyLog.d(HwMyLog.log, HwMyLog.dataLog+HwMyLog.gatewayLog+"网关Json数据--"+gatewayJson);
        List<HwGatewayInfo> gatewayList = new ArrayList<>();
        // Any exception from parsing, including the cast failing when the top-level value is not
        // an object, leaves the result empty instead of propagating.
        JsonParser parser = new JsonParser();
        boolean parseFailed = false;
        JsonObject object = null;
        try {
            object = (JsonObject)parser.parse(gatewayJson);
        }catch (Exception e)
        {
            parseFailed = true;
            HwMyLog.d(HwMyLog.log, HwMyLog.dataLog+HwMyLog.gatewayLog+"网关Json数据12--"+gatewayJson);
        }

        if (!parseFailed)
        {
            // Each HostList entry is read for ID, IP, Name, Pwd, BkMusic and Online; Pwd is read
            // as a number and stored as its decimal string, and BkMusic is read as a string then
            // parsed, e.g. "3" becomes 3.
            JsonArray array = object.get("HostList").getAsJsonArray();
            for (int i = 0; i < array.size(); i++) {
                HwGatewayInfo gatewayInfo = new HwGatewayInfo();
                JsonObject subObject = array.get(i).getAsJsonObject();
                gatewayInfo.setGatewayId(subObject.get("ID").getAsString());
                gatewayInfo.setGatewayIp(subObject.get("IP").getAsString());
                gatewayInfo.setGatewayName(subObject.get("Name").getAsString());
                gatewayInfo.setGatewayPwd(subObject.get("Pwd").getAsLong() + "");
                gatewayInfo.setGatewayBgIndex(Integer.parseInt(subObject.get("BkMusic").getAsString()));
                // Any non-zero Online value marks the gateway online; the isGateway flag on the
                // next line feeds only the log.
                gatewayInfo.setOnLine(subObject.get("Online").getAsInt() != 0 ? true : false);
                boolean isGateway = subObject.get("Online").getAsInt() > 0 ? true : false;
                HwMyLog.d(HwMyLog.log, HwMyLog.dataLog+ HwMyLog.gatewayLog+"网关登录获取："+subObject.get("Name").getAsString());
                HwMyLog.d(HwMyLog.log, HwMyLog.dataLog+HwMyLog.gatewayLog+"网关密码获取："+"******");
                HwMyLog.d(HwMyLog.log, HwMyLog.dataLog+HwMyLog.gatewayLog+"主机是否在线："+isGateway+" "+subObject.get("Online").getAsString());
                gatewayList.add(gatewayInfo);
            }
        }



        return gatewayList;
    }

}
