package app.voting.data;

import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;

import g.b.h.a.i_2;
import g.b.h.a.l_2;
import g.b.h.k.p_2;

public abstract class BaseFragmentPagerAdapter extends p_2 {
    public final i_2 fragmentManager;
    public l_2 curTransaction = null;
    public Fragment currentPrimary = null;

    public BaseFragmentPagerAdapter(i_2 fragmentManager) {
        this.fragmentManager = fragmentManager;
    }

    @Override
    public void r(ViewGroup container) {
        // Fragment tags and the transaction both use the container id, so a container without one
        // cannot host pages.
        if (container.getId() == View.NO_ID) {
            throw new IllegalStateException("ViewPager with adapter " + this
                    + " requires a view id");
        }
    }

    @Override
    public Object i(ViewGroup container, int position) {
        // All page adds and removals share one pending transaction until c() ends it.
        if (curTransaction == null) {
            curTransaction = fragmentManager.a();
        }

        final long itemId = getItemId(position);

        // Do we already have this fragment?
        String name = makeFragmentTag(container.getId(), itemId) + String.valueOf(hashCode());
        Fragment fragment = fragmentManager.e(name);
        if (fragment != null) {
            curTransaction.g(fragment);
        } else {
            fragment = createFragment(position);
            curTransaction.m();
            curTransaction.c(container.getId(), fragment,
                    makeFragmentTag(container.getId(), itemId));
        }
        // New or found pages start hidden; only p() grants menu visibility and the user-visible
        // hint to the selected page.
        if (fragment != currentPrimary) {
            fragment.setMenuVisibility(false);
            fragment.setUserVisibleHint(false);
        }

        return fragment;
    }

    @Override
    public void b(ViewGroup container, int position, Object object) {
        // A removal can come before any add in a batch, so the transaction may need opening here
        // too.
        if (curTransaction == null) {
            curTransaction = fragmentManager.a();
        }
        curTransaction.l(((Fragment) object));
    }

    @Override
    public void p(ViewGroup container, int position, Object object) {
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
    public void c(ViewGroup container) {
        // Errors from k() are printed and swallowed. The transaction is cleared either way, so the
        // next call starts a new batch.
        if (curTransaction != null) {
            try {
                curTransaction.k();
            } catch (Exception e) {
                e.printStackTrace();
            }
            curTransaction = null;
        }
    }

    @Override
    public boolean j(View view, Object object) {
        // A page view belongs to an item only if it is that fragment's root view.
        return ((Fragment) object).getView() == view;
    }

    @Override
    public Parcelable n() {
        return null;
    }

    @Override
    public void m(Parcelable state, ClassLoader loader) {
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
