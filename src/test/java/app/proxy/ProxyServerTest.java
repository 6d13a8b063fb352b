/*
 * Drives the app's proxy end to end under Robolectric. Each test sets up MainActivity, which gives
 * the model a proxy address, and sends requests through that proxy with HttpURLConnection. The
 * proxy's own upstream fetches are steered by JVM-wide proxy properties, either to the mirror
 * through Start.startMirror or to the one-shot socket server from upstream, so what reaches
 * upstream can be checked. Those properties stay set after a test ends.
 */
package app.proxy;

import app.home.HomeViewModel;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import xyz.draralor.android.MainActivity;
import xyz.draralor.android.Start;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.CompletableFuture;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ProxyServerTest {
    /**
     * JUnit makes a new instance for each test, so every test gets a fresh activity and model.
     */
    private final ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
    private final HomeViewModel model = controller.get().homeViewModel;

    @After
    public void stop() {
        // One test destroys the activity itself, and this check keeps it from being destroyed
        // twice.
        if (!controller.get().isDestroyed()) {
            controller.destroy();
        }
    }

    /** A request sent through the app's proxy at the model's address. */
    private HttpURLConnection through(String url) throws IOException {
        Proxy local = new Proxy(Proxy.Type.HTTP, new InetSocketAddress(model.localHost, Integer.parseInt(model.localPort)));
        return (HttpURLConnection) new URL(url).openConnection(local);
    }

    static String body(HttpURLConnection connection) throws IOException {
        // Reads the error stream for codes from 400 up, where getInputStream would throw.
        InputStream in = connection.getResponseCode() < 400 ? connection.getInputStream() : connection.getErrorStream();
        return new String(in.readAllBytes(), StandardCharsets.UTF_8);
    }

    /** An upstream that takes one request, records it, answers with the reply and stops. */
    static CompletableFuture<String> upstream(String scheme, String reply) throws IOException {
        // Port 0 picks any free loopback port. A backlog of one fits the single request each
        // server takes.
        ServerSocket server = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
        // These properties make the app's proxy send its upstream request here. The recorded
        // request line therefore holds the absolute URL, and an https fetch opens with CONNECT.
        System.setProperty(scheme + ".proxyHost", server.getInetAddress().getHostAddress());
        System.setProperty(scheme + ".proxyPort", String.valueOf(server.getLocalPort()));
        return CompletableFuture.supplyAsync(() -> {
            try (server; Socket socket = server.accept()) {
                BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.UTF_8));
                StringBuilder request = new StringBuilder();
                int length = 0;
                for (String line = in.readLine(); line != null && !line.isEmpty(); line = in.readLine()) {
                    request.append(line).append('\n');
                    if (line.toLowerCase().startsWith("content-length:")) {
                        // "content-length:" is 15 characters long, so the rest of the line is the
                        // number.
                        length = Integer.parseInt(line.substring(15).trim());
                    }
                }
                // The length counts bytes while this buffer counts chars. The two agree for the
                // ASCII bodies these tests send.
                char[] body = new char[length];
                in.read(body);
                socket.getOutputStream().write(reply.getBytes(StandardCharsets.UTF_8));
                // Every header line ends in a newline and the body follows directly, so a POST of
                // a=b makes the text end with a newline followed by a=b.
                return request.append(body).toString();
            } catch (IOException e) {
                throw new RuntimeException(e);
            }
        });
    }

    /**
     * Through the mirror, the www and bare forms of the home host must land on the same mirror
     * host with the path kept, and another allowed host must keep its own name. A host that is not
     * allowed must get a plain 403 that never reached upstream, and an ad report must get 200 with
     * an empty body.
     */
    @Test
    public void appProxyFetchesAllowedHostsFromTheirMirrors() throws IOException {
        Start.startMirror();
        assertTrue(body(through("http://www.epochtimes.com/")).contains("<h1>djy-m.mirror.example</h1><p>GET /</p>"));
        assertTrue(body(through("http://epochtimes.com/news")).contains("<h1>djy-m.mirror.example</h1><p>GET /news</p>"));
        assertTrue(body(through("http://m.theepochtimes.com/")).contains("<h1>m.theepochtimes.com</h1>"));

        HttpURLConnection forbidden = through("http://example.org/");
        assertEquals(403, forbidden.getResponseCode());
        assertFalse(body(forbidden).contains("<h1>"));

        HttpURLConnection ad = through("http://vs.youmaker.com/reportad?id=1");
        assertEquals(200, ad.getResponseCode());
        assertEquals("", body(ad));
    }

    /**
     * Checks both directions: upstream must see POST with the absolute URL, the custom header and
     * the body, and the client must get back 201, the exact content type and "ok".
     */
    @Test
    public void requestGoesUpstreamAndAnswerComesBack() throws Exception {
        CompletableFuture<String> request = upstream("http",
                "HTTP/1.1 201 Created\r\nContent-Type: text/x-test\r\nContent-Length: 2\r\nConnection: close\r\n\r\nok");
        HttpURLConnection connection = through("http://mb.ntd.com/form");
        connection.setRequestMethod("POST");
        connection.setRequestProperty("X-Test", "yes");
        connection.setDoOutput(true);
        try (OutputStream out = connection.getOutputStream()) {
            out.write("a=b".getBytes(StandardCharsets.UTF_8));
        }
        assertEquals(201, connection.getResponseCode());
        assertEquals("text/x-test", connection.getContentType());
        assertEquals("ok", body(connection));
        String recorded = request.get().toLowerCase();
        assertTrue(recorded.startsWith("post http://mb.ntd.com/form "));
        assertTrue(recorded.contains("x-test: yes\n"));
        assertTrue(recorded.endsWith("\na=b"));
    }

    /**
     * A jwp host asked over http must go upstream over https, which through a proxy starts with
     * CONNECT to port 443. The empty reply breaks that tunnel, so the client gets a 502 whose body
     * is not empty.
     */
    @Test
    public void jwpHostGoesOverHttpsAndUpstreamFailureIs502() throws Exception {
        CompletableFuture<String> request = upstream("https", "");
        HttpURLConnection connection = through("http://ssl.p.jwpcdn.com/player.js");
        assertEquals(502, connection.getResponseCode());
        assertFalse(body(connection).isEmpty());
        assertTrue(request.get().startsWith("CONNECT ssl.p.jwpcdn.com:443 "));
    }

    /**
     * Opens a raw socket to the port from proxy.c_4, then polls at most 100 times, 10 ms apart
     * (about one second), until proxy.f.b is not empty, and only then destroys. Afterwards the
     * model has no proxy, the open socket reads end of stream, proxy.e_4 has stopped and the port
     * refuses connections.
     */
    @Test
    public void onDestroyClosesPortAndOpenConnections() throws Exception {
        ProxyServer proxy = model.proxyServer;
        Socket open = new Socket(model.localHost, proxy.c_4.getLocalPort());
        // The one-second timeout makes the read below fail instead of hang if the socket stays
        // open.
        open.setSoTimeout(1000);
        for (int tries = 0; tries < 100 && proxy.f.b.isEmpty(); tries++) {
            Thread.sleep(10);
        }
        controller.destroy();
        assertNull(model.proxyServer);
        assertEquals(-1, open.getInputStream().read());
        assertFalse(proxy.e_4.isAlive());
        assertThrows(ConnectException.class, () -> new Socket(model.localHost, proxy.c_4.getLocalPort()));
    }
}
