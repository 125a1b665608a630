/*
 * Applies the account-field rule whenever the text changes. If stringFilter removes anything, the
 * whole text is replaced and the method returns. That replace calls afterTextChanged again with
 * the filtered text, which then goes through the length check. Each deletion calls it again too,
 * until the text is 50 characters or fewer.
 */
package lansafen.kutai.com.lansafen.login.gcuuserpanel.tabs.actions.adapters;

import android.text.Editable;
import android.text.TextWatcher;

import lansafen.kutai.com.lansafen.login.gcuuserpanel.UserLogin;

/**
 * The account rule of UserLogin.textWatchAccount (stringFilter's characters dropped, 50 characters at most), for
 * the account, e-mail and viewer fields of the login and device screens.
 */
public class MyTextWatch implements TextWatcher {
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        String editable = s.toString();
        int intLength = 50;
        String str = UserLogin.stringFilter(editable);
        if(!editable.equals(str)){
            // Returning here leaves the length check to the call that this replace triggers.
            s.replace(0, s.length(), str);
            return;
        }
        if(editable.length() > intLength){
            // This removes index 49, not the last character. A 53-character paste loses its
            // original indexes 49, 50 and 51 over three calls and keeps the last character.
            s.delete(intLength- 1, intLength);
        }
    }
}
