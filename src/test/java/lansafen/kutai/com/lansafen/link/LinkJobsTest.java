package lansafen.kutai.com.lansafen.link;

import android.support.v4.content.LocalBroadcastManager;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import lansafen.kutai.com.lansafen.R;
import lansafen.kutai.com.lansafen.gcu4k.Activity.GC4K.Gcu4KActivity;
import lansafen.kutai.com.lansafen.gcu4k.SystemConfig.SystemMemGCU4K;
import lansafen.kutai.com.lansafen.gcu4k.communication.DeviceInfo;
import lansafen.kutai.com.lansafen.gcu4k.function.SendBroadcastIntent;
import lansafen.kutai.com.lansafen.host.Phone;
import lansafen.kutai.com.lansafen.login.gcuuserpanel.UserPanel;
import stub.relay.RelayStandIn;
import stub.web.WebStandIn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The device link (LincIntentService/EthernetService against the relay stand-in), from the device list
 * as a user goes: connect and live values, a refused connect, leaving, a dropped link, a settings save.
 */
@RunWith(RobolectricTestRunner.class)
public class LinkJobsTest {
    private static final String SERIAL = "SN16-001";
    private Phone phone;
    private RelayStandIn relay;
    /**
     * Values put here are what the app is expected to read from the controller, and settings the
     * app writes are read back from here.
     */
    private Map<Integer, Integer> device;
    private Set<Thread> earlierLinks;

    @Before
    public void loggedIn() {
        // The snapshot is taken before anything starts, so only threads begun by this test count
        // later.
        earlierLinks = links();
        Phone.standIns();
        relay = RelayStandIn.running();
        device = relay.memory(SERIAL);
        phone = new Phone().start();
        phone.type("Account", "demo@example.com");
        phone.type("Password", "demo1234");
        phone.tap("Log in");
        // After the login tap, the test waits up to 10 s for btn_yes before tapping it.
        assertTrue(phone.waitFor("btn_yes", 10000));
        phone.tap("btn_yes");
        assertTrue(phone.waitFor("Generator started", 20000)); // Demo 16's row, after the list's last load
    }

    @Test
    public void aTappedDeviceOpensItsScreenWithTheControllersLiveValues() {
        // The running hours are stored as minutes: 4321 * 60 is expected to show up as intRunning
        // 4321.
        device.put(SystemMemGCU4K.INF_RUNNING_HOUR, 4321 * 60);
        open();
        assertTrue(phone.waitUntil(() -> Gcu4KActivity.infoClass.intRunning == 4321, 10000));
        DeviceInfo shown = Gcu4KActivity.infoClass.deviceInfo; // the service's SERVICE_SYSTEM extras
        assertEquals(16, shown.deviceType);
        assertEquals(SERIAL, shown.deviceSerial);
        assertEquals("Demo 16", shown.deviceName);
        assertEquals("V3.05", shown.deviceVersion);
        assertEquals("Output A", shown.defineA);
        assertEquals("Panel-7", shown.displayPanel);
        assertEquals("P" + SERIAL, shown.AppSerial);
        assertEquals("28", shown.AndriodSDK);
        assertTrue(shown.isAdmin && shown.isOwner);
        // A second value checks that readings keep updating after the first one, within 5 s.
        device.put(SystemMemGCU4K.INF_RUNNING_HOUR, 4322 * 60);
        assertTrue(phone.waitUntil(() -> Gcu4KActivity.infoClass.intRunning == 4322, 5000));
    }

    @Test
    public void aWrongConnectPasswordShowsTheDeviceOfflineDialog() {
        WebStandIn.running().device(SERIAL).connectPassword = "9999";
        phone.tap("Demo 16");
        assertTrue(phone.waitFor(RuntimeEnvironment.getApplication().getString(R.string.login_error_msg_device_offline), 15000));
        // The device screen never opens; the list stays on top.
        assertTrue(phone.top() instanceof UserPanel);
        assertTrue(relay.log().contains("login " + SERIAL + " -> 0x3"));
        // The service's worker thread must also end after the refusal.
        assertTrue(phone.waitUntil(() -> !linkRunning(), 5000));
    }

