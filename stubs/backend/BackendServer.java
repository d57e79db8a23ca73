// Stand-in for the app's backend server (not available): the config JSON, phpScripts/*.php and the media they link,
// answered from in-memory state seeded from /backend/data/seed.json or -Dbackend.seed=FILE. Plain JDK HttpServer + Gson.
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import javax.imageio.ImageIO;

public class BackendServer {
    static final long HOUR = 3600_000L, DAY = 24 * HOUR;
    static final int STATUS_UPLOADED = 0, STATUS_REJECTED = 4, STATUS_RELEASED = 5, STATE_BANNED = 3;
    static final int VOTES_PER_DAY = 20, DEFAULT_VOTE_AMOUNT = 10, REVIEW_THRESHOLD = 3;
    static final Gson GSON = new Gson();

    static class User {
        String userid, serverAvatar;
        int state;
        long lastOnline;
        JsonObject info = new JsonObject();
        Map<String, Integer> voted = new HashMap<>();
        List<Long> voteTimes = new ArrayList<>();
        List<Map<String, Object>> pokes = new ArrayList<>();
    }

    static class Item {
        String id, title, userid, media, thumb, color, upid, hash, rejectmsg, width, height;
        int type, category, status = STATUS_RELEASED, up, down, reports;
        long time, views, lols;
        List<String> tags = new ArrayList<>();
        List<Long> shares = new ArrayList<>();
    }

    static class Comment {
        String cid, pid, userid, text, name;
        long time;
        int likes;
        Set<String> likedBy = new HashSet<>(), reportedBy = new HashSet<>();
    }

    private static HttpServer server;
    static String base;
    /** The requests served since start, as path?query, for the tests that check what the app asked for. */
    public static final List<String> requests = new java.util.concurrent.CopyOnWriteArrayList<>();
    static JsonArray categories;
    static final Map<String, User> users = new LinkedHashMap<>();
    static final Map<String, Item> items = new LinkedHashMap<>();
    static final List<Comment> comments = new ArrayList<>();
    static final Map<String, byte[]> media = new HashMap<>();
    static final Set<String> disabledTags = new HashSet<>();
    static int nextUser = 2001, nextItem = 1001, nextComment = 1, nextUpload = 1;

    public static void main(String[] args) throws IOException {
        start(Integer.parseInt(System.getProperty("backend.port", "8089")));
        System.out.println("Backend listening on " + base + " (config: " + base + "config.json)");
    }

    public static synchronized void start(int port) throws IOException {
        if (server != null) return;
        base = "http://127.0.0.1:" + port + "/";
        requests.clear();
        seed();
        server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        server.createContext("/", BackendServer::handle);
        server.start();
    }

    /** Stops outside the lock: a request in flight needs it to finish, and stop waits for that request. */
    public static void stop() {
        HttpServer s;
        synchronized (BackendServer.class) { s = server; server = null; }
        if (s != null) s.stop(0);
    }

    // ---- seed data ---------------------------------------------------------------------------------------------

