// Stand-in for the RecipeHost part of the stub server (see StubServer).
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;

class RecipeHost implements HttpHandler {

    public void handle(HttpExchange ex) throws IOException {
        StubServer.send(ex, 404, "text/plain", "not found");
    }
}
