/*
 * Holds the help settings for one row: an indent flag, an icon flag, the icon resource id and the
 * message.
 */
package lansafen.kutai.com.lansafen.gcu4k.adapter;

public class HelpImageParam {

    public boolean bDiv = false;
    public boolean bIcon = false;
    public int IconId = 0;
    public  String msg = "";


}
