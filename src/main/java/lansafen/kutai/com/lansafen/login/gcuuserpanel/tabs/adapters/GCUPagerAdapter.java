/*
 * Supplies a fixed two-page set of tab fragments to a ViewPager and forwards update() to each of
 * them. The constructor creates one RemoteFragment and one SettingFragment, while getItem and
 * getCount only read that array. instantiateItem overwrites each slot with the fragment the pager
 * actually attaches, so a later update() reaches the live fragments rather than the ones built in
 * the constructor.
 */
package lansafen.kutai.com.lansafen.login.gcuuserpanel.tabs.adapters;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.ViewGroup;

import lansafen.kutai.com.lansafen.login.gcuuserpanel.tabs.RemoteFragment;
import lansafen.kutai.com.lansafen.login.gcuuserpanel.tabs.SettingFragment;
import lansafen.kutai.com.lansafen.login.gcuuserpanel.tabs.interfaces.GCUAbstractFragment;
import lansafen.kutai.com.lansafen.login.gcuuserpanel.tabs.interfaces.IUpdateAdapter;

public class GCUPagerAdapter extends FragmentStatePagerAdapter implements IUpdateAdapter {
    private GCUAbstractFragment[] tabsFragments;

    public GCUPagerAdapter(FragmentManager fragmentManager) {
        super(fragmentManager);
        tabsFragments = new GCUAbstractFragment[] {new RemoteFragment(), new SettingFragment()};
    }
    @Override
    public Fragment getItem(int position) {
        return tabsFragments[position];
    }
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // After recreation the pager may hand back a restored fragment instead of calling getItem.
        Object item = super.instantiateItem(container, position);
        // Storing the returned instance keeps update() aimed at the attached fragment; the cast
        // requires every page fragment to be a GCUAbstractFragment.
        tabsFragments[position] = (GCUAbstractFragment) item;
        return item;
    }
    @Override
    public int getCount() {
        return tabsFragments.length;
    }

    @Override
    public void update() {
        for (GCUAbstractFragment p : tabsFragments) {
            // Runs on every slot, including a page the pager has not instantiated yet, which still
            // holds the constructor's fragment.
            p.update();
        }
    }
}
