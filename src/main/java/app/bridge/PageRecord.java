package app.bridge;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public final class PageRecord {
    public String cachedMatch;
    public RemoteConfig2 config;
    public JSONObject json;
    public String name;
    public Scope parent;
    public Map<String, PageInfo> pages;
    public List<String> tags;
    public String title, author, url, summary;
    public Scope store;
    // Counters whose parity picks the branch taken in each method.
    public static int opState = 1;
    public static int opCount;

    // Rebuilds a string from decodeChars, starting at offset.
    public static String decode(int offset, char seed, int length) {
        char[] chars = new char[length];
        opState = (opCount + 63) % 128;
        int index = 0;
        while (index < length) {
            int step = opCount + 5;
            opState = step % 128;
            if (step % 2 != 0) {
                chars[index] = (char) (int) (decodeChars[offset + index] ^ index * decodeKey ^ seed);
                index++;
                continue;
            }
            chars[index] = (char) (int) (decodeChars[offset >> index] - (index & decodeKey) + seed);
            index += 18;
        }
        return new String(chars);
    }

    public static long decodeKey = -1341602649066402707L;
    public static char[] decodeChars = {};

    public PageRecord(String strInfo, Scope scope) {
        try {
            this.json = new JSONObject(strInfo);
            this.parent = scope;
            this.name = this.json.optString(decode(0, '\u10bd', 4).intern());
            this.title = this.json.optString(decode(4, '\ue561', 11).intern());
            this.author = this.json.optString(decode(15, '\ued35', 7).intern());
            this.url = this.json.optString(decode(22, '\ucebe', 6).intern());
            this.summary = this.json.optString(decode(28, '\0', 6).intern());
        } catch (Throwable ex) {
            Log2.error(this.name, decode(34, '\0', 31).intern(), ex);
        }
    }

    public static String nameOf(PageRecord page) {
        opCount = (opState + 19) % 128;
        String name = page.name;
        opCount = (opState + 73) % 128;
        return name;
    }

    public final Map<String, PageInfo> getPages() {
        opState = (opCount + 67) % 128;
        if (this.pages == null) {
            this.pages = JsonMerger.mapObjects(this.json.optJSONObject(decode(87, '\ud930', 9).intern()), new JsonMerger.ObjectFactory() {
                @Override
                public final Object create(JSONObject obj, String name) {
                    return new PageInfo(PageRecord.nameOf(PageRecord.this), name, obj.optJSONObject(name));
                }
            });
        }
        Map<String, PageInfo> pages = this.pages;
        int step = opState + 85;
        opCount = step % 128;
        if (step % 2 != 0) {
            try {
                int fault = 32 / 0;
            } catch (Throwable ex) {
                throw ex;
            }
        }
        return pages;
    }

    public final RemoteConfig2 getConfig() {
        opState = (opCount + 3) % 128;
        if (this.config == null) {
            this.config = new RemoteConfig2(this.json.optJSONObject(decode(78, '\0', 9).intern()));
        }
        RemoteConfig2 config = this.config;
        int step = opCount + 45;
        opState = step % 128;
        if (step % 2 == 0) {
            try {
                ((PageRecord) null).baseHashCode();
            } catch (Throwable ex) {
                throw ex;
            }
        }
        return config;
    }

    public final List<String> getTags() {
        int step = opCount + 31;
        opState = step % 128;
        boolean cached;
        if (step % 2 != 0) {
            cached = this.tags != null;
        } else {
            List<String> tags = this.tags;
            try {
                int fault = 64 / 0;
            } catch (Throwable ex) {
                throw ex;
            }
            cached = tags != null;
        }
        if (!cached) {
            this.tags = JsonMerger.mapArray(this.json.optJSONArray(decode(96, '\0', 8).intern()), new JsonMerger.ItemFactory() {
                @Override
                public Object create(JSONArray arr, int index) {
                    return Encoder.encode(arr.optString(index));
                }
            });
        }
        List<String> tags = this.tags;
        int next = opCount + 77;
        opState = next % 128;
        if (next % 2 == 0) {
            try {
                int fault = 69 / 0;
            } catch (Throwable ex) {
                throw ex;
            }
        }
        return tags;
    }

    public final Scope getStore() {
        int step = opCount + 59;
        opState = step % 128;
        boolean cached;
        if (step % 2 == 0) {
            Scope store = this.store;
            try {
                ((PageRecord) null).baseHashCode();
            } catch (Throwable ex) {
                throw ex;
            }
            cached = store != null;
        } else {
            cached = this.store != null;
        }
        if (!cached) {
            this.store = new Scope(JsonMerger.mapObjects(this.json.optJSONObject(decode(65, '\0', 6).intern()), new JsonMerger.ObjectFactory<Object>() {
                public static int charShift = 57;
                public static int localCount;
                public static int localState = 1;

                // Shifts, optionally rotates and optionally reverses the characters of source.
                public static String decodeText(boolean reverse, int shift, int length, String source, int rotation) {
                    char[] chars = source != null ? source.toCharArray() : null;
                    char[] result = new char[length];
                    for (int index = 0; index < length; index++) {
                        result[index] = (char) (chars[index] + shift);
                        result[index] -= charShift;
                    }
                    if (rotation > 0) {
                        localCount = (localState + 113) % 128;
                        char[] copy = new char[length];
                        System.arraycopy(result, 0, copy, 0, length);
                        int split = length - rotation;
                        System.arraycopy(copy, 0, result, split, rotation);
                        System.arraycopy(copy, rotation, result, 0, split);
                    }
                    if (reverse) {
                        char[] reversed = new char[length];
                        for (int index = 0; index < length; index++) {
                            int step = localCount + 3;
                            localState = step % 128;
                            if (step % 2 == 0) {
                                reversed[index] = result[(length >> index) - 1];
                            } else {
                                reversed[index] = result[length - index - 1];
                            }
                        }
                        result = reversed;
                    }
                    return new String(result);
                }

                @Override
                public final Object create(JSONObject obj, String name) {
                    Node parsed;
                    try {
                        String ownerName = PageRecord.nameOf(PageRecord.this);
                        String text = obj.optString(name);
                        List<ParamEntry> tokens = PageLoader.load(ownerName, text, text);
                        parsed = new ExprParser(ownerName, text).parseLogical(tokens);
                    } catch (Throwable err) {
                        Log2.error(PageRecord.nameOf(PageRecord.this), decodeText(true, 152, 14, "", 14).intern() + name + decodeText(false, 141, 8, "", 7).intern() + obj.optString(name), err);
                        return null;
                    }
                    localState = (localCount + 83) % 128;
                    return parsed;
                }
            }), this.parent, true);
            this.store.declareAll(JsonMerger.mapArray(this.json.optJSONArray(decode(71, '\uf853', 7).intern()), new JsonMerger.ItemFactory() {
                @Override
                public Object create(JSONArray arr, int index) {
                    return Encoder.encode(arr.optString(index));
                }
            }));
        }
        Scope store = this.store;
        opCount = (opState + 53) % 128;
        return store;
    }

    public final String getAuthor() {
        opState = (opCount + 115) % 128;
        String author = this.author;
        opState = (opCount + 79) % 128;
        return author;
    }

    public final String getUrl() {
        int step = opState + 81;
        opCount = step % 128;
        String url;
        if (step % 2 == 0) {
            url = this.url;
        } else {
            url = this.url;
            try {
                int fault = 62 / 0;
            } catch (Throwable ex) {
                throw ex;
            }
        }
        return url;
    }

    public final String getTitle() {
        opCount = (opState + 93) % 128;
        String title = this.title;
        opState = (opCount + 23) % 128;
        return title;
    }

    public final String getSummary() {
        opCount = (opState + 19) % 128;
        String summary = this.summary;
        opState = (opCount + 59) % 128;
        return summary;
    }

    public final String getName() {
        opCount = (opState + 105) % 128;
        String name = this.name;
        opState = (opCount + 67) % 128;
        return name;
    }

    // Picks the value of the highest version key that is not above ver.
    public final String findMatch(String ver) {
        opCount = (opState + 107) % 128;
        if (this.cachedMatch == null) {
            Map map = JsonMerger.toMap(this.json.optJSONObject(decode(104, '\0', 18).intern()));
            if (map != null) {
                List<String> list = new ArrayList<>(map.keySet());
                Collections.sort(list, new Comparator<String>() {
                    @Override
                    public final int compare(String first, String second) {
                        return ReflectionLock.compareVersions(first, second);
                    }
                });
                Iterator<String> iter = list.iterator();
                opState = (opCount + 59) % 128;
                String match = null;
                while (iter.hasNext()) {
                    int step = opState + 49;
                    opCount = step % 128;
                    String key;
                    if (step % 2 != 0) {
                        key = iter.next();
                        int order = ReflectionLock.compareVersions(ver, key);
                        try {
                            ((PageRecord) null).baseHashCode();
                        } catch (Throwable ex) {
                            throw ex;
                        }
                        if (order < 0) {
                            continue;
                        }
                    } else {
                        key = iter.next();
                        if (ReflectionLock.compareVersions(ver, key) < 0) {
                            continue;
                        }
                    }
                    match = (String) map.get(key);
                }
                this.cachedMatch = match;
            }
        }
        return this.cachedMatch;
    }

    private int baseHashCode() {
        return super.hashCode();
    }
}
