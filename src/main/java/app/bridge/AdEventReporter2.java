/*
 * Turns ad lifecycle callbacks, each carrying a JSONObject, into named events that are enriched
 * and then handed to track on the supplied Handler. Most on* methods add a duration measured from
 * sessionStart for ad types other than banner, native, native HTML and external, attach an
 * advertiser id derived from the event's source URLs, and may record the source package in AdStore
 * before calling dispatch. Per-placement maps carry state between calls: onAdDisplayed resets the
 * counters and restarts sessionStart, and onAdClosed forgets the placement so its next display is
 * reported again. dispatch and app foreground/background changes both trigger an AdStore reload,
 * limited to once per reportIntervalMs. Event names and log texts come from decode over the static
 * table that initKeys fills, so initKeys must run before any decode call.
 */
package app.bridge;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import com.soomla.traceback.AdListener;
import com.soomla.traceback.Advertising;
import com.soomla.traceback.LogUtils;
import com.soomla.traceback.SafeRunnable;

import java.nio.ByteBuffer;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

public class AdEventReporter2 extends BaseTracker2 {
    /**
     * Minimum gap between AdStore reloads in refreshAdCache; the static block sets it to 10 000
     * ms.
     */
    public static final long reportIntervalMs;

    /**
     * Handler on which dispatch posts track, so tracking runs on that handler's thread rather than
     * on the caller's.
     */
    public Handler handler;

    public AdStore adStore;

    public String packageName;

    /**
     * Event names for which dispatch writes an extra log line when SyncManager reports debug mode.
     */
    public static final List<String> immediateEvents;

    /**
     * Reference time for the duration field; onAdDisplayed moves it for duration-tracked types and
     * resetSession moves it to now.
     */
    public long sessionStart = System.currentTimeMillis();
    /**
     * Timestamp of the last onAdClosed; a later close synthesizes a display only when more than
     * 2000 ms have passed since it.
     */
    public long lastCloseTime = 0;

    public AdListener listener;

    /**
     * Per-placement time of the last reported display, taken from UrlUtils.elapsedRealtime; a key
     * stays present until onAdClosed removes it, and onAdDisplayed uses that presence to suppress
     * repeats. Values are stored through raw Map casts because they are Number, not Long.
     */
    public Map<String, Long> lastShownTimes = new HashMap<String, Long>();

    /**
     * Per-placement count of non-repeat impressions since the last display; onAdDisplayed resets
     * it to 0.
     */
    public Map<String, Integer> showCounts = new HashMap<String, Integer>();
    /**
     * Per-placement clock reading of the previous onAdImpression, used to spot a second impression
     * at the same instant.
     */
    public Map<String, Long> lastCheckTimes = new HashMap<String, Long>();
    /**
     * Per-placement counter raised by onAdStarted and onAdReplayed; once above 1, addCount writes
     * it into events.
     */
    public Map<String, Integer> impressionCounts = new HashMap<String, Integer>();
    /**
     * Per-placement flag set by onAdStarted and cleared on display; while true, onAdReplayed does
     * not raise impressionCounts.
     */
    public Map<String, Boolean> visibilityFlags;

    /**
     * Start time of the last AdStore reload, compared against reportIntervalMs.
     */
    public long lastFlushTime;

    // lookup table and key used by decode()
    public static char[] decodedChars;
    public static long xorKey;

    static {
        // Must run first: the immediateEvents entries below are built by decode, which reads
        // decodedChars and xorKey.
        initKeys();
        reportIntervalMs = TimeUnit.SECONDS.toMillis(10L);
        immediateEvents = Arrays.asList(new String[]{
                decode('\0', 12, 4).intern(),
                decode('\u4644', 10, 207).intern(),
                decode('\u5c63', 9, 535).intern()
        });
    }

    /**
     * Registers a listener with ActivityTracker so that both a return to foreground and a move to
     * background call refreshAdCache.
     */
    public AdEventReporter2(Context context, Handler handler, EventDispatcher dispatcher) {
        super(dispatcher);

        this.visibilityFlags = new HashMap<String, Boolean>();
        this.packageName = context.getPackageName();
        this.handler = handler;
        this.adStore = new AdStore(context);

        final AdEventReporter2 self = this;
        ActivityTracker.get().register(new LifecycleListener() {
            @Override
            public void onAppReturnedToForeground(Activity activity) {
                AdEventReporter2.handleAppStateChange(self);
            }

            @Override
            public void onAppSentToBackground(Activity activity) {
                AdEventReporter2.handleAppStateChange(self);
            }
        });
    }

