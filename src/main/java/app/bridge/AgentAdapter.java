/*
 * Connects an agent to the MoPub ad SDK through a bridge keyed by encoded names. createHandlers
 * maps decoded keys to small handlers. Each handler unpacks a positional argument list, casts the
 * entries to SDK types and calls one static accessor or listener helper below. findClassFallback
 * and fallbackName let the base adapter resolve SDK classes and a name read from a static MoPub
 * field. Four listener forwarders and a WeakHashMap subclass sit between the SDK and the app's own
 * listeners or view map: each event goes first to the enclosing adapter's forwardCall with its
 * BridgeContext, then to the wrapped target. Every name is decoded on demand from char tables; the
 * outer table is filled once in the static initializer, so decodeString depends on that block
 * having completed.
 */
package app.bridge;

import android.view.View;

import androidx.annotation.NonNull;

import com.mopub.common.AdReport;
import com.mopub.common.Constants;
import com.mopub.common.IntentActions;
import com.mopub.common.MoPub;
import com.mopub.common.MoPubBrowser;
import com.mopub.common.MoPubReward;
import com.mopub.mobileads.AdAlertGestureListener;
import com.mopub.mobileads.BaseHtmlWebView;
import com.mopub.mobileads.BaseVideoPlayerActivity;
import com.mopub.mobileads.CustomEventInterstitial;
import com.mopub.mobileads.EventForwardingBroadcastReceiver;
import com.mopub.mobileads.HtmlBannerWebView;
import com.mopub.mobileads.MoPubActivity;
import com.mopub.mobileads.MoPubErrorCode;
import com.mopub.mobileads.MoPubInterstitial;
import com.mopub.mobileads.MoPubRewardedVideo;
import com.mopub.mobileads.MoPubRewardedVideoListener;
import com.mopub.mobileads.MoPubRewardedVideos;
import com.mopub.mobileads.MoPubView;
import com.mopub.mobileads.MraidActivity;
import com.mopub.mobileads.MraidVideoPlayerActivity;
import com.mopub.mobileads.ResponseBodyInterstitial;
import com.mopub.mobileads.RewardedMraidActivity;
import com.mopub.mobileads.VastAbsoluteProgressTracker;
import com.mopub.mobileads.VastTracker;
import com.mopub.mobileads.VastVideoConfig;
import com.mopub.mobileads.VastVideoView;
import com.mopub.mobileads.ViewGestureDetector;
import com.mopub.mraid.MraidBridge;
import com.mopub.mraid.MraidController;
import com.mopub.mraid.SoomlaBridge;
import com.mopub.nativeads.BaseNativeAd;
import com.mopub.nativeads.ClickInterface;
import com.mopub.nativeads.ImpressionInterface;
import com.mopub.nativeads.MediaLayout;
import com.mopub.nativeads.MoPubAdRenderer;
import com.mopub.nativeads.MoPubCustomEventVideoNative;
import com.mopub.nativeads.MoPubStaticNativeAdRenderer;
import com.mopub.nativeads.MoPubVideoNativeAdRenderer;
import com.mopub.nativeads.NativeAd;
import com.mopub.nativeads.NativeClickHandler;
import com.mopub.network.AdResponse;
import com.mopub.network.ImpressionData;
import com.soomla.traceback.IAgent;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Field;
import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

import org.json.JSONObject;

/**
 * Keeps no instance fields of its own. It relies on AdapterInstance for getAgent and forwardCall,
 * and every inner forwarder keeps an outer reference back to the adapter that created it.
 */
public final class AgentAdapter extends AdapterInstance {
	/**
	 * Passes both values unchanged to AdapterInstance; the agent comes back through getAgent()
	 * when getMoPubFieldValue has to use its fallback lookup.
	 */
	public AgentAdapter(String s, IAgent agent) {
		super(s, agent);
	}

