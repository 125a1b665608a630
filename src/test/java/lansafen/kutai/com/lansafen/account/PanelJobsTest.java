/*
 * Logs in before every test and checks what UserPanel does on changes made outside the screen: a
 * password changed on the service, a new push token, and a new store version. Each change is made
 * on the WebStandIn. The app is then made to reload, either by pulling the remote list or by
 * leaving and resuming the panel. Results are read back from the web object or the screen, and the
 * panel's static tab index is reset after each test.
 */
package lansafen.kutai.com.lansafen.account;

import android.app.Application;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;


import com.google.firebase.iid.FirebaseInstanceId;

import lansafen.kutai.com.lansafen.R;
import lansafen.kutai.com.lansafen.host.Phone;
import lansafen.kutai.com.lansafen.login.gcuuserpanel.UserLogin;
import lansafen.kutai.com.lansafen.login.gcuuserpanel.UserPanel;
import stub.web.WebStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** What the logged-in panel does with the account on its own: log out on log 5, hand on a new push token, check the store version. */
@RunWith(RobolectricTestRunner.class)
public class PanelJobsTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private WebStandIn web;
    private Phone phone;

    @Before
    public void logIn() {
        Phone.standIns();
        web = WebStandIn.running();
        phone = new Phone().start();
        phone.login("demo@example.com", "demo1234");
        assertTrue(phone.waitFor("Settings", 10000));
    }

    @Test
    public void aLog5ReplyOnTheListLogsOut() {
        // Waiting for a known entry ensures the list has loaded under the old password before the
        // password changes.
        assertTrue(phone.waitFor("Demo 16", 10000));
        // Changing the password on the service makes the next list load get the log 5 reply.
        web.setPassword("demo@example.com", "changed1");
        pullTheList();
        assertTrue(phone.waitUntil(() -> phone.top() instanceof UserLogin, 10000));
        assertNotNull(phone.find(text(R.string.login)));
    }

    @Test
    public void aRefreshedPushTokenIsSentToTheService() throws Exception {
        // once the list has loaded (its last message shows)
        assertTrue(phone.waitFor("Generator started", 10000));
        String old = FirebaseInstanceId.getInstance().getToken();
        // the platform gives the install a new token and tells the app's service
        String fresh = phone.newToken();
        assertNotEquals(old, fresh);
        // The token change reaches the service later, so the test polls until the new token is
        // marked "1" and only then checks that the old one is gone.
        assertTrue(phone.waitUntil(() -> "1".equals(web.loginStatus("demo@example.com", fresh)), 10000));
        assertNull(web.loginStatus("demo@example.com", old));

        // the list keeps loading under the new push id: a new message shows after a pull
        web.addNotification("SN16-001", "Fuel level low", 1);
        pullTheList();
        assertTrue(phone.waitFor("Fuel level low", 10000));
    }

    @Test
    public void theStoreVersionCheckOffersOnlyANewerVersion() {
        // the store shows the installed version (the seed's 1.45): no offer
        assertTrue(phone.waitUntil(() -> web.storePageReads() == 1, 10000));
        phone.waitMs(300);
        assertFalse(phone.screen().contains("Update App"));

        // A higher store version makes the next check offer the update. The round trip through the
        // language screen causes that resume, which must read the store page a second time.
        web.setStoreVersion("1.46");
        // the next resume checks again: open the language screen and come back
        phone.tap("Settings");
        phone.waitMs(700);
        phone.tap(text(R.string.title_activity_setting_language));
        phone.back();
        assertTrue(phone.waitFor("Update App", 10000));
        assertEquals(2, web.storePageReads());
    }

    /** The panel keeps its selected tab in a static, which outlives this test's phone: the next test starts on the first tab, as after a fresh start. */
    @After
    public void forgetTheSelectedTab() {
        UserPanel.currentTabIdx = 0;
    }

    /** Once the list's last load is done (its spinner gone), pulls it down from its top, which reloads it. */
    private void pullTheList() {
        SwipeRefreshLayout pull = (SwipeRefreshLayout) phone.find("swr_remote_layout");
        // Waiting first matters because a pull while the list is refreshing or disabled would not
        // start a new load.
        assertTrue(phone.waitUntil(() -> pull.isEnabled() && !pull.isRefreshing(), 10000));
        View list = phone.find("rcv_remote_container");
        int[] at = new int[2];
        list.getLocationInWindow(at);
        // Drags down the list's horizontal centre, from 10 px below its top to 10 px above its
        // bottom. For example, a 400x600 list at (0, 200) is dragged from (200, 210) to (200,
        // 790).
        phone.drag(at[0] + list.getWidth() / 2f, at[1] + 10, at[0] + list.getWidth() / 2f, at[1] + list.getHeight() - 10);
    }

    private String text(int id) {
        return app.getString(id);
    }

}
