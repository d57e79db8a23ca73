/*
 * Gathers the app's stored state and its remotely tuned settings into one static holder. The
 * stored state is a set of PreferenceBinding fields, each built from a key string, a default value
 * and a value class, and read and written through get() and set(). The identity setters compare
 * the new value with the stored one and raise userDataUpdateRequired only when it changes;
 * isNeedsServerUserDataUpdate reads that flag and clearUserDataUpdateRequired lowers it. The
 * messaging ban list and the recent shares are kept as JSON strings through Gson and rebuilt on
 * every call. Every remote config getter creates the Firebase Remote Config instance on first use,
 * so values read before a fetch completes and is activated come from the XML defaults.
 */
package app.remoteconfig;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import l.h.a.y.a0.binding.PreferenceBinding;
import app.ui.support.AuthHelper;

import timber.log.Timber;

/**
 * Class for holding all the elements, that needs to be persisted over sessions
 */
public class AppRemoteConfig {

    /**
     * Raised by each identity setter when its value changes and by markUserDataUpdateRequired,
     * lowered only by clearUserDataUpdateRequired; isNeedsServerUserDataUpdate unboxes it, so
     * get() must give a non-null value.
     */
    public static PreferenceBinding<Boolean> userDataUpdateRequired = new PreferenceBinding<>(
            "server_user_data_update_requred", false, Boolean.class);
    /**
     * A null value here alone makes isNeedsServerUserDataUpdate return true, whatever the flag
     * says.
     */
    public static PreferenceBinding<String> serverUserId = new PreferenceBinding<>(
            "server_userid", null, String.class);
    public static PreferenceBinding<String> serverUserStatusText = new PreferenceBinding<>(
            "server_user_status_text", null, String.class);
    public static PreferenceBinding<String> firebaseUsername = new PreferenceBinding<>(
            "firebase_username", null, String.class);
    public static PreferenceBinding<String> firebaseMail = new PreferenceBinding<>(
            "firebase_mail", null, String.class);
    public static PreferenceBinding<String> firebaseUserAvatar = new PreferenceBinding<>(
            "firebase_useravatar", null, String.class);
    public static PreferenceBinding<String> firebaseUserId = new PreferenceBinding<>(
            "firebase_userid", null, String.class);

    public static PreferenceBinding<String> firebaseMessagingId = new PreferenceBinding<>(
            "firebase_messaging_id", null, String.class);
    /**
     * Read and advanced only by nextFirebaseMessagingId.
     */
    public static PreferenceBinding<Integer> firebaseMessagingIdCounter = new PreferenceBinding<>(
            "firebase_messaging_id_counter", 0, Integer.class);
    /**
     * Holds a JSON array of id strings, or null when nothing has been written yet; addMessagingBan
     * and removeMessagingBan rewrite the whole string and isMessagingBanned parses it.
     */
    public static PreferenceBinding<String> firebaseMessagingBanList = new PreferenceBinding<>(
            "firebase_messaging_ban_id", null, String.class);

    public static PreferenceBinding<Integer> versionCode = new PreferenceBinding<>(
            "versioncode", 0, Integer.class);
    public static PreferenceBinding<String> serverUrlBase = new PreferenceBinding<>(
            "serverUrlBase", null, String.class);

    public static PreferenceBinding<Boolean> firebaseCategoriesAdded = new PreferenceBinding<>(
            "firebaseCategoriesadded2", false, Boolean.class);

    public static PreferenceBinding<Boolean> firebaseHighRetentionUser = new PreferenceBinding<>(
            "firebaseHighRetentionUser", false, Boolean.class);

    public static PreferenceBinding<Integer> cleanupCounter = new PreferenceBinding<>(
            "cleanupcounter", 0, Integer.class);

    public static PreferenceBinding<Boolean> swipeHintShown = new PreferenceBinding<>(
            "swipehingshown1", false, Boolean.class);

    // Created for its side effects only; the entry is not kept in a field.
    static {
        new PreferenceBinding<>("sounds", Boolean.TRUE, Boolean.class);
    }

