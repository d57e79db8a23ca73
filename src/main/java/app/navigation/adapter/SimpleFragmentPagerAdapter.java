package app.navigation.adapter;

import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.PagerAdapter;

/**
 * SimpleFragmentPagerAdapter is a basic pager adapter that attaches fragments by tag and does not save state.
 */
public abstract class SimpleFragmentPagerAdapter extends PagerAdapter
{
	/**
	 * One transaction collects all changes between update cycles. c() commits it and resets the
	 * field to null, so the next call starts a new one.
	 */
	public FragmentTransaction currentTransaction = null;
	public Fragment currentPrimaryFragment = null;
	public final FragmentManager fragmentManager;

	public SimpleFragmentPagerAdapter(FragmentManager fm)
	{
		fragmentManager = fm;
	}

	/**
	 * Return the Fragment associated with a specified position.
	 */
	public abstract Fragment createFragment(int position);

	@Override
	public void startUpdate(ViewGroup container)
	{
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position)
	{
		if(currentTransaction == null)
		{
			currentTransaction = fragmentManager.beginTransaction();
		}

		final long itemId = getItemId(position);
		final String tag = makeTag(container.getId(), itemId);

		// A fragment already registered under this tag, for example after the activity is
		// recreated, is reused instead of being created again.
		Fragment result = fragmentManager.findFragmentByTag(tag);
		if(result != null)
		{
			currentTransaction.attach(result);
		} else
		{
			result = createFragment(position);
			// The tag is identical for the same container and item id, so the lookup above finds
			// this fragment next time.
			currentTransaction.add(container.getId(), result, makeTag(container.getId(), itemId));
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
	public void destroyItem(ViewGroup container, int position, Object fragment)
	{
		if(currentTransaction == null)
		{
			currentTransaction = fragmentManager.beginTransaction();
		}

		currentTransaction.remove((Fragment) fragment);

	}

	@Override
	public void finishUpdate(ViewGroup container)
	{
		if(currentTransaction != null)
		{
			currentTransaction.commitAllowingStateLoss();

			currentTransaction = null;
			fragmentManager.executePendingTransactions();

		}
	}

	@Override
	public boolean isViewFromObject(View view, Object object)
	{
		return ((Fragment) object).getView() == view;
	}

	@Override
	public void setPrimaryItem(ViewGroup container, int position, Object object)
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
	public Parcelable saveState()
	{
		return null;
	}


	@Override
	public void restoreState(Parcelable state, ClassLoader loader)
	{

	}
}
