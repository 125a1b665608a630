/*
 * Helper shared by the GCU-100 and GCU-3000 tests, taking a user's path to a controller and
 * through its settings on top of a Phone. The constructor prepares the environment, takes the
 * relay's register map for the serial as device, and sets the remote register to 1. Tests may put
 * registers in that map before open, which logs in and touches the device row's right end. Screens
 * are checked by class name: type is put before "Activity", "SystemSettingActivity" or a settings
 * screen's name, then awaited as "== name" in the phone's screen text. leave has to run after each
 * test, since the link keeps running otherwise.
 */
package lansafen.kutai.com.lansafen.gcu;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.Map;

import lansafen.kutai.com.lansafen.R;
import lansafen.kutai.com.lansafen.gcu4k.function.SendBroadcastIntent;
import lansafen.kutai.com.lansafen.host.DrawnSurfaceView;
import lansafen.kutai.com.lansafen.host.Phone;
import stub.relay.RelayStandIn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The way a user goes to a GCU-100 / GCU-3000 controller and around its settings: log in, tap the
 * device row's connect strip, the device screen's buttons, the function menu, the settings rows and
 * panels, the number keypad, and back with a save.
 */
final class GcuScreens {
    /** Touch points on the device screen's surface (640x360 px, landscape): the button row at the bottom (SILENCE: the alarm's). */
    static final int BUTTON_Y = 340, AUTO_X = 37, OFF_X = 101, MANU_X = 166, SILENCE_X = 231, FUNC_X = 297;
    /** The switch-mode register (0x83) of both controllers. */
    static final int MODE = 131;

    /**
     * One Phone per instance, created here but started only in open, so the constructor's setup
     * happens before the app starts.
     */
    final Phone phone = new Phone();
    /**
     * The relay's registers for this serial, number to value; the test's puts and the app's writes
     * both land here, which is how awaitDevice sees a save.
     */
    final Map<Integer, Integer> device;
    /** The controller's config register whose bit 0 allows remote switching and settings. */
    final int remote;
    private final String serial, name, type;
    /**
     * The Off value for MODE: 1 on the GCU-100, 2 on the GCU-3000; settingsWith puts it in before
     * opening.
     */
    private final int off;

    /**
     * Starts the stand-ins. The controller's memory can be set before it is opened. type is the
     * screens' name prefix ("GCU100"), off the controller's Off mode value.
     */
    GcuScreens(String serial, String name, String type, int off, int remote) {
        Phone.standIns();
        device = RelayStandIn.running().memory(serial);
        this.serial = serial;
        this.name = name;
        this.type = type;
        this.off = off;
        this.remote = remote;
        // Remote starts at 1 so that the mode buttons and the settings writes are allowed; the
        // live-screen tests set it to 0 to check the opposite.
        device.put(remote, 1);
    }

    /** Logs in and taps the device row's connect strip; returns when the device screen shows. */
    void open() {
        phone.start();
        phone.login("demo@example.com", "demo1234");
        assertTrue(phone.waitFor("Generator started", 20000)); // the list's last load
        // Drags the list up 150 px at a time, up to ten times, until the device's label is on
        // screen.
        for (int i = 0; i < 10 && phone.find(name) == null; i++) {
            phone.drag(160, 400, 160, 250);
            phone.waitMs(300);
        }
        View row = phone.find(name);
        while (!(row.getParent() instanceof RecyclerView)) row = (View) row.getParent();
        int[] at = new int[2];
        row.getLocationInWindow(at);
        // 95% of the row's width lands on the connect strip at its right end.
        phone.touch(at[0] + row.getWidth() * 0.95f, at[1] + row.getHeight() / 2f);
        assertTrue(phone.waitFor("== " + type + "Activity", 15000));
        // pixel returns 0 until a frame exists, so this waits up to 5 s for the AUTO button to be
        // drawn.
        for (int i = 0; i < 50 && pixel(AUTO_X, BUTTON_Y) == 0; i++) phone.waitMs(100); // drawn from the first frames
    }

