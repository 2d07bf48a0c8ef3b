package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for the company's API server and its upload server, which can't be had here. It serves
 * the app's endpoints from a small data file of drivers and duties (stubs/data.txt) and keeps what
 * it is sent: sessions, points, error reports and uploaded files, so that a test can read them
 * back. Tests start it in-process on 127.0.0.1; it also runs by itself:
 * {@code java stubs/src/stubs/StubServer.java [port] [data file]}.
 */
public class StubServer {
    private static final Pattern OBJECT = Pattern.compile("\\{([^{}]*)\\}");
    private static final Pattern FILE_PART = Pattern.compile("name=\"file\"; filename=\"([^\"]*)\"");
    private static final Pattern PAIR = Pattern.compile("\"([^\"]+)\"\\s*:\\s*\"((?:[^\"\\\\]|\\\\.)*)\"");

    public final List<Map<String, String>> points = Collections.synchronizedList(new ArrayList<>());
    public final List<Map<String, String>> reports = Collections.synchronizedList(new ArrayList<>());
    public final Map<String, byte[]> uploads = new ConcurrentHashMap<>();
    /** The session issued to each driver, by DriverID. */
    public final Map<String, String> sessions = new ConcurrentHashMap<>();
    final List<Map<String, String>> drivers = new ArrayList<>();
    final List<Map<String, String>> duties = new ArrayList<>();
    String apiKey;
    HttpServer server;

    public static StubServer start(int port, Path data) throws IOException {
        StubServer stub = new StubServer();
        for (String line : Files.readAllLines(data, StandardCharsets.UTF_8)) {
            if (line.isBlank() || line.startsWith("#")) {
                continue;
            }
            String[] fields = line.split("\t");
            Map<String, String> record = new ConcurrentHashMap<>();
            for (int i = 1; i < fields.length; i++) {
                record.put(fields[i].substring(0, fields[i].indexOf('=')), fields[i].substring(fields[i].indexOf('=') + 1));
            }
            if (fields[0].equals("apikey")) {
                stub.apiKey = record.get("value");
            } else {
                (fields[0].equals("driver") ? stub.drivers : stub.duties).add(record);
            }
        }
        stub.server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        stub.server.createContext("/", stub::handle);
        stub.server.start();
        return stub;
    }

