// Stand-in for the ad servers: stat.adsdk.example (youmi's stats), ad.youmi.example (youmi's
// banners), ad.momark.example and ad.galribex.example. An ad request gets one house ad with a new
// id; any other request is a report and is kept; GET /held on any of these hosts lists the
// reports in arrival order, one a line: host, path and the parameters sorted by name.
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

class AdHost implements HttpHandler {

    private final List<String> held = new ArrayList<>();

    private int lastId;

    public synchronized void handle(HttpExchange ex) throws IOException {
        String host = ex.getRequestHeaders().getFirst("Host").replaceFirst(":\\d+$", "");
        String path = ex.getRequestURI().getPath();
        Map<String, String> p = new TreeMap<>(StubServer.params(ex));
        if (path.equals("/held")) {
            StubServer.send(ex, 200, "text/plain", String.join("\n", held));
            return;
        }
        if (path.startsWith("/img/")) {
            StubServer.sendFile(ex, "image/png", StubServer.data.resolve("ad.png"));
            return;
        }
        if (path.startsWith("/page/")) {
            StubServer.send(ex, 200, "text/html", "<html><body>体重日记 " + path.substring(6) + "</body></html>");
            return;
        }
        int id = ++lastId;
        String ad = "http://" + host + "/page/" + id;
        if (host.equals("ad.youmi.example") && path.equals("/v4/banner")) {
            // a banner needs a size; st is short so that a run sees the ads turn
            json(ex, num(p.get("w")) <= 0 || num(p.get("h")) <= 0 ? "{\"c\":-2001}" : "{\"c\":0,\"aid\":" + id
                    + ",\"rsd\":\"http://ad.youmi.example/\",\"e\":\"http://ad.youmi.example/event?aid=" + id
                    + "\",\"html\":\"<a href='" + ad + "'><img src='img/" + id + ".png' width='100%'></a>\",\"jsc\":\"\",\"st\":3}");
        } else if (host.equals("ad.momark.example") && path.equals("/refresh")) {
            json(ex, p.getOrDefault("app", "").isEmpty() ? "{\"err\":40011}" : "{\"err\":0,\"id\":\"m" + id
                    + "\",\"action\":\"h\",\"value\":\"" + ad + "\",\"img\":\"http://ad.momark.example/img/" + id
                    + ".png\",\"verify\":\"v" + id + "\",\"report\":0,\"urls\":[\"" + ad + "\"]}");
        } else if (host.equals("ad.galribex.example") && path.equals("/ad")) {
            json(ex, p.getOrDefault("appkey", "").isEmpty() ? "{\"status\":\"0\"}" : "{\"status\":\"1\",\"adid\":\"g" + id
                    + "\",\"updatetime\":\"" + System.currentTimeMillis() / 1000 + "\",\"sid\":\"s" + id
                    + "\",\"text\":\"体重日记 " + id + "\",\"link\":\"http://ad.galribex.example/apk/" + id
                    + ".apk\",\"ip\":\"" + ex.getRemoteAddress().getAddress().getHostAddress() + "\"}");
        } else {
            held.add(host + path + " " + p);
            json(ex, "{\"c\":0}");
        }
    }

    private static int num(String s) {
        try {
            return Integer.parseInt(s);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static void json(HttpExchange ex, String body) throws IOException {
        StubServer.send(ex, 200, "application/json", body);
    }
}
