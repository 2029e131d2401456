/*
 * Checks the gateway replies: JSON host lists for codes 3 (list) and 4 (search), and results for
 * add, delete and login on codes 5 to 7. It also checks backup and restore on codes 8 and 9 and
 * the JSON slave list on code 10. loginGateway is tested against an online and an offline gateway
 * taken from a fed host list. Each reply is a GatewayPackets reply, and the tests assert the
 * broadcasts and the stored lists that follow.
 */
package com.smarthome.main;

import static com.smarthome.main.GatewayPackets.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.rensabex.HwNet;
import com.smarthome.main.model.SlaveList.HwSlaveListDataInfo;
import com.smarthome.main.model.bean.HwGatewayInfo;
import com.smarthome.main.model.bean.HwSlaveList;
import com.smarthome.main.model.gateway.HwGatewayDataInfo;

import org.junit.Test;

import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.List;

/** Jobs 4-7: gateway list and search, gateway login, backup and restore, slave list. */
public class HwGatewayTest extends HwTestBase {

    /**
     * Wraps the gateway JSON objects in a HostList array, sent as the UTF-8 payload of a success
     * reply with the given code.
     */
    private static byte[] hostList(int code, String... gateways) {
        return reply(0, code, ("{\"HostList\":[" + String.join(",", gateways) + "]}").getBytes(StandardCharsets.UTF_8));
    }

    /**
     * Pwd is a JSON number and BkMusic a string; the tests read them back as the text 123456 and
     * the index 2.
     */
    private static String gateway(String id, String name, int online) {
        return "{\"ID\":\"" + id + "\",\"IP\":\"127.0.0.1\",\"Name\":\"" + name + "\",\"Pwd\":123456,\"BkMusic\":\"2\",\"Online\":" + online + "}";
    }

    @Test
    public void gatewayListFillsTheGatewaysAndSearchTakesKnownNames() throws Exception {
        heardOne(hostList(3, gateway("GW1", "家", 1), gateway("GW2", "公司", 0)), "action_gateway_list_success");
        List<HwGatewayInfo> gateways = handle.getGatewayInfo();
        assertEquals(2, gateways.size());
        assertEquals("GW1", gateways.get(0).getGatewayId());
        assertEquals("家", gateways.get(0).getGatewayName());
        assertEquals("123456", gateways.get(0).getGatewayPwd());
        assertEquals(2, gateways.get(0).getGatewayBgIndex());
        // Online 1 reads as true and Online 0 as false.
        assertTrue(gateways.get(0).isOnLine());
        assertFalse(gateways.get(1).isOnLine());

        // Search keeps the stored name for a known ID, so GW1 comes back as 家, not 新主机, while the
        // new GW3 keeps 别墅.
        heardOne(hostList(4, gateway("GW1", "新主机", 1), gateway("GW3", "别墅", 1)), "action_gateway_search");
        List<HwGatewayInfo> found = HwGatewayDataInfo.getInstance().getSearchGatewayList();
        assertEquals("家", found.get(0).getGatewayName());
        assertEquals("别墅", found.get(1).getGatewayName());
    }

    @Test
    public void gatewayRepliesReportSuccessOrTheirErrorCode() throws Exception {
        heardOne(reply(0, 5), "action_gateway_add_success");
        assertEquals(-2, heardOne(reply(-2, 5), "action_gateway_add_error").getIntExtra("error_code", 0));
        heardOne(reply(0, 6), "action_gateway_del_success");
        assertEquals(-3, heardOne(reply(-3, 6), "action_gateway_del_error").getIntExtra("error_code", 0));
        assertEquals(-4, heardOne(reply(-4, 3), "action_gateway_list_error").getIntExtra("error_code", 0));
        // A failed list reply leaves the gateway list empty.
        assertTrue(handle.getGatewayInfo().isEmpty());
        assertEquals(-5, heardOne(reply(-5, 7), "action_gateway_login_error").getIntExtra("error_code", 0));
    }

    @Test
    public void loginGatewaySendsTheLoginToAnOnlineGateway() throws Exception {
        HwNet.OnCallBack(hostList(3, gateway("GW1", "家", 1)));
        await("action_gateway_login_success", () -> handle.loginGateway("GW1", "123456"));
        // Login works either by ID and password or by a stored gateway object.
        await("action_gateway_login_success", () -> handle.loginGateway(handle.getGatewayInfo().get(0)));
    }

    @Test
    public void loginGatewayToAnOfflineGatewayFailsAfterItsRetries() throws Exception {
        HwNet.OnCallBack(hostList(3, gateway("GW2", "公司", 0)));
        List<Intent> got = listen(0, () -> handle.loginGateway("GW2", "123456"), "action_gateway_login_error", "action_gateway_login_success");
        // Of the two actions watched, only the error is expected, and exactly once.
        assertEquals(1, got.size());
        assertEquals("action_gateway_login_error", got.get(0).getAction());
    }

    @Test
    public void backupAndRestoreRepliesTellSuccessLocalAndFailure() throws Exception {
        String[] names = {"backup", "restore"};
        for (int i = 0; i < names.length; i++) {
            int code = 8 + i;
            heardOne(reply(0, code), "action_gateway_" + names[i] + "_success");
            // Result -8130 has its own _local broadcast, apart from other failures.
            heardOne(reply(-8130, code), "action_gateway_" + names[i] + "_local");
            // Other failing results are reported with the result as error_code.
            assertEquals(-1, heardOne(reply(-1, code), "action_gateway_" + names[i] + "_failed").getIntExtra("error_code", 0));
        }
    }

    @Test
    public void slaveListFillsTheSlaves() throws Exception {
        // AuxIdx 2 and Online 1 become slave index 2 and online true.
        String json = "{\"AuxList\":[{\"ID\":\"A1\",\"AuxIdx\":2,\"AuxName\":\"从机\",\"Online\":1}]}";
        heardOne(reply(0, 10, json.getBytes(StandardCharsets.UTF_8)), "action_get_slave_list_success");
        List<HwSlaveList> slaves = HwSlaveListDataInfo.getInstance().getSlaveList();
        assertEquals(1, slaves.size());
        assertEquals("A1", slaves.get(0).getSlaveId());
        assertEquals(2, slaves.get(0).getSlaveIndex());
        assertEquals("从机", slaves.get(0).getSlaveName());
        assertTrue(slaves.get(0).getSlaveOnLine());
        // A payload that is not JSON raises no success broadcast.
        assertEquals(Collections.emptyList(), heard(reply(0, 10, "not json".getBytes()), "action_get_slave_list_success"));
    }
}