	/**
	 * Every call builds a new HashMap with new handler objects, so handlers from separate calls
	 * are distinct instances. If two decoded keys were equal, the later put would silently replace
	 * the earlier handler.
	 */
	@Override
	public final Map<String, BridgeHandler> createHandlers() {
		// Keys are decoded from back-to-back slices of the outer table: the first starts at 1136,
		// where the class-name slices end, and the last ends at 1912 + 27 = 1939, the full table
		// size.
		Map<String, BridgeHandler> handlers = new HashMap<>();
		// AdReport
		handlers.put(decodeString(1136, '\0', 17).intern(), new BridgeHandler() { @Override public final Object handle(List<Object> args, BridgeContext context) { return getResponseString((AdReport) args.get(0)); } });
		// Handlers cast their positional arguments without checks, so a wrong type throws
		// ClassCastException and a short list throws IndexOutOfBoundsException. Plain accessor
		// handlers ignore the BridgeContext.
		handlers.put(decodeString(1153, '\u3670', 24).intern(), new BridgeHandler() { @Override public final Object handle(List<Object> args, BridgeContext context) { return getReportDspCreativeId((AdReport) args.get(0)); } });
		// AdReport end

		// AdResponse
		handlers.put(decodeString(1177, '\u6694', 11).intern(), new BridgeHandler() { @Override public final Object handle(List<Object> args, BridgeContext context) { return getAdUnitId((AdResponse) args.get(0)); } });
		// Each offset equals the previous offset plus its length, here 1177 + 11 = 1188. A new key
		// therefore needs its own slice at the end of the table.
		handlers.put(decodeString(1188, '\0', 26).intern(), new BridgeHandler() { @Override public final Object handle(List<Object> args, BridgeContext context) { return getResponseDspCreativeId((AdResponse) args.get(0)); } });
		// AdResponse has several accessors, and each one gets its own key rather than one key with
		// a selector argument.
		handlers.put(decodeString(1214, '\u9751', 14).intern(), new BridgeHandler() { @Override public final Object handle(List<Object> args, BridgeContext context) { return getNetworkType((AdResponse) args.get(0)); } });
		handlers.put(decodeString(1228, '\0', 9).intern(), new BridgeHandler() { @Override public final Object handle(List<Object> args, BridgeContext context) { return getAdType((AdResponse) args.get(0)); } });
		handlers.put(decodeString(1237, '\0', 13).intern(), new BridgeHandler() { @Override public final Object handle(List<Object> args, BridgeContext context) { return getStringBody((AdResponse) args.get(0)); } });
		handlers.put(decodeString(1250, '\0', 19).intern(), new BridgeHandler() { @Override public final Object handle(List<Object> args, BridgeContext context) { return getClickTrackingUrl((AdResponse) args.get(0)); } });
		handlers.put(decodeString(1269, '\ucc6a', 24).intern(), new BridgeHandler() { @Override public final Object handle(List<Object> args, BridgeContext context) { return getImpressionTrackingUrl((AdResponse) args.get(0)); } });
		// Single-URL and list forms of impression tracking are reached through separate keys: 1269
		// with 24 chars and 1293 with 25.
		handlers.put(decodeString(1293, '\u9407', 25).intern(), new BridgeHandler() { @Override public final Object handle(List<Object> args, BridgeContext context) { return getImpressionTrackingUrls((AdResponse) args.get(0)); } });
		handlers.put(decodeString(1318, '\uadbe', 17).intern(), new BridgeHandler() { @Override public final Object handle(List<Object> args, BridgeContext context) { return getImpressionData((AdResponse) args.get(0)); } });
		// AdResponse end

		// BaseHtmlWebView
		handlers.put(decodeString(1335, '\0', 25).intern(), new BridgeHandler() { @Override public final Object handle(List<Object> args, BridgeContext context) { return wasWebViewClicked((BaseHtmlWebView) args.get(0)); } });
		// BaseHtmlWebView end

		// SoomlaBridge
		handlers.put(decodeString(1360, '\ufd2c', 20).intern(), new BridgeHandler() { @Override public final Object handle(List<Object> args, BridgeContext context) { return isBridgeReady((MraidBridge) args.get(0)); } });
		// SoomlaBridge end

		// VastVideoConfig
		handlers.put(decodeString(1380, '\0', 15).intern(), new BridgeHandler() { @Override public final Object handle(List<Object> args, BridgeContext context) { return isRewardedVideo((VastVideoConfig) args.get(0)); } });
		// The creative-id accessors on AdReport, AdResponse and VastVideoConfig each have their
		// own key, because the argument types differ.
		handlers.put(decodeString(1395, '\u364a', 31).intern(), new BridgeHandler() { @Override public final Object handle(List<Object> args, BridgeContext context) { return getVastDspCreativeId((VastVideoConfig) args.get(0)); } });
		// The tracker-list handlers return the SDK's raw List unchanged, with no copying or
		// conversion here.
		handlers.put(decodeString(1426, '\uc1ff', 36).intern(), new BridgeHandler() { @Override public final Object handle(List<Object> args, BridgeContext context) { return getImpressionTrackers((VastVideoConfig) args.get(0)); } });
		handlers.put(decodeString(1462, '\0', 34).intern(), new BridgeHandler() { @Override public final Object handle(List<Object> args, BridgeContext context) { return getAbsoluteTrackers((VastVideoConfig) args.get(0)); } });
		handlers.put(decodeString(1496, '\0', 34).intern(), new BridgeHandler() { @Override public final Object handle(List<Object> args, BridgeContext context) { return getCompleteTrackers((VastVideoConfig) args.get(0)); } });
		handlers.put(decodeString(1530, '\0', 33).intern(), new BridgeHandler() { @Override public final Object handle(List<Object> args, BridgeContext context) { return getClickThroughUrl((VastVideoConfig) args.get(0)); } });
		handlers.put(decodeString(1563, '\0', 37).intern(), new BridgeHandler() { @Override public final Object handle(List<Object> args, BridgeContext context) { return getNetworkMediaFileUrl((VastVideoConfig) args.get(0)); } });
		// VastVideoConfig end

		// NativeAd
		handlers.put(decodeString(1600, '\u955f', 15).intern(), new BridgeHandler() { @Override public final Object handle(List<Object> args, BridgeContext context) { return getBaseNativeAd((NativeAd) args.get(0)); } });
		// Reads the ad unit id from a NativeAd, separately from the AdResponse handler that reads
		// the same kind of value.
		handlers.put(decodeString(1615, '\ucf17', 17).intern(), new BridgeHandler() { @Override public final Object handle(List<Object> args, BridgeContext context) { return getNativeAdUnitId((NativeAd) args.get(0)); } });
		// NativeAd end

		// ImpressionInterface
		handlers.put(decodeString(1632, '\u2e3c', 26).intern(), new BridgeHandler() { @Override public final Object handle(List<Object> args, BridgeContext context) { return getImpressionMinTimeViewed((ImpressionInterface) args.get(0)); } });
		// ImpressionInterface end

		// NativeAd
		handlers.put(decodeString(1658, '\u8860', 24).intern(), new BridgeHandler() { @Override public final Object handle(List<Object> args, BridgeContext context) { return getMoPubAdRenderer((NativeAd) args.get(0)); } });
		// NativeAd end

		// ImpressionData
		handlers.put(decodeString(1682, '\uab42', 28).intern(), new BridgeHandler() { @Override public final Object handle(List<Object> args, BridgeContext context) { return getJsonRepresentation((ImpressionData) args.get(0)); } });
		// ImpressionData end

		// Banner listener
		handlers.put(decodeString(1710, '\0', 24).intern(), new BridgeHandler() { @Override public final Object handle(List<Object> args, BridgeContext context) { return wrapBannerListener(AgentAdapter.this, (MoPubView.BannerAdListener) args.get(0), context); } });
		// Setter handlers return null because the SDK setters are void. The second argument must
		// already be a BannerForwarder, the type built by the wrap handler just above; a plain SDK
		// listener fails the cast.
		handlers.put(decodeString(1734, '\u3a64', 19).intern(), new BridgeHandler() { @Override public final Object handle(List<Object> args, BridgeContext context) { setBannerListener((MoPubView) args.get(0), (BannerForwarder) args.get(1)); return null; } });

		// Interstitial listener
		handlers.put(decodeString(1753, '\uc262', 30).intern(), new BridgeHandler() { @Override public final Object handle(List<Object> args, BridgeContext context) { return wrapInterstitialListener(AgentAdapter.this, (MoPubInterstitial.InterstitialAdListener) args.get(0), context); } });
		// Same pairing as the banner case: the wrap key builds an InterstitialForwarder, and this
		// key installs one on the given MoPubInterstitial.
		handlers.put(decodeString(1783, '\0', 25).intern(), new BridgeHandler() { @Override public final Object handle(List<Object> args, BridgeContext context) { setInterstitialListener((MoPubInterstitial) args.get(0), (InterstitialForwarder) args.get(1)); return null; } });

		// Rewarded video listener
		handlers.put(decodeString(1808, '\u2796', 34).intern(), new BridgeHandler() { @Override public final Object handle(List<Object> args, BridgeContext context) { return wrapRewardedVideoListener(AgentAdapter.this, (MoPubRewardedVideoListener) args.get(0), context); } });
		// Takes only one argument, because the rewarded-video listener is registered through a
		// static SDK call rather than on an ad object.
		handlers.put(decodeString(1842, '\0', 24).intern(), new BridgeHandler() { @Override public final Object handle(List<Object> args, BridgeContext context) { setRewardedVideoListener((RewardedVideoForwarder) args.get(0)); return null; } });

		// Native event listener
		handlers.put(decodeString(1866, '\u6753', 24).intern(), new BridgeHandler() { @Override public final Object handle(List<Object> args, BridgeContext context) { return wrapNativeEventListener(AgentAdapter.this, (BaseNativeAd.NativeEventListener) args.get(0), context); } });
		// Installs the forwarder on the BaseNativeAd passed as the first argument; the cast on the
		// second argument requires a NativeEventForwarder.
		handlers.put(decodeString(1890, '\0', 22).intern(), new BridgeHandler() { @Override public final Object handle(List<Object> args, BridgeContext context) { setNativeEventListener((BaseNativeAd) args.get(0), (NativeEventForwarder) args.get(1)); return null; } });

		// View map
		handlers.put(decodeString(1912, '\0', 27).intern(), new BridgeHandler() { @Override public final Object handle(List<Object> args, BridgeContext context) { return wrapViewMap(AgentAdapter.this, (WeakHashMap) args.get(0), context); } });
		// The caller gets the whole mutable map; nothing here keeps a reference to it.
		return handlers;
	}

