/*
 * Holder for one unlock record: the record time kept as a String, an unlock id, the id of the
 * unlocking user and an int lock type, each with a plain getter and setter.
 */
package com.smarthome.main.model.bean;

/**
 * @Name:com.smarthome.main.model.bean
 * @Description:开锁记录信息
 **/
public class HwFingerprintLockUnlockRecordInfo {
    /**
     * Stored exactly as given; no parsing or format check happens here.
     */
    String unlockRecordTime;//记录时间
    int unlockId;//解锁id
    int unlockUserId;//解锁用户id
    /**
     * Primitive int, so an unset type reads as 0.
     */
    int lockType;

    public void setUnlockRecordTime(String unlockRecordTime) {
        this.unlockRecordTime = unlockRecordTime;
    }

    public void setUnlockId(int unlockId) {
        this.unlockId = unlockId;
    }

    public void setUnlockUserId(int unlockUserId) {
        this.unlockUserId = unlockUserId;
    }

    public String getUnlockRecordTime() {
        return unlockRecordTime;
    }

    public int getUnlockId() {
        return unlockId;
    }

    public int getUnlockUserId() {
        return unlockUserId;
    }

    public int getLockType() {
        return lockType;
    }

    public void setLockType(int lockType) {
        this.lockType = lockType;
    }
}