    /**
     * Character n is decodedChars[offset + n] XOR (n * xorKey) XOR key, truncated to a char; for n
     * = 0 the middle term is 0, so the first character is the table entry XOR key alone. offset +
     * length must not exceed the 846-entry table, or the array access throws.
     */
    public static String decode(char key, int length, int offset) {
        char[] chars = new char[length];
        for (int n = 0; n < length; n++) {
            chars[n] = (char) (int) (decodedChars[offset + n] ^ n * xorKey ^ key);
        }
        return new String(chars);
    }

    public static void handleAppStateChange(AdEventReporter2 reporter) {
        reporter.refreshAdCache();
    }

    /**
     * Reloads only when strictly more than reportIntervalMs has passed. Example: with
     * lastFlushTime 1000, a call at 11 000 does nothing because the gap equals 10 000, while one
     * at 11 001 reloads. lastFlushTime is updated before loadEntries, so calls made while a load
     * is pending are skipped; AdLoadCallback then dispatches every loaded entry.
     */
    public final void refreshAdCache() {
        if (System.currentTimeMillis() - this.lastFlushTime > reportIntervalMs) {
            this.lastFlushTime = System.currentTimeMillis();
            this.adStore.loadEntries(new AdLoadCallback(this));
        }
    }

    public final void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    /**
     * Reports an impression. The copy is taken before any enrichment so that a synthesized
     * onAdDisplayed sees the data as received. An impression is a repeat when SKIP_CACHE is set or
     * when the clock gives the same reading as the previous impression on that placement; repeats
     * do not raise showCounts and are only dispatched, under the same name onAdCompleted uses,
     * when RESOLVED_SOURCE is present.
     */
    public final void onAdImpression(JSONObject adData) {
        JSONObject data = JsonMerger.copy(adData);
        String placement = adData.optString(AdJsonKeys.PLACEMENT, "");
        boolean incremented = adData.optBoolean(AdJsonKeys.SKIP_CACHE);

        if (!incremented) {
            Long last = lastCheckTimes.get(placement);
            long now = ClockProvider.get().getClock().now();
            // Example: impressions at clock readings 5000 and 5000 mark the second as a repeat;
            // 5000 then 5001 does not.
            if (last != null && now == last) { incremented = true; }
            lastCheckTimes.put(placement, now);
        }

        if (!incremented) {
            Integer count = this.showCounts.get(placement);
            if (count == null) { count = 0; }
            this.showCounts.put(placement, count + 1);
        }

        addAdvertiserId(adData);
        resolveSource(adData);

        // Only ad types other than banner, native, native HTML and external get a duration or a
        // synthesized display.
        boolean tracksDuration = false;
        try {
            Advertising.AdType adType = Advertising.AdType.fromInt(
                    adData.getInt(AdJsonKeys.AD_TYPE));
            if (adType != Advertising.AdType.BANNER
                    && adType != Advertising.AdType.NATIVE
                    && adType != Advertising.AdType.NATIVE_HTML
                    && adType != Advertising.AdType.EXTERNAL) {

                tracksDuration = true;

            }

            // Duration is the event TIMESTAMP, or now when absent, minus sessionStart: a timestamp
            // of 12 500 with sessionStart 10 000 gives 2500. A duration already in the event is
            // kept.
            if (!adData.has(AdJsonKeys.DURATION) && tracksDuration) {
                long dur = adData.optLong(AdJsonKeys.TIMESTAMP, System.currentTimeMillis())
                        - this.sessionStart;
                adData.put(AdJsonKeys.DURATION, dur);
            }

            // From the second non-repeat impression on, the show count is added under an extra
            // key; the first impression, with count 1, carries none.
            if (!incremented && this.showCounts.get(placement) > 1) {
                adData.put(decode('\0', 8, 150).intern(), this.showCounts.get(placement));
            }
        } catch (JSONException e) {
            LogUtils.LogError(decode('\0', 20, 69).intern(), decode('\ua21a', 49, 158).intern());
        }

        // A first show for a duration-tracked type on a placement with no recorded display first
        // reports the display, using the unenriched copy.
        if (adData.optBoolean(AdJsonKeys.FIRST_SHOW) && tracksDuration) {
            if (!this.lastShownTimes.containsKey(placement)) {
                this.onAdDisplayed(data);
            }
        }

        if (incremented) {
            if (adData.has(AdJsonKeys.RESOLVED_SOURCE)) {
                this.dispatch(decode('\u3e26', 11, 139).intern(), adData);
            }
            return;
        }
        this.dispatch(decode('\u4644', 10, 207).intern(), adData);
    }

