/*
 * Connects the integrated server to TunnelCoordinator. start and stop key the tunnel by the world
 * directory path, and pass callbacks that turn coordinator results or error codes into translated
 * chat messages. Every chat message goes through send, which moves onto the client thread and
 * looks up the server player matching the local session. loadNodes maps bridge nodes to NodeOption
 * values. The voice methods prepare or stop a separate voice tunnel and only log failures.
 */
package com.uu.uwulan.network;

import com.uu.uwulan.UwULanUnit;
import com.uu.uwulan.WorldAccess;
import com.uu.uwulan.bridge.BridgeException;
import com.uu.uwulan.bridge.BridgeNode;
import com.uu.uwulan.bridge.BridgeResult;
import com.uu.uwulan.core.TunnelCoordinator;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import net.minecraft.client.Minecraft;
import net.minecraft.entity.player.ServerPlayerEntity;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.text.ITextComponent;
import net.minecraft.util.text.TranslationTextComponent;

/** Bridge from the integrated server to the UwUFrp tunnel coordinator. */
public final class UwUFrpBridge {
    private UwUFrpBridge() {
    }

    /** Starts a UwUFrp tunnel for {@code localPort} and sends the result to the local player. */
    public static void start(final MinecraftServer server, final int localPort, final int nodeId) {
        // Returns without any message when server is null, when func_71262_S is true, or when the
        // port is outside 1..65535; for example, 0 or 70000 start nothing.
        if (server == null || server.func_71262_S() || localPort <= 0 || localPort > 65535) {
            return;
        }
        // The starting notice is queued before the coordinator is called, so it is enqueued ahead
        // of any result or failure message sent from the callbacks.
        send(server, new TranslationTextComponent("uwulan.uwufrp.starting"));
        TunnelCoordinator.startMinecraft(localPort, worldPath(server), nodeId,
                result -> onStarted(server, result),
                (code, message, cause) -> onFailure(server, code, message, cause));
    }

    /** Stops the tunnel created for {@code server}. */
    public static void stop(final MinecraftServer server) {
        if (server == null || server.func_71262_S()) {
            return;
        }
        // Uses the same worldPath key as start so the matching tunnel is stopped. Failures are
        // only logged, and the player sees nothing.
        TunnelCoordinator.stopMinecraft(worldPath(server),
                result -> send(server, new TranslationTextComponent("uwulan.uwufrp.stopped")),
                (code, message, cause) -> UwULanUnit.LOGGER.warn(
                        "Unable to stop UwUFrp tunnel: {}", code, cause));
    }

    public static void loadNodes(final Consumer<List<NodeOption>> onSuccess,
                                 final Consumer<String> onError) {
        TunnelCoordinator.loadNodes(nodes -> {
            final List<NodeOption> options = new ArrayList<>();
            for (final BridgeNode node : nodes) {
                options.add(new NodeOption(node.getId(), node.getName(), node.getRegion()));
            }
            onSuccess.accept(options);
        }, (code, message, cause) -> {
            UwULanUnit.LOGGER.warn("Unable to load UwUFrp nodes: {}", code, cause);
            // A null or blank message falls back to the error code, so a message of "  " reports
            // the code itself.
            onError.accept(message == null || message.trim().isEmpty() ? code : message);
        });
    }

    public static void startVoice(Path gameDirectory) {
        try {
            TunnelCoordinator.prepareVoice(gameDirectory.toFile());
        } catch (BridgeException exception) {
            UwULanUnit.LOGGER.warn("Unable to prepare UwUFrp voice tunnel: {}",
                    exception.getCode(), exception);
        }
    }

    public static void stopVoice() {
        TunnelCoordinator.stopVoiceAndWait(result -> {}, (code, message, cause) -> {
            // bridge_not_running means there is nothing to remove, so only other codes are logged.
            if (!"bridge_not_running".equals(code)) {
                UwULanUnit.LOGGER.warn("Unable to remove UwUFrp voice tunnel: {}", code, cause);
            }
        });
    }

    private static void onStarted(final MinecraftServer server, final BridgeResult result) {
        // An empty address still counts as success, but the player gets a notice without a
        // clickable address.
        if (result.getAddress().isEmpty()) {
            send(server, new TranslationTextComponent("uwulan.uwufrp.started.no_address"));
            return;
        }
        final ITextComponent address = AddressClick.address(result.getAddress());
        // The reused flag picks which translation wraps the clickable, copyable address.
        send(server, new TranslationTextComponent(result.isReused()
                ? "uwulan.uwufrp.started.reused" : "uwulan.uwufrp.started.created", address));
    }

    private static void onFailure(MinecraftServer server, String code, String message, Throwable cause) {
        // Two codes get their own messages and are not logged. Any other failure is logged and
        // shows the message, or the code when the message is null.
        if ("bridge_not_running".equals(code)) {
            send(server, new TranslationTextComponent("uwulan.uwufrp.not_running"));
            return;
        }
        if ("not_logged_in".equals(code)) {
            send(server, new TranslationTextComponent("uwulan.uwufrp.not_logged_in"));
            return;
        }
        UwULanUnit.LOGGER.warn("Unable to create UwUFrp tunnel: {}", code, cause);
        send(server, new TranslationTextComponent("uwulan.uwufrp.failed",
                message == null ? code : message));
    }

    /** Sends {@code message} on the client thread to the server player matching the local session. */
    private static void send(final MinecraftServer server, final ITextComponent message) {
        // Runs later on the client thread. The player is found by the session profile id, and if
        // no such player is on the server, the message is dropped.
        Minecraft.func_71410_x().execute(() -> {
            final ServerPlayerEntity player = server.func_184103_al().func_177451_a(
                    Minecraft.func_71410_x().func_110432_I().func_148256_e().getId());
            if (player != null) {
                player.func_145747_a(message);
            }
        });
    }

    private static String worldPath(MinecraftServer server) {
        // Making the path absolute and normalized keeps one world mapped to one key string across
        // start and stop.
        return WorldAccess.worldDirectory(server).toPath().toAbsolutePath().normalize().toString();
    }

    /** Data holder for a selectable tunnel node. */
    public static final class NodeOption {
        private final int id;
        private final String name;
        private final String region;

        public NodeOption(int id, String name, String region) {
            this.id = id;
            this.name = name;
            this.region = region;
        }

        public int getId() {
            return id;
        }

        public String getDisplayName() {
            // The region is appended only when it is non-blank. Name "A" with region "east" gives
            // "A (east)", while a blank region gives just "A".
            return region == null || region.trim().isEmpty()
                    ? name : name + " (" + region + ")";
        }
    }
}
