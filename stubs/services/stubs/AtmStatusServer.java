/* Stand-in for the ATM status server behind MainActivity's URL, which can't be had here. It answers
 * /CashNoCash/result.php?lat=..&lng=..&pin=.. with {"result":[...]}: the ATMs of its data file
 * (stubs/data/atms.tsv) that lie within RADIUS_KM of lat/lng, nearest first. The app reaches it through
 * the JVM's http.proxyHost and http.proxyPort. */
package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AtmStatusServer {

    public static final double RADIUS_KM = 5;

    private final String[] columns;
    private final List<String[]> atms = new ArrayList<>();
    private final int latitude;
    private final int longitude;
    private final HttpServer server;

    public AtmStatusServer(int port, Path data) throws IOException {
        List<String> lines = Files.readAllLines(data, StandardCharsets.UTF_8);
        columns = lines.get(0).split("\t");
        for (String line : lines.subList(1, lines.size())) {
            if (!line.isEmpty()) {
                atms.add(line.split("\t"));
            }
        }
        latitude = List.of(columns).indexOf("latitude");
        longitude = List.of(columns).indexOf("longitude");
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/CashNoCash/result.php", this::answer);
        server.start();
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private void answer(HttpExchange exchange) throws IOException {
        Map<String, String> query = new HashMap<>();
        String raw = exchange.getRequestURI().getRawQuery();
        for (String pair : raw == null ? new String[0] : raw.split("&")) {
            String[] kv = pair.split("=", 2);
            query.put(kv[0], kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
        }
        int status = 200;
        String body;
        try {
            body = result(Double.parseDouble(query.get("lat")), Double.parseDouble(query.get("lng")));
        } catch (NullPointerException | NumberFormatException e) {
            status = 400;
            body = "{\"error\":\"lat and lng are required\"}";
        }
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    String result(double lat, double lng) {
        List<String[]> near = new ArrayList<>();
        for (String[] atm : atms) {
            if (distanceKm(lat, lng, atm) <= RADIUS_KM) {
                near.add(atm);
            }
        }
        near.sort(Comparator.comparingDouble(atm -> distanceKm(lat, lng, atm)));
        StringBuilder json = new StringBuilder("{\"result\":[");
        for (String[] atm : near) {
            json.append(json.charAt(json.length() - 1) == '[' ? "{" : ",{");
            for (int i = 0; i < columns.length; i++) {
                json.append(i == 0 ? "" : ",").append(quote(columns[i])).append(':')
                        .append(i == latitude || i == longitude ? atm[i] : quote(atm[i]));
            }
            json.append('}');
        }
        return json.append("]}").toString();
    }

    private double distanceKm(double lat, double lng, String[] atm) {
        double lat1 = Math.toRadians(lat), lat2 = Math.toRadians(Double.parseDouble(atm[latitude]));
        double dLat = lat2 - lat1, dLng = Math.toRadians(Double.parseDouble(atm[longitude]) - lng);
        double a = Math.pow(Math.sin(dLat / 2), 2) + Math.cos(lat1) * Math.cos(lat2) * Math.pow(Math.sin(dLng / 2), 2);
        return 2 * 6371 * Math.asin(Math.sqrt(a));
    }

    private static String quote(String s) {
        return '"' + s.replace("\\", "\\\\").replace("\"", "\\\"") + '"';
    }
}
