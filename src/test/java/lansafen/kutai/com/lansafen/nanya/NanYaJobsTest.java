package lansafen.kutai.com.lansafen.nanya;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewPager;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.Switch;

import lansafen.kutai.com.lansafen.gcu4k.Activity.NanYa.NanYaMainActivity;
import lansafen.kutai.com.lansafen.gcu4k.Activity.NanYa.struct.NanYaItemStructs;
import lansafen.kutai.com.lansafen.gcu4k.SystemConfigLayout.NanYaSenSurface;
import lansafen.kutai.com.lansafen.host.DrawnSurfaceView;
import lansafen.kutai.com.lansafen.host.Phone;
import stub.relay.RelayStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The NanYa controller (type 29, "Demo 29"): its live screen, item names, event list and map page, leaving it,
 * and the function menu's setting views, all from the simulated controller behind the relay stand-in.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class NanYaJobsTest {
    private static final String SERIAL = "SN29-001";

    private Phone phone;
    private Map<Integer, Integer> memory;

    @Before
    public void startTheApp() {
        Phone.standIns();
        memory = RelayStandIn.running().memory(SERIAL);
    }

    /** The relay keeps its controllers between tests: the values a test changes go back to the seed. */
    @After
    public void restoreTheController() {
        memory.put(0x105, 750);
        memory.put(0x0B, 0x8000 | 115);
    }

    @Test
    public void theLiveScreenShowsTheControllerAndItsEventLogAndClosingItDisconnects() {
        NanYaMainActivity screen = openDevice();
        NanYaItemStructs items = NanYaMainActivity.mItemStructs;
        // names from the ';' frame, values and item set-up from the 'c' frames
        assertEquals("Oil temperature", items.mBaseStruct[0].name);
        assertEquals("Tank pressure", items.mBaseStruct[8].name);
        assertEquals(NanYaItemStructs.SOURCE_ANALOG, items.mBaseStruct[3].intSource);
        assertEquals(750, items.information.itemsValue[3]);
        assertEquals(1234, items.information.runningHours);
        // item 8 is item 1 - item 2 (95.0 - 85.0 °C, in tenths)
        int[] v = items.information.itemsValue;
        assertTrue(phone.waitUntil(() -> v[7] == v[0] - v[1] && v[7] > 0, 5000));
        assertFalse(NanYaMainActivity.mAlarmMessage.isAlarm());

        // the fourth tile is drawn from its live value: unchanged while the value stays, new when it changes
        int[] before = tile(screen, 3);
        phone.waitMs(1000);
        assertArrayEquals(before, tile(screen, 3));
        memory.put(0x105, 150);
        assertTrue(waitForValue(3, 150));
        assertTrue(phone.waitUntil(() -> !Arrays.equals(before, tile(screen, 3)), 5000));
        // below its item's warning limit (20.0 %): the controller's under-warning flag puts its name in the alarm banner
        assertTrue(phone.waitUntil(() -> NanYaMainActivity.mAlarmMessage.isAlarm() && new String(NanYaMainActivity.mAlarmMessage.messagebuffer[0], 0,
                NanYaMainActivity.mAlarmMessage.messageLen[0], StandardCharsets.UTF_8).startsWith("Fuel level"), 5000));

        // the page before the gauges lists the controller's event log ('X')
        swipe(100, 600);
        assertTrue(phone.waitFor("Oil temperature warning", 5000));
        ListView list = ReflectionHelpers.getField(screen, "listViewEventLogs");
        assertTrue(list.getAdapter().getCount() >= 12); // 12, and the fuel warning once the log is read again

        // closing the screen (its close icon) ends the link to the controller before the panel shows again
        swipe(600, 100);
        NanYaSenSurface page = page(screen, 0);
        List<String> leaving = recordDisconnects();
        touchPage(screen, 0, ReflectionHelpers.<Integer>getField(page, "leftTitleImage") + 2,
                ReflectionHelpers.<Integer>getField(page, "topTitleImage") + 2);
        assertEquals("NanYaMainActivity", leaving.get(0));
        assertTrue(phone.waitFor("UserPanel", 5000));
    }

    @Test
    public void theMapPageShowsTheDevicesAndLinksToAnotherOne() {
        NanYaMainActivity screen = openDevice();
        swipe(100, 600);
        swipe(100, 600);
        // the markers show; a tap on one opens its info window, a tap on the window asks to link
        assertTrue(phone.waitFor("Demo 10", 10000));
        assertTrue(phone.screen().contains("Demo 29"));
        List<String> leaving = recordDisconnects();
        phone.tap("Demo 10");
        phone.tap("icon_connect");
        phone.tap("btn_yes");
        assertEquals("NanYaMainActivity", leaving.get(0)); // the link to this controller is closed first
        assertTrue(phone.waitFor("ATS22Activity", 20000));
    }

    @Test
    public void theFunctionMenusSettingScreensShowTheControllersSettingsAndRefuseEditing() {
        openFunctionMenu(openDevice());
        tapRow("Voltage settings");
        assertShows("3P4W", "220V", "115%(253V)", "85%(187V)");
        tapRow("Over voltage");
        assertShows("110%(242V)", "5sec");
        assertTapOpensNothing("110%(242V)"); // the controller does not enable its settings remotely
        // what the controller's own panel changes shows when the screen is opened again
        memory.put(0x0B, 0x8000 | 118);
        for (int i = 0; i < 50 && NanYaMainActivity.mItemStructs.getItemValue(0x0B) != (0x8000 | 118); i++) phone.waitMs(100);
        phone.back();
        tapRow("Voltage settings");
        assertTrue(phone.waitFor("118%(259V)", 3000));
        phone.back();

        tapRow("Current settings");
        // a dropped link shows the reconnect prompt over the current menu too, until the device is back
        assertTrue(phone.waitFor("NanYaCurrentSelectSettingActivity", 3000));
        phone.dropLink();
        assertTrue(phone.waitFor("Reconnecting…", 10000));
        assertTrue(phone.waitUntil(() -> !phone.screen().contains("Reconnecting…"), 20000));
        tapRow("Current parameters A");
        assertShows("100/5A", "110%(110A)");
        tapRow("Over current setting");
        assertShows("100%(100A)", "10 sec");
        assertTapOpensNothing("100%(100A)");
        phone.back();
        tapRow("Current parameters B");
        assertShows("200/5A", "120%(240A)");
        phone.back();
        phone.back();

        tapRow("DC voltage settings");
        assertShows("Enable", "Disable");
        tapRow("DC supply voltage");
        assertShows("29 VDC", "30 VDC", "23 VDC", "22 VDC", "5 sec");
        assertTapOpensNothing("29 VDC");
        phone.back();

        tapRow("About");
        assertShows("01.23", "SN29-001", "02.05");
        tapRow("Modbus settings");
        assertShows("2400", "N81");
    }

    @Test
    public void cancellingTheReconnectPromptOverACurrentSettingLeavesTheDevice() {
        openFunctionMenu(openDevice());
        tapRow("Current settings");
        tapRow("Current parameters A");
        assertTrue(phone.waitFor("NanYaCurrentSettingActivity", 3000));
        phone.dropLink();
        assertTrue(phone.waitFor("Reconnecting…", 10000));
        phone.tap("btn_cancel");
        assertTrue(phone.waitFor("UserPanel", 5000));
    }

    @Test
    public void theDisplaySettingsShowEachItemsSourceSettings() {
        openFunctionMenu(openDevice());
        tapRow("Display settings");
        waitForSettingsPage();

        openItem(0, "Analog");
        assertShows("Oil temperature", "CH-01", "100.0", "150.0", "110.0", "120.0", "5 s");
        phone.tap("Modbus"); // the source cannot be changed here
        assertFalse(((CheckBox) phone.find("Modbus")).isChecked());
        assertTapOpensNothing("Oil temperature");
        closeItem();

        openItem(4, "Power meter");
        assertShows("Generator voltage");
        assertTrue(((CheckBox) phone.find("V1N")).isChecked());
        closeItem();

        openItem(5, "Digital input");
        assertShows("Emergency stop", "Input 1", "5 s");
        assertTrue(((CheckBox) phone.find("Switch")).isChecked());
        assertTrue(switchBeside("Normally open (NO)").isChecked());
        assertFalse(switchBeside("Normally closed (NC)").isChecked());
        closeItem();

        openItem(6, "Digital output");
        assertShows("Fan relay", "Output 1");
        assertTrue(((CheckBox) phone.find("Output control")).isChecked());
        closeItem();

        openItem(7, "Difference");
        assertShows("Temperature difference", "Item-01", "Item-02", "50.0", "20.0", "30.0");
        closeItem();

        openItem(8, "Modbus");
        assertShows("Tank pressure", "100", "100.0", "16 bit Unsigned Integer");
        closeItem();
    }

    private void openFunctionMenu(NanYaMainActivity screen) {
        NanYaSenSurface page = page(screen, 0);
        touchPage(screen, 0, ReflectionHelpers.<Integer>getField(page, "leftButtonFun") + 5,
                ReflectionHelpers.<Integer>getField(page, "topButtonFun") + 5);
        assertTrue(phone.waitFor("NanYaFunctionActivity", 5000));
        phone.waitMs(300);
    }

    /** Taps a list row or value once it shows. */
    private void tapRow(String text) {
        assertTrue(text, phone.waitFor("\"" + text + "\"", 3000));
        phone.tap(text);
    }

    private void assertShows(String... texts) {
        for (String t : texts) assertTrue(t, phone.waitFor("\"" + t + "\"", 3000));
    }

    /** A tap on a value opens no keypad or other dialog. */
    private void assertTapOpensNothing(String value) {
        Dialog before = ShadowDialog.getLatestDialog();
        phone.tap(value);
        Dialog after = ShadowDialog.getLatestDialog();
        assertTrue(after == before || !after.isShowing());
    }

    /** The switch in the same row as a label. */
    private Switch switchBeside(String label) {
        View text = phone.find(label);
        ViewGroup row = (ViewGroup) text.getParent();
        for (int i = 0; i < row.getChildCount(); i++) {
            View v = row.getChildAt(i);
            if (v instanceof Switch && v.getY() == text.getY()) return (Switch) v;
        }
        throw new AssertionError("no switch beside " + label);
    }

    /** Opens an item of the display settings by its tile and checks which source it shows. */
    private void openItem(int index, String source) {
        tapSettingsTile(index);
        assertTrue(phone.waitFor("NanYaSettingSubViewActivity", 5000));
        assertShows(source);
        assertTrue(((CheckBox) phone.find(source)).isChecked());
    }

    private void closeItem() {
        phone.tap("navigate_left");
        waitForSettingsPage();
    }

    /** Waits until the display settings show their first page of tiles. */
    private void waitForSettingsPage() {
        assertTrue(phone.waitFor("NanYaSettingViews", 5000));
        for (int i = 0; i < 50 && ReflectionHelpers.<NanYaSenSurface[]>getField(phone.top(), "mSenSurface")[0] == null; i++) phone.waitMs(100);
        phone.waitMs(200);
    }

    /** A finger on a tile of the first page of the display settings. */
    private void tapSettingsTile(int index) {
        NanYaSenSurface page = ReflectionHelpers.<NanYaSenSurface[]>getField(phone.top(), "mSenSurface")[0];
        SurfaceView sv = ReflectionHelpers.<SurfaceView[]>getField(phone.top(), "sfv")[0];
        int w = ReflectionHelpers.getField(page, "wSensor"), h = ReflectionHelpers.getField(page, "hSensor");
        int x = ReflectionHelpers.<Integer>getField(page, "leftSensor") + (index / 5) * (w + ReflectionHelpers.<Integer>getField(page, "wPadSensor")) + w / 2;
        int y = ReflectionHelpers.<Integer>getField(page, "topSensor") + (index % 5) * (h + ReflectionHelpers.<Integer>getField(page, "hPadSensor")) + h / 2;
        int[] at = new int[2];
        sv.getLocationInWindow(at);
        phone.touch(at[0] + x, at[1] + y);
    }

    // ---- set-up ----

    /** Logs in, taps the device row and waits until its screen shows the controller's items. */
    private NanYaMainActivity openDevice() {
        phone = new Phone().start();
        phone.login("demo@example.com", "demo1234");
        assertTrue(phone.waitFor("Generator started", 20000)); // the list's last load
        for (int i = 0; i < 10 && phone.find("Demo 29") == null; i++) {
            phone.drag(180, 500, 180, 200);
            phone.waitMs(300);
        }
        phone.tap("Demo 29");
        assertTrue(phone.waitFor("NanYaMainActivity", 20000));
        assertTrue(waitForValue(3, 750));
        // the item names, then the event log, which is read once the page runs
        for (int i = 0; i < 100 && NanYaMainActivity.mAlarmMessage.EventOffset == 0; i++) phone.waitMs(100);
        phone.waitMs(1000);
        return (NanYaMainActivity) phone.top();
    }

    private boolean waitForValue(int item, int value) {
        for (int i = 0; i < 100; i++) {
            if (NanYaMainActivity.mItemStructs.information.itemsValue[item] == value) return true;
            phone.waitMs(100);
        }
        return false;
    }

    /** A swipe across the pager: left to right shows the page before; waits until the pager has settled on it. */
    private void swipe(int fromX, int toX) {
        phone.drag(fromX, 240, toX, 240);
        ViewPager pager = (ViewPager) phone.find("viewpager");
        assertTrue(phone.waitUntil(() -> ReflectionHelpers.<Integer>getField(pager, "mScrollState") == ViewPager.SCROLL_STATE_IDLE, 5000));
    }

    /** Records which screen is on top when each disconnect request is sent to the link service. */
    private List<String> recordDisconnects() {
        final List<String> tops = new ArrayList<>();
        IntentFilter filter = new IntentFilter("lansafen.kutai.com.lansafen.action.SYSTEM_MSG");
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication()).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (intent.getIntExtra("message_input_GCU_SysParam", 0) == -1) tops.add(phone.top().getClass().getSimpleName());
            }
        }, filter);
        return tops;
    }

    private NanYaSenSurface page(NanYaMainActivity screen, int i) {
        return ReflectionHelpers.<NanYaSenSurface[]>getField(screen, "mSenSurface")[i];
    }

    private SurfaceView surface(NanYaMainActivity screen, int i) {
        return ReflectionHelpers.<SurfaceView[]>getField(screen, "sfv")[i];
    }

    /** A finger on a point of a gauge page's surface. */
    private void touchPage(NanYaMainActivity screen, int i, int x, int y) {
        int[] at = new int[2];
        surface(screen, i).getLocationInWindow(at);
        phone.touch(at[0] + x, at[1] + y);
    }

    /** The pixels of one tile of the first gauge page as last drawn. */
    private int[] tile(NanYaMainActivity screen, int index) {
        NanYaSenSurface page = page(screen, 0);
        int w = ReflectionHelpers.getField(page, "wSensor"), h = ReflectionHelpers.getField(page, "hSensor");
        int left = ReflectionHelpers.<Integer>getField(page, "leftSensor") + (index / 5) * (w + ReflectionHelpers.<Integer>getField(page, "wPadSensor"));
        int top = ReflectionHelpers.<Integer>getField(page, "topSensor") + (index % 5) * (h + ReflectionHelpers.<Integer>getField(page, "hPadSensor"));
        Bitmap frame = DrawnSurfaceView.holderOf(surface(screen, 0)).frame();
        int[] pixels = new int[w * h];
        frame.getPixels(pixels, 0, w, left, top, w, h);
        return pixels;
    }
}
