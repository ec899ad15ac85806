// Stand-in for the UwUFrp bridge program and its tunnel service: answers the mod's JSON calls on
// loopback from the nodes it is given, and opens no real tunnel.
// Arguments: <port> [--logged-out] [id,name,region,host ...]
package standin;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

public final class UwUFrpBridgeStandIn {
    private static final Gson GSON = new Gson();
    private final boolean loggedIn;
    private final JsonArray nodes = new JsonArray();
    private final Map<Integer, String> hosts = new HashMap<>();
    /** key to "local port@node id address". */
    private final Map<String, String> tunnels = new HashMap<>();
    private int nextRemotePort = 30000;
    public volatile String voiceRoot;
    private HttpServer server;

    public UwUFrpBridgeStandIn(boolean loggedIn, String... nodes) {
        this.loggedIn = loggedIn;
        for (String node : nodes) {
            String[] fields = node.split(",", -1);
            JsonObject entry = new JsonObject();
            entry.addProperty("id", Integer.parseInt(fields[0]));
            entry.addProperty("name", fields[1]);
            entry.addProperty("region", fields[2]);
            this.nodes.add(entry);
            hosts.put(Integer.parseInt(fields[0]), fields[3]);
        }
    }

    public static void main(String[] args) throws IOException {
        boolean loggedIn = args.length < 2 || !args[1].equals("--logged-out");
        new UwUFrpBridgeStandIn(loggedIn, Arrays.copyOfRange(args, loggedIn ? 1 : 2, args.length))
                .start(Integer.parseInt(args[0]));
    }

    public UwUFrpBridgeStandIn start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::serve);
        server.start();
        System.out.println("[bridge] on port " + port + (loggedIn ? "" : ", logged out"));
        return this;
    }

    public void stop() {
        server.stop(0);
    }

    private void serve(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        JsonObject request = GSON.fromJson(new InputStreamReader(exchange.getRequestBody(), StandardCharsets.UTF_8), JsonObject.class);
        JsonObject reply = new JsonObject();
        String error = loggedIn ? answer(path, request, reply) : "not_logged_in";
        if (error != null) {
            reply.addProperty("code", error);
            reply.addProperty("message", error.replace('_', ' ') + ": " + path + " " + request);
        }
        System.out.println("[bridge] " + path + " " + request + " -> " + reply);
        byte[] body = GSON.toJson(reply).getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(error == null ? 200 : 400, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** Fills {@code reply}, or returns the error code. */
    private String answer(String path, JsonObject request, JsonObject reply) {
        switch (path) {
            case "/nodes":
                reply.add("nodes", nodes);
                return null;
            case "/minecraft/start":
                int nodeId = request.get("nodeId").getAsInt();
                if (!hosts.containsKey(nodeId)) {
                    return "unknown_node";
                }
                String target = request.get("localPort").getAsInt() + "@" + nodeId + " ";
                String tunnel = tunnels.get(request.get("key").getAsString());
                boolean reused = tunnel != null && tunnel.startsWith(target);
                if (!reused) {
                    tunnel = target + (hosts.get(nodeId).isEmpty() ? "" : hosts.get(nodeId) + ":" + nextRemotePort++);
                    tunnels.put(request.get("key").getAsString(), tunnel);
                }
                reply.addProperty("address", tunnel.substring(target.length()));
                reply.addProperty("reused", reused);
                return null;
            case "/minecraft/stop":
                return tunnels.remove(request.get("key").getAsString()) == null ? "no_tunnel" : null;
            case "/voice/prepare":
                voiceRoot = request.get("root").getAsString();
                return null;
            case "/voice/stop":
                String root = voiceRoot;
                voiceRoot = null;
                return root == null ? "no_voice_tunnel" : null;
            default:
                return "unknown_call";
        }
    }
}
