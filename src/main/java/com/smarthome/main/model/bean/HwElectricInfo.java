/*
 * Mutable holder for one device record. The byte arrays start at the sizes of the device record
 * fields: id 6, name 22, attributes 15. Decoded values sit beside them: the name string, area
 * code, device code, room index and a nested status object. Getters and setters pass array and
 * object references through without copying. A caller that writes into a returned array therefore
 * changes this record too.
 */
package com.smarthome.main.model.bean;

/**
 * @Name：HwElectricInfo
 * @Description: 设备信息
 */
public class HwElectricInfo {
    byte auxIdx;          //校验位
    /**
     * The default is six bytes, but setDeviceId stores whatever array it is given, whatever its
     * length.
     */
    byte[] deviceId = new byte[6];  //入网标志
    int areaId;           //房间码
    byte[] deviceName = new byte[22]; //设备名称
    /**
     * Decoded text kept apart from the raw deviceName bytes, so setting one leaves the other
     * unchanged.
     */
    String deviceNames;   //设备名称字符串
    byte deviceFactory;   //设备厂家
    byte deviceType;      //设备类型
    byte checkType;       //设备搜索类型
    byte[] attribute = new byte[15]; //设备属性
    int deviceCode;       //设备码
    /**
     * Each record starts with its own status object, so getElectricStatus returns null only after
     * a caller sets null.
     */
    HwElectricStatus electricStatus = new HwElectricStatus(); //设备状态
    /**
     * Index of the device inside its room, set from outside; nothing here keeps it in step with
     * any list.
     */
    int devSize;          //房间内下标

    public byte getAuxIdx() {
        return auxIdx;
    }

    public void setAuxIdx(byte auxIdx) {
        this.auxIdx = auxIdx;
    }

    public byte[] getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(byte[] deviceId) {
        this.deviceId = deviceId;
    }

    public int getAreaId() {
        return areaId;
    }

    public void setAreaId(int areaId) {
        this.areaId = areaId;
    }

    public byte[] getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(byte[] deviceName) {
        this.deviceName = deviceName;
    }

    public String getDeviceNames() {
        return deviceNames;
    }

    public void setDeviceNames(String deviceNames) {
        this.deviceNames = deviceNames;
    }

    public byte getDeviceFactory() {
        return deviceFactory;
    }

    public void setDeviceFactory(byte deviceFactory) {
        this.deviceFactory = deviceFactory;
    }

    public byte getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(byte deviceType) {
        this.deviceType = deviceType;
    }

    public byte getCheckType() {
        return checkType;
    }

    public void setCheckType(byte checkType) {
        this.checkType = checkType;
    }

    public byte[] getAttribute() {
        return attribute;
    }

    public void setAttribute(byte[] attribute) {
        this.attribute = attribute;
    }

    public int getDeviceCode() {
        return deviceCode;
    }

    public void setDeviceCode(int deviceCode) {
        this.deviceCode = deviceCode;
    }

    public HwElectricStatus getElectricStatus() {
        return electricStatus;
    }

    public void setElectricStatus(HwElectricStatus electricStatus) {
        this.electricStatus = electricStatus;
    }

    public int getDevSize() {
        return devSize;
    }

    public void setDevSize(int devSize) {
        this.devSize = devSize;
    }
}