    static void seed() throws IOException {
        users.clear(); items.clear(); comments.clear(); media.clear(); disabledTags.clear();
        JsonObject s;
        // The media a seed of one's own names still come from /backend/data/media.
        String own = System.getProperty("backend.seed");
        try (InputStream in = own != null ? new FileInputStream(own) : resource("seed.json")) {
            s = new JsonParser().parse(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        }
        long now = System.currentTimeMillis();
        categories = s.getAsJsonArray("categories");
        for (JsonElement e : s.getAsJsonArray("users")) {
            JsonObject o = e.getAsJsonObject();
            User u = new User();
            u.userid = o.get("userid").getAsString();
            u.state = o.get("state").getAsInt();
            u.serverAvatar = base + "media/" + loadMedia(o.get("avatar").getAsString());
            u.lastOnline = now - HOUR;
            u.info.addProperty("name", o.get("name").getAsString());
            u.info.addProperty("firstInstallTime", ts(now - o.get("ageDays").getAsLong() * DAY));
            users.put(u.userid, u);
            nextUser = Math.max(nextUser, Integer.parseInt(u.userid) + 1);
        }
        for (JsonElement e : s.getAsJsonArray("items")) {
            JsonObject o = e.getAsJsonObject();
            Item it = new Item();
            it.id = o.get("id").getAsString();
            it.title = o.get("title").getAsString();
            it.category = o.get("category").getAsInt();
            for (JsonElement t : o.getAsJsonArray("tags")) it.tags.add(t.getAsString());
            it.type = o.get("type").getAsInt();
            it.userid = o.get("userid").getAsString();
            it.media = loadMedia(o.get("media").getAsString());
            it.thumb = o.has("thumb") ? loadMedia(o.get("thumb").getAsString()) : it.media;
            it.hash = sha(media.get(it.media));
            it.color = o.get("color").getAsString();
            size(it);
            it.time = now - o.get("ageHours").getAsLong() * HOUR;
            for (JsonElement h : o.getAsJsonArray("sharesHoursAgo")) it.shares.add(now - h.getAsLong() * HOUR);
            it.views = o.get("views").getAsLong();
            it.lols = o.get("lols").getAsLong();
            items.put(it.id, it);
        }
        for (JsonElement e : s.getAsJsonArray("comments")) {
            JsonObject o = e.getAsJsonObject();
            Comment c = new Comment();
            c.cid = String.valueOf(nextComment++);
            c.pid = o.get("pid").getAsString();
            c.userid = o.get("userid").getAsString();
            c.text = o.get("text").getAsString();
            c.time = now - o.get("ageHours").getAsLong() * HOUR;
            c.likes = o.has("likes") ? o.get("likes").getAsInt() : 0;
            comments.add(c);
        }
        loadMedia("video_thumb.png");
    }

    static InputStream resource(String name) throws IOException {
        InputStream in = BackendServer.class.getResourceAsStream("/backend/data/" + name);
        if (in == null) throw new IOException("missing resource /backend/data/" + name);
        return in;
    }

    static String loadMedia(String name) throws IOException {
        if (!media.containsKey(name)) try (InputStream in = resource("media/" + name)) { media.put(name, readAll(in)); }
        return name;
    }

    /** The thumbnail's width and height in pixels, from its picture; left unset when ImageIO cannot read it. */
    static void size(Item it) throws IOException {
        BufferedImage picture = ImageIO.read(new ByteArrayInputStream(media.get(it.thumb)));
        if (picture == null) return;
        it.width = String.valueOf(picture.getWidth());
        it.height = String.valueOf(picture.getHeight());
    }

    // ---- HTTP --------------------------------------------------------------------------------------------------

    static void handle(HttpExchange ex) throws IOException {
        int code = 200;
        byte[] out;
        String type = "application/json; charset=utf-8";
        try {
            String path = ex.getRequestURI().getPath();
            Map<String, String> q = query(ex.getRequestURI().getRawQuery());
            requests.add(path + "?" + ex.getRequestURI().getRawQuery());
            byte[] body = readAll(ex.getRequestBody());
            Object res;
            synchronized (BackendServer.class) {
                if (path.startsWith("/media/")) {
                    out = media.get(path.substring(7));
                    type = mime(path);
                    res = null;
                } else {
                    res = route(path, q, body, ex.getRequestHeaders());
                    out = res == null ? null : GSON.toJson(res).getBytes(StandardCharsets.UTF_8);
                }
            }
            if (out == null) { code = 404; out = "{}".getBytes(StandardCharsets.UTF_8); type = "application/json"; }
        } catch (Exception e) {
            e.printStackTrace();
            code = 500;
            out = "{}".getBytes(StandardCharsets.UTF_8);
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, out.length);
        try (OutputStream os = ex.getResponseBody()) { os.write(out); }
    }

    static Object route(String path, Map<String, String> q, byte[] body, Headers h) throws Exception {
        switch (path) {
            case "/config.json": return config();
            case "/phpScripts/get_categories.php": return settings();
            case "/phpScripts/items.php": return items(q);
            case "/phpScripts/comments.php": return comments(q.get("pid"));
            case "/phpScripts/doComment.php": return doComment(json(body).getAsJsonObject());
            case "/phpScripts/updateUser.php": return updateUser(body);
            case "/phpScripts/getUserProfile.php": return profile(users.get(q.get("uid")));
            case "/phpScripts/poke.php": return poke(q);
            case "/phpScripts/getStatus.php": return status(json(body).getAsJsonArray());
            case "/phpScripts/upload.php": return upload(h, filePart(h, body));
            case "/phpScripts/uploadAvatar.php": return uploadAvatar(h.getFirst("userid"), filePart(h, body));
            case "/phpScripts/update.php": return update(json(body).getAsJsonObject());
            case "/phpScripts/disableTag.php": return disableTag(q.get("tag"));
            case "/phpScripts/voteItems.php": return voteItems(users.get(q.get("uid")), q.get("voteAmount"));
            case "/phpScripts/vote.php": return vote(json(body).getAsJsonObject());
            default: return null;
        }
    }

    // ---- endpoints ---------------------------------------------------------------------------------------------

    static Object config() {
        return map("config", map("url", base, "languages", new HashMap<>()));
    }

    static Object settings() {
        return map("categories", categories);
    }

    static Object items(Map<String, String> q) {
        String sort = q.getOrDefault("sort", "-1");
        long now = System.currentTimeMillis();
        List<Item> list = visible();
        switch (q.getOrDefault("type", "100")) {
            case "100":
                if (!"-1".equals(sort)) list.removeIf(it -> !String.valueOf(it.category).equals(sort));
                break;
            case "300":
                long from = "0".equals(sort) ? now - DAY : "1".equals(sort) ? now - 7 * DAY : Long.MIN_VALUE;
                Map<Item, Long> shares = new HashMap<>();
                for (Item it : list) shares.put(it, it.shares.stream().filter(t -> t >= from).count());
                list.removeIf(it -> shares.get(it) == 0);
                list.sort(Comparator.comparing((Item it) -> -shares.get(it)));
                break;
            case "400":
                String needle = sort.toLowerCase(Locale.ROOT).replace("#", "").trim();
                list.removeIf(it -> needle.isEmpty() || !(it.title.toLowerCase(Locale.ROOT).contains(needle)
                        || it.tags.stream().anyMatch(t -> t.toLowerCase(Locale.ROOT).contains(needle))));
                break;
            case "500":
                list.removeIf(it -> !sort.equals(it.userid));
                break;
            default:
                list.clear();
        }
        int offset = Math.max(0, parseInt(q.get("lastItemId"), 0));
        int amount = Math.max(1, Math.min(100, parseInt(q.get("amount"), 20)));
        List<Object> page = list.stream().skip(offset).limit(amount).map(BackendServer::itemJson).collect(Collectors.toList());
        return map("items", page, "comments", new ArrayList<>(), "returnCode", page.isEmpty() ? 201 : 101);
    }

    /** Released items without a disabled tag, newest first. */
    static List<Item> visible() {
        List<Item> list = new ArrayList<>();
        for (Item it : items.values())
            if (it.status == STATUS_RELEASED && it.tags.stream().noneMatch(disabledTags::contains)) list.add(it);
        list.sort(Comparator.comparing((Item it) -> -it.time));
        return list;
    }

    static Object comments(String pid) {
        Item it = items.get(pid);
        if (it == null || it.status != STATUS_RELEASED)
            return map("items", new ArrayList<>(), "comments", new ArrayList<>(), "returnCode", 201);
        List<Object> list = comments.stream().filter(c -> c.pid.equals(pid) && c.reportedBy.size() < REVIEW_THRESHOLD)
                .map(BackendServer::commentJson).collect(Collectors.toList());
        return map("items", List.of(itemJson(it)), "comments", list, "returnCode", 101);
    }

    static Object doComment(JsonObject req) {
        String userid = str(req, "userid");
        if (userid == null) return map("responseCode", 2);
        User u = userByAnyId(userid);
        if (u != null && u.state == STATE_BANNED) return map("responseCode", 3);
        if (req.has("newcomment") && req.get("newcomment").isJsonObject()) {
            JsonObject n = req.getAsJsonObject("newcomment");
            Item it = items.get(str(n, "pid"));
            String text = str(n, "text");
            if (u == null) return map("responseCode", 2);
            if (it == null || text == null || text.trim().isEmpty()) return map("responseCode", 0);
            Comment c = new Comment();
            c.cid = String.valueOf(nextComment++);
            c.pid = it.id;
            c.userid = u.userid;
            c.text = text;
            c.name = str(n, "name");
            c.time = System.currentTimeMillis();
            comments.add(c);
            u.lastOnline = c.time;
            return map("responseCode", 1, "cid", c.cid);
        }
        if (req.has("updateComment") && req.get("updateComment").isJsonObject()) {
            JsonObject l = req.getAsJsonObject("updateComment");
            String cid = str(l, "cid");
            Comment c = comments.stream().filter(x -> x.cid.equals(cid)).findFirst().orElse(null);
            if (c == null) return map("responseCode", 0);
            if (l.has("like") && l.get("like").getAsBoolean()) {
                if (!c.likedBy.add(userid)) return map("responseCode", 0);
                c.likes++;
            } else if (l.has("report") && l.get("report").getAsBoolean()) {
                if (!c.reportedBy.add(userid)) return map("responseCode", 0);
            } else return map("responseCode", 0);
            return map("responseCode", 1, "cid", c.cid);
        }
        return map("responseCode", 0);
    }

    static Object updateUser(byte[] body) {
        String text = new String(body, StandardCharsets.UTF_8).trim();
        if (text.equals("{exceptionerror:100}")) return map("resultcode", 600);
        JsonObject req;
        try {
            req = json(body).getAsJsonObject();
        } catch (Exception e) {
            return map("resultcode", text.startsWith("{") ? 500 : 600);
        }
        User u = userByAnyId(str(req, "userid"));
        if (u == null) u = userByAnyId(str(req, "firebaseid"));
        int code = 300;
        if (u == null) {
            u = new User();
            u.userid = String.valueOf(nextUser++);
            users.put(u.userid, u);
            code = 100;
        }
        for (Map.Entry<String, JsonElement> e : req.entrySet())
            if (!Set.of("userid", "state", "rank", "uploads", "comments", "lastOnline").contains(e.getKey()))
                u.info.add(e.getKey(), e.getValue());
        if (!req.has("status")) u.info.remove("status");
        u.lastOnline = System.currentTimeMillis();
        return map("userid", u.userid, "avatarUrl", avatar(u), "resultcode", code);
    }

    static Object profile(User u) {
        if (u == null) return null;
        Map<String, Object> m = map("userid", u.userid, "name", str(u.info, "name"), "avatarUrl", avatar(u),
                "state", u.state, "rank", rank(u), "firstInstallTime", str(u.info, "firstInstallTime"),
                "lastOnline", ts(u.lastOnline));
        m.put("uploads", (int) items.values().stream().filter(it -> u.userid.equals(it.userid) && it.status == STATUS_RELEASED).count());
        m.put("comments", (int) comments.stream().filter(c -> u.userid.equals(c.userid)).count());
        if (u.info.has("premium")) m.put("premium", u.info.get("premium").getAsInt());
        m.put("status", str(u.info, "status"));
        return m;
    }

    static Object poke(Map<String, String> q) {
        User to = users.get(q.get("uidTo"));
        if (to == null || users.get(q.get("uidFrom")) == null) return map("status", 0);
        to.pokes.add(map("uidFrom", q.get("uidFrom"), "usernameFrom", q.get("usernameFrom"), "type", q.get("type"),
                "timestamp", ts(System.currentTimeMillis())));
        return map("status", 1);
    }

    /** The pokes the user has received (what a push sender would deliver to them). */
    public static synchronized List<Map<String, Object>> pokesTo(String uid) {
        return new ArrayList<>(users.get(uid).pokes);
    }

    static Object status(JsonArray upids) {
        List<Object> list = new ArrayList<>();
        for (JsonElement e : upids) {
            String upid = e.isJsonNull() ? null : e.getAsString();
            Item it = items.values().stream().filter(x -> x.upid != null && x.upid.equals(upid)).findFirst().orElse(null);
            list.add(it == null ? map("status", 6, "upid", upid, "rejectcode", 0) : uploadResult(it));
        }
        return map("uploads", list);
    }

    static Map<String, Object> uploadResult(Item it) {
        return map("status", it.status, "id", it.id, "upid", it.upid, "rejectmsg", it.rejectmsg, "rejectcode", 0);
    }

    static Object upload(Headers h, byte[] file) throws Exception {
        User u = users.get(h.getFirst("userid"));
        if (u == null || u.state == STATE_BANNED) return map("status", 1, "rejectcode", 0);
        String ext = fileType(file);
        if (ext == null) return map("status", 9, "rejectcode", 0);
        String hash = sha(file);
        for (Item it : items.values())
            if (hash.equals(it.hash)) return map("status", 2, "id", it.id, "upid", it.upid, "rejectcode", 0);
        Item it = new Item();
        it.id = String.valueOf(nextItem++);
        it.upid = "up" + nextUpload++;
        it.status = STATUS_UPLOADED;
        it.userid = u.userid;
        it.title = header(h, "username");
        it.category = parseInt(h.getFirst("categoryid"), 0);
        it.type = ext.equals("gif") ? 1 : ext.equals("mp4") ? 2 : 0;
        it.media = "upload_" + it.id + "." + ext;
        it.thumb = it.type == 2 ? "video_thumb.png" : it.media;
        it.hash = hash;
        it.color = "#808080";
        it.time = System.currentTimeMillis();
        media.put(it.media, file);
        size(it);
        items.put(it.id, it);
        return uploadResult(it);
    }

    static Object uploadAvatar(String userid, byte[] file) {
        User u = userid == null ? null : users.get(userid);
        if (u == null) return map("status", 2);
        if (file == null || file.length < 16) return map("status", 4, "errorMessage", "file too small");
        String ext = fileType(file);
        if (ext == null || ext.equals("mp4")) return map("status", 3, "errorMessage", "not an image");
        String name = "avatar_" + u.userid + "_" + (nextUpload++) + "." + ext;
        media.put(name, file);
        u.serverAvatar = base + "media/" + name;
        return map("status", 0, "avatarUrl", u.serverAvatar);
    }

    static Object update(JsonObject req) {
        for (String k : new String[]{"viewItems", "lolItems"})
            if (req.has(k) && req.get(k).isJsonArray())
                for (JsonElement e : req.getAsJsonArray(k)) {
                    Item it = items.get(e.getAsString());
                    if (it != null && k.equals("viewItems")) it.views++;
                    else if (it != null) it.lols++;
                }
        return map("items", new ArrayList<>(), "comments", new ArrayList<>(), "returnCode", 101);
    }

    static Object disableTag(String tag) {
        if (tag != null && !tag.trim().isEmpty()) disabledTags.add(tag.trim());
        return settings();
    }

    static Object voteItems(User u, String voteAmount) {
        if (u == null) return map("status", 0, "moreVotes", 0, "items", new ArrayList<>());
        Map<String, Object> m = voteStatus(u);
        int amount = parseInt(voteAmount, -1);
        amount = Math.min(amount > 0 ? amount : DEFAULT_VOTE_AMOUNT, remainingVotes(u));
        m.put("items", candidates(u).stream().limit(Math.max(0, amount))
                .map(it -> map("id", it.id, "contentUrl", base + "media/" + it.media)).collect(Collectors.toList()));
        return m;
    }

    static Object vote(JsonObject req) {
        User u = users.get(str(req, "uid"));
        if (u == null || u.state == STATE_BANNED) return map("status", 0, "moreVotes", 0);
        long now = System.currentTimeMillis();
        String[] lists = {"up", "down", "skip", "report"};
        for (int code = 0; code < lists.length; code++) {
            if (!req.has(lists[code]) || !req.get(lists[code]).isJsonArray()) continue;
            for (JsonElement e : req.getAsJsonArray(lists[code])) {
                Item it = items.get(e.getAsString());
                if (it == null || u.voted.containsKey(it.id)) continue;
                u.voted.put(it.id, code);
                if (code == 2) continue;
                u.voteTimes.add(now);
                if (code == 0) it.up++; else if (code == 1) it.down++; else it.reports++;
                review(it);
            }
        }
        return voteStatus(u);
    }

    /** A fresh upload is released or rejected once enough votes or reports came in. */
    static void review(Item it) {
        if (it.status != STATUS_UPLOADED) return;
        if (it.reports >= REVIEW_THRESHOLD || it.down >= REVIEW_THRESHOLD && it.down > it.up) {
            it.status = STATUS_REJECTED;
            it.rejectmsg = it.reports >= REVIEW_THRESHOLD ? "reported by voters" : "voted down";
        } else if (it.up >= REVIEW_THRESHOLD && it.up > it.down) {
            it.status = STATUS_RELEASED;
            it.time = System.currentTimeMillis();
        }
    }

    static Map<String, Object> voteStatus(User u) {
        long now = System.currentTimeMillis();
        u.voteTimes.removeIf(t -> t < now - DAY);
        boolean quotaLeft = remainingVotes(u) > 0;
        Map<String, Object> m = map("status", 1, "rank", rank(u), "moreVotes", quotaLeft && !candidates(u).isEmpty() ? 1 : 0);
        if (!quotaLeft) m.put("waitingTime", ts(u.voteTimes.get(0) + DAY));
        return m;
    }

    static int remainingVotes(User u) {
        // The daily quota can be lowered for a run with -Dbackend.votesPerDay=N.
        return Integer.getInteger("backend.votesPerDay", VOTES_PER_DAY) - u.voteTimes.size();
    }

    /** Items the user may still vote on: fresh uploads first, then released items, newest first; never their own. */
    static List<Item> candidates(User u) {
        return items.values().stream()
                .filter(it -> (it.status == STATUS_UPLOADED || it.status == STATUS_RELEASED)
                        && !u.userid.equals(it.userid) && !u.voted.containsKey(it.id))
                .sorted(Comparator.comparing((Item it) -> it.status).thenComparing(it -> -it.time))
                .collect(Collectors.toList());
    }

    /** 1 + the number of users who cast more counted votes. */
    static int rank(User u) {
        long mine = u.voted.values().stream().filter(c -> c != 2).count();
        return 1 + (int) users.values().stream().filter(o -> o.voted.values().stream().filter(c -> c != 2).count() > mine).count();
    }

    // ---- JSON shapes -------------------------------------------------------------------------------------------

    static Object itemJson(Item it) {
        User u = users.get(it.userid);
        Map<String, Object> m = map("id", it.id, "type", it.type, "views", it.views, "lols", it.lols, "title", it.title,
                "imageUrl", base + "media/" + it.media, "thumbUrl", base + "media/" + it.thumb,
                "copyrighttext", u == null ? null : str(u.info, "name"), "thumb_w", it.width, "thumb_h", it.height);
        m.putAll(map("color", it.color, "timestamp", ts(it.time), "commentsAllowed", "1", "upid", it.upid,
                "userid", it.userid, "avatarUrl", u == null ? null : avatar(u), "tags", it.tags));
        return m;
    }

    static Object commentJson(Comment c) {
        User u = users.get(c.userid);
        String name = u != null && str(u.info, "name") != null ? str(u.info, "name") : c.name != null ? c.name : "Anonymous";
        return map("cid", c.cid, "pid", c.pid, "userid", c.userid, "timestamp", ts(c.time), "text", c.text,
                "likes", c.likes, "flag", u == null ? 0 : u.state, "name", name, "pictureUrl", u == null ? null : avatar(u));
    }

    // ---- helpers -----------------------------------------------------------------------------------------------

    static User userByAnyId(String id) {
        if (id == null || id.isEmpty()) return null;
        if (users.containsKey(id)) return users.get(id);
        return users.values().stream().filter(u -> id.equals(str(u.info, "firebaseid"))).findFirst().orElse(null);
    }

    static String avatar(User u) {
        return u.serverAvatar != null ? u.serverAvatar : str(u.info, "avatarUrl");
    }

    static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    static JsonElement json(byte[] body) {
        return new JsonParser().parse(new String(body, StandardCharsets.UTF_8));
    }

    static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    static String ts(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date(millis));
    }

