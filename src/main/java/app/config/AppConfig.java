/*
 * Supplies the app's default configuration: feature switches, limits, keys, and factories for
 * intents, fragment classes and a claims handler. Most members return fixed values. getShareIcon
 * reads device animation support, while isPremiumUser, shouldShowAds and requestItems read remote
 * config values or Application state. AppSettings extends this class with more switches and a
 * lazily created shared instance.
 */
package app.config;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.Menu;

import com.ixrito.app.Application;
import com.ixrito.app.R;
import com.ixrito.app.activities.BaseActivity;
import com.ixrito.app.activities.DetailActivity;
import com.ixrito.app.activities.MainActivity;
import com.ixrito.app.fragments.ScreenSlidePageFragment;
import com.ixrito.app.net.ContentHandler;
import com.ixrito.app.net.ContentResult;
import com.ixrito.app.net.handler.ClaimsHandler;

import app.comment.ImageFeedAdapter;
import app.comment.ImageGridAdapter;
import app.remoteconfig.AppRemoteConfig;
import app.ui.support.DeviceUtil;

public class AppConfig
{
	public Integer getInitialPage()
	{
		return 1;
	}

	public int getMenuResId()
	{
		return R.menu.main;
	}

	public float getMinScale()
	{
		return - 1;
	}

	public float getMaxScale()
	{
		return 2.1474836E9F;
	}

	public float getAspectRatio()
	{
		return 4;
	}

	public boolean isDarkTheme()
	{
		return false;
	}

	public boolean isTabletLayout()
	{
		return false;
	}

	public boolean isTrackingEnabled()
	{
		return false;
	}

	public String getApiKey()
	{
		return "YOUR_API_KEY";
	}

	public String getSignKey()
	{
		return "YOUR_SIGN_KEY";
	}

	public Class getPageFragmentClass()
	{
		return ScreenSlidePageFragment.class;
	}

	public String getDefaultQuery()
	{
		return null;
	}

	public void configureMenu(Context context, Menu menu)
	{

	}

	public boolean isRefreshEnabled()
	{
		return true;
	}

	/**
	 * No dialog is built for any stage, so the result is always null.
	 */
	public Dialog createStartDialog(Context context, Stage stage)
	{
		return null;
	}

	public boolean isSwipeEnabled()
	{
		return true;
	}

	public boolean isPreviewEnabled()
	{
		return true;
	}

	public boolean isCacheEnabled()
	{
		return true;
	}

	public boolean isSharingEnabled()
	{
		return true;
	}

	public boolean isAdSupported()
	{
		return false;
	}

	/**
	 * Devices that support animations get the animated share drawable; all others get the static
	 * one.
	 */
	public int getShareIcon()
	{
		if(DeviceUtil.supportsAnimations())
		{
			return R.drawable.avd_share;
		}
		else
		{
			return R.drawable.ic_share_avd;
		}
	}

	/**
	 * Ads are shown only when the remote premium flag is false and Application.initialized is
	 * false; if either is true, the result is false.
	 */
	public boolean shouldShowAds()
	{
		boolean premium = isPremiumUser();
		boolean appFree = !Application.initialized;
		if(!premium && appFree)
		{
			return true;
		}else
		{
			return false;
		}
	}

	/**
	 * The remote Boolean is unboxed on return, so its value must be non-null here.
	 */
	public boolean isPremiumUser()
	{
		Boolean premium = AppRemoteConfig.helpTextShown.getValue();
		return premium;
	}

	public boolean isOfflineAllowed()
	{
		return false;
	}

	public int getRetryCount()
	{
		return 10;
	}

	public boolean isDebugBuild()
	{
		return false;
	}

	public boolean isNotificationsEnabled()
	{
		return true;
	}

	/**
	 * Asks the handler for items from the remote push host, with the other arguments fixed here.
	 */
	public void requestItems(ContentHandler handler)
	{
		handler.getItemsNotification(AppRemoteConfig.getPushRequestHost(), null, 20, 300, "0");
	}

	public int getBatchSize()
	{
		return 50;
	}

	public boolean isHistoryEnabled()
	{
		return true;
	}

	public Intent createDetailIntent(final BaseActivity activity)
	{
		return new Intent(activity, DetailActivity.class);
	}

	public Intent createSettingsIntent(MainActivity activity)
	{
		return null;
	}


	public boolean isLoginRequired()
	{
		return false;
	}

	public boolean isGeoRestricted()
	{
		return false;
	}

	public Class<? extends ImageGridAdapter> getStartFragmentClass()
	{
		return ImageFeedAdapter.class;
	}

	/**
	 * Each call builds a new ClaimsHandler that reports to the given listener.
	 */
	public ContentHandler createClaimsHandler(Context context, ContentHandler.ContentListener callBack)
	{
		return new ClaimsHandler(context, callBack);
	}

	public boolean isResultHandled(final Context context, ContentResult result)
	{
		return false;
	}

	/**
	 * Stages passed to createStartDialog; START is the only one.
	 */
	public enum Stage
	{
		START
	}

}
