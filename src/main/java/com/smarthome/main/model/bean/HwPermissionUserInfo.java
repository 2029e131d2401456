/*
 * Mutable holder for one permission user. It keeps a numeric user code and the name twice, as text
 * and as a 22-byte raw field. It also keeps the group the user belongs to, a sequence flag, and
 * the key's start and end dates as strings.
 */
package com.smarthome.main.model.bean;

/**
 * @Name：HwPermissionUserInfo
 * @Description: 权限用户信息
 */
public class HwPermissionUserInfo {

    int permissionUserCode;          //用户代号
    String userName;                 //用户昵称
    /**
     * Raw name bytes kept beside userName; setting either one leaves the other unchanged.
     */
    byte[] userNameByte = new byte[22];
    /**
     * Signed byte, so a group value of 0xFF reads back as -1 through getBelongGroup.
     */
    byte belongGroup;                //所属权限组
    byte flag;                       //序列
    /**
     * The dates are stored as given, with no parsing or format check here.
     */
    String startDate;                //密钥生效日期
    String endDate;                  //密钥过期日期

    public int getPermissionUserCode() {
        return permissionUserCode;
    }

    public void setPermissionUserCode(int permissionUserCode) {
        this.permissionUserCode = permissionUserCode;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public byte[] getUserNameByte() {
        return userNameByte;
    }

    public void setUserNameByte(byte[] userNameByte) {
        this.userNameByte = userNameByte;
    }

    public byte getBelongGroup() {
        return belongGroup;
    }

    public void setBelongGroup(byte belongGroup) {
        this.belongGroup = belongGroup;
    }

    public byte getFlag() {
        return flag;
    }

    public void setFlag(byte flag) {
        this.flag = flag;
    }

    public String getStartDate() {
        return startDate;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }
}