    public static PreferenceBinding<Boolean> lolHintShown = new PreferenceBinding<>(
            "lolhint", false, Boolean.class);

    public static PreferenceBinding<Boolean> notificationEnabled = new PreferenceBinding<>(
            "notificationEnabled", true, Boolean.class);
    public static PreferenceBinding<Boolean> mentionNotificationEnabled = new PreferenceBinding<>(
            "mentionNotificationEnabled", true, Boolean.class);
    public static PreferenceBinding<Boolean> messageNotificationEnabled = new PreferenceBinding<>(
            "messageNotificationEnabled", true, Boolean.class);
    public static PreferenceBinding<Boolean> commentsEnabled = new PreferenceBinding<>(
            "commentsEnabled", true, Boolean.class);
    public static PreferenceBinding<Long> nextNotification = new PreferenceBinding<>(
            "nextNotification7", 0L, Long.class);
    public static PreferenceBinding<Long> lastStart = new PreferenceBinding<>(
            "laststart", 0L, Long.class);
    public static PreferenceBinding<Long> lastNotification = new PreferenceBinding<>(
            "lastNotification", 0L, Long.class);
    public static PreferenceBinding<Integer> notificationNotOpenedCounter = new PreferenceBinding<>(
            "notificationNotOpenendCounter", 0, Integer.class);
    public static PreferenceBinding<Boolean> lastNotificationOpened = new PreferenceBinding<>(
            "lastNotificationOpened", false, Boolean.class);
    public static PreferenceBinding<String> lastItemId = new PreferenceBinding<>(
            "lastItemId", null, String.class);
    public static PreferenceBinding<Integer> itemsLikedNotyCounter = new PreferenceBinding<>(
            "itemsLikedNotyCounter", 0, Integer.class);
    public static PreferenceBinding<String> sound = new PreferenceBinding<>(
            "sound", null, String.class);

    public static PreferenceBinding<String> uploadUserName = new PreferenceBinding<>(
            "uploadUserName", null, String.class);

    public static PreferenceBinding<String> categories = new PreferenceBinding<>(
            "categories6", null, String.class);

    public static PreferenceBinding<Long> itemsUploaded = new PreferenceBinding<>(
            "itemsuploaded", 0L, Long.class);

    public static PreferenceBinding<Long> itemsDownloaded = new PreferenceBinding<>(
            "itemsdownloaded", 0L, Long.class);

    public static PreferenceBinding<Long> appStarts = new PreferenceBinding<>(
            "appstarts", 0L, Long.class);

    public static PreferenceBinding<Long> comments = new PreferenceBinding<>(
            "comments", 0L, Long.class);

    public static PreferenceBinding<Long> itemsShared = new PreferenceBinding<>(
            "itemsShared", 0L, Long.class);
    public static PreferenceBinding<Boolean> statusOn = new PreferenceBinding<>(
            "status_on", true, Boolean.class);

    public static PreferenceBinding<Boolean> permissionDialogShown = new PreferenceBinding<>(
            "permissionDialogShown", false, Boolean.class);

    /**
     * JSON array of at most five shared URLs, oldest first, kept in that shape by addLastShare.
     */
    public static PreferenceBinding<String> lastShares = new PreferenceBinding<>(
            "lastShares", null, String.class);
    public static PreferenceBinding<Boolean> helpTextShown = new PreferenceBinding<>(
            "helptext", false, Boolean.class);
    public static PreferenceBinding<Long> gdprAttempt = new PreferenceBinding<>(
            "gdprAttempt", 0L, Long.class);
    public static PreferenceBinding<Boolean> gdprMopub = new PreferenceBinding<>(
            "gdprMopub1", false, Boolean.class);

    public static PreferenceBinding<Boolean> gdprMopubAuto = new PreferenceBinding<>(
            "gdprMopubAuto", false, Boolean.class);

    /**
     * Milliseconds since the epoch, compared with System.currentTimeMillis() in isBuyDialogDue.
     */
    public static PreferenceBinding<Long> lastBuyDialogShown = new PreferenceBinding<>(
            "lastBuyDialogShown", 0L, Long.class);

