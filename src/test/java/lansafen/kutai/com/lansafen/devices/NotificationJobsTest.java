package lansafen.kutai.com.lansafen.devices;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import com.chauthai.swipereveallayout.SwipeRevealLayout;

import lansafen.kutai.com.lansafen.gcu4k.Activity.GC4K.NoteEditorActivity;
import lansafen.kutai.com.lansafen.login.gcuuserpanel.tabs.actions.Notifications;
import lansafen.kutai.com.lansafen.host.Phone;
import stub.web.WebStandIn;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** A device's messages: the notification switches (and the list's bell), deleting messages, and the device's note. */
@RunWith(RobolectricTestRunner.class)
public class NotificationJobsTest {

    private Phone phone;

    @Before
    public void logIn() {
        Phone.standIns();
        WebStandIn.running().addNotification("SN16-001", "Overspeed", 1);
        phone = new Phone().start();
        phone.login("demo@example.com", "demo1234");
        assertTrue(phone.waitFor("Overspeed", 20000));
    }

    @Test
    public void theSwitchesAreSentShownAgainOnReturnAndTheListShowsTheBell() {
        assertEquals(View.INVISIBLE, bell("Demo 16").getVisibility());
        openMessages("Demo 16");
        assertTrue(isOn("switch_normal"));
        assertTrue(isOn("switch_other"));
        phone.tap("switch_normal");
        phone.tap("switch_other");
        phone.back();
        // sent with push.switch_notification; the list is reloaded from the service
        for (int i = 0; i < 200 && bell("Demo 16").getVisibility() != View.VISIBLE; i++) phone.waitMs(50);
        assertEquals(View.VISIBLE, bell("Demo 16").getVisibility());
        assertEquals(View.INVISIBLE, bell("Demo 19").getVisibility());

        openMessages("Demo 16");
        assertFalse(isOn("switch_normal"));
        assertFalse(isOn("switch_other"));
    }

    @Test
    public void messagesAreDeletedOneByOneOrAllAndTheNoteIsKept() {
        openMessages("Demo 16");
        assertTrue(phone.screen().contains("Generator started"));
        // swipe the message aside and delete it
        SwipeRevealLayout row = rowOf("Overspeed");
        int[] at = new int[2];
        row.getLocationInWindow(at);
        phone.drag(at[0] + row.getWidth() - 20, at[1] + row.getHeight() / 2f, at[0] + 20, at[1] + row.getHeight() / 2f);
        phone.waitMs(300);
        tapAt(row.getChildAt(0));
        assertFalse(phone.screen().contains("Overspeed"));
        phone.back();
        openMessages("Demo 16");
        assertFalse(phone.screen().contains("Overspeed"));
        assertTrue(phone.screen().contains("Generator started"));

        phone.tap("icon_trash_can");
        assertTrue(phone.waitFor("Delete all messages?", 3000));
        phone.tap("btn_yes");
        assertFalse(phone.screen().contains("Generator started"));

        phone.tap("note_black");
        assertEquals(NoteEditorActivity.class, phone.top().getClass());
        // the first tap on an unfocused field only focuses it; the next one opens the note for editing
        for (int i = 0; i < 3 && phone.find("toolbar_save") == null; i++) phone.tap("note");
        phone.type("note", "Key under the mat");
        phone.tap("toolbar_save");
        phone.back();
        assertEquals(Notifications.class, phone.top().getClass());
        phone.tap("note_black");
        assertTrue(phone.screen().contains("Key under the mat"));
    }

    private void openMessages(String device) {
        // the panel reloads its list when a screen it opened returns, and the reply sorts the rows anew (newest message first):
        // a long press before it may land on another device's row
        SwipeRefreshLayout pull = (SwipeRefreshLayout) phone.find("swr_remote_layout");
        assertTrue(phone.waitUntil(() -> pull.isEnabled() && !pull.isRefreshing(), 10000));
        for (int i = 0; i < 10 && phone.find("Messages") == null; i++) {
            phone.longtap(device);
        }
        phone.tap("Messages");
        phone.waitMs(300);
        assertEquals(Notifications.class, phone.top().getClass());
    }

    private boolean isOn(String id) {
        return ((CompoundButton) phone.find(id)).isChecked();
    }

    /** The bell beside the device's name: shown when its notifications are off. */
    private View bell(String device) {
        ViewGroup header = (ViewGroup) phone.find(device).getParent();
        return header.getChildAt(header.indexOfChild(phone.find(device)) + 1);
    }

    private SwipeRevealLayout rowOf(String message) {
        View v = phone.find(message);
        while (!(v instanceof SwipeRevealLayout)) v = (View) v.getParent();
        return (SwipeRevealLayout) v;
    }

    private void tapAt(View v) {
        int[] at = new int[2];
        v.getLocationOnScreen(at);
        phone.touch(at[0] + v.getWidth() / 2f, at[1] + v.getHeight() / 2f);
    }
}
