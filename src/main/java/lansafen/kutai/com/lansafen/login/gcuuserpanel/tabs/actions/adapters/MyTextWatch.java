package lansafen.kutai.com.lansafen.login.gcuuserpanel.tabs.actions.adapters;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Caps a text field at 30 characters. Shared by the name fields of several screens.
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
        // A delete on the Editable runs this watcher again, so repeated calls trim longer
        // input one character at a time until 30 remain.
        if (s.toString().length() > 30) {
            // Removes the character at index 29. When typing at the end of a 30-character
            // name, that is the previous last character, and the new one takes its place.
            s.delete(29, 30);
        }

    }
}
