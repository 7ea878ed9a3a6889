// Stand-in for the hex server (not available here): a small HTTP server on loopback, written from the
// client's calls (HostApi, CommonParamsClient, ParamsSigner). It checks each request's signature,
// keeps its users in memory, logs a user in with a session cookie and turns reported play time
// into credits. Start it from code (new HexServer(key).start(port)) or from the command line:
//   java -cp <class path> hexserver.HexServer [port]   (the key is the system property hex.api.key)
package hexserver;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public final class HexServer {
    /** The key the app signs with (host.api.HostParams). */
    public static final String DEFAULT_KEY = "VALIDATOR_KEY_PLACEHOLDER";
    private static final String COOKIE = "hex_session";
    private static final long MINUTE = 60_000L;
    /** Answered with the error that closes the hex. */
    public static final int HEX_CLOSED = 782;

    /** One player of the game, known by the id the app sends as huid. */
    public static final class Player {
        public final String uid = UUID.randomUUID().toString();
        public final String huid;
        public int maxUnits;
        public long timePlayed;
        public int milestone;
        public String installLink = "";
        public String country = "US";
        boolean milestoneReached;

        Player(String huid, int maxUnits) {
            this.huid = huid;
            this.maxUnits = maxUnits;
        }

        /** One credit for each full minute played, up to maxUnits. */
        public int credits() {
            return (int) Math.min(maxUnits, timePlayed / MINUTE);
        }

        JsonObject toJson() {
            JsonObject user = new JsonObject();
            user.addProperty("uid", uid);
            user.addProperty("credits", credits());
            user.addProperty("maxUnits", maxUnits);
            user.addProperty("timePlayed", timePlayed);
            user.addProperty("milestone", milestone);
            user.addProperty("installLink", installLink);
            user.addProperty("country", country);
            return user;
        }
    }

    private final String key;
    private final Map<String, Player> players = new ConcurrentHashMap<>();
    private final Map<String, Player> sessions = new ConcurrentHashMap<>();
    private final Set<String> closedFor = new HashSet<>();
    private JsonObject features = new JsonObject();
    private int maxUnits = 500;
    private String installLink = "";
    private HttpServer server;

    public HexServer(String key) {
        this.key = key;
    }

    /** Starts on 127.0.0.1; port 0 takes a free one. Returns the base URL to give the app. */
    public synchronized String start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/auth/login", this::login);
        server.createContext("/user/addtime", this::addTime);
        server.createContext("/validation/initialization", this::initialization);
        server.start();
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public synchronized void stop() {
        if (server != null) server.stop(0);
        server = null;
    }

    /** The features sent at login, as the app stores them: {key: {"is_enabled", "params", "tseg_name"}}. */
    public void setFeatures(String json) {
        features = JsonParser.parseString(json).getAsJsonObject();
    }

    /** The credits a new player can earn before the next milestone, and the link sent with the user. */
    public void setRewards(int maxUnits, String installLink) {
        this.maxUnits = maxUnits;
        this.installLink = installLink;
    }

    /** From now on, every call of this player is answered with the error that closes the hex. */
    public synchronized void closeHexFor(String huid) {
        closedFor.add(huid);
    }

    public Player player(String huid) {
        return players.get(huid);
    }

    private void login(HttpExchange exchange) throws IOException {
        Map<String, String> params = signedParams(exchange);
        if (params == null) return;
        String huid = params.get("huid");
        if (huid == null || huid.isEmpty()) {
            error(exchange, 400, 400, "auth", "huid is missing");
            return;
        }
        if (isClosed(exchange, huid)) return;
        Player player = players.computeIfAbsent(huid, id -> {
            Player created = new Player(id, maxUnits);
            created.installLink = installLink;
            return created;
        });
        String session = UUID.randomUUID().toString();
        sessions.put(session, player);
        exchange.getResponseHeaders().add("Set-Cookie", COOKIE + "=" + session + "; Path=/; HttpOnly");
        JsonObject body = new JsonObject();
        body.add("user", player.toJson());
        body.add("features", features);
        send(exchange, 200, body);
    }

    private void addTime(HttpExchange exchange) throws IOException {
        Map<String, String> params = signedParams(exchange);
        if (params == null) return;
        Player player = sessionPlayer(exchange);
        if (player == null) {
            error(exchange, 401, 401, "auth", "not logged in");
            return;
        }
        if (isClosed(exchange, player.huid)) return;
        long time;
        try {
            time = Long.parseLong(params.getOrDefault("time", ""));
        } catch (NumberFormatException e) {
            error(exchange, 400, 400, "user", "time is not a number");
            return;
        }
        if (time < 0) {
            error(exchange, 400, 400, "user", "time is negative");
            return;
        }
        synchronized (player) {
            player.timePlayed += time;
            boolean full = player.credits() >= player.maxUnits;
            if (full && !player.milestoneReached) player.milestone++;
            player.milestoneReached = full;
        }
        JsonObject body = new JsonObject();
        body.add("updatedUser", player.toJson());
        send(exchange, 200, body);
    }

    private void initialization(HttpExchange exchange) throws IOException {
        Map<String, String> params = signedParams(exchange);
        if (params == null) return;
        String huid = params.getOrDefault("huid", "");
        JsonObject body = new JsonObject();
        body.addProperty("huid", huid);
        body.addProperty("registered", players.containsKey(huid));
        send(exchange, 200, body);
    }

    private synchronized boolean isClosed(HttpExchange exchange, String huid) throws IOException {
        if (!closedFor.contains(huid)) return false;
        error(exchange, 403, HEX_CLOSED, "hex", "the hex is closed for this user");
        return true;
    }

    private Player sessionPlayer(HttpExchange exchange) {
        for (String header : exchange.getRequestHeaders().getOrDefault("Cookie", java.util.List.of())) {
            for (String cookie : header.split(";")) {
                String[] pair = cookie.trim().split("=", 2);
                if (pair.length == 2 && pair[0].equals(COOKIE)) {
                    Player player = sessions.get(pair[1]);
                    if (player != null) return player;
                }
            }
        }
        return null;
    }

    /** The request's form parameters, decoded, or null (after answering) when it is not POST or badly signed. */
    private Map<String, String> signedParams(HttpExchange exchange) throws IOException {
        if (!"POST".equals(exchange.getRequestMethod())) {
            error(exchange, 405, 405, "http", "POST only");
            return null;
        }
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        Map<String, String> params = new HashMap<>();
        for (String pair : body.split("&")) {
            String[] kv = pair.split("=", 2);
            if (kv.length == 2) params.put(kv[0], URLDecoder.decode(kv[1], StandardCharsets.UTF_8));
        }
        String hid = params.get("hid");
        if (hid == null || !hid.equals(signature(params, key))) {
            error(exchange, 400, 401, "auth", "bad signature");
            return null;
        }
        return params;
    }

    /** SHA-1 in hex over the sorted parameters but hid, uid and did, as "k=v&...", followed by the key. */
    static String signature(Map<String, String> params, String key) {
        StringBuilder text = new StringBuilder();
        for (Map.Entry<String, String> entry : new TreeMap<>(params).entrySet()) {
            String name = entry.getKey();
            if (name.equals("hid") || name.equals("uid") || name.equals("did")) continue;
            text.append(name).append('=').append(entry.getValue()).append('&');
        }
        text.append(key);
        for (int i = 0; i < text.length(); i++) {
            if (text.charAt(i) > 0x7F) text.setCharAt(i, '0');
        }
        try {
            byte[] digest = MessageDigest.getInstance("SHA-1").digest(text.toString().getBytes(StandardCharsets.ISO_8859_1));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) hex.append(String.format("%02x", b));
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void error(HttpExchange exchange, int status, int code, String domain, String msg) throws IOException {
        JsonObject err = new JsonObject();
        err.addProperty("code", code);
        err.addProperty("domain", domain);
        err.addProperty("msg", msg);
        JsonObject body = new JsonObject();
        body.add("err", err);
        send(exchange, status, body);
    }

    private static void send(HttpExchange exchange, int status, JsonObject body) throws IOException {
        byte[] bytes = new Gson().toJson(body).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().add("Content-Type", "application/json");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        HexServer server = new HexServer(System.getProperty("hex.api.key", DEFAULT_KEY));
        System.out.println("hex server on " + server.start(port));
    }
}
