/*
 * Drives UwULanScreen in a fresh world by the widget indexes listed below. It covers the pause
 * menu's LAN button and seeding the form from the world or a saved uwulan.json. It also covers the
 * cycling and toggling buttons, and Start, which must refuse an invalid form and otherwise save
 * the file and apply every setting to the server.
 */
package com.uu.uwulan;

import static org.junit.jupiter.api.Assertions.*;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import net.minecraft.client.gui.screen.IngameMenuScreen;
import net.minecraft.client.gui.widget.Widget;
import net.minecraft.server.integrated.IntegratedServer;
import net.minecraft.server.management.PlayerList;
import net.minecraft.world.GameType;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Widgets: 0 Start, 1 Cancel, 2 game mode, 3 commands, 4 port, 5 players, 6 MOTD, 7 cheats for all, 8 whitelist, 9 online mode, 10 PvP, 11 node. */
class UwULanScreenTest {
    @TempDir
    Path world;

    @Test
    void pauseMenuLanButtonOpensTheScreenAndCancelGoesBack() {
        TestGame game = new TestGame(world, GameType.SURVIVAL, false);
        IngameMenuScreen menu = new IngameMenuScreen();
        game.minecraft.func_147108_a(menu);
        Widget lan = game.widget(0);
        // The position follows the stub's 427 by 240 screen: x is 427 / 2 + 4 = 217 and y is 240 /
        // 4 + 80 = 140.
        assertEquals(Arrays.asList(217, 140, 98, 20, "Open to LAN", true),
                Arrays.asList(lan.x, lan.y, lan.getWidth(), lan.getHeight(), lan.getMessage(), lan.active));
        game.press(0);
        assertTrue(game.minecraft.currentScreen instanceof UwULanScreen);
        game.press(1);
        assertSame(menu, game.minecraft.currentScreen);

        // Once the world is published, reopening the menu must leave the LAN button inactive.
        game.server.func_195565_a(GameType.SURVIVAL, false, 0);
        game.minecraft.func_147108_a(menu);
        assertFalse(game.widget(0).active);
    }

    @Test
    void seedsFromTheWorldWithoutAReadableFileAndShowsASavedOne() throws IOException {
        // A lone brace is not valid JSON, so the form must fall back to the world: creative,
        // cheats on, and offline because online mode was just turned off.
        Files.write(world.resolve("uwulan.json"), "{".getBytes());
        TestGame game = new TestGame(world, GameType.CREATIVE, true);
        game.server.func_71229_d(false);
        game.open();
        assertNotEquals("25565", game.text(4));
        assertEquals(Arrays.asList("Game Mode: Creative", "Allow Cheats: ON", "Online Mode: Offline"),
                Arrays.asList(game.text(2), game.text(3), game.text(9)));

        // The saved values override the survival world, and onlineMode false with enableUuidFixer
        // true shows as Fix UUID, matching OnlineMode.of.
        Files.write(world.resolve("uwulan.json"), ("{'port':25570,'maxPlayers':3,'motd':'Hi','gameMode':'adventure',"
                + "'pvp':false,'onlineMode':false,'enableUuidFixer':true}").getBytes());
        game = new TestGame(world, GameType.SURVIVAL, false);
        game.open();
        assertEquals(Arrays.asList("25570", "3", "Hi", "Game Mode: Adventure", "PvP: OFF", "Online Mode: Fix UUID"),
                Arrays.asList(game.text(4), game.text(5), game.text(6), game.text(2), game.text(10), game.text(9)));
    }

    @Test
    void settingButtonsCycleAndFlipWithLabelsFromTheLangFile() {
        TestGame game = new TestGame(world, GameType.SURVIVAL, false);
        game.open();
        // Game mode starts at Survival and wraps back to it after four presses; online mode starts
        // at Online and wraps back after three.
        for (String mode : new String[]{"Creative", "Adventure", "Spectator", "Survival"}) {
            game.press(2);
            assertEquals("Game Mode: " + mode, game.text(2));
        }
        for (String mode : new String[]{"Offline", "Fix UUID", "Online"}) {
            game.press(9);
            assertEquals("Online Mode: " + mode, game.text(9));
        }
        for (int toggle : new int[]{3, 7, 8, 10}) {
            String before = game.text(toggle);
            game.press(toggle);
            assertNotEquals(before, game.text(toggle));
            assertTrue(game.text(toggle).matches("[A-Z][A-Za-z ]+: (ON|OFF)"), game.text(toggle));
        }
    }

    @Test
    void startSavesTheFileAndPublishesTheWorldOnlyForAValidForm() throws IOException {
        TestGame game = new TestGame(world, GameType.SURVIVAL, false);
        game.open();
        // An empty MOTD leaves Start active, but pressing it does nothing. Ports 1023 and 65536, a
        // non-number port and 0 players make Start inactive. None of these may close the screen or
        // write the file.
        String[][] invalid = {{"6", ""}, {"4", "1023"}, {"4", "65536"}, {"4", "port"}, {"5", "0"}};
        for (String[] edit : invalid) {
            int field = Integer.parseInt(edit[0]);
            String before = game.text(field);
            game.type(field, edit[1]);
            assertEquals(field == 6, game.widget(0).active, edit[1]);
            game.press(0);
            assertTrue(game.minecraft.currentScreen instanceof UwULanScreen);
            assertFalse(Files.exists(world.resolve("uwulan.json")));
            // Restored so that each case tests only one bad field.
            game.type(field, before);
        }

        // Sets Creative; turns on cheats, cheats for all and whitelist; presses online mode twice
        // to reach Fix UUID; and turns PvP off.
        game.press(2, 3, 7, 8, 9, 9, 10);
        game.type(5, "5");
        game.type(6, "Fun");
        int port = Integer.parseInt(game.text(4));
        game.press(0);

        assertNull(game.minecraft.currentScreen);
        // The check expects pretty-printed JSON, with a space after the colon.
        assertTrue(new String(Files.readAllBytes(world.resolve("uwulan.json"))).contains("\"port\": " + port));
        IntegratedServer server = game.server;
        PlayerList players = server.func_184103_al();
        // Online false with the fixer on matches Fix UUID, and allowing cheats makes the joined
        // player an operator.
        assertEquals(Arrays.asList(port, GameType.CREATIVE, "Fun", "Fun", 5, false, false, true, true, true, true, true),
                Arrays.asList(server.func_71215_F(), server.lanGameType, server.motd,
                        server.func_147134_at().description.func_150254_d(), players.field_72405_c,
                        server.func_71266_T(), server.pvp, server.whitelistEnforced, players.whitelistEnabled,
                        players.commandsAllowedForAll, players.ops.contains(TestGame.PLAYER.getId()), UUIDFixer.EnableUUIDFixer));
        assertEquals("Local game hosted on port " + port, game.chat(0));
    }
}