    /**
     * Reports a display and opens a new per-placement session. For a placement already in
     * lastShownTimes, and without REMOVE_FLAG, the display is suppressed: always for
     * duration-tracked types, and for the others only within 250 ms of the previous one. Example:
     * a banner shown at elapsed 1000 and again at 1200 is suppressed; at 1000 and 1300 it is
     * reported. Suppression only refreshes the stored time.
     */
    public final void onAdDisplayed(JSONObject adData) {
        String placement = adData.optString(AdJsonKeys.PLACEMENT, "");
        boolean removeFlag = adData.optBoolean(AdJsonKeys.REMOVE_FLAG);

        // Both keys are stripped so neither reaches the dispatched event.
        adData.remove(AdJsonKeys.REMOVE_FLAG);
        adData.remove(AdJsonKeys.DURATION);

        int adTypeInt = adData.optInt(AdJsonKeys.AD_TYPE);
        // External placements get a suffix, so their per-placement state is kept apart from a
        // non-external ad with the same placement name; the suffixed name is also written back
        // into the event.
        if (Advertising.AdType.fromInt(adTypeInt) == Advertising.AdType.EXTERNAL) {
            placement = placement + decode('\0', 4, 0).intern();
            try {
                adData.put(AdJsonKeys.PLACEMENT, placement);
            } catch (JSONException e) { }
        }

        Number timestamp = UrlUtils.elapsedRealtime();

        if (!removeFlag && this.lastShownTimes.containsKey(placement)) {
            boolean tracksDuration = false;
            Advertising.AdType adType = Advertising.AdType.fromInt(adTypeInt);
            if (adType != Advertising.AdType.BANNER &&
                    adType != Advertising.AdType.NATIVE &&
                    adType != Advertising.AdType.NATIVE_HTML &&
                    adType != Advertising.AdType.EXTERNAL
                    ) {

                tracksDuration = true;
            }

            if (tracksDuration) {
                ((Map) this.lastShownTimes).put(placement, timestamp);
                return;
            }

            if (timestamp.longValue() - this.lastShownTimes.get(placement).longValue() <= 250L) {
                ((Map) this.lastShownTimes).put(placement, timestamp);
                return;
            }
        }

        // A reported display restarts the impression counters for this placement.
        this.showCounts.put(placement, 0);
        this.lastCheckTimes.put(placement, 0L);

        boolean tracksDuration = false;

        Advertising.AdType adTypeFromInt = Advertising.AdType.fromInt(adTypeInt);
        if (adTypeFromInt != Advertising.AdType.BANNER
                && adTypeFromInt != Advertising.AdType.NATIVE
                && adTypeFromInt != Advertising.AdType.NATIVE_HTML
                && adTypeFromInt != Advertising.AdType.EXTERNAL) {

            tracksDuration = true;
        }

        // Later durations on this ad count from this display's timestamp.
        if (tracksDuration) {
            this.sessionStart = adData.optLong(AdJsonKeys.TIMESTAMP, System.currentTimeMillis());
            this.impressionCounts.put(placement, 0);
            this.visibilityFlags.put(placement, false);
        }

        // When DISPLAYED is already present, neither the listener nor track is called, but
        // lastShownTimes is still updated below.
        if (!adData.has(AdJsonKeys.DISPLAYED)) {
            if (this.listener != null) {
                this.listener.adDisplayed(adData.optString(AdJsonKeys.AD_NAME),
                        Advertising.AdType.fromInt(adTypeInt));
            }
            addAdvertiserId(adData);
            this.dispatch(decode('\0', 12, 4).intern(), adData);
        }

        ((Map) this.lastShownTimes).put(placement, timestamp);
    }

