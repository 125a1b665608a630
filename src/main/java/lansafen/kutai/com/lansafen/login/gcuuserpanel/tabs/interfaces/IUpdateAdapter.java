/*
 * Callback asking an implementer to refresh the data it shows.
 */
package lansafen.kutai.com.lansafen.login.gcuuserpanel.tabs.interfaces;

public interface IUpdateAdapter {
    void update();
}
