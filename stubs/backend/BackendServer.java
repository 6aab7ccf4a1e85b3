// Stand-in for the app's backend server, which can't be had here: a small HTTP server on this
// machine, its state in memory seeded from data.json beside it, its answers computed from that state.
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.function.Function;

public class BackendServer {
    private final JsonObject state;
    /** Withdraw requests as they arrive, each with the user who made it. */
    private final JsonArray withdrawals = new JsonArray();

    BackendServer(JsonObject state) {
        this.state = state;
    }

    /** Starts the server on localhost at the port, seeded from the data file. */
    public static HttpServer start(int port, String dataFile) throws IOException {
        BackendServer backend = new BackendServer(new Gson().fromJson(Files.readString(Paths.get(dataFile)), JsonObject.class));
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        server.createContext("/withdraw_request", exchange -> backend.answer(exchange, backend::withdraw));
        server.createContext("/history", exchange -> backend.answer(exchange, backend::history));
        server.createContext("/dashboard", exchange -> backend.answer(exchange, backend::dashboard));
        server.start();
        return server;
    }

    public static void main(String[] args) throws IOException {
        start(args.length > 0 ? Integer.parseInt(args[0]) : 8080, args.length > 1 ? args[1] : "stubs/backend/data.json");
        System.out.println("Backend stand-in listening on localhost");
    }

    private synchronized void answer(HttpExchange exchange, Function<JsonObject, JsonObject> handler) throws IOException {
        JsonObject request = new Gson().fromJson(new InputStreamReader(exchange.getRequestBody(), StandardCharsets.UTF_8), JsonObject.class);
        byte[] body = new Gson().toJson(handler.apply(request)).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static String field(JsonObject object, String name) {
        JsonElement value = object.get(name);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }

    private JsonObject withdraw(JsonObject request) {
        JsonObject answer = new JsonObject();
        if (field(request, "amount").isEmpty()) {
            answer.addProperty("status", false);
            answer.addProperty("message", "Enter an amount");
            return answer;
        }
        Date now = new Date();
        JsonObject entry = new JsonObject();
        entry.addProperty("username", field(request, "username"));
        entry.addProperty("remark", "Withdraw request");
        entry.addProperty("date", new SimpleDateFormat("yyyy-MM-dd").format(now));
        entry.addProperty("time", new SimpleDateFormat("HH:mm").format(now));
        entry.addProperty("amount", field(request, "amount"));
        entry.addProperty("mode", field(request, "mode"));
        entry.addProperty("type", "withdraw");
        entry.addProperty("status", "pending");
        withdrawals.add(entry);
        answer.addProperty("status", true);
        answer.addProperty("message", "Withdraw request of " + field(request, "amount") + " received");
        return answer;
    }

    private JsonObject history(JsonObject request) {
        JsonArray data = new JsonArray();
        String type = field(request, "type");
        if (type.equals("notification")) {
            data.addAll(state.getAsJsonArray("notifications"));
        } else {
            if (type.equals("wallet")) data.addAll(state.getAsJsonArray("wallet"));
            for (JsonElement entry : withdrawals) {
                if (field(entry.getAsJsonObject(), "username").equals(field(request, "username"))) data.add(entry);
            }
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("status", type.equals("withdraw") || type.equals("wallet") || type.equals("notification"));
        answer.add("data", data);
        return answer;
    }

    private JsonObject dashboard(JsonObject request) {
        JsonArray markets = state.getAsJsonObject("markets").getAsJsonArray(field(request, "type"));
        JsonObject answer = new JsonObject();
        answer.addProperty("status", markets != null);
        answer.add("data", markets != null ? markets : new JsonArray());
        answer.add("settings", state.get("settings"));
        return answer;
    }
}