    /**
     * Adds a duration as the other handlers do, then dispatches; a missing AD_TYPE only logs an
     * error and the event is still sent.
     */
    public final void onAdPresented(JSONObject adData) {
        boolean tracksDuration = false;
        try {
            Advertising.AdType adType = Advertising.AdType.fromInt(adData.getInt(AdJsonKeys.AD_TYPE));
            if (adType != Advertising.AdType.BANNER
                    && adType != Advertising.AdType.NATIVE
                    && adType != Advertising.AdType.NATIVE_HTML
                    && adType != Advertising.AdType.EXTERNAL) {

                tracksDuration = true;
            }

            if (!adData.has(AdJsonKeys.DURATION) && tracksDuration) {
                long dur = adData.optLong(AdJsonKeys.TIMESTAMP, System.currentTimeMillis())
                        - this.sessionStart;
                adData.put(AdJsonKeys.DURATION, dur);
            }
        } catch (JSONException e) {
            LogUtils.LogError(decode('\0', 20, 69).intern(), decode('\0', 48, 363).intern());
        }

        this.dispatch(decode('\u5043', 9, 411).intern(), adData);
    }

    public final void onAdLoaded(JSONObject adData) {
        this.dispatch(decode('\0', 19, 16).intern(), adData);
    }

    /**
     * Attaches the impression count only when it is above 1; the counters themselves are left
     * unchanged.
     */
    public final void onAdFetched(JSONObject adData) {
        String placement = adData.optString(AdJsonKeys.PLACEMENT, "");
        Integer count = this.impressionCounts.get(placement);

        if (count != null && count > 1) {
            addCount(adData);
        }

        this.addDuration(adData);

        this.dispatch(decode('\0', 13, 557).intern(), adData);
    }

    public final void onAdError(JSONObject adData) {
        this.addDuration(adData);
        this.addAdvertiserId(adData);
        this.dispatch(decode('\u1688', 12, 35).intern(), adData);
    }

    /**
     * Source resolution runs first so SOURCE_PACKAGE and the install markers are in the event
     * before it is sent.
     */
    public final void onAdCompleted(JSONObject adData) {
        resolveSource(adData);

        boolean tracksDuration = false;
        try {
            Advertising.AdType adType = Advertising.AdType.fromInt(adData.getInt(AdJsonKeys.AD_TYPE));
            if (adType != Advertising.AdType.BANNER
                    && adType != Advertising.AdType.NATIVE
                    && adType != Advertising.AdType.NATIVE_HTML
                    && adType != Advertising.AdType.EXTERNAL) {

                tracksDuration = true;
            }

            if (!adData.has(AdJsonKeys.DURATION) && tracksDuration) {
                long dur = adData.optLong(AdJsonKeys.TIMESTAMP, System.currentTimeMillis())
                        - this.sessionStart;
                adData.put(AdJsonKeys.DURATION, dur);
            }
        } catch (JSONException e) {
            LogUtils.LogError(decode('\0', 20, 69).intern(), decode('\u7247', 50, 89).intern());
        }

        this.dispatch(decode('\u3e26', 11, 139).intern(), adData);
    }

    /**
     * Marks the placement visible and raises its impression count; the second start on a placement
     * reaches 2, so the count is attached from then on.
     */
    public final void onAdStarted(JSONObject adData) {
        String placement = adData.optString(AdJsonKeys.PLACEMENT, "");
        this.visibilityFlags.put(placement, true);

        Integer impressions = this.impressionCounts.get(placement);
        impressions = impressions == null ? 0 : impressions;
        this.impressionCounts.put(placement, impressions + 1);

        Integer updated = this.impressionCounts.get(placement);
        if (updated != null && updated > 1) {
            this.addCount(adData);
        }
        this.addDuration(adData);

        this.dispatch(decode('\u35c4', 13, 544).intern(), adData);
    }

    public final void onAdDismissed(JSONObject adData) {
        // One field is removed before this event is sent.
        adData.remove(decode('\u8451', 9, 217).intern());
        this.dispatch(decode('\0', 13, 226).intern(), adData);
    }