	/**
	 * Derives a name from the MoPub string field read by getMoPubFieldValue.
	 */
	@Override
	public final String fallbackName() {
		String name = getMoPubFieldValue();
		// String.split treats the decoded two-char slice at offset 0 as a regular expression and
		// keeps the text before the first match. A value with no match comes back whole, and a
		// null field value gives null.
		return name != null ? name.split(decodeString(0, '\0', 2).intern())[0] : null;
	}

	// Resolves a class from its encoded name; unknown names give null.
	@Override
	public final Class findClassFallback(String name) {
		// A null name throws NullPointerException here, before any comparison is made.
		int hash = name.hashCode();
		// Comparisons run top to bottom and return at the first equal name; the class-name slices
		// run without gaps from offset 13 up to 1136.
		if (name.equals(decodeString(13, '\0', 8).intern())) return AdReport.class;
		if (name.equals(decodeString(21, '\u8693', 22).intern())) return AdAlertGestureListener.class;
		if (name.equals(decodeString(43, '\0', 15).intern())) return BaseHtmlWebView.class;
		if (name.equals(decodeString(58, '\0', 17).intern())) return HtmlBannerWebView.class;
		if (name.equals(decodeString(75, '\u2b4b', 9).intern())) return MoPubView.class;
		// A second distinct name also resolves to MoPubView. The same holds for MoPubBrowser,
		// MoPubActivity, MraidActivity, MraidVideoPlayerActivity, RewardedMraidActivity and
		// BaseVideoPlayerActivity.
		if (name.equals(decodeString(84, '\0', 29).intern())) return MoPubView.class;
		if (name.equals(decodeString(113, '\u4b50', 16).intern())) return MoPubView.BannerAdListener.class;
		if (name.equals(decodeString(129, '\0', 19).intern())) return ViewGestureDetector.class;
		if (name.equals(decodeString(148, '\uc0e7', 11).intern())) return MraidBridge.class;
		// Nested SDK types resolve through the same lookup as top-level classes.
		if (name.equals(decodeString(159, '\u7d8f', 12).intern())) return MraidBridge.MraidWebView.class;
		if (name.equals(decodeString(171, '\0', 19).intern())) return MraidBridge.MraidBridgeListener.class;
		if (name.equals(decodeString(190, '\u0153', 10).intern())) return AdResponse.class;
		if (name.equals(decodeString(200, '\u715d', 12).intern())) return MoPubBrowser.class;
		if (name.equals(decodeString(212, '\0', 29).intern())) return MoPubBrowser.class;
		if (name.equals(decodeString(241, '\0', 13).intern())) return MoPubActivity.class;
		if (name.equals(decodeString(254, '\0', 33).intern())) return MoPubActivity.class;
		if (name.equals(decodeString(287, '\u72cf', 13).intern())) return MraidActivity.class;
		if (name.equals(decodeString(300, '\0', 33).intern())) return MraidActivity.class;
		if (name.equals(decodeString(333, '\0', 24).intern())) return MraidVideoPlayerActivity.class;
		if (name.equals(decodeString(357, '\0', 44).intern())) return MraidVideoPlayerActivity.class;
		if (name.equals(decodeString(401, '\0', 21).intern())) return RewardedMraidActivity.class;
		if (name.equals(decodeString(422, '\u8714', 41).intern())) return RewardedMraidActivity.class;
		if (name.equals(decodeString(463, '\u1d58', 23).intern())) return BaseVideoPlayerActivity.class;
		if (name.equals(decodeString(486, '\u398d', 43).intern())) return BaseVideoPlayerActivity.class;
		if (name.equals(decodeString(529, '\u3bb6', 15).intern())) return VastVideoConfig.class;
		if (name.equals(decodeString(544, '\0', 11).intern())) return VastTracker.class;
		if (name.equals(decodeString(555, '\u12cd', 27).intern())) return VastAbsoluteProgressTracker.class;
		if (name.equals(decodeString(582, '\u7425', 24).intern())) return ResponseBodyInterstitial.class;
		if (name.equals(decodeString(606, '\0', 13).intern())) return VastVideoView.class;
		if (name.equals(decodeString(619, '\0', 23).intern())) return CustomEventInterstitial.class;
		if (name.equals(decodeString(642, '\uc3e5', 31).intern())) return CustomEventInterstitial.CustomEventInterstitialListener.class;
		if (name.equals(decodeString(673, '\u20de', 32).intern())) return EventForwardingBroadcastReceiver.class;
		if (name.equals(decodeString(705, '\0', 13).intern())) return IntentActions.class;
		if (name.equals(decodeString(718, '\0', 9).intern())) return Constants.class;
		if (name.equals(decodeString(727, '\u00e4', 15).intern())) return MraidController.class;
		if (name.equals(decodeString(742, '\u5608', 17).intern())) return MoPubInterstitial.class;
		if (name.equals(decodeString(759, '\ud2ce', 22).intern())) return MoPubInterstitial.InterstitialAdListener.class;
		if (name.equals(decodeString(781, '\0', 19).intern())) return MoPubRewardedVideos.class;
		if (name.equals(decodeString(800, '\uf70a', 18).intern())) return MoPubRewardedVideo.class;
		if (name.equals(decodeString(818, '\u95c1', 26).intern())) return MoPubRewardedVideoListener.class;
		if (name.equals(decodeString(844, '\0', 11).intern())) return MediaLayout.class;
		if (name.equals(decodeString(855, '\u3b8a', 18).intern())) return NativeClickHandler.class;
		if (name.equals(decodeString(873, '\0', 18).intern())) return MoPubCustomEventVideoNative.MoPubVideoNativeAd.class;
		if (name.equals(decodeString(891, '\u5cb1', 12).intern())) return BaseNativeAd.class;
		if (name.equals(decodeString(903, '\0', 8).intern())) return NativeAd.class;
		if (name.equals(decodeString(911, '\u3ddb', 19).intern())) return BaseNativeAd.NativeEventListener.class;
		if (name.equals(decodeString(930, '\u8215', 14).intern())) return ClickInterface.class;
		if (name.equals(decodeString(944, '\0', 19).intern())) return ImpressionInterface.class;
		if (name.equals(decodeString(963, '\ue04f', 27).intern())) return MoPubStaticNativeAdRenderer.class;
		if (name.equals(decodeString(990, '\0', 26).intern())) return MoPubVideoNativeAdRenderer.class;
		if (name.equals(decodeString(1016, '\0', 14).intern())) return ImpressionData.class;
		// This entry returns the Class produced by a static call, not a class literal.
		if (name.equals(decodeString(1030, '\uc550', 18).intern())) return com.mopub.nativeads.SoomlaBridge.ﾒ();
		// The adapter's own forwarder types can be looked up the same way, after all the SDK
		// types.
		if (name.equals(decodeString(1048, '\0', 18).intern())) return BannerForwarder.class;
		if (name.equals(decodeString(1066, '\0', 24).intern())) return InterstitialForwarder.class;
		if (name.equals(decodeString(1090, '\ub72d', 28).intern())) return RewardedVideoForwarder.class;
		if (name.equals(decodeString(1118, '\0', 18).intern())) return NativeEventForwarder.class;
		// Reached only when no listed name matches.
		return null;
	}

