/*
 * Describes the current user and device for a user update sent to the server. The Context
 * constructor gathers the values: the device id from the secure settings; ids, name, avatar and
 * mail from AppRemoteConfig; version data and first install time from the package manager; and
 * country and language from the locale and the preferences. It also labels Crashlytics reports
 * with the name, mail and user id. The static helpers map a numeric user state to a drawable and a
 * string resource through two parallel arrays indexed by the STATE_ constants.
 */
package com.ixrito.app.net;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.preference.PreferenceManager;
import android.provider.Settings;

import com.crashlytics.android.Crashlytics;
import com.ixrito.app.R;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import app.remoteconfig.AppRemoteConfig;

public class UpdateUserRequest implements Serializable {
    public String userid;
    public String cc;
    public String deviceid;
    public String firebaseid;
    public String fcmid;
    public String hl;
    public String mail;
    public String name;
    public String os;
    public String avatarUrl;

    /**
     * uploads, state, comments and rank are not filled by the Context constructor; as boxed
     * Integers they stay null until set, which keeps "not set" distinct from 0.
     */
    public Integer uploads;
    public Integer state;
    public Integer comments;
    public Integer premium;

    public Integer tracking;
    public String status;

    public String firstInstallTime;
    public String lastOnline;
    public Integer rank;

    public String versionName;
    public Integer versionCode;

    /**
     * Indexed by user state. Indices 0 to 3 and 10 to 13 hold drawable ids, while indices 4 to 9
     * hold the plain numbers 4 to 9 instead of R values. Indices 1 and 2 share the same drawable.
     */
    public final static int[] STATE_IMAGES = {R.drawable.ic_state_0, R.drawable.ic_premium, R.drawable.ic_premium,
            R.drawable.ic_state_banned, 4, 5, 6, 7, 8, 9, R.drawable.ic_state_10, R.drawable.ic_state_11,
            R.drawable.ic_state_12, R.drawable.ic_state_13};
    /**
     * Parallel to STATE_IMAGES with the same 14 entries: string resource ids at the same indices
     * and the plain numbers 4 to 9 in between.
     */
    public final static int[] STATE_TESTS = {R.string.state_0, R.string.state_1, R.string.state_2, R.string.state_3,
            4, 5, 6, 7, 8, 9, R.string.state_10, R.string.state_11, R.string.state_12, R.string.state_13};

    public UpdateUserRequest() {

    }

