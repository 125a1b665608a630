/*
 * Row callbacks passing the position for select and delete taps.
 */
package lansafen.kutai.com.lansafen.login.gcuuserpanel.tabs.interfaces;

public interface INotificationRowClickListener {
    void onSelectClick(int pos);
    void onDeleteClick(int pos);
}
