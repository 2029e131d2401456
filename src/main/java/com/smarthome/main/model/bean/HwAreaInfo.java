/*
 * Mutable holder for one area: byte code, index and image number, a free-text name, a 22-byte
 * description buffer, a 4-byte password buffer with a separate String form, and a map from Integer
 * keys to HwElectricInfo entries. Getters return the stored arrays and map themselves, so edits
 * made through them change this object.
 */
package com.smarthome.main.model.bean;

import java.util.HashMap;
import java.util.Map;

/**
 * @Name：HwAreaInfo
 * @Description: 设备区域信息
 */
public class HwAreaInfo {
    /**
     * Bytes are signed, so a code above 127 reads back negative: 200 stored as (byte) 200 returns
     * -56 from getAreaCode.
     */
    byte areaCode; //区域码 ---- 从1开始
    byte areaIndex;//区域下标 ---- 从0开始
    /**
     * Starts as 22 zero bytes, but setAreaDescribe swaps in whatever array it is given, so the
     * length is not held at 22.
     */
    byte[]  areaDescribe = new byte[22]; //对应存在本地的区域名称（电灯，电机，空气）
    String  areaName;     //区域自定义名称（早饭、午饭对应上面“电灯”名称）
    byte[]  areaPwd = new byte[4];        //区域密码
    /**
     * Kept apart from areaPwd; setting one never updates the other.
     */
    String  areaPassword;               //区域密码字符串

    byte areaImage;  //区域图片下从0开始
    /**
     * Starts as an empty HashMap, so entries can be put straight away; setElectricInfoDataMap
     * replaces it with the caller's map, which may be null.
     */
    Map<Integer, HwElectricInfo> electricInfoDataMap = new HashMap<Integer, HwElectricInfo>();

    public byte getAreaIndex() {
        return areaIndex;
    }

    public void setAreaIndex(byte areaIndex) {
        this.areaIndex = areaIndex;
    }

    public byte[] getAreaDescribe() {
        return areaDescribe;
    }

    public void setAreaDescribe(byte[] areaDescribe) {
        this.areaDescribe = areaDescribe;
    }

    public String getAreaName() {
        return areaName;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }

    public byte[] getAreaPwd() {
        return areaPwd;
    }

    public void setAreaPwd(byte[] areaPwd) {
        this.areaPwd = areaPwd;
    }

    public String getAreaPassword() {
        return areaPassword;
    }

    public void setAreaPassword(String areaPassword) {
        this.areaPassword = areaPassword;
    }

    public byte getAreaImage() {
        return areaImage;
    }

    public void setAreaImage(byte areaImage) {
        this.areaImage = areaImage;
    }

    public Map<Integer, HwElectricInfo> getElectricInfoDataMap() {
        return electricInfoDataMap;
    }

    public void setElectricInfoDataMap(Map<Integer, HwElectricInfo> electricInfoDataMap) {
        this.electricInfoDataMap = electricInfoDataMap;
    }

    public byte getAreaCode() {
        return areaCode;
    }

    public void setAreaCode(byte areaCode) {
        this.areaCode = areaCode;
    }
}
