// Stand-in for the server of the channel list (R.string.linkJson): on this machine it serves
// the list file at linkJson's path and the files beside it (the thumbnails) at theirs.
package server;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URL;
import java.nio.file.Files;

public class ChannelServer {

    public static HttpServer start(String linkJson, File list) throws Exception {
        URL url = new URL(linkJson);
        HttpServer server = HttpServer.create(new InetSocketAddress(url.getHost(), url.getPort()), 0);
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            File file = path.equals(url.getPath()) ? list : new File(list.getAbsoluteFile().getParentFile(), path);
            if (file.isFile()) {
                byte[] body = Files.readAllBytes(file.toPath());
                exchange.sendResponseHeaders(200, body.length);
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(body);
                }
            } else {
                exchange.sendResponseHeaders(404, -1);
            }
            exchange.close();
        });
        server.start();
        return server;
    }
}
