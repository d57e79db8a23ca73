/*
 * Bridges ad-related activity between the app and a reporting agent reached through
 * SoomlaConnector. Activity lifecycle callbacks arrive from ActivityTracker, and each is routed to
 * a LocalEvent looked up by name in eventHandlers. Ad events pass through sendEvent, which merges
 * connector details into the payload and calls the matching method on the agent's ad event sender.
 * View, activity and window handlers are kept in a CampaignStore; view handlers are wrapped so the
 * callback fires on the calling thread and the main handler runs on the connector thread. Keys and
 * log text come from decodeString, which reads the shared key table and counters that sendEvent
 * also updates.
 */
package app.bridge;

import android.app.Activity;
import android.content.Context;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.VideoView;

import com.soomla.traceback.Advertising;
import com.soomla.traceback.IAgent;
import com.soomla.traceback.LocalEvent;
import com.soomla.traceback.LogUtils;
import com.soomla.traceback.SafeRunnable;
import com.soomla.traceback.SoomlaConnector;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Subclasses supply createHandlers, which the constructor calls. Implementing LifecycleListener
 * lets ActivityTracker call the on* methods below.
 */
public abstract class AdsEventBridge implements LifecycleListener {
   /**
    * Table that decodeString indexes at arrayPos plus position. The calls in this class reach as
    * far as index 154 (arrayPos 125, length 30), so each decoded string depends on the table being
    * at least 155 chars long.
    */
   public static char[] keyChars = {};

   /**
    * Each decoded char mixes in position times keySeed; the result is narrowed to char, so only
    * the low 16 bits of that product survive.
    */
   public static long keySeed = -3217901140426609096L;

   // Shared counters; their parity selects between alternative decoding paths.
   public static int currentCounter = 1;

   /**
    * Written by every decodeString call and read by sendEvent to derive the next currentCounter,
    * so the two methods share state through these statics without any locking.
    */
   public static int previousCounter;

   /**
    * The lookup key is phase, then a one-char separator from decodeString(109, ...), then
    * handlerName, so handlers must be registered under that same joined form. When no handler
    * matches, the event is dropped and nothing is reported.
    */
   public static void dispatchEvent(AdsEventBridge bridge, String phase, String handlerName, JSONObject json, View buttonBarGameObject, Object extra, Object currentActivity) {
      LocalEvent event = bridge.eventHandlers.get(phase + AdsEventBridge.decodeString(109, '\0', 1).intern() + handlerName);
      if (event != null) {
         event.onEvent(json, buttonBarGameObject, extra, currentActivity);
      }
   }

   /**
    * Static entry point that only forwards to the instance method buildActivityInfo.
    */
   public static JSONObject getActivityInfo(AdsEventBridge bridge, Activity activity) {
      return bridge.buildActivityInfo(activity);
   }

   /**
    * Uses the same phase-separator-handlerName key as dispatchEvent, but calls the three-argument
    * onEvent.
    */
   public static void dispatchSingleArgEvent(AdsEventBridge bridge, String phase, String handlerName, JSONObject json, View view, Object extra) {
      LocalEvent event = bridge.eventHandlers.get(phase + AdsEventBridge.decodeString(109, '\0', 1).intern() + handlerName);
      if (event != null) {
         event.onEvent(json, view, extra);
      }
   }

   /**
    * Source of the agent, the remote config, the version fields and the ads custom data; every
    * getter below goes back through it.
    */
   public SoomlaConnector connector;
   /**
    * Read and written only through the agent's copyJSONObject; the setter passes true as the extra
    * flag and the getter does not.
    */
   public JSONObject currentJson;
   /**
    * Keyed by event name. Writes go through synchronized methods, while dispatch reads the map
    * without taking the lock.
    */
   public Map<String, LocalEvent> eventHandlers;
   /**
    * Captured once in the constructor. addEventExpander instead asks the agent again for its
    * sender each time it is called.
    */
   public AdEventReporter2 adEventSender;
   /**
    * Holds three groups, campaigns, missions and offers, filled by the setupView, setupActivity
    * and setupWindowView methods respectively.
    */
   public CampaignStore adHandlers;