    @Test
    public void backSendsTheDisconnectAndTheLinkServiceStops() {
        open();
        phone.back();
        assertTrue(phone.waitUntil(() -> phone.top() instanceof UserPanel, 5000));
        // The relay's bye and the end of the worker thread are polled together, in either order.
        assertTrue(phone.waitUntil(() -> relay.log().contains("bye " + SERIAL) && !linkRunning(), 5000));
    }

    @Test
    public void aDroppedLinkShowsTheReconnectDialogUntilTheDeviceIsBack() {
        open();
        String reconnecting = RuntimeEnvironment.getApplication().getString(R.string.dialog_reconnect_device);
        // The device is marked offline before the drop, so reconnect attempts keep failing and the
        // dialog stays until it is set online again.
        WebStandIn.running().device(SERIAL).online = false;
        phone.dropLink();
        assertTrue(phone.waitFor(reconnecting, 10000));
        WebStandIn.running().device(SERIAL).online = true;
        // A new value, 777 * 60, shows that a fresh read happened after the reconnect and not a
        // stale one.
        device.put(SystemMemGCU4K.INF_RUNNING_HOUR, 777 * 60);
        assertTrue(phone.waitUntil(() -> !phone.screen().contains(reconnecting) && Gcu4KActivity.infoClass.intRunning == 777, 20000));
        assertTrue(phone.top() instanceof Gcu4KActivity);
        // At least two successful logins are logged: the first open and at least one reconnect.
        assertTrue(Collections.frequency(relay.log(), "login " + SERIAL + " -> 0xb") >= 2);
    }

    @Test
    public void aSavedSettingIsWrittenToTheController() {
        open();
        touchArea(1); // OFF: settings are changed only there
        // The switch mode must read 2 before the FUNC area is touched.
        assertTrue(phone.waitUntil(() -> Gcu4KActivity.infoClass.intSwitchMode == 2, 10000));
        touchArea(4); // FUNC
        tapWhenShown("System settings");
        tapWhenShown("Voltage");
        tapWhenShown("Over voltage");
        tapWhenShown("110%(440V)");
        keys("105");
        touch(buttons(phone.find("frameMainTitle")).get(0)); // the title's back arrow asks whether to save
        phone.tap("btn_yes");
        // The "Saving" text must appear within 3 s of confirming.
        assertTrue(phone.waitFor("Saving", 3000));
        assertTrue(phone.waitUntil(() -> phone.top().getClass().getSimpleName().equals("SystemSettingActivity"), 15000));
        assertFalse(phone.screen().contains(RuntimeEnvironment.getApplication().getString(R.string.dialog_save_failure)));
        // The controller's word must be 105 with the top bit set: 0x8000 | 105 = 0x8069, or 32873.
        assertEquals(0x8000 | 105, (int) device.get(SystemMemGCU4K.CON_VOLT_OVER_WARNING));
    }

    /** The programmable settings screen sends the names of inputs A and B back to back (GCU_MESSAGE 10, 11); both are written. */
    @Test
    public void twoNameWritesInARowBothReachTheController() {
        open();
        touchArea(4); // FUNC
        tapWhenShown("System settings");
        tapWhenShown("Programmable I/O");
        // The broadcasts go straight to the screens' local manager, skipping the UI, so the two
        // writes really arrive back to back.
        LocalBroadcastManager screens = LocalBroadcastManager.getInstance(phone.top());
        screens.sendBroadcast(SendBroadcastIntent.SendBroad2ServerWriteName(10, "Pump"));
        screens.sendBroadcast(SendBroadcastIntent.SendBroad2ServerWriteName(11, "Fan"));
        // Messages 10 and 11 are expected in the relay log as names 2 and 3.
        assertTrue(phone.waitUntil(() -> relay.log().contains("name 2 " + SERIAL + " Pump") && relay.log().contains("name 3 " + SERIAL + " Fan"), 5000));
    }

