package app.config;

import android.app.Activity;
import android.content.Intent;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class AppSettings extends AppConfig
{
	public static AppSettings instance;


	/**
	 * The instance is created lazily on the first call. Later calls return the same object unless
	 * the public instance field is reassigned.
	 */
	public static AppSettings getInstance()
	{
		if(instance == null)
		{
			instance = new AppSettings();
		}

		return instance;
	}

	public boolean isLegacyLayout()
	{
		return false;
	}

	public boolean isCommentsEnabled()
	{
		return true;
	}

	public boolean isVideoEnabled()
	{
		return false;
	}

	public boolean isBillingEnabled()
	{
		return true;
	}

	public boolean isSubscriptionEnabled()
	{
		return true;
	}

	public boolean isOfflineCacheOnly()
	{
		return false;
	}

	public boolean isPrefetchEnabled()
	{
		return false;
	}

	public boolean isGermanOrEnglish()
	{
		// Only the language part of the default locale is compared, so regional variants such as
		// de-AT or en-GB also return true.
		return Locale.getDefault().getLanguage().equalsIgnoreCase(Locale.GERMAN.getLanguage()) || Locale.getDefault().getLanguage().equalsIgnoreCase(Locale.ENGLISH.getLanguage());
	}

	public List<String> getProductIds()
	{
		// A new list is built on every call, so callers may modify it without affecting later
		// results.
		List<String> productIds = new ArrayList<>();
		productIds.add("com.ixrito.muttertag.premium");
		return productIds;
	}

	public String getPublicKey()
	{
		return "YOUR_BASE64_ENCODED_PUBLIC_KEY";
	}

	public boolean isWatermarkDisabled()
	{
		return true;
	}

	public boolean isFavoritesEnabled()
	{
		return true;
	}

	public String getImageFormat()
	{
		return "webp";
	}

	public boolean isAutoPlay()
	{
		return false;
	}

	public boolean isSecureMode()
	{
		return true;
	}

	// Switches and values the callers use that had no member yet.

	/** -1 keeps the feed images in full colour; any other value greys them (ImageFeedAdapter). */
	public float getSaturation()
	{
		return - 1;
	}

	public boolean hideLinesWithoutTitle()
	{
		return false;
	}

	public boolean isInfoHidden()
	{
		return false;
	}

	public boolean isPlayIconEnabled()
	{
		return true;
	}

	public boolean useThumbnails()
	{
		return true;
	}

	public boolean isProfilesEnabled()
	{
		return true;
	}

	public boolean showProfileButton()
	{
		return isProfilesEnabled();
	}

	public boolean isSubheaderEnabled()
	{
		return true;
	}

	public boolean isVotingEnabled()
	{
		return true;
	}

	public boolean isCategoriesEnabled()
	{
		return true;
	}

	public boolean isUploadListDisabled()
	{
		return false;
	}

	public boolean isUploadLocked()
	{
		return false;
	}

	/** The comments of a content result reach their items only through this sorting (ContentHandler). */
	public boolean isCommentSortingEnabled()
	{
		return true;
	}

	/** Font asset for the tab titles; null keeps the default font. */
	public String getTabFont()
	{
		return null;
	}

	/** The baseline grid unit in dp. */
	public float getBaselineUnit()
	{
		return 4;
	}

	public boolean isNewestTabHidden()
	{
		return false;
	}

	public boolean isCategoryTabsHidden()
	{
		return false;
	}

	/** True shows the tab strip only on the most shared tab; false shows every tab's pages. */
	public boolean isBottomTabsEnabled()
	{
		return false;
	}

	public boolean isLightStatusBarEnabled()
	{
		return false;
	}

	public boolean isLogoEnabled()
	{
		return true;
	}

	public boolean isTopLogoEnabled()
	{
		return false;
	}

	public boolean isSearchEnabled()
	{
		return true;
	}

	public boolean isThemeEnabled()
	{
		return true;
	}

	/** No startup screen by default, so callers must handle a null intent. */
	public Intent getStartupIntent(Activity activity)
	{
		return null;
	}

	public boolean isAppIndexingEnabled()
	{
		return true;
	}

	/** Days between two content pushes when the remote value cannot be read (3 days). */
	public int getDefaultPushDays()
	{
		return 3;
	}

	public boolean isOpenedTodayCheckEnabled()
	{
		return true;
	}

	public boolean isPokeBackEnabled()
	{
		return true;
	}

	public boolean isUnopenedLimitEnabled()
	{
		return true;
	}

	public boolean isVibrationEnabled()
	{
		return true;
	}
}
