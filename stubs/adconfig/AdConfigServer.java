// Stand-in for the app's remote ad-config server (app_detail.php): serves config and more-apps logos from a local JSON file, on 127.0.0.1 only.
package adconfig;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.json.JSONArray;
import org.json.JSONObject;

public class AdConfigServer {

    private HttpServer server;
    private File dataFile;

    public static AdConfigServer start(int port, File dataFile) throws IOException {
        AdConfigServer s = new AdConfigServer();
        s.dataFile = dataFile.getAbsoluteFile();
        s.server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        s.server.createContext("/", s::handle);
        s.server.start();
        return s;
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            String method = ex.getRequestMethod();
            if (path.equals("/app_detail.php") && method.equals("POST")) {
                String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
                send(ex, 200, "application/json; charset=utf-8", appDetail(formValue(body, "pname")).getBytes(StandardCharsets.UTF_8));
            } else if (path.startsWith("/logos/") && method.equals("GET")) {
                String name = path.substring("/logos/".length());
                File logo = new File(new File(dataFile.getParentFile(), "logos"), name);
                if (name.isEmpty() || name.contains("/") || name.contains("..") || !logo.isFile()) {
                    send(ex, 404, "text/plain", "Not Found".getBytes(StandardCharsets.UTF_8));
                } else {
                    send(ex, 200, name.endsWith(".png") ? "image/png" : "application/octet-stream", Files.readAllBytes(logo.toPath()));
                }
            } else {
                send(ex, 404, "text/plain", "Not Found".getBytes(StandardCharsets.UTF_8));
            }
        } catch (Exception e) {
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    private String appDetail(String pname) throws Exception {
        JSONObject all = new JSONObject(new String(Files.readAllBytes(dataFile.toPath()), StandardCharsets.UTF_8));
        JSONObject config = pname == null ? null : all.optJSONObject(pname);
        if (config == null) {
            return new JSONObject().put("Success", "False").toString();
        }
        JSONArray data = config.optJSONArray("data");
        for (int i = 0; data != null && i < data.length(); i++) {
            JSONObject app = data.optJSONObject(i);
            String logo = app == null ? "" : app.optString("app_logo", "");
            if (!logo.isEmpty() && !logo.contains("://")) {
                app.put("app_logo", baseUrl() + (logo.startsWith("/") ? logo.substring(1) : logo));
            }
        }
        return config.put("Success", "True").toString();
    }

    private static String formValue(String body, String key) {
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            String k = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
            if (k.equals(key)) {
                return eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
            }
        }
        return null;
    }

    private static void send(HttpExchange ex, int code, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    public static void main(String[] args) throws IOException {
        AdConfigServer s = start(Integer.parseInt(args[0]), new File(args[1]));
        System.out.println(s.baseUrl());
    }
}
