/*
 * Base for tab fragments that can be told to refresh via update().
 */
package lansafen.kutai.com.lansafen.login.gcuuserpanel.tabs.interfaces;

import android.support.v4.app.Fragment;

public abstract class GCUAbstractFragment extends Fragment implements IUpdateAdapter {
}
