/*
 * Drives the login screen through a Phone and then asks the WebStandIn what the service recorded:
 * login status per push token, activation codes and sent mail. Setup installs the Phone's
 * standIns, starts the web object, and starts the app last. The helpers type into fields found by
 * their resource text and tap buttons by label or view name. Every wait has a ten-second limit, so
 * a missing reply fails the test instead of hanging.
 */
package lansafen.kutai.com.lansafen.account;

import android.app.Application;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import com.google.firebase.iid.FirebaseInstanceId;

import lansafen.kutai.com.lansafen.R;
import lansafen.kutai.com.lansafen.host.Phone;
import lansafen.kutai.com.lansafen.login.gcuuserpanel.UserLogin;
import lansafen.kutai.com.lansafen.login.gcuuserpanel.UserPanel;
import stub.web.WebStandIn;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The jobs of the login screen against the stand-in web service: log in, create an account, forgotten password, activation code. */
@RunWith(RobolectricTestRunner.class)
public class LoginJobsTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private WebStandIn web;
    private Phone phone;

    @Before
    public void startTheApp() {
        Phone.standIns();
        web = WebStandIn.running();
        phone = new Phone().start();
    }

    @Test
    public void logInOpensThePanelWithTheRightPasswordAndRefusesAWrongOne() {
        // The wrong password must raise the account error. Dismissing it with btn_ok must leave
        // UserLogin on top, so the second attempt starts from the same form.
        logIn("demo@example.com", "wrong123");
        assertTrue(phone.waitFor(text(R.string.login_account_error), 10000));
        phone.tap("btn_ok");
        assertEquals(UserLogin.class, phone.top().getClass());

        logIn("demo@example.com", "demo1234");
        assertTrue(phone.waitFor("Settings", 10000));
        assertEquals(UserPanel.class, phone.top().getClass());
        assertNotNull(phone.find("Remote"));
        // The service keeps a status per account and push token, and "1" is expected for the
        // current token after a successful login.
        assertEquals("1", web.loginStatus("demo@example.com", FirebaseInstanceId.getInstance().getToken()));
    }

    @Test
    public void createAccountRefusesATakenMailAndCreatesOneWithAFreeLongMailThatLogsIn() {
        // The create-account flow is reached through the help link, and the id step comes before
        // the mail step.
        phone.tap(text(R.string.login_help));
        phone.tap(text(R.string.login_crate_account));
        phone.type(text(R.string.create_id), "fresh");
        phone.tap("Next");
        // A mail that is already registered is refused at the mail step. After btn_ok the form
        // stays on that step, so the next mail goes into the same field.
        phone.type(text(R.string.create_mail), "demo@example.com");
        phone.tap("Next");
        assertTrue(phone.waitFor(text(R.string.mail_already_exists), 10000));
        phone.tap("btn_ok");

        // longer than 30 characters: the mail and account fields keep it whole
        String mail = "maximilian.longname@example-mail.com";
        phone.type(text(R.string.create_mail), mail);
        phone.tap("Next");
        // Reaching the repeat-password prompt shows that the long mail passed the mail step.
        assertTrue(phone.waitFor(text(R.string.create_password_again), 10000));
        phone.type(text(R.string.create_password), "fresh123");
        phone.type(text(R.string.create_password_again), "fresh123");
        phone.tap("Next");
        assertTrue(phone.waitFor(text(R.string.create_account_success), 10000));
        phone.tap("btn_ok");
        // back at the login form, help link included
        assertNotNull(phone.find(text(R.string.login_account)));
        assertNotNull(phone.find(text(R.string.login)));
        assertNotNull(phone.find(text(R.string.login_help)));
        // The service now holds an activation code for the new account, and the first login below
        // must supply it.
        assertNotNull(web.activationCode(mail));

        // The first login of a new account asks for its mailed activation code before the panel
        // opens.
        logIn(mail, "fresh123");
        enterActivationCode(mailedCode(mail));
        assertTrue(phone.waitFor("Settings", 10000));
        assertEquals(UserPanel.class, phone.top().getClass());
    }

    @Test
    public void forgottenPasswordIsMailedToAKnownMailAndAnUnknownOneIsRefused() {
        phone.tap(text(R.string.login_help));
        phone.tap(text(R.string.login_forget_pswd));
        phone.type(text(R.string.input_email), "nobody@example.com");
        phone.tap("btn_ok");
        assertTrue(phone.waitFor(text(R.string.email_unavailable), 10000));
        phone.tap("btn_ok");

        phone.tap(text(R.string.login_forget_pswd));
        phone.type(text(R.string.input_email), "demo@example.com");
        phone.tap("btn_ok");
        assertTrue(phone.waitFor(text(R.string.get_password_success), 10000));
        assertTrue(web.mail("demo@example.com").contains("demo1234"));
    }

    @Test
    public void activationCodeFromTheMailLogsInAndAWrongOrExpiredCodeIsRefused() {
        String code = mailedCode("new@example.com");
        logIn("new@example.com", "new12345");
        // Always picks a four-digit code different from the mailed one, so the wrong-code branch
        // is always hit. A mailed 0000 gives 1111; any other code gives 0000.
        enterActivationCode(code.equals("0000") ? "1111" : "0000");
        assertTrue(phone.waitFor(text(R.string.login_activation_code_error), 10000));
        phone.tap("btn_ok");

        logIn("new@example.com", "new12345");
        // The code is expired on the service after the login but before it is entered. This checks
        // that the app reports expiry rather than a wrong code.
        web.expireActivationCode("new@example.com");
        enterActivationCode(code);
        assertTrue(phone.waitFor(text(R.string.login_activation_code_expired), 10000));
        phone.tap("btn_ok");

        logIn("new@example.com", "new12345");
        // The code is read from the account's mail again instead of reusing the expired one.
        enterActivationCode(mailedCode("new@example.com"));
        assertTrue(phone.waitFor("Settings", 10000));
        assertEquals(UserPanel.class, phone.top().getClass());
        // After a successful activation, the service holds no code for the account any more.
        assertNull(web.activationCode("new@example.com"));
    }

    private String text(int id) {
        return app.getString(id);
    }

    /** The activation code in the last mail the service sent to a new account. */
    private String mailedCode(String account) {
        // Removes every non-digit from the mail, so the result is the code only if the mail text
        // holds no other digits. For example, "Your code: 4821" gives 4821.
        return web.mail(account).replaceAll("\\D", "");
    }

    private void logIn(String account, String password) {
        phone.type(text(R.string.login_account), account);
        phone.type(text(R.string.login_password), password);
        phone.tap(text(R.string.login));
        // Every login taps btn_yes right after the login button, so every caller goes through that
        // confirmation.
        phone.tap("btn_yes");
    }

    /** Waits for the code dialog, types the code and taps its Enter key (a picture scaled in code, so it has no name: the first image button). */
    private void enterActivationCode(String code) {
        assertTrue(phone.waitFor("Active Code", 10000));
        phone.type("Active Code", code);
        // The Enter key is searched for among the code field's siblings and touched at its centre
        // in screen coordinates. For example, a 40x40 button at (100, 300) is touched at (120,
        // 320). If no sibling is an ImageButton, nothing is touched and the caller's next wait
        // fails.
        ViewGroup dialog = (ViewGroup) phone.find("Active Code").getParent();
        for (int i = 0; i < dialog.getChildCount(); i++) {
            View enter = dialog.getChildAt(i);
            if (enter instanceof ImageButton) {
                int[] at = new int[2];
                enter.getLocationOnScreen(at);
                phone.touch(at[0] + enter.getWidth() / 2f, at[1] + enter.getHeight() / 2f);
                return;
            }
        }
    }
}
