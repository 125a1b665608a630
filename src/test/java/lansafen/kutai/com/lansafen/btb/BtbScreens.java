/*
 * Drives the BTB and AMF10 screens as a user would, for the tests that share it. open() must come
 * first: it seeds the simulated controller's registers, logs in, opens the device and sets phone,
 * mem and type, which every other method reads. From the live screen, touchArea finds a region by
 * probing the surface's ClickEvent pixel by pixel, and openSettings goes through the function area
 * to one settings row. tapValue, keys, refused and save then edit a value on the keypad dialog and
 * write it. reopen waits until the app's copy of the register matches mem, so the reopened screen
 * shows the written value.
 */
package lansafen.kutai.com.lansafen.btb;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import lansafen.kutai.com.lansafen.gcu4k.Activity.AMF10.AMF10Activity;
import lansafen.kutai.com.lansafen.gcu4k.Activity.BTB.BTBActivity;
import lansafen.kutai.com.lansafen.gcu4k.Activity.BTB.BTBPowerMeterSurface;
import lansafen.kutai.com.lansafen.host.Phone;
import stub.relay.RelayStandIn;

import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

import static org.junit.Assert.assertTrue;

/** What a user does on the BTB and AMF10 screens, shared by their tests: open a device, touch its live screen, edit settings. */
class BtbScreens {

    /**
     * Set by open(); every other method taps through it, so calling them before open() fails on a
     * null.
     */
    Phone phone;
    /** The simulated controller's register memory. */
    Map<Integer, Integer> mem;
    /**
     * The device type given to open(); 2 selects the AMF10 activity and its static state, any
     * other value the BTB activity.
     */
    int type;

    /**
     * Logs in as the demo account, puts the given registers into the controller and opens its screen
     * from the device list; waits until the screen has the controller's values and the user's rights.
     */
    BtbScreens open(int type, int... registers) {
        this.type = type;
        // a phone plays the alarm sound (the screens start it from their drawing loop)
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
        Phone.standIns();
        // The memory is keyed by a serial built from the type, e.g. type 19 gives SN19-001, which
        // the list shows as Demo 19.
        mem = RelayStandIn.running().memory(String.format("SN%02d-001", type));
        // Registers come as number/value pairs, e.g. open(19, 1, 2) puts 2 into register 1; an odd
        // count throws ArrayIndexOutOfBoundsException on the last value.
        for (int i = 0; i < registers.length; i += 2) mem.put(registers[i], registers[i + 1]);
        phone = new Phone().start();
        phone.login("demo@example.com", "demo1234");
        // the list is drawn again when the device history arrives; a tap before that would be lost
        assertTrue(phone.waitFor("Mains failure", 10000));
        String name = "Demo " + type;
        // At most ten upward swipes bring a row below the fold into view; after that the tap goes
        // ahead anyway.
        for (int i = 0; i < 10 && phone.find(name) == null; i++) {
            phone.drag(160, 400, 160, 250);
            phone.waitMs(300);
        }
        phone.tap(name);
        // Ready only when the activity is on top, the user is admin and every bit of the mask is
        // set in initGCU (0x87 for type 2, 0x83 otherwise); otherwise it waits up to 20 seconds
        // and the failure prints the screen.
        assertTrue(phone.screen(), phone.waitUntil(type == 2
                ? () -> phone.top() instanceof AMF10Activity && AMF10Activity.infoClass.deviceInfo.isAdmin
                        && (AMF10Activity.systemMemBTB.initGCU & 0x87) == 0x87
                : () -> phone.top() instanceof BTBActivity && BTBActivity.infoClass.deviceInfo.isAdmin
                        && (BTBActivity.systemMemBTB.initGCU & 0x83) == 0x83, 20000));
        return this;
    }

    /** From the live screen: the function area, the system settings, then the row of one settings screen. */
    void openSettings(String row) {
        touchArea(4);
        tapShown("System settings");
        // Waiting for a known row means the list is laid out, so its position and height read
        // below are real.
        assertTrue(phone.waitFor("Time delay", 5000));
        View list = phone.find("ListSystemSetting");
        int[] at = new int[2];
        list.getLocationInWindow(at);
        // Each swipe runs down the list's centre line from 80% to 20% of its height, scrolling it
        // up by 60%, at most five times.
        float x = at[0] + list.getWidth() / 2f;
        for (int i = 0; i < 5 && phone.find(row) == null; i++) { // scroll the list up, as a user does
            phone.drag(x, at[1] + list.getHeight() * 0.8f, x, at[1] + list.getHeight() * 0.2f);
            phone.waitMs(300);
        }
        tapShown(row);
    }

    /**
     * Opens a settings screen again once the app has the controller's next frame, which carries the
     * written register back (a screen reads the values when it opens).
     */
    void reopen(String row, int register) {
        // Tapping before the app has the new frame would reopen the screen on the old value.
        assertTrue(phone.waitUntil(() -> (type == 2 ? AMF10Activity.systemMemBTB.getSystemConfigGCU4k(register)
                : BTBActivity.systemMemBTB.getSystemConfigGCU4k(register)) == mem.get(register), 10000));
        tapShown(row);
    }

