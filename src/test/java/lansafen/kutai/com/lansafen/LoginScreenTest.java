/*
 * Starts the app on a fresh Phone under Robolectric and checks that UserLogin is the top activity.
 * It also checks that the account, password and login controls exist with the expected widget
 * types. Each control is looked up by the text of its string resource, read from the activity
 * itself.
 */
package lansafen.kutai.com.lansafen;

import android.app.Activity;
import android.widget.Button;
import android.widget.EditText;

import lansafen.kutai.com.lansafen.host.Phone;
import lansafen.kutai.com.lansafen.login.gcuuserpanel.UserLogin;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The start: the launcher activity opens with its account field, password field and login button. */
@RunWith(RobolectricTestRunner.class)
public class LoginScreenTest {

    @Test
    public void launcherShowsTheLoginForm() {
        Phone phone = new Phone().start();
        Activity login = phone.top();
        assertEquals(UserLogin.class, login.getClass());
        // The text being looked up comes from the same resources the screen uses, so changing a
        // translation does not break the check.
        assertTrue(phone.find(login.getString(R.string.login_account)) instanceof EditText);
        assertTrue(phone.find(login.getString(R.string.login_password)) instanceof EditText);
        assertTrue(phone.find(login.getString(R.string.login)) instanceof Button);
    }
}
