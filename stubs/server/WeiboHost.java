// Stand-in for the four weibo services (api.t.sina.com.cn, open.t.qq.com, api.t.sohu.com, api.t.163.com).
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

/**
 * OAuth 1.0a sign-in (request token, an authorization page that sends the user to the callback
 * with a verifier, access token), the profile calls, and posts with pictures, which it keeps and
 * lists again at /statuses/user_timeline.json?screen_name=NAME.
 */
class WeiboHost implements HttpHandler {

    static class User {
        final int id;
        final String name;
        final List<String> posts = new ArrayList<>();

        User(int id, String name) {
            this.id = id;
            this.name = name;
        }
    }

    /** host + " " + request token -> {secret, callback, verifier, user name} */
    private final Map<String, String[]> requestTokens = new ConcurrentHashMap<>();
    /** host + " " + access token -> user */
    private final Map<String, User> accessTokens = new ConcurrentHashMap<>();
    /** host + " " + name -> user */
    private final Map<String, User> users = new ConcurrentHashMap<>();
    private final List<byte[]> pics = new ArrayList<>();
    private final AtomicInteger ids = new AtomicInteger(10000);

    public void handle(HttpExchange ex) throws IOException {
        String host = ex.getRequestHeaders().getFirst("Host").replaceFirst(":\\d+$", "").toLowerCase();
        String path = ex.getRequestURI().getPath();
        Map<String, String> oauth = oauthHeader(ex);
        String token = host + " " + oauth.get("oauth_token");
        Map<String, String> p = StubServer.params(ex);
        if (path.endsWith("/request_token")) {
            String t = UUID.randomUUID().toString().replace("-", "");
            String secret = UUID.randomUUID().toString().replace("-", "");
            requestTokens.put(host + " " + t, new String[] {secret, oauth.get("oauth_callback"), null, null});
            form(ex, "oauth_token=" + t + "&oauth_token_secret=" + secret + "&oauth_callback_confirmed=true");
        } else if (path.endsWith("/authorize") || path.endsWith("/authenticate")) {
            authorize(ex, host, path, p);
        } else if (path.endsWith("/access_token")) {
            String[] request = requestTokens.get(token);
            if (request == null || request[2] == null || !request[2].equals(oauth.get("oauth_verifier"))) {
                StubServer.send(ex, 401, "text/plain", "bad request token or verifier");
                return;
            }
            requestTokens.remove(token);
            User user = users.computeIfAbsent(host + " " + request[3], k -> new User(ids.incrementAndGet(), request[3]));
            String t = UUID.randomUUID().toString().replace("-", "");
            accessTokens.put(host + " " + t, user);
            form(ex, "oauth_token=" + t + "&oauth_token_secret=" + UUID.randomUUID().toString().replace("-", "")
                    + "&user_id=" + user.id);
        } else if (path.startsWith("/head/")) {
            head(ex, path);
        } else if (path.startsWith("/pics/")) {
            int n = Integer.parseInt(path.substring(6).replace(".jpg", ""));
            byte[] pic;
            synchronized (pics) {
                pic = n < pics.size() ? pics.get(n) : null;
            }
            StubServer.send(ex, pic == null ? 404 : 200, "image/jpeg", pic == null ? new byte[0] : pic);
        } else if (path.endsWith("/user_timeline.json")) {
            User user = users.get(host + " " + p.get("screen_name"));
            json(ex, user == null ? "[]" : "[" + String.join(",", user.posts) + "]");
        } else if (!accessTokens.containsKey(token)) {
            StubServer.send(ex, 401, "text/plain", "unknown access token");
        } else {
            User user = accessTokens.get(token);
            String headUrl = "https://" + host + "/head/" + user.id;
            if (path.endsWith("/verify_credentials.json")) {
                json(ex, "{\"id\":" + user.id + ",\"name\":" + quote(user.name) + ",\"screen_name\":"
                        + quote(user.name) + ",\"profile_image_url\":" + quote(headUrl) + "}");
            } else if (path.endsWith("/user/info")) {
                json(ex, "{\"ret\":0,\"data\":{\"name\":" + quote(user.name) + ",\"nick\":" + quote(user.name)
                        + ",\"head\":" + quote(headUrl) + "}}");
            } else if (path.endsWith("/update.json") || path.endsWith("/upload.json") || path.endsWith("/t/add")
                    || path.endsWith("/t/add_pic")) {
                post(ex, host, path, oauth.get("oauth_consumer_key"), user, p);
            } else {
                StubServer.send(ex, 404, "text/plain", "not found");
            }
        }
    }

