/*
 * Tests the library's start-up and user-facing replies by feeding gateway packets built with
 * GatewayPackets through HwNet.OnCallBack, and by driving the handle, then checking which
 * broadcast actions arrive and what extras they carry. HwTestBase gives each test a fresh handle,
 * and its receivers collect the broadcasts. The two tests that reach the network first start
 * RefusingLicenceServer, which points the library's licence URLs at a local server that refuses
 * every request. The tests then check the request path and the form body it received.
 */
package com.smarthome.main;

import static com.smarthome.main.GatewayPackets.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.smarthome.main.model.alarmphone.HwAlarmDataInfo;
import com.smarthome.main.model.bean.HwAlarmInfo;
import com.smarthome.main.model.use.HwUserDataInfo;
import com.smarthome.main.util.HttpUtils;
import com.smarthome.main.util.HwProjectUtil;
import com.smarthome.stubs.RefusingLicenceServer;

import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.Test;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

/** Jobs 1-3 and 19: start, notices, user login behind the licence check, registration, MAC query. */
public class HwStartAndUserTest extends HwTestBase {

    /**
     * A notice is a reply whose second header argument is 0; the result code decides the branch,
     * and the payload carries the values.
     */
    private static byte[] notice(int result, byte... payload) {
        return reply(result, 0, payload);
    }

    /**
     * The payload has five leading bytes, two 22-byte text fields for area and device, then the
     * code as two big-endian bytes. For example, 1130 = 0x046A gives the bytes 0x04 and 0x6A.
     */
    private static byte[] alarm(int code) {
        return notice(1, concat(new byte[] {1, 0, 0, 0, 0}, text("客厅", 22), text("门磁", 22),
                new byte[] {(byte) (code >> 8), (byte) code}));
    }

    @Test
    public void initStartsTheNativeLibraryAndBroadcastsInitSuccess() throws Exception {
        // An empty app id and key are enough for init to broadcast success.
        await("action_init_success", () -> handle.init("", ""));
    }

    @Test
    public void armNoticesAndAlarmsGoToArmInfoOrPoliceSituationWithAHistoryEntry() throws Exception {
        // A two-byte payload of 0 and 2 comes back as arm info with alarm_code 2.
        assertEquals(2, heardOne(notice(1, (byte) 0, (byte) 2), "action_get_alarm_arm_info").getIntExtra("alarm_code", -1));
        // These codes stay arm info; 1130 below is routed as a police situation instead.
        for (int armCode : new int[] {401, 456, 3401}) {
            assertEquals(armCode, heardOne(alarm(armCode), "action_get_alarm_arm_info").getIntExtra("alarm_code", -1));
        }
        // The alarm history is a singleton shared across tests, so growth is measured from its
        // current size.
        int before = HwAlarmDataInfo.getInstance().getAlarmHistoryList().size();
        Intent police = heardOne(alarm(1130), "action_get_alarm_Police_situation");
        assertEquals(1130, police.getIntExtra("alarm_code", -1));
        assertEquals("客厅", police.getStringExtra("alarm_area"));
        assertEquals("门磁", police.getStringExtra("alarm_devs"));
        // Only the length of the generated timestamp is checked, since its value depends on the
        // clock.
        assertEquals(19, police.getStringExtra("alarm_time").length());
        List<HwAlarmInfo> history = HwAlarmDataInfo.getInstance().getAlarmHistoryList();
        assertEquals(before + 1, history.size());
        assertEquals(1130, history.get(before).getAlarmCode());
    }

    @Test
    public void versionProgressBatteryAndModeRunNoticesCarryTheirValues() throws Exception {
        // The leading payload byte (2 to 6 in this test) pairs with a different action: version,
        // update, progress, battery and mode.
        assertEquals("V2.1", heardOne(notice(1, concat(new byte[] {2}, text("V2.1", 8))), "action_gateway_current_version")
                .getStringExtra("currentVersion"));
        Intent update = heardOne(notice(1, concat(new byte[] {3}, text("V2.2", 5), text("gw.bin", 10))), "action_gateway_updated_");
        assertEquals("V2.2", update.getStringExtra("updatedVersion"));
        assertEquals("gw.bin", update.getStringExtra("updatedVersionFileName"));
        // The two bytes are read big-endian: 1 × 256 + 44 = 300.
        assertEquals(300, heardOne(notice(1, (byte) 4, (byte) 1, (byte) 44), "action_gateway_upgrade_progress").getIntExtra("updatedProgress", -1));
        Intent battery = heardOne(notice(1, (byte) 5, (byte) 1, (byte) 2, (byte) 80), "action_lock_electrivty_change");
        assertEquals(80, battery.getIntExtra("lockBattery", -1));
        // The device code comes from bytes 1 and 2: 1 × 256 + 2 = 258. The next byte, 80, is the
        // battery level.
        assertEquals(258, battery.getIntExtra("lockBatteryDevCode", -1));
        Intent mode = heardOne(notice(1, concat(new byte[] {6, 3}, text("回家", 22))), "action_mode_run_change");
        assertEquals(3, mode.getIntExtra("modeCode", -1));
        assertEquals("回家", mode.getStringExtra("modeName"));
    }

