/*
 * Drives a ViewPager from a list of TabInfo, with one page per tab. createFragment reuses a
 * fragment already registered under the pager tag "android:switcher:<viewpager id>:<position>", or
 * builds one by reflection with SORT and TYPE arguments. setPrimaryItem tracks the page in front
 * and switches the old presenter's user-visible flag off and the new one's on.
 */
package app.comment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.ViewGroup;

import com.ixrito.app.R;
import com.ixrito.app.fragments.BaseFragment;

import android.support.v4.app.FragmentManager;

import java.util.List;

import app.navigation.adapter.SimpleFragmentPagerAdapter;

public class TabbedFragmentPagerAdapter extends SimpleFragmentPagerAdapter {

    /**
     * Kept so that pages can be looked up by tag in getFragmentAt.
     */
    public final FragmentManager fragmentManager2;
    public List<TabInfo> tabs;
    public BaseFragment currentFragment;
    public int currentPosition;

    public TabbedFragmentPagerAdapter(FragmentManager fm, List<TabInfo> tabs) {
        super(fm);
        fragmentManager2 = fm;
        this.tabs = tabs;
    }

    @Override
    public int getCount() {
        // With a null tab list, the pager has no pages.
        if (this.tabs != null) {
            return this.tabs.size();
        }
        return 0;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // The position must be within the tab list, or get throws.
        return tabs.get(position).title;
    }

    @Override
    public float getPageWidth(int position) {
        return super.getPageWidth(position);
    }

    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        super.setPrimaryItem(container, position, object);
        currentPosition = position;

        if (object instanceof BaseFragment) {
            BaseFragment item = (BaseFragment)object;

            // Only a change of front page hides the old presenter; calling again with the same
            // fragment changes nothing.
            if (currentFragment != null && currentFragment != item) {
                if (currentFragment.getPresenter() != null)
                    currentFragment.getPresenter().setUserVisible(false);
            }

            currentFragment = item;

            // The new page is marked visible only if it reports a presenter and that presenter is
            // non-null.
            if (currentFragment.hasPresenter() && currentFragment.getPresenter() != null) {
                currentFragment.getPresenter().setUserVisible(true);
            }
        }
    }

    @Override
    public void startUpdate(final ViewGroup container) {
        super.startUpdate(container);
    }

    @Override
    public Fragment createFragment(int position) {
        final TabInfo tab = tabs.get(position);
        // A fragment found under this position's tag is reused and keeps its existing arguments.
        BaseFragment fragment = (BaseFragment)getFragmentAt(position);
        if (fragment == null) {
            try {
                // The fragment class needs an accessible no-argument constructor; if creation
                // fails, the error is printed and null is returned.
                fragment = (BaseFragment)tab.fragmentClass.newInstance();
                Bundle args = new Bundle();
                args.putString("SORT", tab.sort);
                args.putInt("TYPE", tab.type);
                fragment.setArguments(args);
            } catch (Exception e){
                e.printStackTrace();
            }
        }
        return fragment;
    }


    public List<TabInfo> getTabs() {
        return tabs;
    }

    public BaseFragment getCurrentFragment() {
        // Looks up the page by currentPosition through the tag rather than returning the
        // currentFragment field.
        return getFragmentAt(currentPosition);
    }

    public final BaseFragment getFragmentAt(int position) {
        // Example: position 2 gives the tag "android:switcher:" + R.id.viewpager + ":2"; the
        // lookup succeeds only for fragments added under that exact tag.
        return (BaseFragment) fragmentManager2.findFragmentByTag("android:switcher:" + R.id.viewpager + ":" + position);
    }

    public void setTabs(List<TabInfo> tabs) {
        this.tabs = tabs;
        // Replacing the tabs notifies the pager, so the page count and titles are read again.
        notifyDataSetChanged();
    }

    public static class TabInfo {
        public String title;
        public String sort;
        public int type;
        public Class fragmentClass;

        public TabInfo(String title, String sort, int type, Class fragmentClass) {
            this.title = title;
            this.sort = sort;
            this.type = type;
            this.fragmentClass = fragmentClass;
        }
    }
}
