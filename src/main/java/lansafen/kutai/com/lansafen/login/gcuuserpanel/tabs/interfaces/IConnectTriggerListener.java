/*
 * Callback pair keyed by row index, for connect and map actions.
 */
package lansafen.kutai.com.lansafen.login.gcuuserpanel.tabs.interfaces;

public interface IConnectTriggerListener {
    void triggerConnect(int index);
    void triggerMap(int index);
}
