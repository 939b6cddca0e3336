// Stand-in for the advisor's server, which can't be had here: on 127.0.0.1 it answers the app's login POST
// from the accounts it is started with, and the version check with the newest version it is given.
package advisor;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.*;

public class AdvisorServer {
    public final HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
    public final Set<List<String>> accounts = new HashSet<>();
    public int version;

    public AdvisorServer(int version) throws IOException {
        this.version = version;
        http.createContext("/checklogindetails/checklogin.aspx", this::login);
        http.createContext("/mobileapp/version.asp", exchange -> answer(exchange, String.valueOf(this.version)));
        http.start();
    }

    public AdvisorServer account(String username, String password, String arnid) {
        accounts.add(Arrays.asList(username, password, arnid));
        return this;
    }

    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    void login(HttpExchange exchange) throws IOException {
        Map<String, String> form = new HashMap<>();
        for (String field : new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).split("&")) {
            String[] pair = (field + "=").split("=", -1);
            form.put(URLDecoder.decode(pair[0], StandardCharsets.UTF_8), URLDecoder.decode(pair[1], StandardCharsets.UTF_8));
        }
        boolean known = exchange.getRequestMethod().equals("POST")
                && accounts.contains(Arrays.asList(form.get("username"), form.get("password"), form.get("arnid")));
        answer(exchange, known ? "success" : "failed");
    }

    static void answer(HttpExchange exchange, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(200, bytes.length);
        exchange.getResponseBody().write(bytes);
        exchange.close();
    }
}
