package app.config;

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
}
