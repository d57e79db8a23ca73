/*
 * Wraps one Retrofit call outcome as an immutable value. A successful response keeps its body. A
 * failed response keeps an error message, and a thrown error becomes code 500 with the throwable's
 * message. The response constructor also fills links, mapping each rel name in the link header to
 * its target. isSuccessful looks only at the stored code, so the throwable path always reports
 * failure.
 */
package app.data.resource;

import android.util.Log;

import android.support.v4.util.ArrayMap;

import java.io.IOException;
import java.util.Collections;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import retrofit2.Response;

public class ApiResponse<T> {
    /**
     * Matches one `<target>; rel="name"` entry, with the target in group 1 and an alphanumeric rel
     * in group 2; whitespace around the semicolon is allowed.
     */
    public static final Pattern linkPattern = Pattern.compile("<([^>]*)>[\\s]*;[\\s]*rel=\"([a-zA-Z0-9]+)\"");

    public final int code;

    public final T body;

    public final String errorMessage;

    public final Map<String, String> links;

    public ApiResponse(Throwable error) {
        code = 500;
        body = null;
        errorMessage = error.getMessage();
        links = Collections.emptyMap();
    }

    public ApiResponse(Response<T> response) {
        code = response.code();
        if (response.isSuccessful()) {
            body = response.body();
            errorMessage = null;
        } else {
            String message = null;
            if (response.errorBody() != null) {
                try {
                    message = response.errorBody().string();
                } catch (IOException ignored) {
                    ignored.printStackTrace();
                    Log.e("VOTING", "error while parsing response");
                }
            }
            // An empty, blank or unreadable error body falls back to the HTTP status message.
            if (message == null || message.trim().length() == 0) {
                message = response.message();
            }
            errorMessage = message;
            body = null;
        }
        String linkHeader = response.headers().get("link");
        if (linkHeader == null) {
            links = Collections.emptyMap();
        } else {
            links = new ArrayMap<>();
            Matcher matcher = linkPattern.matcher(linkHeader);
            while (matcher.find()) {
                if(matcher.groupCount() == 2) {
                    // Keyed by rel, so a repeated rel keeps the last target; `<p2>; rel="next"`
                    // adds next → p2.
                    links.put(matcher.group(2), matcher.group(1));
                }
            }
        }
    }

    public boolean isSuccessful() {
        return code >= 200 && code < 300;
    }
}
