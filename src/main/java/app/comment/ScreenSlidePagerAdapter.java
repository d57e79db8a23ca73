/*
 * Supplies one page fragment per image item to a pager and tracks which pages are currently alive.
 * instantiateItem and destroyItem keep a position-to-fragment map in step with the pages the pager
 * holds, so getFragmentAt returns null for pages not created. setPrimaryItem moves user visibility
 * between page presenters as the selected page changes. createFragment builds each page by
 * reflection and gives the fullscreen and controls flags only to the first page built at
 * initialPosition.
 */
package app.comment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.ViewGroup;

import com.ixrito.app.fragments.AScreenSlidePageFragment;
import com.ixrito.app.net.model.ImageItem;

import android.support.v4.app.FragmentManager;

import java.util.HashMap;
import java.util.List;

import app.config.AppSettings;
import app.navigation.adapter.StatefulFragmentPagerAdapter;

/**
 * Pager adapter that creates one slide page fragment per image item.
 */
public class ScreenSlidePagerAdapter extends StatefulFragmentPagerAdapter {
    /**
     * A null list makes getCount return 0.
     */
    public List<ImageItem> items = null;
    public int initialPosition;
    /**
     * Keyed by pager position and holding only pages that are currently instantiated; release sets
     * it to null.
     */
    public HashMap<Integer, AScreenSlidePageFragment> fragments = new HashMap<Integer, AScreenSlidePageFragment>();
    public boolean highlightSelected;
    public AScreenSlidePageFragment currentFragment;

    public ScreenSlidePagerAdapter(Context c, FragmentManager fm, List<ImageItem> items, int initialPosition, boolean highlightSelected) {
        super(fm);
        this.items = items;
        this.initialPosition = initialPosition;
        this.highlightSelected = highlightSelected;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        fragments.remove(position);
        super.destroyItem(container, position, object);
    }

    @Override
    public int getCount() {
        return itemCount();
    }

    @Override
    public int getItemPosition(Object object) {
        return super.getItemPosition(object);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return super.getPageTitle(position);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // super may return a fragment the fragment manager restored instead of a new one; either
        // way, it is recorded for this position.
        AScreenSlidePageFragment fragment = (AScreenSlidePageFragment) super.instantiateItem(container, position);
        fragments.remove(position);
        fragments.put(position, fragment);
        return fragment;
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        super.setPrimaryItem(container, position, object);
        // When the primary page changes, the old page is made inactive before the new one is made
        // active. A page that is not ready yet becomes current on a later call, once it is.
        if (getCurrentPrimaryFragment() != null && getCurrentPrimaryFragment() instanceof AScreenSlidePageFragment) {
            AScreenSlidePageFragment newPage = (AScreenSlidePageFragment) getCurrentPrimaryFragment();

            if (currentFragment != null) {
                if (newPage != null && currentFragment != newPage) {
                    if (currentFragment != null && currentFragment.hasPresenter() == true) {
                        currentFragment.getPresenter().setUserVisible(false);
                    }
                }
            }
            // currentFragment changes only once the new page has a presenter. Until then the old
            // page stays current, even though it has already been set not visible above.
            if (currentFragment != newPage && newPage.hasPresenter()) {
                currentFragment = newPage;
                if (currentFragment != null && currentFragment.hasPresenter() == true) {
                    currentFragment.getPresenter().setUserVisible(true);
                }
            }
        }
    }

    @Override
    public void startUpdate(ViewGroup container) {
        super.startUpdate(container);
    }

    public Fragment getItem(int position) {
        return createFragment(position);
    }

    public List<ImageItem> getItems() {
        return items;
    }

    public int itemCount() {
        if (items != null) {
            return items.size();
        } else {
            return 0;
        }
    }

    public AScreenSlidePageFragment getFragmentAt(int pos) {
        return fragments.get(pos);
    }

    /**
     * The page class comes from AppSettings and must have a public no-argument constructor; if
     * instantiation fails, null is returned. items must be non-null and cover position. For
     * example, with initialPosition 3, building page 3 sets fullscreen (and controls, when
     * highlightSelected is on) and resets initialPosition to -1, so a later rebuild of page 3 gets
     * both flags false.
     */
    public final Fragment createFragment(int position) {
        Class fragmentClass = AppSettings.getInstance().getPageFragmentClass();
        AScreenSlidePageFragment f;
        try {
            f = (AScreenSlidePageFragment) fragmentClass.newInstance();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        f.setImageItem(items.get(position));
        f.setFullscreenEnabled(position == initialPosition ? true : false);
        if (highlightSelected) {
            f.setControlsVisible(position == initialPosition ? true : false);
        }
        Bundle args = new Bundle();
        // Any code that reads this argument must use the same key string.
        args.putInt("POSTITION", position);
        f.setArguments(args);
        // the initial position only applies to the first fragment created for it
        if (position == initialPosition) {
            initialPosition = -1;
        }
        return f;
    }

    /**
     * Drops the references to the current page, the items and the fragment map; after this,
     * getCount reports 0.
     */
    public void release() {
        this.currentFragment = null;
        this.items = null;
        this.fragments = null;
    }
}