    /** Taps the device row: "Link Service" until the device screen has drawn its first values. */
    private void open() {
        phone.tap("Demo 16");
        // This is checked right after the tap, with no wait, so the progress text must already be
        // on screen.
        assertTrue(phone.screen().contains("Link Service"));
        // All of bits 0x80, 0x02 and 0x01 must be set: 0x83 passes, while 0x81 keeps waiting.
        assertTrue(phone.waitUntil(() -> phone.top() instanceof Gcu4KActivity && Gcu4KActivity.mainPowerMeter != null
                && (Gcu4KActivity.systemMemGCU4K.initGCU & 0x83) == 0x83, 20000));
    }

    private void tapWhenShown(String text) {
        // The screen dump is the failure message, so a missing text shows what was shown instead.
        assertTrue(phone.screen(), phone.waitFor(text, 5000));
        phone.tap(text);
        // The 300 ms pause lets the tapped screen settle before the next lookup.
        phone.waitMs(300);
    }

    /** The number keypad's keys (pictures made in code, in the order 7 8 9 6 5 4 3 2 1 0, clear, enter). */
    private void keys(String digits) {
        // The keys come in view-tree order from the newest dialog's window.
        List<View> keys = buttons(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        // A digit's place in the string is its key index: '1' gives 8 and '0' gives 9.
        for (char c : digits.toCharArray()) touch(keys.get("7896543210".indexOf(c)));
        // Index 11 is enter, after clear at 10.
        touch(keys.get(11));
    }

    /**
     * This is a pre-order walk: a hidden group is skipped along with all of its children, and only
     * visible ImageButtons are collected.
     */
    private static List<View> buttons(View v) {
        List<View> out = new ArrayList<>();
        if (v instanceof ImageButton && v.getVisibility() == View.VISIBLE) out.add(v);
        if (v instanceof ViewGroup && v.getVisibility() == View.VISIBLE)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) out.addAll(buttons(((ViewGroup) v).getChildAt(i)));
        return out;
    }

    private void touch(View v) {
        int[] at = new int[2];
        v.getLocationOnScreen(at);
        // The touch lands at the view's screen position plus half of its size.
        phone.touch(at[0] + v.getWidth() / 2f, at[1] + v.getHeight() / 2f);
    }

    /** Touches the middle of the live screen's area that its ClickEvent answers with `area`. */
    private void touchArea(int area) {
        // The private field sfv is read by reflection.
        SurfaceView sv = (SurfaceView) ReflectionHelpers.getField(phone.top(), "sfv");
        int x0 = Integer.MAX_VALUE, y0 = Integer.MAX_VALUE, x1 = -1, y1 = -1;
        // Every pixel of the surface is tested, and the bounding box of those that ClickEvent maps
        // to the area is kept.
        for (int y = 0; y < sv.getHeight(); y++)
            for (int x = 0; x < sv.getWidth(); x++)
                if (Gcu4KActivity.mainPowerMeter.ClickEvent(x, y) == area) {
                    x0 = Math.min(x0, x); y0 = Math.min(y0, y); x1 = Math.max(x1, x); y1 = Math.max(y1, y);
                }
        int[] at = new int[2];
        // The box is in surface coordinates, so it is offset by the surface's place in the window:
        // a box from y 100 to 200 with the surface at y 50 is touched at y 200.
        sv.getLocationInWindow(at);
        phone.touch(at[0] + (x0 + x1) / 2f, at[1] + (y0 + y1) / 2f);
    }

    /** Whether this test's link service runs: its worker thread (IntentService) lives until the service is destroyed. */
    private boolean linkRunning() {
        Set<Thread> now = links();
        // Only threads that did not exist before this test count.
        now.removeAll(earlierLinks);
        return !now.isEmpty();
    }

    private static Set<Thread> links() {
        Set<Thread> found = new HashSet<>();
        for (Thread t : Thread.getAllStackTraces().keySet())
            if (t.isAlive() && t.getName().equals("IntentService[LincIntentService]")) found.add(t);
        return found;
    }

}
