/*
 * Stand-in for the game server https://game-server.example/, which can't be had here: a plain HTTP
 * server on the loopback address. It serves the alert version and text that its caller sets, and
 * answers hof_update.php with "ok", keeping each Encryption value it receives, in order. It decodes
 * nothing. The product's URLs stay as they are: inside the JVM, https requests to
 * game-server.example are sent here, and every other https host to the JDK's own handler.
 */
package com.galvozo.spanishcivilwar;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLStreamHandler;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class GameServer {
    private static final String HOST = "game-server.example";
    // Kept JVM-wide, as the handler factory is, whichever class loader loads this class
    private static final String PORT = "game-server.port";

    public volatile String alertVersion = "0";
    public volatile String alertText = "";
    public final List<String> requests = new CopyOnWriteArrayList<>();
    public final List<String> encryptions = new CopyOnWriteArrayList<>();
    private final HttpServer server;

    private GameServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::answer);
        server.start();
    }

    public static synchronized GameServer start() throws IOException {
        if (System.getProperty(PORT) == null) {
            // Made before the factory is set, so it keeps the JDK's https handler
            URL defaultHttps = new URL("https://localhost/");
            URL.setURLStreamHandlerFactory(protocol -> !"https".equals(protocol) ? null : new URLStreamHandler() {
                @Override
                protected URLConnection openConnection(URL url) throws IOException {
                    if (HOST.equals(url.getHost())) {
                        return new URL("http", InetAddress.getLoopbackAddress().getHostAddress(),
                                Integer.getInteger(PORT), url.getFile()).openConnection();
                    }
                    return new URL(defaultHttps, url.toExternalForm()).openConnection();
                }
            });
        }
        GameServer gameServer = new GameServer();
        System.setProperty(PORT, String.valueOf(gameServer.server.getAddress().getPort()));
        return gameServer;
    }

    public void stop() {
        server.stop(0);
    }

    private void answer(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getRawPath();
        String query = exchange.getRequestURI().getRawQuery();
        requests.add(path);
        String body;
        int status = 200;
        if (path.equals("/versions/alert-version.txt")) {
            body = alertVersion;
        } else if (path.equals("/versions/alert-text.txt")) {
            body = alertText;
        } else if (path.equals("/HOF/hof_update.php") && query != null && query.startsWith("Encryption=")) {
            encryptions.add(query.substring("Encryption=".length()));
            body = "ok";
        } else {
            body = "not found";
            status = 404;
        }
        byte[] bytes = (body + "\n").getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
