/*
 * Turns voice or app requests into smart-home commands and passes them to the data-holder
 * singletons, which do the actual sending. A login runs in two stages: userLogin keeps the
 * credentials, macDevAuth posts this device's MAC address over OkHttp, and the shared callback
 * sends the user login only when the server authorises it. Device and scene control either take an
 * explicit device or mode object, or match a spoken phrase against the cached device and mode
 * names. Each device command ends in ElectricSendCmd, which packs a command byte, the device code,
 * a data byte and a channel. getDeviceStatus reads the same bytes back as 1/2/3 states.
 */
package com.smarthome.main;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.rensabex.HwNet;
import com.smarthome.main.constant.HwConstantSendCmd;
import com.smarthome.main.constant.HwConstantSendDeviceCmd;
import com.smarthome.main.constant.HwMyLog;
import com.smarthome.main.model.HwNoticeNewsDataInfo;
import com.smarthome.main.model.JointControl.HwJointControlDataInfo;
import com.smarthome.main.model.SlaveList.HwSlaveListDataInfo;
import com.smarthome.main.model.alarmphone.HwAlarmDataInfo;
import com.smarthome.main.model.authority.HwPermissionDataInfo;
import com.smarthome.main.model.bean.HwAreaInfo;
import com.smarthome.main.model.bean.HwElectricInfo;
import com.smarthome.main.model.bean.HwGatewayInfo;
import com.smarthome.main.model.bean.HwModeFandationInfo;
import com.smarthome.main.model.control.HwControlDataInfo;
import com.smarthome.main.model.fingerprintLock.HwFingerprintLockDataInfo;
import com.smarthome.main.model.gateway.HwGatewayDataInfo;
import com.smarthome.main.model.gatewaybackup.HwGatewayBackupDataInfo;
import com.smarthome.main.model.gatewayrestore.HwGatewayRestoreDataInfo;
import com.smarthome.main.model.mode.HwModeControlDataInfo;
import com.smarthome.main.model.use.HwUserDataInfo;
import com.smarthome.main.util.GetDeviceInfo;
import com.smarthome.main.util.HwProjectUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class HwVoiceHandle {
    /**
     * Kept for the life of the handle and used later from the network callback to send broadcasts,
     * and from ctlMode to show toasts and read strings.
     */
    Context mContext;

    HwUserDataInfo hwUserDataInfo;//用户
    HwGatewayDataInfo gatewayDataInfo;//主机
    HwNoticeNewsDataInfo hwNoticeNewsDataInfo;//通知公告
    HwControlDataInfo hwControlDataInfo;//常规控制
    HwModeControlDataInfo hwModeControlDataInfo;//模式管理
    HwJointControlDataInfo hwJointControlDataInfo;//联动管理
    HwSlaveListDataInfo hwSlaveListDataInfo;//设备列表
    HwAlarmDataInfo hwAlarmDataInfo;//报警+短信
    HwPermissionDataInfo hwPermissionDataInfo;//权限
    HwFingerprintLockDataInfo hwFingerprintLockDataInfo;//指纹锁
    HwGatewayBackupDataInfo hwGatewayBackupDataInfo;//主机备份
    HwGatewayRestoreDataInfo hwGatewayRestoreDataInfo;//主机还原

    /**
     * Gets every data-holder singleton with the given context. It also fills the shared factory
     * map, so the factory-based branches of ctlDevice and getDeviceStatus only find entries after
     * at least one handle has been built.
     */
    public HwVoiceHandle(Context iContext){
        mContext = iContext;

        hwUserDataInfo = HwUserDataInfo.getInstance(mContext);
        gatewayDataInfo = HwGatewayDataInfo.getInstance(mContext);
        hwNoticeNewsDataInfo = HwNoticeNewsDataInfo.getInstance(mContext);
        hwControlDataInfo = HwControlDataInfo.getInstance(mContext);
        hwModeControlDataInfo = HwModeControlDataInfo.getInstance(mContext);
        hwJointControlDataInfo = HwJointControlDataInfo.getInstance(mContext);
        hwSlaveListDataInfo = HwSlaveListDataInfo.getInstance(mContext);
        hwAlarmDataInfo = HwAlarmDataInfo.getInstance(mContext);
        hwPermissionDataInfo = HwPermissionDataInfo.getInstance(mContext);
        hwFingerprintLockDataInfo = HwFingerprintLockDataInfo.getInstance(mContext);
        hwGatewayBackupDataInfo = HwGatewayBackupDataInfo.getInstance(mContext);
        hwGatewayRestoreDataInfo = HwGatewayRestoreDataInfo.getInstance(mContext);
        //将厂家命令表放入到map之中
        for(int i = 0;i < HwConstantSendDeviceCmd.mFactoryTableInfo.length;i++){
            // Pairs the two arrays by index, so mFactoryCmd must be at least as long as
            // mFactoryTableInfo or this throws. If a key appears twice, the later index wins, and
            // building another handle only puts the same pairs again.
            HwConstantSendDeviceCmd.mFactoryMap.put(HwConstantSendDeviceCmd.mFactoryTableInfo[i],HwConstantSendDeviceCmd.mFactoryCmd[i]);
        }
    }

    //软件初始化，serverIp为空时使用默认服务器地址
    public void init(String fileAddress,String serverIp){
        // serverIp must not be null, since equals is called on it; an empty string picks the
        // built-in default server. Both strings go to HwNet as bytes in the platform's default
        // charset.
        if(serverIp.equals("")){
            HwMyLog.d(HwMyLog.log,HwMyLog.dataLog+HwMyLog.userLog+"默认中性初始化");
            HwNet.appInit(fileAddress.getBytes(),"iot-server.example".getBytes());
        }else{
            HwMyLog.d(HwMyLog.log,HwMyLog.dataLog+HwMyLog.userLog+"初始化软件填入的IP");
            HwNet.appInit(fileAddress.getBytes(),serverIp.getBytes());
        }
    }

    //用户登录
    String userNames = "";//用户名
    String userPwds = "";//用户密码
    /**
     * Only stores the credentials and starts the MAC check; the user login itself is sent later
     * from the callback once the server authorises. These fields must be set before the response
     * arrives, which is why they are assigned before macDevAuth.
     */
    public void userLogin(Context context,String userName, String userPwd){
        userNames = userName;
        userPwds = userPwd;
        macDevAuth(context);//mac授权
    }

    /**
     * Written only from the OkHttp callback, on its background thread, after each authorisation
     * reply; it keeps its last value when a reply body is empty.
     */
    boolean isAuth = false;//授权状态,true-已授权；false-未授权
    //MAC地址授权
    public void macDevAuth(Context context){
        // A system property of this name replaces the built-in endpoint, so tests or other setups
        // can point authorisation at a different server without code changes.
        String url = System.getProperty("hw.mac.auth.url", "http://203.0.113.10:80/smartHome/voice/selMacIsAuth");
        String mac = GetDeviceInfo.getMac(context);
        System.out.println("授权 ---   MAC地址："+mac);

        FormBody.Builder formBuilder = new FormBody.Builder();
        // The server receives the MAC from GetDeviceInfo and a fixed type value of 2 as form
        // fields.
        formBuilder.add("macAddr", mac);
        formBuilder.add("type", "2");

        RequestBody builder= formBuilder.build();
        Request.Builder build = new Request.Builder().url(url).post(builder);
        execute(build);
    }

    //OkHttp异步请求

    private OkHttpClient client = new OkHttpClient();

    /**
     * Enqueues the request asynchronously, so this returns at once; every request made through
     * here shares the single callback below and the one client field.
     */
    private void execute(Request.Builder builder) {
        Call call = client.newCall(builder.build());
        call.enqueue(callback);
    }

    /**
     * Runs on an OkHttp worker thread. The body must be a JSON object with a string msg field: a
     * msg of "0" means unauthorised and broadcasts error code 10008, and any other value sends the
     * stored user login. Network failures only log and leave isAuth unchanged, and no broadcast is
     * sent.
     */
    private Callback callback = new Callback() {

        @Override
        public void onFailure(Call call, IOException e) {
            Log.i("HwAlarmSmsRecharge", "onFailure");
            e.printStackTrace();
        }

        @Override
        public void onResponse(Call call, Response response) throws IOException {
            // The body is decoded as UTF-8. An empty body skips parsing, so isAuth stays as it was
            // and nothing is sent.
            String jsonResult = new String(response.body().bytes(),"utf-8");
            if(!jsonResult.equals("")){
                JsonParser parser = new JsonParser();
                JsonObject jsonData = (JsonObject)parser.parse(jsonResult);

                // Only the exact string "0" counts as refusal; any other msg value, including "1"
                // or text, is treated as authorised.
                String authReslut = jsonData.get("msg").getAsString();
                if(authReslut.equals("0")){
                    isAuth = false;

                    Intent intent = new Intent("action_user_resgister_error");
                    intent.putExtra("error_code","10008");
                    mContext.sendBroadcast(intent);
                }else{
                    isAuth = true;

                    // Builds the login JSON by plain string concatenation, with the name as the
                    // key and the password as the value. For example, name u1 and password p gives
                    // {"u1":"p"}; quotes inside either value are not escaped.
                    String userLogin = "{\""+userNames+"\":\""+userPwds+"\"}";
                    //日志中不输出密码
                    String userLoginLog = "{\""+userNames+"\":\"***\"}";
                    System.out.println("用户登录Json格式："+userLoginLog);
                    HwMyLog.d(HwMyLog.log,HwMyLog.dataLog+HwMyLog.userLog+"用户登陆数据--"+userLoginLog);
                    // Command byte 2 marks this as a user login for HwProjectUtil's framing, and
                    // 8000 is handed to sendUserCmd alongside the framed bytes.
                    byte[] userLoginByte = HwProjectUtil.backSendCmdByte(userLogin.getBytes(), (byte) 2);
                    hwUserDataInfo.sendUserCmd(userLoginByte, 8000);
                }
                System.out.println("授权----  "+jsonResult);
            }
        }
    };

    //登录主机
    public void loginGateway(String gatewayId,String gatewayPwd){
        // Blocks the calling thread, polling the cached gateway list for up to 10 rounds with a
        // 2-second sleep each, so about 20 seconds at most. The login is sent only once the
        // gateway with this id reports online. If that never happens, a failure broadcast is sent.
        int i = 0;
        boolean isLogin = false;
        while ((i < 10) ){
            i++;
            try {
                HwMyLog.d(HwMyLog.log,HwMyLog.dataLog+HwMyLog.gatewayLog+"主机列表--"+gatewayDataInfo.getGatewayInfoList().size());
                for(int j = 0;j < gatewayDataInfo.getGatewayInfoList().size();j++){
                    HwMyLog.d(HwMyLog.log,HwMyLog.dataLog+HwMyLog.gatewayLog+"主机是否在线--"+gatewayDataInfo.getGatewayInfoList().get(j).isOnLine());
                    if(gatewayDataInfo.getGatewayInfoList().get(j).getGatewayId().equals(gatewayId)){
                        if(gatewayDataInfo.getGatewayInfoList().get(j).isOnLine()){
                            // Setting i to 11 both ends the while loop and marks success for the
                            // check after it. The for loop still finishes and one more sleep runs
                            // first. For example, if the gateway is found online in round 3, the
                            // method returns after about 6 seconds with no broadcast.
                            i = 11;
                            // The password passes through HwNet.GetStringMmLong and is written as
                            // a bare JSON value with no quotes, unlike the user login. The log
                            // line after it records only the id.
                            String gatewayLogin = "{\""+gatewayId+"\":"+HwNet.GetStringMmLong(gatewayPwd.getBytes())+"}";
                            HwMyLog.d(HwMyLog.log,HwMyLog.dataLog+HwMyLog.gatewayLog+"网关登陆数据--"+gatewayId);
                            byte[] gatewayLoginByte = HwProjectUtil.backSendCmdByte(gatewayLogin.getBytes(), HwConstantSendCmd.HW_CMD_HOST_LOGIN);
                            gatewayDataInfo.sendGatewayCmd(gatewayLoginByte, HwConstantSendCmd.HW_CMD_DELAYED_EIGHT);
                        }
                    }
                }
                // An interrupt is caught and the loop goes on, so it only cuts the current wait
                // short and does not stop the polling.
                Thread.sleep(2000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        HwMyLog.d(HwMyLog.log,i+" -- 发送主机登录失败广播");
        // i ends at exactly 10 when no round found the gateway online, and at 11 after a send, so
        // this fires only on failure.
        if(i < 11){
            HwMyLog.d(HwMyLog.log,"发送主机登录失败广播");
            Intent intent = new Intent("action_gateway_login_error");
            mContext.sendBroadcast(intent);
        }
    }

    /**
     * Sends at once without checking that the gateway is online and without retrying. It uses the
     * stored password from the gateway object as the JSON value as it stands, with no HwNet
     * transform.
     */
    public void loginGateway(HwGatewayInfo hwGatewayInfo){
        String gatewayLogin = "{\""+hwGatewayInfo.getGatewayId()+"\":"+hwGatewayInfo.getGatewayPwd()+"}";
        System.out.println("网关登录Json格式："+hwGatewayInfo.getGatewayId());
        byte[] gatewayLoginByte = HwProjectUtil.backSendCmdByte(gatewayLogin.getBytes(), HwConstantSendCmd.HW_CMD_HOST_LOGIN);
        gatewayDataInfo.sendGatewayCmd(gatewayLoginByte, HwConstantSendCmd.HW_CMD_DELAYED_EIGHT);
    }

    //设备执行
    public void ctlDevice(int ctlType,HwElectricInfo hwElectricInfo){
        byte[] cmd;
        byte dataByte = 0,channel = 0;
        // ctlType 1, 2 and 3 select the first, second and third action for a device type. Any
        // other ctlType, or a type not listed, falls through without sending anything.
        switch (hwElectricInfo.getDeviceType()) {
            case 0:
            case 1:
            case 2:
            case 22: //2路开关、4路开关、可调开关、8路开关，单按钮开关
            case 25: //3路单直开关
                if (ctlType == 1) {
                    dataByte = HwConstantSendDeviceCmd.ON_CMD;
                    channel = 0x00;
                    ElectricSendCmd(hwElectricInfo.getDeviceCode(), dataByte, channel);
                } else if (ctlType == 2) {
                    dataByte = HwConstantSendDeviceCmd.OFF_CMD;
                    channel = 0x00;
                    ElectricSendCmd(hwElectricInfo.getDeviceCode(), dataByte, channel);
                }
                break;
            case 18://窗帘
                if (ctlType == 1) {
                    // Curtains use channel 0x02 with a distinct data byte for each of the three
                    // ctlType values. getDeviceStatus maps the same three bytes back to states 1,
                    // 2 and 3.
                    dataByte = 0x0B;
                    channel = 0x02;
                    ElectricSendCmd(hwElectricInfo.getDeviceCode(), dataByte, channel);
                } else if (ctlType == 2) {
                    dataByte = 0x43;
                    channel = 0x02;
                    ElectricSendCmd(hwElectricInfo.getDeviceCode(), dataByte, channel);
                } else if (ctlType == 3) {
                    dataByte = 0x23;
                    channel = 0x02;
                    ElectricSendCmd(hwElectricInfo.getDeviceCode(), dataByte, channel);
                }
                break;
            case 30: //中央空调
            case 31: //中央空调
            case 32: //中央空调
            case 33: //中央空调
                if (ctlType == 1) {
                    dataByte = 0x06;
                    ElectricSendCmd(hwElectricInfo.getDeviceCode(), dataByte, channel);
                } else if (ctlType == 2) {
                    dataByte = 0x05;
                    ElectricSendCmd(hwElectricInfo.getDeviceCode(), dataByte, channel);
                }
                break;
            case 21: //经典七路调光
                if (ctlType == 1) {
                    // Sets bit 0x10 of the last reported command byte for on, and clears it for
                    // off. For example, 0x05 becomes 0x15 and back again. getDeviceStatus tests
                    // the same bit.
                    dataByte = (byte) (hwElectricInfo.getElectricStatus().getCmdData() | 0x10);
                    // When the first status value byte is 0, the on command goes out with channel
                    // 0x19 instead of 0.
                    if(hwElectricInfo.getElectricStatus().getValue()[0] == 0){
                        channel = 0x19;
                    }
                    ElectricSendCmd(hwElectricInfo.getDeviceCode(), dataByte, channel);
                } else if (ctlType == 2) {
                    dataByte = (byte) (hwElectricInfo.getElectricStatus().getCmdData() & 0xEF);
                    ElectricSendCmd(hwElectricInfo.getDeviceCode(), dataByte, channel);
                }
                break;
            case 37://经典八路二代单色调光
                if (ctlType == 1) {
                    // Uses bit 0x01 instead: 0x04 becomes 0x05 for on, and & 0xFE clears it for
                    // off. When the first value byte is 0, the whole data byte is replaced by 0x19
                    // and the channel stays 0.
                    dataByte = (byte) (hwElectricInfo.getElectricStatus().getCmdData() | 0x01);
                    if(hwElectricInfo.getElectricStatus().getValue()[0] == 0){
                        dataByte = 0x19;
                    }
                    ElectricSendCmd(hwElectricInfo.getDeviceCode(), dataByte, channel);
                } else if (ctlType == 2) {
                    dataByte = (byte) (hwElectricInfo.getElectricStatus().getCmdData() & 0xFE);
                    ElectricSendCmd(hwElectricInfo.getDeviceCode(), dataByte, channel);
                }
                break;
            case 6://换气扇
            case 7://烟感
            case 8://燃气
            case 9://红外
            case 10://玻璃破碎,风雨报警
            case 11://空调
            case 12://风雨
            case 13://空气净化器
            case 14:// 插座
            case 15:// 闪灯
            case 16:// 强磁
            case 17:// 声光报警
            case 19:// 分体空调
            case 20: //风扇
            case 26://剪刀锁
            case 60: //红外透传
                // Without a command row for this device's factory code, nothing is sent. With a
                // row, entries 1, 2 and 3 are the data bytes for ctlType 1, 2 and 3.
                if (HwConstantSendDeviceCmd.mFactoryMap.get(hwElectricInfo.getDeviceFactory()) == null) {
                    break;
                }
                if (ctlType == 1) {
                    dataByte = HwConstantSendDeviceCmd.mFactoryMap.get(hwElectricInfo.getDeviceFactory())[1];
                    ElectricSendCmd(hwElectricInfo.getDeviceCode(), dataByte, channel);
                } else if (ctlType == 2) {
                    dataByte = HwConstantSendDeviceCmd.mFactoryMap.get(hwElectricInfo.getDeviceFactory())[2];
                    ElectricSendCmd(hwElectricInfo.getDeviceCode(), dataByte, channel);
                } else if (ctlType == 3) {
                    dataByte = HwConstantSendDeviceCmd.mFactoryMap.get(hwElectricInfo.getDeviceFactory())[3];
                    ElectricSendCmd(hwElectricInfo.getDeviceCode(), dataByte, channel);
                }
                break;
            case 29://燃气热水器
                if (ctlType == 1) {
                    dataByte = 0x0A;
                    ElectricSendCmd(hwElectricInfo.getDeviceCode(), dataByte, channel);
                } else if (ctlType == 2) {
                    dataByte = 0x09;
                    ElectricSendCmd(hwElectricInfo.getDeviceCode(), dataByte, channel);
                }
                break;
            case 5:
                if (ctlType == 1) {
                    // This type uses the 8-byte frame: five command bytes follow the device code,
                    // and both actions start with 0xC0. Only the on action sets the last byte, to
                    // 5.
                    cmd = new byte[5];
                    cmd[0] = (byte) 0xC0;
                    cmd[4] = 0x05;//影音设备选择按键5
                    ElectricSendCmd(hwElectricInfo.getDeviceCode(), cmd);
                } else if (ctlType == 2) {
                    cmd = new byte[5];
                    cmd[0] = (byte) 0xC0;
                    ElectricSendCmd(hwElectricInfo.getDeviceCode(), cmd);
                }
                break;
            default:
                break;
        }
    }

    //设备执行
    public void ctlDevice(String info){
        System.out.println("控制设备："+info);
        byte dataByte = 0,channel = 0;

        // Iterates over a snapshot of the shared device list. The elements are the same objects,
        // but the list length is fixed while the commands are sent.
        List<HwElectricInfo> listElectricInfo = new ArrayList<>();
        for(int j = 0; j < hwControlDataInfo.getElectricList().size(); j++){
            listElectricInfo.add(hwControlDataInfo.getElectricList().get(j));
        }

        for(int i = 0;i < listElectricInfo.size();i++){
            // Reset for each device so one device's byte or channel does not carry over to the
            // next.
            dataByte = 0x00;
            channel = 0x00;
            HwElectricInfo hwElectricInfo = listElectricInfo.get(i);
            switch (hwElectricInfo.getDeviceType()) {
                case 0:
                case 1:
                case 2:
                case 22: //2路开关、4路开关、可调开关、8路开关，单按钮开关
                case 25: //3路单直开关
                    // The command must equal "打开" or "关闭" followed directly by the device name.
                    // Every device that matches gets a command, so two devices with the same name
                    // are both switched.
                    if(info.contains(hwElectricInfo.getDeviceNames())){
                        System.out.println("控制设备1："+info+"----"+hwElectricInfo.getDeviceNames());
                        if(("打开"+hwElectricInfo.getDeviceNames()).equals(info)){
                            dataByte = HwConstantSendDeviceCmd.ON_CMD;
                            channel = 0x00;
                            ElectricSendCmd(hwElectricInfo.getDeviceCode(), dataByte, channel);
                        }else if(("关闭"+hwElectricInfo.getDeviceNames()).equals(info)){
                            dataByte = HwConstantSendDeviceCmd.OFF_CMD;
                            channel = 0x00;
                            ElectricSendCmd(hwElectricInfo.getDeviceCode(), dataByte, channel);
                        }
                    }

                    break;
                case 18://窗帘
                    // Unlike ctlDevice(int, ...), the spoken form offers only the first two
                    // curtain actions; the third data byte, 0x23, is not reachable from a phrase.
                    if(("打开"+hwElectricInfo.getDeviceNames()).equals(info)){
                        dataByte = 0x0B;
                        channel = 0x02;
                        ElectricSendCmd(hwElectricInfo.getDeviceCode(), dataByte, channel);
                    }else if(("关闭"+hwElectricInfo.getDeviceNames()).equals(info)){
                        dataByte = 0x43;
                        channel = 0x02;
                        ElectricSendCmd(hwElectricInfo.getDeviceCode(), dataByte, channel);
                    }
                    break;
                case 30: //中央空调
                case 31: //中央空调
                case 32: //中央空调
                case 33: //中央空调
                    if(("打开"+hwElectricInfo.getDeviceNames()).equals(info)){
                        dataByte = 0x06;
                        ElectricSendCmd(hwElectricInfo.getDeviceCode(), dataByte, channel);
                    }else if(("关闭"+hwElectricInfo.getDeviceNames()).equals(info)){
                        dataByte = 0x05;
                        ElectricSendCmd(hwElectricInfo.getDeviceCode(), dataByte, channel);
                    }
                    break;
                case 6://换气扇
                case 7://烟感
                case 8://燃气
                case 9://红外
                case 10://玻璃破碎,风雨报警
                case 11://空调
                case 12://风雨
                case 13://空气净化器
                case 14:// 插座
                case 15:// 闪灯
                case 16:// 强磁
                case 17:// 声光报警
                case 19:// 分体空调
                case 20: //风扇
                case 26://剪刀锁
                case 60: //红外透传
                    // Same factory table rows as the explicit form: entry 1 is sent for "打开" and
                    // entry 2 for "关闭".
                    if(HwConstantSendDeviceCmd.mFactoryMap.get(hwElectricInfo.getDeviceFactory()) == null){
                        break;
                    }
                    if(("打开"+hwElectricInfo.getDeviceNames()).equals(info)){
                        dataByte = HwConstantSendDeviceCmd.mFactoryMap.get(hwElectricInfo.getDeviceFactory())[1];
                        ElectricSendCmd(hwElectricInfo.getDeviceCode(), dataByte, channel);
                    }else if(("关闭"+hwElectricInfo.getDeviceNames()).equals(info)){
                        dataByte = HwConstantSendDeviceCmd.mFactoryMap.get(hwElectricInfo.getDeviceFactory())[2];
                        ElectricSendCmd(hwElectricInfo.getDeviceCode(), dataByte, channel);
                    }
                    break;
                case 29://燃气热水器
                    // The name only has to appear somewhere in info, so temperature phrases reach
                    // this device without the exact "打开"/"关闭" form. The exact open and close forms
                    // are tested first.
                    if (info.contains(hwElectricInfo.getDeviceNames())) {
                        if(("打开"+hwElectricInfo.getDeviceNames()).equals(info)){
                            dataByte = 0x0A;
                            ElectricSendCmd(hwElectricInfo.getDeviceCode(), dataByte, channel);
                        }else if(("关闭"+hwElectricInfo.getDeviceNames()).equals(info)){
                            dataByte = 0x09;
                            ElectricSendCmd(hwElectricInfo.getDeviceCode(), dataByte, channel);
                        }else if(info.contains("热风二十八度") || info.contains("热风28度")){
                            dataByte = 0x08; //热风28度
                            ElectricSendCmd(hwElectricInfo.getDeviceCode(), dataByte, channel);
                        }else if(info.contains("热风二十六度") || info.contains("热风26度")){
                            dataByte = 0x07; //热风26度
                            ElectricSendCmd(hwElectricInfo.getDeviceCode(), dataByte, channel);
                        }else if(info.contains("热风二十四度") || info.contains("热风24度")){
                            dataByte = 0x06; //热风24度
                            ElectricSendCmd(hwElectricInfo.getDeviceCode(), dataByte, channel);
                        }else if(info.contains("二十六度") || info.contains("26度")){
                            dataByte = 0x05; //26度
                            ElectricSendCmd(hwElectricInfo.getDeviceCode(), dataByte, channel);
                        }else if(info.contains("二十四度") || info.contains("24度")){
                            dataByte = 0x04; //24度
                            ElectricSendCmd(hwElectricInfo.getDeviceCode(), dataByte, channel);
                        }else if(info.contains("二十二度") || info.contains("22度")){
                            dataByte = 0x03; //22度
                            ElectricSendCmd(hwElectricInfo.getDeviceCode(), dataByte, channel);
                        }else if(info.contains("二十度") || info.contains("20度")){
                            dataByte = 0x02; //20度
                            ElectricSendCmd(hwElectricInfo.getDeviceCode(), dataByte, channel);
                        }else if(info.contains("十八度") || info.contains("18度")){
                            dataByte = 0x01; //18度
                            ElectricSendCmd(hwElectricInfo.getDeviceCode(), dataByte, channel);
                        }else if(info.contains("十六度") || info.contains("16度")){
                            dataByte = 0x00; //16度
                            ElectricSendCmd(hwElectricInfo.getDeviceCode(), dataByte, channel);
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Maps a device's last reported bytes to 1, 2 or 3. The explicit ctlDevice uses 1 for on and 2
     * for off, and 3 for the third action. Unknown device types return 2, and status starts at 1,
     * so any branch that assigns nothing leaves 1.
     */
    public Integer getDeviceStatus(HwElectricInfo hwElectricInfo) {
        Integer status = 1;
        int deviceType = hwElectricInfo.getDeviceType();
        int cmdData = hwElectricInfo.getElectricStatus().getCmdData();
        byte[] value = hwElectricInfo.getElectricStatus().getValue();
        byte factoryIndex = hwElectricInfo.getDeviceFactory();

        switch (deviceType) {
            case 0:
            case 1:
            case 2:
            case 22: //2路开关、4路开关、可调开关、8路开关，单按钮开关
            case 25: //3路单直开关
                // Only the exact ON_CMD byte counts as on; any other value, including unknown
                // ones, reads as 2.
                if (cmdData == HwConstantSendDeviceCmd.ON_CMD) {
                    status = 1;
                } else {
                    status = 2;
                }
                break;
            case 18://窗帘
                // A first value byte of 1 always reads as 1. A byte of 2 takes the state from the
                // command byte, and if that byte is none of the three curtain bytes, status stays
                // at its initial 1. Anything else reads as 2.
                if (value[0] == 0x01) {
                    status = 1;
                } else if (value[0] == 0x02) {
                    if (0x43 == cmdData) {
                        status = 2;
                    } else if (0x23 == cmdData) {
                        status = 3;
                    } else if (0x0B == cmdData) {
                        status = 1;
                    }
                } else {
                    status = 2;
                }
                break;
            case 30: //中央空调
            case 31: //中央空调
            case 32: //中央空调
            case 33: //中央空调
                if (cmdData == 0x05) {
                    status = 2;
                } else if (cmdData == 0x06) {
                    status = 1;
                } else {
                    status = 2;
                }
                break;
            case 37://经典八路二代单色调光
                if ((cmdData & 0x01) == 0) {
                    status = 2;
                } else {
                    status = 1;
                }
                break;
            case 21: //经典七路调光
                if ((cmdData & 0x10) == 0) {
                    status = 2;
                } else {
                    status = 1;
                }
                break;
            case 6://换气扇
            case 7://烟感
            case 8://燃气
            case 9://红外
            case 10://玻璃破碎,风雨报警
            case 12://风雨
            case 13://空气净化器
            case 14:// 插座
            case 15:// 闪灯
            case 16://强磁
            case 17://声光报警
            case 19:// 分体空调
            case 60: //红外透传
                if (HwConstantSendDeviceCmd.mFactoryMap.get(factoryIndex) == null) {
                    status = 2;
                } else if (HwConstantSendDeviceCmd.mFactoryMap.get(factoryIndex)[1] == cmdData
                        || HwConstantSendDeviceCmd.mFactoryMap.get(factoryIndex)[4] == cmdData) {
                    status = 1;
                } else if (HwConstantSendDeviceCmd.mFactoryMap.get(factoryIndex)[2] == cmdData
                        || HwConstantSendDeviceCmd.mFactoryMap.get(factoryIndex)[5] == cmdData) {
                    status = 2;
                } else if (HwConstantSendDeviceCmd.mFactoryMap.get(factoryIndex)[3] == cmdData) {
                    status = 3;
                } else {
                    status = 2;
                }
                break;
            case 11://空调
                if (HwConstantSendDeviceCmd.mFactoryMap.get(factoryIndex) == null) {
                    status = 2;
                } else if (HwConstantSendDeviceCmd.mFactoryMap.get(factoryIndex)[1] == cmdData
                        || HwConstantSendDeviceCmd.mFactoryMap.get(factoryIndex)[4] == cmdData) {
                    status = 1;
                } else if (HwConstantSendDeviceCmd.mFactoryMap.get(factoryIndex)[2] == cmdData
                        || HwConstantSendDeviceCmd.mFactoryMap.get(factoryIndex)[5] == cmdData) {
                    status = 2;
                } else if (HwConstantSendDeviceCmd.mFactoryMap.get(factoryIndex)[3] == cmdData) {
                    status = 3;
                } else {
                    status = 2;
                }
                break;
            case 20: //风扇

                // The fan differs from the other factory types: entries 1 and 2 both read as 2 and
                // entry 3 as 1. A command byte matching none of them leaves the initial 1.
                if (HwConstantSendDeviceCmd.mFactoryMap.get(factoryIndex) == null) {
                    status = 2;
                } else if (cmdData == HwConstantSendDeviceCmd.mFactoryMap.get(factoryIndex)[1]
                        || cmdData == HwConstantSendDeviceCmd.mFactoryMap.get(factoryIndex)[2]) {
                    status = 2;
                } else if (HwConstantSendDeviceCmd.mFactoryMap.get(factoryIndex)[3] == cmdData) {
                    status = 1;
                }
                break;
            case 5:
                if (cmdData == 0) {
                    status = 2;
                } else {
                    status = 1;
                }
                break;
            case 29:
                if (cmdData == 0x09) {
                    status = 2;
                } else if (cmdData == 0x0A) {
                    status = 1;
                } else {
                    status = 2;
                }
                break;
            default:
                // Types with no explicit rule, such as 26, read as 2 even though ctlDevice can
                // send commands to them.
                status = 2;
                break;
        }
        return status;
    }

    //场景执行
    public void ctlMode(HwModeFandationInfo hwModeFandationInfo){
        // Takes the mode code from the object and sends it with no lookup or name matching.
        int modeId = hwModeFandationInfo.getModeCode();
        sendModeInfo(modeId);
    }

    //场景执行，return true-执行命令成功；return false-执行命令失败
    public boolean ctlMode(String info){
        // Works on a snapshot of the cached modes and stops at the first mode whose name appears
        // in info, so list order decides between overlapping names. For example, with modes "A"
        // then "AB", the phrase "run AB" runs "A". After a send it shows a toast and returns true;
        // otherwise it returns false.
        List<HwModeFandationInfo> listModeInfo = new ArrayList<>();
        for(int j = 0; j < hwModeControlDataInfo.getModeInfo().size(); j++){
            listModeInfo.add(hwModeControlDataInfo.getModeInfo().get(j));
        }

        for(int i = 0;i < listModeInfo.size();i++){
            HwModeFandationInfo hwModeFandationInfo = listModeInfo.get(i);
            if(info.contains(hwModeFandationInfo.getModeName())){
                // Once the outer contains test holds, indexOf is at least 0, so this condition is
                // always true and the outer test alone selects the mode.
                if(hwModeFandationInfo.getModeName().contains(info) || info.indexOf(hwModeFandationInfo.getModeName())>= 0){
                    sendModeInfo(hwModeFandationInfo.getModeCode());
                    HwProjectUtil.showToast(mContext,mContext.getString(R.string.hw_control_run_mode)+hwModeFandationInfo.getModeName(), Toast.LENGTH_SHORT);
                    return true;
                }

            }
        }
        return false;
    }

    //执行场景
    public void sendModeInfo(int modeCode){
        byte[] buff = new byte[2];
        buff[0] = HwConstantSendCmd.HW_CMD_CTRL_MODE;// 模式控制;
        // The mode code is cast to a byte, so only its low 8 bits go out; for example, 300 is sent
        // as 44.
        buff[1] = (byte) modeCode;
        hwModeControlDataInfo.sendCmd(buff, HwConstantSendCmd.HW_CMD_DELAYED_EIGHT);
    }

    //设备执行
    public void ElectricSendCmd(int deviceId, int dataByte, int channel) {
        // The device id is cast to short before conversion, so only its low 16 bits survive; for
        // example, 70000 becomes 4464. The resulting two bytes take positions 1 and 2, in the
        // order shortToByteArray returns them.
        byte[] buffData = HwProjectUtil.shortToByteArray((short) deviceId);
        byte[] buffer = new byte[5];
        buffer[0] = HwConstantSendCmd.HW_CMD_CTRL_DEV;
        buffer[1] = buffData[0];
        buffer[2] = buffData[1];
        buffer[3] = (byte) dataByte;
        // Frame layout: control command, two device-code bytes, data byte, channel. Both int
        // parameters are cast to a byte here, so only their low 8 bits are sent.
        buffer[4] = (byte) channel;

        hwControlDataInfo.sendCmd(buffer, HwConstantSendCmd.HW_CMD_DELAYED_EIGHT);
    }

    //设备执行
    public void ElectricSendCmd(int deviceId, byte[] buffer) {
        byte[] buffData = HwProjectUtil.shortToByteArray((short) deviceId);
        // A fixed 8-byte frame: three header bytes like the 5-byte form, then the payload. The
        // payload must be at most 5 bytes or arraycopy throws, and a shorter payload leaves zeros
        // at the end.
        byte[] buffer1 = new byte[8];
        buffer1[0] = HwConstantSendCmd.HW_CMD_CTRL_DEV;
        buffer1[1] = buffData[0];
        buffer1[2] = buffData[1];
        System.arraycopy(buffer, 0, buffer1, 3,
                buffer.length);

        hwControlDataInfo.sendCmd(buffer1, HwConstantSendCmd.HW_CMD_DELAYED_EIGHT);
    }

    //获取主机设备列表
    public List<HwGatewayInfo> getGatewayInfo(){
        // Returns whatever the gateway holder's getter gives, without copying here.
        return gatewayDataInfo.getGatewayInfoList();
    }

    //设备列表
    public List<HwElectricInfo> getDeviceInfo(){
        // Returns a new list, so callers can add or remove entries without touching the holder's
        // list. The device objects inside are still the shared ones.
        List<HwElectricInfo> listElectricInfo = new ArrayList<>();
        for(int j = 0; j < hwControlDataInfo.getElectricList().size(); j++){
            listElectricInfo.add(hwControlDataInfo.getElectricList().get(j));
        }
        return listElectricInfo;
    }

    //模式列表
    public List<HwModeFandationInfo> getModeInfo(){
        // Same copying as getDeviceInfo: a new list that holds the holder's mode objects.
        List<HwModeFandationInfo> listModeInfo = new ArrayList<>();
        for(int j = 0; j < hwModeControlDataInfo.getModeInfo().size(); j++){
            listModeInfo.add(hwModeControlDataInfo.getModeInfo().get(j));
        }
        return listModeInfo;
    }

    //区域列表
    public List<HwAreaInfo> getAreaInfo(){
        // Returned straight from the control holder with no copy made here, unlike the device and
        // mode lists.
        return hwControlDataInfo.getAreaList();
    }

}
