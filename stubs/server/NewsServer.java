// Stand-in for the app's servers, which can't be reached here: one small HTTP server on this
// machine that answers the app's requests from the data files in stubs/server/data. Text files
// are served with ${base} replaced by the server's own address. It serves the configuration, the
// feeds, articles, images, terms, the forced update check, the push service, the weather service
// and the video catalogue, and the analytics service's visitor ids.
package server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

public class NewsServer {

    private final HttpServer http;
    private final File data;
    private final String base;
    /** Registered devices: endpoint id to notification token. */
    private final Map<String, String> devices = new LinkedHashMap<>();
    private final Random random = new Random();


    private NewsServer(int port, File data) throws IOException {
        this.data = data;
        this.base = "http://localhost:" + port + "/";
        http = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        http.createContext("/", this::handle);
    }

    /**
     * Starts a server on localhost at the given port, serving the given data folder.
     */
    public static NewsServer start(int port, File data) throws IOException {
        NewsServer server = new NewsServer(port, data);
        server.http.start();
        return server;
    }

    public void stop() {
        http.stop(0);
    }

    /** The endpoint ids and tokens of the registered devices. */
    public synchronized Map<String, String> devices() {
        return new LinkedHashMap<>(devices);
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getRawPath();
            Map<String, String> query = query(exchange.getRequestURI().getRawQuery());
            String method = exchange.getRequestMethod();
            if (path.startsWith("/push-service/device")) {
                pushService(exchange, method, path);
            } else if (path.equals("/terms")) {
                terms(exchange, query.getOrDefault("version", "0"));
            } else if (path.equals("/api/v1/forced-update-check")) {
                forcedUpdate(exchange, Integer.parseInt(query.get("version")));
            } else if (path.startsWith("/api/v1/html-article/")) {
                String cmid = URLDecoder.decode(path.substring("/api/v1/html-article/".length()), "UTF-8");
                sendFile(exchange, new File(data, "articles/" + cmid.replace("cmid://", "") + ".json"));
            } else if (path.startsWith("/weather/forecast/")) {
                sendFile(exchange, new File(data, "weather/" + path.substring("/weather/forecast/".length()) + ".json"));
            } else if (path.equals("/weather/search")) {
                weatherSearch(exchange, query.getOrDefault("q", ""));
            } else if (path.equals("/weather/gps")) {
                weatherGps(exchange, Double.parseDouble(query.get("lat")), Double.parseDouble(query.get("lon")));
            } else if (path.equals("/id")) {
                JsonObject visitor = new JsonObject();
                visitor.addProperty("id", String.format("%016X-%016X", random.nextLong(), random.nextLong()));
                sendJson(exchange, visitor);
            } else if (path.endsWith("/api/web/search/categories/33/assets")) {
                clipAsset(exchange, query.getOrDefault("query", ""));
            } else {
                sendFile(exchange, new File(data, URLDecoder.decode(path, "UTF-8")));
            }
        } catch (RuntimeException e) {
            send(exchange, 400, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            exchange.close();
        }
    }

    private synchronized void pushService(HttpExchange exchange, String method, String path) throws IOException {
        JsonObject settings = readJson("push-service.json").getAsJsonObject();
        if (!settings.get("authToken").getAsString().equals(exchange.getRequestHeaders().getFirst("Auth-Token"))) {
            send(exchange, 401, "text/plain", new byte[0]);
        } else if (method.equals("POST")) {
            JsonObject device = JsonParser.parseReader(new InputStreamReader(exchange.getRequestBody(), StandardCharsets.UTF_8)).getAsJsonObject();
            String endpointId = device.has("endpoint_id") && !device.get("endpoint_id").isJsonNull()
                    ? device.get("endpoint_id").getAsString() : UUID.randomUUID().toString();
            devices.put(endpointId, device.get("notification_token").getAsString());
            JsonObject answer = new JsonObject();
            answer.addProperty("endpoint_id", endpointId);
            sendJson(exchange, answer);
        } else if (method.equals("DELETE")) {
            String encoded = URLDecoder.decode(path.substring("/push-service/device/".length()), "UTF-8");
            String endpointId = new String(Base64.getMimeDecoder().decode(encoded), StandardCharsets.UTF_8);
            send(exchange, devices.remove(endpointId) != null ? 204 : 404, "text/plain", new byte[0]);
        } else {
            send(exchange, 405, "text/plain", new byte[0]);
        }
    }