	/**
	 * A WeakHashMap of views that reports each put to the adapter before storing it. Its entries
	 * are weakly keyed like any WeakHashMap, so a view that is no longer otherwise referenced can
	 * drop out.
	 */
	public final class ViewMapWrapper extends WeakHashMap implements Supplier {

		/**
		 * The key table that decode clones before each use; decode never writes to the shared
		 * array.
		 */
		public static int[] keyTable = {};
		/**
		 * Captures the enclosing adapter so that put can call forwardCall on the instance that
		 * created this wrapper.
		 */
		public AgentAdapter outer = AgentAdapter.this;
		/**
		 * Passed with every forwarded put so the adapter can tell which bridge session the call
		 * belongs to.
		 */
		public BridgeContext context;

		/**
		 * Copies the given map into a new map rather than wrapping it, so later changes to the
		 * source map are not seen here.
		 */
		public ViewMapWrapper(WeakHashMap<View, Object> map, BridgeContext context) {
			super();
			// The context is assigned before the copy, so it is already set if the copy goes
			// through the overridden put.
			this.context = context;
			super.putAll(map);
		}

		// Decodes packed int pairs block by block.
		public static String decode(int[] data, int length) {
			// Builds the string two ints at a time. Each int gives two chars, its high 16 bits and
			// then its low 16 bits. For example, 4 ints give 8 chars, and a length of 7 keeps the
			// first 7. The data length must be even, or data[i + 1] goes out of range.
			char[] block = new char[4];
			char[] out = new char[data.length << 1];
			// The clone means whatever the cipher does to its key argument never reaches keyTable,
			// so each decode starts from the same key.
			int[] key = keyTable.clone();
			for (int i = 0; i < data.length; i += 2) {
				block[0] = (char) (data[i] >> 16);
				block[1] = (char) data[i];
				block[2] = (char) (data[i + 1] >> 16);
				block[3] = (char) data[i + 1];
				// The four-char block is transformed in place by the call and then copied out;
				// block is reused and fully overwritten on each pass.
				CharBlockCipher.apply(block, key, false);
				// Int index i maps to char index 2i. For example, the pair at i = 2 fills out[4]
				// through out[7].
				int pos = i << 1;
				out[pos] = block[0];
				out[pos + 1] = block[1];
				out[pos + 2] = block[2];
				out[pos + 3] = block[3];
			}
			return new String(out, 0, length);
		}

