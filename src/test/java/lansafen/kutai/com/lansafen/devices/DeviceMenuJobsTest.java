package lansafen.kutai.com.lansafen.devices;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import lansafen.kutai.com.lansafen.login.gcuuserpanel.tabs.actions.BindDeviceInfoActivity;
import lansafen.kutai.com.lansafen.host.Phone;
import stub.web.WebStandIn;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** A bound device's long-press menu: edit its binding, and unbind it with the account password. */
@RunWith(RobolectricTestRunner.class)
public class DeviceMenuJobsTest {

    private WebStandIn web;
    private Phone phone;

    @Before
    public void logIn() {
        Phone.standIns();
        web = WebStandIn.running();
        phone = new Phone().start();
        phone.login("demo@example.com", "demo1234");
        // Waiting for history means the list's redraw after it has happened and a long press is
        // not lost.
        assertTrue(phone.waitFor("Generator started", 20000));
    }

    @Test
    public void editRenamesTheDeviceAndRefusesAnOperatorWhoIsAlsoAViewer() {
        phone.longtap("Demo 17");
        phone.tap("Edit");
        assertTrue(phone.waitFor("Device Serial no.:SN17-001", 5000));
        assertEquals("Demo 17", field("Device name").getText().toString());

        phone.type("Device name", "Genset 17");
        // The account itself as viewer repeats the operator, which the form marks Repeat.
        phone.type("Viewer 1", "demo@example.com");
        // With a field in error the save keeps the form open.
        phone.tap("navigate_left");
        phone.waitMs(500);
        assertEquals(BindDeviceInfoActivity.class, phone.top().getClass());
        assertEquals("Repeat", String.valueOf(field("Viewer 1").getError()));

        // An empty viewer is accepted and the save returns to the list with the new name.
        phone.type("Viewer 1", "");
        phone.tap("navigate_left");
        assertTrue(phone.waitFor("== UserPanel ==", 10000));
        assertTrue(phone.waitFor("Genset 17", 10000));
        assertEquals("Genset 17", web.device("SN17-001").name);
    }

    @Test
    public void unbindRefusesAWrongPasswordAndRemovesTheDeviceWithTheRightOne() {
        unbind("Demo 28", "wrong999");
        assertTrue(phone.waitFor("Incorrect password.", 5000));
        phone.tap("btn_ok");
        phone.waitMs(500);
        // A wrong password changes neither the owner nor the counts.
        assertEquals("demo@example.com", web.device("SN28-001").owner);
        assertTrue(phone.screen().contains("All devices(14) 14/0"));

        unbind("Demo 28", "demo1234");
        assertTrue(phone.waitFor("All devices(13) 13/0", 10000));
        assertFalse(phone.screen().contains("Demo 28"));
        assertNull(web.device("SN28-001").owner);
    }

    private void unbind(String device, String password) {
        phone.longtap(device);
        phone.tap("Unbind");
        String prompt = "Enter your password to unbind this device(SN28-001)";
        assertTrue(phone.waitFor(prompt, 5000));
        // The password field is found by its prompt text.
        phone.type(prompt, password);
        phone.tap("btn_ok");
    }

    /** The text field a label of the bind form names (the fields have no hint). */
    private EditText field(String label) {
        // Takes the first EditText after the label among its siblings, or throws.
        View v = phone.find(label);
        ViewGroup parent = (ViewGroup) v.getParent();
        for (int i = parent.indexOfChild(v) + 1; i < parent.getChildCount(); i++) {
            if (parent.getChildAt(i) instanceof EditText) return (EditText) parent.getChildAt(i);
        }
        throw new AssertionError("no field after " + label);
    }
}
