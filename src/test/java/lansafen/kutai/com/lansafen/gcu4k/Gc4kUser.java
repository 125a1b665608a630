package lansafen.kutai.com.lansafen.gcu4k;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageButton;
import android.widget.Switch;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import lansafen.kutai.com.lansafen.R;
import lansafen.kutai.com.lansafen.gcu4k.Activity.GC4K.Gcu4KActivity;
import lansafen.kutai.com.lansafen.host.DrawnSurfaceView;
import lansafen.kutai.com.lansafen.host.Phone;
import stub.relay.RelayStandIn;

import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import static org.junit.Assert.assertTrue;

/**
 * A user of the GC4K screens (types 16 and 17), for the tests of this package: opens a device's live
 * screen from the device list, touches its drawn areas, walks the function menu and the settings
 * screens with the number keypad and the save prompt.
 */
class Gc4kUser {
    /**
     * All taps, waits and screen dumps go through this phone.
     */
    final Phone phone;
    /** The simulated controller's memory (RelayStandIn, back to its seed for each test). */
    Map<Integer, Integer> mem;

    /** Starts the stand-ins and logs in. */
    Gc4kUser() {
        Phone.standIns();
        phone = new Phone().start();
        phone.login("demo@example.com", "demo1234");
    }

    /** Logs in and opens the live screen of "Demo type". */
    Gc4kUser(int type) {
        this();
        open(type);
    }

    /** Taps "Demo type" in the device list and waits until its live screen draws. */
    Gc4kUser open(int type) {
        assertTrue(phone.waitFor("Generator started", 20000)); // the list's last load: it sorts the rows again
        tapShown("Demo " + type);
        return drawn(type);
    }

    /** Waits until the live screen of type draws (after a tap on its row, or a link to it). */
    Gc4kUser drawn(int type) {
        // mem is set again on every draw, so after a relink it points at the newly linked
        // controller.
        mem = RelayStandIn.running().memory("SN" + type + "-001");
        // The check needs bits 0x80, 0x02 and 0x01 of initGCU all set: 0x83 passes, 0x81 does not.
        assertTrue("Demo " + type + " did not draw\n" + phone.screen(), phone.waitUntil(() -> phone.top() instanceof Gcu4KActivity
                && Gcu4KActivity.deviceType == type && Gcu4KActivity.mainPowerMeter != null
                && (Gcu4KActivity.systemMemGCU4K.initGCU & 0x83) == 0x83, 20000));
        return this;
    }

    /** OFF (settings are changed only there), then the function menu's system settings and one of its rows. */
    Gc4kUser settings(String row) {
        touchArea(1);
        // Settings are reachable only in OFF, mode 2, so the menu waits for the controller to
        // switch.
        assertTrue(phone.waitUntil(() -> Gcu4KActivity.infoClass.intSwitchMode == 2, 10000));
        touchArea(4);
        tapShown("System settings");
        tapShown(row);
        return this;
    }

    /** Taps a text once it shows (a list row's rather than a title's), scrolling its list to it first if needed. */
    void tapShown(String what) {
        // Up to four tries, 3 s for the first and 500 ms after that, scrolling every list between
        // tries; if the text never shows, it falls through to the tap below anyway.
        for (int i = 0; i < 4 && !phone.waitUntil(() -> phone.find(what) != null, i == 0 ? 3000 : 500); i++) {
            scroll(phone.top().getWindow().getDecorView());
            phone.waitMs(300);
        }
        // A text inside a list row is preferred over phone.find's match, which may be a title with
        // the same text.
        View shown = phone.find(what), inRow = rowText(phone.top().getWindow().getDecorView(), what, false);
        View row = inRow != null ? inRow : shown;
        // Climbs to the view whose parent is the list; it ends as null when the text is not in a
        // list.
        while (row != null && !(row.getParent() instanceof AbsListView || row.getParent() instanceof RecyclerView))
            row = row.getParent() instanceof View ? (View) row.getParent() : null;
        if (row != null) { // a row cut by its list's edge: scroll it in
            ViewGroup list = (ViewGroup) row.getParent();
            int[] r = new int[2], l = new int[2];
            row.getLocationInWindow(r);
            list.getLocationInWindow(l);
            // The visible bottom is the list's bottom, cut to the root height.
            int bottom = Math.min(l[1] + list.getHeight(), row.getRootView().getHeight());
            // d is positive when the row ends below the visible bottom and negative when it starts
            // above the list top. For example, a list at 100 with height 500 on an 800 root gives
            // bottom 600, and a row at 560 with height 80 gives d = 40.
            int d = r[1] + row.getHeight() > bottom ? r[1] + row.getHeight() - bottom : Math.min(0, r[1] - l[1]);
            if (d != 0) {
                if (list instanceof AbsListView) ((AbsListView) list).scrollListBy(d);
                else list.scrollBy(0, d);
                phone.waitMs(300);
            }
        }
        // When the row's text view differs from phone.find's match, the tap goes to its middle;
        // otherwise the tap is by text.
        if (inRow != null && inRow != shown) touchView(inRow);
        else phone.tap(what);
        phone.waitMs(300);
    }

