/*
 * Holder for one command byte and a value buffer that starts as 31 zero bytes; setValue replaces
 * the buffer reference with no length check.
 */
package com.smarthome.main.model.bean;

/**
 * @Name：HwElectricStatus
 * @Description: 设备详细状态
 */
 public class HwElectricStatus {
    byte cmdData;
    byte[]  value = new byte[31];

    public byte getCmdData() {
        return cmdData;
    }

    public byte[] getValue() {
        return value;
    }

    public void setCmdData(byte cmdData) {
        this.cmdData = cmdData;
    }

    public void setValue(byte[] value) {
        this.value = value;
    }
}