    /** The terms must be shown while the accepted version is older than the latest one. */
    private void terms(HttpExchange exchange, String acceptedVersion) throws IOException {
        JsonObject terms = readJson("terms.json").getAsJsonObject();
        terms.addProperty("mustShow", compareVersions(acceptedVersion, terms.get("latestPolicyVersion").getAsString()) < 0);
        sendJson(exchange, terms);
    }

    private static int compareVersions(String a, String b) {
        String[] as = a.split("\\."), bs = b.split("\\.");
        for (int i = 0; i < Math.max(as.length, bs.length); i++) {
            int x = i < as.length ? Integer.parseInt(as[i]) : 0;
            int y = i < bs.length ? Integer.parseInt(bs[i]) : 0;
            if (x != y) {
                return Integer.compare(x, y);
            }
        }
        return 0;
    }

    /** An app below the lowest supported version must update. */
    private void forcedUpdate(HttpExchange exchange, int version) throws IOException {
        JsonObject settings = readJson("forced-update.json").getAsJsonObject();
        JsonObject answer = new JsonObject();
        answer.addProperty("mustUpdate", version < settings.get("lowestVersion").getAsInt());
        for (String key : new String[]{"message", "messageTitle", "storeUrl"}) {
            answer.add(key, settings.get(key));
        }
        sendJson(exchange, answer);
    }

    /** The places whose name holds the query, ignoring case. */
    private void weatherSearch(HttpExchange exchange, String q) throws IOException {
        JsonArray found = new JsonArray();
        for (JsonElement location : readJson("weather/locations.json").getAsJsonArray()) {
            if (location.getAsJsonObject().get("name").getAsString().toLowerCase(Locale.ROOT).contains(q.toLowerCase(Locale.ROOT))) {
                found.add(location);
            }
        }
        sendJson(exchange, found);
    }

    /** The place nearest to the coordinates. */
    private void weatherGps(HttpExchange exchange, double lat, double lon) throws IOException {
        JsonObject nearest = null;
        double best = Double.MAX_VALUE;
        for (JsonElement element : readJson("weather/locations.json").getAsJsonArray()) {
            JsonObject location = element.getAsJsonObject();
            double dLat = location.get("lat").getAsDouble() - lat;
            double dLon = (location.get("lon").getAsDouble() - lon) * Math.cos(Math.toRadians(lat));
            double distance = dLat * dLat + dLon * dLon;
            if (distance < best) {
                best = distance;
                nearest = location;
            }
        }
        sendJson(exchange, nearest);
    }

    /** The catalogue's asset whose push id the query names, as XML; none when no asset matches. */
    private void clipAsset(HttpExchange exchange, String query) throws IOException {
        String pushId = query.substring(query.indexOf(':') + 1);
        StringBuilder xml = new StringBuilder("<assets>");
        for (JsonElement element : readJson("katsomo/assets.json").getAsJsonArray()) {
            JsonObject asset = element.getAsJsonObject();
            if (asset.get("pushId").getAsString().equals(pushId)) {
                xml.append("<asset id=\"").append(asset.get("assetId").getAsString()).append("\"/>");
            }
        }
        send(exchange, 200, "application/xml; charset=utf-8", xml.append("</assets>").toString().getBytes(StandardCharsets.UTF_8));
    }

    private JsonElement readJson(String name) throws IOException {
        return JsonParser.parseString(read(new File(data, name)));
    }

    private String read(File file) throws IOException {
        return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8).replace("${base}", base);
    }

    private void sendFile(HttpExchange exchange, File file) throws IOException {
        if (!file.isFile() || !file.getCanonicalPath().startsWith(data.getCanonicalPath())) {
            send(exchange, 404, "text/plain", new byte[0]);
            return;
        }
        String name = file.getName();
        if (name.endsWith(".png")) {
            send(exchange, 200, "image/png", Files.readAllBytes(file.toPath()));
        } else {
            String type = name.endsWith(".rss") ? "application/rss+xml" : name.endsWith(".html") ? "text/html" : "application/json";
            send(exchange, 200, type + "; charset=utf-8", read(file).getBytes(StandardCharsets.UTF_8));
        }
    }

    private void sendJson(HttpExchange exchange, Object json) throws IOException {
        send(exchange, 200, "application/json; charset=utf-8", new Gson().toJson(json).getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        boolean empty = body.length == 0;
        exchange.sendResponseHeaders(status, empty ? -1 : body.length);
        if (!empty) {
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        }
    }

    private static Map<String, String> query(String raw) throws IOException {
        Map<String, String> result = new LinkedHashMap<>();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                result.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8"),
                        eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return result;
    }
}
