// Stand-in for the WeiboHost part of the stub server (see StubServer).
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;

class WeiboHost implements HttpHandler {

    public void handle(HttpExchange ex) throws IOException {
        StubServer.send(ex, 404, "text/plain", "not found");
    }
}
