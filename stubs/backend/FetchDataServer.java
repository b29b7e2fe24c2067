// Stand-in for the app's PHP backend at ApiConstants.fetchDataUrl (a server that can't be had).
// It answers a POST of the form field detail={"social":..,"app":..,"date":"yyyy-MM-dd"} with
// {"apimessage":"Success","detail":[the entries of that date and kind]}, read from a JSON data
// file: an array of entries with the keys usefull_linkl, show_timing, long_description, date,
// social, app and image_url. Run: FetchDataServer <data file> [port]; it listens on loopback.
package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

public final class FetchDataServer {

    public static void main(String[] args) throws IOException {
        HttpServer server = start(new File(args[0]), args.length > 1 ? Integer.parseInt(args[1]) : 8080);
        System.out.println("Backend at http://127.0.0.1:" + server.getAddress().getPort() + "/fetch_data.php");
    }

    /** Starts answering on that loopback port (0: any free port). */
    public static HttpServer start(final File dataFile, int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                byte[] answer;
                try {
                    answer = answer(dataFile, read(exchange.getRequestBody())).toString().getBytes(StandardCharsets.UTF_8);
                } catch (JSONException e) {
                    answer = ("{\"apimessage\":\"Invalid request\"}").getBytes(StandardCharsets.UTF_8);
                }
                exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
                exchange.sendResponseHeaders(200, answer.length);
                OutputStream out = exchange.getResponseBody();
                out.write(answer);
                out.close();
            }
        });
        server.start();
        return server;
    }

    private static JSONObject answer(File dataFile, String form) throws IOException, JSONException {
        String detail = null;
        for (String field : form.split("&")) {
            int equals = field.indexOf('=');
            if (equals > 0 && URLDecoder.decode(field.substring(0, equals), "UTF-8").equals("detail")) {
                detail = URLDecoder.decode(field.substring(equals + 1), "UTF-8");
            }
        }
        if (detail == null) {
            throw new JSONException("No detail");
        }
        JSONObject query = new JSONObject(detail);
        JSONArray entries = new JSONArray(new String(Files.readAllBytes(dataFile.toPath()), StandardCharsets.UTF_8));
        JSONArray matches = new JSONArray();
        for (int index = 0; index < entries.length(); index++) {
            JSONObject entry = entries.getJSONObject(index);
            if (entry.optString("date").equals(query.getString("date"))
                    && entry.optString("social").equals(query.getString("social"))
                    && entry.optString("app").equals(query.getString("app"))) {
                matches.put(entry);
            }
        }
        return new JSONObject().put("apimessage", "Success").put("detail", matches);
    }

    private static String read(InputStream in) throws IOException {
        return new String(in.readAllBytes(), StandardCharsets.UTF_8);
    }
}
