/*
 * Pairs a list of Integer device codes with a list of HwModeDevCMD commands; both fields are
 * public, so code can reach them directly as well as through the accessors.
 */
package com.smarthome.main.model.bean;

import java.util.ArrayList;

/**
 * @Name：HwModeControlInfo
 * @Description: 模式信息
 */
public  class HwModeControlInfo {                //联动设置和情景模式一起

    /**
     * Public field and getter expose the same list; nothing here ties its size to electricModeCmd.
     */
    public  ArrayList<Integer> electricSelFlag = new ArrayList<Integer>();      //设备独特码集合
    public  ArrayList<HwModeDevCMD> electricModeCmd = new ArrayList<HwModeDevCMD>(); //设备的控制指令集合

    public ArrayList<Integer> getElectricSelFlag() {
        return electricSelFlag;
    }

    public ArrayList<HwModeDevCMD> getElectricModeCmd() {
        return electricModeCmd;
    }

    public void setElectricSelFlag(ArrayList<Integer> electricSelFlag) {
        this.electricSelFlag = electricSelFlag;
    }

    public void setElectricModeCmd(ArrayList<HwModeDevCMD> electricModeCmd) {
        this.electricModeCmd = electricModeCmd;
    }
}
