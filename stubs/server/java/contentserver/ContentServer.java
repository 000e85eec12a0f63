package contentserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.NodeList;

/**
 * Stand-in for the content and listing servers (apps.service.example, content.example), for tests
 * and the start only; not part of the app. It serves real files from a folder it is given and
 * answers requests in proxy form: the app's URLs stay as they are, and the JVM's http.proxyHost /
 * http.proxyPort (127.0.0.1 and this server's port) point HttpURLConnection at it.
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

    private final HttpServer server;
    private final File root;

    private ContentServer(HttpServer server, File root) {
        this.server = server;
        this.root = root;
    }

    /** Starts a server for this folder on a free loopback port. */
    public static ContentServer start(File root) throws IOException {
        return start(root, 0);
    }

    /** Starts a server for this folder on 127.0.0.1:port (0: a free port). */
    public static ContentServer start(File root, int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        ContentServer contentServer = new ContentServer(server, root.getCanonicalFile());
        server.createContext("/", contentServer::handle);
        server.start();
        return contentServer;
    }

    public String getHost() {
        return server.getAddress().getAddress().getHostAddress();
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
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
                + " (run the app's JVM with -Dhttp.proxyHost=" + server.getHost() + " -Dhttp.proxyPort=" + server.getPort() + ")");
    }
}
