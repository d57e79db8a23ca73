// Stand-in for play-services-appindexing's AndroidAppUri (not served by the registry), as BaseActivity reads
// an android-app:// referrer: android-app://<package>[/<scheme>/<host>[/<path>]][?query][#fragment].
package com.google.android.gms.appindexing;

import android.net.Uri;

import java.util.List;

public final class AndroidAppUri {
    private final Uri uri;

    private AndroidAppUri(Uri uri) {
        this.uri = uri;
    }

    public static AndroidAppUri newAndroidAppUri(Uri uri) {
        if (uri == null || !"android-app".equals(uri.getScheme()) || uri.getHost() == null || uri.getHost().isEmpty()) {
            throw new IllegalArgumentException("Not an android-app URI: " + uri);
        }
        return new AndroidAppUri(uri);
    }

    public String getPackageName() {
        return uri.getHost();
    }

    /** The web or app link the referrer carries, or null when it names only the package. */
    public Uri getDeepLinkUri() {
        List<String> segments = uri.getPathSegments();
        if (segments.size() < 2) return null;
        Uri.Builder builder = new Uri.Builder().scheme(segments.get(0)).authority(segments.get(1));
        for (int i = 2; i < segments.size(); i++) builder.appendPath(segments.get(i));
        builder.encodedQuery(uri.getEncodedQuery()).encodedFragment(uri.getEncodedFragment());
        return builder.build();
    }
}