    static int parseInt(String s, int def) {
        try { return Integer.parseInt(s.trim()); } catch (Exception e) { return def; }
    }

    static String header(Headers h, String name) {
        String v = h.getFirst(name);
        return v == null ? null : new String(v.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8);
    }

    static Map<String, String> query(String raw) throws IOException {
        Map<String, String> q = new HashMap<>();
        if (raw != null) for (String p : raw.split("&")) {
            int i = p.indexOf('=');
            if (i > 0) q.put(URLDecoder.decode(p.substring(0, i), "UTF-8"), URLDecoder.decode(p.substring(i + 1), "UTF-8"));
        }
        return q;
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    /** The single file part of the app's multipart body (boundary from Content-Type, part headers end at CRLFCRLF). */
    static byte[] filePart(Headers h, byte[] body) {
        String ct = h.getFirst("Content-Type");
        int b = ct == null ? -1 : ct.indexOf("boundary=");
        if (b < 0) return null;
        String boundary = ct.substring(b + 9).replace("\"", "").trim();
        int start = indexOf(body, ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1), 0);
        int data = start < 0 ? -1 : indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
        if (data < 0) return null;
        int end = indexOf(body, ("\r\n--" + boundary).getBytes(StandardCharsets.ISO_8859_1), data + 4);
        return java.util.Arrays.copyOfRange(body, data + 4, end < 0 ? body.length : end);
    }

