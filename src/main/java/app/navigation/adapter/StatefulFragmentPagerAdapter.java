package app.navigation.adapter;

import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.PagerAdapter;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Fragments and their saved states are kept in two lists indexed by pager position. Positions
 * without an entry hold null.
 */
public abstract class StatefulFragmentPagerAdapter extends PagerAdapter
{
	public final FragmentManager fragmentManager;
	public FragmentTransaction currentTransaction = null;
	public ArrayList<Fragment.SavedState> savedStates = new ArrayList<Fragment.SavedState>();
	public ArrayList<Fragment> fragments = new ArrayList<Fragment>();
	public Fragment currentPrimaryFragment = null;

	public StatefulFragmentPagerAdapter(FragmentManager fm)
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
		// If we already have this item instantiated, there is nothing
		// to do.  This can happen when we are restoring the entire pager
		// from its saved state, where the fragment manager has already
		// taken care of restoring the fragments we previously had instantiated.
		if(fragments.size() > position)
		{
			Fragment f = fragments.get(position);
			if(f != null)
			{
				return f;
			}
		}

		if(currentTransaction == null)
		{
			currentTransaction = fragmentManager.beginTransaction();
		}

		Fragment fragment = createFragment(position);

		// The saved state must be set before the fragment is added so that it starts from that
		// state.
		if(savedStates.size() > position)
		{
			Fragment.SavedState fss = savedStates.get(position);
			if(fss != null)
			{
				fragment.setInitialSavedState(fss);
			}
		}
		// The list is padded with nulls so that set() at this position cannot go past the end.
		while(fragments.size() <= position)
		{
			fragments.add(null);
		}
		fragment.setMenuVisibility(false);
		fragment.setUserVisibleHint(false);
		fragments.set(position, fragment);
		currentTransaction.add(container.getId(), fragment);

		return fragment;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object)
	{
		Fragment fragment = (Fragment) object;

		if(currentTransaction == null)
		{
			currentTransaction = fragmentManager.beginTransaction();
		}
		while(savedStates.size() <= position)
		{
			savedStates.add(null);
		}
		try
		{
			// The state is kept so this position can be restored later, and the slot is cleared so
			// instantiateItem() creates a new fragment. If saving throws, both lists keep their previous values
			// for this position.
			savedStates.set(position, fragmentManager.saveFragmentInstanceState(fragment));
			fragments.set(position, null);

		}catch(Exception e)
		{
			e.printStackTrace();
		}
		currentTransaction.remove((Fragment) object);
	}

	@Override
	public void finishUpdate(ViewGroup container)
	{
		if(currentTransaction != null)
		{
			try
			{
				if(currentPrimaryFragment != null)
				{
					// When the primary fragment's activity is finishing, nothing is committed and
					// currentTransaction is kept, so the pending changes stay queued.
					if(currentPrimaryFragment.getActivity() != null && currentPrimaryFragment.getActivity().isFinishing())
					{
						return;
					}

				}
			}catch(Exception e)
			{
				e.printStackTrace();
			}
			// Each call is guarded separately, so currentTransaction is cleared even when the
			// commit throws.
			try
			{
				currentTransaction.commitAllowingStateLoss();

			}catch(Exception e)
			{
				e.printStackTrace();

			}
			currentTransaction = null;
			try
			{
				fragmentManager.executePendingTransactions();

			}catch(Exception e)
			{
				e.printStackTrace();

			}
		}
	}

	@Override
	public boolean isViewFromObject(View view, Object object)
	{
		return ((Fragment) object).getView() == view;
	}

	@Override
	public Parcelable saveState()
	{
		Bundle state = null;
		// Returns null when there are no saved states and no live fragments. "states" holds all
		// saved states; each live fragment is stored under "f" plus its position, e.g. "f2" for
		// position 2.
		if(savedStates.size() > 0)
		{
			state = new Bundle();
			Fragment.SavedState[] fss = new Fragment.SavedState[savedStates.size()];
			savedStates.toArray(fss);
			state.putParcelableArray("states", fss);
		}
		for(int i = 0; i < fragments.size(); i++)
		{
			Fragment f = fragments.get(i);
			if(f != null)
			{
				if(state == null)
				{
					state = new Bundle();
				}
				String key = "f" + i;
				fragmentManager.putFragment(state, key, f);
			}
		}
		return state;
	}


	@Override
	public void restoreState(Parcelable state, ClassLoader loader)
	{
		if(state != null)
		{
			Bundle bundle = (Bundle) state;
			bundle.setClassLoader(loader);
			Parcelable[] fss = bundle.getParcelableArray("states");
			// Both lists are replaced by the restored contents, not merged.
			savedStates.clear();
			fragments.clear();
			if(fss != null)
			{
				for(int i = 0; i < fss.length; i++)
				{
					savedStates.add((Fragment.SavedState) fss[i]);
				}
			}
			Iterator<String> keys = bundle.keySet().iterator();
			while(keys.hasNext())
			{
				String key = keys.next();
				if(key.startsWith("f"))
				{
					// Every key starting with "f" must be "f" followed by a decimal index, as saveState()
					// writes them. The "states" key does not match.
					int index = Integer.parseInt(key.substring(1));
					Fragment f = fragmentManager.getFragment(bundle, key);
					if(f != null)
					{
						while(fragments.size() <= index)
						{
							fragments.add(null);
						}
						// Restored fragments start with menus hidden; setPrimaryItem() re-enables the menu only
						// for the primary one.
						f.setMenuVisibility(false);
						fragments.set(index, f);
					} else
					{
						// A missing fragment leaves its slot null, so instantiateItem() creates a fresh one for
						// that position.
						Log.w("DEBUG", "Bad fragment at key " + key);
					}
				}
			}
		}
	}

	@Override
	public void setPrimaryItem(ViewGroup container, int position, Object object)
	{
		Fragment fragment = (Fragment) object;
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

	public Fragment getCurrentPrimaryFragment()
	{
		return currentPrimaryFragment;
	}
}
