/*
 * Robolectric tests that drive the logged-in app through a Phone to build a device group, rename
 * it, add a second device, delete it, and open each device type's screen from a group. Every test
 * logs in first and waits for a message text from the device list, so later taps find rows that
 * already exist. The helpers all work on the Phone's top activity. open repeats a row tap until
 * the group screen is on top. tick finds a device label's row and taps its image button. tapAt
 * turns a view into a touch at its centre. expectScreen skips the UI and feeds a local broadcast
 * straight to the group screen, then reads what it started.
 */
package lansafen.kutai.com.lansafen.devices;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import lansafen.kutai.com.lansafen.gcu4k.Activity.AMF10.AMF10Activity;
import lansafen.kutai.com.lansafen.gcu4k.Activity.ATSPLC.ATSPLCActivity;
import lansafen.kutai.com.lansafen.gcu4k.Activity.BTB.BTBActivity;
import lansafen.kutai.com.lansafen.gcu4k.Activity.NanYa.NanYaMainActivity;
import lansafen.kutai.com.lansafen.login.gcuuserpanel.tabs.actions.CreateGroupActivity;
import lansafen.kutai.com.lansafen.login.gcuuserpanel.tabs.actions.GroupDeviceListActivity;
import lansafen.kutai.com.lansafen.host.Phone;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.ReflectionHelpers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Device groups: create, open, edit and delete one, and open a device of a group. */
@RunWith(RobolectricTestRunner.class)
public class GroupJobsTest {

    /**
     * The application context; expectScreen reads through its Robolectric shadow the next activity
     * that anything in the app started.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * A new Phone for each test, set in logIn; every helper reads its top activity or its screen
     * text.
     */
    private Phone phone;

    @Before
    public void logIn() {
        // Called before the Phone starts, so whatever it prepares is in place for the app's first
        // load.
        Phone.standIns();
        phone = new Phone().start();
        phone.login("demo@example.com", "demo1234");
        // Twenty seconds cover the login and the list load; this message text from the list is the
        // sign that the rows are present.
        assertTrue(phone.waitFor("Generator started", 20000));
    }

    @Test
    public void aGroupIsCreatedOpenedEditedAndDeleted() {
        phone.tap("folder_add");
        phone.type("Group name", "Site A");
        // a group needs a device
        phone.tap("Done");
        // Done with no device ticked brings up this prompt, and btn_ok dismisses it so the editor
        // stays open for the tick.
        assertTrue(phone.waitFor("Please add at least one device to the group.", 3000));
        phone.tap("btn_ok");
        tick("Demo 2");
        phone.tap("Done");
        assertTrue(phone.waitFor("Groups(1)", 10000));
        assertTrue(phone.screen().contains("Site A"));
        assertTrue(phone.screen().contains("(1) 1/0"));
        // The Devices counter drops by one for each device put in a group: 13 here, 12 once Demo 9
        // joins during the edit below.
        assertTrue(phone.screen().contains("Devices(13) 13/0"));

        // open is used instead of a single tap because a tap made while the list is rebuilt by a
        // reply is lost.
        open("Site A");
        assertTrue(phone.waitFor("Demo 2", 3000));

        // the menu's edit: another name and a second device, found by its serial
        phone.tap("toolbar_save");
        // The edit button is reached as the btnEdit field of the screen's menu, opened by
        // toolbar_save, and tapAt touches its centre.
        tapAt(ReflectionHelpers.getField(phone.top(), "btnEdit"));
        assertEquals(CreateGroupActivity.class, phone.top().getClass());
        phone.type("Group name", "Site B");
        // a slip on the ninth character of the search: only that character goes
        phone.type("Search by serial number", "SN09-001)");
        assertTrue(phone.screen().contains("text=\"SN09-001\""));
        // A shorter prefix filters the editor's list by serial, so Demo 9 shows and Demo 2 is
        // hidden; tick must come after this filter, since it finds the row by its label.
        phone.type("Search by serial number", "SN09");
        assertTrue(phone.screen().contains("Demo 9"));
        assertFalse(phone.screen().contains("Demo 2"));
        tick("Demo 9");
        phone.tap("Done");
        assertTrue(phone.waitFor("Demo 9", 3000));
        // Done from the editor returns to the group's device list, not the panel, so navigate_left
        // is needed to see the group's counts.
        assertEquals(GroupDeviceListActivity.class, phone.top().getClass());
        phone.tap("navigate_left");
        // The group row now counts both devices.
        assertTrue(phone.waitFor("(2) 2/0", 10000));
        assertTrue(phone.screen().contains("Site B"));
        assertTrue(phone.screen().contains("Devices(12) 12/0"));

        // the menu's delete
        open("Site B");
        phone.tap("toolbar_save");
        // Delete is reached the same way as edit, through the btnDel field of the menu; btn_yes
        // confirms it.
        tapAt(ReflectionHelpers.getField(phone.top(), "btnDel"));
        phone.tap("btn_yes");
        // Groups(0): the deleted group leaves the panel's count and its list.
        assertTrue(phone.waitFor("Groups(0)", 10000));
        assertFalse(phone.screen().contains("Site B"));
    }

