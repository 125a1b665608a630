package lansafen.kutai.com.lansafen.devices;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.location.LocationManager;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;
import android.util.Pair;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ListAdapter;

import lansafen.kutai.com.lansafen.login.gcuuserpanel.UserPanel;
import lansafen.kutai.com.lansafen.login.gcuuserpanel.tabs.actions.BindDeviceInfoActivity;
import lansafen.kutai.com.lansafen.login.gcuuserpanel.tabs.actions.ModuleWifiActivity;
import lansafen.kutai.com.lansafen.host.Phone;
import stub.web.DeviceRecord;
import stub.web.WebStandIn;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWifiManager;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The Remote tab's "add" row: binding a device with the bind form, and the Wi-Fi module setup. */
@RunWith(RobolectricTestRunner.class)
public class AddDeviceJobsTest {

    /**
     * The Robolectric application gives the system services whose shadows the Wi-Fi test seeds.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private WebStandIn web;
    private Phone phone;

    @Before
    public void startTheApp() {
        Phone.standIns();
        // web gives the test direct reads of the service's device records, which the assertions
        // check after each save.
        web = WebStandIn.running();
    }

    @Test
    public void bindingOffersTeammatesMarksUnknownNamesAndAddsTheDevice() {
        logIn();
        phone.tap("genset_blue_add");
        phone.type("Serial number", "SN16-900");
        phone.type("Device type", "16");
        phone.type("Device number", "1");
        phone.tap("Device binding");
        assertTrue(phone.waitFor("Device Serial no.:SN16-900", 5000));
        // the operator is the account itself; its teammates are offered for every name field
        assertEquals("demo@example.com", field("Operator").getText().toString());
        assertTrue(phone.waitFor("Viewer 1", 5000));
        // the teammates come with the service's reply
        assertTrue(phone.waitUntil(() -> offers(field("Viewer 1"), "mate@example.com"), 10000));

        phone.type("Device name", "Pump house");
        phone.type("Viewer 1", "nobody@example.com");
        phone.tap("Save");
        // until the service's reply: it closes the form or marks a name
        phone.waitUntil(() -> !(phone.top() instanceof BindDeviceInfoActivity) || field("Viewer 1").getError() != null, 10000);
        // log 22: the unknown name is marked and the form stays
        assertEquals(BindDeviceInfoActivity.class, phone.top().getClass());
        assertEquals("Invalid", String.valueOf(field("Viewer 1").getError()));
        assertNull(field("Operator").getError());
        // No owner yet: the refused save bound nothing on the service.
        assertNull(web.device("SN16-900").owner);

        phone.type("Viewer 1", "mate@example.com");
        phone.tap("Save");
        // The header is the device list's, shown once the form has closed and the panel has
        // reloaded.
        assertTrue(phone.waitFor("All devices(15) 15/0", 10000));
        assertEquals(UserPanel.class, phone.top().getClass());
        DeviceRecord bound = web.device("SN16-900");
        assertEquals("demo@example.com", bound.owner);
        assertEquals(Arrays.asList("mate@example.com"), bound.viewers);
        // The new device may lie below the visible rows, so the list is scrolled before its serial
        // number is checked.
        scrollTo("Pump house");
        assertTrue(phone.screen().contains("Serial number:SN16-900"));
    }

    @Test
    public void theWifiModuleSetupListsTheNetworksAndJoinsTheChosenOneWithItsKey() {
        WifiManager wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
        ShadowWifiManager radio = shadowOf(wifi);
        // Levels -40, -50 and -70: the module's own network is strongest, so leaving it out and
        // ordering the rest puts Home (-50) before Cafe (-70).
        radio.setScanResults(Arrays.asList(
                network("Home", "[WPA2-PSK-CCMP][ESS]", -50),
                network("Cafe", "[ESS]", -70),
                network("KCU-41-0007", "[ESS]", -40)));
        // Scanning results are only given to the screen with location permission granted.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        // the phone's location is on, as scanning asks from Android 8.1 on
        LocationManager location = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(location).setLocationEnabled(true);
        shadowOf(location).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        logIn();

        openTheModuleSetup();
        // the module's own network is left out; the strongest comes first
        assertTrue(phone.screen().contains("Home"));
        assertTrue(phone.screen().contains("Cafe"));
        assertFalse(phone.screen().contains("KCU-41-0007"));
        assertTrue(phone.screen().indexOf("Home") < phone.screen().indexOf("Cafe"));

        // a secured network asks for its key
        phone.tap("Home");
        // The pause lets the key dialog open before its field is typed into.
        phone.waitMs(300);
        phone.type("Password", "secret99");
        phone.tap("btn_ok");
        // the join runs on the screen's own thread, which then closes it
        phone.waitUntil(() -> phone.top() instanceof UserPanel, 10000);
        assertEquals(UserPanel.class, phone.top().getClass());
        WifiConfiguration joined = lastEnabled(radio);
        // WifiConfiguration holds a text SSID and passphrase inside double quotes, so the quotes
        // are part of the expected values.
        assertEquals("\"Home\"", joined.SSID);
        assertEquals("\"secret99\"", joined.preSharedKey);

        // an open one is joined at once
        openTheModuleSetup();
        phone.tap("Cafe");
        phone.waitUntil(() -> phone.top() instanceof UserPanel, 10000);
        assertEquals(UserPanel.class, phone.top().getClass());
        joined = lastEnabled(radio);
        assertEquals("\"Cafe\"", joined.SSID);
        // An open network is configured with key management NONE and no key prompt.
        assertTrue(joined.allowedKeyManagement.get(WifiConfiguration.KeyMgmt.NONE));
    }

    private void logIn() {
        // A fresh phone per login; phone stays null until this runs.
        phone = new Phone().start();
        phone.login("demo@example.com", "demo1234");
        // The first device's name showing means the login finished and the list loaded.
        assertTrue(phone.waitFor("Demo 16", 20000));
    }

    private void openTheModuleSetup() {
        phone.tap("genset_blue_add");
        phone.tap("Wi-Fi Module");
        // The pause lets the setup activity start before the top screen is checked.
        phone.waitMs(300);
        assertEquals(ModuleWifiActivity.class, phone.top().getClass());
    }

    /** The text field a label of the bind form names (the fields have no hint). */
    private EditText field(String label) {
        View v = phone.find(label);
        android.view.ViewGroup parent = (android.view.ViewGroup) v.getParent();
        // The search starts after the label and takes the first EditText among its later siblings;
        // none found fails the test with the label named.
        for (int i = parent.indexOfChild(v) + 1; i < parent.getChildCount(); i++) {
            if (parent.getChildAt(i) instanceof EditText) return (EditText) parent.getChildAt(i);
        }
        throw new AssertionError("no field after " + label);
    }

