/*
 * Shared key names and int codes for intents and preferences. The register-state values are 0 to
 * 2, and 3 marks the forgotten-password mode.
 */
package lansafen.kutai.com.lansafen.gcu4k.gcm;

public class QuickstartPreferences {

    public static final String REGISTRATION_COMPLETE = "registrationComplete";
    public static final String SENT_TOKEN_TO_SERVER = "sentTokenToServer";

    public static final String REGISTER_ID = "register_id";
    public static final int REGISTER_STATE_NONE = 0;
    public static final int REGISTER_STATE_NEVER = 1;
    public static final int REGISTER_STATE_CHANGE = 2;

    public static final int APP_ACCOUNT_FORGET_PASSWORD = 3;
}