    public static PreferenceBinding<Boolean> votedOnce = new PreferenceBinding<>(
            "votedOnce", false, Boolean.class);

    /**
     * Shared by every remote config getter; it stays null until initRemoteConfig runs, which the
     * getters trigger themselves on first use.
     */
    public static FirebaseRemoteConfig firebaseRemoteConfig;

    /**
     * Cuts the list to the remote max_tags_shown value, keeping the order. With a maximum of 3, a
     * five-tag list gives its first three tags, and a two-tag list gives both; an empty list gives
     * an empty array. The maximum must not be negative, since subList(0, amount) throws for a
     * negative end.
     */
    public static String[] limitToMaxTags(List<String> tags) {
        int maxTags = AppRemoteConfig.getMaxTagsShown();
        int amount = tags.size();
        if (amount > maxTags) {
            amount = maxTags;
        }

        return tags.subList(0, amount).toArray(new String[amount]);
    }

    public static int getMaxTagsShown() {
        return getRemoteConfigInt("max_tags_shown");
    }

    /**
     * Each increment reads the stored count and writes it back plus one, so it relies on get()
     * returning a non-null Long for unboxing.
     */
    public static void incrementAppStarts(){
        appStarts.set(appStarts.get() + 1);
    }

    public static void incrementComments(){
        comments.set(comments.get() + 1);
    }

    public static void incrementGdprAttempt(){
        gdprAttempt.set(gdprAttempt.get() + 1);
    }

    public static void incrementItemsDownloaded(){
        itemsDownloaded.set(itemsDownloaded.get() + 1);
    }

    /**
     * Both conditions must hold: a stored, non-empty Firebase user id and a signed-in state
     * reported by AuthHelper.
     */
    public static boolean isUserLoggedIn() {
        return AppRemoteConfig.firebaseUserId.get() != null && AppRemoteConfig.firebaseUserId.get().length() > 0 && AuthHelper.isSignedIn();
    }

    /**
     * Writes and raises the update flag only when the stored value is null or differs. With "a"
     * stored, passing "a" does nothing and passing "b" stores "b" and raises the flag. While the
     * stored value is null, every call writes and raises the flag, even when null is passed again.
     * The next four setters follow the same pattern.
     */
    public static void setFirebaseUserId(String firebaseUserId) {
        if(AppRemoteConfig.firebaseUserId.get() == null || !AppRemoteConfig.firebaseUserId.get().equals(firebaseUserId)) {
            AppRemoteConfig.firebaseUserId.set(firebaseUserId);
            AppRemoteConfig.userDataUpdateRequired.set(Boolean.TRUE);
        }
    }

    public static void setFirebaseUsername(String firebaseUsername) {
        if(AppRemoteConfig.firebaseUsername.get() == null || !AppRemoteConfig.firebaseUsername.get().equals(firebaseUsername)) {
            AppRemoteConfig.firebaseUsername.set(firebaseUsername);
            AppRemoteConfig.userDataUpdateRequired.set(Boolean.TRUE);
        }
    }

    public static void setFirebaseMail(String firebaseMail) {
        if(AppRemoteConfig.firebaseMail.get() == null || !AppRemoteConfig.firebaseMail.get().equals(firebaseMail)) {
            AppRemoteConfig.firebaseMail.set(firebaseMail);
            AppRemoteConfig.userDataUpdateRequired.set(Boolean.TRUE);
        }
    }

    public static void setFirebaseUserAvatar(String firebaseUserAvatar) {
        if(AppRemoteConfig.firebaseUserAvatar.get() == null || !AppRemoteConfig.firebaseUserAvatar.get().equals(firebaseUserAvatar)) {
            AppRemoteConfig.firebaseUserAvatar.set(firebaseUserAvatar);
            AppRemoteConfig.userDataUpdateRequired.set(Boolean.TRUE);
        }
    }