    /**
     * A first-show close for a placement with no recorded display synthesizes one from a copy,
     * unless the previous close was within 2000 ms: a close at 11 500 after one at 10 000
     * synthesizes nothing. After dispatch the placement is forgotten so its next display is
     * reported, and lastCloseTime moves to this event.
     */
    public final void onAdClosed(JSONObject adData) {
        String placement = adData.optString(AdJsonKeys.PLACEMENT, "");

        if (adData.optBoolean(AdJsonKeys.FIRST_SHOW)) {
            if (!this.lastShownTimes.containsKey(placement)) {
                Long timestamp = adData.optLong(AdJsonKeys.TIMESTAMP, System.currentTimeMillis());
                if (timestamp - this.lastCloseTime > 2000L) {
                    this.onAdDisplayed(JsonMerger.copy(adData));
                }
            }
        }

        addDuration(adData);
        addAdvertiserId(adData);
        if (this.listener != null) {
            this.listener.adClosed(adData.optString(AdJsonKeys.AD_NAME),
                    Advertising.AdType.fromInt(adData.optInt(AdJsonKeys.AD_TYPE)));
        }
        this.dispatch(decode('\u5c63', 9, 535).intern(), adData);

        this.lastShownTimes.remove(placement);
        this.lastCloseTime = adData.optLong(AdJsonKeys.TIMESTAMP, System.currentTimeMillis());
    }

    /**
     * Same duration enrichment as onAdPresented before dispatching under its own name.
     */
    public final void onAdExpired(JSONObject adData) {

        boolean tracksDuration = false;
        try {
            Advertising.AdType adType = Advertising.AdType.fromInt(adData.getInt(AdJsonKeys.AD_TYPE));
            if (adType != Advertising.AdType.BANNER
                    && adType != Advertising.AdType.NATIVE
                    && adType != Advertising.AdType.NATIVE_HTML
                    && adType != Advertising.AdType.EXTERNAL) {
                tracksDuration = true;
            }

            if (!adData.has(AdJsonKeys.DURATION) && tracksDuration) {
                long dur = adData.optLong(AdJsonKeys.TIMESTAMP, System.currentTimeMillis())
                        - this.sessionStart;
                adData.put(AdJsonKeys.DURATION, dur);
            }
        } catch (JSONException e) {
            LogUtils.LogError(decode('\0', 20, 69).intern(), decode('\ud7da', 51, 239).intern());
        }

        this.dispatch(decode('\uacef', 12, 290).intern(), adData);
    }

    /**
     * Same duration enrichment as onAdPresented before dispatching under its own name.
     */
    public final void onAdViewed(JSONObject adData) {
        boolean tracksDuration = false;
        try {
            Advertising.AdType adType = Advertising.AdType.fromInt(adData.getInt(AdJsonKeys.AD_TYPE));
            if (adType != Advertising.AdType.BANNER
                    && adType != Advertising.AdType.NATIVE
                    && adType != Advertising.AdType.NATIVE_HTML
                    && adType != Advertising.AdType.EXTERNAL) {
                tracksDuration = true;
            }

            if (!adData.has(AdJsonKeys.DURATION) && tracksDuration) {
                long dur = adData.optLong(AdJsonKeys.TIMESTAMP, System.currentTimeMillis())
                        - this.sessionStart;
                adData.put(AdJsonKeys.DURATION, dur);
            }
        } catch (JSONException e) {
            LogUtils.LogError(decode('\0', 20, 69).intern(), decode('\u6fe3', 50, 302).intern());
        }

        this.dispatch(decode('\u913d', 11, 352).intern(), adData);
    }

    public final void onAdPaused(JSONObject adData) {
        this.addDuration(adData);
        this.dispatch(decode('\u5bb3', 11, 58).intern(), adData);
    }

    public final void onAdRewarded(JSONObject adData) {
        this.dispatch(decode('\0', 11, 47).intern(), adData);
    }

    public final void onAdClicked(JSONObject adData) {
        this.dispatch(decode('\0', 15, 705).intern(), adData);
    }

    public final void onAdRequested(JSONObject adData) {
        this.dispatch(decode('\0', 11, 694).intern(), adData);
    }

    public final void onAdLoadFailed(JSONObject adData) {
        this.dispatch(decode('\0', 10, 684).intern(), adData);
    }

    public final void onAdSkipped(JSONObject adData) {
        this.dispatch(decode('\0', 13, 720).intern(), adData);
    }

    public final void onAdMuted(JSONObject adData) {
        this.dispatch(decode('\0', 11, 662).intern(), adData);
    }

    public final void onAdUnmuted(JSONObject adData) {
        this.dispatch(decode('\0', 11, 651).intern(), adData);
    }

    public final void onAdResumed(JSONObject adData) {
        this.dispatch(decode('\ube5b', 11, 673).intern(), adData);
    }