   // Decodes a string from the key table starting at arrayPos.
   public static String decodeString(int arrayPos, char seed, int length) {
      // The branch is chosen from currentCounter, which the loop never changes, so a single call
      // stays on one branch for every char. With currentCounter 1, step is 38, which is even, so
      // the XOR branch runs and previousCounter ends at 38. The first value written to
      // previousCounter is always overwritten inside the loop when length is above zero.
      int start = currentCounter + 55;
      previousCounter = start % 128;
      char[] chars = new char[length];
      int posY = 0;
      while (posY < length) {
         int step = currentCounter + 37;
         previousCounter = step % 128;
         if (step % 2 == 0) {
            // Char posY is keyChars[arrayPos + posY] XOR (posY times keySeed) XOR seed, narrowed
            // to 16 bits. When seed is '\0' that term drops out.
            chars[posY] = (char) (int) (keyChars[arrayPos + posY] ^ posY * keySeed ^ seed);
            posY++;
            continue;
         }
         chars[posY] = (char) (int) ((keyChars[arrayPos / posY] + (posY - keySeed)) * seed);
         posY += 90;
      }
      return new String(chars);
   }

   /**
    * Order matters here. eventHandlers must exist before addCallback, because a lifecycle callback
    * reads the map at once. Any callback that arrives before createHandlers finishes finds no
    * handler and is dropped.
    */
   public AdsEventBridge(SoomlaConnector connector) {
      this.connector = connector;
      this.adEventSender = connector.getAgent().getAdEventSender();

      this.eventHandlers = new HashMap<>();
      this.adHandlers = new CampaignStore();

      ActivityTracker.getInstance().addCallback(this);
      // Runs inside the base constructor, before subclass field initializers, so handlers
      // registered here cannot rely on subclass fields.
      this.createHandlers();
   }

   /**
    * Hands the listener to whatever sender the agent returns now, which is not necessarily the
    * cached adEventSender.
    */
   public void addEventExpander(JsonCallHandler handler) {
      this.getAgent().getAdEventSender().addListener(handler);
   }

   /**
    * Puts the connector name, connector version and full SDK version, plus the activity's class
    * name under a decoded key. If a put throws JSONException, the error is logged and the partly
    * filled object is still returned.
    */
   public final JSONObject buildActivityInfo(Activity activity) {
      JSONObject info = new JSONObject();
      try {
         info.put(AdJsonKeys.CONNECTOR_NAME, this.getConnector().ﾒ());
         info.put(AdJsonKeys.CONNECTOR_VERSION, this.getConnector().ﾇ());
         info.put(AdJsonKeys.SDK_VERSION, this.getConnector().getFullSdkVersion());
         info.put(decodeString(110, '\0', 7).intern(), activity.getClass().getName());
      } catch (JSONException e) {
         LogUtils.LogError(decodeString(17, '\0', 34).intern(), decodeString(125, '\u6a0b', 30).intern());
      }
      return info;
   }

   @Override
   public void onActivityStarted(Activity activity) {
      dispatchLifecycleEvent(AdJsonKeys.ACTIVITY_STARTED, activity, null);
   }

   @Override
   public void onActivityPaused(Activity activity) {
      dispatchLifecycleEvent(AdJsonKeys.ACTIVITY_PAUSED, activity, null);
   }

   @Override
   public void onActivityResumed(Activity activity) {
      dispatchLifecycleEvent(AdJsonKeys.ACTIVITY_RESUMED, activity, null);
   }

   @Override
   public void onActivityStopped(Activity activity) {
      dispatchLifecycleEvent(AdJsonKeys.ACTIVITY_STOPPED, activity, null);
   }