		/**
		 * Throws ClassCastException for a key that is not a View, before anything is reported or
		 * stored.
		 */
		@Override
		public final Object put(Object key, Object value) {
			View ke = (View) key;
			// The report happens before the entry is stored, so the adapter sees the view and
			// value while the map still holds any previous value.
			outer.forwardCall(this, context, decode(new int[]{}, 23).intern(), ke, value);
			// Returns the previous value for that view, or null, as WeakHashMap.put does.
			return super.put(ke, value);
		}

		/**
		 * Returns the wrapper itself, unlike the listener forwarders, which return the listener
		 * they wrap.
		 */
		@Override
		public final Object get2() {
			return this;
		}
	}


	/**
	 * Wraps an app NativeEventListener. Each native event is reported through the adapter's
	 * forwardCall first and then passed to the wrapped listener.
	 */
	public class NativeEventForwarder implements BaseNativeAd.NativeEventListener, Supplier {

		/**
		 * Only the low 16 bits of this key affect each decoded char, because the result is cast to
		 * char.
		 */
		public static long xorKey = -8888094372699953123L;
		public AgentAdapter outer = AgentAdapter.this;
		public BaseNativeAd.NativeEventListener listener;
		public BridgeContext context;

		public NativeEventForwarder(BaseNativeAd.NativeEventListener listener, BridgeContext context) {
			this.listener = listener;
			this.context = context;
		}

		// The first character of the input is the seed for the rest.
		public static String decode(String data) {
			// The input needs at least one char, since chars[0] is read as the seed and the output
			// is one char shorter than the input.
			char[] chars = data != null ? data.toCharArray() : null;
			char seed = chars[0];
			char[] out = new char[chars.length - 1];
			for (int i = 1; i < chars.length; i++) {
				// Multiplication binds first, so each char is input ^ (i × seed) ^ xorKey, worked
				// in long and cut to 16 bits. For example, at i = 1 with seed 3 the term is input
				// ^ 3 ^ xorKey.
				out[i - 1] = (char) (chars[i] ^ i * seed ^ xorKey);
			}
			return new String(out);
		}

		@Override
		public void onAdImpressed() {
			// Reporting comes first, so the adapter is told even when no app listener was given.
			outer.forwardCall(this, context, decode("").intern());
			// A null wrapped listener is allowed; the event is then only reported.
			if (listener != null) {
				listener.onAdImpressed();
			}
		}

		@Override
		public void onAdClicked() {
			outer.forwardCall(this, context, decode("").intern());
			if (listener != null) {
				listener.onAdClicked();
			}
		}

		/**
		 * Gives back the original listener, so code that holds the forwarder can still reach it.
		 */
		@Override
		public final Object get2() {
			return listener;
		}
	}


	/**
	 * Wraps an app MoPubRewardedVideoListener. Every callback reports its arguments through
	 * forwardCall before handing them on to the wrapped listener, if one exists.
	 */
	public class RewardedVideoForwarder implements MoPubRewardedVideoListener, Supplier {

		/**
		 * Holds this forwarder's own encoded names, separate from the outer table.
		 */
		public static char[] encodedChars = {};
		public static long xorKey = 7110153024818243792L;
		public AgentAdapter outer = AgentAdapter.this;
		public MoPubRewardedVideoListener listener;
		public BridgeContext context;

		public RewardedVideoForwarder(MoPubRewardedVideoListener listener, BridgeContext context) {
			this.listener = listener;
			this.context = context;
		}

		/**
		 * Works like the outer decodeString but reads this class's table. At i = 0 the multiply
		 * term is zero, so the first char is only the table entry XOR the seed.
		 */
		public static String decode(int offset, char seed, int length) {
			char[] out = new char[length];
			for (int i = 0; i < length; i++) {
				out[i] = (char) (encodedChars[offset + i] ^ (i * xorKey) ^ seed);
			}
			return new String(out);
		}

		@Override
		public void onRewardedVideoLoadSuccess(@NonNull String adUnitId) {
			// The callback names occupy back-to-back slices: 0 + 53 = 53, 53 + 53 = 106, 106 + 49
			// = 155, 155 + 55 = 210, 210 + 48 = 258 and 258 + 51 = 309, ending at 358.
			outer.forwardCall(this, context, decode(0, '\ue3e8', 53).intern(), adUnitId);
			if (listener != null) {
				listener.onRewardedVideoLoadSuccess(adUnitId);
			}
		}

