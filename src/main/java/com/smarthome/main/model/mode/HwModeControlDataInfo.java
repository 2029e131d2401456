/*
 * Keeps a 2176-byte image of the gateway's mode table (64 slots of 34 bytes) and lists decoded
 * from it. getAllModeData loads the whole image. Add, edit and delete each patch one slot chosen
 * by a 2-byte code, rerun analysisModeData over all slots, and broadcast
 * action_mode_increase_change with that code. analysisModeData rebuilds the mode list and refills
 * the shared SystemConfig.modeVoidCmds with one entry per mode. analysisModeDevData separately
 * decodes a device-command payload made of 16-byte records. Broadcasts use the static Context set
 * by getInstance(Context).
 */
package com.smarthome.main.model.mode;

import android.content.Context;
import android.content.Intent;

import com.smarthome.main.SystemConfig;
import com.smarthome.main.constant.HwMyLog;
import com.smarthome.main.model.HwSendData;
import com.smarthome.main.model.bean.HwModeDevCMD;
import com.smarthome.main.model.bean.HwModeFandationInfo;
import com.smarthome.main.util.HwProjectUtil;

import java.util.ArrayList;
import java.util.List;

public class HwModeControlDataInfo {
    /** 把构造方法私有 */
    private HwModeControlDataInfo() {}
    /** 在第一次被引用时，JVM加载该单例模式，并初始化静态变量 */
    private static class ModeControlDataInfoHolder{
        private static HwModeControlDataInfo instance = new HwModeControlDataInfo();
    }
    
    public static HwModeControlDataInfo getInstance(){
        return HwModeControlDataInfo.ModeControlDataInfoHolder.instance;
    }
    
    private static Context mContext;    
    public static HwModeControlDataInfo getInstance(Context iContext){
    	mContext = iContext;
        return HwModeControlDataInfo.ModeControlDataInfoHolder.instance;
    }
    
    /**
     * 2176 = 64 slots * 34 bytes; isModeCodeInRange works out the slot count from this length.
     */
    private static byte[] modeInfoByte = new byte[2176];

    /**
     * 初始化模式数据
     */
    public void setModeInfoByte(){
    	// -1 marks a slot as empty, so analysisModeData skips every slot after this runs.
    	for(int i=0;i<modeInfoByte.length;i++){
    		modeInfoByte[i] = -1;
    	}
    }
    
    /**
     * Package-private: code in the same package can read or replace these lists directly.
     */
    List<HwModeDevCMD> modeDevCmd = new ArrayList<HwModeDevCMD>();
    List<HwModeFandationInfo> modeInfo = new ArrayList<HwModeFandationInfo>();
    
    // 发命令
    public void sendCmd(byte[] sendCmd, int delayed) {
        HwSendData.SendCmd(sendCmd,delayed);
    }
    
