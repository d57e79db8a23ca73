package app.voting.data;

import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.PagerAdapter;

public abstract class BaseFragmentPagerAdapter extends PagerAdapter {
    public final FragmentManager fragmentManager;
    public FragmentTransaction curTransaction = null;
    public Fragment currentPrimary = null;

    public BaseFragmentPagerAdapter(FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
    }

    @Override
    public void startUpdate(ViewGroup container) {
        // Fragment tags and the transaction both use the container id, so a container without one
        // cannot host pages.
        if (container.getId() == View.NO_ID) {
            throw new IllegalStateException("ViewPager with adapter " + this
                    + " requires a view id");
        }
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // All page adds and removals share one pending transaction until finishUpdate() ends it.
        if (curTransaction == null) {
            curTransaction = fragmentManager.beginTransaction();
        }

        final long itemId = getItemId(position);

        // Do we already have this fragment?
        String name = makeFragmentTag(container.getId(), itemId) + String.valueOf(hashCode());
        Fragment fragment = fragmentManager.findFragmentByTag(name);
        if (fragment != null) {
            curTransaction.attach(fragment);
        } else {
            fragment = createFragment(position);
            curTransaction.disallowAddToBackStack();
            curTransaction.add(container.getId(), fragment, name);
        }
        // New or found pages start hidden; only setPrimaryItem() grants menu visibility and the
        // user-visible hint to the selected page.
        if (fragment != currentPrimary) {
            fragment.setMenuVisibility(false);
            fragment.setUserVisibleHint(false);
        }

        return fragment;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // A removal can come before any add in a batch, so the transaction may need opening here
        // too.
        if (curTransaction == null) {
            curTransaction = fragmentManager.beginTransaction();
        }
        curTransaction.detach(((Fragment) object));
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        Fragment fragment = (Fragment) object;
        if (fragment != currentPrimary) {
            // Only the old and new primary flip their flags; on the first selection currentPrimary
            // is null and nothing is hidden.
            if (currentPrimary != null) {
                currentPrimary.setMenuVisibility(false);
                currentPrimary.setUserVisibleHint(false);
            }
            if (fragment != null) {
                fragment.setMenuVisibility(true);
                fragment.setUserVisibleHint(true);
            }
            currentPrimary = fragment;
        }
    }

    @Override
    public void finishUpdate(ViewGroup container) {
        // Errors from the commit are printed and swallowed. The transaction is cleared either way, so
        // the next call starts a new batch.
        if (curTransaction != null) {
            try {
                curTransaction.commitNowAllowingStateLoss();
            } catch (Exception e) {
                e.printStackTrace();
            }
            curTransaction = null;
        }
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // A page view belongs to an item only if it is that fragment's root view.
        return ((Fragment) object).getView() == view;
    }

    @Override
    public Parcelable saveState() {
        return null;
    }

    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {
    }

    /**
     * Return the Fragment associated with a specified position.
     */
    public abstract Fragment createFragment(int position);

    /**
     * Return a unique identifier for the item at the given position.
     * <p>The default implementation returns the given position.</p>
     *
     * @param position Position within this adapter
     * @return Unique identifier for the item at position
     */
    public long getItemId(int position) {
        return position;
    }

    /**
     * For view id 7 and item id 3 this gives "android:switcher:7:3".
     */
    public static String makeFragmentTag(int viewId, long id) {
        return "android:switcher:" + viewId + ":" + id;
    }

}
