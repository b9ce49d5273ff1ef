package backendstub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

/**
 * Stand-in for the app's backend, which cannot be had here: a small HTTP server on localhost that
 * speaks the app's protocol (data/LoginRepository, data/ReceiptRepository) from its own store.
 * Users, receipts and items come from the TSV files of a data folder (columns named by the JSON
 * keys), images from its images/ folder. Login checks the password and hands out a session ID;
 * sync and upload answer with the user's receipts whose version is above the one sent; an upload
 * stores the image under its cluuid with a new server ID and the next version, unclassified
 * (reading receipts from images is not rebuilt). Sessions live in memory, so a restart forgets
 * them and they get 401.
 *
 * Start: java stubs/server/backendstub/ReceiptServer.java [data folder] [port]
 * (defaults stubs/data and 8080).
 */
public class ReceiptServer {

    private static final Set<String> NUMBERS = Set.of("srvid", "ver", "imgsize", "mrgord", "trxdate",
            "trxtime", "subttlprc", "svcchg", "ttlprc", "qty", "unitprc", "prc", "lltm");
    private static final Set<String> BOOLEANS = Set.of("classified", "isedit");

    private final HttpServer server;
    private final Map<String, Map<String, String>> users = new HashMap<>();
    private final List<Map<String, String>> receipts = new ArrayList<>();
    private final Map<String, List<Map<String, String>>> items = new HashMap<>();
    private final Map<String, byte[]> images = new HashMap<>();
    private final Map<String, String> sessions = new HashMap<>();
    private long lastServerID;

    public static void main(String[] args) throws IOException {
        Path data = Path.of(args.length > 0 ? args[0] : "stubs/data");
        int port = args.length > 1 ? Integer.parseInt(args[1]) : 8080;
        start(data, port);
        System.out.println("Receipt backend stand-in listening on http://localhost:" + port + "/");
    }

    public static ReceiptServer start(Path data, int port) throws IOException {
        ReceiptServer stub = new ReceiptServer(data, port);
        stub.server.start();
        return stub;
    }

    public void stop() {
        server.stop(0);
    }

