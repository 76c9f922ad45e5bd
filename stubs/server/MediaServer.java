/*
 * Stand-in for the servers the MIDlet names (media.example and videos.example): one small HTTP
 * server on the JDK's own, which the MIDlet reaches as its HTTP proxy (the JVM settings
 * http.proxyHost and http.proxyPort). Every answer is built from a data folder, stubs/data by
 * default: one folder a category, named <id>-<name>, holding <id>-<name>.png (the picture) and
 * <id>-<name>.3gp (its video) for each picture. An unknown category or picture, or a picture
 * without a video, gets an empty answer. Names and addresses go out escaped, as XML and URLs need.
 */
package server;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

public final class MediaServer implements HttpHandler {

    private final File data;

    private MediaServer(File data) {
        this.data = data;
    }

    /** Serves the data folder on the loopback address; port 0 takes a free port. */
    public static HttpServer start(int port, File data) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", new MediaServer(data));
        server.start();
        return server;
    }

    /** Arguments: the port, then optionally the data folder. */
    public static void main(String[] args) throws IOException {
        File data = new File(args.length > 1 ? args[1] : "stubs/data");
        HttpServer server = start(Integer.parseInt(args[0]), data);
        System.out.println("Media server on 127.0.0.1:" + server.getAddress().getPort() + " serving " + data);
    }

    public void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            String host = exchange.getRequestHeaders().getFirst("Host");
            byte[] body;
            if (path.endsWith("/VideoResponse.aspx")) {
                body = answer(query(exchange.getRequestURI().getRawQuery()), host).getBytes("UTF-8");
            } else if (path.startsWith("/files/")) {
                File file = new File(data, path.substring("/files/".length()));
                if (!file.isFile()) {
                    send(exchange, 404, new byte[0]);
                    return;
                }
                body = Files.readAllBytes(file.toPath());
            } else {
                send(exchange, 404, new byte[0]);
                return;
            }
            send(exchange, 200, body);
        } finally {
            exchange.close();
        }
    }

    private static void send(HttpExchange exchange, int status, byte[] body) throws IOException {
        // A known length: the MIDlet reads exactly Content-Length bytes.
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        if (body.length > 0) {
            OutputStream out = exchange.getResponseBody();
            out.write(body);
            out.close();
        }
    }

    private String answer(Map<String, String> q, String host) {
        StringBuilder xml = new StringBuilder();
        if (q.containsKey("GetCat")) {
            for (File category : list(data, null)) {
                xml.append("<CatId>").append(text(id(category))).append("</CatId>")
                   .append("<CatName>").append(text(name(category))).append("</CatName>");
            }
            return wrap(xml);
        }
        File category = find(data, null, q.get("catid"));
        if (category == null) {
            return "";
        }
        if (!q.containsKey("scatid")) {
            for (File picture : list(category, ".png")) {
                xml.append("<SubCatId>").append(text(id(picture))).append("</SubCatId>")
                   .append("<SubCatName>").append(text(name(picture))).append("</SubCatName>")
                   .append("<ThumbNail>").append(url(host, category, picture)).append("</ThumbNail>");
            }
            return wrap(xml);
        }
        File picture = find(category, ".png", q.get("scatid"));
        if (picture == null) {
            return "";
        }
        if (q.containsKey("videosize")) {
            File video = new File(category, picture.getName().replaceFirst("\\.png$", ".3gp"));
            if (!video.isFile()) {
                return "";
            }
            xml.append("<VideoPath>").append(url(host, category, video)).append("</VideoPath>");
        } else {
            xml.append("<ImagePath>").append(url(host, category, picture)).append("</ImagePath>");
        }
        return wrap(xml);
    }

    private static String wrap(StringBuilder elements) {
        return elements.length() == 0 ? "" : "<Response>" + elements + "</Response>";
    }

    /** The file's address, with the characters a URL can't hold (a space, say) escaped. */
    private static String url(String host, File category, File file) {
        try {
            return text(new URI("http", host, "/files/" + category.getName() + "/" + file.getName(), null, null)
                    .toASCIIString());
        } catch (URISyntaxException e) {
            throw new IllegalArgumentException(e);
        }
    }

    /** Element text: & and < escaped, as XML needs. */
    private static String text(String value) {
        return value.replace("&", "&amp;").replace("<", "&lt;");
    }

    /** Folders (suffix null) or the files ending in suffix, in name order. */
    private static File[] list(File folder, final String suffix) {
        File[] found = folder.listFiles(f -> suffix == null ? f.isDirectory() && f.getName().contains("-")
                : f.isFile() && f.getName().endsWith(suffix));
        if (found == null) {
            return new File[0];
        }
        Arrays.sort(found);
        return found;
    }

    private static File find(File folder, String suffix, String id) {
        for (File f : list(folder, suffix)) {
            if (id(f).equals(id == null ? null : id.trim())) {
                return f;
            }
        }
        return null;
    }

    private static String id(File f) {
        return f.getName().substring(0, f.getName().indexOf('-'));
    }

    private static String name(File f) {
        String rest = f.getName().substring(f.getName().indexOf('-') + 1);
        return rest.endsWith(".png") ? rest.substring(0, rest.length() - 4) : rest;
    }

    private static Map<String, String> query(String raw) throws IOException {
        Map<String, String> q = new HashMap<String, String>();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                q.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8"),
                      eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return q;
    }
}
