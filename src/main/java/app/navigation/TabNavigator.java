/*
 * Maps tab indexes to fragments and swaps them into the main activity's container. showFragment
 * builds a fresh fragment on each call and replaces the container contents. It then sets the
 * activity title and records the index, which the getters expose. getFragmentTitle builds a
 * throwaway fragment only to read its title.
 */
package app.navigation;

import android.annotation.TargetApi;
import android.os.Build;
import android.transition.Transition;
import android.transition.TransitionInflater;

import com.ixrito.app.R;
import com.ixrito.app.activities.MainActivity;
import com.ixrito.app.fragments.BaseFragment;
import com.ixrito.app.fragments.ProfileFragment;
import com.ixrito.app.fragments.TopNewFragment;
import com.ixrito.app.fragments.TopSharedFragment;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import app.ui.support.DeviceUtil;
import timber.log.Timber;

public class TabNavigator
{
	public BaseFragment currentFragment;
	/**
	 * Stays -1 until a tab is shown. showFragment fades only when the previous index is above 0:
	 * going from 1 to 2 fades, but leaving tab 0 or showing the first tab does not.
	 */
	public int currentIndex = - 1;
	public MainActivity activity;
	public FragmentManager fragmentManager;

	public TabNavigator(MainActivity activity, FragmentManager fragmentManager)
	{
		this.activity = activity;
		activity.getSupportActionBar();
		activity.getResources();
		this.fragmentManager = fragmentManager;
		FragmentManager.enableDebugLogging(false);
	}


	public BaseFragment getCurrentFragment()
	{
		return currentFragment;
	}

	public BaseFragment createFragment(int resourceId)
	{
		BaseFragment fragment = null;
		switch(resourceId)
		{
			// Any index other than 0, 1 or 2 yields null, which showFragment reports as false and
			// getFragmentTitle as 0.
			case 0:
				fragment = new TopNewFragment();
				break;
			case 1:
				fragment = new TopSharedFragment();
				break;
			case 2:
				fragment = new ProfileFragment();
				break;
		}

		return fragment;
	}

	public int getCurrentIndex()
	{
		return currentIndex;
	}

	public int getFragmentTitle(int titleResId)
	{
		BaseFragment fragment = createFragment(titleResId);
		if(fragment != null)
		{
			return fragment.getTitleResId();
		}
		return 0;
	}

	public boolean isReadyForTransaction()
	{
		try
		{
			// executePendingTransactions runs queued transactions as a side effect. The result is
			// true only when the manager exists, its state is not saved and nothing was pending.
			// Any exception gives false.
			return fragmentManager != null && ! fragmentManager.isStateSaved() && ! fragmentManager.executePendingTransactions();
		}catch(Exception e)
		{
			Timber.e("ERRROR IN isReadyForTransaction");
			e.printStackTrace();

		}
		return false;
	}

	@TargetApi(Build.VERSION_CODES.KITKAT)
	public boolean showFragment(int resourceId)
	{
		// currentFragment is replaced before the null check, so an unknown index clears it while
		// currentIndex keeps its old value.
		currentFragment = createFragment(resourceId);
		if(currentFragment != null && fragmentManager != null)
		{
			if(DeviceUtil.supportsAnimations())
			{
				Transition transition = TransitionInflater.from(activity).inflateTransition(R.transition.fragment_transition);
				currentFragment.setExitTransition(transition);
			}
			try
			{
				FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();

				if(this.currentIndex > 0)
				{
					fragmentTransaction.setCustomAnimations(R.anim.fragment_fade_in, R.anim.fragment_fade_out);
				}
				fragmentTransaction.replace(R.id.container, currentFragment);
				// Allowing state loss lets the replace commit even after state is saved. If it
				// throws, the title and index stay unchanged.
				fragmentTransaction.commitAllowingStateLoss();
			}catch(Exception e)
			{
				e.printStackTrace();
				return false;
			}
			if(currentFragment.getTitleResId() != 0)
			{
				activity.setTitle(currentFragment.getTitleResId());
			}else
			{
				activity.setTitle(R.string.app_name);
			}
			this.currentIndex = resourceId;

			return true;
		}

		return false;
	}
}
