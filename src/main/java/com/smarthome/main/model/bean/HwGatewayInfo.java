/*
 * Mutable holder for one gateway: user name, gateway name, id, password, IP and port as Strings, a
 * background index and an online flag, each exposed by a getter and setter with no validation.
 */
package com.smarthome.main.model.bean;

/**
 * @Name：HwGatewayInfo
 * @Description: 网关信息
 */
public class HwGatewayInfo {

    /**
     * All six are Strings, the port included, so any numeric parsing or range check is left to
     * callers; unset values read as null.
     */
    String gatewayUserName,gatewayName,gatewayId,gatewayPwd,gatewayIp,gatewayProt;
    /**
     * Defaults to 0 until setGatewayBgIndex is called.
     */
    int gatewayBgIndex;
    /**
     * The field is named isOnLine, yet the accessors are isOnLine() and setOnLine(), following the
     * boolean bean pattern; it reads false until set.
     */
    boolean isOnLine;

    public String getGatewayUserName() {
        return gatewayUserName;
    }

    public void setGatewayUserName(String gatewayUserName) {
        this.gatewayUserName = gatewayUserName;
    }

    public String getGatewayName() {
        return gatewayName;
    }

    public void setGatewayName(String gatewayName) {
        this.gatewayName = gatewayName;
    }

    public String getGatewayId() {
        return gatewayId;
    }

    public void setGatewayId(String gatewayId) {
        this.gatewayId = gatewayId;
    }

    public String getGatewayPwd() {
        return gatewayPwd;
    }

    public void setGatewayPwd(String gatewayPwd) {
        this.gatewayPwd = gatewayPwd;
    }

    public String getGatewayIp() {
        return gatewayIp;
    }

    public void setGatewayIp(String gatewayIp) {
        this.gatewayIp = gatewayIp;
    }

    public String getGatewayProt() {
        return gatewayProt;
    }

    public void setGatewayProt(String gatewayProt) {
        this.gatewayProt = gatewayProt;
    }

    public boolean isOnLine() {
        return isOnLine;
    }

    public void setOnLine(boolean online) {
        isOnLine = online;
    }

    public int getGatewayBgIndex() {
        return gatewayBgIndex;
    }

    public void setGatewayBgIndex(int gatewayBgIndex) {
        this.gatewayBgIndex = gatewayBgIndex;
    }
}
