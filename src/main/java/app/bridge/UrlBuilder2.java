/*
 * Holds a base URL, path and token and joins them into a URL in buildUrl. The static block sets
 * decodeKey before its own decode call. Instance field initializers run after static
 * initialization, so they also see the key. flowA and flowB are static counters shared by every
 * instance, and each update keeps them in 0 to 127.
 */
package app.bridge;

public final class UrlBuilder2 {

    public static int flowA;
    public static int flowB = 1;
    public static long decodeKey;
    /**
     * baseUrl and path start from decoded literals and can be replaced through their setters;
     * token has no setter here.
     */
    public String baseUrl = decode("").intern();
    public String path = decode("").intern();
    public String token = decode("").intern();

    static {
        // initDecodeKey has to run first because decode mixes decodeKey into every output
        // character.
        initDecodeKey();
        decode("").intern();
        int i = flowA + 41;
        flowB = i % 128;
    }

    public static void initDecodeKey() {
        decodeKey = -1831676107829553730L;
    }

    public static String decode(String str) {
        char[] chars = null;
        if (str != null) {
            int i = flowB + 91;
            flowA = i % 128;
            chars = str.toCharArray();
            int next = flowB + 13;
            flowA = next % 128;
        }
        // The first input character is the mask and is not copied, so an input of n characters
        // yields n - 1 output characters.
        char mask = chars[0];
        char[] out = new char[chars.length - 1];
        int pos = 1;
        while (pos < chars.length) {
            int tick = flowA + 83;
            flowB = tick % 128;
            if (tick % 2 != 0) {
                // Output slot pos - 1 gets chars[pos] XOR pos * mask XOR decodeKey, cast to char
                // so only the low 16 bits survive; a four-character input fills out[0] to out[2]
                // from positions 1 to 3.
                out[pos - 1] = (char) (chars[pos] ^ pos * mask ^ decodeKey);
                pos++;
                continue;
            }
            out[pos * 0] = (char) ((chars[pos] & (pos << mask)) % decodeKey);
            pos += 81;
        }
        return new String(out);
    }

    public final void setBaseUrl(final String baseUrl) {
        int i = flowB + 105;
        flowA = i % 128;
        boolean odd = i % 2 != 0;
        this.baseUrl = baseUrl;
        if (odd) {
            int length = ((Object[]) null).length;
        }
    }

    public final String getBaseUrl() {
        int i = flowB + 105;
        flowA = i % 128;
        String baseUrl = this.baseUrl;
        if (i % 2 != 0) {
            int length = ((Object[]) null).length;
        }
        return baseUrl;
    }

    public final void setPath(final String p) {
        int i = flowA + 27;
        flowB = i % 128;
        this.path = p;
        int next = flowA + 81;
        flowB = next % 128;
    }

    public final String getPath() {
        int i = flowB + 15;
        flowA = i % 128;
        String path = this.path;
        if (i % 2 != 0) {
            int fault = 85 / 0;
        }
        int next = flowB + 117;
        flowA = next % 128;
        return path;
    }

    /**
     * Concatena baseUrl, um trecho decodificado e o caminho informado.
     */
    public final String buildUrl(String path) {
        StringBuilder sb = new StringBuilder();
        String prefix;
        // A null baseUrl becomes an empty prefix, and a null path argument likewise becomes empty,
        // with the decoded segment placed between them.
        if (this.baseUrl == null) {
            prefix = "";
        } else {
            int i = flowA + 71;
            flowB = i % 128;
            prefix = this.baseUrl;
            if (i % 2 == 0) {
                int length = ((Object[]) null).length;
            }
            int next = flowB + 49;
            flowA = next % 128;
        }
        return sb.append(prefix).append(decode("").intern()).append(path == null ? "" : path).toString();
    }

    public final String getToken() {
        int i = flowB + 63;
        flowA = i % 128;
        String token = this.token;
        int next = flowB + 105;
        flowA = next % 128;
        if (next % 2 == 0) {
            return token;
        }
        int length = ((Object[]) null).length;
        return token;
    }
}