    public final void onAdLeftApplication(JSONObject adData) {
        this.dispatch(decode('\u585f', 10, 641).intern(), adData);
    }

    public final void onAdRendered(JSONObject adData) {
        // Resolves the source package before dispatch, like onAdCompleted.
        resolveSource(adData);
        this.dispatch(decode('\u7557', 11, 630).intern(), adData);
    }

    public final void onAdRefreshed(JSONObject adData) {
        this.dispatch(decode('\ud154', 12, 596).intern(), adData);
    }

    /**
     * Raises the impression count only when onAdStarted has not marked the placement visible, so a
     * replay that follows a start is not counted twice.
     */
    public final void onAdReplayed(JSONObject adData) {
        String placement = adData.optString(AdJsonKeys.PLACEMENT, "");
        Boolean visible = this.visibilityFlags.get(placement);
        if (visible == null || !visible) {
            Integer impressions = this.impressionCounts.get(placement);
            this.impressionCounts.put(placement, (impressions != null ? impressions : 0) + 1);
        }

        Integer count = this.impressionCounts.get(placement);
        if (count != null && count > 1) {
            this.addCount(adData);
        }
        this.addDuration(adData);
        this.addAdvertiserId(adData);

        this.dispatch(decode('\u4738', 15, 570).intern(), adData);
    }

    public final void onAdShowFailed(JSONObject adData) {
        this.dispatch(decode('\u7fb5', 13, 617).intern(), adData);
    }

    public final void onAdCached(JSONObject adData) {
        this.dispatch(decode('\0', 9, 608).intern(), adData);
    }

    public final void onAdFinished(JSONObject adData) {
        this.addDuration(adData);
        this.dispatch(decode('\uae0b', 11, 585).intern(), adData);
    }

    public final void resetSession() {
        this.sessionStart = System.currentTimeMillis();
    }

    /**
     * Enriches the event now, moves its TIMESTAMP 5 ms later, and dispatches it 5 ms later through
     * a new Handler; the no-argument Handler constructor binds to the calling thread's Looper, so
     * the caller's thread needs one.
     */
    public final void scheduleEvent(final JSONObject adData) {
        addDuration(adData);
        addAdvertiserId(adData);

        if (adData.has(AdJsonKeys.TIMESTAMP)) {
            try {
                adData.put(AdJsonKeys.TIMESTAMP, adData.optLong(AdJsonKeys.TIMESTAMP) + 5L);
            } catch (JSONException e) {
                LogUtils.LogError(decode('\0', 20, 69).intern(), decode('\u96bc', 23, 733).intern(), e);
            }
        }

        final AdEventReporter2 self = this;
        new Handler().postDelayed(new SafeRunnable() {
            public static char keyA = '\u9d9a';
            public static char keyB = '\u2d02';
            public static char keyC = '\ue844';
            public static char keyD = '\u0cea';

            // deciphers the text two chars at a time; the first result char holds the length
            public static String decodeLiteral(String encoded) {
                char[] source = encoded != null ? encoded.toCharArray() : null;
                // Input length must be even, since characters are read in pairs.
                char[] result = new char[source.length];
                char[] pair = new char[2];
                for (int n = 0; n < source.length; n += 2) {
                    pair[0] = source[n];
                    pair[1] = source[n + 1];
                    CharCipher2.decipher(pair, keyA, keyB, keyC, keyD);
                    result[n] = pair[0];
                    result[n + 1] = pair[1];
                }
                return new String(result, 1, result[0]);
            }

            @Override
            public final void safeRun() {
                self.dispatch(decodeLiteral("").intern(), adData);
            }
        }, 5L);
    }

    /**
     * Adds a duration only when the event has none and its type is duration-tracked. Unlike the
     * inline copies, the DURATION check comes before getInt, so an event that already has a
     * duration never needs AD_TYPE. A failure logs a message that includes the key name.
     */
    public final void addDuration(JSONObject adData) {
        try {
            boolean tracksDuration = false;
            if (!adData.has(AdJsonKeys.DURATION)) {
                Advertising.AdType adType = Advertising.AdType.fromInt(adData.getInt(AdJsonKeys.AD_TYPE));
                if (adType != Advertising.AdType.BANNER
                        && adType != Advertising.AdType.NATIVE
                        && adType != Advertising.AdType.NATIVE_HTML
                        && adType != Advertising.AdType.EXTERNAL) {
                    tracksDuration = true;
                }
                if (tracksDuration) {
                    long dur = adData.optLong(AdJsonKeys.TIMESTAMP, System.currentTimeMillis())
                                - this.sessionStart;

                    adData.put(AdJsonKeys.DURATION, dur);
                }
            }
        } catch (JSONException e) {
            LogUtils.LogError(decode('\0', 20, 69).intern(),
                    decode('\0', 13, 793).intern() + AdJsonKeys.DURATION + decode('\0', 10, 806).intern()
                            + e.getLocalizedMessage());
        }
    }

