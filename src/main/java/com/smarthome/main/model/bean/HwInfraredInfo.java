/*
 * Holder for one infrared entry: an index, an int event code and a list of button names, each
 * behind a getter and setter.
 */
package com.smarthome.main.model.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * @Name：HwInfraredInfo
 * @Description: 多媒体信息
 */
public class HwInfraredInfo {

    private int infraredIndex;//设备红外相关事件
    private int dexCode;//红外事件编码
    /**
     * Starts as an empty ArrayList so names can be added directly; getBtnName returns this live
     * list, and setBtnName replaces it, possibly with null.
     */
    private List<String> btnName = new ArrayList<String>();//按键名称

    public int getInfraredIndex() {
        return infraredIndex;
    }

    public void setInfraredIndex(int infraredIndex) {
        this.infraredIndex = infraredIndex;
    }

    public int getDexCode() {
        return dexCode;
    }

    public void setDexCode(int dexCode) {
        this.dexCode = dexCode;
    }

    public List<String> getBtnName() {
        return btnName;
    }

    public void setBtnName(List<String> btnName) {
        this.btnName = btnName;
    }
}