		@Override
		public void onRewardedVideoLoadFailure(@NonNull String adUnitId, @NonNull MoPubErrorCode errorCode) {
			// The error code is forwarded as-is, after the ad unit id, in the same order the SDK
			// passes them.
			outer.forwardCall(this, context, decode(53, '\0', 53).intern(), adUnitId, errorCode);
			if (listener != null) {
				listener.onRewardedVideoLoadFailure(adUnitId, errorCode);
			}
		}

		@Override
		public void onRewardedVideoStarted(@NonNull String adUnitId) {
			outer.forwardCall(this, context, decode(106, '\u2588', 49).intern(), adUnitId);
			if (listener != null) {
				listener.onRewardedVideoStarted(adUnitId);
			}
		}

		@Override
		public void onRewardedVideoPlaybackError(@NonNull String adUnitId, @NonNull MoPubErrorCode errorCode) {
			outer.forwardCall(this, context, decode(155, '\u157f', 55).intern(), adUnitId, errorCode);
			if (listener != null) {
				listener.onRewardedVideoPlaybackError(adUnitId, errorCode);
			}
		}

		@Override
		public void onRewardedVideoClosed(@NonNull String adUnitId) {
			outer.forwardCall(this, context, decode(210, '\uee34', 48).intern(), adUnitId);
			if (listener != null) {
				listener.onRewardedVideoClosed(adUnitId);
			}
		}

		@Override
		public void onRewardedVideoCompleted(@NonNull Set<String> adUnitIds, @NonNull MoPubReward reward) {
			// Passes the whole set of ad unit ids and the reward object through unchanged.
			outer.forwardCall(this, context, decode(258, '\0', 51).intern(), adUnitIds, reward);
			if (listener != null) {
				listener.onRewardedVideoCompleted(adUnitIds, reward);
			}
		}

		@Override
		public void onRewardedVideoClicked(String adUnitId) {
			outer.forwardCall(this, context, decode(309, '\u5c00', 49).intern(), adUnitId);
			if (listener != null) {
				listener.onRewardedVideoClicked(adUnitId);
			}
		}

		/**
		 * Returns the wrapped listener, which may be null.
		 */
		@Override
		public final Object get2() {
			return listener;
		}
	}


	/**
	 * Wraps an app InterstitialAdListener. Each of its five callbacks reports through forwardCall
	 * first, then calls the wrapped listener if it is not null.
	 */
	public class InterstitialForwarder implements MoPubInterstitial.InterstitialAdListener, Supplier {

		public static char[] encodedChars = {};
		public static long xorKey = 7169854546507996339L;
		public AgentAdapter outer = AgentAdapter.this;
		public MoPubInterstitial.InterstitialAdListener listener;
		public BridgeContext context;

		public InterstitialForwarder(MoPubInterstitial.InterstitialAdListener listener, BridgeContext context) {
			this.listener = listener;
			this.context = context;
		}

		/**
		 * Same scheme as the rewarded forwarder's decode, but with this class's table and key.
		 */
		public static String decode(int offset, char seed, int length) {
			char[] out = new char[length];
			for (int i = 0; i < length; i++) {
				out[i] = (char) (encodedChars[offset + i] ^ (i * xorKey) ^ seed);
			}
			return new String(out);
		}

		@Override
		public void onInterstitialLoaded(MoPubInterstitial interstitial) {
			// The five callback names take the slices 0–43, 43–86, 86–128, 128–172 and 172–218 of
			// this class's table.
			outer.forwardCall(this, context, decode(0, '\0', 43).intern(), interstitial);
			if (listener != null) {
				listener.onInterstitialLoaded(interstitial);
			}
		}

		@Override
		public void onInterstitialFailed(MoPubInterstitial interstitial, MoPubErrorCode errorCode) {
			// The interstitial and the error code are reported in the order the SDK supplied them.
			outer.forwardCall(this, context, decode(43, '\ucc55', 43).intern(), interstitial, errorCode);
			if (listener != null) {
				listener.onInterstitialFailed(interstitial, errorCode);
			}
		}

		@Override
		public void onInterstitialShown(MoPubInterstitial interstitial) {
			outer.forwardCall(this, context, decode(86, '\0', 42).intern(), interstitial);
			if (listener != null) {
				listener.onInterstitialShown(interstitial);
			}
		}

		@Override
		public void onInterstitialClicked(MoPubInterstitial interstitial) {
			outer.forwardCall(this, context, decode(128, '\uf0c8', 44).intern(), interstitial);
			if (listener != null) {
				listener.onInterstitialClicked(interstitial);
			}
		}

		@Override
		public void onInterstitialDismissed(MoPubInterstitial interstitial) {
			outer.forwardCall(this, context, decode(172, '\u1cd9', 46).intern(), interstitial);
			if (listener != null) {
				listener.onInterstitialDismissed(interstitial);
			}
		}

		/**
		 * Returns the wrapped listener so that callers can reach the app's original object.
		 */
		@Override
		public final Object get2() {
			return listener;
		}
	}


	/**
	 * Wraps an app BannerAdListener. Failure and click events are reported through forwardCall
	 * before the wrapped listener runs.
	 */
	public class BannerForwarder implements MoPubView.BannerAdListener, Supplier {

		/**
		 * The source chars that decode slices from, using the offset and length given in params.
		 */
		public static char[] encodedChars = {};
		public AgentAdapter outer = AgentAdapter.this;
		public MoPubView.BannerAdListener listener;
		public BridgeContext context;

		public BannerForwarder(MoPubView.BannerAdListener listener, BridgeContext context) {
			this.listener = listener;
			this.context = context;
		}

