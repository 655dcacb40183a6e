/*
 * Stand-in for the site behind shared links (not the site itself): a small HTTP server on a
 * loopback port that answers every request ApiRepository makes, media included, by looking up the
 * users, posts, stories, highlights, reel audio and media of site.json beside this file; anything
 * else gets 404. Stories, highlights and audio answer only with a sessionid= cookie (403 without).
 * Tests start it in their JVM; the README tells how to start it by hand and point the app at it.
 */
package standin;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;

public final class SiteStandIn {
    private static final Set<String> SIGNED_IN_PATHS =
            Set.of("/api/v1/feed/reels_media/", "/graphql/query/", "/api/v1/clips/music/");

    private final JsonObject site;
    private final HttpServer server;
    /** How many requests have come in. */
    public final AtomicInteger requests = new AtomicInteger();

    public SiteStandIn(int port) throws IOException {
        site = JsonParser.parseString(Files.readString(Path.of("stubs/standin/site.json"))).getAsJsonObject();
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public String address() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) throws IOException {
        SiteStandIn standIn = new SiteStandIn(args.length > 0 ? Integer.parseInt(args[0]) : 8089);
        System.out.println("Stand-in site at " + standIn.address() + "; run the app with -Dsite.base.url=" + standIn.address());
    }

    private void handle(HttpExchange exchange) throws IOException {
        requests.incrementAndGet();
        URI uri = exchange.getRequestURI();
        String cookie = exchange.getRequestHeaders().getFirst("Cookie");
        byte[] body = null;
        int status = 403;
        // Any cookie that contains "sessionid=" passes, whatever its value, while the site itself
        // answers these paths only for a valid signed-in session.
        if (!SIGNED_IN_PATHS.contains(uri.getPath()) || (cookie != null && cookie.contains("sessionid="))) {
            body = answer(uri);
            status = body == null ? 404 : 200;
        }
        exchange.sendResponseHeaders(status, body == null ? -1 : body.length);
        if (body != null) exchange.getResponseBody().write(body);
        exchange.close();
    }

    /** The bytes that answer [uri], or null when the site has nothing there. */
    private byte[] answer(URI uri) {
        String path = uri.getPath();
        Map<String, String> query = new HashMap<>();
        if (uri.getQuery() != null) {
            for (String pair : uri.getQuery().split("&")) {
                String[] keyValue = pair.split("=", 2);
                query.put(keyValue[0], keyValue.length > 1 ? keyValue[1] : "");
            }
        }
        Object answer = null;
        if (path.startsWith("/v/")) {
            JsonElement media = site.getAsJsonObject("media").get(path.substring(3));
            // A media file's bytes here are just the UTF-8 text of its site.json entry, not real
            // image or video data.
            return media == null ? null : media.getAsString().getBytes(StandardCharsets.UTF_8);
        } else if (path.equals("/api/v1/users/web_profile_info/")) {
            answer = profile(query.get("username"));
        } else if (path.matches("/p/[^/]+/")) {
            JsonElement post = site.getAsJsonObject("posts").get(path.split("/")[2]);
            answer = post == null ? null : Map.of("items", List.of(post));
        } else if (path.equals("/api/v1/feed/reels_media/")) {
            String reelId = query.getOrDefault("reel_ids", "");
            JsonElement items = reelId.startsWith("highlight:")
                    ? highlightItems(reelId.substring("highlight:".length()))
                    : site.getAsJsonObject("stories").get(reelId);
            answer = items == null ? null : Map.of("reels_media", List.of(Map.of("id", reelId, "items", items)));
        } else if (path.equals("/graphql/query/")) {
            // The query_hash parameter is ignored, so any graphql query gets the highlight list of
            // the media's owner, whereas the site picks the query by that hash.
            answer = highlightsOfOwner(JsonParser.parseString(query.get("variables")).getAsJsonObject().get("media_id").getAsString());
        } else if (path.equals("/api/v1/clips/music/")) {
            JsonElement audio = site.getAsJsonObject("audio").get(query.get("audio_cluster_id"));
            answer = audio == null ? null : Map.of("audio", audio);
        } else if (path.matches("/[^/]+/?")) {
            answer = profile(path.replace("/", ""));
        }
        return answer == null ? null : new Gson().toJson(answer).getBytes(StandardCharsets.UTF_8);
    }

    private Object profile(String username) {
        JsonElement user = username == null ? null : site.getAsJsonObject("users").get(username);
        return user == null ? null : Map.of("data", Map.of("user", user));
    }

    private JsonElement highlightItems(String highlightId) {
        JsonElement highlight = site.getAsJsonObject("highlights").get(highlightId);
        return highlight == null ? null : highlight.getAsJsonObject().get("items");
    }

    /** Every highlight of the owner of the highlight that holds the story [mediaId]. */
    private Object highlightsOfOwner(String mediaId) {
        String owner = null;
        for (Map.Entry<String, JsonElement> highlight : site.getAsJsonObject("highlights").entrySet()) {
            for (JsonElement item : highlightItems(highlight.getKey()).getAsJsonArray()) {
                if (item.getAsJsonObject().get("pk").getAsString().equals(mediaId)) {
                    owner = highlight.getValue().getAsJsonObject().get("owner").getAsString();
                }
            }
        }
        if (owner == null) return null;
        List<Object> edges = new ArrayList<>();
        for (Map.Entry<String, JsonElement> highlight : site.getAsJsonObject("highlights").entrySet()) {
            if (highlight.getValue().getAsJsonObject().get("owner").getAsString().equals(owner)) {
                edges.add(Map.of("node", Map.of("id", highlight.getKey())));
            }
        }
        return Map.of("data", Map.of("edges", edges));
    }
}
