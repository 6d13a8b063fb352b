package d.a.a;

import fi.iki.elonen.NanoHTTPD;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Stand-in for the shrunk HTTP server: NanoHTTPD, keeping the server socket, the listening thread
 * and the open connections where the app's shutdown reads them.
 */
public abstract class a_2 extends NanoHTTPD {
    public static final Logger k = Logger.getLogger(a_2.class.getName());
    public ServerSocket c_4;
    public Thread e_4;
    public final g f = new g();

    public a_2(String hostname, int port) {
        super(hostname, port);
        setAsyncRunner(f);
        setServerSocketFactory(() -> c_4 = new ServerSocket());
    }

    /** Closes quietly. */
    public static void e(Object closeable) {
        try {
            // A non-closeable argument throws ClassCastException here, where NanoHTTPD rejects it
            // with IllegalArgumentException.
            if (closeable != null) {
                ((Closeable) closeable).close();
            }
        } catch (IOException e) {
            k.log(Level.SEVERE, "Could not close", e);
        }
    }

    @Override
    protected ClientHandler createClientHandler(Socket socket, InputStream inputStream) {
        return new c_2(inputStream, socket);
    }

    @Override
    protected ServerRunnable createServerRunnable(int timeout) {
        return new ServerRunnable(timeout) {
            @Override
            public void run() {
                e_4 = Thread.currentThread();
                super.run();
            }
        };
    }

    /** Runs each connection on a thread of its own and lists the running ones. */
    public static class g implements AsyncRunner {
        public final List<c_2> b = Collections.synchronizedList(new ArrayList<>());

        @Override
        public void closeAll() {
            for (c_2 handler : new ArrayList<>(b)) {
                handler.close();
            }
        }

        @Override
        public void closed(ClientHandler handler) {
            b.remove(handler);
        }

        @Override
        public void exec(ClientHandler handler) {
            b.add((c_2) handler);
            // Threads are not numbered in their names here, unlike NanoHTTPD's default runner.
            Thread thread = new Thread(handler, "NanoHttpd Request Processor");
            thread.setDaemon(true);
            thread.start();
        }
    }

    /** One connection: its input stream and socket. */
    public class c_2 extends ClientHandler {
        public final InputStream b;
        public final Socket c;

        public c_2(InputStream inputStream, Socket socket) {
            super(inputStream, socket);
            b = inputStream;
            c = socket;
        }
    }
}
