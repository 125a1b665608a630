package lansafen.kutai.com.lansafen.ats;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import java.lang.reflect.Field;
import java.util.Map;

import lansafen.kutai.com.lansafen.R;
import lansafen.kutai.com.lansafen.gcu4k.Activity.BTB.BTBPowerMeterSurface;
import lansafen.kutai.com.lansafen.gcu4k.Activity.BTB.InfoClassBTB;
import lansafen.kutai.com.lansafen.gcu4k.function.ButtonDelay;
import lansafen.kutai.com.lansafen.host.DrawnSurfaceView;
import lansafen.kutai.com.lansafen.host.Phone;
import stub.relay.RelayStandIn;

import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The way a user goes to a transfer switch (ATS22 / ATS33 / ATS34 / ATSPLC) and around its settings:
 * log in, tap the device row, the live screen's touch areas, the function menu and the settings
 * rows, the number keypad, and leaving a changed settings screen with a save.
 */
final class AtsScreens {
    /** ClickEvent's areas on the live screen: the three mode buttons, FUNC. */
    static final int AUTO = 0, OFF = 1, TEST = 2, FUNC = 4;

    final Phone phone;
    /** The simulated controller's register memory. */
    final Map<Integer, Integer> device;
    private final int type;

    /** Starts the stand-ins; the controller's memory can be set before the device is opened. */
    AtsScreens(int type) {
        Phone.standIns();
        this.type = type;
        device = RelayStandIn.running().memory(String.format("SN%02d-001", type));
        phone = new Phone();
    }

    /** Logs in, taps the device row and waits until the live screen has drawn the controller's frames. */
    AtsScreens open() {
        phone.start().login("demo@example.com", "demo1234");
        String name = "Demo " + type;
        assertTrue(phone.waitFor("Generator started", 20000)); // the list's last load
        View row = null; // its connect strip, at the row's right end; the row fully in sight
        Rect seen = new Rect();
        for (int i = 0; i < 12; i++) {
            row = phone.find(name);
            while (row != null && !(row.getParent() instanceof RecyclerView)) row = (View) row.getParent();
            if (row != null && row.getGlobalVisibleRect(seen) && seen.height() == row.getHeight()) break;
            phone.drag(160, 400, 160, 250);
            phone.waitMs(300);
        }
        int[] at = new int[2];
        row.getLocationInWindow(at);
        phone.touch(at[0] + row.getWidth() * 0.95f, at[1] + row.getHeight() / 2f);
        assertTrue(phone.screen(), phone.waitUntil(() -> {
            Object mem = screenField("systemMemBTB"), surface = screenField("mBTBPMSurface");
            return mem != null && surface != null && ((int) ReflectionHelpers.getField(mem, "initGCU") & 0x87) == 0x87
                    && ((BTBPowerMeterSurface) surface).update == 0;
        }, 20000));
        return this;
    }

    /** The live screen's state object (its static infoClass). */
    InfoClassBTB info() {
        return (InfoClassBTB) screenField("infoClass");
    }

