package app.navigation.adapter;

import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;

import g.b.h.a.i_2;
import g.b.h.a.l_2;
import g.b.h.k.p_2;

/**
 * SimpleFragmentPagerAdapter is a basic pager adapter that attaches fragments by tag and does not save state.
 */
public abstract class SimpleFragmentPagerAdapter extends p_2
{
	/**
	 * One transaction collects all changes between update cycles. c() commits it and resets the
	 * field to null, so the next call starts a new one.
	 */
	public l_2 currentTransaction = null;
	public Fragment currentPrimaryFragment = null;
	public final i_2 fragmentManager;

	public SimpleFragmentPagerAdapter(i_2 fm)
	{
		fragmentManager = fm;
	}

	/**
	 * Return the Fragment associated with a specified position.
	 */
	public abstract Fragment createFragment(int position);

	@Override
	public void r(ViewGroup container)
	{
	}

	@Override
	public Object i(ViewGroup container, int position)
	{
		if(currentTransaction == null)
		{
			currentTransaction = fragmentManager.a();
		}

		final long itemId = getItemId(position);
		final String tag = makeTag(container.getId(), itemId);

		// A fragment already registered under this tag, for example after the activity is
		// recreated, is reused instead of being created again.
		Fragment result = fragmentManager.e(tag);
		if(result != null)
		{
			currentTransaction.g(result);
		} else
		{
			result = createFragment(position);
			// The tag is identical for the same container and item id, so the lookup above finds
			// this fragment next time.
			currentTransaction.c(container.getId(), result, makeTag(container.getId(), itemId));
		}

		// Only the primary fragment may contribute menu items and be marked visible to the user.
		if(result != currentPrimaryFragment)
		{
			result.setMenuVisibility(false);
			result.setUserVisibleHint(false);
		}

		return result;
	}

	/** Returns the fragment tag for the given parameters. */
	public static String makeTag(int viewId, long id)
	{
		// For view id 5 and item id 3 this yields "android:switcher:5:3".
		return "android:switcher:" + viewId + ":" + id;
	}

	/**
	 * Return a unique identifier for the item at the given position.
	 * <p/>
	 * <p> The default implementation returns the given position.
	 * Subclasses should override this method if the positions of items can change.</p>
	 *
	 * @param position Position within this adapter
	 * @return Unique identifier for the item at position
	 */
	public long getItemId(int position)
	{
		return position;
	}

	@Override
	public void b(ViewGroup container, int position, Object fragment)
	{
		if(currentTransaction == null)
		{
			currentTransaction = fragmentManager.a();
		}

		currentTransaction.n((Fragment) fragment);

	}

	@Override
	public void c(ViewGroup container)
	{
		if(currentTransaction != null)
		{
			currentTransaction.i();

			currentTransaction = null;
			fragmentManager.d();

		}
	}

	@Override
	public boolean j(View view, Object object)
	{
		return ((Fragment) object).getView() == view;
	}

	@Override
	public void p(ViewGroup container, int position, Object object)
	{
		Fragment fragment = (Fragment) object;
		// The previous primary is hidden before the new one is shown. Passing null only hides the
		// previous one.
		if(fragment != currentPrimaryFragment)
		{
			if(currentPrimaryFragment != null)
			{
				currentPrimaryFragment.setMenuVisibility(false);
				currentPrimaryFragment.setUserVisibleHint(false);
			}
			if(fragment != null)
			{
				fragment.setMenuVisibility(true);
				fragment.setUserVisibleHint(true);
			}
			currentPrimaryFragment = fragment;
		}
	}

	/**
	 * No adapter state is saved; finding fragments again relies solely on their tags.
	 */
	@Override
	public Parcelable n()
	{
		return null;
	}


	@Override
	public void m(Parcelable state, ClassLoader loader)
	{

	}
}
