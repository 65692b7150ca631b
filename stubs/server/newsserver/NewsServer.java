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
 * And it stands in for the Google Reader service that reader/GoogleReader calls, which no longer
 * exists: over HTTPS on port 443 as www.google.com, ClientLogin (POST /accounts/ClientLogin with
 * Email and Passwd) answers "SID=... LSID=... Auth=<token>" for a known account, or 403
 * "Error=BadAuthentication"; /reader/api/0/subscription/list, with the header "Authorization:
 * GoogleLogin auth=<token>", answers the account's subscriptions as <string name="id">feed/<URL>
 * and <string name="title"> pairs. Accounts and their subscriptions are read from
 * stubs/reader/accounts.txt. The certificate comes from stubs/server/certificate.sh
 * (target/stub-keystore.p12); without it, only HTTP is served.
 *
 * stubs/hosts points the hosts it serves at 127.0.0.1 (-Djdk.net.hosts.file). From the project's
 * root: java stubs/server/newsserver/NewsServer.java [port]   (port 80 by default, and 443)
 */
package newsserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.URL;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class NewsServer {

    private static final Pattern DATE = Pattern.compile("\\{\\{(rfc822|iso8601):(\\d+)\\}\\}");
    private static final Pattern TITLE = Pattern.compile("<title>(.*?)</title>", Pattern.DOTALL | Pattern.CASE_INSENSITIVE);
    private static final Pattern ARTICLE = Pattern.compile("<article[^>]*>(.*?)</article>", Pattern.DOTALL | Pattern.CASE_INSENSITIVE);
    private static final Pattern BODY = Pattern.compile("<body[^>]*>(.*?)</body>", Pattern.DOTALL | Pattern.CASE_INSENSITIVE);
    private static boolean started;

    private final File www;
    private final File accounts;
    /** Signed-in accounts by the Auth token ClientLogin gave them. */
    private final Map<String, String> tokens = new ConcurrentHashMap<String, String>();

    public NewsServer(File stubs) {
        this.www = new File(stubs, "www");
        this.accounts = new File(stubs, "reader/accounts.txt");
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 80;
        NewsServer server = new NewsServer(new File("stubs"));
        server.start(port);
        System.out.println("News server on port " + port + ", serving " + new File("stubs/www").getAbsolutePath());
        if (server.startSecure(443)) {
            System.out.println("Google Reader stand-in on port 443");
        }
    }

    /**
     * Makes sure the server runs on ports 80 and 443, from the project's root: unless something
     * already listens on port 80, it is started in a process of its own (the command the README
     * gives), which ends with this JVM. Its own JVM keeps it clear of the security providers a
     * test host installs.
     */
    public static synchronized void ensureStarted() {
        if (started || listening(80)) {
            started = true;
            return;
        }
        try {
            final Process server = new ProcessBuilder(System.getProperty("java.home") + "/bin/java",
                    "stubs/server/newsserver/NewsServer.java")
                    .redirectErrorStream(true).redirectOutput(new File("target/news-server.log")).start();
            Runtime.getRuntime().addShutdownHook(new Thread(server::destroy));
            long deadline = System.currentTimeMillis() + 60000;
            boolean secure = new File("target/stub-keystore.p12").isFile();
            while (!listening(80) || secure && !listening(443)) {
                if (!server.isAlive() || System.currentTimeMillis() > deadline) {
                    throw new IllegalStateException("the news server did not start: see target/news-server.log");
                }
                Thread.sleep(200);
            }
        } catch (IOException | InterruptedException e) {
            throw new IllegalStateException(e);
        }
        started = true;
    }

    private static boolean listening(int port) {
        try (Socket socket = new Socket()) {
            socket.connect(new InetSocketAddress("127.0.0.1", port), 500);
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    public void start(int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(port), 0);
        server.createContext("/", this::handle);
        server.setExecutor(Executors.newCachedThreadPool());
        server.start();
    }

    /**
     * Serves the same over HTTPS with the certificate of stubs/server/certificate.sh; false when
     * it has not been made.
     */
    public boolean startSecure(int port) throws IOException {
        File keystore = new File("target/stub-keystore.p12");
        if (!keystore.isFile()) {
            return false;
        }
        try {
            char[] password = "changeit".toCharArray();
            KeyStore keys = KeyStore.getInstance("PKCS12");
            try (InputStream in = new FileInputStream(keystore)) {
                keys.load(in, password);
            }
            KeyManagerFactory factory = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            factory.init(keys, password);
            SSLContext tls = SSLContext.getInstance("TLS");
            tls.init(factory.getKeyManagers(), null, null);
            HttpsServer server = HttpsServer.create(new InetSocketAddress(port), 0);
            server.setHttpsConfigurator(new HttpsConfigurator(tls));
            server.createContext("/", this::handle);
            server.setExecutor(Executors.newCachedThreadPool());
            server.start();
            return true;
        } catch (GeneralSecurityException e) {
            throw new IOException(e);
        }
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String host = exchange.getRequestHeaders().getFirst("Host");
            host = host == null ? "" : host.replaceFirst(":\\d+$", "").toLowerCase(Locale.ENGLISH);
            String path = exchange.getRequestURI().getPath();
            if (path.equals("/accounts/ClientLogin")) {
                String token = signIn(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
                if (token == null) {
                    send(exchange, 403, "text/plain; charset=utf-8", "Error=BadAuthentication\n".getBytes(StandardCharsets.UTF_8));
                } else {
                    send(exchange, 200, "text/plain; charset=utf-8",
                            ("SID=" + token + "\nLSID=" + token + "\nAuth=" + token + "\n").getBytes(StandardCharsets.UTF_8));
                }
                return;
            }
            if (path.equals("/reader/api/0/subscription/list")) {
                String auth = exchange.getRequestHeaders().getFirst("Authorization");
                String account = auth == null ? null : tokens.get(auth.replace("GoogleLogin auth=", "").trim());
                if (account == null) {
                    send(exchange, 401, "text/plain; charset=utf-8", "Unauthorized".getBytes(StandardCharsets.UTF_8));
                } else {
                    send(exchange, 200, "text/xml; charset=utf-8", subscriptions(account).getBytes(StandardCharsets.UTF_8));
                }
                return;
            }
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

    /** A new Auth token for the form's Email and Passwd, or null when they match no account. */
    private String signIn(String form) throws IOException {
        String email = null;
        String password = null;
        for (String param : form.split("&")) {
            String[] pair = param.split("=", 2);
            String value = pair.length > 1 ? URLDecoder.decode(pair[1], StandardCharsets.UTF_8) : "";
            if (pair[0].equals("Email")) {
                email = value;
            } else if (pair[0].equals("Passwd")) {
                password = value;
            }
        }
        for (String line : Files.readAllLines(accounts.toPath(), StandardCharsets.UTF_8)) {
            String[] words = line.trim().split("\\s+");
            if (words.length == 3 && words[0].equals("account") && words[1].equals(email) && words[2].equals(password)) {
                String token = UUID.randomUUID().toString().replace("-", "");
                tokens.put(token, email);
                return token;
            }
        }
        return null;
    }

    /** The account's subscriptions, in the Reader API's XML form. */
    private String subscriptions(String account) throws IOException {
        StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<object><list name=\"subscriptions\">");
        boolean mine = false;
        for (String line : Files.readAllLines(accounts.toPath(), StandardCharsets.UTF_8)) {
            String[] words = line.trim().split("\\s+", 3);
            if (words[0].equals("account")) {
                mine = words.length > 1 && words[1].equals(account);
            } else if (mine && words[0].equals("feed") && words.length == 3) {
                xml.append("<object><string name=\"id\">feed/").append(escape(words[1]))
                        .append("</string><string name=\"title\">").append(escape(words[2])).append("</string></object>");
            }
        }
        return xml.append("</list></object>\n").toString();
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
        // .rss feeds are served byte for byte, in whatever charset they declare.
        return !(name.endsWith(".png") || name.endsWith(".jpg") || name.endsWith(".mp4") || name.endsWith(".rss"));
    }

    private static String contentType(String path) {
        if (path.endsWith(".png")) {
            return "image/png";
        } else if (path.endsWith(".jpg")) {
            return "image/jpeg";
        } else if (path.endsWith(".mp4")) {
            return "video/mp4";
        } else if (path.endsWith(".rss")) {
            return "application/rss+xml";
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
