// Stand-in for the UpdateHost part of the stub server (see StubServer).
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;

class UpdateHost implements HttpHandler {

    public void handle(HttpExchange ex) throws IOException {
        StubServer.send(ex, 404, "text/plain", "not found");
    }
}
