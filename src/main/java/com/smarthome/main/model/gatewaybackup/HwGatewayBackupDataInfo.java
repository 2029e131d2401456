/*
 * Sends gateway backup commands through HwSendData and turns the gateway's backup reply into a
 * broadcast Intent. The first four bytes of the reply are read as an int result code. A
 * non-negative code means success, -8130 gets its own local-data action, and any other negative
 * code means failure. Broadcasts use the static Context, so getInstance(Context) must run before
 * analysisGatewayBackupInfo or mContext is null.
 */
package com.smarthome.main.model.gatewaybackup;

import android.content.Context;
import android.content.Intent;

import com.smarthome.main.constant.HwMyLog;
import com.smarthome.main.model.HwSendData;
import com.smarthome.main.util.HwProjectUtil;

public class HwGatewayBackupDataInfo {
    /** 把构造方法私有 */
    private HwGatewayBackupDataInfo() {}
    /** 在第一次被引用时，JVM加载该单例模式，并初始化静态变量 */
    private static class HwGatewayBackupDataInfoHolder{
        private static HwGatewayBackupDataInfo instance = new HwGatewayBackupDataInfo();
    }

    public static HwGatewayBackupDataInfo getInstance(){
        return HwGatewayBackupDataInfo.HwGatewayBackupDataInfoHolder.instance;
    }
    
    /**
     * Static and shared by every caller; each getInstance(Context) call replaces it.
     */
    private static Context mContext;
    
    public static HwGatewayBackupDataInfo getInstance(Context iContext){
    	mContext = iContext;
        return HwGatewayBackupDataInfo.HwGatewayBackupDataInfoHolder.instance;
    }

    /**
     * 发送主机备份命令
     * @param sendCmd
     * @param delayed
     */
    public void sendGatewayBackupJsonCmd(byte[] sendCmd,int delayed){
        // Passes the command and delay straight through, with no framing added here.
        HwSendData.SendCmd(sendCmd,delayed);
    }
    
    /**
     * 解析主机备份通知
     * @param iParam
     */
    public void analysisGatewayBackupInfo(byte[] iParam){
    	Intent it;
    	byte[] resultInt = new byte[4];
    	// iParam must hold at least 4 bytes or arraycopy throws IndexOutOfBoundsException; any
    	// bytes after the first four are ignored.
    	System.arraycopy(iParam, 0, resultInt, 0, resultInt.length);
    	
    	int result = HwProjectUtil.byteArrayToInt(resultInt);
    	HwMyLog.d(HwMyLog.log, HwMyLog.dataLog + "恢复主机返回结果：" + result);
    	// Zero counts as success, not only positive codes.
    	if(result >= 0){ 
    		//上传成功
    		it = new Intent("action_gateway_backup_success");
    		mContext.sendBroadcast(it);
    	}else if(result == -8130){ 
    		//当前网关数据没有导入云端
    		it = new Intent("action_gateway_backup_local");
    		mContext.sendBroadcast(it);
    	}else{
    		//上传失败
    		it = new Intent("action_gateway_backup_failed");
    		// Only the failure branch attaches the code, e.g. a result of -1 sends the failed
    		// action with error_code -1.
    		it.putExtra("error_code", result);
    		mContext.sendBroadcast(it);
    	}
    }
    
}
