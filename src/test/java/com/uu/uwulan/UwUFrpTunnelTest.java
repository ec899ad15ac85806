/*
 * Runs the mod against a UwUFrpBridgeStandIn on a free port, or with nothing listening there. It
 * checks the node button at widget 11, the chat lines from starting and stopping tunnels, cleanup
 * when the world stops, and the voice tunnel held for a launcher process's lifetime.
 */
package com.uu.uwulan;

import static com.uu.uwulan.TestGame.await;
import static org.junit.jupiter.api.Assertions.*;

import com.uu.uwulan.core.TunnelCoordinator;
import com.uu.uwulan.network.UwUFrpBridge;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.file.Path;
import java.util.Scanner;
import java.util.concurrent.TimeUnit;
import net.minecraft.util.HTTPUtil;
import net.minecraft.util.text.ITextComponent;
import net.minecraft.util.text.TranslationTextComponent;
import net.minecraft.world.GameType;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.fml.event.server.FMLServerStoppingEvent;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.function.Executable;
import org.junit.jupiter.api.io.TempDir;
import standin.UwUFrpBridgeStandIn;

class UwUFrpTunnelTest {
    @TempDir
    Path world;
    UwUFrpBridgeStandIn bridge;

    TestGame game(boolean running, boolean loggedIn, String... nodes) throws IOException {
        // A test may build several games, so any bridge from an earlier one is stopped first.
        stopBridge();
        int port = HTTPUtil.func_76181_a();
        // Set before the game is built, so every bridge call, and the launcher's -D flag, use this
        // port.
        System.setProperty(TunnelCoordinator.PORT_PROPERTY, Integer.toString(port));
        bridge = running ? new UwUFrpBridgeStandIn(loggedIn, nodes).start(port) : null;
        return new TestGame(world, GameType.SURVIVAL, false);
    }

    @AfterEach
    void stopBridge() {
        if (bridge != null) {
            bridge.stop();
        }
    }

    TestGame nodeButton(boolean running, boolean loggedIn, String... nodes) throws Exception {
        TestGame game = game(running, loggedIn, nodes);
        UwULanUnit.getConfig(game.server).uwufrpNodeId = 5;
        // Holding the client's lock blocks execute and screen changes from other threads, so the
        // Loading label is seen before a node reply can replace it.
        synchronized (game.minecraft) {
            game.open();
            assertEquals("UwUFrp Node: Loading...", game.text(11));
        }
        await(() -> !game.text(11).endsWith("Loading..."));
        return game;
    }

    @Test
    void nodeButtonShowsAndCyclesTheNodes() throws Exception {
        TestGame game = nodeButton(true, true, "1,Tokyo,JP,tokyo", "2,Home, ,");
        // Saved id 5 is not among the nodes, and after loading the config holds 1, the first node;
        // pressing then cycles through Tokyo, Home and back to Tokyo.
        assertEquals(1, UwULanUnit.getConfig(game.server).uwufrpNodeId);
        for (String node : new String[]{"Tokyo (JP)", "Home", "Tokyo (JP)"}) {
            assertEquals("UwUFrp Node: " + node, game.text(11));
            game.press(11);
        }
        game = nodeButton(true, true);
        assertEquals("UwUFrp Node: None available", game.text(11));
        assertEquals(0, UwULanUnit.getConfig(game.server).uwufrpNodeId);
    }

    @Test
    void bridgeDownOrLoggedOutShowsInTheNodeButtonAndChat() throws Exception {
        for (boolean running : new boolean[]{false, true}) {
            TestGame game = nodeButton(running, false, "1,Tokyo,JP,tokyo");
            assertEquals("UwUFrp Node: Unable to load", game.text(11));
            UwUFrpBridge.start(game.server, 25565, 1);
            await(() -> game.chat.size() == 2);
            assertEquals(running ? "Log in to UwUFrp to create a tunnel" : "UwUFrp is not running", game.chat(1));
        }
    }

