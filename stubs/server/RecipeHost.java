// Stand-in for the recipe server (recipes.example): today's recommendation and the dishes' files.
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.Stream;

/**
 * /recommend/today.json names today's dish: the dish folders under stubs/data/recommend take turns
 * by day of the year; each holds dish.json and its images, served as files.
 */
class RecipeHost implements HttpHandler {

    public void handle(HttpExchange ex) throws IOException {
        Path root = StubServer.data.resolve("recommend");
        String path = ex.getRequestURI().getPath();
        if (path.equals("/recommend/today.json")) {
            List<Path> dishes;
            try (Stream<Path> s = Files.list(root)) {
                dishes = s.filter(Files::isDirectory).sorted().collect(Collectors.toList());
            }
            Date now = new Date();
            int day = Integer.parseInt(new SimpleDateFormat("D").format(now));
            String folder = dishes.get(day % dishes.size()).getFileName().toString();
            StubServer.send(ex, 200, "application/json", "{\"everyday_recommend\":{\"date\":\""
                    + new SimpleDateFormat("MM-dd-yyyy").format(now) + "\",\"folder\":\"" + folder
                    + "\",\"name\":\"dish.json\"}}");
        } else if (path.startsWith("/recommend/")) {
            Path file = root.resolve(path.substring("/recommend/".length())).normalize();
            String type = path.endsWith(".json") ? "application/json; charset=UTF-8" : "image/png";
            StubServer.sendFile(ex, type, file.startsWith(root) ? file : root.resolve("missing"));
        } else {
            StubServer.send(ex, 404, "text/plain", "not found");
        }
    }
}
