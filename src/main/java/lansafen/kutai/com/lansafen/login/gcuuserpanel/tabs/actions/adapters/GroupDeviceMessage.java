/*
 * Holds one device row: name, serial and selection flag, plus a random UUID id made at
 * construction, so two messages with equal fields still get different ids.
 */
package lansafen.kutai.com.lansafen.login.gcuuserpanel.tabs.actions.adapters;

import java.util.UUID;

public class GroupDeviceMessage {

    public String deviceName;
    public String deviceSerial;
    public boolean bSelect;
    public String id;

    public GroupDeviceMessage(String deviceName, String deviceSerial, boolean bSelect) {
        this.id =  UUID .randomUUID().toString();
        this.deviceName = deviceName;
        this.deviceSerial = deviceSerial;
        this.bSelect = bSelect;
    }
}