    private ReceiptServer(Path data, int port) throws IOException {
        for (Map<String, String> user : readTsv(data.resolve("users.tsv")))
            users.put(user.get("uid"), user);
        for (Map<String, String> receipt : readTsv(data.resolve("receipts.tsv"))) {
            byte[] image = Files.readAllBytes(data.resolve("images").resolve(receipt.get("imgname")));
            receipt.put("imgsize", String.valueOf(image.length));
            images.put(receipt.get("cluuid"), image);
            receipts.add(receipt);
            lastServerID = Math.max(lastServerID, Long.parseLong(receipt.get("srvid")));
        }
        for (Map<String, String> item : readTsv(data.resolve("items.tsv")))
            items.computeIfAbsent(item.remove("srvid"), k -> new ArrayList<>()).add(item);

        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", exchange -> {
            try (exchange) {
                handle(exchange);
            } catch (RuntimeException e) {
                send(exchange, 400, "{\"msg\":" + quote(String.valueOf(e.getMessage())) + "}");
            }
        });
    }

    private synchronized void handle(HttpExchange exchange) throws IOException {
        String route = exchange.getRequestMethod() + " " + exchange.getRequestURI().getPath();
        byte[] body = exchange.getRequestBody().readAllBytes();
        Map<String, String> query = parseForm(exchange.getRequestURI().getRawQuery());
        switch (route) {
            case "PUT /login" -> login(exchange, parseForm(new String(body, StandardCharsets.UTF_8)));
            case "GET /sync" -> {
                String uid = sessions.get(query.get("sid"));
                if (uid == null)
                    send(exchange, 401, "{\"msg\":\"Unknown session\"}");
                else
                    send(exchange, 200, receiptsAbove(uid, Long.parseLong(query.get("ver"))));
            }
            case "POST /receipt" -> upload(exchange, body);
            case "GET /image" -> {
                String uid = sessions.get(query.get("sid"));
                Map<String, String> receipt = find(uid, query.get("cluuid"));
                if (uid == null) {
                    send(exchange, 401, "{\"msg\":\"Unknown session\"}");
                } else if (receipt == null) {
                    send(exchange, 404, "{\"msg\":\"Unknown receipt\"}");
                } else {
                    byte[] image = images.get(receipt.get("cluuid"));
                    exchange.getResponseHeaders().set("Content-Type", receipt.get("imgtype"));
                    exchange.sendResponseHeaders(200, image.length);
                    exchange.getResponseBody().write(image);
                }
            }
            default -> send(exchange, 404, "{\"msg\":\"Not found\"}");
        }
    }

    private void login(HttpExchange exchange, Map<String, String> form) throws IOException {
        Map<String, String> user = users.get(form.get("uid"));
        if (user == null || !user.get("pwd").equals(form.get("pwd"))) {
            send(exchange, 401, "{\"msg\":\"Wrong user ID or password\"}");
            return;
        }
        String sid = UUID.randomUUID().toString();
        sessions.put(sid, user.get("uid"));
        Map<String, String> answer = new LinkedHashMap<>(user);
        answer.remove("pwd");
        answer.put("sid", sid);
        answer.put("lltm", String.valueOf(System.currentTimeMillis() / 1000.0));
        send(exchange, 200, toJson(answer));
    }

    /** Multipart parts sid, ver, cluuid and img (the image file). */
    private void upload(HttpExchange exchange, byte[] body) throws IOException {
        String contentType = exchange.getRequestHeaders().getFirst("Content-Type");
        String boundary = "--" + contentType.substring(contentType.indexOf("boundary=") + 9);
        // ISO-8859-1 maps each byte to one char, so the image bytes survive the round trip.
        String text = new String(body, StandardCharsets.ISO_8859_1);
        Map<String, String> parts = new HashMap<>();
        String fileName = null;
        for (String part : text.split(boundary)) {
            int headerEnd = part.indexOf("\r\n\r\n");
            if (headerEnd < 0)
                continue;
            String headers = part.substring(0, headerEnd);
            String name = attribute(headers, "name");
            if (name == null)
                continue;
            parts.put(name, part.substring(headerEnd + 4, part.length() - 2));
            if (name.equals("img"))
                fileName = attribute(headers, "filename");
        }
        String uid = sessions.get(parts.get("sid"));
        if (uid == null) {
            send(exchange, 401, "{\"msg\":\"Unknown session\"}");
            return;
        }
        String clientUUID = parts.get("cluuid");
        if (find(uid, clientUUID) == null) {
            byte[] image = parts.get("img").getBytes(StandardCharsets.ISO_8859_1);
            images.put(clientUUID, image);
            Map<String, String> receipt = new LinkedHashMap<>();
            receipt.put("uid", uid);
            receipt.put("srvid", String.valueOf(++lastServerID));
            receipt.put("cluuid", clientUUID);
            receipt.put("ver", String.valueOf(lastVersion(uid) + 1));
            receipt.put("imgname", fileName);
            String imageType = URLConnection.guessContentTypeFromName(fileName);
            receipt.put("imgtype", imageType == null ? "application/octet-stream" : imageType);
            receipt.put("imgsize", String.valueOf(image.length));
            receipt.put("classified", "false");
            receipts.add(receipt);
        }
        send(exchange, 200, receiptsAbove(uid, Long.parseLong(parts.get("ver"))));
    }

    private Map<String, String> find(String uid, String clientUUID) {
        for (Map<String, String> receipt : receipts) {
            if (receipt.get("uid").equals(uid) && receipt.get("cluuid").equals(clientUUID))
                return receipt;
        }
        return null;
    }

    private long lastVersion(String uid) {
        long last = 0;
        for (Map<String, String> receipt : receipts) {
            if (receipt.get("uid").equals(uid))
                last = Math.max(last, Long.parseLong(receipt.get("ver")));
        }
        return last;
    }

    /** {"rcpt": [...]}: the user's receipts above the version, in version order, each with items. */
    private String receiptsAbove(String uid, long version) {
        List<Map<String, String>> above = new ArrayList<>();
        for (Map<String, String> receipt : receipts) {
            if (receipt.get("uid").equals(uid) && Long.parseLong(receipt.get("ver")) > version)
                above.add(receipt);
        }
        above.sort((a, b) -> Long.compare(Long.parseLong(a.get("ver")), Long.parseLong(b.get("ver"))));
        StringBuilder json = new StringBuilder("{\"rcpt\":[");
        for (Map<String, String> receipt : above) {
            Map<String, String> fields = new LinkedHashMap<>(receipt);
            fields.remove("uid");
            String object = toJson(fields);
            StringBuilder itemList = new StringBuilder();
            for (Map<String, String> item : items.getOrDefault(receipt.get("srvid"), List.of()))
                itemList.append(itemList.length() == 0 ? "" : ",").append(toJson(item));
            json.append(json.charAt(json.length() - 1) == '[' ? "" : ",")
                    .append(object, 0, object.length() - 1)
                    .append(",\"items\":[").append(itemList).append("]}");
        }
        return json.append("]}").toString();
    }

    /** A JSON object of the non-empty fields, numbers and booleans unquoted. */
    private static String toJson(Map<String, String> fields) {
        StringBuilder json = new StringBuilder("{");
        for (Map.Entry<String, String> field : fields.entrySet()) {
            String value = field.getValue();
            if (value == null || value.isEmpty())
                continue;
            if (json.length() > 1)
                json.append(',');
            json.append(quote(field.getKey())).append(':');
            if (NUMBERS.contains(field.getKey()))
                json.append(new BigDecimal(value).toPlainString());
            else if (BOOLEANS.contains(field.getKey()))
                json.append(Boolean.parseBoolean(value));
            else
                json.append(quote(value));
        }
        return json.append('}').toString();
    }

    private static String quote(String text) {
        StringBuilder quoted = new StringBuilder("\"");
        for (char c : text.toCharArray()) {
            if (c == '"' || c == '\\')
                quoted.append('\\').append(c);
            else if (c < 0x20)
                quoted.append(String.format("\\u%04x", (int) c));
            else
                quoted.append(c);
        }
        return quoted.append('"').toString();
    }

    private static String attribute(String headers, String name) {
        int start = headers.indexOf("; " + name + "=\"");
        if (start < 0)
            return null;
        start += name.length() + 4;
        return headers.substring(start, headers.indexOf('"', start));
    }

    private static Map<String, String> parseForm(String form) {
        Map<String, String> fields = new HashMap<>();
        if (form == null || form.isEmpty())
            return fields;
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0)
                fields.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
        return fields;
    }

    /** Rows of a tab-separated file, keyed by the names of its header line. */
    private static List<Map<String, String>> readTsv(Path file) throws IOException {
        List<String> lines = Files.readAllLines(file, StandardCharsets.UTF_8);
        String[] names = lines.get(0).split("\t");
        List<Map<String, String>> rows = new ArrayList<>();
        for (String line : lines.subList(1, lines.size())) {
            if (line.isBlank())
                continue;
            String[] cells = line.split("\t", -1);
            Map<String, String> row = new LinkedHashMap<>();
            for (int i = 0; i < names.length; i++)
                row.put(names[i], i < cells.length ? cells[i] : "");
            rows.add(row);
        }
        return rows;
    }

    private static void send(HttpExchange exchange, int status, String json) throws IOException {
        byte[] bytes = json.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
