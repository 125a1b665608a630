/*
 * Wraps a single SharedPreferences file that is opened once in the constructor. Reads supply a
 * fixed default, and each write changes one key.
 */
package lansafen.kutai.com.lansafen.gcu4k.function;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Reads and writes one private preferences file by name (the app uses "WEB_API_PREFERENCES"). A
 * missing key reads as "" or 0, never null, since callers call length() and equals() on the result.
 */
public class SharedPreferencesHelper {
    SharedPreferences sharedPreferences;

    public SharedPreferencesHelper(Context context, String name) {
        // MODE_PRIVATE limits the file to this app.
        sharedPreferences = context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public String getString(String key) {
        // Code that needs to tell a stored empty string from a missing key cannot do it through
        // this method.
        return sharedPreferences.getString(key, "");
    }

    public int getInt(String key) {
        return sharedPreferences.getInt(key, 0);
    }

    public void putString(String key, String value) {
        // apply updates the in-memory values at once and writes to disk in the background. A get
        // right afterwards sees the new value, and a failed disk write is not reported.
        sharedPreferences.edit().putString(key, value).apply();
    }

    public void putInt(String key, int value) {
        sharedPreferences.edit().putInt(key, value).apply();
    }
}
