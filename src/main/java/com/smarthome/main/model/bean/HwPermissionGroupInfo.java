/*
 * Holder for one permission group: an int code, a name kept both as a String and as a 22-byte
 * buffer, an int global right, and fixed-size byte buffers for device and mode permissions.
 */
package com.smarthome.main.model.bean;

/**
 * @Name：HwPermissionGroupInfo
 * @Description: 权限组信息
 */
public class HwPermissionGroupInfo {

    /**
     * Defaults to 0 until setPermissionGroupCode is called.
     */
    int permissionGroupCode;
    String permissionGroupName;//权限组名称
    /**
     * Independent of permissionGroupName; setting either one leaves the other unchanged.
     */
    byte[] permissionGroupNameByet = new byte[22];
    int globalRight;//全局权限
    /**
     * Starts as 512 zero bytes; the getter returns this live array, so writes into it change the
     * group.
     */
    byte[] permissionGroupDevice = new byte[512];//设备权限
    /**
     * Starts as 64 zero bytes; like the other buffers, its setter replaces the reference with no
     * length check.
     */
    byte[] permissionGroupMode = new byte[64];//情景模式权限

    public int getPermissionGroupCode() {
        return permissionGroupCode;
    }

    public void setPermissionGroupCode(int permissionGroupCode) {
        this.permissionGroupCode = permissionGroupCode;
    }

    public String getPermissionGroupName() {
        return permissionGroupName;
    }

    public void setPermissionGroupName(String permissionGroupName) {
        this.permissionGroupName = permissionGroupName;
    }

    public int getGlobalRight() {
        return globalRight;
    }

    public void setGlobalRight(int globalRight) {
        this.globalRight = globalRight;
    }

    public byte[] getPermissionGroupNameByet() {
        return permissionGroupNameByet;
    }

    public void setPermissionGroupNameByet(byte[] permissionGroupNameByet) {
        this.permissionGroupNameByet = permissionGroupNameByet;
    }

    public byte[] getPermissionGroupDevice() {
        return permissionGroupDevice;
    }

    public void setPermissionGroupDevice(byte[] permissionGroupDevice) {
        this.permissionGroupDevice = permissionGroupDevice;
    }

    public byte[] getPermissionGroupMode() {
        return permissionGroupMode;
    }

    public void setPermissionGroupMode(byte[] permissionGroupMode) {
        this.permissionGroupMode = permissionGroupMode;
    }
}