    // 模式基本信息解析
    public void analysisModeData(){
    	List<HwModeFandationInfo> modeInfoList = new ArrayList<HwModeFandationInfo>(); 
    	// Cleared on every parse so deleted modes lose their voice entries; this is shared static
    	// state.
    	SystemConfig.modeVoidCmds.clear();
    	for(int i=0;i<64;i++){
    		int nStartLen = 34 * i; //1个模式数据34byte
    		HwModeFandationInfo nUnitModeData = new HwModeFandationInfo();
    		// A slot is treated as empty if either its first or second byte is 0xFF.
    		if(modeInfoByte[nStartLen] == -1 || modeInfoByte[nStartLen + 1] == -1){
				continue;
			}
			// Both the index and the code are the slot number, e.g. slot 7 gives code 7.
			nUnitModeData.setModeIndex((byte)i);
			nUnitModeData.setModeCode((byte)i);
			nUnitModeData.setWeekSelFlag(modeInfoByte[nStartLen]); 
			
			// 计时，返回的分钟，需换算成时分
			byte[] timing = new byte[2];
			System.arraycopy(modeInfoByte, nStartLen+2, timing, 0, timing.length);
			int timingInt = HwProjectUtil.byte2short(timing);
			// The value is a minute count, e.g. 90 becomes hour 1, minute 30.
			int hour = timingInt /(60);
			int minute = timingInt %(60);
			nUnitModeData.setHour((byte)hour);
			nUnitModeData.setMinute((byte)minute);
			
			// 计时时段起
			byte[] periodStart = new byte[2];
			System.arraycopy(modeInfoByte, nStartLen+4, periodStart, 0, periodStart.length);
			int periodStartInt = HwProjectUtil.byte2short(periodStart);
			nUnitModeData.setStartHour((byte)(periodStartInt /(60)));
			nUnitModeData.setStartMinute((byte)(periodStartInt %(60)));
			
			// 计时时段末
			byte[] periodEnd = new byte[2];
			System.arraycopy(modeInfoByte, nStartLen+6, periodEnd, 0, periodEnd.length);
			int periodEndInt = HwProjectUtil.byte2short(periodEnd);
			nUnitModeData.setEndHour((byte)(periodEndInt /(60)));
			nUnitModeData.setEndMinute((byte)(periodEndInt %(60)));
			
			// Bytes 8 and 9 of the slot; bytes 10 and 11 are not read.
			nUnitModeData.setArm(modeInfoByte[nStartLen+8]);
			nUnitModeData.setPicIndex(modeInfoByte[nStartLen+9]);
			
			// The name starts at slot byte 12, and its length is taken from the Modedemo array.
			System.arraycopy(modeInfoByte, nStartLen + 12, nUnitModeData.getModedemo(), 0, nUnitModeData.getModedemo().length);
			String nUnitModeName = HwProjectUtil.byteToString(nUnitModeData.getModedemo());
			nUnitModeData.setModeName(nUnitModeName);
			modeInfoList.add(nUnitModeData);
			SystemConfig.modeVoidCmds.put("执行"+nUnitModeData.getModeName(),new String[]{"执行"+nUnitModeData.getModeName()});
    	}
    	// A new list replaces the old one instead of clearing it, so a list obtained earlier from
    	// getModeInfo keeps its old contents.
    	modeInfo = modeInfoList;
    }
    
    //模式设备命令解析
    public void analysisModeDevData(byte[] iParam){
    	// This clears whatever list was last passed to setModeDevCmd.
    	modeDevCmd.clear();
    	// Only whole 16-byte records count, e.g. 40 bytes gives 2 records.
    	int modeDevSize = iParam.length/16;
    	for(int i=0;i<modeDevSize;i++){
			int nStartLen = 16 * i;
			// The first record whose first byte is 0xFF ends parsing; later records are not read.
			if(iParam[nStartLen] == -1){
				break;
			}
			HwModeDevCMD hwModeDevCMD =new HwModeDevCMD();
			
			byte[] modeDevCode = new byte[2];
			System.arraycopy(iParam, nStartLen, modeDevCode, 0, modeDevCode.length);
			int modeDevCodeInt = HwProjectUtil.byte2short(modeDevCode);
			hwModeDevCMD.setDevCode(modeDevCodeInt);
			
			byte[] modeDevCmdStatus = new byte[8];
			System.arraycopy(iParam, nStartLen + 2, modeDevCmdStatus, 0, modeDevCmdStatus.length);
			hwModeDevCMD.setCmd(modeDevCmdStatus);

			byte[] modeDevDelay = new byte[2];
			System.arraycopy(iParam, nStartLen + 10, modeDevDelay, 0, modeDevDelay.length);
			int modeDevDelayInt = HwProjectUtil.byte2short(modeDevDelay);
			// The raw value counts half-units, e.g. 5 becomes 2.5.
			hwModeDevCMD.setDelayTime(modeDevDelayInt/2.0);
			// Unlike the mode table, bytes 12 to 15 hold hour and minute directly, not minute
			// counts.
			hwModeDevCMD.setStartHour(iParam[nStartLen + 12]);
			hwModeDevCMD.setStartMinute(iParam[nStartLen + 13]);
			hwModeDevCMD.setEndHour(iParam[nStartLen + 14]);
			hwModeDevCMD.setEndMinute(iParam[nStartLen + 15]);
			modeDevCmd.add(hwModeDevCMD);
		}
    }
    
