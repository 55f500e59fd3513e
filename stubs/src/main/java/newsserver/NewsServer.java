// Stand-in for the publisher's news API server, written for this project. Serves the app's
// Retrofit ApiInterface from the data file /newsserver/news-data.json on the classpath.
package newsserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/**
 * GET /api/categories, /api/news?cat_id=X[&start=N] (pages of 10; a start past the category's last
 * item answers an empty body, which the app's call fails on), /api/videos, /api/profiles,
 * /api/rashifal?type=T, /api/epaper?paper_id=P. Anything else under /api/ is 404.
 */
public class NewsServer {

    private static final int PAGE_SIZE = 10;

    private final HttpServer server;
    private final JsonObject data;

    private NewsServer(HttpServer server, JsonObject data) {
        this.server = server;
        this.data = data;
    }

    /** Starts serving on 127.0.0.1:port; port 0 picks any free port. */
    public static NewsServer start(int port) throws IOException {
        JsonObject data;
        try (InputStream in = NewsServer.class.getResourceAsStream("/newsserver/news-data.json")) {
            if (in == null) {
                throw new IOException("/newsserver/news-data.json not on the classpath");
            }
            data = new Gson().fromJson(new InputStreamReader(in, StandardCharsets.UTF_8), JsonObject.class);
        }
        HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        final NewsServer ns = new NewsServer(http, data);
        http.createContext("/api/", ns::handle);
        http.start();
        return ns;
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/api/";
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) throws IOException {
        NewsServer ns = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println(ns.baseUrl());
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            if (!"GET".equals(ex.getRequestMethod())) {
                send(ex, 405, "{\"error\":\"method not allowed\"}");
                return;
            }
            Map<String, String> q = query(ex.getRequestURI().getRawQuery());
            String path = ex.getRequestURI().getPath().substring("/api/".length());
            JsonObject out = new JsonObject();
            switch (path) {
                case "categories":
                    out.add("category", data.getAsJsonArray("categories"));
                    break;
                case "news":
                    JsonArray page = newsPage(q.get("cat_id"), q.get("start"));
                    if (page == null) {
                        send(ex, 200, "");
                        return;
                    }
                    out.add("news", page);
                    break;
                case "videos":
                    out.add("video", data.getAsJsonArray("videos"));
                    break;
                case "profiles":
                    out.add("profile", data.getAsJsonArray("profiles"));
                    break;
                case "rashifal":
                    out.add("Rashifal", select("rashifal", "type", q.get("type")));
                    break;
                case "epaper":
                    out.add("epaper", select("epaper", "paperId", q.get("paper_id")));
                    break;
                default:
                    send(ex, 404, "{\"error\":\"not found\"}");
                    return;
            }
            send(ex, 200, out.toString());
        } catch (NumberFormatException e) {
            send(ex, 400, "{\"error\":\"bad start\"}");
        } finally {
            ex.close();
        }
    }

    /** Items of the list whose field equals value, in data-file order. */
    private JsonArray select(String list, String field, String value) {
        JsonArray result = new JsonArray();
        for (JsonElement e : data.getAsJsonArray(list)) {
            JsonElement v = e.getAsJsonObject().get(field);
            if (v != null && v.getAsString().equals(value)) {
                result.add(e);
            }
        }
        return result;
    }

    /**
     * Up to PAGE_SIZE items of the category from offset start, each with its next-page link; null
     * when start is past the category's last item.
     */
    private JsonArray newsPage(String catId, String start) throws UnsupportedEncodingException {
        int from = start == null || start.isEmpty() ? 0 : Math.max(0, Integer.parseInt(start.trim()));
        JsonArray all = select("news", "catId", catId);
        if (from > 0 && from >= all.size()) {
            return null;
        }
        String loadMore = baseUrl() + "news?cat_id=" + URLEncoder.encode(String.valueOf(catId), "UTF-8")
                + "&start=" + (from + PAGE_SIZE);
        JsonArray page = new JsonArray();
        for (int i = from; i < all.size() && i < from + PAGE_SIZE; i++) {
            JsonObject item = new JsonObject();
            for (Map.Entry<String, JsonElement> field : all.get(i).getAsJsonObject().entrySet()) {
                item.add(field.getKey(), field.getValue());
            }
            item.addProperty("loadMore", loadMore);
            page.add(item);
        }
        return page;
    }

    private static Map<String, String> query(String raw) throws UnsupportedEncodingException {
        Map<String, String> q = new HashMap<>();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
                String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
                if (!q.containsKey(key)) {
                    q.put(key, value);
                }
            }
        }
        return q;
    }

    private static void send(HttpExchange ex, int status, String json) throws IOException {
        byte[] body = json.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(status, body.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(body);
        }
    }
}
