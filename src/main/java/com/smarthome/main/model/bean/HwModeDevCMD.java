/*
 * Mutable holder for one scene-mode device command: the target device code, an eight-byte command,
 * a delay in seconds and a daily window given as start and end hour and minute.
 */
package com.smarthome.main.model.bean;

/**
 * @Name：HwModeDevCMD
 * @Description: 情景模式设备命令
 */
public class HwModeDevCMD {
    int devCode;               //设备码
    /**
     * Starts as eight bytes; setCmd stores the caller's array itself, of any length.
     */
    byte[] cmd = new byte[8];  //控制命令
    /**
     * A double, so fractional delays such as 3.5 seconds fit.
     */
    double delayTime;          //延时（秒）
    /**
     * The hour and minute fields are signed bytes, which hold clock values 0 to 59 as they are.
     */
    byte startHour;            //区间开始时间几点
    byte startMinute;          //区间开始时间几分
    byte endHour;              //区间结束时间几点
    byte endMinute;            //区间结束时间几分

    public int getDevCode() {
        return devCode;
    }

    public void setDevCode(int devCode) {
        this.devCode = devCode;
    }

    public byte[] getCmd() {
        return cmd;
    }

    public void setCmd(byte[] cmd) {
        this.cmd = cmd;
    }

    public double getDelayTime() {
        return delayTime;
    }

    public void setDelayTime(double delayTime) {
        this.delayTime = delayTime;
    }

    public byte getStartHour() {
        return startHour;
    }

    public void setStartHour(byte startHour) {
        this.startHour = startHour;
    }

    public byte getStartMinute() {
        return startMinute;
    }

    public void setStartMinute(byte startMinute) {
        this.startMinute = startMinute;
    }

    public byte getEndHour() {
        return endHour;
    }

    public void setEndHour(byte endHour) {
        this.endHour = endHour;
    }

    public byte getEndMinute() {
        return endMinute;
    }

    public void setEndMinute(byte endMinute) {
        this.endMinute = endMinute;
    }
}