    /**
     * The steps must stay in this order: the Crashlytics calls read name, mail and userid, so
     * those fields have to be assigned before that block runs.
     */
    public UpdateUserRequest(Context contextNeeded) {
        String dId = Settings.Secure.getString(contextNeeded.getContentResolver(), Settings.Secure.ANDROID_ID);
        // ANDROID_ID can come back null, so a fixed placeholder keeps deviceid non-null.
        if (dId != null) {
            deviceid = dId;
        } else {
            deviceid = "not_set";
        }
        userid = AppRemoteConfig.serverUserId.get();
        firebaseid = AppRemoteConfig.firebaseUserId.get();
        name = AppRemoteConfig.firebaseUsername.get();
        avatarUrl = AppRemoteConfig.firebaseUserAvatar.get();
        mail = AppRemoteConfig.firebaseMail.get();
        fcmid = AppRemoteConfig.firebaseMessagingId.get();

        PackageInfo pInfo = null;
        // Any failure while reading the package info is caught and printed; the remaining version
        // fields stay null and the rest of the constructor still runs.
        try {
            pInfo = contextNeeded.getPackageManager().getPackageInfo(contextNeeded.getPackageName(), 0);
            versionCode = pInfo.versionCode;
            // String.valueOf turns a null versionName into the text "null" rather than null.
            versionName = String.valueOf(pInfo.versionName);
            // The pattern uses a 24-hour clock and the default locale and time zone;
            // firstInstallTime is given in milliseconds since the epoch.
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            firstInstallTime = dateFormat.format(new Date(pInfo.firstInstallTime));
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The country code of the default locale, which is an empty string when that locale has no
        // country.
        cc = Locale.getDefault().getCountry();

        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(contextNeeded);
        // A language stored in the preferences under locale_list takes precedence; an absent or
        // empty value falls back to the default locale's language.
        hl = prefs.getString("locale_list", null);
        if (hl == null || hl.length() <= 0) {
            hl = Locale.getDefault().getLanguage();
        }

        os = "android";

        // Exceptions from Crashlytics are caught and printed, so they cannot stop construction.
        try {
            Crashlytics.setUserName(getName());
            Crashlytics.setUserEmail(getMail());
            Crashlytics.setUserIdentifier(getUserid());
        } catch (Exception e) {
            e.printStackTrace();
        }

        // premium and tracking are sent as 1 or 0, taken from the booleans helpTextShown and
        // statusOn.
        premium = AppRemoteConfig.helpTextShown.get() ? 1 : 0;
        tracking = AppRemoteConfig.statusOn.get() ? 1 : 0;
        status = AppRemoteConfig.serverUserStatusText.get();
    }

    /**
     * Out-of-range states, negative or 14 and above, fall back to index STATE_1, which is 0. For
     * example, state 3 returns the entry at index 3 and state 20 the entry at index 0, while
     * states 4 to 9 return the plain numbers stored there.
     */
    public static final int getStateImage(int aState) {
        if (aState < 0 || aState >= STATE_IMAGES.length) {
            return STATE_IMAGES[STATE_1];
        }
        return STATE_IMAGES[aState];
    }

    public static final int getStateText(int aState) {
        // The bounds check uses STATE_IMAGES.length while the lookup reads STATE_TESTS, so both
        // arrays must keep the same length or this lookup can run out of bounds.
        if (aState < 0 || aState >= STATE_IMAGES.length) {
            return STATE_TESTS[STATE_1];
        }
        return STATE_TESTS[aState];
    }


    public String getAvatarUrl() {
        return avatarUrl;
    }

    public String getCc() {
        return cc;
    }

    public Integer getComments() {
        return comments;
    }

    public String getDeviceid() {
        return deviceid;
    }

    public String getFcmid() {
        return fcmid;
    }

    public String getFirebaseid() {
        return firebaseid;
    }

    public String getFirstInstallTime() {
        return firstInstallTime;
    }

    public String getHl() {
        return hl;
    }

    public String getLastOnline() {
        return lastOnline;
    }

    public String getMail() {
        return mail;
    }

    public String getName() {
        return name;
    }

    public String getOs() {
        return os;
    }

    public Integer getPremium() {
        return premium;
    }

    public Integer getRank() {
        return rank;
    }

    public Integer getState() {
        return state;
    }

    public String getStatus() {
        return status;
    }

    public Integer getTracking() {
        return tracking;
    }

    public Integer getUploads() {
        return uploads;
    }

    public String getUserid() {
        return userid;
    }

    public Integer getVersionCode() {
        return versionCode;
    }

    public String getVersionName() {
        return versionName;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public void setCc(String cc) {
        this.cc = cc;
    }

    public void setComments(Integer comments) {
        this.comments = comments;
    }

    public void setDeviceid(String deviceid) {
        this.deviceid = deviceid;
    }

    public void setFcmid(String fcmid) {
        this.fcmid = fcmid;
    }

    public void setFirebaseid(String firebaseid) {
        this.firebaseid = firebaseid;
    }

    public void setFirstInstallTime(String firstInstallTime) {
        this.firstInstallTime = firstInstallTime;
    }

    public void setHl(String hl) {
        this.hl = hl;
    }

    public void setLastOnline(String lastOnline) {
        this.lastOnline = lastOnline;
    }

    public void setMail(String mail) {
        this.mail = mail;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOs(String os) {
        this.os = os;
    }

    public void setPremium(Integer premium) {
        this.premium = premium;
    }

    public void setRank(Integer rank) {
        this.rank = rank;
    }

    public void setState(Integer state) {
        this.state = state;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setTracking(Integer tracking) {
        this.tracking = tracking;
    }

    public void setUploads(Integer uploads) {
        this.uploads = uploads;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public void setVersionCode(Integer versionCode) {
        this.versionCode = versionCode;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    @Override
    public String toString() {
        return "UpdateUserRequest{" +
                "userid='" + userid + '\'' +
                ", firebaseid='" + firebaseid + '\'' +
                ", fcmid='" + fcmid + '\'' +
                ", mail='" + mail + '\'' +
                ", name='" + name + '\'' +
                ", avatarUrl='" + avatarUrl + '\'' +
                ", deviceid='" + deviceid + '\'' +
                ", cc='" + cc + '\'' +
                ", hl='" + hl + '\'' +
                ", os='" + os + '\'' +
                ", versionCode=" + versionCode +
                ", versionName='" + versionName + '\'' +
                ", firstInstallTime='" + firstInstallTime + '\'' +
                ", premium=" + premium +
                ", tracking=" + tracking +
                ", uploads=" + uploads +
                ", comments=" + comments +
                ", state=" + state +
                ", status='" + status + '\'' +
                ", lastOnline='" + lastOnline + '\'' +
                ", rank=" + rank +
                '}';
    }

    /**
     * These values index STATE_IMAGES and STATE_TESTS. STATE_1 is 0, the fallback index used by
     * both lookups.
     */
    public static final int STATE_MOD = 1;
    public static final int STATE_ADMIN = 2;
    public static final int STATE_BANNED = 3;
    public static final int STATE_1 = 0;

    /**
     * STATE_2 to STATE_5 use indices 10 to 13 and skip 4 to 9.
     */
    public static final int STATE_2 = 10;
    public static final int STATE_3 = 11;
    public static final int STATE_4 = 12;
    public static final int STATE_5 = 13;
}