    public static void main(String[] args) throws IOException {
        StubServer stub = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080,
                Paths.get(args.length > 1 ? args[1] : "stubs/data.txt"));
        System.out.println("Stand-in server on http://127.0.0.1:" + stub.port() + "/");
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        byte[] body = exchange.getRequestBody().readAllBytes();
        String path = exchange.getRequestURI().getPath();
        String answer;
        if (path.equals("/upload/ParkingImage/upload")) {
            answer = upload(exchange.getRequestHeaders().getFirst("Content-Type"), body);
        } else if (path.startsWith("/serviceSMS.asmx/")) {
            Map<String, String> form = form(new String(body, StandardCharsets.UTF_8));
            switch (path.substring("/serviceSMS.asmx/".length())) {
                case "Driver_Login": answer = login(form); break;
                case "View_Duty_List_NEW": answer = duties(form); break;
                case "CurrentLocation_Data_Accurate1_lb": answer = locations(form); break;
                case "Change_Password": answer = changePassword(form); break;
                case "Exception_Log": answer = exceptionLog(form); break;
                default: answer = null;
            }
        } else {
            answer = null;
        }
        byte[] bytes = (answer == null ? "Not found" : answer).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(answer == null ? 404 : 200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private String login(Map<String, String> form) {
        if (!apiKey.equals(form.get("api_key"))) {
            return failed("Invalid api key");
        }
        for (Map<String, String> driver : drivers) {
            if (driver.get("Userid").equals(form.get("Userid")) && driver.get("password").equals(form.get("password"))) {
                String session = UUID.randomUUID().toString();
                sessions.put(driver.get("DriverID"), session);
                boolean expired = driver.get("expired").equals("yes");
                Map<String, String> answer = new LinkedHashMap<>();
                answer.put("Status", expired ? "Failed" : "Success");
                answer.put("Message", expired ? "Your password has expired. Please set a new one." : "Login successful");
                for (String key : new String[]{"Driver_Code", "UserName", "DriverID", "BranchCode"}) {
                    answer.put(key, driver.get(key));
                }
                answer.put("Password", session);
                return json(answer);
            }
        }
        return failed("Invalid user id or password");
    }

    /** The driver whose current session the form names, or null; an expired driver's session serves only what allows it. */
    private Map<String, String> driverOf(Map<String, String> form, boolean expiredAllowed) {
        if (!apiKey.equals(form.get("api_key")) || form.get("sessid") == null
                || !form.get("sessid").equals(sessions.get(form.get("lid")))) {
            return null;
        }
        for (Map<String, String> driver : drivers) {
            if (driver.get("DriverID").equals(form.get("lid")) && (expiredAllowed || driver.get("expired").equals("no"))) {
                return driver;
            }
        }
        return null;
    }

    private String duties(Map<String, String> form) {
        Map<String, String> driver = driverOf(form, false);
        if (driver == null) {
            return failed("Invalid session");
        }
        List<String> rows = new ArrayList<>();
        for (Map<String, String> duty : duties) {
            if (duty.get("DRIVER_CODE").equals(driver.get("Driver_Code"))) {
                rows.add(json(duty));
            }
        }
        return "{\"Data\":[" + String.join(",", rows) + "]}";
    }

    private String locations(Map<String, String> form) {
        if (driverOf(form, false) == null) {
            return failed("Invalid session");
        }
        List<String> ids = new ArrayList<>();
        Matcher object = OBJECT.matcher(form.getOrDefault("data", ""));
        while (object.find()) {
            Map<String, String> point = new LinkedHashMap<>();
            Matcher pair = PAIR.matcher(object.group(1));
            while (pair.find()) {
                point.put(pair.group(1), pair.group(2).replace("\\/", "/").replace("\\\"", "\"").replace("\\\\", "\\"));
            }
            points.add(point);
            ids.add(json(Collections.singletonMap("appid", point.get("sqliteid"))));
        }
        return "{\"Data\":[" + String.join(",", ids) + "]}";
    }

    private String changePassword(Map<String, String> form) {
        Map<String, String> driver = driverOf(form, true);
        if (driver == null) {
            return failed("Invalid session");
        }
        if (form.getOrDefault("NewPassword", "").isEmpty()) {
            return failed("Enter a new password");
        }
        driver.put("password", form.get("NewPassword"));
        driver.put("expired", "no");
        Map<String, String> answer = new LinkedHashMap<>();
        answer.put("Status", "Success");
        answer.put("Message", "Password changed");
        return json(answer);
    }

    private String exceptionLog(Map<String, String> form) {
        if (!apiKey.equals(form.get("api_key"))) {
            return failed("Invalid api key");
        }
        reports.add(form);
        return json(Collections.singletonMap("Status", "Success"));
    }

    private String upload(String contentType, byte[] body) {
        String boundary = contentType.substring(contentType.indexOf("boundary=") + "boundary=".length());
        // ISO-8859-1 maps each byte to one char and back, so the file's bytes come through as sent.
        String text = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : text.split(Pattern.quote("--" + boundary))) {
            int end = part.indexOf("\r\n\r\n");
            Matcher name = FILE_PART.matcher(part);
            if (end >= 0 && name.find() && name.start() < end) {
                byte[] file = part.substring(end + 4, part.length() - 2).getBytes(StandardCharsets.ISO_8859_1);
                uploads.put(name.group(1), file);
                return "{\"name\":\"" + name.group(1) + "\",\"size\":" + file.length + "}";
            }
        }
        return failed("No file");
    }

    private static Map<String, String> form(String body) {
        Map<String, String> form = new ConcurrentHashMap<>();
        for (String pair : body.split("&")) {
            if (pair.contains("=")) {
                form.put(URLDecoder.decode(pair.substring(0, pair.indexOf('=')), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(pair.indexOf('=') + 1), StandardCharsets.UTF_8));
            }
        }
        return form;
    }

    private static String failed(String message) {
        Map<String, String> answer = new LinkedHashMap<>();
        answer.put("Status", "Failed");
        answer.put("Message", message);
        return json(answer);
    }

    private static String json(Map<String, String> values) {
        List<String> pairs = new ArrayList<>();
        for (Map.Entry<String, String> entry : values.entrySet()) {
            pairs.add("\"" + entry.getKey() + "\":\"" + entry.getValue().replace("\\", "\\\\").replace("\"", "\\\"") + "\"");
        }
        return "{" + String.join(",", pairs) + "}";
    }
}
