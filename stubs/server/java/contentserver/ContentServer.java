package contentserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.util.Arrays;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.NodeList;

/**
 * Stand-in for the content and listing servers (apps.service.example, content.example), for tests
 * and the start only; not part of the app. It serves real files from a folder it is given over
 * HTTPS, with a certificate for both hosts that the JDK's keytool makes at start. The app's URLs
 * stay as they are: the JVM's https.proxyHost / https.proxyPort (127.0.0.1 and this server's port)
 * point HttpsURLConnection at it, which asks it for a tunnel (CONNECT) and speaks TLS through it to
 * the server; the client trusts the certificate through getSslContext() or the key store file.
 * <ul>
 * <li>POST .../AppDataAccessService.asmx (SOAP 1.1, SOAPAction GetAppsData/GetAppsData1): the names
 * of the files in root/FolderName, as the .NET string[] result AppsDataClient reads.</li>
 * <li>GET .../admin/apps/&lt;package&gt;/&lt;token&gt;/&lt;folder&gt;/&lt;name&gt; (either host): the bytes of
 * root/folder/name.</li>
 * </ul>
 * Package and token are not checked: the real servers' checks are not known.
 * Start: {@code java contentserver.ContentServer [root folder, default stubs/server/files] [port, default free]}.
 */
public final class ContentServer {

    private static final String ACTION = "GetAppsData/GetAppsData1";
    private static final String FILES = "/admin/apps/";
    private static final String PASSWORD = "contentserver";

    private final HttpsServer server;
    private final ServerSocket proxy;
    private final File root;
    private final File keyStore;
    private final SSLContext sslContext;

    private ContentServer(HttpsServer server, ServerSocket proxy, File root, File keyStore, SSLContext sslContext) {
        this.server = server;
        this.proxy = proxy;
        this.root = root;
        this.keyStore = keyStore;
        this.sslContext = sslContext;
    }

    /** Starts a server for this folder on a free loopback port. */
    public static ContentServer start(File root) throws IOException {
        return start(root, 0);
    }