    /** A field of the live screen's activity (the top one while it is shown), static or not. */
    Object screenField(String name) {
        Activity a = phone.top();
        if (a == null || !a.getClass().getSimpleName().startsWith("ATS") || !a.getClass().getSimpleName().endsWith("Activity"))
            return null;
        try {
            Field f = a.getClass().getDeclaredField(name);
            f.setAccessible(true);
            return f.get(a);
        } catch (NoSuchFieldException e) {
            return null;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Touches the middle of the live screen's area that ClickEvent answers with `area`. */
    void touchArea(int area) {
        BTBPowerMeterSurface s = (BTBPowerMeterSurface) screenField("mBTBPMSurface");
        View sv = phone.find("surfaceView1");
        int x0 = Integer.MAX_VALUE, y0 = Integer.MAX_VALUE, x1 = -1, y1 = -1;
        for (int y = 0; y < sv.getHeight(); y += 2)
            for (int x = 0; x < sv.getWidth(); x += 2)
                if (s.ClickEvent(x, y) == area) {
                    x0 = Math.min(x0, x); y0 = Math.min(y0, y); x1 = Math.max(x1, x); y1 = Math.max(y1, y);
                }
        assertTrue("no area " + area, x1 >= 0);
        int[] at = new int[2];
        sv.getLocationInWindow(at);
        phone.touch(at[0] + (x0 + x1) / 2f, at[1] + (y0 + y1) / 2f);
    }

    /**
     * A mode button, once the screen's lock-out after the last one is over: about 1 s of the main
     * looper's clock, which a loaded machine moves on slower than real time.
     */
    void touchModeArea(int area) {
        assertTrue(phone.waitUntil(() -> ((ButtonDelay) screenField("buttonDelay")).isDelay(), 10000));
        touchArea(area);
    }

    /** The last frame the live screen drew. */
    Bitmap frame() {
        return DrawnSurfaceView.holderOf((SurfaceView) phone.find("surfaceView1")).frame();
    }

    /** The pixels of the live screen's last frame inside the bounds of one of its pictures (a BTBPowerMeterSurface field). */
    int[] pixelsOf(String drawable) {
        Rect r = ((Drawable) ReflectionHelpers.getField(screenField("mBTBPMSurface"), drawable)).getBounds();
        int[] px = new int[r.width() * r.height()];
        frame().getPixels(px, 0, r.width(), r.left, r.top, r.width(), r.height());
        return px;
    }

    /** FUNC on the live screen, then "System settings" in the function menu. */
    void openSettings(String list) {
        touchArea(FUNC);
        tapShown("System settings");
        assertTrue(phone.waitFor("== " + list, 5000));
    }

    /** A row of a settings list (or a field), once it is shown. */
    void tapShown(String what) {
        assertTrue(phone.screen(), phone.waitFor(what, 5000));
        phone.tap(what);
    }

    /** A row of the screen's main list (ListSystemSetting) by its title; the screen's own title may read the same. */
    void tapRow(String title) {
        assertTrue(phone.screen(), phone.waitUntil(() -> rowOf(title) != null, 5000));
        touch(rowOf(title));
        phone.waitMs(100);
    }

    private View rowOf(String title) {
        ViewGroup list = (ViewGroup) phone.top().findViewById(R.id.ListSystemSetting);
        for (int i = 0; list != null && i < list.getChildCount(); i++)
            if (phone.find(title) != null && hasText(list.getChildAt(i), title)) return list.getChildAt(i);
        return null;
    }

    private static boolean hasText(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return true;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++)
            if (hasText(((ViewGroup) v).getChildAt(i), text)) return true;
        return false;
    }

    /**
     * Taps a value field and types a value out of its range on the keypad, which shows ERROR and
     * stays open, then a good one.
     */
    void enter(String field, String outOfRange, String good) {
        assertTrue(phone.screen(), phone.waitFor(field, 5000));
        reveal(phone.find(field));
        phone.tap(field);
        enterKeys(outOfRange, good);
    }

    /** The same for a value field whose text is not unique on the screen, found by its field in the activity. */
    void enterIn(String activityField, String outOfRange, String good) {
        touch((View) ReflectionHelpers.getField(phone.top(), activityField));
        enterKeys(outOfRange, good);
    }

    private void enterKeys(String outOfRange, String good) {
        keys(outOfRange);
        assertTrue(phone.screen(), phone.screen().contains("ERROR"));
        keys(good);
    }

    /**
     * Types digits on the number keypad and presses its enter key. The keypad's keys are pictures
     * made in code, so they are found by their place: after its display, 7 8 9 6 5 4 3 2 1 0 AC enter.
     */
    void keys(String digits) {
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue("no keypad\n" + phone.screen(), d != null && d.isShowing());
        ViewGroup pad = (ViewGroup) ((ViewGroup) d.findViewById(R.id.frameViewComputer)).getChildAt(0);
        for (char c : (digits + "E").toCharArray()) touch(pad.getChildAt(1 + "7896543210AE".indexOf(c)));
    }

    /** Drags the scroll view holding v (a settings panel) until v is in sight, as a finger does. */
    void reveal(View v) {
        View scroll = v;
        while (scroll != null && !(scroll instanceof ScrollView))
            scroll = scroll.getParent() instanceof View ? (View) scroll.getParent() : null;
        Rect in = new Rect(), box = new Rect();
        for (int i = 0; scroll != null && i < 10 && !(v.getGlobalVisibleRect(in) && in.height() == v.getHeight()); i++) {
            scroll.getGlobalVisibleRect(box);
            phone.drag(box.centerX(), box.bottom - 5, box.centerX(), box.top + 5);
        }
    }

    /** A finger on the middle of a view of the topmost window. */
    void touch(View v) {
        int[] at = new int[2];
        v.getLocationOnScreen(at);
        phone.touch(at[0] + v.getWidth() / 2f, at[1] + v.getHeight() / 2f);
    }

    /**
     * The screen's back arrow (a picture made in code, so found by its field) from a changed
     * settings screen: the save prompt, YES, and the write's progress to its end.
     */
    void backAndSave(String list) {
        touch((View) ReflectionHelpers.getField(phone.top(), "btnBack"));
        tapShown("btn_yes");
        assertTrue(phone.screen(), phone.waitFor("== " + list, 15000));
    }

    /** The back arrow from an unchanged settings screen, to the list it came from. */
    void leave(String list) {
        touch((View) ReflectionHelpers.getField(phone.top(), "btnBack"));
        assertTrue(phone.screen(), phone.waitFor("== " + list, 5000));
    }

    /** Waits until the controller holds this value in the register. */
    void awaitDevice(int register, int value) {
        for (int i = 0; i < 50 && !Integer.valueOf(value).equals(device.get(register)); i++) phone.waitMs(100);
        assertEquals(Integer.valueOf(value), device.get(register));
    }

}
