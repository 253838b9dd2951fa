/*
 * Backend replacement: the object store's own port, the endpoint that the STS answers give the
 * Aliyun OSS SDK. com.sun.net.httpserver writes header names in its own case ("Content-length",
 * "Etag"), while the SDK reads an object's size and ETag only under the names OSS sends
 * ("Content-Length", "ETag") or in lower case: a resumable download then saw an object of 0 bytes
 * and never ended. This plain HTTP/1.1 listener hands each request to StorageApi.objects, as the
 * main port does, and writes the answer's header names as given; one request per connection.
 */
package backend;

import backend.BackendServer.Raw;
import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpContext;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpPrincipal;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.ExecutorService;

final class ObjectPort {
    private final ServerSocket socket;

    ObjectPort(BackendServer s, ExecutorService pool) throws IOException {
        socket = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
        Thread accept = new Thread(() -> {
            while (!socket.isClosed()) {
                try {
                    Socket c = socket.accept();
                    pool.execute(() -> serve(s, c));
                } catch (IOException | java.util.concurrent.RejectedExecutionException e) {
                    // closed with the server
                }
            }
        }, "backend-objects");
        accept.setDaemon(true);
        accept.start();
    }

    int port() { return socket.getLocalPort(); }

    void stop() {
        try { socket.close(); } catch (IOException ignored) { }
    }

    private static void serve(BackendServer s, Socket c) {
        try (c) {
            InputStream in = c.getInputStream();
            String[] line = readLine(in).split(" ");
            Headers headers = new Headers();
            for (String h = readLine(in); !h.isEmpty(); h = readLine(in)) {
                int i = h.indexOf(':');
                headers.add(h.substring(0, i).trim(), h.substring(i + 1).trim());
            }
            String length = headers.getFirst("Content-Length");
            byte[] body = in.readNBytes(length == null ? 0 : Integer.parseInt(length));
            Raw raw;
            try {
                raw = StorageApi.objects(s, new Exchange(line[0], URI.create(line[1]), headers, body));
            } catch (Exception e) {
                raw = BackendServer.envelope(500, 500, String.valueOf(e), null, java.util.Map.of());
            }
            boolean head = line[0].equals("HEAD");
            StringBuilder out = new StringBuilder("HTTP/1.1 ").append(raw.status).append(raw.status < 300 ? " OK" : " Error").append("\r\n");
            out.append("Content-Type: ").append(raw.type).append("\r\n");
            raw.headers.forEach((k, v) -> out.append(k).append(": ").append(v).append("\r\n"));
            if (!raw.headers.containsKey("Content-Length")) out.append("Content-Length: ").append(head ? 0 : raw.body.length).append("\r\n");
            out.append("Connection: close\r\n\r\n");
            OutputStream os = c.getOutputStream();
            os.write(out.toString().getBytes(StandardCharsets.ISO_8859_1));
            if (!head) os.write(raw.body);
            os.flush();
        } catch (IOException | RuntimeException e) {
            s.state.log("OSS port: " + e);
        }
    }

    private static String readLine(InputStream in) throws IOException {
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        for (int ch = in.read(); ch != '\n'; ch = in.read()) {
            if (ch < 0) throw new IOException("connection closed");
            if (ch != '\r') b.write(ch);
        }
        return b.toString(StandardCharsets.ISO_8859_1);
    }

    /** The request as StorageApi.objects reads it (method, URI, headers, body). */
    private static final class Exchange extends HttpExchange {
        private final String method; private final URI uri; private final Headers headers; private final byte[] body;

        Exchange(String method, URI uri, Headers headers, byte[] body) {
            this.method = method; this.uri = uri; this.headers = headers; this.body = body;
        }

        @Override public Headers getRequestHeaders() { return headers; }
        /**
         * Each call hands out a new, empty map, so any header StorageApi.objects sets on it is
         * lost, whereas the JDK's HttpExchange keeps one map and sends it with the response.
         */
        @Override public Headers getResponseHeaders() { return new Headers(); }
        @Override public URI getRequestURI() { return uri; }
        @Override public String getRequestMethod() { return method; }
        @Override public HttpContext getHttpContext() { return null; }
        @Override public void close() { }
        @Override public InputStream getRequestBody() { return new ByteArrayInputStream(body); }
        /**
         * Bytes written here are thrown away, and sendResponseHeaders below does nothing, unlike
         * the JDK exchange, which sends both to the client; only the Raw returned by
         * StorageApi.objects reaches the socket.
         */
        @Override public OutputStream getResponseBody() { return OutputStream.nullOutputStream(); }
        @Override public void sendResponseHeaders(int rCode, long responseLength) { }
        @Override public InetSocketAddress getRemoteAddress() { return null; }
        @Override public int getResponseCode() { return -1; }
        @Override public InetSocketAddress getLocalAddress() { return null; }
        @Override public String getProtocol() { return "HTTP/1.1"; }
        /**
         * Attributes are not kept: get always gives null and set ignores its value, whereas the
         * JDK exchange stores and returns them.
         */
        @Override public Object getAttribute(String name) { return null; }
        @Override public void setAttribute(String name, Object value) { }
        @Override public void setStreams(InputStream i, OutputStream o) { }
        @Override public HttpPrincipal getPrincipal() { return null; }
    }
}
