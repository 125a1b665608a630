/*
 * Part of the stand-in for the vendor's cloud web service, used because the real service can't be
 * had here. See WebStandIn.
 */
package stub.web;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * One controller as the web service knows it. The app's add/edit requests set name, type, number,
 * owner, operator and viewers; the rest (connect password, relay host, online state, place, genset
 * flags) comes from the seed or from the relay stand-in, which may change the public fields.
 * owner is null while nobody has the device bound.
 */
public class DeviceRecord {
    public String serial, name, connectPassword, relayHost, owner;
    public String operator = "", uuid, number = "1";
    public List<String> viewers = new ArrayList<String>();
    public int type;
    public volatile boolean online;
    public boolean warning, shutdown;
    /** A firmware update waits for the device (the BTB's status register 1 bit 14). */
    public boolean firmwareUpdate;
    public int freq = 60;
    public double lat, lng;
    /** The relay's simulated controller starts with these readings: item or register id -> value in its units. */
    public final Map<Integer, Integer> readings = new HashMap<Integer, Integer>();
    /** Per account: its NOTI_SETTING, {"cate_1":"1","cate_0":"1"} until the account switches it. */
    final Map<String, JsonObject> noti = new HashMap<String, JsonObject>();

    boolean visibleTo(String account) {
        return account.equals(owner) || account.equals(operator) || viewers.contains(account);
    }

    JsonObject noti(String account) {
        JsonObject n = noti.get(account);
        if (n == null) {
            n = new JsonObject();
            n.addProperty("cate_1", "1");
            n.addProperty("cate_0", "1");
            noti.put(account, n);
        }
        return n;
    }

    /** Types below 12 are the "old devices" of the bind form (BindDeviceInfoActivity). */
    String authority(String account) {
        boolean isOwner = account.equals(owner), isOperator = account.equals(operator);
        if (type < 12) return isOwner || isOperator ? "old-operator" : "old-viewer";
        if (isOwner) return isOperator ? "operator-owner" : "viewer-owner";
        return isOperator ? "operator" : "viewer";
    }
}
