/*
 * Plain data holder for one remote controller row, with position, groupIndex and groupPosition
 * locating it in a list and its group. The long constructor fills every device field except
 * strGroupOnLine. The short one sets only serialNum, strGroupOnLine, deviceUUID and the three
 * positions, and fills the rest with empty strings, zeros and false.
 */
package lansafen.kutai.com.lansafen.login.gcuuserpanel.tabs.gcuviewitem;

public class RemoteListItem {
    public String controllerName;
    public String serialNum;
    public String strGroupOnLine;
    public double latitude;
    public double longitude;
    public String connectionPassword;
    public String device_server_ip;
    public int onLine;
    public String deviceUUID;
    public int badge;
    public String lastNotification;
    public String authority;
    public String operator_user_name;
    public boolean bGCMSwitch;
    public int position;
    public int groupIndex;
    public int groupPosition;
    /**
     * bgcmsSwitch becomes true only for the exact string "true"; "TRUE" gives false and a null
     * value throws NullPointerException.
     */
    public RemoteListItem(String controllerName,String serialNum,String connectionPassword,String deviceUUID,String authority,String operator_user_name,
                          String device_server_ip, int onLine, double latitude,double longitude,String lastNotification,int badge,String bgcmsSwitch,int position,int groupIndex,int groupPosition){
        this.latitude=latitude; this.longitude=longitude;this.onLine=onLine; this.controllerName=controllerName;this.serialNum=serialNum;this.device_server_ip=device_server_ip;
        this.connectionPassword=connectionPassword;this.deviceUUID=deviceUUID;this.badge=badge;this.lastNotification=lastNotification;
        this.authority=authority;this.operator_user_name=operator_user_name;bGCMSwitch=bgcmsSwitch.equals("true");
        this.position=position; this.groupIndex=groupIndex; this.groupPosition=groupPosition;
    }
    /**
     * Placeholders are empty strings, 0.0 coordinates and 0 counts, so only the three passed-in
     * strings can be null here.
     */
    public RemoteListItem(String serialNum,String strGroupOnLine,String deviceUUID,int position,int groupIndex,int groupPosition){
        this.latitude=0.0; this.longitude=0.0;this.onLine=0; this.controllerName="";this.serialNum=serialNum;this.strGroupOnLine=strGroupOnLine;
        this.connectionPassword="";this.deviceUUID=deviceUUID;this.badge=0;this.lastNotification="";
        this.authority="";this.operator_user_name="";bGCMSwitch=false;
        this.position=position; this.groupIndex=groupIndex; this.groupPosition=groupPosition;
    }
}