    /**
     * The int argument is boxed to Integer for equals, so the comparison is by value: stored 12
     * and argument 12 leave everything unchanged.
     */
    public static void setVersionCode(int versionCode) {
        if(AppRemoteConfig.versionCode.get() == null || !AppRemoteConfig.versionCode.get().equals(versionCode)) {
            AppRemoteConfig.versionCode.set(versionCode);
            AppRemoteConfig.userDataUpdateRequired.set(Boolean.TRUE);
        }
    }

    public static void setFirebaseMessagingId(String firebaseMessagingId) {
        if(AppRemoteConfig.firebaseMessagingId.get() == null || !AppRemoteConfig.firebaseMessagingId.get().equals(firebaseMessagingId)) {
            AppRemoteConfig.firebaseMessagingId.set(firebaseMessagingId);
            AppRemoteConfig.userDataUpdateRequired.set(Boolean.TRUE);
        }
    }

    // Returns the stored counter plus one and stores one past the returned id.
    public static int nextFirebaseMessagingId(){
        // Starting from 0 the call returns 1 and stores 2; the next call returns 3 and stores 4,
        // so the returned ids step by two.
        int res = AppRemoteConfig.firebaseMessagingIdCounter.get() + 1;
        AppRemoteConfig.firebaseMessagingIdCounter.set(res + 1);
        return res;
    }

    public static void markUserDataUpdateRequired(){
        AppRemoteConfig.userDataUpdateRequired.set(Boolean.TRUE);
    }

    // True for a null id or an id found in the stored ban list.
    public static boolean isMessagingBanned(String email){
        if(email == null) return true;
        if(AppRemoteConfig.firebaseMessagingBanList.get() == null) return false;
        // The raw List.class target makes Gson build a plain list whose JSON string elements
        // arrive as Strings; null entries are skipped and the scan stops at the first equal entry.
        List<String> listOfStrings= new Gson().fromJson(firebaseMessagingBanList.get(), List.class);
        if(listOfStrings == null) return false;
        for(int i  = 0; i < listOfStrings.size(); i++){
            if(listOfStrings.get(i) == null) continue;
            if(listOfStrings.get(i).equals(email)) return true;
        }
        return false;
    }

    /**
     * The new id goes to the front of the list. There is no check for an existing entry, so the
     * same id can be stored more than once, and removeMessagingBan then deletes only one copy per
     * call.
     */
    public static void addMessagingBan(String email){
        List<String> listOfStrings;
        if(AppRemoteConfig.firebaseMessagingBanList.get() == null) {
            listOfStrings = new ArrayList<>();
        } else {
            listOfStrings = new Gson().fromJson(firebaseMessagingBanList.get(), List.class);
        }

        // A stored string that parses to null is treated like a missing list, so the result is a
        // one-element array.
        if(listOfStrings == null) listOfStrings = new ArrayList<>();
        listOfStrings.add(0, email);
        AppRemoteConfig.firebaseMessagingBanList.set(new Gson().toJson(listOfStrings));
    }

    /**
     * Deletes only the first entry equal to the id, then stops. The list is written back even when
     * nothing matched, so a missing list becomes an empty JSON array after this call.
     */
    public static void removeMessagingBan(String email){
        List<String> listOfStrings;
        if(AppRemoteConfig.firebaseMessagingBanList.get() == null) {
            listOfStrings = new ArrayList<>();
        } else {
            listOfStrings = new Gson().fromJson(firebaseMessagingBanList.get(), List.class);
        }

        if(listOfStrings == null) listOfStrings = new ArrayList<>();
        for(int i  = 0; i < listOfStrings.size(); i++){
            if(listOfStrings.get(i) == null) continue;
            if(listOfStrings.get(i).equals(email)) {
                listOfStrings.remove(i);
                break;
            }
        }
        AppRemoteConfig.firebaseMessagingBanList.set(new Gson().toJson(listOfStrings));
    }

    /**
     * True when the server user id is still unknown or when a local identity change has not yet
     * been cleared.
     */
    public static boolean isNeedsServerUserDataUpdate() {
        return serverUserId.get() == null || userDataUpdateRequired.get();
    }

