/*
 * Posts JSON to the UwUFrp bridge on the loopback address, at the port from uwulan.bridge.port, or
 * 7420 when that property is unset. Tunnel start, stop and node loading are queued on one daemon
 * thread, which also runs their callbacks, while the voice calls run on the caller's thread. Error
 * replies, refused connections and I/O or parse errors become a BridgeException with a code, which
 * run passes to the failure callback.
 */
package com.uu.uwulan.core;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.uu.uwulan.bridge.BridgeException;
import com.uu.uwulan.bridge.BridgeFailure;
import com.uu.uwulan.bridge.BridgeNode;
import com.uu.uwulan.bridge.BridgeResult;

import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Consumer;

/** Client of the local UwUFrp bridge program: JSON posted over HTTP to it on loopback. */
public final class TunnelCoordinator {
    /**
     * Read again at every call, so changing the property redirects later calls without restarting
     * anything.
     */
    public static final String PORT_PROPERTY = "uwulan.bridge.port";
    public static final int DEFAULT_PORT = 7420;
    private static final Gson GSON = new Gson();
    /** Runs the tunnel and node calls one at a time, in the order called. */
    private static final ExecutorService WORKER = Executors.newSingleThreadExecutor(task -> {
        Thread thread = new Thread(task, "UwULan-Tunnel");
        // A daemon thread does not hold the JVM open at exit, even with calls still queued.
        thread.setDaemon(true);
        return thread;
    });

    private TunnelCoordinator() {
    }

    public static void startMinecraft(int localPort, String key, int nodeId,
                                      Consumer<BridgeResult> onSuccess, BridgeFailure onFailure) {
        JsonObject body = body("key", key);
        body.addProperty("localPort", localPort);
        body.addProperty("nodeId", nodeId);
        // Gson builds BridgeResult through its no-argument constructor, so fields missing from the
        // reply keep their initial values.
        WORKER.execute(() -> run("/minecraft/start", body,
                reply -> onSuccess.accept(GSON.fromJson(reply, BridgeResult.class)), onFailure));
    }

    public static void stopMinecraft(String key, Consumer<JsonObject> onSuccess, BridgeFailure onFailure) {
        // Queued behind any start still pending, so a stop never overtakes the start before it.
        WORKER.execute(() -> run("/minecraft/stop", body("key", key), onSuccess, onFailure));
    }

    public static void loadNodes(Consumer<List<BridgeNode>> onSuccess, BridgeFailure onFailure) {
        WORKER.execute(() -> run("/nodes", new JsonObject(), reply -> onSuccess.accept(
                Arrays.asList(GSON.fromJson(reply.get("nodes"), BridgeNode[].class))), onFailure));
    }

    /** Tells the bridge the game directory that the voice tunnel is rooted at. */
    public static void prepareVoice(File gameDirectory) throws BridgeException {
        call("/voice/prepare", body("root", gameDirectory.getPath()));
    }

    /** Removes the voice tunnel on the caller's thread, so a shutdown hook waits for it. */
    public static void stopVoiceAndWait(Consumer<JsonObject> onSuccess, BridgeFailure onFailure) {
        run("/voice/stop", new JsonObject(), onSuccess, onFailure);
    }

    private static JsonObject body(String name, String value) {
        JsonObject body = new JsonObject();
        body.addProperty(name, value);
        return body;
    }

    /**
     * Only BridgeException is turned into onFailure; an exception thrown by onSuccess itself
     * propagates to the caller or the worker thread.
     */
    private static void run(String path, JsonObject body, Consumer<JsonObject> onSuccess, BridgeFailure onFailure) {
        try {
            onSuccess.accept(call(path, body));
        } catch (BridgeException e) {
            onFailure.onFailure(e.getCode(), e.getMessage(), e.getCause());
        }
    }

    private static JsonObject call(String path, JsonObject body) throws BridgeException {
        try {
            // Built per call; for example, with the property unset, a call to /nodes goes to port
            // 7420 on the loopback address.
            URL url = new URL("http", InetAddress.getLoopbackAddress().getHostAddress(),
                    Integer.getInteger(PORT_PROPERTY, DEFAULT_PORT), path);
            HttpURLConnection connection = (HttpURLConnection) url.openConnection();
            // Short timeouts keep the shutdown hook from hanging on a bridge that stopped answering.
            connection.setConnectTimeout(1000);
            // Either timeout surfaces as a SocketTimeoutException, which is an IOException, so it
            // is reported as bridge_io_error.
            connection.setReadTimeout(3000);
            connection.setRequestMethod("POST");
            connection.setRequestProperty("Content-Type", "application/json");
            // Required before getOutputStream, which fails on a connection not set for output.
            connection.setDoOutput(true);
            try (OutputStream out = connection.getOutputStream()) {
                out.write(GSON.toJson(body).getBytes(StandardCharsets.UTF_8));
            }
            // Any 4xx or 5xx status counts as failure, and its body must come from the error
            // stream because getInputStream throws for those codes.
            boolean failed = connection.getResponseCode() >= 400;
            JsonObject reply;
            try (Reader reader = new InputStreamReader(failed ? connection.getErrorStream()
                    : connection.getInputStream(), StandardCharsets.UTF_8)) {
                reply = GSON.fromJson(reader, JsonObject.class);
            }
            if (failed) {
                // An error reply must hold a string code; message is optional and becomes null
                // when absent.
                throw new BridgeException(reply.get("code").getAsString(),
                        reply.has("message") ? reply.get("message").getAsString() : null, null);
            }
            return reply;
        } catch (ConnectException e) {
            throw new BridgeException("bridge_not_running", e.getMessage(), e);
        } catch (IOException | JsonParseException e) {
            throw new BridgeException("bridge_io_error", e.getMessage(), e);
        }
    }
}
