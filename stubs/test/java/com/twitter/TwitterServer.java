// Stand-in for Twitter's servers, for the tests and the start example: an HTTP server on 127.0.0.1
// that issues and checks its own OAuth 1.0a tokens, signs the user in at once on its sign-in page
// and records each status update. It points twitter4j at itself through twitter4j's own system
// properties, which twitter4j reads once per class loader: the port is chosen once per JVM.
package com.twitter;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class TwitterServer {
    /** Each status posted, as its text followed by " [image: N bytes]". */
    public static final List<String> tweets = new CopyOnWriteArrayList<>();
    private static final Map<String, String> callbacks = new ConcurrentHashMap<>();
    private static final Map<String, String> verifiers = new ConcurrentHashMap<>();
    private static final Set<String> accessTokens = ConcurrentHashMap.newKeySet();
    /** A field of the OAuth header (name="value") or of a form (name=value); values are percent-encoded. */
    private static final Pattern FIELD = Pattern.compile("(\\w+)=\"?([^\"&,]*)");
    private static HttpServer server;

    public static synchronized void start() throws IOException {
        if (server != null) {
            return;
        }
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(),
                Integer.getInteger("twitter.stand-in.port", 0)), 0);
        String port = String.valueOf(server.getAddress().getPort());
        String base = "http://127.0.0.1:" + port + "/";
        System.setProperty("twitter.stand-in.port", port);
        System.setProperty("twitter4j.oauth.requestTokenURL", base + "oauth/request_token");
        System.setProperty("twitter4j.oauth.authenticationURL", base + "oauth/authenticate");
        System.setProperty("twitter4j.oauth.accessTokenURL", base + "oauth/access_token");
        System.setProperty("twitter4j.restBaseURL", base + "1.1/");
        server.createContext("/", TwitterServer::handle);
        server.start();
    }

    /**
     * Unlike Twitter's servers, this never checks an OAuth signature, consumer key or token
     * secret. Only the oauth_token is checked, plus the verifier when trading for an access token.
     */
    private static void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String fields = Objects.toString(exchange.getRequestHeaders().getFirst("Authorization"), "");
        if (path.startsWith("/oauth/")) {
            // twitter4j sends oauth_callback and oauth_verifier as form fields.
            fields += "&" + new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        }
        Map<String, String> oauth = new HashMap<>();
        for (Matcher m = FIELD.matcher(fields); m.find(); ) {
            oauth.put(m.group(1), URLDecoder.decode(m.group(2), StandardCharsets.UTF_8));
        }
        String token = oauth.getOrDefault("oauth_token", "");
        String body = "";
        int status = 200;
        switch (path) {
            case "/oauth/request_token":
                token = UUID.randomUUID().toString();
                callbacks.put(token, oauth.get("oauth_callback"));
                body = "oauth_token=" + token + "&oauth_token_secret=" + UUID.randomUUID()
                        + "&oauth_callback_confirmed=true";
                break;
            case "/oauth/authenticate":
                token = exchange.getRequestURI().getQuery().replace("oauth_token=", "");
                String verifier = UUID.randomUUID().toString();
                verifiers.put(token, verifier);
                exchange.getResponseHeaders().set("Location",
                        callbacks.get(token) + "?oauth_token=" + token + "&oauth_verifier=" + verifier);
                status = 302;
                break;
            case "/oauth/access_token":
                if (!verifiers.getOrDefault(token, "").equals(oauth.get("oauth_verifier"))) {
                    status = 401;
                    break;
                }
                verifiers.remove(token);
                token = UUID.randomUUID().toString();
                accessTokens.add(token);
                body = "oauth_token=" + token + "&oauth_token_secret=" + UUID.randomUUID()
                        + "&user_id=1&screen_name=player";
                break;
            case "/1.1/statuses/update_with_media.json":
                if (!accessTokens.contains(token)) {
                    status = 401;
                    break;
                }
                String text = updateWithMedia(exchange);
                // The id is the number of tweets recorded, this one included, so ids repeat after
                // tweets is cleared, unlike Twitter's.
                body = "{\"id\":" + tweets.size() + ",\"text\":\"" + text.replace("\\", "\\\\")
                        .replace("\"", "\\\"").replace("\n", "\\n") + "\",\"created_at\":\""
                        + new SimpleDateFormat("EEE MMM dd HH:mm:ss Z yyyy", Locale.US).format(new Date()) + "\"}";
                break;
            default:
                // Paths other than the four handled give 404, including the rest of the API that
                // Twitter itself serves.
                status = 404;
        }
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        exchange.getResponseBody().write(bytes);
        exchange.close();
    }

    /** Records the multipart upload's status text and image size, and returns the text. */
    private static String updateWithMedia(HttpExchange exchange) throws IOException {
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        String boundary = "--" + type.substring(type.indexOf("boundary=") + 9);
        String upload = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.ISO_8859_1);
        String text = "";
        int image = 0;
        for (String part : upload.split(Pattern.quote(boundary))) {
            boolean status = part.contains("name=\"status\"");
            if (status || part.contains("name=\"media[]\"")) {
                String content = part.substring(part.indexOf("\r\n\r\n") + 4, part.length() - 2);
                if (status) {
                    text = new String(content.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8);
                } else {
                    image = content.length();
                }
            }
        }
        tweets.add(text + " [image: " + image + " bytes]");
        return text;
    }
}
