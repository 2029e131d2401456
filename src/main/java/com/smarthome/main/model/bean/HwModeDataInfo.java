/*
 * Holder for one mode: an index, a device count, a name, and nested HwModeFandationInfo and
 * HwModeControlInfo objects that each instance creates for itself, so the getters return non-null
 * until a setter passes null.
 */
package com.smarthome.main.model.bean;

/**
 * @Name：HwModeDataInfo
 * @Description: 情景模式相关
 */
public class HwModeDataInfo {
    int index = 0;              //下标
    /**
     * Stored on its own; nothing here derives it from, or checks it against, the list sizes in
     * modeControlInfo, so callers keep the two in step.
     */
    int modeControlDevCount = 0;//控制设备数量
    /**
     * Starts as an empty string, not null, so getModeName can be read before setModeName is
     * called.
     */
    String modeName = "";// 模式名称
    HwModeFandationInfo modeFandationInfo = new HwModeFandationInfo();  //模式基础信息
    HwModeControlInfo modeControlInfo = new HwModeControlInfo();        //模式控制信息


    public int getIndex() {
        return index;
    }

    public int getModeControlDevCount() {
        return modeControlDevCount;
    }

    public String getModeName() {
        return modeName;
    }

    public HwModeFandationInfo getModeFandationInfo() {
        return modeFandationInfo;
    }

    public HwModeControlInfo getModeControlInfo() {
        return modeControlInfo;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setModeControlDevCount(int modeControlDevCount) {
        this.modeControlDevCount = modeControlDevCount;
    }

    public void setModeName(String modeName) {
        this.modeName = modeName;
    }

    public void setModeFandationInfo(HwModeFandationInfo modeFandationInfo) {
        this.modeFandationInfo = modeFandationInfo;
    }

    public void setModeControlInfo(HwModeControlInfo modeControlInfo) {
        this.modeControlInfo = modeControlInfo;
    }
}