    /**
     * Ends the link as the app's exit paths do (system message -1), so that the link's thread, which
     * outlives the test, stops feeding the next test's screens.
     */
    void leave() {
        LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication()).sendBroadcast(SendBroadcastIntent.SendBroadSystem(-1));
        // Waits up to 3 s for the relay's log to show "bye" with the serial; it fails nothing if
        // the line never comes.
        for (int i = 0; i < 30 && !RelayStandIn.running().log().contains("bye " + serial); i++) phone.waitMs(100);
    }

    /** The device screen's FUNC button, then the function menu's "System settings". */
    void openSettings() {
        phone.touch(FUNC_X, BUTTON_Y);
        assertTrue(phone.waitFor("About", 3000));
        phone.tap("System settings");
        assertTrue(phone.waitFor("== " + type + "SystemSettingActivity", 3000));
    }

    /**
     * With the controller in Off (settings can be changed only then) and holding value in the
     * register, opens its settings list.
     */
    void settingsWith(int register, int value) {
        // MODE is put before open, so the first frames already report Off and the settings can be
        // written.
        device.put(MODE, off);
        device.put(register, value);
        open();
        openSettings();
    }

    /** A row of the settings list, scrolled to if it is below the shown rows; screen is the one it opens. */
    void openRow(String row, String screen) {
        scrollTo("ListSystemSetting", row);
        phone.tap(row);
        assertTrue(phone.waitFor("== " + type + screen + "Activity", 3000));
    }

    /** Draws the list up until it shows the row. */
    void scrollTo(String list, String row) {
        View v = phone.find(list);
        int[] at = new int[2];
        v.getLocationOnScreen(at);
        // Up to three drags, each from 20 px above the list's bottom to 20 px below its top,
        // stopping once the row is shown.
        for (int i = 0; i < 3 && phone.find(row) == null; i++) {
            phone.drag(at[0] + 40, at[1] + v.getHeight() - 20, at[0] + 40, at[1] + 20);
            phone.waitMs(300);
        }
    }

    /**
     * On a settings screen: the panel's row, its value (the keypad opens), a value out of its range
     * (the keypad shows ERROR and stays), then the new value.
     */
    void enter(String panel, String shown, String refused, String digits) {
        show(panel, shown);
        tapValue(shown);
        key(refused);
        // The keypad shows ERROR for the refused value and stays open for the next keys.
        assertTrue(phone.screen().contains("\"ERROR\""));
        key(digits);
        // The latest dialog is still the keypad; the accepted value closes it.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    /** Taps the panel's value that shows this text (the list row beside it may show the same). */
    void tapValue(String shown) {
        // Only visible, clickable TextViews whose text matches exactly are taken, so a copy of the
        // same text that is not clickable is skipped.
        View v = clickable(phone.top().getWindow().getDecorView(), shown);
        // Retries 20 times, 100 ms apart; if nothing is found, touch(null) throws.
        for (int i = 0; i < 20 && v == null; i++) {
            phone.waitMs(100);
            v = clickable(phone.top().getWindow().getDecorView(), shown);
        }
        touch(v);
    }

    /** A finger on the middle of a view of the topmost window. */
    void touch(View v) {
        int[] at = new int[2];
        v.getLocationOnScreen(at);
        phone.touch(at[0] + v.getWidth() / 2f, at[1] + v.getHeight() / 2f);
    }

    private static View clickable(View v, String text) {
        // A hidden view is skipped along with its whole subtree.
        if (v.getVisibility() != View.VISIBLE) return null;
        // contentEquals compares with any CharSequence, so styled text still matches.
        if (v instanceof TextView && v.isClickable() && text.contentEquals(((TextView) v).getText())) return v;
        // Depth-first: the first match in child order is returned.
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = clickable(((ViewGroup) v).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    /**
     * Types digits on the number keypad and presses its enter key. The keys are pictures made in code,
     * so they are found by their place: after the display, 7 8 9 6 5 4 3 2 1 0 AC enter.
     */
    void key(String digits) {
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue("no keypad", d != null && d.isShowing());
        ViewGroup pad = (ViewGroup) ((ViewGroup) d.findViewById(R.id.frameViewComputer)).getChildAt(0);
        // Worked example for "260": the keys are "260E"; '2' is at 7, so child 8, '6' at 3, so
        // child 4, '0' at 9, so child 10, and 'E' at 11, so child 12, the enter key.
        for (char c : (digits + "E").toCharArray()) touch(pad.getChildAt(1 + "7896543210AE".indexOf(c)));
    }

    /**
     * The title's back arrow (a picture made in code, found by its field) from a changed settings
     * screen: the save prompt, YES, and the write's progress to its end.
     */
    void backAndSave() {
        // The back arrow is reached through the screen's btnBack field and touched at its centre.
        touch((View) ReflectionHelpers.getField(phone.top(), "btnBack"));
        assertTrue(phone.waitFor("btn_yes", 3000));
        phone.tap("btn_yes");
        // Up to 10 s for the write's progress to finish and the settings list to return.
        assertTrue(phone.waitFor("== " + type + "SystemSettingActivity", 10000));
    }

    /** Waits until the controller holds this value in the register. */
    void awaitDevice(int register, int value) {
        // Polls up to 5 s; Integer.equals makes a missing register, read as null, count as not yet
        // written.
        for (int i = 0; i < 50 && !Integer.valueOf(value).equals(device.get(register)); i++) phone.waitMs(100);
        assertEquals(Integer.valueOf(value), device.get(register));
    }

    /** Saves on the way back, then checks the controller got it and the reopened panel shows it. */
    void savedAndShown(String row, String screen, String panel, int register, int stored, String shown) {
        backAndSave();
        awaitDevice(register, stored);
        openRow(row, screen);
        show(panel, shown);
    }

    /** Taps a settings screen's row and waits for its panel to show the value. */
    void show(String panel, String shown) {
        // The quotes make the wait match the whole label and not text that only contains it.
        assertTrue(phone.waitFor("\"" + panel + "\"", 2000));
        phone.tap(panel);
        assertTrue(phone.waitFor("\"" + shown + "\"", 2000));
    }

    /** A finger held on (x, y) of the device screen for a long press. */
    void longTouch(float x, float y) {
        View root = phone.top().getWindow().getDecorView();
        long t = SystemClock.uptimeMillis();
        // Both events share the down time t, so they form one gesture sent to the decor view in
        // window coordinates.
        root.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // The main looper runs on past the long-press timeout plus 100 ms, so the long-press
        // callback fires before ACTION_UP.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getLongPressTimeout() + 100));
        root.dispatchTouchEvent(MotionEvent.obtain(t, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0));
        phone.settle();
    }

    /** The colour the device screen shows at (x, y) in its last frame. */
    int pixel(int x, int y) {
        Bitmap frame = DrawnSurfaceView.holderOf((SurfaceView) phone.find("surfaceView1")).frame();
        // 0 is returned before any frame is drawn, which open and the tests take as not drawn yet.
        return frame == null ? 0 : frame.getPixel(x, y);
    }
}
