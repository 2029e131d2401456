/*
 * Keeps a 4800-byte buffer of infrared button data plus a decoded view of it: a map from button
 * code to HwInfraredInfo and a list of codes in record order. analysisInfraredBtnInfo refills the
 * buffer with -1, copies the payload in, then parses 24 records spaced 200 bytes apart. Each
 * record is a 2-byte code followed by twelve 16-byte names. setInfraredByte writes into the buffer
 * and reparses a copy of it. Outgoing commands go through HwSendData.
 */
package com.smarthome.main.model.infrared;

import android.content.Context;

import com.smarthome.main.constant.HwMyLog;
import com.smarthome.main.model.HwSendData;
import com.smarthome.main.model.bean.HwInfraredInfo;
import com.smarthome.main.util.HwProjectUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HwInfraredDataInfo {
    /** 把构造方法私有 */
    private HwInfraredDataInfo() {}
    /** 在第一次被引用时，JVM加载该单例模式，并初始化静态变量 */
    private static class HwInfraredDataInfoHolder{
        private static HwInfraredDataInfo instance = new HwInfraredDataInfo();
    }

    public static HwInfraredDataInfo getInstance(){
        return HwInfraredDataInfo.HwInfraredDataInfoHolder.instance;
    }
    
    /**
     * 4800 bytes is exactly 24 records of 200 bytes each; the buffer is static and shared.
     */
    private static byte[] infraredBtnByte = new byte[4800];

    /**
     * 初始化红外数据
     */
    public void setInfraredInfoByte(){
    	// Filling with -1 makes bytes past a shorter payload read as 0xFF instead of keeping data
    	// from an earlier load.
    	for(int i=0;i<infraredBtnByte.length;i++){
    		infraredBtnByte[i] = -1;
    	}
    }
    
    /**
     * With duplicate codes, a later record replaces the earlier map entry, while codeList keeps
     * both codes.
     */
    private Map<Integer,HwInfraredInfo> infraredBtn = new HashMap<Integer,HwInfraredInfo>();
    private List<Integer> codeList = new ArrayList<Integer>();
    private static Context mContext;
    
    public static HwInfraredDataInfo getInstance(Context iContext){
    	mContext = iContext;
        return HwInfraredDataInfo.HwInfraredDataInfoHolder.instance;
    }

    /**
     * 发送指令
     * @param sendCmd
     * @param delayed
     */
    public void sendInfraredCmd(byte[] sendCmd,int delayed){
        HwSendData.SendCmd(sendCmd,delayed);
    }
    
    /**
     * 解析红外数据
     * @param iParam
     */
    public void analysisInfraredBtnInfo(byte[] iParam){
    	setInfraredInfoByte();
    	infraredBtn.clear();
    	codeList.clear();
    	// A payload longer than 4800 bytes throws here. The loop below reads iParam itself, not
    	// the buffer, so iParam needs at least 4794 bytes: the last name of record 23 ends at
    	// 4600+2+176+16.
    	System.arraycopy(iParam, 0, infraredBtnByte, 0, iParam.length);
    	for(int i=0;i<24;i++){
    		// Record i starts at 200*i, e.g. record 3 starts at 600. Only the first 194 bytes of
    		// each record are read.
    		int len = (210 - 10) * i;
    		byte[] eleCode = new byte[2];
        	System.arraycopy(iParam, len, eleCode, 0, eleCode.length); 
        	int code = HwProjectUtil.byte2short(eleCode);  //按键的code
        	HwInfraredInfo hwInfraredInfo = new HwInfraredInfo();  //按键对象
        	List<String> infraredName = new ArrayList<String>();  //按键名字集合，一个红外按键有12个名字
        	for(int j=0;j<12;j++){
        		byte[] nameByte = new byte[16];
    			int btnLen = 16 * j;
    			// Name j sits at record offset 2+16*j, e.g. j=1 covers record bytes 18 to 33.
    			System.arraycopy(iParam, len + 2 + btnLen, nameByte, 0, nameByte.length);
    			String nameString = HwProjectUtil.byteToString(nameByte);
    			infraredName.add(nameString);
        	}
        	hwInfraredInfo.setBtnName(infraredName);
        	// Codes are stored in record order, so a code's position in codeList is its record
        	// index.
        	codeList.add(code);
        	infraredBtn.put(code, hwInfraredInfo);
    	}
    }
    
    public Map<Integer,HwInfraredInfo> getInfraredMap(){
    	return infraredBtn;
    }
    /**
     * Returns the record index of the code, or -1 if it is absent; for duplicate codes it returns
     * the first match.
     */
    public int getCodeList(Integer code){
    	return codeList.indexOf(code);
    }
    /**
     * Returns the live static buffer, so writes by the caller change the stored data.
     */
    public byte[] getInfraredByte(){
    	return infraredBtnByte;
    }
    public void setInfraredByte(byte[] infrared){
    	// A source longer than 4800 bytes throws; a shorter one only overwrites the leading bytes
    	// before the reparse resets everything.
    	System.arraycopy(infrared, 0, infraredBtnByte, 0, infrared.length);
    	// 解析前会重置infraredBtnByte，需传入副本
    	analysisInfraredBtnInfo(infraredBtnByte.clone());
    }
    
    // 发码
 	public void sendCmd(byte[] sendCmd, int delayed) {
 		// Logs every byte of the command before sending it.
 		HwMyLog.d(HwMyLog.deviceLog,"发码：" + Arrays.toString(sendCmd));
 		HwSendData.SendCmd(sendCmd, delayed);
 	}
}
