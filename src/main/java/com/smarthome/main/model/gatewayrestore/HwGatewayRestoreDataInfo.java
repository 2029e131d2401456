/*
 * Sends gateway restore commands through HwSendData and turns the gateway's restore reply into a
 * broadcast Intent. The first four bytes of the reply are read as an int result code. A
 * non-negative code means success, -8130 gets its own local-data action, and any other negative
 * code means failure with error_code attached. Broadcasts use the static Context, so
 * getInstance(Context) must be called before analysisGatewayRestoreInfo, or mContext is null.
 */
package com.smarthome.main.model.gatewayrestore;

import android.content.Context;
import android.content.Intent;

import com.smarthome.main.constant.HwMyLog;
import com.smarthome.main.model.HwSendData;
import com.smarthome.main.util.HwProjectUtil;

public class HwGatewayRestoreDataInfo {
    /** 把构造方法私有 */
    private HwGatewayRestoreDataInfo() {}
    /** 在第一次被引用时，JVM加载该单例模式，并初始化静态变量 */
    private static class HwGatewayRestoreDataInfoHolder{
        private static HwGatewayRestoreDataInfo instance = new HwGatewayRestoreDataInfo();
    }

    public static HwGatewayRestoreDataInfo getInstance(){
        return HwGatewayRestoreDataInfo.HwGatewayRestoreDataInfoHolder.instance;
    }
    
    /**
     * Static and shared by every caller; the most recent getInstance(Context) call wins.
     */
    private static Context mContext;
    
    public static HwGatewayRestoreDataInfo getInstance(Context iContext){
    	mContext = iContext;
        return HwGatewayRestoreDataInfo.HwGatewayRestoreDataInfoHolder.instance;
    }

    /**
     * 发送主机恢复命令
     * @param sendCmd
     * @param delayed
     */
    public void sendGatewayRestoreJsonCmd(byte[] sendCmd,int delayed){
        HwSendData.SendCmd(sendCmd,delayed);
    }
    
    /**
     * 主机恢复信息解析
     * @param iParam
     */
    public void analysisGatewayRestoreInfo(byte[] iParam){
    	Intent it;
    	byte[] resultInt = new byte[4];
    	// Needs at least 4 bytes in iParam or arraycopy throws; trailing bytes are not read.
    	System.arraycopy(iParam, 0, resultInt, 0, resultInt.length);
    	
    	int result = HwProjectUtil.byteArrayToInt(resultInt);
    	HwMyLog.d(HwMyLog.log, HwMyLog.dataLog + "主机恢复返回结果：" + result);
    	// Zero falls in the success branch.
    	if(result >= 0){ 
    		//恢复成功
    		it = new Intent("action_gateway_restore_success");
    		mContext.sendBroadcast(it);
    	}else if(result == -8130){ 
    		//当前网关数据没有导入云端
    		it = new Intent("action_gateway_restore_local");
    		mContext.sendBroadcast(it);
    	}else{
    		//恢复失败
    		it = new Intent("action_gateway_restore_failed");
    		// Only failures carry the code, e.g. a result of -3 sends the failed action with
    		// error_code -3.
    		it.putExtra("error_code", result);
    		mContext.sendBroadcast(it);
    	}
    }
    
}