    // 获取模式所有数据
    public void getAllModeData(byte[] iParam){
    	// Copies at most 2176 bytes; a shorter payload leaves the rest of the buffer unchanged.
    	System.arraycopy(iParam, 0, modeInfoByte, 0, Math.min(iParam.length, modeInfoByte.length));
    	analysisModeData();
    }
    
    // 模式编号是否在模式数据范围内
    private static boolean isModeCodeInRange(int modeCode){
    	// Valid codes are 0 to 63.
    	return modeCode >= 0 && modeCode < modeInfoByte.length / 34;
    }
    
    //模式添加
    public void addModeSynchronize(byte[] iParam){
    	// Needs the 2-byte code plus a full 34-byte slot; shorter input is ignored without a
    	// broadcast.
    	if(iParam == null || iParam.length < 2 + 34){
    		return;
    	}
    	byte[] nModeCodeByte = new byte[2];
		nModeCodeByte[0] = iParam[0];
		nModeCodeByte[1] = iParam[1];
		int modeCode = HwProjectUtil.byte2short(nModeCodeByte);
		if(!isModeCodeInRange(modeCode)){
			return;
		}
		// For example, code 5 overwrites buffer bytes 170 to 203.
		System.arraycopy(iParam, 2, modeInfoByte, modeCode * 34, 34);
		analysisModeData();
		Intent it = new Intent("action_mode_increase_change");
		HwMyLog.d(HwMyLog.modeeLog,"添加模式成功!!!!!---"+modeCode);
		it.putExtra("mode_code", modeCode);
		mContext.sendBroadcast(it);
    }
    
    // 模式编辑
    public void editModeSynchronize(byte[] iParam){
    	if(iParam == null || iParam.length < 2 + 34){
    		return;
    	}
    	byte[] nModeCodeByte = new byte[2];
		nModeCodeByte[0] = iParam[0];
		nModeCodeByte[1] = iParam[1];
		int modeCode = HwProjectUtil.byte2short(nModeCodeByte);
		if(!isModeCodeInRange(modeCode)){
			return;
		}
		System.arraycopy(iParam, 2, modeInfoByte, modeCode * 34, 34);
		analysisModeData();
		Intent it = new Intent("action_mode_increase_change");
		it.putExtra("mode_code", modeCode);
		mContext.sendBroadcast(it);
    }
    
    //模式删除
    public void delModeSynchronize(byte[] iParam){
    	if(iParam == null || iParam.length < 2){
    		return;
    	}
    	byte[] nModeCodeByte = new byte[2];
		nModeCodeByte[0] = iParam[0];
		nModeCodeByte[1] = iParam[1];
		int modeCode = HwProjectUtil.byte2short(nModeCodeByte);
		if(!isModeCodeInRange(modeCode)){
			return;
		}

		// All 34 bytes are -1, so analysisModeData skips this slot from now on.
		byte[] delMode = new byte[34];
    	for(int i=0;i<delMode.length;i++){
    		delMode[i] = -1;
    	}
    	System.arraycopy(delMode, 0, modeInfoByte, modeCode * 34, 34);
		analysisModeData();
		Intent it = new Intent("action_mode_increase_change");
    	it.putExtra("mode_code", modeCode);
		mContext.sendBroadcast(it);
    }

    //各设备命令的属性
	public List<HwModeDevCMD> getModeDevCmd() {
		// Returns the live list; the next analysisModeDevData call clears it in place.
		return modeDevCmd;
	}

	public void setModeDevCmd(List<HwModeDevCMD> modeDevCmd) {
		this.modeDevCmd = modeDevCmd;
	}
	//模式的基本属性
	public List<HwModeFandationInfo> getModeInfo() {
		return modeInfo;
	}

	public void setModeInfo(List<HwModeFandationInfo> modeInfo) {
		this.modeInfo = modeInfo;
	}
}