    static int indexOf(byte[] hay, byte[] needle, int from) {
        outer:
        for (int i = from; i <= hay.length - needle.length; i++) {
            for (int j = 0; j < needle.length; j++) if (hay[i + j] != needle[j]) continue outer;
            return i;
        }
        return -1;
    }

    /** Extension from the file's magic bytes; null when it is no image or video the app can show. */
    static String fileType(byte[] f) {
        if (f == null || f.length < 12) return null;
        String head = new String(f, 0, 12, StandardCharsets.ISO_8859_1);
        if (head.startsWith("\u0089PNG")) return "png";
        if ((f[0] & 0xff) == 0xFF && (f[1] & 0xff) == 0xD8) return "jpg";
        if (head.startsWith("GIF8")) return "gif";
        if (head.startsWith("RIFF") && head.substring(8).equals("WEBP")) return "webp";
        if (head.substring(4, 8).equals("ftyp")) return "mp4";
        return null;
    }

    static String mime(String path) {
        return path.endsWith(".png") ? "image/png" : path.endsWith(".gif") ? "image/gif" : path.endsWith(".mp4") ? "video/mp4"
                : path.endsWith(".webp") ? "image/webp" : path.endsWith(".jpg") ? "image/jpeg" : "application/octet-stream";
    }

    static String sha(byte[] b) {
        try {
            StringBuilder s = new StringBuilder();
            for (byte x : MessageDigest.getInstance("SHA-256").digest(b)) s.append(String.format("%02x", x));
            return s.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
