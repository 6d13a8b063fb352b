/*
 * Answers proxy-style HTTP requests. serve rebuilds the absolute URL, checks it against the static
 * sets and maps in HomeViewModel, picks the upstream host and scheme, and hands over to fetch.
 * fetch replays the request through HttpURLConnection and buffers the whole answer, of which only
 * status, content type and body come back. The constructor starts listening, and any IOException
 * along the way becomes a 502.
 */
package app.proxy;

import app.home.HomeViewModel;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * The local HTTP proxy that the home screen's WebView goes through. A request carries the whole
 * URL; only the allowed hosts are fetched, ad reports are answered empty, and a host is fetched
 * from its alias and mapping.
 */
public class ProxyServer extends d.a.a.a_2 {
    /**
     * Headers that NanoHTTPD adds or that belong to this hop, not handed on; the answer's encoding
     * is not handed back, so none is asked for.
     */
    private static final List<String> localHeaders = Arrays.asList(
            "host", "remote-addr", "http-client-ip", "proxy-connection", "content-length", "accept-encoding");

    public ProxyServer(String hostname, int port) throws IOException {
        super(hostname, port);
        start();
    }

    @Override
    public Response serve(IHTTPSession session) {
        try {
            // A client that uses this server as its proxy puts the absolute URL in the request
            // line, so the URI already carries scheme and host and only the query must be joined
            // back. A bare path such as /news makes new URL throw MalformedURLException, an
            // IOException, so the answer is 502.
            String query = session.getQueryParameterString();
            URL asked = new URL(session.getUri() + (query == null ? "" : "?" + query));
            String host = asked.getHost();
            if (!HomeViewModel.allowedHosts.contains(host)) {
                return newFixedLengthResponse(Response.Status.FORBIDDEN, MIME_PLAINTEXT, "Forbidden: " + host);
            }
            // This runs after the host check, so an ad URL on a host that is not allowed still
            // gets 403. The match ignores the query.
            if (HomeViewModel.adUrls.contains(session.getUri())) {
                return newFixedLengthResponse(Response.Status.OK, MIME_PLAINTEXT, "");
            }
            // The alias is looked up first, then the mapping of the aliased name. A host with
            // neither entry is fetched under its own name.
            String target = HomeViewModel.hostAliases.getOrDefault(host, host);
            target = HomeViewModel.hostMappings.getOrDefault(target, target);
            // The scheme follows the asked host, not the target. The port stays as asked: -1 when
            // absent, which URL reads as the scheme's default, so an http request with no port to
            // a jwp host goes to https on port 443.
            String protocol = HomeViewModel.jwpHosts.contains(host) ? "https" : asked.getProtocol();
            return fetch(session, new URL(protocol, target, asked.getPort(), asked.getFile()));
        } catch (IOException e) {
            return newFixedLengthResponse(status(502, "Bad Gateway"), MIME_PLAINTEXT, String.valueOf(e.getMessage()));
        }
    }

    /** Hands the request on to the upstream URL and its answer back. */
    private Response fetch(IHTTPSession session, URL upstream) throws IOException {
        // No proxy is passed, so the JVM's default selection applies and the http.proxyHost and
        // https.proxyHost properties can redirect this fetch.
        HttpURLConnection connection = (HttpURLConnection) upstream.openConnection();
        connection.setRequestMethod(session.getMethod().name());
        for (Map.Entry<String, String> header : session.getHeaders().entrySet()) {
            // The match is case-sensitive, so it relies on lower-case header names, as the
            // content-length lookup below does.
            if (!localHeaders.contains(header.getKey())) {
                connection.setRequestProperty(header.getKey(), header.getValue());
            }
        }
        // The body is read only by its declared length. readFully waits for every byte and throws
        // EOFException, an IOException, if the stream ends early.
        String length = session.getHeaders().get("content-length");
        int size = length == null ? 0 : Integer.parseInt(length);
        if (size > 0) {
            byte[] body = new byte[size];
            new DataInputStream(session.getInputStream()).readFully(body);
            connection.setDoOutput(true);
            try (OutputStream out = connection.getOutputStream()) {
                out.write(body);
            }
        }
        int code = connection.getResponseCode();
        // From 400 up the body comes from the error stream, which is null when there is none, so
        // an empty body is sent back.
        InputStream in = code < 400 ? connection.getInputStream() : connection.getErrorStream();
        byte[] body = in == null ? new byte[0] : in.readAllBytes();
        return newFixedLengthResponse(status(code, connection.getResponseMessage()), connection.getContentType(),
                new ByteArrayInputStream(body), body.length);
    }

    private static Response.IStatus status(int code, String message) {
        return new Response.IStatus() {
            @Override
            public String getDescription() {
                return code + " " + message;
            }

            @Override
            public int getRequestStatus() {
                return code;
            }
        };
    }
}
