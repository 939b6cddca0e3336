// Stand-in for the advisor's server, which can't be had here: on 127.0.0.1 it answers the app's login POST
// from the accounts it is started with, and the version check with the newest version it is given.
package advisor;

import static java.nio.charset.StandardCharsets.UTF_8;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.*;
import java.util.*;

public class AdvisorServer {
    public final HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
    final Set<List<String>> accounts = new HashSet<>();
    public int version;

    // accounts: username, password and arnid of each
    public AdvisorServer(int version, String... accounts) throws IOException {
        this.version = version;
        for (int i = 0; i < accounts.length; i += 3) {
            this.accounts.add(Arrays.asList(accounts).subList(i, i + 3));
        }
        http.createContext("/checklogindetails/checklogin.aspx", this::login);
        http.createContext("/mobileapp/version.asp", exchange -> answer(exchange, String.valueOf(this.version)));
        http.start();
    }

    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    void login(HttpExchange exchange) throws IOException {
        Map<String, String> form = new HashMap<>();
        for (String field : new String(exchange.getRequestBody().readAllBytes(), UTF_8).split("&")) {
            String[] pair = (field + "=").split("=", -1);
            form.put(URLDecoder.decode(pair[0], UTF_8), URLDecoder.decode(pair[1], UTF_8));
        }
        boolean known = accounts.contains(Arrays.asList(form.get("username"), form.get("password"), form.get("arnid")));
        answer(exchange, known ? "success" : "failed");
    }

    static void answer(HttpExchange exchange, String body) throws IOException {
        byte[] bytes = body.getBytes(UTF_8);
        exchange.sendResponseHeaders(HttpURLConnection.HTTP_OK, bytes.length);
        exchange.getResponseBody().write(bytes);
        exchange.close();
    }
}
