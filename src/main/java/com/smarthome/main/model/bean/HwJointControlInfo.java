/*
 * Holder for one joint-control entry: a name, an index and a list of Integer device codes, each
 * behind a getter and setter.
 */
package com.smarthome.main.model.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * @Name：HwJointControlInfo
 * @Description: 联动信息
 */
public class HwJointControlInfo {
    private String jointName; // 联动名称
    /**
     * Exposed only as setJointIndex and getJointIndex; it reads 0 until set.
     */
    private int index;      //联动下标标识
    /**
     * Starts empty, not null; the getter returns the live list, so adding to it changes this
     * entry.
     */
    private List<Integer> jointDevCode  = new ArrayList<Integer>(); // 联动设备标识 ---- 联动设备的设备独特码集合

    public String getJointName() {
        return jointName;
    }

    public void setJointName(String jointName) {
        this.jointName = jointName;
    }

    public List<Integer> getJointDevCode() {
        return jointDevCode;
    }

    public void setJointDevCode(List<Integer> jointDevCode) {
        this.jointDevCode = jointDevCode;
    }

    public void setJointIndex(int index){
        this.index = index;
    }
    public int getJointIndex(){
        return index;
    }
}