    public static void clearUserDataUpdateRequired(){
        AppRemoteConfig.userDataUpdateRequired.set(Boolean.FALSE);
    }

    public static String getAppSettingsHost(){
        return getRemoteConfigString("app_settings_host");
    }

    public static String getAppSettingsHostConfig(){
        return getRemoteConfigString("app_settings_host_config");
    }

    public static int getAppCardItems(){
        return getRemoteConfigInt("app_card_items");
    }

    public static int getAppCardLoadAmount(){
        return getRemoteConfigInt("app_card_load_amount");
    }

    public static int getAppCardVisibleThreshold(){
        return getRemoteConfigInt("app_card_visible_threshold");
    }

    /**
     * The long from getLong is narrowed to int, so a remote value outside the int range wraps
     * instead of failing.
     */
    public static int getRemoteConfigInt(String parameter) {
        if (firebaseRemoteConfig == null) {
            initRemoteConfig();
        }

        return (int) firebaseRemoteConfig.getLong(parameter);
    }

    /**
     * The null check makes every later call a no-op, so settings, defaults and the fetch are set
     * up once for the shared instance. Defaults are applied before the fetch starts, which is what
     * lets the getters return usable values while the fetch is still running.
     */
    public static void initRemoteConfig() {
        if (firebaseRemoteConfig == null) {

            firebaseRemoteConfig = FirebaseRemoteConfig.getInstance();
            FirebaseRemoteConfigSettings remoteConfigSettings = new FirebaseRemoteConfigSettings.Builder()
                    .setDeveloperModeEnabled(false)
                    .build();

            firebaseRemoteConfig.setConfigSettings(remoteConfigSettings);


            firebaseRemoteConfig.setDefaults(com.ixrito.app.R.xml.firebase_settings);

            // The fetch runs asynchronously. On success the fetched values are activated, and
            // activateFetched reports whether new values became active. A failed task is logged by
            // the completion listener, and the exception is logged again by the failure listener.
            firebaseRemoteConfig.fetch()
                    .addOnCompleteListener(
                            task -> {
                                if (task.isSuccessful()) {
                                    if (firebaseRemoteConfig.activateFetched()) {
                                        Timber.d("Remove config fetched and active");
                                    }
                                } else {
                                    Timber.e("task failed - Remove config fetched activated failed");
                                }
                            })
                    .addOnFailureListener(e -> Timber.e(e));
        }
    }

    public static String getRemoteConfigString(String parameter) {
        if (firebaseRemoteConfig == null) {
            initRemoteConfig();
        }

        return firebaseRemoteConfig.getString(parameter);
    }

    /**
     * Moves a URL to the newest position and keeps at most five. With [a,b,c,d,e], adding f drops
     * a and gives [b,c,d,e,f]. Adding c instead first removes the old c, leaving four entries, so
     * nothing else is dropped and the result is [a,b,d,e,c].
     */
    public static void addLastShare(String url){
        List<String> shares = getLastShares();
        shares.remove(url);
        if(shares.size() >= 5) {
            shares.remove(0);
        }
        shares.add(url);
        AppRemoteConfig.lastShares.set(new Gson().toJson(shares));
    }

    /**
     * A null or empty stored string gives a new empty list. Otherwise the TypeToken makes Gson
     * build a List<String>, which addLastShare then changes in place; a string that parses to null
     * also falls back to an empty list.
     */
    public static List<String> getLastShares(){
        List<String> result = new ArrayList<>();
        if(lastShares.get() == null || lastShares.get().length() <= 0) {
            return result;
        }
        result =  new Gson().fromJson(lastShares.get(), new TypeToken<List<String>>(){}.getType());
        if(result == null) result = new ArrayList<>();
        return result;
    }

    public static String getAgbMessage(){
        return getRemoteConfigString("agb_message");
    }

    public static String getShareMessage(){
        return getRemoteConfigString("share_message");
    }

    public static String getFacebookShareLink(){
        return getRemoteConfigString("facebook_share_link");
    }

    public static String getTermsUrl() {
        return getRemoteConfigString("terms");
    }