    @Test
    public void aGroupOpensEachDeviceScreenAsThePanelDoes() {
        phone.tap("folder_add");
        phone.type("Group name", "Site A");
        tick("Demo 2");
        phone.tap("Done");
        assertTrue(phone.waitFor("Groups(1)", 10000));
        open("Site A");
        // The group screen is kept as the context for the broadcasts sent by expectScreen.
        Activity group = phone.top();

        // the link's answer names the device type; each opens its screen with the panel's extras
        expectScreen(group, 2, AMF10Activity.class, true);
        expectScreen(group, 3, ATSPLCActivity.class, true);
        expectScreen(group, 28, BTBActivity.class, false);
        expectScreen(group, 40, BTBActivity.class, false);
        expectScreen(group, 29, NanYaMainActivity.class, false);
    }

    /** Delivers the link service's "device connected" message, and takes the screen it starts off the phone. */
    private void expectScreen(Activity group, int type, Class<?> screen, boolean number) {
        // The action must match the one the group screen listens for; the number is always sent as
        // 1, so its presence in the started intent shows only whether the screen forwards it.
        Intent linked = new Intent("lansafen.kutai.com.lansafen.action.MESSAGE_TO_MAIN");
        linked.putExtra("message_DEVICE_type", type);
        linked.putExtra("message_DEVICE_number", 1);
        // sendBroadcastSync delivers on this thread before returning, so the started activity can
        // be read on the next line without idling the looper.
        LocalBroadcastManager.getInstance(group).sendBroadcastSync(linked);
        // The entry is taken off the shadow's queue, so each call sees only what its own broadcast
        // started, and only starts made for a result are seen.
        ShadowActivity.IntentForResult started = shadowOf(app).getNextStartedActivityForResult();
        // Null means the broadcast started nothing; the message names the type that failed.
        assertNotNull("type " + type, started);
        assertEquals(screen.getName(), started.intent.getComponent().getClassName());
        assertEquals(type, started.intent.getIntExtra("message_DEVICE_type", -1));
        // The id and the name must be present whatever the type; only the number extra depends on
        // it.
        assertTrue(started.intent.hasExtra("message_device_id"));
        assertTrue(started.intent.hasExtra("message_device_name"));
        assertEquals(number, started.intent.hasExtra("message_DEVICE_number"));
    }

    /** Taps a group's row until its screen opens: a tap while the list is being rebuilt by a reply is lost, so a user taps again. */
    private void open(String group) {
        // Up to ten taps, 200 ms apart, about 2 s in all; the loop stops once the group screen is
        // on top, and the assertion after it fails if it never was.
        for (int i = 0; i < 10 && !(phone.top() instanceof GroupDeviceListActivity); i++) {
            phone.tap(group);
            phone.waitMs(200);
        }
        assertEquals(GroupDeviceListActivity.class, phone.top().getClass());
    }

    /** Ticks the device's box in the group editor's list. */
    private void tick(String device) {
        // The label's parent is taken as the row, and every ImageButton in it is tapped once.
        ViewGroup row = (ViewGroup) phone.find(device).getParent();
        for (int i = 0; i < row.getChildCount(); i++) {
            if (row.getChildAt(i) instanceof ImageButton) tapAt(row.getChildAt(i));
        }
    }

    /**
     * It takes Object so that a ReflectionHelpers.getField result can be passed without a cast at
     * the call; anything that is not a View fails with ClassCastException.
     */
    private void tapAt(Object view) {
        View v = (View) view;
        int[] at = new int[2];
        v.getLocationOnScreen(at);
        // The touch goes to the view's centre in screen coordinates: its top-left from
        // getLocationOnScreen plus half its width and height.
        phone.touch(at[0] + v.getWidth() / 2f, at[1] + v.getHeight() / 2f);
    }
}
