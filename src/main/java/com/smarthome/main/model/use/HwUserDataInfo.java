/*
 * Turns reply payloads for user registration and login into app broadcasts, and passes outgoing
 * user commands on to HwSendData. One instance is held in a nested holder class and is created
 * when first requested. The Context used for broadcasting is static and is set only through
 * getInstance(Context), so that overload must run before either result handler. Each handler reads
 * the first four bytes of the payload as an int: zero or above broadcasts a success action, and
 * below zero broadcasts an error action carrying that code.
 */
package com.smarthome.main.model.use;

import android.content.Context;
import android.content.Intent;

import com.smarthome.main.constant.HwMyLog;
import com.smarthome.main.model.HwSendData;
import com.smarthome.main.util.HwProjectUtil;

public class HwUserDataInfo {
    /**
     * Shared across all callers; getInstance() with no argument leaves it unchanged, so it holds
     * whichever Context was passed last.
     */
    static Context mContext;
    private static class UserDataInfoHolder {
        private static HwUserDataInfo instance = new HwUserDataInfo();
    }
    private HwUserDataInfo(){

    }
    public static HwUserDataInfo getInstance() {
        return UserDataInfoHolder.instance;
    }
    public static HwUserDataInfo getInstance(Context iContext) {
        mContext=iContext;
        return UserDataInfoHolder.instance;
    }
    public void sendUserCmd(byte[] sendCmd, int delayed){
        HwSendData.SendCmd(sendCmd,delayed);
    }

    /**
     * 用户注册返回结果
     */
    public void userRegisterResult(byte[] iParma){
        int result = 0;
        byte[] resultInt=new byte[4];//接收数据的前4个字节
        // The payload needs at least four bytes, or arraycopy throws IndexOutOfBoundsException.
        System.arraycopy(iParma,0,resultInt,0,resultInt.length);//数组拷贝
        result= HwProjectUtil.byteArrayToInt(resultInt);
        HwMyLog.d(HwMyLog.log, HwMyLog.dataLog+HwMyLog.userLog+"\u6ce8\u518c\u7528\u6237\u8fd4\u56de\u7ed3\u679c\uff1a"+result);
        // A result of exactly 0 counts as success.
        if (result>=0){
            Intent it=new Intent("action_user_resgister_success");
            mContext.sendBroadcast(it);
        }else {
            Intent it=new Intent("action_user_resgister_error");
            it.putExtra("error_code",result);
            mContext.sendBroadcast(it);
        }
    }

    /**
     * 用户登录返回结果
     */
    public void userLoginResult(byte[] iParma){
        int result = 0;
        byte[] resultInt=new byte[4];//接收数据的前4个字节
        System.arraycopy(iParma,0,resultInt,0,resultInt.length);//数组拷贝
        result= HwProjectUtil.byteArrayToInt(resultInt);
        HwMyLog.d(HwMyLog.log, HwMyLog.dataLog+HwMyLog.userLog+"\u7528\u6237\u767b\u5f55\u7ed3\u679c\uff1a"+result);
        if (result>=0){
            Intent it=new Intent("action_user_login_success");
            mContext.sendBroadcast(it);
        }else {
            // For -8105 neither a success nor an error broadcast is sent, so receivers hear
            // nothing about this login attempt.
            if (result==-8105){
                // 此错误码不发送广播
            }else {
                Intent it=new Intent("action_user_login_error");
                it.putExtra("error_code",result);
                mContext.sendBroadcast(it);
            }
        }
    }

}
