/*
 * Holds one device's identity, login credentials and firmware version data as public fields, plus
 * the key strings used to read those values from an Intent's extras. The constructor sets every
 * int field to zero and most strings to empty, so only AndriodSDK, RemoteAppVersion, ServerName,
 * operator_name and devicePassword start as null. After the four intVersion fields are filled,
 * getDeviceVersion turns each one into a display string in the matching deviceMCUVersion field.
 */
package lansafen.kutai.com.lansafen.gcu4k.communication;

import java.util.Arrays;

public class DeviceInfo {
    public String AndriodSDK;
    public String RemoteAppVersion;
    public String ServerName;

    /**
     * LincIntentService reads the account, passwords, serial, app version, server name and MAC
     * address from its start Intent's extras under these keys.
     */
    public static final String SOFT_ACCOUNT = "account";
    public static final String SOFT_PASSWORD = "password";
    public static final String DEVICE_SERIAL = "device_serial";
    public static final String APP_VERSION = "app_version";
    public static final String DEVICE_PASSWORD = "device_password";
    public static final String SERVER_DNS = "server_dns";
    public static final String MAC_ADDRESS = "mac_address";

    public int deviceType ;
    public int deviceNum;
    public int onLineStatus;
    public String deviceVersion;
    public String deviceTypeName;
    public String displayPanel;
    public String deviceSerial;
    public String deviceName;
    public int moduleNumber;
    public int moduleType;
    public String defineA;
    public String defineB;
    public String AppVersion;
    public String AppSerial;
    public String softPassword;
    public String softAccount;
    public byte[] itemNames;
    public int[] itemNamesLength;
    public boolean isAdmin;
    public String operator_name;
    public String deviceMCUVersion_0;
    public String deviceMCUVersion_1;
    public String deviceMCUVersion_2;
    public String deviceMCUVersion_3;
    public int cmd39index;
    public String devicePassword;
    public int intVersion3;
    public int intVersion2;
    public int intVersion1;
    public int intVersion0;

    public DeviceInfo(){
        deviceType = 0;
        deviceNum = 0;
        onLineStatus = 0;
        cmd39index = 0;
        deviceVersion = "";
        deviceTypeName = "";
        displayPanel = "";
        deviceSerial = "";
        deviceName = "";
        defineA = "";
        defineB = "";
        AppVersion = "";
        AppSerial = "";
        softPassword = "";
        softAccount = "";
        // Fixed sizes of 3600 bytes and 60 entries; anything that fills these buffers must stay
        // inside those bounds.
        itemNames = new byte[3600];
        itemNamesLength = new int[60];
        isAdmin = false;
        isOwner = false;
        Arrays.fill(itemNames,(byte)0);
        deviceMCUVersion_0 = "";
        deviceMCUVersion_1 = "";
        deviceMCUVersion_2 = "";
        deviceMCUVersion_3 = "";
        intVersion3 = 0;
        intVersion2 = 0;
        intVersion1 = 0;
        intVersion0 = 0;
    }
    /**
     * Call this only after the intVersion fields are set; before that each is 0, so every version
     * string comes out as "00.00".
     */
    public void getDeviceVersion(){
        deviceMCUVersion_0 = intToVersion(intVersion0);
        deviceMCUVersion_1 = intToVersion(intVersion1);
        deviceMCUVersion_2 = intToVersion(intVersion2);
        deviceMCUVersion_3 = intToVersion(intVersion3);
    }
    // Formats the four low nibbles as "NN.NN", highest nibble first
    String intToVersion(int version){
        byte c[] = new byte[5];
        int i,k;

        // Example: 0x0123 yields nibbles 3, 2, 1, 0 for i = 0..3, which land at positions 4, 3, 1,
        // 0, giving "01.23"; bits above the low 16 never reach the output.
        for(i=0;i<4;i++){
            k = version;
            k = k >> i*4;
            k = k & 0x000f;
            // nibbles 0 and 1 go after the dot, nibbles 2 and 3 before it
            int pos = (i < 2) ? 4 - i : 3 - i;
            // OR-ing a nibble into 0x30 ('0') gives '0'..'9' for 0–9, while nibbles 10–15 become
            // the ASCII characters that follow '9'.
            c[pos] = 0x30;
            c[pos] |= (byte)k;
        }
        // The loop never writes position 2, so the dot is placed there after it.
        c[2] = 0x2e;
        return new String(c,0,5);
    }

    public boolean isOwner;
};
