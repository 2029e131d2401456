/*
 * Holds one mode's settings as public byte fields (index, code, week selection, people flag, clock
 * time, start and end times, arm, picture index), a short mAllTime, a 22-byte buffer and a String
 * name. Every field is also behind a getter and setter, except modeCode, which has them but is
 * public too, so direct writes and setters change the same state.
 */
package com.smarthome.main.model.bean;

/**
 * @Name：HwModeFandationInfo
 * @Description: 情景模式信息
 */
public class HwModeFandationInfo {

    /**
     * Java bytes are signed, so values above 127 read back negative; for example, 130 stored as
     * (byte) 130 comes back as -126.
     */
    public byte modeIndex; // 模式下标
    public byte modeCode;   //模式代码
    public byte weekSelFlag; // 日期选择
    public byte peopleFlag; // 传感器动作的有无人信息
    /**
     * Hour and minute values are not range-checked; setHour((byte) 25) is stored as 25.
     */
    public byte hour;  //设置几点
    public byte minute; // 设置几分
    /**
     * The start and end pairs are separate bytes; nothing here checks that the start comes before
     * the end.
     */
    public byte startHour; // 区间开始时间几点
    public byte startMinute; // 区间开始时间几分
    public byte endHour; // 区间结束时间几点
    public byte endMinute; // 区间结束时间几分
    public byte arm;
    public  byte picIndex;//模式图标
    /**
     * A short, so it holds -32768 to 32767; a larger value cast in wraps around, e.g. (short)
     * 40000 reads back -25536.
     */
    public short mAllTime;
    /**
     * Starts as 22 zero bytes; setModedemo swaps in the given array with no length check, and
     * nothing keeps it in step with modeName.
     */
    public byte[] modedemo = new byte[22] ;
    public String modeName;

    public String getModeName() {
        return modeName;
    }

    public void setModeName(String modeName) {
        this.modeName = modeName;
    }


    public byte getModeIndex() {
        return modeIndex;
    }

    public byte getWeekSelFlag() {
        return weekSelFlag;
    }

    public byte getModeCode() {
        return modeCode;
    }

    public void setModeCode(byte modeCode) {
        this.modeCode = modeCode;
    }

    public byte getHour() {
        return hour;
    }

    public byte getMinute() {
        return minute;
    }

    public byte getStartHour() {
        return startHour;
    }

    public byte getStartMinute() {
        return startMinute;
    }

    public byte getEndHour() {
        return endHour;
    }

    public byte getEndMinute() {
        return endMinute;
    }

    public byte getPeopleFlag() {
        return peopleFlag;
    }

    public byte getArm() {
        return arm;
    }

    public byte getPicIndex() {
        return picIndex;
    }

    public byte[] getModedemo() {
        return modedemo;
    }

    public void setModeIndex(byte modeIndex) {
        this.modeIndex = modeIndex;
    }

    public void setWeekSelFlag(byte weekSelFlag) {
        this.weekSelFlag = weekSelFlag;
    }

    public void setHour(byte hour) {
        this.hour = hour;
    }

    public void setMinute(byte minute) {
        this.minute = minute;
    }

    public void setStartHour(byte startHour) {
        this.startHour = startHour;
    }

    public void setStartMinute(byte startMinute) {
        this.startMinute = startMinute;
    }

    public void setEndHour(byte endHour) {
        this.endHour = endHour;
    }

    public void setEndMinute(byte endMinute) {
        this.endMinute = endMinute;
    }

    public void setPeopleFlag(byte peopleFlag) {
        this.peopleFlag = peopleFlag;
    }

    public void setArm(byte arm) {
        this.arm = arm;
    }

    public void setPicIndex(byte picIndex) {
        this.picIndex = picIndex;
    }

    public void setModedemo(byte[] modedemo) {
        this.modedemo = modedemo;
    }

    /**
     * Accessor names keep the field's lowercase m, so they read getmAllTime and setmAllTime.
     */
    public short getmAllTime() {
        return mAllTime;
    }

    public void setmAllTime(short mAllTime) {
        this.mAllTime = mAllTime;
    }
}
