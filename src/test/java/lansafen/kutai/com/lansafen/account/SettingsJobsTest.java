/*
 * Logs in, opens the Settings tab and works through its entries, checking the screen and also what
 * reached the service or the app's stored config. Taps go by resource text or view name, and
 * passcodes are typed digit by digit through keyIn. Each step waits for the next prompt before it
 * continues. The static tab index of UserPanel is reset after each test, so the next test starts
 * on the first tab.
 */
package lansafen.kutai.com.lansafen.account;

import android.app.Application;


import com.google.firebase.iid.FirebaseInstanceId;

import lansafen.kutai.com.lansafen.R;
import lansafen.kutai.com.lansafen.gcu4k.Activity.GC4K.AppPasswordActivity;
import lansafen.kutai.com.lansafen.gcu4k.function.AppSystemConfig;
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
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** The jobs of the panel's Settings tab: log out, language, app passcode. */
@RunWith(RobolectricTestRunner.class)
public class SettingsJobsTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private WebStandIn web;
    private Phone phone;

    @Before
    public void logInAndOpenSettings() {
        Phone.standIns();
        web = WebStandIn.running();
        phone = new Phone().start();
        phone.login("demo@example.com", "demo1234");
        assertTrue(phone.waitFor("Settings", 10000));
        phone.tap("Settings");
        // the pager slides the tab in
        phone.waitMs(700);
    }

    @Test
    public void logoutReturnsToTheLoginFormAndTellsTheService() {
        phone.tap(text(R.string.account));
        phone.tap("btn_logout");
        // UserLogin is on top at once, but the service status is polled because it changes later;
        // "0" marks the token as logged out.
        assertEquals(UserLogin.class, phone.top().getClass());
        assertNotNull(phone.find(text(R.string.login)));
        assertTrue(phone.waitUntil(() -> "0".equals(web.loginStatus("demo@example.com", FirebaseInstanceId.getInstance().getToken())), 10000));
    }

    @Test
    public void languageChangesTheTextsAndTellsTheService() {
        phone.tap(text(R.string.title_activity_setting_language));
        // Choosing español must translate the panel's own texts, and the service must store "2" as
        // the account's language.
        phone.tap("español");
        assertTrue(phone.waitFor("Idioma", 10000));
        assertEquals(UserPanel.class, phone.top().getClass());
        assertEquals("2", web.language("demo@example.com"));
    }

    @Test
    public void appPasscodeIsAskedForOnResumeRefusesAWrongCodeAndCanBeRemoved() {
        phone.tap(text(R.string.app_password));
        // A new passcode is typed twice: once, then again after the repeat prompt.
        keyIn("1234");
        assertTrue(phone.waitFor(text(R.string.app_password_input_new_passcode_again), 5000));
        keyIn("1234");

        // back on the panel, which asks for the passcode before it shows again; the code is kept encrypted
        assertTrue(phone.waitFor(text(R.string.app_password_input_passcode), 5000));
        // The stored value is read straight from AppSystemConfig, which checks what was saved
        // independently of the screens.
        String stored = new AppSystemConfig(app).ReadString("key_app_password");
        assertTrue(stored.length() > 0 && !stored.contains("1234"));
        // A wrong code shows the mismatch message. After OK, the passcode screen must stay on top
        // so that the right code can still be entered.
        keyIn("4321");
        assertTrue(phone.waitFor(text(R.string.app_password_passcode_did_not_match), 5000));
        phone.tap(text(R.string.alertDialog_ok));
        assertEquals(AppPasswordActivity.class, phone.top().getClass());
        keyIn("1234");
        assertTrue(phone.waitUntil(() -> phone.top() instanceof UserPanel, 10000));

        // With a passcode set, opening the entry asks for the old one. Entering it correctly
        // removes the passcode, which leaves an empty string under the key.
        phone.tap(text(R.string.app_password));
        assertTrue(phone.waitFor(text(R.string.app_password_input_old_passcode), 5000));
        keyIn("1234");
        assertTrue(phone.waitUntil(() -> phone.top() instanceof UserPanel, 10000));
        assertEquals("", new AppSystemConfig(app).ReadString("key_app_password"));
    }

    /** The panel keeps its selected tab in a static, which outlives this test's phone: the next test starts on the first tab, as after a fresh start. */
    @After
    public void forgetTheSelectedTab() {
        UserPanel.currentTabIdx = 0;
    }

    private String text(int id) {
        return app.getString(id);
    }


    private void keyIn(String digits) {
        // Each character is tapped as the key labelled with that digit, so only strings of digits
        // can be keyed in.
        for (char digit : digits.toCharArray()) phone.tap(String.valueOf(digit));
    }
}
