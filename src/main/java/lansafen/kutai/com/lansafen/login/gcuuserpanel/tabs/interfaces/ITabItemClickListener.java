/*
 * Single-method callback reporting which tab index was clicked.
 */
package lansafen.kutai.com.lansafen.login.gcuuserpanel.tabs.interfaces;

public interface ITabItemClickListener{
    void onClick(int index) ;
}