    /**
     * Returns false only when one field equals a specific one-character value, ignoring case; an
     * absent or empty field returns true.
     */
    public static boolean isAllowedSource(JSONObject adData) {
        String source = adData.optString(decode('\u8996', 3, 842).intern());
        if (!TextUtils.isEmpty(source)) {
            if (source.equalsIgnoreCase(decode('\0', 1, 845).intern())) {
                return false;
            }
        }
        return true;
    }

    /**
     * Every event passes through here. It triggers the throttled reload, strips an empty
     * PLACEMENT, and removes FIRST_SHOW so that internal marker never reaches track. Then it posts
     * track to the handler. The same adData object is handed to the posted task, so changes made
     * to it after this returns can still be seen by track.
     */
    public final void dispatch(final String eventName, final JSONObject adData) {
        final AdEventReporter2 self = this;

        this.refreshAdCache();

        if (adData.optString(AdJsonKeys.PLACEMENT, "").equals("")) {
            adData.remove(AdJsonKeys.PLACEMENT);
        }

        adData.optBoolean(AdJsonKeys.FIRST_SHOW, false);
        // Callers that need FIRST_SHOW read it before calling dispatch, because it is removed
        // here.
        adData.remove(AdJsonKeys.FIRST_SHOW);

        boolean logEvent = false;

        // The extra log line is written only in debug mode and only for names in immediateEvents.
        if (SyncManager.getInstance().isDebug() && immediateEvents.contains(eventName)) {
            logEvent = true;
        }

        if (logEvent) {
            logAdEvent(eventName, adData);
        }

        this.handler.post(new SafeRunnable() {
            @Override
            public final void safeRun() {
                self.track(eventName, adData);
            }
        });
    }

    /**
     * Formats the ad name, the lowercased type name and the event name, replaces one character
     * with another, and logs the result; events rejected by isAllowedSource are not logged. An
     * absent AD_TYPE is looked up as -1.
     */
    public static void logAdEvent(String eventName, JSONObject adData) {
        String adName = adData.optString(AdJsonKeys.AD_NAME);
        Advertising.AdType adType = Advertising.AdType.fromInt(
                adData.optInt(AdJsonKeys.AD_TYPE, -1));

        if (isAllowedSource(adData)) {
            String message = String.format(decode('\u2334', 8, 816).intern(),
                    adName, adType.name().toLowerCase(), eventName);
            LogUtils.ExtLogInfo(decode('\0', 16, 824).intern(),
                    message.replace(decode('\0', 1, 840).intern(), decode('\ubae5', 1, 841).intern()));
        }
    }

    /**
     * Writes the placement's impression count, or 0 when none is recorded, under a fixed key.
     */
    public final void addCount(JSONObject adData) {
        String placement = adData.optString(AdJsonKeys.PLACEMENT, "");
        try {
            Integer count = this.impressionCounts.get(placement);
            adData.put(decode('\0', 7, 756).intern(), count != null ? count : 0);
        } catch (JSONException e) {
            LogUtils.LogError(decode('\0', 20, 69).intern(),
                    decode('\0', 30, 763).intern() + e.getLocalizedMessage());
        }
    }

