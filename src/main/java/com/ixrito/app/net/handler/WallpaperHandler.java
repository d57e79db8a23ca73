/*
 * Has the same endpoint layout as the other phpScripts handler, but is pointed at its own base
 * domain and offers no config URL. Each endpoint appends a script path to getUrlBase(), and the
 * templates use numbered %n$s specifiers that must be filled in order by String.format.
 */
package com.ixrito.app.net.handler;

import android.content.Context;

import com.ixrito.app.net.ContentHandler;

public class WallpaperHandler extends ContentHandler {

    public final static String URL_BASE_SCRIPTS = "phpScripts/";
	
	public WallpaperHandler(Context context, ContentListener contentListener) {
		super(context, contentListener);
    }

    @Override
    public String getUrlConfig() {
        // Returns null, so this handler supplies no config URL at all.
        return null;
    }

    @Override
    public String getBaseDomain() {
        return "http://203.0.113.20/~wallpaper/";
    }


    @Override
    public String getUrlItems() {
        // The four positional arguments are lastItemId, amount, hl and type, filling %1$s through
        // %4$s.
        return getUrlBase() + "phpScripts/items.php?lastItemId=%1$s&amount=%2$s&hl=%3$s&type=%4$s";
    }
    @Override
    public String getUrlItemComments() {
        return getUrlBase() + "phpScripts/comments.php?pid=%1$s&hl=%2$s";
    }
    @Override
    public String getUrlAdSettings() {
        return getUrlBase() + "phpScripts/get_adsettings.php?cc=%1$s&os=android";
    }

    @Override
    public String getUrlSettings() {
        return getUrlBase() + "phpScripts/get_settings.php?hl=%1$s&os=android";
    }

    @Override
    public String getUrlUserUpload() {

        return getUrlBase() + "pool/userupload/upload.php?user=%1$s&type=%2$s&title=%3$s";
    }

    @Override
    public String getUrlRegisterOnServer() {

        return getUrlBase() + "phpScripts/reg_new_user.php";
    }

    /**
     * Hits the same script as getUrlUpdateViewed; only the lols key differs, and it is not an
     * override.
     */
    public String getUrlUpdateLols() {
        return getUrlBase() + "phpScripts/update.php?itemId=%1$s&lols=%2$s&hl=%3$s";
    }

    public String getUrlUpdateViewed() {
        return getUrlBase() + "phpScripts/update.php?itemId=%1$s&viewed=%2$s&hl=%3$s";
    }
    @Override
    public String getUrlUpdateViewedBatched() {
        return getUrlBase() + "phpScripts/update.php";
    }
	
}
