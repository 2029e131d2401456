/*
 * Holds a single backup unit entry, not a list: an index, an id, a name and an online flag, each
 * behind a plain setter and getter.
 */
package com.smarthome.main.model.bean;

/**
 * @Name：HwSlaveList
 * @Description: 备机信息
 */
public class HwSlaveList {

    int slaveIndex;//备机下标
    String slaveId;
    String slaveName;
    /**
     * Reads false until setSlaveOnLine is called; its getter is getSlaveOnLine rather than an
     * is-prefixed name.
     */
    boolean slaveOnLine;

    public void setSlaveIndex(int slaveIndex) {
        this.slaveIndex = slaveIndex;
    }

    public void setSlaveId(String slaveId) {
        this.slaveId = slaveId;
    }

    public void setSlaveName(String slaveName) {
        this.slaveName = slaveName;
    }

    public void setSlaveOnLine(boolean slaveOnLine) {
        this.slaveOnLine = slaveOnLine;
    }

    public String getSlaveId() {
        return slaveId;
    }

    public String getSlaveName() {
        return slaveName;
    }

    public boolean getSlaveOnLine() {
        return slaveOnLine;
    }

    public int getSlaveIndex() {
        return slaveIndex;
    }
}