    /**
     * Keeps any existing ADVERTISER_ID. Otherwise takes PRIMARY_SOURCE, or SECONDARY_SOURCE when
     * that is empty, and uses the first hit in this order: a package-pattern match that differs
     * from the app's own package, then a match from the config's second pattern list, then the
     * URL's domain. Each hit also sets the matching ADVERTISER_ID_TYPE.
     */
    public final void addAdvertiserId(JSONObject adData) {
        if (adData.has(AdJsonKeys.ADVERTISER_ID)) {
            return;
        }
        try {
            String url = adData.optString(AdJsonKeys.PRIMARY_SOURCE);
            if (TextUtils.isEmpty(url)) {
                url = adData.optString(AdJsonKeys.SECONDARY_SOURCE);
            }

            String packageMatch = UrlUtils.findMatch(url,
                    SyncManager.getInstance().currentConfig().getPackagePatterns());
            if (!TextUtils.isEmpty(packageMatch) && !this.packageName.equals(packageMatch)) {
                adData.put(AdJsonKeys.ADVERTISER_ID, packageMatch);
                adData.put(AdJsonKeys.ADVERTISER_ID_TYPE, Advertising.AdvertiserIdType.PACKAGE_NAME.getValue());
                return;
            }

            String amazonMatch = UrlUtils.findMatch(url,
                    SyncManager.getInstance().currentConfig().getAmazonPatterns());
            if (!TextUtils.isEmpty(amazonMatch)) {
                adData.put(AdJsonKeys.ADVERTISER_ID, amazonMatch);
                adData.put(AdJsonKeys.ADVERTISER_ID_TYPE, Advertising.AdvertiserIdType.AMAZON_ID.getValue());
                return;
            }

            String domain = UrlUtils.getDomain(url);
            if (TextUtils.isEmpty(domain)) {
                return;
            }
            adData.put(AdJsonKeys.ADVERTISER_ID, domain);
            adData.put(AdJsonKeys.ADVERTISER_ID_TYPE, Advertising.AdvertiserIdType.DOMAIN.getValue());
        } catch (JSONException e) {
            LogUtils.LogError(decode('\0', 20, 69).intern(), decode('\0', 33, 502).intern(), e);
        }
    }

    /**
     * Works in two steps. First it derives SOURCE_PACKAGE from RESOLVED_SOURCE through the package
     * patterns, unless it equals the app's own package. Then it picks SOURCE_PACKAGE, or
     * ADVERTISER_ID when its type is package name. If AdStore reports that source's installation
     * as valid, a flag is set and nothing is stored; otherwise an entry is stored with the event
     * timestamp and TRACKING_REGISTERED is set.
     */
    public final void resolveSource(JSONObject adData) {
        if (adData.has(AdJsonKeys.RESOLVED_SOURCE) && !adData.has(AdJsonKeys.SOURCE_PACKAGE)) {
            try {
                String resolved = UrlUtils.findMatch(adData.optString(AdJsonKeys.RESOLVED_SOURCE),
                        SyncManager.getInstance().currentConfig().getPackagePatterns());
                if (!this.packageName.equals(resolved)) {
                    adData.put(AdJsonKeys.SOURCE_PACKAGE, resolved);
                }
            } catch (JSONException e) {
                LogUtils.LogError(decode('\0', 20, 69).intern(),
                        decode('\u2908', 35, 420).intern() + e.getLocalizedMessage());
            }
        }

        String source = adData.optString(AdJsonKeys.SOURCE_PACKAGE);
        if (TextUtils.isEmpty(source)
                && adData.optInt(AdJsonKeys.ADVERTISER_ID_TYPE, -1) == Advertising.AdvertiserIdType.PACKAGE_NAME.getValue()) {
            source = adData.optString(AdJsonKeys.ADVERTISER_ID);
        }

        if (!TextUtils.isEmpty(source)) {
            if (this.adStore.getTimestamps().isInstallationValid(source)) {
                try {
                    adData.put(decode('\u34c5', 9, 455).intern(), true);
                } catch (JSONException e) {
                    LogUtils.LogError(decode('\0', 20, 69).intern(),
                            decode('\uf9e6', 38, 464).intern() + e.getLocalizedMessage());
                }
                return;
            }
            this.adStore.putEntry(source, adData.optLong(AdJsonKeys.TIMESTAMP, System.currentTimeMillis()), adData);
            try {
                adData.put(AdJsonKeys.TRACKING_REGISTERED, true);
            } catch (JSONException e) { }
        }
    }

    /**
     * Fills the 846-char table by reading the bytes as two-byte big-endian chars, ByteBuffer's
     * default order, so the data must hold at least 1692 bytes. Any failure is rethrown unchecked,
     * and from the static block it surfaces as ExceptionInInitializerError.
     */
    public static void initKeys() {
        try {
            char[] chars = new char[846];
            ByteBuffer.wrap(""
                    .getBytes("")).asCharBuffer().get(chars, 0, 846);
            decodedChars = chars;
            xorKey = 4273915383969220030L;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // rethrows any throwable without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
