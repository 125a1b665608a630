/*
 * Groups fixed int constants by device model (GC4K C01, GC4K C02 and BTB): each push-service list
 * holds three values, and each other group holds two, with the second larger than the first. C01
 * and C02 use the same values for the groups they both define, and C01's J1939 pair matches BTB's.
 */
package lansafen.kutai.com.lansafen.gcu4k.communication;

final public class EveryDeviceParam {
    public static final int GC4K_C02_PUSH_SERVICE[] = {283,288,289};
    public static final int GC4K_C01_PUSH_SERVICE[] = {283,288,289};

    public static final int GC4K_C02_SYSTEM_PARAM[] = {1,93};
    public static final int GC4K_C02_NORMAL_PARAM[] = {263,313};
    public static final int GC4K_C02_APP_CONFIG_PARAM[] = {768,771};

    public static final int GC4K_C01_SYSTEM_PARAM[] = {1,93};
    public static final int GC4K_C01_NORMAL_PARAM[] = {263,313};
    public static final int GC4K_C01_J1939_PARAM[] = {512,583};
    public static final int GC4K_C01_APP_CONFIG_PARAM[] = {768,771};

    public static final int BTB_SYSTEM_PARAM[] = {1,128};
    public static final int BTB_NORMAL_PARAM[] = {256,314};
    public static final int BTB_J1939_PARAM[] = {512,583};
}