		// params: offset, length, shift, rotation
		public static String decode(String bits, int[] params, boolean reverse) {
			// Each flag byte belongs to one output char. When bits is null, the doubling step is
			// skipped and the raw slice goes straight on to rotation.
			byte[] flags;
			try {
				flags = bits != null ? bits.getBytes("") : null;
			} catch (UnsupportedEncodingException e) {
				// Rethrows the checked exception without wrapping it, so the caller sees
				// UnsupportedEncodingException itself.
				throw sneakyThrow(e);
			}
			int offset = params[0];
			int length = params[1];
			int shift = params[2];
			int rotation = params[3];
			char[] chars = new char[length];
			// Works on a copy of the slice, so the shared table is never changed.
			System.arraycopy(encodedChars, offset, chars, 0, length);
			if (flags != null) {
				char[] out = new char[length];
				char previous = 0;
				for (int i = 0; i < length; i++) {
					if (flags[i] == 1) {
						// Each char becomes twice the input plus its flag, minus the previous
						// output. For example, inputs 5 and 3 with flags 1 and 0 give 10 + 1 - 0 =
						// 11, then 6 - 11, which wraps to 65531.
						out[i] = (char) ((chars[i] << 1) + 1 - previous);
					} else {
						out[i] = (char) ((chars[i] << 1) - previous);
					}
					// Carries each result into the next step, so every output depends on all the
					// chars before it.
					previous = out[i];
				}
				chars = out;
			}
			// Rotates left by rotation places. For example, abcde with rotation 2 becomes cdeab:
			// the first two chars move to the end. The rotation must not exceed the length.
			if (rotation > 0) {
				char[] copy = new char[length];
				System.arraycopy(chars, 0, copy, 0, length);
				System.arraycopy(copy, 0, chars, length - rotation, rotation);
				System.arraycopy(copy, rotation, chars, 0, length - rotation);
			}
			// Reversal runs after the rotation, and the order matters: rotating then reversing
			// abcde by 2 gives baedc, not the same result as the other way round.
			if (reverse) {
				char[] out = new char[length];
				for (int i = 0; i < length; i++) {
					out[i] = chars[length - i - 1];
				}
				chars = out;
			}
			// The last step subtracts params[2], the same value as shift, from each char.
			if (shift > 0) {
				for (int i = 0; i < length; i++) {
					chars[i] -= params[2];
				}
			}
			return new String(chars);
		}

		@Override
		public void onBannerFailed(MoPubView banner, MoPubErrorCode errorCode) {
			// The two banner callbacks decode their names with opposite reverse flags.
			outer.forwardCall(this, context, decode("", new int[]{}, true).intern(), banner, errorCode);
			if (listener != null) {
				listener.onBannerFailed(banner, errorCode);
			}
		}

		@Override
		public void onBannerClicked(MoPubView banner) {
			outer.forwardCall(this, context, decode("", new int[]{}, false).intern(), banner);
			if (listener != null) {
				listener.onBannerClicked(banner);
			}
		}

		/**
		 * Returns the wrapped listener, or null if none was given.
		 */
		@Override
		public final Object get2() {
			return listener;
		}
	}

	/**
	 * This accessor and the ones after it each forward to one SDK getter. A null argument throws
	 * NullPointerException, and whatever the SDK returns is passed through unchanged.
	 */
	public static String getResponseString(AdReport obj) {
		return obj.getResponseString();
	}

	public static String getReportDspCreativeId(AdReport obj) {
		return obj.getDspCreativeId();
	}

	public static String getAdUnitId(AdResponse obj) {
		return obj.getAdUnitId();
	}

	public static String getResponseDspCreativeId(AdResponse obj) {
		return obj.getDspCreativeId();
	}

	public static String getNetworkType(AdResponse obj) {
		return obj.getNetworkType();
	}

	public static String getAdType(AdResponse obj) {
		return obj.getAdType();
	}

	public static String getStringBody(AdResponse obj) {
		return obj.getStringBody();
	}

	public static String getClickTrackingUrl(AdResponse obj) {
		return obj.getClickTrackingUrl();
	}

	public static String getImpressionTrackingUrl(AdResponse obj) {
		return obj.getImpressionTrackingUrl();
	}

	public static List getImpressionTrackingUrls(AdResponse obj) {
		return obj.getImpressionTrackingUrls();
	}

	public static ImpressionData getImpressionData(AdResponse obj) {
		return obj.getImpressionData();
	}

	/**
	 * Reports the web view's own click state as held by the SDK.
	 */
	public static boolean wasWebViewClicked(BaseHtmlWebView obj) {
		return obj.wasClicked();
	}

	/**
	 * The result comes from a static helper in the SDK's mraid package, called with the bridge,
	 * not from a method on MraidBridge.
	 */
	public static boolean isBridgeReady(MraidBridge obj) {
		return SoomlaBridge.ﾇ(obj);
	}

	public static boolean isRewardedVideo(VastVideoConfig obj) {
		return obj.isRewardedVideo();
	}

	public static String getVastDspCreativeId(VastVideoConfig obj) {
		return obj.getDspCreativeId();
	}

	public static List getImpressionTrackers(VastVideoConfig obj) {
		return obj.getImpressionTrackers();
	}

	public static List getAbsoluteTrackers(VastVideoConfig obj) {
		return obj.getAbsoluteTrackers();
	}

	public static List getCompleteTrackers(VastVideoConfig obj) {
		return obj.getCompleteTrackers();
	}

	public static String getClickThroughUrl(VastVideoConfig obj) {
		return obj.getClickThroughUrl();
	}

	public static String getNetworkMediaFileUrl(VastVideoConfig obj) {
		return obj.getNetworkMediaFileUrl();
	}

	public static BaseNativeAd getBaseNativeAd(NativeAd obj) {
		return obj.getBaseNativeAd();
	}