    /** Starts a server for this folder whose tunnel listens on 127.0.0.1:port (0: a free port). */
    public static ContentServer start(File root, int port) throws IOException {
        File keyStore = File.createTempFile("contentserver", ".p12");
        keyStore.delete();
        keyStore.deleteOnExit();
        Process keytool = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/keytool").getPath(),
                "-genkeypair", "-keystore", keyStore.getPath(), "-storetype", "PKCS12", "-storepass", PASSWORD,
                "-alias", "server", "-keyalg", "EC", "-validity", "30", "-dname", "CN=apps.service.example",
                "-ext", "SAN=dns:apps.service.example,dns:content.example")
                .redirectErrorStream(true).redirectOutput(ProcessBuilder.Redirect.DISCARD).start();
        try {
            if (keytool.waitFor() != 0) {
                throw new IOException("keytool could not make the certificate");
            }
        } catch (InterruptedException e) {
            throw new IOException(e);
        }
        SSLContext sslContext = sslContext(keyStore);
        HttpsServer server = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(sslContext));
        ServerSocket proxy = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
        ContentServer contentServer = new ContentServer(server, proxy, root.getCanonicalFile(), keyStore, sslContext);
        server.createContext("/", contentServer::handle);
        server.start();
        daemon(contentServer::accept);
        return contentServer;
    }

    /** The JDK's own TLS with the key store's certificate as both its key and the one it trusts. */
    private static SSLContext sslContext(File keyStore) throws IOException {
        try (InputStream input = new FileInputStream(keyStore)) {
            KeyStore store = KeyStore.getInstance("PKCS12");
            store.load(input, PASSWORD.toCharArray());
            KeyManagerFactory keys = KeyManagerFactory.getInstance("SunX509", "SunJSSE");
            keys.init(store, PASSWORD.toCharArray());
            TrustManagerFactory trust = TrustManagerFactory.getInstance("PKIX", "SunJSSE");
            trust.init(store);
            SSLContext context = SSLContext.getInstance("TLS", "SunJSSE");
            context.init(keys.getKeyManagers(), trust.getTrustManagers(), null);
            return context;
        } catch (GeneralSecurityException e) {
            throw new IOException(e);
        }
    }

    public String getHost() {
        return proxy.getInetAddress().getHostAddress();
    }

    public int getPort() {
        return proxy.getLocalPort();
    }

    /** TLS that trusts this server's certificate, for a client in the same JVM. */
    public SSLContext getSslContext() {
        return sslContext;
    }

    public void stop() throws IOException {
        proxy.close();
        server.stop(0);
    }

    private static void daemon(Runnable task) {
        Thread thread = new Thread(task, "contentserver");
        thread.setDaemon(true);
        thread.start();
    }

    private void accept() {
        while (!proxy.isClosed()) {
            try {
                Socket client = proxy.accept();
                daemon(() -> tunnel(client));
            } catch (IOException e) {
                return;
            }
        }
    }

    /** Answers a CONNECT with 200, then copies bytes both ways between the client and the HTTPS server
     * until both sides have closed; anything else gets 405. */
    private void tunnel(Socket client) {
        try (Socket from = client; Socket to = new Socket(server.getAddress().getAddress(), server.getAddress().getPort())) {
            StringBuilder head = new StringBuilder();
            InputStream input = from.getInputStream();
            for (int c; !head.toString().endsWith("\r\n\r\n") && (c = input.read()) != -1; ) {
                head.append((char) c);
            }
            boolean connect = head.toString().startsWith("CONNECT ");
            from.getOutputStream().write((connect ? "HTTP/1.1 200 Connection established\r\n\r\n"
                    : "HTTP/1.1 405 Method Not Allowed\r\nContent-Length: 0\r\nConnection: close\r\n\r\n")
                    .getBytes(StandardCharsets.US_ASCII));
            if (connect) {
                Thread back = new Thread(() -> copy(to, from));
                back.start();
                copy(from, to);
                back.join();
            }
        } catch (IOException | InterruptedException e) {
            // the client or the server went away: the tunnel ends
        }
    }

    private static void copy(Socket from, Socket to) {
        byte[] buffer = new byte[8192];
        try {
            InputStream input = from.getInputStream();
            for (int n; (n = input.read(buffer)) != -1; ) {
                to.getOutputStream().write(buffer, 0, n);
            }
            to.shutdownOutput();
        } catch (IOException e) {
            // one side closed: the other direction ends on its own
        }
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String method = exchange.getRequestMethod();
            String path = exchange.getRequestURI().getPath();
            if ("POST".equals(method) && path.endsWith("/AppDataAccessService.asmx")) {
                listing(exchange);
            } else if ("GET".equals(method) && path.startsWith(FILES)) {
                file(exchange, path.substring(FILES.length()).split("/", -1));
            } else {
                send(exchange, 404, "text/plain", "Not found".getBytes(StandardCharsets.UTF_8));
            }
        } finally {
            exchange.close();
        }
    }

    private void listing(HttpExchange exchange) throws IOException {
        String action = exchange.getRequestHeaders().getFirst("SOAPAction");
        if (action != null) {
            action = action.replace("\"", "");
        }
        String folderName = null;
        try {
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            factory.setNamespaceAware(true);
            Document request = factory.newDocumentBuilder().parse(exchange.getRequestBody());
            NodeList folder = request.getElementsByTagNameNS("*", "FolderName");
            if (folder.getLength() > 0) {
                folderName = folder.item(0).getTextContent();
            }
        } catch (Exception e) {
            folderName = null;
        }
        if (!ACTION.equals(action) || folderName == null) {
            String fault = envelope("<soap:Fault><faultcode>soap:Client</faultcode><faultstring>"
                    + (ACTION.equals(action) ? "No FolderName in the request" : "Unknown SOAPAction " + escape(String.valueOf(action)))
                    + "</faultstring></soap:Fault>");
            send(exchange, 500, "text/xml; charset=utf-8", fault.getBytes(StandardCharsets.UTF_8));
            return;
        }

        StringBuilder result = new StringBuilder();
        File folder = new File(root, folderName);
        String[] names = isInsideRoot(folder) ? folder.list() : null;
        if (names != null) {
            Arrays.sort(names);
            for (String name : names) {
                if (new File(folder, name).isFile()) {
                    result.append("<string>").append(escape(name)).append("</string>");
                }
            }
        }
        String response = envelope("<GetAppsData1Response xmlns=\"GetAppsData\"><GetAppsData1Result>"
                + result + "</GetAppsData1Result></GetAppsData1Response>");
        send(exchange, 200, "text/xml; charset=utf-8", response.getBytes(StandardCharsets.UTF_8));
    }

    /** parts: package, token, folder, name. */
    private void file(HttpExchange exchange, String[] parts) throws IOException {
        File file = parts.length == 4 ? new File(new File(root, parts[2]), parts[3]) : null;
        if (file == null || !isInsideRoot(file) || !file.isFile()) {
            send(exchange, 404, "text/plain", "Not found".getBytes(StandardCharsets.UTF_8));
            return;
        }
        String name = file.getName().toLowerCase();
        String type = name.endsWith(".png") ? "image/png"
                : name.endsWith(".jpg") || name.endsWith(".jpeg") ? "image/jpeg" : "application/octet-stream";
        send(exchange, 200, type, Files.readAllBytes(file.toPath()));
    }

    private boolean isInsideRoot(File file) throws IOException {
        return file.getCanonicalPath().startsWith(root.getPath() + File.separator);
    }

    private static String envelope(String body) {
        return "<?xml version=\"1.0\" encoding=\"utf-8\"?>"
                + "<soap:Envelope xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\""
                + " xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\""
                + " xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\">"
                + "<soap:Body>" + body + "</soap:Body></soap:Envelope>";
    }

    private static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        if (body.length > 0) {
            OutputStream output = exchange.getResponseBody();
            output.write(body);
            output.close();
        }
    }

    public static void main(String[] args) throws IOException {
        File root = new File(args.length > 0 ? args[0] : "stubs/server/files");
        int port = args.length > 1 ? Integer.parseInt(args[1]) : 0;
        ContentServer server = start(root, port);
        System.out.println("ContentServer serving " + server.root + " on " + server.getHost() + ":" + server.getPort()
                + " (run the app's JVM with -Dhttps.proxyHost=" + server.getHost() + " -Dhttps.proxyPort=" + server.getPort()
                + " -Djavax.net.ssl.trustStore=" + server.keyStore + " -Djavax.net.ssl.trustStorePassword=" + PASSWORD + ")");
    }
}