    /** Without a name, the login form; with one, sends the user to the callback with a verifier. */
    private void authorize(HttpExchange ex, String host, String path, Map<String, String> p) throws IOException {
        String t = p.get("oauth_token");
        String[] request = requestTokens.get(host + " " + t);
        if (request == null) {
            StubServer.send(ex, 401, "text/plain", "unknown request token");
        } else if (p.get("name") == null || p.get("name").isEmpty()) {
            StubServer.send(ex, 200, "text/html", "<html><body><form action=\"" + path + "\">"
                    + "<input type=\"hidden\" name=\"oauth_token\" value=\"" + t + "\">"
                    + "<p>账号 <input name=\"name\"></p><p><input type=\"submit\" value=\"授权\"></p>"
                    + "</form></body></html>");
        } else {
            request[2] = UUID.randomUUID().toString().replace("-", "").substring(0, 8);
            request[3] = p.get("name");
            ex.getResponseHeaders().set("Location", request[1] + (request[1].contains("?") ? "&" : "?")
                    + "oauth_token=" + t + "&oauth_verifier=" + request[2]);
            StubServer.send(ex, 302, "text/plain", "");
        }
    }

    /** Keeps a post (text, source, picture); 163's upload.json only keeps the picture. */
    private void post(HttpExchange ex, String host, String path, String source, User user, Map<String, String> p)
            throws IOException {
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        byte[] pic = null;
        if (type != null && type.startsWith("multipart/form-data")) {
            Map<String, byte[]> parts = multipart(ex.getRequestBody().readAllBytes(),
                    type.substring(type.indexOf("boundary=") + 9));
            pic = parts.remove("pic");
            parts.forEach((k, v) -> p.put(k, new String(v, StandardCharsets.UTF_8)));
            if (host.equals("api.t.sohu.com") && p.containsKey("status")) {
                // Sohu takes the multipart status percent-encoded
                p.put("status", URLDecoder.decode(p.get("status"), StandardCharsets.UTF_8));
            }
        }
        String picUrl = null;
        if (pic != null) {
            synchronized (pics) {
                pics.add(pic);
                picUrl = "https://" + host + "/pics/" + (pics.size() - 1) + ".jpg";
            }
            if (host.equals("api.t.163.com") && path.endsWith("/upload.json")) {
                json(ex, "{\"upload_image_url\":" + quote(picUrl) + "}");
                return;
            }
        }
        String text = p.containsKey("status") ? p.get("status") : p.getOrDefault("content", "");
        Matcher linked = Pattern.compile("https://" + Pattern.quote(host) + "/pics/\\d+\\.jpg").matcher(text);
        if (picUrl == null && linked.find()) {
            picUrl = linked.group();
        }
        String status = "{\"id\":" + ids.incrementAndGet() + ",\"text\":" + quote(text) + ",\"source\":"
                + quote(source) + (picUrl == null ? "" : ",\"original_pic\":" + quote(picUrl)) + "}";
        synchronized (user.posts) {
            user.posts.add(status);
        }
        json(ex, status);
    }

    /** A head picture of one colour per user, for /head/ID and /head/ID/SIZE. */
    private static void head(HttpExchange ex, String path) throws IOException {
        String[] parts = path.split("/");
        int size = parts.length > 3 ? Integer.parseInt(parts[3]) : 50;
        BufferedImage image = new BufferedImage(size, size, BufferedImage.TYPE_INT_RGB);
        int rgb = Color.HSBtoRGB(Integer.parseInt(parts[2]) * 0.13f, 0.6f, 0.9f);
        for (int i = 0; i < size * size; i++) {
            image.setRGB(i % size, i / size, rgb);
        }
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        StubServer.send(ex, 200, "image/png", png.toByteArray());
    }

    /** The parts of a multipart body by name, their bytes as sent. */
    private static Map<String, byte[]> multipart(byte[] body, String boundary) {
        Map<String, byte[]> parts = new HashMap<>();
        String text = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : text.split("--" + Pattern.quote(boundary))) {
            int split = part.indexOf("\r\n\r\n");
            Matcher name = Pattern.compile("name=\"([^\"]*)\"").matcher(part);
            if (split > 0 && name.find() && name.start() < split) {
                String value = part.substring(split + 4, part.endsWith("\r\n") ? part.length() - 2 : part.length());
                parts.put(name.group(1), value.getBytes(StandardCharsets.ISO_8859_1));
            }
        }
        return parts;
    }

    /** The parameters of an OAuth Authorization header. */
    private static Map<String, String> oauthHeader(HttpExchange ex) {
        Map<String, String> map = new HashMap<>();
        String header = ex.getRequestHeaders().getFirst("Authorization");
        Matcher m = Pattern.compile("(\\w+)=\"([^\"]*)\"").matcher(header == null ? "" : header);
        while (m.find()) {
            map.put(m.group(1), URLDecoder.decode(m.group(2), StandardCharsets.UTF_8));
        }
        return map;
    }

    private static String quote(String s) {
        StringBuilder sb = new StringBuilder("\"");
        for (char c : s.toCharArray()) {
            sb.append(c == '"' || c == '\\' ? "\\" + c : c < ' ' ? String.format("\\u%04x", (int) c) : String.valueOf(c));
        }
        return sb.append('"').toString();
    }

    private static void form(HttpExchange ex, String body) throws IOException {
        StubServer.send(ex, 200, "application/x-www-form-urlencoded", body);
    }

    private static void json(HttpExchange ex, String body) throws IOException {
        StubServer.send(ex, 200, "application/json", body);
    }
}