    /** The live screen's surface drawing object. */
    BTBPowerMeterSurface surface() {
        // Read by reflection from the top activity, so it works only while a live screen is on
        // top.
        return (BTBPowerMeterSurface) ReflectionHelpers.getField(phone.top(), "mBTBPMSurface");
    }

    /** Touches the middle of the live screen's (first) rectangle that ClickEvent answers with `area`. */
    void touchArea(int area) {
        // areaCentre gives surface pixels; adding the surfaceView's window position turns them
        // into window coordinates for the touch.
        int[] c = areaCentre(area);
        int[] at = new int[2];
        phone.find("surfaceView1").getLocationInWindow(at);
        phone.touch(at[0] + c[0], at[1] + c[1]);
    }

    /** The middle, in the surface's pixels, of its (first) rectangle that ClickEvent answers with `area`. */
    int[] areaCentre(int area) {
        BTBPowerMeterSurface s = surface();
        View sv = phone.find("surfaceView1");
        // Scanned row by row from the top left, so the first hit is the top-left corner of the
        // topmost rectangle; this calls ClickEvent once per pixel until then.
        for (int y = 0; y < sv.getHeight(); y++)
            for (int x = 0; x < sv.getWidth(); x++)
                if (s.ClickEvent(x, y) == area) {
                    // The right edge is followed along the top row and the bottom edge down the
                    // left column, e.g. corner (10,20) with x1 = 50 and y1 = 60 gives the centre
                    // (30,40).
                    int x1 = x, y1 = y;
                    while (s.ClickEvent(x1 + 1, y) == area) x1++;
                    while (s.ClickEvent(x, y1 + 1) == area) y1++;
                    return new int[]{(x + x1) / 2, (y + y1) / 2};
                }
        // Reached when no pixel answers with the area, also when the surface has zero size and the
        // loops never run.
        throw new AssertionError("no area " + area);
    }

    /** Waits until the text shows, then taps it (a list answers a tap only once it has settled). */
    void tapShown(String what) {
        assertTrue(phone.screen(), phone.waitFor(what, 5000));
        phone.tap(what);
    }

    /** Taps the value shown in the settings panel on the right (the list on the left may show the same text). */
    void tapValue(String text) {
        // Searching only inside FrameView keeps the same text in the left-hand list from matching.
        assertTrue(phone.screen(), phone.waitUntil(() -> textIn(phone.find("FrameView"), text) != null, 5000));
        touchView(textIn(phone.find("FrameView"), text));
    }

    private static View textIn(View v, String text) {
        // A view that is not visible hides its whole subtree; among visible matches the first in
        // depth-first child order wins.
        if (v.getVisibility() != View.VISIBLE) return null;
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return v;
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = textIn(((ViewGroup) v).getChildAt(i), text);
                if (f != null) return f;
            }
        return null;
    }

    /**
     * Types digits on the number keypad (ComputerDialog) and presses enter. Its keys are pictures made in
     * code, so they are found by their place, as the dialog adds them: 7 8 9 6 5 4 3 2 1 0 AC enter.
     */
    void keys(String digits) {
        assertTrue(phone.screen(), phone.waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing(), 5000));
        List<View> keys = new ArrayList<>();
        imageButtons(ShadowDialog.getLatestDialog().getWindow().getDecorView(), keys);
        // The digit's place in "7896543210" is its key's index, e.g. '1' is 8 and '0' is 9; a
        // character not in it gives -1 and get throws. Index 10 (AC) is never pressed; 11 is
        // enter.
        for (char c : digits.toCharArray()) touchView(keys.get("7896543210".indexOf(c)));
        touchView(keys.get(11));
    }

    /** The keypad refuses a value out of range: it shows ERROR and stays open. */
    void refused(String digits) {
        keys(digits);
        // Checked at once after enter, by the quoted text in the screen dump.
        assertTrue(phone.screen(), phone.screen().contains("\"ERROR\""));
    }

    /** Back asks whether to save; yes writes, and the screen goes back to the settings list once the controller has answered. */
    void save() {
        // The class name is kept so that leaving the screen shows as a different class on top.
        String list = phone.top().getClass().getSimpleName();
        phone.back();
        tapShown("btn_yes");
        assertTrue(phone.screen(), phone.waitUntil(() -> !phone.top().getClass().getSimpleName().equals(list), 15000));
    }

    private static void imageButtons(View v, List<View> out) {
        // Depth-first order matches the order the keypad adds its keys, which keys() indexes into.
        if (v instanceof ImageButton) out.add(v);
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) imageButtons(((ViewGroup) v).getChildAt(i), out);
    }

    void touchView(View v) {
        int[] at = new int[2];
        v.getLocationOnScreen(at);
        phone.touch(at[0] + v.getWidth() / 2f, at[1] + v.getHeight() / 2f);
    }

    Activity top() {
        return phone.top();
    }
}
