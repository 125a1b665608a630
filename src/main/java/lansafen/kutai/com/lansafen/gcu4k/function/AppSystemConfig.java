/*
 * Keeps app settings in a private SharedPreferences file named after the class, seeding defaults
 * when it is constructed and offering typed read and write helpers. The constructor opens the
 * store, so it must run before any helper is used. Writes through the helpers are asynchronous,
 * while seeding and LogOut commit synchronously. Reads fall back to false, 0 or an empty string
 * for absent keys.
 */
package lansafen.kutai.com.lansafen.gcu4k.function;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONObject;

public class AppSystemConfig {
    private static final String TAG = "AppSystemConfig";
    private static final String[] SystemItem = {"401", "402", "403"};
    public static final String KEY_LANGUAGE = "language";
    public static final String KEY_WAVE_INDEX = "waveIndex";
    public static final String KEY_APP_PASSWORD = "key_app_password";
    public static final String KEY_ALARM_SOUND = "alarm_sound";
    public static final String KEY_LOGIN_STATE = "login_state";
    public static final String KEY_JSON_WAVE_INDEX = "wave_index";
    public static final String KEY_JSON_WAVE_FILE = "wave_file";


    public static final String KEY_ACCOUNT_ID = "account_id";
    public static final String KEY_ACCOUNT_PASSWORD = "account_password";

    SharedPreferences systemConfig = null;
    Context mContext;

    public AppSystemConfig(Context context)
    {
        mContext = context;
        // MODE_PRIVATE limits the file to this app, and every instance shares the same file
        // because its name is the fixed TAG.
        systemConfig = context.getSharedPreferences(TAG,Context.MODE_PRIVATE);
        // The defaults below hold exactly seven entries. A store missing any of them is cleared
        // and rewritten with them.
        if(!systemConfig.contains(KEY_LANGUAGE) || !systemConfig.contains(KEY_WAVE_INDEX)
                || !systemConfig.contains(KEY_APP_PASSWORD) || !systemConfig.contains(KEY_ALARM_SOUND)
                || !systemConfig.contains(KEY_LOGIN_STATE) || !systemConfig.contains(KEY_JSON_WAVE_INDEX)
                || !systemConfig.contains(KEY_JSON_WAVE_FILE)){
            SharedPreferences.Editor editor = systemConfig.edit();
            // clear takes effect before the puts in the same commit, so every other stored key,
            // such as the account id and password, is wiped along with the incomplete set.
            editor.clear();
            editor.putInt(KEY_LANGUAGE, 0);
            editor.putInt(KEY_WAVE_INDEX, 0);
            editor.putString(KEY_APP_PASSWORD, "");
            editor.putBoolean(KEY_ALARM_SOUND, true);
            editor.putInt(KEY_LOGIN_STATE, 0);
            editor.putInt(KEY_JSON_WAVE_INDEX, 0);
            // An empty JSONObject serializes to "{}", the same value LogOut writes.
            editor.putString(KEY_JSON_WAVE_FILE, new JSONObject().toString());
            // commit writes synchronously, so the defaults are stored before the constructor goes
            // on.
            editor.commit();
        }
        for (String key :systemConfig.getAll().keySet()) {
            boolean bInSystem = false;
            for (int i=0;i<SystemItem.length;i++) {
                if(key.equals(SystemItem[i])){
                    bInSystem = true;
                    break;
                }
            }
            if(!bInSystem) {
                if(key.equals("401")){
                    SharedPreferences.Editor editor = systemConfig.edit();
                    editor.putInt("401", 1);
                    editor.commit();
                }else if(key.equals("402")){
                    SharedPreferences.Editor editor = systemConfig.edit();
                    editor.putInt("402", 1);
                    editor.commit();
                }else if(key.equals("403")){
                    SharedPreferences.Editor editor = systemConfig.edit();
                    editor.putInt("403", 0);
                    editor.commit();
                }
            }
        }
    }


    /**
     * Resets login state, wave index and wave file to their seeded defaults, and leaves language,
     * password and alarm sound as they are; commit blocks until the values are written.
     */
    public void LogOut(){
        SharedPreferences.Editor editor = systemConfig.edit();
        editor.putInt(KEY_LOGIN_STATE, 0);
        editor.putInt(KEY_JSON_WAVE_INDEX, 0);
        editor.putString(KEY_JSON_WAVE_FILE, "{}");
        editor.commit();
    }

    public void WriteBoolean(String key, Boolean value){
        // apply updates the in-memory values at once, so a following read sees the new value even
        // before the disk write finishes.
        systemConfig.edit().putBoolean(key, value).apply();
    }

    public void WriteInteger(String key,int value){
        systemConfig.edit().putInt(key, value).apply();
    }

    public void WriteString(String key, String value){
        systemConfig.edit().putString(key, value).apply();
    }

    public Boolean ReadBoolean(String key){
        // Absent keys give false, and a key stored under another type makes SharedPreferences
        // throw ClassCastException.
        return systemConfig.getBoolean(key,false);
    }

    public int ReadInteger(String key){
        return systemConfig.getInt(key, 0);
    }

    public String ReadString(String key){
        return systemConfig.getString(key, "");
    }
}
