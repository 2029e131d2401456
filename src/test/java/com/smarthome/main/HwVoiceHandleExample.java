/*
 * Runs the library end to end in one test: it registers a receiver for every action, prints each
 * broadcast with its extras and records its action name. It then inits, attempts a login that the
 * licence server refuses, and feeds gateway-list, area, device and mode packets through
 * HwNet.OnCallBack as the gateway would. Finally it logs into the gateway, controls a device and a
 * mode by phrase, and prints the model the handle built. The licence server is started first, so
 * the URL properties already point at it when userLogin posts. Nothing is asserted; the printed
 * lines show the outcome.
 */
package com.smarthome.main;

import static com.smarthome.main.GatewayPackets.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Looper;

import com.rensabex.HwNet;
import com.smarthome.main.model.bean.HwAreaInfo;
import com.smarthome.main.model.bean.HwElectricInfo;
import com.smarthome.main.model.bean.HwGatewayInfo;
import com.smarthome.main.model.bean.HwModeFandationInfo;
import com.smarthome.stubs.RefusingLicenceServer;

import okhttp3.mockwebserver.MockWebServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The README's example: an app's use of the library, with Robolectric as the Android host, the
 * native stand-in of stubs/ as the gateway link and the refusing licence server of stubs/.
 * Run it with: mvn -B test -Dtest=HwVoiceHandleExample
 */
@RunWith(RobolectricTestRunner.class)
public class HwVoiceHandleExample {

    /**
     * The actions are separated by single spaces and split apart when the filter is built. Each
     * appended piece must therefore begin with a space, or two actions would merge.
     */
    static final String ACTIONS = "action_add_error action_add_success action_area_increase_change action_del_error"
            + " action_del_success action_device_control_failed action_device_control_success action_device_increase_change"
            + " action_device_state_change action_edit_error action_edit_success action_gateway_add_error action_gateway_add_success"
            + " action_gateway_backup_failed action_gateway_backup_local action_gateway_backup_success action_gateway_current_version"
            + " action_gateway_del_error action_gateway_del_success action_gateway_list_error action_gateway_list_success"
            + " action_gateway_login_error action_gateway_login_success action_gateway_restore_failed action_gateway_restore_local"
            + " action_gateway_restore_success action_gateway_search action_gateway_updated_ action_gateway_upgrade_progress"
            + " action_get_alarm_Police_situation action_get_alarm_arm_info action_get_alarm_phone_info action_get_device_info"
            + " action_get_joint_info action_get_mode_info action_get_permission_group_info action_get_slave_list_success"
            + " action_get_video_info action_init_failed action_init_success action_joint_increase_change action_lock_electrivty_change"
            + " action_lock_user_info_refresh_success action_mode_increase_change action_mode_run_change action_network_connection_SUCCESS"
            + " action_network_connection_error action_permision_group_increase_change action_permision_user_increase_change"
            + " action_permision_user_increase_change_add action_search_device_id_error action_search_device_id_success"
            + " action_unlock_record_get_info_success action_user_login_error action_user_login_success action_user_repeat_login"
            + " action_user_resgister_error action_user_resgister_success";

    /**
     * A copy-on-write list lets await scan it while the receiver appends.
     */
    private final List<String> received = new CopyOnWriteArrayList<>();

    @Test
    public void run() throws Exception {
        MockWebServer licenceServer = RefusingLicenceServer.start();
        Context context = RuntimeEnvironment.getApplication();
        HwVoiceHandle handle = new HwVoiceHandle(context);
        IntentFilter filter = new IntentFilter();
        for (String action : ACTIONS.split(" ")) {
            filter.addAction(action);
        }
        context.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                StringBuilder line = new StringBuilder(intent.getAction());
                Bundle extras = intent.getExtras();
                // An intent without extras gets an empty set, so only its action is printed.
                for (String key : extras == null ? new java.util.TreeSet<String>() : extras.keySet()) {
                    line.append(' ').append(key).append('=').append(extras.get(key));
                }
                System.out.println("broadcast: " + line);
                received.add(intent.getAction());
            }
        }, filter, Context.RECEIVER_NOT_EXPORTED);

        // Each call is followed by an await for its broadcast, because the next step relies on the
        // state that broadcast reports.
        handle.init("", "");
        await("action_init_success");
        handle.userLogin(context, "user", "pwd");
        await("action_user_resgister_error");

        // The gateway's part: what the native library hands on after a login.
        HwNet.OnCallBack(reply(0, 3, ("{\"HostList\":[{\"ID\":\"GW001\",\"IP\":\"127.0.0.1\",\"Name\":\"Home\","
                + "\"Pwd\":123456,\"BkMusic\":\"0\",\"Online\":1}]}").getBytes(StandardCharsets.UTF_8)));
        // The area table holds codes 1 and 2; both devices with area 2 below are placed in the
        // second area.
        HwNet.OnCallBack(data(2, put(put(table(28, 64), 1, area("客厅")), 2, area("卧室"))));
        // The nested put calls fill device slots 0, 1 and 2 of one 512-entry table before it is
        // sent as data kind 0.
        HwNet.OnCallBack(data(0, put(put(put(table(48, 512), 0, device(1, "台灯", 0, 0)), 1,
                device(2, "窗帘", 0, 18)), 2, device(2, "插座", 0x70, 14))));
        // The modes are fed so that ctlMode can find "回家" by name.
        HwNet.OnCallBack(data(3, put(put(table(34, 64), 0, mode("回家")), 1, mode("离家"))));

        // The id and password match the GW001 entry sent in the HostList reply above.
        handle.loginGateway("GW001", "123456");
        await("action_gateway_login_success");
        // The device is picked by a phrase that contains its name as fed in slot 0.
        handle.ctlDevice("打开台灯");
        await("action_device_control_success");
        System.out.println("ctlMode: " + handle.ctlMode("执行回家"));
        System.out.println("toast: " + ShadowToast.getTextOfLatestToast());

        for (HwGatewayInfo gateway : handle.getGatewayInfo()) {
            System.out.println("gateway: " + gateway.getGatewayId() + " " + gateway.getGatewayName() + " online=" + gateway.isOnLine());
        }
        for (HwAreaInfo area : handle.getAreaInfo()) {
            System.out.println("area: " + area.getAreaCode() + " " + area.getAreaName() + " devices=" + area.getElectricInfoDataMap().size());
        }
        for (HwElectricInfo device : handle.getDeviceInfo()) {
            System.out.println("device: " + device.getDeviceCode() + " " + device.getDeviceNames() + " type=" + device.getDeviceType()
                    + " status=" + handle.getDeviceStatus(device));
        }
        for (HwModeFandationInfo mode : handle.getModeInfo()) {
            System.out.println("mode: " + mode.getModeCode() + " " + mode.getModeName());
        }
        System.out.println("broadcasts: " + received);
        licenceServer.shutdown();
    }

    /**
     * Polls up to 400 × 25 ms, about 10 s, idling the main looper so that broadcasts are
     * delivered. Unlike HwTestBase.await, it returns without failing if the action never arrives.
     */
    private void await(String action) throws InterruptedException {
        for (int i = 0; i < 400 && !received.contains(action); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
    }
}
