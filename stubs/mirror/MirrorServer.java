package mirror;

import fi.iki.elonen.NanoHTTPD;

import java.io.IOException;

/**
 * Stand-in for the mirror servers named in HomeViewModel.hostMappings, which can't be reached here:
 * it answers every request with a page naming the host and path it was asked for. Point the JVM's
 * http.proxyHost and http.proxyPort at it.
 */
public class MirrorServer extends NanoHTTPD {
    public MirrorServer() throws IOException {
        super("127.0.0.1", 0);
        start(SOCKET_READ_TIMEOUT, true);
    }

    @Override
    public Response serve(IHTTPSession session) {
        String path = session.getUri().replaceFirst("^[a-z]+://[^/]*", "");
        return newFixedLengthResponse("<html><body><h1>" + session.getHeaders().get("host") + "</h1><p>"
                + session.getMethod() + " " + path + "</p></body></html>");
    }
}
