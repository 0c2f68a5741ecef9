/*
 * StubServer: a STAND-IN for the provider's player API, the vendor panel and TMDB, which cannot be had
 * here. One program plays all three on 127.0.0.1, computing every answer from the JSON files in its data
 * directory and the request: /player_api.php and /live|movie|series/<user>/<pass>/<id>.<ext> (accounts.json,
 * catalog.json); /panel/index, mhso, add, *.png, *.html (panel.json); /tmdb/3/... (tmdb.json); images under
 * /tmdb/t/p/ and /img/. Panel answers are encrypted with the keys in the system properties zyon.slot.23
 * and zyon.slot.24, the settings the app reads its keys from. JDK only; runs as a single file:
 *   java -Dzyon.slot.23=<16 chars> -Dzyon.slot.24=<16 chars> stubs/server/zyon/stub/StubServer.java --port 8080 --data stubs/server/data
 */
package zyon.stub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.*;
import java.net.*;
import java.nio.file.*;
import java.time.*;
import java.time.format.DateTimeFormatter;
import java.util.*;
import java.util.concurrent.CopyOnWriteArrayList;
import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;
import javax.imageio.ImageIO;

import static java.nio.charset.StandardCharsets.UTF_8;

public final class StubServer {

    private record Reply(int status, String type, byte[] body) {}

    private final HttpServer http;
    private final String base;
    private final Map<String, Object> accounts, catalog, panel, tmdb;
    /** Every series episode, with its series, season number sn, air date, num, id, tv (series tmdb id), tmdb. */
    private final List<Map<String, Object>> episodes = new ArrayList<>();
    private final List<String> registrations = new CopyOnWriteArrayList<>();

    private StubServer(HttpServer http, Path dataDir) throws IOException {
        this.http = http;
        base = "http://127.0.0.1:" + http.getAddress().getPort();
        accounts = load(dataDir, "accounts.json");
        catalog = load(dataDir, "catalog.json");
        panel = load(dataDir, "panel.json");
        tmdb = load(dataDir, "tmdb.json");
        for (Map<String, Object> s : maps(catalog.get("series")))
            for (Map<String, Object> season : maps(s.get("seasons"))) {
                long sn = num(season.get("season_number")), e = 0;
                for (Map<String, Object> ep : maps(season.get("episodes"))) {
                    Map<String, Object> x = new LinkedHashMap<>(ep);
                    x.putAll(map("series", s, "sn", sn, "num", ++e, "id", num(s.get("series_id")) * 1000 + sn * 100 + e,
                            "air", LocalDate.parse(str(season.get("air_date"))).plusWeeks(e - 1).toString(), "tv", s.get("tmdb_id"),
                            "tmdb", s.get("tmdb_id") == null ? null : num(s.get("tmdb_id")) * 1000 + sn * 100 + e));
                    episodes.add(x);
                }
            }
        http.createContext("/", this::handle);
    }

