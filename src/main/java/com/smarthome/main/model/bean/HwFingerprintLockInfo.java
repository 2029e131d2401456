/*
 * Serializable holder for one fingerprint lock user: in-gateway device address, user id, user type
 * byte, user name, mode byte and a user code, all stored as given by plain setters and returned
 * unchanged by getters.
 */
package com.smarthome.main.model.bean;

import java.io.Serializable;

/**
 * @Name:com.smarthome.main.model.bean
 * @Description:指纹锁信息
 **/
public class HwFingerprintLockInfo implements Serializable {
    int lockDevId;           //指纹锁网关内地址       -----序号
    int lockUserId;          //指纹锁用户id          -----编号
    /**
     * The field note gives 0 for an ordinary user and 1 for an administrator; nothing here limits
     * the value to those two.
     */
    byte lockUserType;       //指纹锁用户类型         ----0000->0普医用户    0001->1管理员用户
    /**
     * Not trimmed or length-checked here, though the field note gives a width of 22.
     */
    String lockUserName;     //指纹锁用户名称         ----22位
    byte lockMode;           //指纹锁模式：设备代码
    int lockUserCode;     //指纹锁用户编码：独特识别码

    public int getLockUserCode() {
        return lockUserCode;
    }

    public void setLockUserCode(int lockUserCode) {
        this.lockUserCode = lockUserCode;
    }

    public void setLockDevId(int lockDevId) {
        this.lockDevId = lockDevId;
    }

    public void setLockUserId(int lockUserId) {
        this.lockUserId = lockUserId;
    }

    public void setLockUserType(byte lockUserType) {
        this.lockUserType = lockUserType;
    }

    public void setLockUserName(String lockUserName) {
        this.lockUserName = lockUserName;
    }

    public void setLockMode(byte lockMode) {
        this.lockMode = lockMode;
    }

    public int getLockDevId() {
        return lockDevId;
    }

    public int getLockUserId() {
        return lockUserId;
    }

    public byte getLockUserType() {
        return lockUserType;
    }

    public String getLockUserName() {
        return lockUserName;
    }

    public byte getLockMode() {
        return lockMode;
    }
}
