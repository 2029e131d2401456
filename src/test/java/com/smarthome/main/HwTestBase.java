package com.smarthome.main;

import static com.smarthome.main.GatewayPackets.*;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;

import com.rensabex.HwNet;
import com.smarthome.main.model.bean.HwElectricInfo;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The app's side of the tests: a HwVoiceHandle on the application context, receivers for the
 * library's broadcasts, and gateway packets fed through HwNet.OnCallBack.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class HwTestBase {

    /**
     * Unlike Runnable, a step may throw checked exceptions, which the test methods pass on.
     */
    interface Step {
        void run() throws Exception;
    }

    /** Keeps the commands that the handle would send, so that each device type's bytes can be read. */
    static class RecordingHandle extends HwVoiceHandle {
        final List<String> sent = new ArrayList<>();

        RecordingHandle(Context context) {
            super(context);
        }

        @Override
        public void ElectricSendCmd(int deviceId, int dataByte, int channel) {
            // Overriding keeps the command from going out; e.g. (5, 0x81, 2) is kept as "5:81:2",
            // and a negative dataByte is masked to two hex digits.
            sent.add(String.format("%d:%02X:%d", deviceId, dataByte & 0xFF, channel));
        }

        @Override
        public void ElectricSendCmd(int deviceId, byte[] buffer) {
            sent.add(deviceId + ":" + Arrays.toString(buffer));
        }

        @Override
        public void sendModeInfo(int model) {
            sent.add("mode:" + model);
        }
    }

    Context context;
    HwVoiceHandle handle;

    @Before
    public void createHandle() {
        // Broadcasts sent by the handle on this context reach receivers registered here.
        context = RuntimeEnvironment.getApplication();
        handle = new HwVoiceHandle(context);
    }

    /** Runs the step and returns the broadcasts of these actions that reached a receiver, waiting up to waitMs for the first. */
    List<Intent> listen(long waitMs, Step step, String... actions) throws Exception {
        List<Intent> got = new CopyOnWriteArrayList<>();
        IntentFilter filter = new IntentFilter();
        for (String action : actions) {
            filter.addAction(action);
        }
        BroadcastReceiver receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                got.add(intent);
            }
        };
        // Android 14 and later require an export flag on receivers registered at runtime; this one
        // takes only this app's broadcasts.
        context.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        step.run();
        long end = System.currentTimeMillis() + waitMs;
        // The loop body runs at least once, so with waitMs 0 the main looper is still idled once
        // and broadcasts queued by the step are delivered.
        do {
            // Robolectric holds posted broadcasts on the main looper until it is idled.
            shadowOf(Looper.getMainLooper()).idle();
            if (got.isEmpty()) {
                // Sleeping lets steps on other threads post their broadcast before the next idle.
                Thread.sleep(10);
            }
        } while (got.isEmpty() && System.currentTimeMillis() < end);
        // Unregistering keeps later steps from adding to this list.
        context.unregisterReceiver(receiver);
        return got;
    }

    /** The broadcast of this action that the step leads to, from any thread. */
    Intent await(String action, Step step) throws Exception {
        List<Intent> got = listen(5000, step, action);
        assertFalse("no " + action, got.isEmpty());
        return got.get(0);
    }

    /** The actions that a packet fed on this thread broadcasts at once. */
    List<String> heard(byte[] packet, String... actions) throws Exception {
        List<String> names = new ArrayList<>();
        for (Intent intent : listen(0, () -> HwNet.OnCallBack(packet), actions)) {
            names.add(intent.getAction());
        }
        return names;
    }

    /** The one broadcast of this action that a packet fed on this thread gives. */
    Intent heardOne(byte[] packet, String action) throws Exception {
        return await(action, () -> HwNet.OnCallBack(packet));
    }

    /** Areas 客厅 (code 1) and 卧室 (3); devices 台灯 (0, switch), 窗帘 (1, curtain), 插座 (4, socket of factory 0x70), 热水器 (5, water heater), 孤灯 (7, in no area). */
    void feedHome() {
        // Both tables are fed as data packets, areas with 2 and devices with 0; device 7 has area
        // code 9, which no area has.
        HwNet.OnCallBack(data(2, put(put(table(28, 64), 1, area("客厅")), 3, area("卧室"))));
        byte[] devices = table(48, 512);
        put(devices, 0, device(1, "台灯", 0, 0));
        put(devices, 1, device(3, "窗帘", 0, 18));
        put(devices, 4, device(3, "插座", 0x70, 14));
        put(devices, 5, device(1, "热水器", 0, 29));
        put(devices, 7, device(9, "孤灯", 0, 0));
        HwNet.OnCallBack(data(0, devices));
    }

    HwElectricInfo named(String name) {
        for (HwElectricInfo device : handle.getDeviceInfo()) {
            if (device.getDeviceNames().equals(name)) {
                return device;
            }
        }
        // Failing with an AssertionError marks a missing device as a test failure, not an error.
        throw new AssertionError("no device " + name);
    }
}