    /** Starts on 127.0.0.1:port (0 = any free port) serving the data in dataDir. */
    public static StubServer start(int port, Path dataDir) throws IOException {
        System.setProperty("java.awt.headless", "true");
        StubServer server = new StubServer(HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0), dataDir);
        server.http.start();
        return server;
    }

    public int port() { return http.getAddress().getPort(); }

    public String baseUrl() { return base; }

    public void stop() { http.stop(0); }

    /** What the panel's add endpoint recorded: each decoded registration JSON, in order. */
    public List<String> registrations() { return List.copyOf(registrations); }

    public static void main(String[] args) throws Exception {
        int port = 8080;
        Path data = Paths.get("stubs/server/data");
        for (int i = 0; i + 1 < args.length; i += 2) {
            if (args[i].equals("--port")) port = Integer.parseInt(args[i + 1]);
            if (args[i].equals("--data")) data = Paths.get(args[i + 1]);
        }
        System.out.println("StubServer on " + start(port, data).baseUrl());
    }

    private Map<String, Object> load(Path dir, String name) throws IOException {
        return obj(Json.parse(Files.readString(dir.resolve(name), UTF_8).replace("{base}", base)));
    }

    private void handle(HttpExchange ex) throws IOException {
        Reply r;
        try {
            String path = ex.getRequestURI().getRawPath().replaceAll("/{2,}", "/");
            Map<String, String> q = query(ex.getRequestURI().getRawQuery());
            if (path.equals("/player_api.php")) r = playerApi(q);
            else if (path.matches("/(live|movie|series)/[^/]+/[^/]+/[^/]+")) r = stream(path.substring(1).split("/"));
            else if (path.startsWith("/panel/")) r = panel(ex, dec(path.substring(7)), q);
            else if (path.startsWith("/tmdb/3/")) r = tmdb(path.substring(8), q);
            else if (path.startsWith("/tmdb/t/p/") || path.startsWith("/img/"))
                r = png(Color.HSBtoRGB((path.hashCode() & 0xFFFF) / 65536f, 0.5f, 0.8f), 64, 36);
            else r = json(404, map("error", "not found: " + path));
        } catch (Exception e) {
            r = json(500, map("error", String.valueOf(e)));
        }
        ex.getResponseHeaders().set("Content-Type", r.type());
        ex.sendResponseHeaders(r.status(), r.body().length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(r.body());
        }
    }

    // ---- provider: player API ----

    private Reply playerApi(Map<String, String> q) {
        Map<String, Object> acc = account(q.get("username"), q.get("password"));
        if (acc == null) return json(200, map("user_info", map("auth", 0)));
        String action = q.getOrDefault("action", ""), cat = q.get("category_id");
        Object out;
        switch (action) {
            case "" -> {
                Map<String, Object> user = new LinkedHashMap<>(acc), server = new LinkedHashMap<>(obj(accounts.get("server_info")));
                user.putAll(map("auth", 1, "active_cons", "0", "allowed_output_formats", List.of("m3u8", "ts")));
                long now = System.currentTimeMillis() / 1000;
                server.putAll(map("url", "127.0.0.1", "port", String.valueOf(port()), "timestamp_now", now, "time_now", time(now)));
                out = map("user_info", user, "server_info", server);
            }
            case "get_live_categories", "get_vod_categories", "get_series_categories" -> out = catalog.get(action.substring(4));
            case "get_live_streams" -> out = items("live_streams", "stream_id", "live", cat);
            case "get_vod_streams" -> out = items("vod_streams", "stream_id", "movie", cat);
            case "get_series" -> out = items("series", "series_id", "series", cat);
            case "get_series_info" -> out = seriesInfo(q.get("series_id"));
            case "get_vod_info" -> out = vodInfo(q.get("vod_id"));
            case "get_short_epg" -> out = shortEpg(q.get("stream_id"), q.get("limit"));
            default -> { return json(400, map("error", "unknown action: " + action)); }
        }
        return json(200, out);
    }

    private Map<String, Object> account(String user, String pass) {
        for (Map<String, Object> a : maps(accounts.get("accounts")))
            // The app's EPG request carries only the password, as its token, with an empty username.
            if ((user == null || user.isEmpty() || str(a.get("username")).equals(user)) && str(a.get("password")).equals(pass)) return a;
        return null;
    }

    private String time(long secs) {
        ZoneId zone = ZoneId.of(str(obj(accounts.get("server_info")).get("timezone")));
        return DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss").withZone(zone).format(Instant.ofEpochSecond(secs));
    }

    /** One catalogue section (or one category of it), with the computed fields. */
    private List<Object> items(String key, String idKey, String type, String cat) {
        List<Object> out = new ArrayList<>();
        int n = 0;
        for (Map<String, Object> it : maps(catalog.get(key))) {
            n++;
            if (cat == null || cat.isEmpty() || cat.equals(str(it.get("category_id")))) out.add(item(it, n, idKey, type));
        }
        return out;
    }

    private Map<String, Object> item(Map<String, Object> it, int n, String idKey, String type) {
        Map<String, Object> m = map("num", n);
        m.putAll(it);
        m.remove("epg");
        m.remove("seasons");
        long id = num(it.get(idKey));
        String added = String.valueOf(num(catalog.get("added_base")) + id);
        m.putAll(map("stream_type", type, type.equals("series") ? "cover" : "stream_icon", image(type, id), "added", added,
                "category_ids", List.of(num(it.get("category_id"))), "custom_sid", "", "direct_source", ""));
        if (type.equals("live")) m.putAll(map("tv_archive_duration", num(it.get("tv_archive")) > 0 ? 3 : 0, "thumbnail", ""));
        else m.putAll(map("rating_5based", Math.round(Double.parseDouble(str(it.get("rating"))) * 5) / 10.0,
                "backdrop_path", List.of(image(type + "_backdrop", id))));
        if (type.equals("series")) m.put("last_modified", added);
        return m;
    }

    private String image(String kind, Object id) { return base + "/img/" + kind + "_" + id + ".png"; }

    private Map<String, Object> find(String key, String idKey, String id) {
        for (Map<String, Object> it : maps(catalog.get(key))) if (str(it.get(idKey)).equals(id)) return it;
        return null;
    }

    private Map<String, Object> seriesInfo(String id) {
        Map<String, Object> s = find("series", "series_id", id);
        if (s == null) return map("seasons", List.of(), "info", map(), "episodes", map());
        Map<String, Object> info = item(s, 0, "series_id", "series"), byNumber = new LinkedHashMap<>();
        info.remove("num");
        Object cover = info.get("cover");
        for (Map<String, Object> ep : episodes) {
            if (ep.get("series") != s) continue;
            String sn = str(ep.get("sn"));
            long secs = num(ep.get("duration_secs"));
            List<Object> list = cast(byNumber.computeIfAbsent(sn, k -> new ArrayList<>()));
            list.add(map("id", str(ep.get("id")), "episode_num", ep.get("num"), "title", ep.get("title"),
                    "container_extension", s.get("container_extension"), "custom_sid", "", "direct_source", "",
                    "added", String.valueOf(num(catalog.get("added_base")) + num(ep.get("id"))), "season", Long.valueOf(sn),
                    "info", map("release_date", ep.get("air"), "plot", ep.get("plot"), "duration_secs", secs, "duration", hms(secs),
                            "movie_image", image("episode", ep.get("id")), "rating", s.get("rating"), "season", sn,
                            "tmdb_id", ep.get("tmdb") == null ? null : str(ep.get("tmdb")), "cover_big", cover)));
        }
        List<Object> seasons = new ArrayList<>();
        for (Map<String, Object> season : maps(s.get("seasons"))) {
            long sn = num(season.get("season_number"));
            seasons.add(map("air_date", season.get("air_date"), "episode_count", list(byNumber.get(String.valueOf(sn))).size(),
                    "id", num(id) * 100 + sn, "name", "Temporada " + sn, "overview", "", "season_number", sn,
                    "vote_average", Double.parseDouble(str(s.get("rating"))), "cover", cover, "cover_big", cover));
        }
        return map("seasons", seasons, "info", info, "episodes", byNumber);
    }

    private static String hms(long s) { return String.format("%02d:%02d:%02d", s / 3600, s / 60 % 60, s % 60); }

    private Map<String, Object> vodInfo(String id) {
        Map<String, Object> v = find("vod_streams", "stream_id", id);
        if (v == null) return map("info", map(), "movie_data", map());
        Map<String, Object> info = item(v, 0, "stream_id", "movie"), data = new LinkedHashMap<>();
        for (String k : List.of("stream_id", "name", "year", "added", "category_id", "category_ids", "container_extension", "custom_sid", "direct_source"))
            data.put(k, info.get(k));
        data.put("title", v.get("name"));
        info.remove("num");
        info.putAll(map("cover_big", info.get("stream_icon"), "movie_image", info.get("stream_icon"), "releasedate",
                v.get("release_date"), "actors", v.get("cast"), "description", v.get("plot"), "duration", hms(num(v.get("duration_secs")))));
        return map("info", info, "movie_data", data);
    }

    /** A channel's epg titles in turn, one per slot, from the slot running now; title and description in Base64. */
    private Map<String, Object> shortEpg(String id, String limit) {
        List<Object> out = new ArrayList<>();
        Map<String, Object> ch = find("live_streams", "stream_id", id);
        long slot = num(catalog.get("epg_slot_minutes")) * 60, now = System.currentTimeMillis() / 1000;
        int n = limit == null || limit.isEmpty() ? 4 : Integer.parseInt(limit);
        for (int i = 0; ch != null && !list(ch.get("epg")).isEmpty() && i < n; i++) {
            long start = now - now % slot + i * slot;
            String title = programme(ch, start);
            out.add(map("id", String.valueOf(start / slot), "epg_id", id, "title", b64(title), "lang", "pt",
                    "start", time(start), "end", time(start + slot), "description", b64(title + " no " + ch.get("name") + "."),
                    "channel_id", ch.get("epg_channel_id"), "start_timestamp", str(start), "stop_timestamp", str(start + slot)));
        }
        return map("epg_listings", out);
    }

    private String programme(Map<String, Object> ch, long at) {
        List<Object> titles = list(ch.get("epg"));
        long slot = num(catalog.get("epg_slot_minutes")) * 60;
        return titles.isEmpty() ? "" : str(titles.get((int) (at / slot % titles.size())));
    }

    private static String b64(String s) { return Base64.getEncoder().encodeToString(s.getBytes(UTF_8)); }

    // ---- provider: stream paths ----

    private Reply stream(String[] p) {
        Map<String, Object> acc = account(dec(p[1]), dec(p[2]));
        if (acc == null) return text(401, "text/plain", "unknown credentials");
        if (num(acc.get("exp_date")) < System.currentTimeMillis() / 1000) return text(403, "text/plain", "account expired");
        String file = dec(p[3]);
        int dot = file.lastIndexOf('.');
        String id = dot < 0 ? file : file.substring(0, dot), ext = dot < 0 ? "ts" : file.substring(dot + 1).toLowerCase();
        Map<String, Object> item = switch (p[0]) {
            case "live" -> find("live_streams", "stream_id", id);
            case "movie" -> find("vod_streams", "stream_id", id);
            default -> episodes.stream().filter(ep -> str(ep.get("id")).equals(id)).findFirst().orElse(null);
        };
        if (item == null) return text(404, "text/plain", "no such stream: " + id);
        switch (ext) {
            case "m3u8" -> {
                boolean live = p[0].equals("live");
                long seq = live ? System.currentTimeMillis() / 2000 : 0;
                StringBuilder b = new StringBuilder("#EXTM3U\n#EXT-X-VERSION:3\n#EXT-X-TARGETDURATION:2\n#EXT-X-MEDIA-SEQUENCE:" + seq + "\n");
                for (long s = seq; s < seq + 3; s++) b.append("#EXTINF:2.0,\n").append(id).append(".ts?seg=").append(s).append('\n');
                return text(200, "application/vnd.apple.mpegurl", b.append(live ? "" : "#EXT-X-ENDLIST\n").toString());
            }
            case "mp4", "mkv" -> { // media3 sniffs the container, so an MP4 answers both
                return new Reply(200, "video/mp4", mp4(num(item.get("duration_secs")) * 1000));
            }
            default -> { // MPEG-TS null packets (PID 0x1FFF)
                byte[] b = new byte[188 * 7];
                Arrays.fill(b, (byte) 0xFF);
                for (int i = 0; i < b.length; i += 188) {
                    b[i] = 0x47;
                    b[i + 1] = 0x1F;
                    b[i + 3] = (byte) (0x10 | (i / 188 & 0x0F));
                }
                return new Reply(200, "video/mp2t", b);
            }
        }
    }

    /** An MP4 lasting ms: ftyp; a moov with one AAC track whose one sample lasts it all; that sample in mdat. */
    private static byte[] mp4(long ms) {
        byte[] ftyp = box("ftyp", "isom".getBytes(UTF_8), u32(0x200), "isommp41".getBytes(UTF_8)), sample = new byte[16];
        int offset = ftyp.length + moov(ms, sample.length, 0).length + 8;
        return cat(ftyp, moov(ms, sample.length, offset), box("mdat", sample));
    }

    private static byte[] moov(long ms, int sampleSize, long offset) {
        byte[] matrix = cat(u32(0x10000), new byte[12], u32(0x10000), new byte[12], u32(0x40000000));
        byte[] es = cat(new byte[3], // ES_ID and flags, then AAC (0x40) audio (0x15), LC at 44.1 kHz in stereo
                descriptor(4, cat(new byte[] {0x40, 0x15}, new byte[11], descriptor(5, new byte[] {0x12, 0x10}))), descriptor(6, new byte[] {2}));
        byte[] mp4a = box("mp4a", new byte[6], u16(1), new byte[8], u16(2), u16(16), new byte[4], u32(44100L << 16),
                box("esds", u32(0), descriptor(3, es)));
        byte[] stbl = box("stbl", box("stsd", u32(0), u32(1), mp4a), box("stts", u32(0), u32(1), u32(1), u32(ms)),
                box("stsc", u32(0), u32(1), u32(1), u32(1), u32(1)), box("stsz", u32(0), u32(0), u32(1), u32(sampleSize)),
                box("stco", u32(0), u32(1), u32(offset)));
        byte[] minf = box("minf", box("smhd", u32(0), u32(0)), box("dinf", box("dref", u32(0), u32(1), box("url ", u32(1)))), stbl);
        byte[] mdia = box("mdia", box("mdhd", u32(0), u32(0), u32(0), u32(1000), u32(ms), u16(0x55C4), u16(0)),
                box("hdlr", u32(0), u32(0), "soun".getBytes(UTF_8), new byte[13]), minf);
        byte[] tkhd = box("tkhd", u32(3), u32(0), u32(0), u32(1), u32(0), u32(ms), new byte[12], u16(0x100), u16(0), matrix, u32(0), u32(0));
        return box("moov", box("mvhd", u32(0), u32(0), u32(0), u32(1000), u32(ms), u32(0x10000), u16(0x100), new byte[10], matrix,
                new byte[24], u32(2)), box("trak", tkhd, mdia));
    }

    private static byte[] box(String type, byte[]... parts) {
        byte[] body = cat(parts);
        return cat(u32(body.length + 8), type.getBytes(UTF_8), body);
    }

    private static byte[] descriptor(int tag, byte[] body) { return cat(new byte[] {(byte) tag, (byte) body.length}, body); }

    private static byte[] u32(long v) { return new byte[] {(byte) (v >> 24), (byte) (v >> 16), (byte) (v >> 8), (byte) v}; }

    private static byte[] u16(int v) { return new byte[] {(byte) (v >> 8), (byte) v}; }

    private static byte[] cat(byte[]... parts) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (byte[] part : parts) out.writeBytes(part);
        return out.toByteArray();
    }

    // ---- panel ----

    private Reply panel(HttpExchange ex, String name, Map<String, String> q) throws Exception {
        switch (name.replaceFirst("\\.php$", "")) {
            case "index", "mhso" -> {
                String mac;
                if (name.startsWith("index")) mac = macOf(q.getOrDefault("mac", ""));
                else if (!ex.getRequestMethod().equals("POST")) return json(405, map("error", "POST only"));
                else {
                    // {"data": Base64({"mac_address": ..., "app_device_id": ...})}
                    Object data = obj(Json.parse(new String(ex.getRequestBody().readAllBytes(), UTF_8))).get("data");
                    mac = str(obj(Json.parse(new String(Base64.getMimeDecoder().decode(str(data)), UTF_8))).get("mac_address"));
                }
                for (Map<String, Object> dev : maps(panel.get("devices")))
                    if (str(dev.get("mac")).equalsIgnoreCase(mac)) return encrypted(config(dev));
                return json(404, map("status", "error", "message", "device not found"));
            }
            case "add" -> {
                // URL-safe Base64 without padding of {"panel": ..., "mac": ..., "server": ..., "key": ...}
                String info = new String(Base64.getUrlDecoder().decode(q.getOrDefault("data", "").replace('+', '-').replace('/', '_')), UTF_8);
                Object mac = obj(Json.parse(info)).get("mac");
                registrations.add(info);
                return json(200, map("success", true, "status", "ok", "message", "Dispositivo registrado", "mac", mac));
            }
            default -> {
                Map<String, Object> page = obj(obj(panel.get("pages")).get(name));
                Object colour = obj(panel.get("images")).get(name);
                if (page != null) return html(str(page.get("title")), list(page.get("lines")));
                if (colour == null) return json(404, map("error", "no panel asset " + name));
                return png(Color.decode(str(colour)).getRGB() ^ (q.getOrDefault("mac", "").hashCode() & 0x3F3F3F), 64, 64);
            }
        }
    }

    /** The MAC from index's parameter, made by DeviceIdentity.obfuscateMac as Base64(Base64(mac + "afea")). */
    private static String macOf(String encoded) {
        try {
            String mac = new String(Base64.getDecoder().decode(Base64.getDecoder().decode(encoded)), UTF_8);
            if (mac.endsWith("afea")) return mac.substring(0, mac.length() - 4);
        } catch (IllegalArgumentException e) {
            // not the app's encoding: taken as the MAC itself
        }
        return encoded;
    }

    private Map<String, Object> config(Map<String, Object> dev) {
        Map<String, Object> c = new LinkedHashMap<>(obj(panel.get("settings")));
        if (dev.get("settings") != null) c.putAll(obj(dev.get("settings")));
        String mac = str(dev.get("mac"));
        long logins = list(dev.get("logins")).size()
                + registrations.stream().filter(r -> mac.equalsIgnoreCase(str(obj(Json.parse(r)).get("mac")))).count();
        c.putAll(map("accounts", logins, "tmdb_key", panel.get("tmdb_key"), "urls", dev.get("portals")));
        return c;
    }

    /**
     * As PanelService.decryptPayload reads it: {"data": Base64(seg1 + seg2 + "!" + seg1.length)}, seg1 and seg2
     * being Base64 of AES/ECB/PKCS5Padding of the JSON's two halves under slot 23's and slot 24's key. The cut
     * falls between two non-blank characters, since each decrypted half is trimmed.
     */
    private Reply encrypted(Map<String, Object> config) throws Exception {
        String plain = Json.write(config);
        int cut = plain.length() / 2;
        while (cut < plain.length() - 1 && (Character.isWhitespace(plain.charAt(cut - 1))
                || Character.isWhitespace(plain.charAt(cut)) || Character.isLowSurrogate(plain.charAt(cut)))) cut++;
        String seg1 = aes(plain.substring(0, cut), "zyon.slot.23"), seg2 = aes(plain.substring(cut), "zyon.slot.24");
        return json(200, map("data", b64(seg1 + seg2 + "!" + seg1.length())));
    }

    /** Base64 of text encrypted under the key held by the system property keySetting (unset: an "Empty key" error). */
    private static String aes(String text, String keySetting) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(System.getProperty(keySetting, "").getBytes(UTF_8), "AES"));
        return Base64.getEncoder().encodeToString(cipher.doFinal(text.getBytes(UTF_8)));
    }

    // ---- TMDB ----

    private Reply tmdb(String path, Map<String, String> q) {
        // Only the api_key query parameter is checked here, and every other parameter, language
        // included, is ignored. TMDB also accepts a bearer token and localises its answers by
        // language.
        if (!str(panel.get("tmdb_key")).equals(q.get("api_key")))
            return json(401, map("status_code", 7, "status_message", "Invalid API key", "success", false));
        Map<String, Object> out = null, movie = obj(obj(tmdb.get("movies")).get(path.replaceFirst("^movie/", "")));
        if (path.startsWith("movie/") && movie != null) {
            String id = path.substring(6);
            // Here original_language defaults to pt and poster_path and backdrop_path are built
            // from the id, while TMDB gives each film its own values. Fields in the tmdb.json
            // entry overwrite these defaults, but original_title is set afterwards and always
            // copies title.
            out = map("id", Long.parseLong(id), "original_language", "pt", "poster_path", "/poster_" + id + ".png",
                    "backdrop_path", "/backdrop_" + id + ".png", "adult", false, "video", false, "status", "Released");
            out.putAll(movie);
            out.put("original_title", movie.get("title"));
        }
        for (Map<String, Object> ep : episodes) // catalog.json's episodes
            if (ep.get("tmdb") != null && (path.equals("tv/episode/" + ep.get("tmdb"))
                    || path.equals("tv/" + ep.get("tv") + "/season/" + ep.get("sn") + "/episode/" + ep.get("num"))))
                out = map("id", ep.get("tmdb"), "name", ep.get("title"), "overview", ep.get("plot"), "still_path",
                        "/still_" + ep.get("tmdb") + ".png", "air_date", ep.get("air"), "runtime", num(ep.get("duration_secs")) / 60,
                        "season_number", ep.get("sn"), "episode_number", ep.get("num"));
        return out != null ? json(200, out) : json(404, map("status_code", 34, "status_message", "Not found", "success", false));
    }

    // ---- answers and helpers ----

    private static Reply json(int status, Object body) { return text(status, "application/json; charset=utf-8", Json.write(body)); }

    private static Reply text(int status, String type, String body) { return new Reply(status, type, body.getBytes(UTF_8)); }

    private static Reply html(String title, List<Object> lines) {
        StringBuilder b = new StringBuilder("<!DOCTYPE html>\n<html><head><meta charset=\"utf-8\"><title>" + esc(title)
                + "</title></head>\n<body><h1>" + esc(title) + "</h1>\n<ul>\n");
        for (Object line : lines) b.append("<li>").append(esc(str(line))).append("</li>\n");
        return text(200, "text/html; charset=utf-8", b.append("</ul></body></html>\n").toString());
    }

    private static String esc(String s) { return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;"); }

    /** A plain PNG of one colour. */
    private static Reply png(int rgb, int w, int h) throws IOException {
        // Every image path ends here, those under /tmdb/t/p/ included. Each gets a single flat
        // colour taken from a hash of its path, whereas TMDB's image service returns the stored
        // poster, backdrop or still.
        BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < w * h; x++) img.setRGB(x % w, x / w, rgb);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return new Reply(200, "image/png", out.toByteArray());
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> q = new HashMap<>();
        for (String kv : raw == null ? new String[0] : raw.split("&")) {
            int e = kv.indexOf('=');
            q.putIfAbsent(dec(e < 0 ? kv : kv.substring(0, e)), e < 0 ? "" : dec(kv.substring(e + 1)));
        }
        return q;
    }

    /** Percent-decoding that keeps '+' (Base64 values travel in queries). */
    private static String dec(String s) { return URLDecoder.decode(s.replace("+", "%2B"), UTF_8); }

    private static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    @SuppressWarnings("unchecked")
    private static <T> T cast(Object o) { return (T) o; }

    private static Map<String, Object> obj(Object o) { return cast(o); }

    private static List<Object> list(Object o) { return o == null ? List.of() : cast(o); }

    private static List<Map<String, Object>> maps(Object o) { return cast(list(o)); }

    private static String str(Object o) { return o == null ? "" : String.valueOf(o); }

    private static long num(Object o) { return o instanceof Number n ? n.longValue() : o == null ? 0 : Long.parseLong(str(o)); }

    /** Just enough JSON: objects as LinkedHashMap, arrays as ArrayList, numbers as Long or Double. */
    static final class Json {
        private final String s;
        private int i;

        private Json(String s) { this.s = s; }

        static Object parse(String s) {
            Json j = new Json(s);
            Object v = j.value();
            if (j.skip() < s.length()) throw new IllegalArgumentException("JSON: text after the value at " + j.i);
            return v;
        }

        /** Skips blanks and gives the index of the next character. */
        private int skip() {
            while (i < s.length() && Character.isWhitespace(s.charAt(i))) i++;
            return i;
        }

        private Object value() {
            char c = s.charAt(skip());
            if (c == '{' || c == '[') {
                Map<String, Object> m = new LinkedHashMap<>();
                List<Object> l = new ArrayList<>();
                for (i++; s.charAt(skip()) != (c == '{' ? '}' : ']'); ) {
                    if (c == '[') l.add(value());
                    else {
                        String k = (String) value();
                        if (s.charAt(skip()) != ':') throw new IllegalArgumentException("JSON: ':' expected at " + i);
                        i++;
                        m.put(k, value());
                    }
                    // Commas are optional in this parser and a trailing one is accepted, so both
                    // [1 2] and [1,] parse, although standard JSON rejects both.
                    if (s.charAt(skip()) == ',') i++;
                }
                i++;
                return c == '{' ? m : l;
            }
            if (c == '"') {
                StringBuilder b = new StringBuilder();
                for (i++; (c = s.charAt(i++)) != '"'; b.append(c)) {
                    if (c != '\\') continue;
                    c = s.charAt(i++);
                    if (c == 'u') {
                        c = (char) Integer.parseInt(s.substring(i, i + 4), 16);
                        i += 4;
                    } else if ("btnfr".indexOf(c) >= 0) c = "\b\t\n\f\r".charAt("btnfr".indexOf(c));
                }
                return b.toString();
            }
            for (String word : new String[] {"true", "false", "null"})
                if (s.startsWith(word, i)) {
                    i += word.length();
                    return word.equals("null") ? null : Boolean.valueOf(word);
                }
            // A leading '+' is accepted and gives a Double, so +5 becomes 5.0, and leading zeros
            // pass, so 01 becomes the Long 1. Standard JSON rejects both forms.
            int start = i;
            while (i < s.length() && "+-0123456789.eE".indexOf(s.charAt(i)) >= 0) i++;
            String n = s.substring(start, i);
            if (n.isEmpty()) throw new IllegalArgumentException("JSON: value expected at " + i);
            return n.matches("-?\\d+") ? (Object) Long.valueOf(n) : (Object) Double.valueOf(n);
        }

        static String write(Object v) {
            StringBuilder b = new StringBuilder();
            write(v, b);
            return b.toString();
        }

        private static void write(Object v, StringBuilder b) {
            String sep = "";
            if (v instanceof Map<?, ?> m) {
                b.append('{');
                for (Map.Entry<?, ?> e : m.entrySet()) {
                    quote(b.append(sep), String.valueOf(e.getKey()));
                    write(e.getValue(), b.append(':'));
                    sep = ",";
                }
                b.append('}');
            } else if (v instanceof List<?> l) {
                b.append('[');
                for (Object o : l) {
                    write(o, b.append(sep));
                    sep = ",";
                }
                b.append(']');
            } else if (v instanceof String str) quote(b, str);
            else b.append(v);
        }

        private static void quote(StringBuilder b, String s) {
            b.append('"');
            for (char c : s.toCharArray()) {
                if (c == '"' || c == '\\') b.append('\\').append(c);
                else if (c < 0x20) b.append(String.format("\\u%04x", (int) c));
                else b.append(c);
            }
            b.append('"');
        }
    }
}
