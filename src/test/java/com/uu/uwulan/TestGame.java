/*
 * Builds an integrated server for the given world with PLAYER joined and a client bound to it,
 * then posts the server-starting event. The helpers read and drive the current screen's widgets by
 * index and read the chat. Each new TestGame becomes the instance that func_71410_x returns.
 */
package com.uu.uwulan;

import static org.junit.jupiter.api.Assertions.*;

import com.mojang.authlib.GameProfile;
import java.nio.file.Path;
import java.util.List;
import java.util.UUID;
import java.util.function.BooleanSupplier;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.widget.TextFieldWidget;
import net.minecraft.client.gui.widget.Widget;
import net.minecraft.client.gui.widget.button.Button;
import net.minecraft.entity.player.ServerPlayerEntity;
import net.minecraft.server.integrated.IntegratedServer;
import net.minecraft.util.text.ITextComponent;
import net.minecraft.world.GameType;
import net.minecraft.world.storage.WorldInfo;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.fml.event.server.FMLServerStartingEvent;

/** A world with the local player joined, started as the launcher starts it. */
final class TestGame {
    static {
        // Runs once when the class loads, before any game is built or any event is posted.
        new UwULanForge();
    }

    /**
     * Shared by every game in one test run; its UUID is random for each run.
     */
    static final GameProfile PLAYER = new GameProfile(UUID.randomUUID(), "Player");
    final IntegratedServer server;
    final Minecraft minecraft;
    final List<ITextComponent> chat;

    TestGame(Path world, GameType gameType, boolean commandsAllowed) {
        server = new IntegratedServer(world.toFile(), new WorldInfo(gameType, commandsAllowed));
        server.func_184103_al().players.add(new ServerPlayerEntity(PLAYER));
        minecraft = new Minecraft(PLAYER, server);
        // The stub keeps this list in a CopyOnWriteArrayList, so tests can read it while other
        // threads add messages.
        chat = minecraft.field_71456_v.func_146158_b().messages;
        MinecraftForge.EVENT_BUS.post(new FMLServerStartingEvent(server));
    }

    void open() {
        minecraft.func_147108_a(new UwULanScreen(null));
    }

    Widget widget(int index) {
        // The index follows the order in which widgets were added, including any added by event
        // listeners after init.
        return minecraft.currentScreen.buttons.get(index);
    }

    String text(int index) {
        Widget widget = widget(index);
        return widget instanceof TextFieldWidget ? ((TextFieldWidget) widget).func_146179_b() : widget.getMessage();
    }

    void press(int... indexes) {
        for (int index : indexes) {
            ((Button) widget(index)).onPress();
        }
    }

    void type(int index, String text) {
        ((TextFieldWidget) widget(index)).func_146180_a(text);
    }

    String chat(int index) {
        return chat.get(index).func_150254_d();
    }

    /**
     * Polls up to 100 times at 50 ms, about five seconds, then fails the test if the condition
     * still does not hold.
     */
    static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
        }
        assertTrue(condition.getAsBoolean());
    }
}
