/*
 * Plain mutable holder for one alarm record: an index, an id string, a record text, an area name,
 * a user name and an int alarm code, each read and written through a matching getter and setter
 * with no checks or conversion.
 */
package com.smarthome.main.model.bean;

/**
 * @Name：HwAlarmInfo
 * @Description: 报警信息
 */
public class HwAlarmInfo {
    /**
     * Boxed Integer, so it stays null until setIndex is called; unboxing a null getIndex result
     * into an int throws NullPointerException.
     */
    private Integer index;          //编码：实际就是itme对应的下标
    private String uniqueId;            //id标识
    private String dataInfo;            //记录
    private String areaName;            //报警区域名称
    private String userName;         //报警事件
    /**
     * Primitive int, so an unset code reads as 0, not null.
     */
    private int alarmCode;                //报警码

    public Integer getIndex() {
        return index;
    }

    public void setIndex(Integer index) {
        this.index = index;
    }

    public String getUniqueId() {
        return uniqueId;
    }

    public void setUniqueId(String uniqueId) {
        this.uniqueId = uniqueId;
    }

    public String getDataInfo() {
        return dataInfo;
    }

    public void setDataInfo(String dataInfo) {
        this.dataInfo = dataInfo;
    }

    public String getAreaName() {
        return areaName;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public int getAlarmCode() {
        return alarmCode;
    }

    public void setAlarmCode(int alarmCode) {
        this.alarmCode = alarmCode;
    }
}