	public static String getNativeAdUnitId(NativeAd obj) {
		return obj.getAdUnitId();
	}

	/**
	 * The minimum view time is returned as the SDK's raw int, with no unit conversion.
	 */
	public static int getImpressionMinTimeViewed(ImpressionInterface obj) {
		return obj.getImpressionMinTimeViewed();
	}

	public static MoPubAdRenderer getMoPubAdRenderer(NativeAd obj) {
		return obj.getMoPubAdRenderer();
	}

	/**
	 * Returns the SDK's JSONObject directly, so changes made to it by a caller affect the SDK's
	 * own object.
	 */
	public static JSONObject getJsonRepresentation(ImpressionData obj) {
		return obj.getJsonRepresentation();
	}

	/**
	 * Inner classes need an enclosing instance, so context.new ties the forwarder to the adapter
	 * passed in, and that adapter becomes its outer field.
	 */
	public static BannerForwarder wrapBannerListener(AgentAdapter context, MoPubView.BannerAdListener listener, BridgeContext bridge) {
		return context.new BannerForwarder(listener, bridge);
	}

	/**
	 * Replaces whatever banner listener the view had before; the earlier listener is reachable
	 * only if it was the one wrapped.
	 */
	public static void setBannerListener(MoPubView view, BannerForwarder bannerForwarder) {
		view.setBannerAdListener(bannerForwarder);
	}

	public static InterstitialForwarder wrapInterstitialListener(AgentAdapter context, MoPubInterstitial.InterstitialAdListener listener, BridgeContext bridge) {
		return context.new InterstitialForwarder(listener, bridge);
	}

	public static void setInterstitialListener(MoPubInterstitial view, InterstitialForwarder interstitialForwarder) {
		view.setInterstitialAdListener(interstitialForwarder);
	}

	/**
	 * Same construction as the banner wrapper, for rewarded-video listeners.
	 */
	public static RewardedVideoForwarder wrapRewardedVideoListener(AgentAdapter context, MoPubRewardedVideoListener listener, BridgeContext bridge) {
		return context.new RewardedVideoForwarder(listener, bridge);
	}

	/**
	 * The static call makes this forwarder the rewarded-video listener for the SDK as a whole, not
	 * for a single ad.
	 */
	public static void setRewardedVideoListener(RewardedVideoForwarder forwarder) {
		MoPubRewardedVideos.setRewardedVideoListener(forwarder);
	}

	public static NativeEventForwarder wrapNativeEventListener(AgentAdapter context, BaseNativeAd.NativeEventListener listener, BridgeContext bridge) {
		return context.new NativeEventForwarder(listener, bridge);
	}

	/**
	 * Installs the forwarder on one native ad; other ads keep their own listeners.
	 */
	public static void setNativeEventListener(BaseNativeAd ad, NativeEventForwarder forwarder) {
		ad.setNativeEventListener(forwarder);
	}

	/**
	 * Returns a new ViewMapWrapper filled from the given map. The original map stays as it was,
	 * and later writes must go to the returned map to be reported.
	 */
	public static WeakHashMap wrapViewMap(AgentAdapter context, WeakHashMap map, BridgeContext bridge) {
		return context.new ViewMapWrapper(map, bridge);
	}

	/**
	 * Tries direct reflection on MoPub by a decoded field name first, then the agent's search for
	 * a String field; it returns null when neither yields a value.
	 */
	public final String getMoPubFieldValue() {
		String value = null;
		
		// try MoPub
		try {
			Class clazz = MoPub.class;
			// getDeclaredField finds a field of any visibility, but reading a non-public one
			// without setAccessible throws, which sends control to the fallback.
			Field field = clazz.getDeclaredField(decodeString(2, '\0', 11).intern());
			// A null receiver works only for a static field; any failure here, including a failed
			// cast, lands in the catch block.
			value = (String) field.get(null);
		} catch (Exception e) {
			// try getAgent fallback version
			try {
				// Asks the agent for a String-typed field of MoPub, passing the fixed arguments 25
				// and 0 through as given.
				Field field = getAgent().getFirstFieldOfType(MoPub.class, String.class, 25, 0);
				value = (String) field.get(null);
			} catch (IllegalAccessException ex) { }
		}
		
		return value;
	}

	/**
	 * The shared table for decodeString, exactly 1939 chars long and filled by the static block
	 * below.
	 */
	public static char[] encodedChars;
	public static long xorKey;

	static {
		try {
			// The byte source is read as a big-endian char view, two bytes per char, so it must
			// hold at least 3878 bytes to fill all 1939 slots.
			char[] dataChars = new char[1939];
			ByteBuffer.wrap("".getBytes("")).asCharBuffer().get(dataChars, 0, 1939);
			encodedChars = dataChars;
			xorKey = 900724139503399382L;
		} catch (Throwable e) {
			// Any failure is rethrown unwrapped, so the class fails to initialize and no
			// decodeString call can run.
			throw sneakyThrow(e);
		}
	}

	/**
	 * Decodes length chars starting at offset. Each char is the table entry XOR (i × xorKey) XOR
	 * seed, cut to 16 bits, and the long product may overflow and wrap. offset + length must stay
	 * within 1939.
	 */
	public static String decodeString(int offset, char seed, int length) {
		char[] out = new char[length];
		for (int i = 0; i < length; i++) {
			out[i] = (char) (encodedChars[offset + i] ^ (i * xorKey) ^ seed);
		}
		return new String(out);
	}

	/**
	 * Type erasure turns the cast into a plain rethrow, so checked exceptions escape without being
	 * declared. The RuntimeException return type lets callers write throw sneakyThrow(e), and the
	 * method never actually returns.
	 */
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable t) throws T { throw (T) t; }

}
