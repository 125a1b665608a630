package lansafen.kutai.com.lansafen.devices;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.maps.GoogleMap;
import com.google.firebase.messaging.RemoteMessage;

import lansafen.kutai.com.lansafen.gcu4k.Activity.GC4K.MapsActivity;
import lansafen.kutai.com.lansafen.gcu4k.gcm.MyFirebaseMessagingService;
import lansafen.kutai.com.lansafen.host.Phone;
import stub.relay.RelayStandIn;
import stub.web.WebStandIn;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The Remote tab's device list: its load chain and rows, pull to refresh, a push, and a device's map. */
@RunWith(RobolectricTestRunner.class)
public class DeviceListJobsTest {

    private WebStandIn web;
    private Phone phone;

    @Before
    public void startTheApp() {
        Phone.standIns();
        web = WebStandIn.running();
    }

    @Test
    public void theRemoteTabShowsGroupsDevicesTheirStateAndHistoryAndPullingReloadsIt() {
        // Set before login so the first load counts 13 online and 1 offline of 14.
        web.device("SN17-001").online = false;
        logIn();
        // the summary (all / online / offline), the group rows and the ungrouped devices
        assertTrue(phone.waitFor("All devices(14) 13/1", 10000));
        assertTrue(phone.screen().contains("Groups(0)"));
        assertTrue(phone.screen().contains("Devices(14) 13/1"));
        // the seeded history shows on the first load: count and last message
        assertTrue(phone.waitFor("Generator started", 5000));
        assertTrue(phone.screen().contains("Mains failure"));
        // Demo 16's history count shows as the text 1 in its row.
        assertNotNull(find(rowOf("Demo 16"), "1"));
        // online state: the operator icon, and its offline picture for the device that is off
        assertNotNull(find(rowOf("Demo 16"), "operator"));
        // Demo 17, set offline above, lies below the fold.
        assertNotNull(find(scrollTo("Demo 17"), "operator_offline"));

        // Added after the first load, so it can show only once the pull has reloaded the list.
        web.addNotification("SN19-001", "Oil pressure low", 0);
        pullDown();
        assertTrue(phone.waitFor("Oil pressure low", 10000));
    }

    @Test
    public void aPushWithANotificationReloadsTheListADataOnlyOneDoesNot() {
        logIn();
        web.addNotification("SN16-001", "Overspeed", 1);
        MyFirebaseMessagingService service = Robolectric.buildService(MyFirebaseMessagingService.class).create().get();

        // A data map and no notification: the list must not reload, so the waiting notification
        // stays hidden.
        service.onMessageReceived(new RemoteMessage("sender", java.util.Collections.singletonMap("k", "v"), null, null));
        phone.waitMs(1500);
        assertFalse(phone.screen().contains("Overspeed"));

        phone.push("SN16-001", 1, "Overspeed");
        assertTrue(phone.waitFor("Overspeed", 10000));
    }

    @Test
    public void aDevicesMapIconOpensTheMapOnItAndAMarkersTapLinksWithThatDevice() {
        logIn();
        View owner = find(rowOf("Demo 16"), "owner");
        tapAt(owner);
        phone.waitMs(300);
        assertEquals(MapsActivity.class, phone.top().getClass());
        assertNotNull(phone.find("Demo 16")); // its marker
        // the camera is on the device
        GoogleMap map = ReflectionHelpers.getField(phone.top(), "map");
        // A 1e-9 tolerance means the camera must sit on the seeded coordinates.
        assertEquals(48.85, map.getCameraTarget().latitude, 1e-9);
        assertEquals(2.35, map.getCameraTarget().longitude, 1e-9);
        phone.tap("Demo 17");
        // The marker tap logs in to SN17-001 on the relay before the device screen opens.
        assertTrue(phone.waitUntil(() -> RelayStandIn.running().log().contains("login SN17-001 -> 0xb"), 10000));
        assertTrue(phone.waitFor("Gcu4KActivity", 10000));
    }

    private void logIn() {
        phone = new Phone().start();
        phone.login("demo@example.com", "demo1234");
        assertTrue(phone.waitFor("Demo 16", 20000));
    }

    /** The row frame that shows this device name. */
    private ViewGroup rowOf(String name) {
        View v = phone.find(name);
        // Climbs to the ancestor whose parent is the RecyclerView, that is the row; null if the
        // name is not shown or no RecyclerView is above it.
        while (v != null && !(v.getParent() instanceof android.support.v7.widget.RecyclerView)) {
            v = (View) v.getParent();
        }
        return (ViewGroup) v;
    }

    /** Swipes the list up, as a user scrolls, until the device's row shows. */
    private ViewGroup scrollTo(String name) {
        for (int i = 0; i < 10 && phone.find(name) == null; i++) {
            phone.drag(160, 400, 160, 250);
            phone.waitMs(300);
        }
        return rowOf(name);
    }

    /** Scrolls back to the top and pulls the list down. */
    private void pullDown() {
        // Swipes down until the Groups(0) header is back, then one longer drag from near the top
        // pulls to refresh.
        for (int i = 0; i < 10 && phone.find("Groups(0)") == null; i++) {
            phone.drag(160, 250, 160, 400);
            phone.waitMs(300);
        }
        phone.drag(160, 150, 160, 400);
    }

    /** The shown view in this tree with this text, or whose picture has this resource name; null if none. */
    private View find(View v, String what) {
        if (v.getVisibility() != View.VISIBLE) return null;
        if (v instanceof TextView && what.contentEquals(((TextView) v).getText())) return v;
        // Pictures match by the resource their background was made from; a background not made
        // from a resource gives 0 and is skipped.
        if (v instanceof ImageView && v.getBackground() != null) {
            int res = shadowOf(v.getBackground()).getCreatedFromResId();
            if (res > 0 && what.equals(v.getResources().getResourceEntryName(res))) return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = find(((ViewGroup) v).getChildAt(i), what);
                if (found != null) return found;
            }
        }
        return null;
    }

    private void tapAt(View v) {
        int[] at = new int[2];
        v.getLocationOnScreen(at);
        phone.touch(at[0] + v.getWidth() / 2f, at[1] + v.getHeight() / 2f);
    }
}