    public static String getPrivacy() {
        return getRemoteConfigString("privacy");
    }

    public static boolean isBuyDialogDue(){
        // Elapsed time is converted from milliseconds to whole seconds and compared with the delay
        // in days converted to seconds. With a delay of 3 days, needed is 259200, so the dialog is
        // due once more than 259200 seconds have passed. With the default stored time of 0, the
        // elapsed time is huge and the dialog is due at once.
        long diff = (System.currentTimeMillis() - lastBuyDialogShown.get()) /1000;
        long needed = getBuyDialogDelayInDays() * 24L * 3600;
        return diff > needed;
    }

    public static boolean showAdOnFirstItemClick(){
        // Remote on/off switches are integers: only the value 1 means on, and any other value,
        // including 0, means off.
        return getRemoteConfigInt("show_ad_on_first_item_click") == 1;
    }

    public static int getBuyDialogDelayInDays() {
        return getRemoteConfigInt("buy_dialog_delay_in_days");
    }

    public static void incrementItemsShared(){
        itemsShared.set(itemsShared.get() + 1);
    }

    public static void resetItemsLikedCounter() {
        itemsLikedNotyCounter.set(0);
    }

    public static void decrementItemsLikedCounter(){
        // Keeps the counter at zero or above: 0 stays 0 and 3 becomes 2.
        itemsLikedNotyCounter.set(itemsLikedNotyCounter.get() > 0 ? itemsLikedNotyCounter.get() - 1 : 0);
    }

    public static void incrementItemsLikedCounter(){
        itemsLikedNotyCounter.set(itemsLikedNotyCounter.get() + 1);
    }

    public static int getPushDays() {
        return getRemoteConfigInt("push_days");
    }

    public static String getPushTitle() {
        return getRemoteConfigString("push_title");
    }

    public static String getPushMessage() {
        return getRemoteConfigString("push_message");
    }

    public static int getPushTime() {
        return getRemoteConfigInt("push_time");
    }

    public static int getPushSpreadHours() {
        return getRemoteConfigInt("push_spread_hours");
    }

    public static int getMaxCommentCharacters() {
        return getRemoteConfigInt("max_comment_characters");
    }

    public static String getFcmSenderId(){
        return getRemoteConfigString("fcm_sender_id");
    }

    public static boolean isEmergencyForced(){
        // Uses the same convention as the other switches, where only the value 1 turns the
        // emergency screen on; the message and URL below are read independently.
        return getRemoteConfigInt("emergency_force") == 1;
    }

    public static String getEmergencyMessage(){
        return getRemoteConfigString("emergency_message");
    }

    public static String getEmergencyUrl(){
        return getRemoteConfigString("emergency_url");
    }

    public static boolean isMopubConsentBugForced() {
        return getRemoteConfigInt("mopub_consent_bug_force") == 1;
    }

    public static boolean isMopubConsent(){
        return getRemoteConfigInt("mopub_conset") == 1;
    }

    public static boolean isMopubConsentReenforce() {
        return getRemoteConfigInt("mopub_conset_reenforce") == 1;
    }

    public static String getMopubNativeStream(){
        return getRemoteConfigString("mopub_native_stream");
    }

    public static String getMopubNativeComment(){
        return getRemoteConfigString("mopub_native_comment");
    }

    public static String getMopubInterstitialInteraction(){
        return getRemoteConfigString("mopub_interstitial_interaction");
    }

    public static String getMopubInterstitialStart(){
        return getRemoteConfigString("mopub_interstitial_start");
    }

    public static String getPubnativeAppToken() {
        return getRemoteConfigString("pubnative_apptoken");
    }

    public static int getAdsSwipeAmount() {
        return getRemoteConfigInt("ads_swipe_amount");
    }

    public static String getNativeBtnColorTest() {
        return getRemoteConfigString("native_btn_color_test");
    }

    public static String getNativeBtnColorTestName() {
        return getRemoteConfigString("native_btn_color_test_name");
    }

    public static String getPushRequestHost(){
        return getRemoteConfigString("push_request_host");
    }
}
