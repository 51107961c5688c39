/*
 * Stand-in for the school's server, which can't be had here. It serves every call the app makes
 * under /_mobile_data/api/ from the seed data file beside it (seed.json, where {server} stands for
 * this server's own address), and the image and document files under files/ that the data names.
 * It checks credentials, answers each participant with that participant's own account, filters the
 * library by school and class, and keeps what the forms post, in memory, for as long as it runs.
 */
package schoolserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SchoolServerStandIn {

    private static final File HOME = new File("stubs/server");

    private final HttpServer server;
    private final JSONObject data;
    private final Map<String, List<Map<String, String>>> posted = new HashMap<>();

    /** Starts the server on 127.0.0.1 at the given port (0 picks a free one). */
    public SchoolServerStandIn(int port) throws IOException, JSONException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        String seed = new String(Files.readAllBytes(new File(HOME, "seed.json").toPath()), StandardCharsets.UTF_8);
        data = new JSONObject(seed.replace("{server}", url()));
        server.createContext("/_mobile_data/api/", this::api);
        server.createContext("/files/", this::file);
        server.start();
    }

    /** The address the app's school.server setting points at. */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    /** What the forms posted to a call, such as "job", in the order it came. */
    public synchronized List<Map<String, String>> posted(String call) {
        return posted.computeIfAbsent(call, k -> new ArrayList<>());
    }

    private void api(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String call = path.substring(path.lastIndexOf('/') + 1).replace(".php", "");
        Map<String, String> params = parse(exchange.getRequestURI().getRawQuery());
        params.putAll(parse(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)));
        try {
            JSONObject answer = answer(call, params);
            if (answer == null) {
                send(exchange, 401, "{\"error\":\"unauthorized\"}".getBytes(StandardCharsets.UTF_8), "application/json; charset=utf-8");
            } else {
                send(exchange, 200, answer.toString().getBytes(StandardCharsets.UTF_8), "application/json; charset=utf-8");
            }
        } catch (JSONException | RuntimeException e) {
            send(exchange, 404, ("{\"error\":\"" + call + "\"}").getBytes(StandardCharsets.UTF_8), "application/json; charset=utf-8");
        }
    }

    /** The answer to a call, or null when its credentials are wrong. */
    private synchronized JSONObject answer(String call, Map<String, String> params) throws JSONException {
        switch (call) {
            case "retrieval":
                if ("news".equals(params.get("operation"))) {
                    return new JSONObject().put("news", data.getJSONArray("news"));
                }
                JSONObject login = new JSONObject().put("status", "false");
                JSONObject account = account(params.get("username"), params.get("password"), null);
                if (account != null) {
                    login.put("status", "true").put("participant_id", account.getString("ID"));
                }
                return new JSONObject().put("login", new JSONArray().put(login));
            case "login_status":
                return new JSONObject().put("login_status", new JSONObject().put("status", "true"));
            case "account_data":
                JSONObject own = account(params.get("username"), params.get("password"), params.get("participant_id"));
                return own == null ? null : new JSONObject().put("accountData", new JSONArray().put(own.getJSONObject("account")));
            case "staffs":
                return new JSONObject().put("staff", data.getJSONArray("staff"));
            case "video":
                return new JSONObject().put("video", data.getJSONArray("video"));
            case "library":
                JSONArray books = new JSONArray();
                JSONArray library = data.getJSONArray("library");
                for (int i = 0; i < library.length(); i++) {
                    JSONObject book = library.getJSONObject(i);
                    if (book.getString("school").equals(params.get("school")) && book.getString("class").equals(params.get("class"))) {
                        books.put(book);
                    }
                }
                return new JSONObject().put("library", books);
            case "registration_information":
            case "registration_classes":
                return new JSONObject().put(call, data.getJSONArray(call));
            case "registration":
                posted(call).add(params);
                return new JSONObject().put("registration", new JSONObject().put("status", "true")
                        .put("registration_number", String.valueOf(1000 + posted(call).size())));
            case "seats":
                for (Map<String, String> seat : posted(call)) {
                    if (seat.get("name").equals(params.get("name"))) {
                        return new JSONObject().put("seats", new JSONObject().put("status", "duplicate"));
                    }
                }
                posted(call).add(params);
                return new JSONObject().put("seats", new JSONObject().put("status", "true"));
            case "job":
            case "request":
                posted(call).add(params);
                return new JSONObject().put(call, new JSONArray().put(new JSONObject().put("status", "true")));
            default:
                throw new IllegalArgumentException(call);
        }
    }

    /** The seed account with these credentials (and this participant id, when given), or null. */
    private JSONObject account(String username, String password, String participantId) throws JSONException {
        JSONArray accounts = data.getJSONArray("accounts");
        for (int i = 0; i < accounts.length(); i++) {
            JSONObject account = accounts.getJSONObject(i);
            if (account.getString("username").equals(username) && account.getString("password").equals(password)
                    && (participantId == null || account.getString("ID").equals(participantId))) {
                return account;
            }
        }
        return null;
    }

    private void file(HttpExchange exchange) throws IOException {
        File file = new File(HOME, exchange.getRequestURI().getPath());
        if (!file.getCanonicalPath().startsWith(HOME.getCanonicalPath() + File.separator) || !file.isFile()) {
            send(exchange, 404, new byte[0], "text/plain");
            return;
        }
        String name = file.getName();
        send(exchange, 200, Files.readAllBytes(file.toPath()), name.endsWith(".png") ? "image/png" : "application/pdf");
    }

    private static Map<String, String> parse(String form) {
        Map<String, String> params = new HashMap<>();
        if (form == null || form.isEmpty()) {
            return params;
        }
        for (String pair : form.split("&")) {
            int equals = pair.indexOf('=');
            String key = equals < 0 ? pair : pair.substring(0, equals);
            String value = equals < 0 ? "" : pair.substring(equals + 1);
            params.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
        return params;
    }

    private static void send(HttpExchange exchange, int status, byte[] body, String type) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.getResponseHeaders().set("Cache-Control", "no-cache");
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