   @Override
   public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
      dispatchLifecycleEvent(AdJsonKeys.ACTIVITY_SAVE_INSTANCE_STATE, activity, outState);
   }

   @Override
   public void onActivityDestroyed(Activity activity) {
      dispatchLifecycleEvent(AdJsonKeys.ACTIVITY_DESTROYED, activity, null);
   }

   /**
    * Only this callback and onActivitySaveInstanceState pass a Bundle; every other lifecycle
    * callback passes null.
    */
   @Override
   public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
      dispatchLifecycleEvent(AdJsonKeys.ACTIVITY_CREATED, activity, savedInstanceState);
   }

   @Override
   public void onAppReturnedToForeground(Activity activity) {
      dispatchLifecycleEvent(AdJsonKeys.APP_RETURNED_TO_FOREGROUND, activity, null);
   }

   @Override
   public void onAppSentToBackground(Activity activity) {
      dispatchLifecycleEvent(AdJsonKeys.APP_SENT_TO_BACKGROUND, activity, null);
   }

   /**
    * Each dispatch gets a new empty JSONObject, so handlers never see data from earlier events.
    * Names with no registered handler are ignored.
    */
   public final void dispatchLifecycleEvent(String eventName, Activity activity, Bundle bundle) {
      LocalEvent localEvent = eventHandlers.get(eventName);
      if (localEvent != null) {
         localEvent.onEvent(new JSONObject(), activity, bundle);
      }
   }

   public SoomlaConnector getConnector() {
      return this.connector;
   }

   public Context getContext() {
      return this.getConnector().getContext();
   }

   public MediaPlayer getMediaPlayer(VideoView videoView) {
      return this.getAgent().getMediaPlayer(videoView);
   }

   public JSONObject getCurrentJson() {
      return this.getAgent().copyJSONObject(this.currentJson);
   }

   public void setCurrentJson(JSONObject jsonObject) {
      this.currentJson = this.getAgent().copyJSONObject(jsonObject, true);
   }

   /**
    * The replacer runs through UiThreadPoster on the main thread, where view listeners are
    * normally set.
    */
   public void replaceOnTouchListener(View view, View.OnTouchListener actionListener) {
      this.runOnMainThread(new TouchListenerReplacer(this, view, actionListener));
   }

   public void replaceOnClickListener(View view, View.OnClickListener actionListener) {
      this.runOnMainThread(new ClickListenerReplacer(this, view, actionListener));
   }

   /**
    * The View-based media overloads are deprecated; the MediaPlayer overloads below take the
    * player directly.
    */
   @Deprecated
   public void replaceOnMediaPreparedListener(View view, MediaPlayer.OnPreparedListener actionListener) {
      this.runOnMainThread(new ViewPreparedReplacer(this, view, actionListener));
   }

   @Deprecated
   public void replaceOnMediaCompletionListener(View view, MediaPlayer.OnCompletionListener actionListener) {
      this.runOnMainThread(new ViewCompletionReplacer(this, view, actionListener));
   }

   public void replaceOnMediaPreparedListener(MediaPlayer mediaPlayer, MediaPlayer.OnPreparedListener actionListener) {
      this.runOnMainThread(new MediaPreparedReplacer(this, mediaPlayer, actionListener));
   }

   public void replaceOnMediaCompletionListener(MediaPlayer mediaPlayer, MediaPlayer.OnCompletionListener actionListener) {
      this.runOnMainThread(new MediaCompletionReplacer(this, mediaPlayer, actionListener));
   }

   public void replaceOnMediaInfoListener(MediaPlayer mediaPlayer, MediaPlayer.OnInfoListener actionListener) {
      this.runOnMainThread(new MediaInfoReplacer(this, mediaPlayer, actionListener));
   }

   /**
    * Posts to the agent's connector Handler, so the runnable runs on that handler's looper thread
    * after the delay.
    */
   public void postDelayedOnConnectorThread(SafeRunnable runnable, long delayMillis) {
      this.getAgent().getConnectorHandler().postDelayed(runnable, delayMillis);
   }

   public void postDelayedOnMainThread(SafeRunnable runnable, long delayMillis) {
        UiThreadPoster.postDelayedToMain(runnable, delayMillis);
   }

   /**
    * Behaves exactly like postDelayedOnMainThread.
    */
   @Deprecated
   public void postDeplayedOnMainThread(SafeRunnable runnable, long delayMillis) {
        UiThreadPoster.postDelayedToMain(runnable, delayMillis);
   }

   public void postOnMainThread(SafeRunnable runnable) {
        UiThreadPoster.postToMain(runnable);
   }

   public void postOnConnectorThread(SafeRunnable runnable) {
      this.getAgent().getConnectorHandler().post(runnable);
   }

   /**
    * If the caller is already on the connector handler's looper, the runnable runs inline and
    * ahead of anything already queued. Otherwise it is posted and runs later, so a caller's
    * following code may run before it.
    */
   public void runOnConnectorThread(SafeRunnable runnable) {
      if (Looper.myLooper() != this.getAgent().getConnectorHandler().getLooper()) {
         this.postOnConnectorThread(runnable);
      } else {
         runnable.run();
      }
   }

   public void runOnMainThread(SafeRunnable runnable) {
        UiThreadPoster.runOnMainThread(runnable);
   }

   /**
    * Wraps the adapter in a LocalEventForwarder bound to this bridge. registerForEventOnMainThread
    * stores the adapter unwrapped. Registering the same name again replaces the earlier handler.
    */
   public void registerForEvent(String event, LocalEvent eventAdapter) {
      this.registerForEventOnMainThread(event, new LocalEventForwarder(this, eventAdapter));
   }

   public synchronized void registerForEventOnMainThread(String event, LocalEvent eventAdapter) {
      this.eventHandlers.put(event, eventAdapter);
   }

   /**
    * After this, lifecycle callbacks stop arriving at all. Registering new handlers later does not
    * re-add the ActivityTracker callback.
    */
   public synchronized void unregisterFromAllEvents() {
      this.eventHandlers.clear();
      ActivityTracker.getInstance().removeCallback(this);
   }

   /**
    * Builds a new object from the three connector fields, then has the agent copy the entries of
    * json into it. The new object is returned, not json. The copy still runs after a
    * JSONException, so the result may lack some connector fields.
    */
   public JSONObject addSdkInfo(JSONObject json) {
      JSONObject sdkInfo = new JSONObject();
      try {
         sdkInfo.put(AdJsonKeys.CONNECTOR_NAME, this.getConnector().ﾒ());
         sdkInfo.put(AdJsonKeys.CONNECTOR_VERSION, this.getConnector().ﾇ());
         sdkInfo.put(AdJsonKeys.SDK_VERSION, this.getConnector().getFullSdkVersion());
      } catch (JSONException e) {
         LogUtils.LogError(decodeString(17, '\0', 34).intern(), decodeString(51, '\u1177', 27).intern() + e.getLocalizedMessage());
      }
      this.getAgent().copyJSONEntries(sdkInfo, json);
      return sdkInfo;
   }

   /**
    * The payload is rebuilt through addSdkInfo and copyJSONObject before dispatch. Names that
    * match no branch fall through silently, and a null eventName throws at the first equals. A
    * session reset ignores the payload.
    */
   public void sendEvent(String eventName, JSONObject json) {
      json = this.getAgent().copyJSONObject(this.addSdkInfo(json));
      if (eventName.equals(AdJsonKeys.EVENT_RESET_SESSION)) {
         this.adEventSender.resetSession();
      } else if (eventName.equals(AdJsonKeys.EVENT_AD_DISPLAYED)) {
         JSONObject adProviderCustomData = null;
         try {
            // Custom impression data is fetched only when the connector has ads custom data and a
            // non-empty list of ad fields. A missing AD_TYPE is read as -1 before AdType.fromInt.
            if (this.getConnector() != null && this.getConnector().getAdsCustomData() != null) {
               Advertising.AdType adType = Advertising.AdType.fromInt(json.optInt(AdJsonKeys.AD_TYPE, -1));
               String adProvider = json.optString(AdJsonKeys.CONNECTOR_NAME);

               List<String> extractFields = this.getConnector().getAdFields();
               if (extractFields != null && !extractFields.isEmpty()) {
                  JSONObject jsonSub = new JSONObject();
                  for (String param : extractFields) {
                     // opt returns null for absent keys, so only the listed fields present in json
                     // are passed to getImpressionCustomData.
                     Object paramValue = json.opt(param);
                     if (paramValue != null) {
                        jsonSub.put(param, paramValue);
                     }
                  }

                  adProviderCustomData = this.getConnector().getAdsCustomData()
                        .getImpressionCustomData(adProvider, adType, jsonSub);
               }
            }
            // A null or empty result leaves json unchanged and skips the counter update.
            if (adProviderCustomData != null && adProviderCustomData.length() > 0) {
               // The key is picked by the parity of the shared counter.
               int keyStep = previousCounter + 41;
               // Example: if previousCounter is 38, keyStep is 79, which is odd, so the key at
               // offset 14 is used and currentCounter becomes 79. That also switches the branch
               // that later decodeString calls take.
               currentCounter = keyStep % 128;
               json.putOpt((keyStep % 2 == 0 ? decodeString(0, '\u926f', 3)
                     : decodeString(14, '\u926f', 3)).intern(), adProviderCustomData);
            }
         } catch (JSONException e) {
            // A JSON failure is only logged as a warning; onAdDisplayed still runs with whatever
            // json holds.
            LogUtils.LogWarning(decodeString(17, '\0', 34).intern(), e.getMessage());
         }

         this.adEventSender.onAdDisplayed(json);
      } else if (eventName.equals(AdJsonKeys.EVENT_AD_LOADED)) {
         this.adEventSender.onAdLoaded(json);
      } else if (eventName.equals(AdJsonKeys.EVENT_AD_ERROR)) {
         this.adEventSender.onAdError(json);
      } else if (eventName.equals(AdJsonKeys.EVENT_SCHEDULED)) {
         this.adEventSender.scheduleEvent(json);
      } else if (eventName.equals(AdJsonKeys.EVENT_AD_REWARDED)) {
         this.adEventSender.onAdRewarded(json);
      } else if (eventName.equals(AdJsonKeys.EVENT_AD_PAUSED)) {
         this.adEventSender.onAdPaused(json);
      } else if (eventName.equals(AdJsonKeys.EVENT_AD_IMPRESSION)) {
         this.adEventSender.onAdImpression(json);
      } else if (eventName.equals(AdJsonKeys.EVENT_AD_DISMISSED)) {
         this.adEventSender.onAdDismissed(json);
      } else if (eventName.equals(AdJsonKeys.EVENT_AD_EXPIRED)) {
         this.adEventSender.onAdExpired(json);
      } else if (eventName.equals(AdJsonKeys.EVENT_AD_LEFT_APP)) {
         this.adEventSender.onAdLeftApp(json);
      } else if (eventName.equals(AdJsonKeys.EVENT_AD_PRESENTED)) {
         this.adEventSender.onAdPresented(json);
      } else if (eventName.equals(AdJsonKeys.EVENT_AD_COMPLETED)) {
         this.adEventSender.onAdCompleted(json);
      } else if (eventName.equals(AdJsonKeys.EVENT_AD_CLOSED)) {
         this.adEventSender.onAdClosed(json);
      } else if (eventName.equals(AdJsonKeys.EVENT_AD_STARTED)) {
         this.adEventSender.onAdStarted(json);
      } else if (eventName.equals(AdJsonKeys.EVENT_AD_FETCHED)) {
         this.adEventSender.onAdFetched(json);
      } else if (eventName.equals(AdJsonKeys.EVENT_AD_SHOULD_RETRY)) {
         this.adEventSender.onAdShouldRetry(json);
      } else if (eventName.equals(AdJsonKeys.EVENT_AD_NATIVE)) {
         this.adEventSender.onAdNativeEvent(json);
      } else if (eventName.equals(AdJsonKeys.EVENT_AD_BID_RESPONSE)) {
         this.adEventSender.onAdBidResponse(json);
      } else if (eventName.equals(AdJsonKeys.EVENT_AD_VIDEO_START)) {
         this.adEventSender.onAdVideoStart(json);
      } else if (eventName.equals(AdJsonKeys.EVENT_AD_INTERACTION)) {
         this.adEventSender.onAdInteraction(json);
      } else if (eventName.equals(AdJsonKeys.EVENT_AD_FINISHED)) {
         this.adEventSender.onAdFinished(json);
      } else if (eventName.equals(AdJsonKeys.EVENT_AD_MUTED)) {
         this.adEventSender.onAdMuted(json);
      } else if (eventName.equals(AdJsonKeys.EVENT_AD_LOAD_START)) {
         this.adEventSender.onAdLoadStart(json);
      } else if (eventName.equals(AdJsonKeys.EVENT_AD_CACHED)) {
         this.adEventSender.onAdCached(json);
      } else if (eventName.equals(AdJsonKeys.EVENT_AD_READY)) {
         this.adEventSender.onAdReady(json);
      } else if (eventName.equals(AdJsonKeys.EVENT_AD_HIDDEN)) {
         this.adEventSender.onAdHidden(json);
      } else if (eventName.equals(AdJsonKeys.EVENT_AD_SKIPPED)) {
         this.adEventSender.onAdSkipped(json);
      } else if (eventName.equals(AdJsonKeys.EVENT_AD_TAPPED)) {
         this.adEventSender.onAdTapped(json);
      } else if (eventName.equals(AdJsonKeys.EVENT_AD_VIDEO_END)) {
         this.adEventSender.onAdVideoEnd(json);
      }

   }

   @Deprecated
   public void setupViewListeners(JSONObject sponsor) {
      this.setupViewListeners(sponsor, null);
   }

   @Deprecated
   public void setupViewListeners(JSONObject json, ViewFilter viewFilter) {
      // optString returns an empty string when the key is absent, so the handler may get an empty
      // event type.
      String eventType = json.optString(decodeString(0, '\0', 14).intern());
      // The main handler is null here, and wrapViewAdsHandler turns it into a default
      // ViewEventAdapter; the ViewEventHandler acts as the callback.
      this.setupViewAdsHandler(json, null, new ViewEventHandler(this, eventType), viewFilter);
   }

   public void setupViewAdsHandler(JSONObject sponsor, ViewEventAdapter eventAdapter) {
      setupViewAdsHandler(sponsor, eventAdapter, (ViewEventAdapter) null);
   }

   public void setupViewAdsHandler(JSONObject sponsor, ViewEventAdapter eventAdapter, ViewEventAdapter eventCallback) {
      // Goes through updateCampaign with no filter; the four-argument overload uses
      // updateCampaignWithCallback and passes the ViewFilter on.
      this.adHandlers.updateCampaign(sponsor, this.wrapViewAdsHandler(eventAdapter, eventCallback));
   }

   public void setupViewAdsHandler(JSONObject sponsor, ViewEventAdapter eventAdapter, ViewFilter viewFilter) {
      this.setupViewAdsHandler(sponsor, eventAdapter, null, viewFilter);
   }

   public void setupViewAdsHandler(JSONObject sponsor, ViewEventAdapter eventAdapter, ViewEventAdapter eventCallback, ViewFilter viewFilter) {
      this.adHandlers.updateCampaignWithCallback(sponsor, this.wrapViewAdsHandler(eventAdapter, eventCallback), viewFilter);
   }

   public void clearViewAdsHandlers() {
      this.adHandlers.clearCampaigns();
   }

   @Deprecated
   public void removeViewListeners(JSONObject sponsor) {
      // Clears every campaign handler held by adHandlers.
      this.clearViewAdsHandlers();
   }

   @Deprecated
   public void setupActivityListener(JSONObject json) {
      String eventType = json.optString(decodeString(0, '\0', 14).intern());
      this.setupActivityAdHandler(json, null, new BridgeEventAdapter(this, eventType));
   }

   public void setupActivityAdHandler(JSONObject sponsor, MissionCallback missionCallback) {
      this.setupActivityAdHandler(sponsor, missionCallback, null);
   }

   /**
    * Null callbacks are replaced with default MissionCallback instances, so WebActivityHandler
    * always receives two objects. ActivityStateListener is registered alongside it.
    */
   public void setupActivityAdHandler(JSONObject json, MissionCallback missionCallback,
         MissionCallback eventCallback) {
      if (missionCallback == null) {
         missionCallback = new MissionCallback();
      }
      if (eventCallback == null) {
         eventCallback = new MissionCallback();
      }

      this.adHandlers.updateMission(json, new WebActivityHandler(this, eventCallback, missionCallback),
            new ActivityStateListener(this));
   }

   public void clearActivityAdHandlers() {
      this.adHandlers.clearMissions();
   }

   @Deprecated
   public void removeActivityListener(JSONObject sponsor) {
      this.clearActivityAdHandlers();
   }

   public void setupWindowViewAdHandler(JSONObject sponsor, OfferCallback offerCallback) {
      this.setupWindowViewAdHandler(sponsor, offerCallback, null);
   }

   /**
    * Same defaulting as the activity path, with OfferCallback instances, before WebViewViewHandler
    * is stored as an offer.
    */
   public void setupWindowViewAdHandler(JSONObject json, OfferCallback offerCallback, OfferCallback eventCallback) {
      if (offerCallback == null) {
         offerCallback = new OfferCallback();
      }
      if (eventCallback == null) {
         eventCallback = new OfferCallback();
      }
      this.adHandlers.updateOffer(json, new WebViewViewHandler(this, eventCallback, offerCallback));
   }

   public void clearWindowViewAdHandlers() {
      this.adHandlers.clearOffers();
   }

   @Deprecated
   public void setupWindowViewListener(JSONObject json) {
      String eventType = json.optString(decodeString(0, '\0', 14).intern());
      this.setupWindowViewAdHandler(json, null, new WebViewEventHandler(this, eventType));
   }

   @Deprecated
   public void removeWindowViewListener(JSONObject sponsor) {
      this.clearWindowViewAdHandlers();
   }

   /**
    * The regex list comes from the remote config under key, and is empty when the key is absent.
    */
   public String getFirstMatchForRegexArrayKey(String string, String key) {
      return this.getAgent().getFirstRegexMatch(string, this.getConfigRegexArray(key));
   }

   public boolean matchesOneFromRegexJson(String string, String key) {
      return this.getAgent().matchesOne(string, this.getConfigRegexJson().optJSONArray(key));
   }

   /**
    * The has check returns an empty object for a missing section. A present section goes through
    * optJSONObject, which yields null when the value is not an object.
    */
   public JSONObject getConfigRegexJson() {
      if (!this.getRemoteConfig().has(AdJsonKeys.CONFIG_REGEX)) {
         return new JSONObject();
      }
      return this.getRemoteConfig().optJSONObject(AdJsonKeys.CONFIG_REGEX);
   }

   public JSONArray getConfigRegexArray(String key) {
      // getConfigRegexJson is evaluated twice, and each call reads the remote config again from
      // the connector.
      boolean hasKey = this.getConfigRegexJson().has(key);
      return hasKey ? this.getConfigRegexJson().optJSONArray(key) : new JSONArray();
   }

   public String getFirstQueryParamForArrayKey(String url, String key) {
      return this.getAgent().getFirstQueryParam(url, this.getConfigQueryParamArray(key));
   }

   public JSONObject getConfigQueryParamsJson() {
      if (!this.getRemoteConfig().has(AdJsonKeys.CONFIG_QUERY_PARAMS)) {
         return new JSONObject();
      }
      return this.getRemoteConfig().optJSONObject(AdJsonKeys.CONFIG_QUERY_PARAMS);
   }

   public JSONArray getConfigQueryParamArray(String key) {
      boolean hasKey = this.getConfigQueryParamsJson().has(key);
      return hasKey ? this.getConfigQueryParamsJson().optJSONArray(key) : new JSONArray();
   }

   /**
    * The agent picks a key from the configured list for this object, and optString then reads the
    * value stored under it.
    */
   public String getFirstValueForArrayKey(JSONObject real, String key) {
      return real.optString(this.getAgent().getFirstKey(real, this.getConfigKeyArray(key)));
   }

   public JSONObject getConfigKeysJson() {
      if (this.getRemoteConfig().has(AdJsonKeys.CONFIG_KEYS)) {
         return this.getRemoteConfig().optJSONObject(AdJsonKeys.CONFIG_KEYS);
      }
      return new JSONObject();
   }

   public JSONArray getConfigKeyArray(String key) {
      if (this.getConfigKeysJson().has(key)) {
         return this.getConfigKeysJson().optJSONArray(key);
      }
      return new JSONArray();
   }

   /**
    * Fetched from the connector on every call and not cached here, so config lookups reflect the
    * connector's current value.
    */
   public JSONObject getRemoteConfig() {
      return this.getConnector().a();
   }

   public IAgent getAgent() {
      return this.getConnector().getAgent();
   }

   public String getWebViewJs() {
      return this.getConnector().b();
   }

   public void setupFrameListener(Refreshable refreshable) {
      this.getAgent().setupFrameListener(refreshable);
   }

   public void removeFrameListener(Refreshable refreshable) {
      this.getAgent().removeFrameListener(refreshable);
   }

   /**
    * All overloads funnel into the four-argument version; those without defValue pass null as the
    * default.
    */
   public <T> T getObject(Class type, Object value, ClassRequest request) {
      Object object = this.getObject(type, value, request, null);
      return (T) object;
   }

   public <T> T getObject(Class type, ClassRequest request, T defValue) {
      Object object = this.getObject(type, null, request, defValue);
      return (T) object;
   }

   public <T> T getObject(Class type, ClassRequest request) {
      Object object = this.getObject(type, request, (Object) null);
      return (T) object;
   }

   /**
    * Any Exception from the agent is reported with sendErrorForIntegration, along with a message
    * built from the request type and class, and defValue is returned instead. The cast to T is
    * unchecked, so a type mismatch shows up only at the caller.
    */
   public <T> T getObject(Class type, Object value, ClassRequest request, T defValue) {
      Object object;
      try {
         object = this.getAgent().getObject(type, value, request, defValue);
      } catch (Exception e) {
         this.getAgent()
               .sendErrorForIntegration(decodeString(17, '\0', 34).intern(),
                     decodeString(78, '\0', 14).intern() + request.getType()
                           + decodeString(92, '\0', 11).intern()
                           + type + decodeString(103, '\0', 6).intern(),
                     this.getConnector().ﻐ(), e);
         object = defValue;
      }
      return (T) object;
   }

   public void onCallbackReceived(SafeTaskBase runnable) {
      this.onCallbackReceived(runnable, false);
   }

   /**
    * With runOnMain set, the task first hops through the main thread and is then posted to the
    * connector thread, so it runs only after the main queue reaches it. Any Throwable raised while
    * posting is swallowed.
    */
   public void onCallbackReceived(SafeTaskBase runnable, boolean runOnMain) {
      try {
         if (runOnMain) {
            AdsEventBridge bridge = this;
            this.postOnMainThread(new SafeRunnable() {
               @Override
               public void safeRun() {
                  bridge.postOnConnectorThread(runnable);
               }
            });
         } else {
            this.postOnConnectorThread(runnable);
         }
      } catch (Throwable ignore) {
      }
   }

   /**
    * Null arguments are replaced with default ViewEventAdapter instances, so the returned adapter
    * never calls into null.
    */
   public final ViewEventAdapter wrapViewAdsHandler(ViewEventAdapter handler, ViewEventAdapter eventCallback) {
      if (handler == null) {
         handler = new ViewEventAdapter();
      }
      if (eventCallback == null) {
         eventCallback = new ViewEventAdapter();
      }

      AdsEventBridge bridge = this;
      final ViewEventAdapter eventCallbackFinal = eventCallback;
      final ViewEventAdapter handlerFinal = handler;

      // Each event goes to the callback right away and to the handler on the connector thread.
      return new ViewEventAdapter() {
         @Override
         public void onShowView(JSONObject arg, View obj, Activity data) {
            // The callback runs first, on the caller's thread. If it throws, the handler for this
            // event is never dispatched.
            eventCallbackFinal.onShowView(arg, obj, data);
            // A new runner is created for each event; it holds only a reference to this bridge and
            // is passed into the dispatch runnable.
            ShowRunner<Object, Object> runner = bridge.new ShowRunner<>();
            bridge.runOnConnectorThread(new DispatchWithThreeArgsARunnable(runner, handlerFinal, arg, obj,
                  data));
         }

         @Override
         public void onHideView(JSONObject arg, View data, Activity obj) {
            eventCallbackFinal.onHideView(arg, data, obj);
            ErrorRunner<Object, Object> runner = bridge.new ErrorRunner<>();
            bridge.runOnConnectorThread(new DispatchWithThreeArgsBRunnable(runner, handlerFinal, arg, data,
                  obj));
         }

         @Override
         public void onFocusView(JSONObject arg, View obj, Activity activity) {
            eventCallbackFinal.onFocusView(arg, obj, activity);
            CompletionRunner<Object, Object> runner = bridge.new CompletionRunner<>();
            bridge.runOnConnectorThread(
                  new DispatchWithThreeArgsERunnable(runner, handlerFinal, arg, obj, activity));
         }

         @Override
         public void onScrollView(JSONObject arg, View va, Object progress, Activity activity) {
            eventCallbackFinal.onScrollView(arg, va, progress, activity);
            ProgressRunner<Object, Object> runner = bridge.new ProgressRunner<>();
            bridge.runOnConnectorThread(
                  new DispatchWithFourArgsFRunnable(runner, handlerFinal, arg, va, progress, activity));
         }

         @Override
         public void onDragView(JSONObject arg, View view, Object l, Activity activity) {
            eventCallbackFinal.onDragView(arg, view, l, activity);
            DismissRunner<Object, Object> runner = bridge.new DismissRunner<>();
            bridge.runOnConnectorThread(new DispatchWithFourArgsRunnable(runner, handlerFinal, arg, view, l, activity));
         }

         @Override
         public void onSwipeView(JSONObject arg, View e, Object activity, Activity handle) {
            eventCallbackFinal.onSwipeView(arg, e, activity, handle);
            TouchRunner<Object, Object> runner = bridge.new TouchRunner<>();
            bridge.runOnConnectorThread(
                  new DispatchWithFourArgsHRunnable(runner, handlerFinal, arg, e, activity, handle));
         }

         @Override
         public void onLoadView(JSONObject arg, View ad, Activity res) {
            eventCallbackFinal.onLoadView(arg, ad, res);
            PlaybackRunner<Object, Object> runner = bridge.new PlaybackRunner<>();
            bridge.runOnConnectorThread(new DispatchWithThreeArgsGRunnable(runner, handlerFinal, arg, ad,
                  res));
         }

         @Override
         public void onClickView(JSONObject json, View buttonGameObject, Activity instanceId) {
            eventCallbackFinal.onClickView(json, buttonGameObject, instanceId);
            ClickRunner<Object, Object> runner = bridge.new ClickRunner<>();
            bridge.runOnConnectorThread(new DispatchWithThreeArgsCRunnable(runner, handlerFinal, json, buttonGameObject, instanceId));
         }
      };
   }

   /**
    * Each runner class only carries a reference to its enclosing bridge. wrapViewAdsHandler
    * creates one for each event type, and a new instance for every event.
    */
   public final class PlaybackRunner<K, T> {
      public final AdsEventBridge outer = AdsEventBridge.this;
      public PlaybackRunner() {}
   }

   public final class DismissRunner<K, T> {
      public final AdsEventBridge outer = AdsEventBridge.this;
      public DismissRunner() {}
   }

   public final class ProgressRunner<K, T> {
      public final AdsEventBridge outer = AdsEventBridge.this;
      public ProgressRunner() {}
   }

   public final class ErrorRunner<K, T> {
      public final AdsEventBridge outer = AdsEventBridge.this;
      public ErrorRunner() {}
   }

   public final class CompletionRunner<K, T> {
      public final AdsEventBridge outer = AdsEventBridge.this;
      public CompletionRunner() {}
   }

   public final class TouchRunner<K, T> {
      public final AdsEventBridge outer = AdsEventBridge.this;
      public TouchRunner() {}
   }

   public final class ShowRunner<K, T> {
      public final AdsEventBridge outer = AdsEventBridge.this;
      public ShowRunner() {}
   }

   public final class ClickRunner<K, T> {
      public final AdsEventBridge outer = AdsEventBridge.this;
      public ClickRunner() {}
   }

   /**
    * Identical to dispatchSingleArgEvent, with the same joined lookup key and the three-argument
    * onEvent.
    */
   public static void dispatchSimpleEvent(AdsEventBridge bridge, String phase, String handlerName, JSONObject json, View view, Object extra) {
      dispatchSingleArgEvent(bridge, phase, handlerName, json, view, extra);
   }

   /**
    * Called once from the base constructor, so subclass fields assigned in initializers or the
    * subclass constructor are not yet set when it runs.
    */
   public abstract void createHandlers();
}