    @Test
    void startReportsTheTunnelInChat() throws Exception {
        TestGame game = game(true, true, "1,Tokyo,JP,tokyo", "2,Home,,");
        game.open();
        await(() -> game.text(11).contains("Tokyo"));
        int port = Integer.parseInt(game.text(4));
        game.press(0);
        await(() -> game.chat.size() == 3);
        assertEquals("Starting UwUFrp tunnel...", game.chat(1));
        assertEquals("UwUFrp tunnel created: tokyo:30000 [click to copy]", game.chat(2));
        // The address is a format argument whose click event carries the bare address to copy.
        ITextComponent address = (ITextComponent) ((TranslationTextComponent) game.chat.get(2)).getFormatArgs()[0];
        assertEquals("tokyo:30000", address.getStyle().getClickEvent().getValue());

        for (int node : new int[]{1, 2, 7}) {
            // The results must land at 6, 7 and 8 in call order, which the single worker thread
            // preserves: node 1 is reused, node 2 has no address and node 7 is unknown.
            UwUFrpBridge.start(game.server, port, node);
        }
        await(() -> game.chat.size() == 9);
        assertEquals("UwUFrp tunnel reused: tokyo:30000 [click to copy]", game.chat(6));
        assertEquals("UwUFrp tunnel started without a public address", game.chat(7));
        assertTrue(game.chat(8).startsWith("UwUFrp tunnel failed: unknown node"));
    }

    @Test
    void closingTheWorldDropsItsConfigAndStopsItsTunnel() throws Exception {
        TestGame game = game(true, true, "1,Tokyo,JP,tokyo");
        UwUFrpBridge.start(game.server, 25565, 1);
        for (int i = 0; i < 2; i++) {
            // Posted twice; the sleep then gives a second stop message time to arrive, and the
            // size check shows that only one did.
            MinecraftForge.EVENT_BUS.post(new FMLServerStoppingEvent(game.server));
        }
        await(() -> game.chat.size() >= 3);
        Thread.sleep(300);
        assertEquals("UwUFrp tunnel stopped", game.chat(2));
        assertEquals(3, game.chat.size());
        // The world's config is gone after stopping, so looking it up throws.
        assertThrows(NullPointerException.class, () -> UwULanUnit.getConfig(game.server));
    }

    @Test
    void voiceTunnelIsRootedAtTheGameDirectoryUntilExit() throws Throwable {
        game(true, true);
        // While the launcher runs, the bridge must hold the world directory, which is the
        // launcher's working directory, as voice root, and the root must be cleared once the
        // launcher quits.
        launcher(() -> await(() -> world.toAbsolutePath().normalize().toString().equals(bridge.voiceRoot)));
        assertNull(bridge.voiceRoot);

        game(false, true);
        // With no bridge, preparing fails and is logged, but removal must not log a failure.
        String output = launcher(() -> { });
        assertTrue(output.contains("Unable to prepare UwUFrp voice tunnel"), output);
        assertFalse(output.contains("Unable to remove UwUFrp voice tunnel"), output);
    }

    String launcher(Executable whileRunning) throws Throwable {
        // Starts a child JVM with the same class path and port in the world directory, with stderr
        // merged into stdout; writing quit to stdin ends it, and its whole output is returned.
        Process launcher = new ProcessBuilder(System.getProperty("java.home") + "/bin/java",
                "-D" + TunnelCoordinator.PORT_PROPERTY + "=" + System.getProperty(TunnelCoordinator.PORT_PROPERTY),
                "-cp", System.getProperty("java.class.path"), "standin.Launcher")
                .directory(world.toFile()).redirectErrorStream(true).start();
        whileRunning.execute();
        try (OutputStream input = launcher.getOutputStream()) {
            input.write("quit\n".getBytes());
        }
        assertTrue(launcher.waitFor(20, TimeUnit.SECONDS));
        return new Scanner(launcher.getInputStream()).useDelimiter("\\A").next();
    }
}
