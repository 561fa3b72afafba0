// Stand-in for the app's web API, which cannot be had here: written from the program's callers.
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ApiServer {
    private static final String[] SEASONS = {"6", "7", "8"};
    private static final String[] REGIONS = {"emea", "ncsa", "apac"};
    private static final List<String> OPERATOR_FIELDS = Arrays.asList("played", "wins", "losses", "kills", "deaths", "playtime");
    private static final long DAY = 86400000L;

    private final HttpServer server;
    private final List<Player> players = new ArrayList<>();
    private final List<String[]> operators = new ArrayList<>();
    private final List<String[]> posts = new ArrayList<>();
    private final List<Account> accounts = new ArrayList<>();
    private final Map<String, Account> tokens = new HashMap<>();
    private int counter;
    /** A test holds it while the app's requests must wait for their replies. */
    public final Object hold = new Object();

    private static class Player {
        String name, platform, id;
        int[] f; // casual wins, losses, kills, deaths, playtime; ranked the same five; level
    }

    private static class Link {
        String platform, name, code;
        boolean verified;
    }

    private static class Account {
        String username, email, password;
        final List<Link> links = new ArrayList<>();
        final List<Player> favorites = new ArrayList<>();
    }

    private ApiServer(int port) throws IOException {
        BufferedReader in = new BufferedReader(new InputStreamReader(ApiServer.class.getResourceAsStream("api-data.txt"), StandardCharsets.UTF_8));
        for (String line; (line = in.readLine()) != null; ) {
            String[] c = line.split("\\|");
            if (c[0].equals("P")) {
                Player p = new Player();
                p.name = c[1];
                p.platform = c[2];
                p.id = c[3];
                p.f = new int[11];
                for (int i = 0; i < 11; i++) {
                    p.f[i] = Integer.parseInt(c[i + 4]);
                }
                players.add(p);
            } else if (c[0].equals("O")) {
                operators.add(c);
            } else if (c[0].equals("B")) {
                posts.add(c);
            }
        }
        in.close();
        // Seed account: demo@example.com / demo1234 (username demo), verified links to the first ps4 and xone players, one favorite (the first uplay player).
        Account demo = register("demo", "demo@example.com", "demo1234");
        for (String platform : new String[]{"ps4", "xone"}) {
            link(demo, platform, first(platform).name).verified = true;
        }
        demo.favorites.add(first("uplay"));
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", ex -> {
            try {
                synchronized (hold) {
                    handle(ex);
                }
            } catch (RuntimeException e) {
                send(ex, 500, obj("errors", arr().add("server_error")));
            }
        });
    }

    public static ApiServer start(int port) {
        try {
            ApiServer api = new ApiServer(port);
            api.server.start();
            return api;
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8787;
        start(port);
        System.out.println("Stand-in API on http://127.0.0.1:" + port + "/");
    }

    private void handle(HttpExchange ex) throws IOException {
        String method = ex.getRequestMethod();
        String[] s = ex.getRequestURI().getPath().replaceAll("^/+|/+$", "").split("/");
        Map<String, String> q = params(ex.getRequestURI().getRawQuery());
        String token = ex.getRequestHeaders().getFirst("Authorization");
        Account me = token == null ? null : tokens.get(token);
        String root = s[0];
        if (method.equals("POST") && root.equals("auth") && s.length == 2) {
            Map<String, String> form = params(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            if (s[1].equals("login")) {
                login(ex, form);
                return;
            } else if (s[1].equals("register")) {
                signup(ex, form);
                return;
            }
        } else if (root.equals("accounts")) {
            if (me == null) {
                send(ex, 401, obj("errors", arr().add("unauthorized")));
                return;
            }
            if (s.length == 1 && method.equals("GET")) {
                Json list = arr();
                for (Link l : me.links) {
                    list.add(link(l));
                }
                send(ex, 200, obj("linked_accounts", list));
                return;
            } else if (s.length == 3 && method.equals("PUT")) {
                send(ex, 200, obj("linked_account", link(link(me, s[1], s[2]))));
                return;
            } else if (s.length == 3 && method.equals("GET")) {
                verify(ex, me, s[1], s[2]);
                return;
            }
        } else if (root.equals("players") && method.equals("GET") && (s.length == 2 || s.length == 3)) {
            Player p = find(s[1], q.get("platform"));
            if (p == null) {
                send(ex, 404, obj("errors", arr().add("player_not_found")));
            } else if (s.length == 2) {
                send(ex, 200, obj("player", player(p)));
            } else if (s[2].equals("seasons")) {
                send(ex, 200, seasons(p));
            } else if (s[2].equals("daily")) {
                send(ex, 200, daily(p));
            } else if (s[2].equals("operators")) {
                send(ex, 200, operators(p, q.get("sort")));
            } else {
                notFound(ex);
            }
            return;
        } else if (root.equals("leaderboards") && method.equals("GET") && s.length == 2 && Arrays.asList("general", "casual", "ranked").contains(s[1])) {
            send(ex, 200, leaderboard(s[1], q.get("platform"), q.get("page")));
            return;
        } else if (root.equals("favorites") && s.length == 2) {
            favorites(ex, method, me, s[1]);
            return;
        } else if (root.equals("blog_posts") && method.equals("GET") && s.length == 1) {
            Json list = arr();
            for (int i = 0; i < posts.size(); i++) {
                String[] b = posts.get(i);
                list.add(obj("id", i + 1, "draft", Boolean.valueOf(b[1]), "created_at", b[2], "author", obj("username", b[3]), "title", b[4], "body", b[5]));
            }
            send(ex, 200, obj("blog_posts", list));
            return;
        }
        notFound(ex);
    }

    private void notFound(HttpExchange ex) throws IOException {
        send(ex, 404, obj("errors", arr().add("not_found")));
    }

    private void login(HttpExchange ex, Map<String, String> form) throws IOException {
        String login = form.get("login");
        for (Account a : accounts) {
            if ((a.email.equalsIgnoreCase(login) || a.username.equalsIgnoreCase(login)) && a.password.equals(form.get("password"))) {
                String token = "tok" + (++counter) + String.format("%08x", (a.email + counter).hashCode());
                tokens.put(token, a);
                send(ex, 200, obj("payload", obj("token", token, "user", obj("username", a.username, "email", a.email))));
                return;
            }
        }
        send(ex, 401, obj("errors", arr().add("invalid_login")));
    }

    private void signup(HttpExchange ex, Map<String, String> form) throws IOException {
        Json errors = arr();
        boolean failed = false;
        for (String field : new String[]{"username", "email", "password"}) {
            if (form.get(field) == null || form.get(field).isEmpty()) {
                errors.add(field + "_required");
                failed = true;
            }
        }
        for (Account a : accounts) {
            if (a.email.equalsIgnoreCase(form.get("email"))) {
                errors.add("email_taken");
                failed = true;
            }
            if (a.username.equalsIgnoreCase(form.get("username"))) {
                errors.add("username_taken");
                failed = true;
            }
        }
        if (failed) {
            send(ex, 422, obj("errors", errors));
            return;
        }
        Account a = register(form.get("username"), form.get("email"), form.get("password"));
        send(ex, 201, obj("user", obj("username", a.username, "email", a.email)));
    }

    private Account register(String username, String email, String password) {
        Account a = new Account();
        a.username = username;
        a.email = email;
        a.password = password;
        accounts.add(a);
        return a;
    }

    private Link link(Account a, String platform, String name) {
        for (Link l : a.links) {
            if (l.platform.equals(platform) && l.name.equalsIgnoreCase(name)) {
                return l;
            }
        }
        Link l = new Link();
        l.platform = platform;
        l.name = name;
        l.code = String.format("%06X", (platform + "/" + name.toLowerCase()).hashCode() & 0xffffff);
        a.links.add(l);
        return l;
    }

    private static Json link(Link l) {
        return obj("username", l.name, "platform", l.platform, "token", l.code, "verified", l.verified);
    }

    // Verify rule: a pending link is verified on its first GET when the named player exists in the data on that platform; otherwise it stays pending.
    private void verify(HttpExchange ex, Account me, String platform, String name) throws IOException {
        for (Link l : me.links) {
            if (l.platform.equals(platform) && l.name.equalsIgnoreCase(name)) {
                l.verified = l.verified || find(name, platform) != null;
                send(ex, 200, l.verified ? obj("meta", obj("verified", true), "linked_account", link(l)) : obj("linked_account", link(l)));
                return;
            }
        }
        send(ex, 404, obj("errors", arr().add("link_not_found")));
    }

    private void favorites(HttpExchange ex, String method, Account me, String key) throws IOException {
        Account owner = null;
        if (method.equals("PUT")) {
            if (me == null) {
                send(ex, 401, obj("errors", arr().add("unauthorized")));
                return;
            }
            Player p = null;
            for (Player c : players) {
                p = c.id.equals(key) ? c : p;
            }
            if (p == null) {
                send(ex, 404, obj("errors", arr().add("player_not_found")));
                return;
            }
            if (!me.favorites.contains(p)) {
                me.favorites.add(p);
            }
            owner = me;
        } else if (method.equals("GET")) {
            for (Account a : accounts) {
                owner = a.username.equalsIgnoreCase(key) ? a : owner;
            }
            if (owner == null) {
                send(ex, 404, obj("errors", arr().add("user_not_found")));
                return;
            }
        } else {
            notFound(ex);
            return;
        }
        Json list = arr();
        for (Player p : owner.favorites) {
            list.add(player(p));
        }
        send(ex, 200, obj("players", list));
    }

    private Player first(String platform) {
        for (Player p : players) {
            if (p.platform.equals(platform)) {
                return p;
            }
        }
        return null;
    }

    private Player find(String name, String platform) {
        for (Player p : players) {
            if (p.name.equalsIgnoreCase(name) && (platform == null || p.platform.equals(platform))) {
                return p;
            }
        }
        return null;
    }

    private static Json player(Player p) {
        int[] f = p.f;
        int kills = f[2] + f[7];
        int games = f[0] + f[1] + f[5] + f[6];
        return obj("username", p.name, "platform", p.platform, "ubisoft_id", p.id, "stats", obj(
                "casual", mode(f, 0),
                "ranked", mode(f, 5),
                "overall", obj("revives", kills / 12, "suicides", (f[3] + f[8]) / 150 + 1,
                        "reinforcements_deployed", games * 3, "barricades_built", games * 2,
                        "bullets_fired", kills * 38, "bullets_hit", kills * 9, "headshots", kills * 2 / 5,
                        "melee_kills", kills / 40, "penetration_kills", kills / 30, "assists", kills / 3),
                "progression", obj("level", f[10], "xp", kills * 37 % 20000)));
    }

    private static Json mode(int[] f, int o) {
        return obj("wins", f[o], "losses", f[o + 1], "kills", f[o + 2], "deaths", f[o + 3], "playtime", f[o + 4]);
    }

    private static int seed(Player p) {
        return Math.floorMod(p.name.hashCode(), 97);
    }

    // Rating from ranked K/D and win share; rank follows the tier table: 100 rating a step from 1300 (1 Copper IV) to 3200+ (20 Diamond).
    // A player with under 100 ranked games has no region in the latest season.
    private static Json seasons(Player p) {
        int[] f = p.f;
        double kd = (double) f[7] / f[8];
        double wl = (double) f[5] / (f[5] + f[6]);
        int base = (int) Math.max(1100, Math.min(4800, 2500 + (kd - 1) * 1500 + (wl - 0.5) * 3000));
        String region = REGIONS[seed(p) % REGIONS.length];
        Json seasons = obj();
        for (int i = 0; i < SEASONS.length; i++) {
            int rating = base + (i - SEASONS.length + 1) * 75;
            int rank = Math.max(1, Math.min(20, (rating - 1200) / 100));
            seasons.put(SEASONS[i], i == SEASONS.length - 1 && f[5] + f[6] < 100 ? obj() : obj(region, obj("ranking", obj("rank", rank, "rating", rating))));
        }
        return obj("seasons", seasons);
    }

    // Ten days, one point a day at 12:00 UTC, the last one today; values swing around the player's figures.
    // Ranked points only on the last days, one for each 15 ranked games (a player with few ranked games has fewer).
    private static Json daily(Player p) {
        int[] f = p.f;
        long today = System.currentTimeMillis() / DAY * DAY + DAY / 2;
        Json playtime = arr(), kdC = arr(), kdR = arr(), wlC = arr(), wlR = arr();
        for (int i = 0; i < 10; i++) {
            long ts = today - (9 - i) * DAY;
            double v = 0.75 + ((seed(p) + i * 7) % 11) / 20.0;
            playtime.add(arr().add(ts).add((f[4] + f[9]) / 3600.0 / 300 * v));
            kdC.add(arr().add(ts).add(v * f[2] / f[3]));
            if (i >= 10 - (f[5] + f[6]) / 15) {
                kdR.add(arr().add(ts).add((2 - v) * f[7] / f[8]));
                wlR.add(arr().add(ts).add(Math.min(100, (2 - v) * 100 * f[5] / (f[5] + f[6]))));
            }
            wlC.add(arr().add(ts).add(Math.min(100, v * 100 * f[0] / (f[0] + f[1]))));
        }
        return obj("playtime", arr().add(obj("data", playtime)),
                "kd", arr().add(obj("data", kdC)).add(obj("data", kdR)),
                "wl", arr().add(obj("data", wlC)).add(obj("data", wlR)));
    }

    // Each operator takes a share of the player's games by a weight from the player's name; its figures follow the player's rates.
    private Json operators(Player p, String sort) {
        int[] f = p.f;
        int games = f[0] + f[1] + f[5] + f[6];
        int weights = 0;
        for (int k = 0; k < operators.size(); k++) {
            weights += 1 + (seed(p) + k * 7) % 11;
        }
        List<int[]> rows = new ArrayList<>();
        for (int k = 0; k < operators.size(); k++) {
            int played = Math.max(1, games * (1 + (seed(p) + k * 7) % 11) / weights);
            int wins = played * (f[0] + f[5]) / games;
            int kills = played * (f[2] + f[7]) / games * (8 + (seed(p) + k * 3) % 5) / 10;
            int deaths = Math.max(1, played * (f[3] + f[8]) / games);
            rows.add(new int[]{played, wins, played - wins, kills, deaths, played * ((f[4] + f[9]) / games), k});
        }
        final int by = Math.max(0, OPERATOR_FIELDS.indexOf(sort));
        rows.sort(Comparator.comparingInt((int[] r) -> -r[by]));
        Json list = arr();
        for (int[] r : rows) {
            String[] o = operators.get(r[6]);
            Json stats = obj();
            for (int i = 0; i < OPERATOR_FIELDS.size(); i++) {
                stats.put(OPERATOR_FIELDS.get(i), r[i]);
            }
            list.add(obj("operator", obj("name", o[1], "role", o[2], "ctu", o[3]), "stats", stats));
        }
        return obj("operator_records", list);
    }

    // 25 players a page, by the category's K/D (general: casual and ranked together), highest first; a platform other than ps4, xone or uplay means all.
    private Json leaderboard(String category, String platform, String page) {
        final int o = category.equals("casual") ? 0 : category.equals("ranked") ? 5 : -1;
        List<Player> list = new ArrayList<>();
        for (Player p : players) {
            if (!Arrays.asList("ps4", "xone", "uplay").contains(platform) || p.platform.equals(platform)) {
                list.add(p);
            }
        }
        list.sort(Comparator.comparingDouble((Player p) -> -(o < 0 ? (double) (p.f[2] + p.f[7]) / (p.f[3] + p.f[8]) : (double) p.f[o + 2] / p.f[o + 3])));
        int from = (page == null ? 0 : Integer.parseInt(page) - 1) * 25;
        Json rows = arr();
        for (int i = Math.max(0, from); i < Math.min(list.size(), from + 25); i++) {
            rows.add(player(list.get(i)));
        }
        return obj("players", rows);
    }

    private static Map<String, String> params(String raw) throws IOException {
        Map<String, String> m = new HashMap<>();
        if (raw != null && !raw.isEmpty()) {
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                m.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8"), eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return m;
    }

    private static void send(HttpExchange ex, int code, Json body) throws IOException {
        byte[] b = body.toString().getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(code, b.length);
        ex.getResponseBody().write(b);
        ex.close();
    }

    private static Json obj(Object... kv) {
        Json j = new Json('{', '}');
        for (int i = 0; i < kv.length; i += 2) {
            j.put((String) kv[i], kv[i + 1]);
        }
        return j;
    }

    private static Json arr() {
        return new Json('[', ']');
    }

    private static final class Json {
        private final StringBuilder b = new StringBuilder();
        private final char end;

        Json(char open, char end) {
            b.append(open);
            this.end = end;
        }

        Json put(String key, Object value) {
            return add(key).raw(':').value(value);
        }

        Json add(Object value) {
            return raw(b.length() > 1 ? ',' : 0).value(value);
        }

        private Json raw(char c) {
            if (c != 0) {
                b.append(c);
            }
            return this;
        }

        private Json value(Object v) {
            if (v instanceof String) {
                b.append('"');
                for (char c : ((String) v).toCharArray()) {
                    if (c == '"' || c == '\\') {
                        b.append('\\').append(c);
                    } else if (c < 0x20) {
                        b.append(String.format("\\u%04x", (int) c));
                    } else {
                        b.append(c);
                    }
                }
                b.append('"');
            } else if (v instanceof Double) {
                b.append(Math.round((Double) v * 100) / 100.0);
            } else {
                b.append(v);
            }
            return this;
        }

        @Override
        public String toString() {
            return b.toString() + end;
        }
    }
}
