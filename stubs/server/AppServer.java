/*
 * Answers requests under /wechat.php/show/, choosing the reply by the last path segment and giving
 * 404 for anything else. A qrcode call issues a random ticket held in memory as unscanned, scan
 * binds it to an account, and check_login returns a page URL only once it is bound. These calls
 * must therefore run in that order within one server process. Product lists are read from
 * goods.tsv on every request, and images are drawn from a hash of their text.
 */
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.imageio.ImageIO;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * Stand-in for the app's server, app.service.example, which can't be had here: a small HTTPS
 * server on 127.0.0.1 with JDK classes only. It prints submitted forms, keeps QR login tickets in
 * memory, serves products from goods.tsv beside this file, and draws images from their text.
 * Start (after `bash stubs/server/keys.sh target/stubs`): java stubs/server/AppServer.java
 */
public class AppServer {
    private static final String BASE = "https://app.service.example/wechat.php/show/";
    /** Issued tickets, each mapped to the account that scanned it, or to "" before a scan. */
    private static final Map<String, String> TICKETS = new ConcurrentHashMap<>();
    private static final SecureRandom RANDOM = new SecureRandom();

    /** Serves on 127.0.0.1:443 with the key in args[0], by default target/stubs/server.p12. */
    public static void main(String[] args) throws Exception {
        char[] password = "changeit".toCharArray();
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(args.length > 0 ? args[0] : "target/stubs/server.p12")) {
            keyStore.load(in, password);
        }
        KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keys.init(keyStore, password);
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(keys.getKeyManagers(), null, null);
        HttpsServer server = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 443), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(ssl));
        server.createContext("/wechat.php/show/", AppServer::handle);
        server.start();
        System.out.println("serving " + BASE + " on 127.0.0.1:443");
    }

    private static void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Map<String, String> query = parseForm(exchange.getRequestURI().getRawQuery());
        String type = "application/json; charset=utf-8";
        byte[] body;
        switch (path.substring(path.lastIndexOf('/') + 1)) {
            case "info_form":
                Map<String, String> form = parseForm(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
                System.out.println("info_form " + form);
                body = json("{\"code\":1}");
                break;
            case "qrcode":
                byte[] random = new byte[16];
                RANDOM.nextBytes(random);
                String ticket = String.format("%032x", new BigInteger(1, random));
                TICKETS.put(ticket, "");
                body = json("{\"code\":1,\"ticket\":\"" + ticket + "\",\"url\":\"" + BASE + "image?text=" + ticket + "\"}");
                break;
            case "scan":
                boolean known = TICKETS.replace(String.valueOf(query.get("ticket")), String.valueOf(query.get("account"))) != null;
                body = json("{\"code\":" + (known ? 1 : 0) + "}");
                break;
            case "check_login":
                String account = TICKETS.getOrDefault(String.valueOf(query.get("ticket")), "");
                body = json(account.isEmpty() ? "{\"code\":0}"
                        : "{\"code\":1,\"url\":\"http://cdn.service.example/wechat.php/show/index/account/" + account + "\"}");
                break;
            case "goods_list":
                body = json(goods(0, query.get("account"), true));
                break;
            case "goods_search":
                body = json(goods(2, query.get("keyword"), false));
                break;
            case "image":
                body = image(String.valueOf(query.get("text")));
                type = "image/png";
                break;
            default:
                exchange.sendResponseHeaders(404, -1);
                exchange.close();
                return;
        }
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** Rows of goods.tsv (account, id, title) whose column equals the value, or contains it. */
    private static String goods(int column, String value, boolean whole) throws IOException {
        StringBuilder data = new StringBuilder();
        for (String line : Files.readAllLines(Paths.get("stubs/server/goods.tsv"), StandardCharsets.UTF_8)) {
            String[] row = line.split("\t");
            if (row.length == 3 && value != null && (whole ? row[column].equals(value) : row[column].contains(value))) {
                data.append(data.length() == 0 ? "" : ",").append("{\"id\":").append(row[1])
                        .append(",\"title\":\"").append(row[2].replace("\\", "\\\\").replace("\"", "\\\""))
                        .append("\",\"images\":\"").append(BASE).append("image?text=")
                        .append(URLEncoder.encode(row[2], "UTF-8")).append("\"}");
            }
        }
        // an account with no goods is unknown to the server
        int code = whole && data.length() == 0 ? 1 : 0;
        return "{\"code\":" + code + ",\"data\":[" + data + "]}";
    }

    /** A 16 x 16 pattern of black and white cells from the SHA-256 of the text, 8 px a cell. */
    private static byte[] image(String text) throws IOException {
        byte[] hash;
        try {
            hash = MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8));
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IOException(e);
        }
        BufferedImage image = new BufferedImage(128, 128, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < 128; y++) {
            for (int x = 0; x < 128; x++) {
                int bit = (y / 8) * 16 + x / 8;
                image.setRGB(x, y, (hash[bit / 8] >> (bit % 8) & 1) == 1 ? 0x000000 : 0xffffff);
            }
        }
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        return png.toByteArray();
    }

    private static Map<String, String> parseForm(String encoded) throws IOException {
        Map<String, String> fields = new LinkedHashMap<>();
        if (encoded != null && !encoded.isEmpty()) {
            for (String pair : encoded.split("&")) {
                int eq = pair.indexOf('=');
                fields.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8"),
                        eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return fields;
    }

    private static byte[] json(String text) {
        return text.getBytes(StandardCharsets.UTF_8);
    }
}