    /** The text view showing `text` inside a list row, if any. */
    private static View rowText(View v, String text, boolean inList) {
        // A view that is not VISIBLE is skipped with all its children.
        if (v.getVisibility() != View.VISIBLE) return null;
        // Only text below a list or RecyclerView matches, because inList turns true only there.
        if (inList && v instanceof TextView && text.contentEquals(((TextView) v).getText())) return v;
        if (v instanceof ViewGroup) {
            boolean list = inList || v instanceof AbsListView || v instanceof RecyclerView;
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = rowText(((ViewGroup) v).getChildAt(i), text, list);
                if (f != null) return f;
            }
        }
        return null;
    }

    private static void scroll(View v) {
        // Every list on screen scrolls by half its height, since the recursion visits all
        // children.
        if (v instanceof AbsListView) ((AbsListView) v).smoothScrollBy(v.getHeight() / 2, 0);
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) scroll(((ViewGroup) v).getChildAt(i));
    }

    /** Taps the value that opens an editor (a clickable text), not a list row showing the same text. */
    void tapValue(String text) {
        assertTrue(phone.waitFor(text, 3000));
        View v = clickable(phone.top().getWindow().getDecorView(), text);
        assertTrue("no value " + text + "\n" + phone.screen(), v != null);
        touchView(v);
    }

    private static View clickable(View v, String text) {
        if (v.getVisibility() != View.VISIBLE) return null;
        // Only a clickable text view matches, the first in tree order, so a plain list row with
        // the same text is passed over.
        if (v.isClickable() && v instanceof TextView && text.contentEquals(((TextView) v).getText())) return v;
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = clickable(((ViewGroup) v).getChildAt(i), text);
                if (f != null) return f;
            }
        return null;
    }

    /**
     * Types digits on the number keypad (ComputerDialog) and enters them. Its keys are pictures made in
     * code, so they are found by their place, as the dialog adds them: 7 8 9 6 5 4 3 2 1 0 AC enter.
     */
    void keys(String digits) {
        List<View> keys = new ArrayList<>();
        views(ShadowDialog.getLatestDialog().getWindow().getDecorView(), ImageButton.class, keys);
        // A digit's place in "7896543210" is its key's index: '1' is 8 and '0' is 9. AC, at 10, is
        // never pressed, and a non-digit gives -1, which makes get throw.
        for (char c : digits.toCharArray()) touchView(keys.get("7896543210".indexOf(c)));
        // Index 11 is enter.
        touchView(keys.get(11));
    }

    /** The switches shown on the screen, in the order the screen adds them. */
    List<View> switches() {
        List<View> found = new ArrayList<>();
        views(phone.top().getWindow().getDecorView(), Switch.class, found);
        return found;
    }

    private static void views(View v, Class<?> kind, List<View> out) {
        // A hidden view is left out with its whole subtree, so the list keeps the screen's adding
        // order among visible views.
        if (v.getVisibility() != View.VISIBLE) return;
        if (kind.isInstance(v)) out.add(v);
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) views(((ViewGroup) v).getChildAt(i), kind, out);
    }

    /** A finger on the middle of a view of the topmost window. */
    void touchView(View v) {
        int[] at = new int[2];
        v.getLocationOnScreen(at);
        // Screen coordinates are used, so a view in a dialog is hit too.
        phone.touch(at[0] + v.getWidth() / 2f, at[1] + v.getHeight() / 2f);
    }

    /** Answers a prompt once it shows. */
    void answer(String button) {
        // Waits up to 5 s and fails with a screen dump when the button never shows.
        assertTrue("no " + button + "\n" + phone.screen(), phone.waitFor(button, 5000));
        phone.tap(button);
    }

    /** Back asks whether to save; yes writes and waits until the screen has gone back to the list. */
    void save() {
        phone.back();
        answer("btn_yes");
        // The editor counts as closed only when SystemSettingActivity is on top again, within 15
        // s.
        assertTrue(phone.waitUntil(() -> phone.top().getClass().getSimpleName().equals("SystemSettingActivity"), 15000));
    }

    /** Touches the middle of the live screen's area that ClickEvent answers with `area`. */
    void touchArea(int area) {
        float[] at = area(area, false);
        phone.touch(at[0], at[1]);
    }

    /** Holds a finger on the middle of the live screen's area that longClickEvent answers with `area`. */
    void longTouchArea(int area) {
        float[] at = area(area, true);
        phone.longtouch(at[0], at[1]);
        phone.waitMs(300);
    }

    private float[] area(int area, boolean longClick) {
        SurfaceView sv = (SurfaceView) ReflectionHelpers.getField(phone.top(), "sfv");
        int[] r = rect(sv, area, longClick), at = new int[2];
        sv.getLocationInWindow(at);
        // The middle of the area is moved by the surface's place in the window: a surface at (0,
        // 200) with an area from x 10 to 90 and y 20 to 60 gives (50, 240).
        return new float[]{at[0] + (r[0] + r[2]) / 2f, at[1] + (r[1] + r[3]) / 2f};
    }

    /** The bounds (x0, y0, x1, y1 on the surface) of an area of the live screen. */
    private static int[] rect(SurfaceView sv, int area, boolean longClick) {
        // Every pixel of the surface is tested, and the result is the bounding box of the pixels
        // answering `area`; it fails when none answers.
        int x0 = Integer.MAX_VALUE, y0 = Integer.MAX_VALUE, x1 = -1, y1 = -1;
        for (int y = 0; y < sv.getHeight(); y++)
            for (int x = 0; x < sv.getWidth(); x++)
                if ((longClick ? Gcu4KActivity.mainPowerMeter.longClickEvent(x, y) : Gcu4KActivity.mainPowerMeter.ClickEvent(x, y)) == area) {
                    x0 = Math.min(x0, x); y0 = Math.min(y0, y); x1 = Math.max(x1, x); y1 = Math.max(y1, y);
                }
        assertTrue("no area " + area, x1 >= 0);
        return new int[]{x0, y0, x1, y1};
    }

    /** Whether the live screen's last frame shows the key of `area` lit (mostly green, as the selected mode key). */
    boolean lit(int area) {
        SurfaceView sv = (SurfaceView) ReflectionHelpers.getField(phone.top(), "sfv");
        int[] r = rect(sv, area, false);
        Bitmap frame = DrawnSurfaceView.holderOf(sv).frame();
        int green = 0, all = 0;
        for (int y = r[1]; y <= r[3]; y++)
            for (int x = r[0]; x <= r[2]; x++, all++) {
                int c = frame.getPixel(x, y);
                // A pixel counts as green when its green exceeds both red and blue by more than
                // 60.
                if (Color.green(c) > Color.red(c) + 60 && Color.green(c) > Color.blue(c) + 60) green++;
            }
        // Lit needs more than a third of the pixels green: 300 of 900 is not enough, 301 is.
        return green * 3 > all;
    }

    /** Swipes the live screen's pages: toward the map (right) or toward the aux meter (left). */
    void swipe(boolean right) {
        View root = phone.top().getWindow().getDecorView();
        // The drag runs at mid-height from 10% to 90% of the width, or back, for a left swipe.
        float y = root.getHeight() / 2f, a = root.getWidth() * 0.1f, b = root.getWidth() * 0.9f;
        if (right) phone.drag(a, y, b, y);
        else phone.drag(b, y, a, y);
        phone.waitMs(500);
    }

    /** Whether the list row showing `text` has its tick (a choice list's selected row). */
    boolean ticked(String text) {
        // The text's direct parent is taken as the row that holds the ImageTick view.
        View row = (View) phone.find(text).getParent();
        return row.findViewById(R.id.ImageTick).getVisibility() == View.VISIBLE;
    }

}