    @Test
    public void negativeNoticesReportRepeatLoginNetworkAndInitFailure() throws Exception {
        heardOne(notice(-8124), "action_user_repeat_login");
        heardOne(notice(-8100), "action_network_connection_error");
        // Despite being negative, -8129 broadcasts the connection-success action.
        heardOne(notice(-8129), "action_network_connection_SUCCESS");
        // A negative result with no dedicated action falls through to init_failed, with the result
        // as error_code.
        assertEquals(-7, heardOne(notice(-7), "action_init_failed").getIntExtra("error_code", 0));
    }

    @Test
    public void shortNoticesAreIgnored() throws Exception {
        String[] all = {"action_get_alarm_arm_info", "action_get_alarm_Police_situation", "action_init_success"};
        // A notice with an empty payload, or with a single byte, broadcasts nothing.
        assertEquals(Collections.emptyList(), heard(notice(1), all));
        assertEquals(Collections.emptyList(), heard(notice(1, (byte) 0), all));
        // The alarm packet cut to 55 bytes is ignored as well.
        assertEquals(Collections.emptyList(), heard(Arrays.copyOf(alarm(1130), 55), all));
    }

    @Test
    public void userLoginIsRefusedByTheLicenceServer() throws Exception {
        // The server must be started before userLogin, because start() sets the URL properties
        // that the login reads.
        MockWebServer server = RefusingLicenceServer.start();
        try {
            Intent refused = await("action_user_resgister_error", () -> handle.userLogin(context, "user", "pwd"));
            assertEquals("10008", refused.getStringExtra("error_code"));
            RecordedRequest request = server.takeRequest(5, TimeUnit.SECONDS);
            assertEquals("/smartHome/voice/selMacIsAuth", request.getPath());
            // The form body URL-encodes the colons of the MAC address as %3A.
            assertTrue(request.getBody().readUtf8().startsWith("macAddr=02%3A00%3A00"));
        } finally {
            // Shutting down in finally frees the loopback port even when an assertion fails.
            server.shutdown();
        }
    }

    @Test
    public void loginCommandBehindTheCheckAndItsReplies() throws Exception {
        // The login JSON is wrapped as a type-2 command, and replies with type 2 are login
        // replies.
        byte[] login = HwProjectUtil.backSendCmdByte("{\"user\":\"pwd\"}".getBytes(), (byte) 2);
        await("action_user_login_success", () -> HwUserDataInfo.getInstance().sendUserCmd(login, 8000));
        // Result -8105 on a login reply broadcasts neither success nor error.
        assertEquals(Collections.emptyList(), heard(reply(-8105, 2), "action_user_login_success", "action_user_login_error"));
        assertEquals(-3, heardOne(reply(-3, 2), "action_user_login_error").getIntExtra("error_code", 0));
    }

    @Test
    public void registrationReplyReportsSuccessOrErrorCode() throws Exception {
        // Type-1 replies are registration replies: 0 is success and any other result becomes
        // error_code.
        heardOne(reply(0, 1), "action_user_resgister_success");
        assertEquals(-9, heardOne(reply(-9, 1), "action_user_resgister_error").getIntExtra("error_code", 0));
    }

    @Test
    public void macAuthorizationQueryPostsToItsServer() throws Exception {
        MockWebServer server = RefusingLicenceServer.start();
        try {
            new HttpUtils().isMacAuthorization();
            RecordedRequest request = server.takeRequest(5, TimeUnit.SECONDS);
            assertEquals("/googleHome/state", request.getPath());
            // The posted body is exactly "mac=", with no value after the key.
            assertEquals("mac=", request.getBody().readUtf8());
        } finally {
            server.shutdown();
        }
    }
}
