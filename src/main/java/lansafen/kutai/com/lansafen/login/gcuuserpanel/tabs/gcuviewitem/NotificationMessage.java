/*
 * Holds one notification's text and timestamp, each tagged at creation with a random UUID so
 * identical messages stay distinct.
 */
package lansafen.kutai.com.lansafen.login.gcuuserpanel.tabs.gcuviewitem;

import java.util.UUID;

public class NotificationMessage {
    public String id;
    public String content;
    public String datetime;
    public NotificationMessage(String content,String datetime){
        id= UUID.randomUUID().toString();
        this.content=content;
        this.datetime=datetime;
    }
}
