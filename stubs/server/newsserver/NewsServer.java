/*
 * Stand-in news server for runs and tests: it stands in for the news sites whose feeds the app
 * reads. Plain Java (the JDK's HTTP server), no dependencies. It serves the files under
 * stubs/www/<host>/<path> by the request's Host header (a folder serves its index.xml or
 * index.html). In served XML and HTML, {{rfc822:H}} and {{iso8601:H}} become the date H hours
 * before the request, so that feeds always carry today's, yesterday's and older items.
 *
 * It also stands in for the full-text service that DetailsFragment calls
 * (makefulltextfeed.php?url=<page>): it fetches the page, from its own tree or over HTTP, and
 * answers an RSS document with one item, the page's title, its main text (the <article>, else
 * the <body>) as HTML description, and the link. When the page can't be had, the description
 * says "[unable to retrieve full-text content]", as the real service does.
 *
 * stubs/hosts points the hosts it serves at 127.0.0.1 (-Djdk.net.hosts.file). From the project's
 * root: java stubs/server/newsserver/NewsServer.java [port]   (port 80 by default)
 */
package newsserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.BindException;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.URL;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class NewsServer {

    private static final Pattern DATE = Pattern.compile("\\{\\{(rfc822|iso8601):(\\d+)\\}\\}");
    private static final Pattern TITLE = Pattern.compile("<title>(.*?)</title>", Pattern.DOTALL | Pattern.CASE_INSENSITIVE);
    private static final Pattern ARTICLE = Pattern.compile("<article[^>]*>(.*?)</article>", Pattern.DOTALL | Pattern.CASE_INSENSITIVE);
    private static final Pattern BODY = Pattern.compile("<body[^>]*>(.*?)</body>", Pattern.DOTALL | Pattern.CASE_INSENSITIVE);
    private static boolean started;

    private final File www;

    public NewsServer(File stubs) {
        this.www = new File(stubs, "www");
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 80;
        new NewsServer(new File("stubs")).start(port);
        System.out.println("News server on port " + port + ", serving " + new File("stubs/www").getAbsolutePath());
    }

    /**
     * Starts the server on port 80 once for this JVM, from the project's root. A port already
     * taken is taken as this server already running.
     */
    public static synchronized void ensureStarted() {
        if (started) {
            return;
        }
        try {
            new NewsServer(new File("stubs")).start(80);
        } catch (BindException e) {
            // already running
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        started = true;
    }

    public void start(int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(port), 0);
        server.createContext("/", this::handle);
        server.setExecutor(Executors.newCachedThreadPool());
        server.start();
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String host = exchange.getRequestHeaders().getFirst("Host");
            host = host == null ? "" : host.replaceFirst(":\\d+$", "").toLowerCase(Locale.ENGLISH);
            String path = exchange.getRequestURI().getPath();
            if (path.endsWith("/makefulltextfeed.php")) {
                send(exchange, 200, "application/rss+xml; charset=utf-8",
                        fullText(exchange.getRequestURI().getRawQuery()).getBytes(StandardCharsets.UTF_8));
                return;
            }
            byte[] body = serve(host, path);
            if (body == null) {
                send(exchange, 404, "text/plain; charset=utf-8", "Not found".getBytes(StandardCharsets.UTF_8));
            } else {
                send(exchange, 200, contentType(exchange.getRequestURI().getPath()), body);
            }
        } catch (RuntimeException e) {
            send(exchange, 500, "text/plain; charset=utf-8", e.toString().getBytes(StandardCharsets.UTF_8));
        } finally {
            exchange.close();
        }
    }

    /** The file for host and path, dates filled in, or null when there is none. */
    byte[] serve(String host, String path) throws IOException {
        File root = new File(www, host).getCanonicalFile();
        File file = new File(root, path).getCanonicalFile();
        if (!file.getPath().startsWith(root.getPath())) {
            return null;
        }
        if (file.isDirectory()) {
            File xml = new File(file, "index.xml");
            file = xml.isFile() ? xml : new File(file, "index.html");
        }
        if (!file.isFile()) {
            return null;
        }
        byte[] bytes = Files.readAllBytes(file.toPath());
        if (!isText(file.getName())) {
            return bytes;
        }
        return fillDates(new String(bytes, StandardCharsets.UTF_8)).getBytes(StandardCharsets.UTF_8);
    }

    /** The full-text service's answer for the page named by the query's url parameter. */
    String fullText(String query) {
        String link = "";
        for (String param : (query == null ? "" : query).split("&")) {
            if (param.startsWith("url=")) {
                link = URLDecoder.decode(param.substring(4), StandardCharsets.UTF_8);
            }
        }
        String page = fetch(link);
        String title = link;
        String text = "[unable to retrieve full-text content]";
        if (page != null) {
            title = firstMatch(TITLE, page, link).trim();
            text = firstMatch(ARTICLE, page, firstMatch(BODY, page, "")).trim();
        }
        return "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<rss version=\"2.0\"><channel>"
                + "<title>Full text</title><link>" + escape(link) + "</link>"
                + "<item><title>" + escape(title) + "</title><link>" + escape(link) + "</link>"
                + "<description>" + escape(text) + "</description></item></channel></rss>\n";
    }

    /** The page at link, from this server's own tree when it holds the host, else over HTTP. */
    private String fetch(String link) {
        try {
            URL url = new URL(link);
            byte[] bytes;
            if (new File(www, url.getHost()).isDirectory()) {
                bytes = serve(url.getHost(), url.getPath());
            } else {
                HttpURLConnection connection = (HttpURLConnection) url.openConnection();
                connection.setConnectTimeout(5000);
                connection.setReadTimeout(5000);
                if (connection.getResponseCode() != 200) {
                    return null;
                }
                try (InputStream in = connection.getInputStream()) {
                    bytes = in.readAllBytes();
                }
            }
            return bytes == null ? null : new String(bytes, StandardCharsets.UTF_8);
        } catch (IOException e) {
            return null;
        }
    }

    private static String firstMatch(Pattern pattern, String text, String otherwise) {
        Matcher m = pattern.matcher(text);
        return m.find() ? m.group(1) : otherwise;
    }

    private static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    static String fillDates(String text) {
        Matcher m = DATE.matcher(text);
        StringBuffer out = new StringBuffer();
        long now = System.currentTimeMillis();
        while (m.find()) {
            SimpleDateFormat format = m.group(1).equals("rfc822")
                    ? new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss Z", Locale.ENGLISH)
                    : new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssXXX", Locale.ENGLISH);
            format.setTimeZone(TimeZone.getTimeZone("UTC"));
            long hours = Long.parseLong(m.group(2));
            m.appendReplacement(out, format.format(new Date(now - hours * 3600000L)));
        }
        m.appendTail(out);
        return out.toString();
    }

    private static boolean isText(String name) {
        return !(name.endsWith(".png") || name.endsWith(".jpg") || name.endsWith(".mp4"));
    }

    private static String contentType(String path) {
        if (path.endsWith(".png")) {
            return "image/png";
        } else if (path.endsWith(".jpg")) {
            return "image/jpeg";
        } else if (path.endsWith(".mp4")) {
            return "video/mp4";
        } else if (path.endsWith(".html") || path.endsWith("/")) {
            return "text/html; charset=utf-8";
        }
        return "text/xml; charset=utf-8";
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