    private static boolean offers(EditText field, String name) {
        ListAdapter names = ((AutoCompleteTextView) field).getAdapter();
        // A null adapter, before the service's reply, gives false, which is why the test polls
        // this check.
        for (int i = 0; names != null && i < names.getCount(); i++) {
            if (name.equals(names.getItem(i))) return true;
        }
        return false;
    }

    /** Swipes the device list up, as a user scrolls, until the text shows. */
    private void scrollTo(String text) {
        // At most 10 upward swipes of 150 px, stopping as soon as the text is found; if it never
        // shows, the next assertion fails.
        for (int i = 0; i < 10 && phone.find(text) == null; i++) {
            phone.drag(160, 400, 160, 250);
            phone.waitMs(300);
        }
    }

    private static ScanResult network(String ssid, String capabilities, int level) {
        ScanResult r = new ScanResult();
        r.SSID = ssid;
        r.BSSID = "02:00:00:00:00:0" + ssid.length();
        r.capabilities = capabilities;
        r.level = level;
        return r;
    }

    private static WifiConfiguration lastEnabled(ShadowWifiManager radio) {
        // The pair's first value is the network id of the last enabled network, looked up in the
        // shadow's saved configurations.
        Pair<Integer, Boolean> last = radio.getLastEnabledNetwork();
        return radio.getWifiConfiguration(last.first);
    }
}
