// Stand-in for the update host (update.example) that AppUpdater asks for the latest version: answers
// /welrotra/version.json with the release record kept in stubs/data/update.properties.
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Properties;

class UpdateHost implements HttpHandler {

    public void handle(HttpExchange ex) throws IOException {
        if (!ex.getRequestURI().getPath().equals("/welrotra/version.json")) {
            StubServer.send(ex, 404, "text/plain", "not found");
            return;
        }
        Properties release = new Properties();
        try (Reader in = Files.newBufferedReader(StubServer.data.resolve("update.properties"),
                StandardCharsets.UTF_8)) {
            release.load(in);
        }
        String json = String.format("{\"versionCode\": %d, \"versionName\": \"%s\", \"url\": \"%s\"}",
                Integer.parseInt(release.getProperty("versionCode").trim()),
                release.getProperty("versionName"), release.getProperty("url"));
        StubServer.send(ex, 200, "application/json", json);
    }
}
