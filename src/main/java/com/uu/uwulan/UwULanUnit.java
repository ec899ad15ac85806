/*
 * Holds one Config per server, loads it from uwulan.json in the world folder or falls back to
 * defaults, writes it back, and applies it when the world is opened to LAN. openToLan publishes
 * the integrated server with the chosen mode, commands and port, then pushes the remaining
 * settings onto the server and its player list. It also sets the UUIDFixer statics and may start
 * the UwUFrp tunnel. close drops the config and stops the tunnel.
 */
package com.uu.uwulan;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;
import com.uu.uwulan.network.UwUFrpBridge;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardOpenOption;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.WeakHashMap;

import net.minecraft.client.Minecraft;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.integrated.IntegratedServer;
import net.minecraft.server.management.PlayerList;
import net.minecraft.util.text.StringTextComponent;
import net.minecraft.util.text.TranslationTextComponent;
import net.minecraft.world.GameType;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * UwULan LAN server config and startup logic
 *
 */
public final class UwULanUnit
{
    public static final Logger LOGGER = LogManager.getLogger(UwULanUnit.class);
    /**
     * Weak keys let an entry disappear with its server object. The synchronized wrapper guards
     * each single call, not check-then-put sequences.
     */
    private static final Map<MinecraftServer, Config> CONFIGS = Collections.synchronizedMap(new WeakHashMap<>());
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();

    private UwULanUnit()
    {
    }

    public static Config getConfig(MinecraftServer server)
    {
        return Objects.requireNonNull(CONFIGS.get(server), "UwULan configuration has not been loaded");
    }

    public static void readConfig(MinecraftServer server)
    {
        // A null server or one already loaded is skipped, so repeated calls keep the first Config,
        // including any edits made to it.
        if (server == null || CONFIGS.containsKey(server)) return;
        Path path = new File(WorldAccess.worldDirectory(server), "uwulan.json").toPath();
        Config config;
        try
        {
            config = GSON.fromJson(new String(Files.readAllBytes(path), StandardCharsets.UTF_8), Config.class);
            // Gson returns null for an empty file. This is treated like bad JSON so that both
            // cases fall back to defaults.
            if (config == null) throw new JsonParseException("Empty UwULan configuration");
            config.location = path;
        }
        catch (final IOException | JsonParseException e)
        {
            config = new Config();
            config.location = path;
            // The location is set even on failure, so a later save creates the file in the world
            // folder.
            config.needsDefaults = true;
        }
        CONFIGS.put(server, config);
    }

    public static void saveConfig(Config config)
    {
        if (config.location == null) return;
        try
        {
            // CREATE with TRUNCATE_EXISTING makes a new file or overwrites the old one completely.
            // A failure is only logged.
            Files.write(config.location, GSON.toJson(config).getBytes(StandardCharsets.UTF_8), StandardOpenOption.CREATE, StandardOpenOption.TRUNCATE_EXISTING);
        }
        catch (final IOException e)
        {
            LOGGER.warn("Unable to save UwULan configuration", e);
        }
    }

    public static void openToLan(Config config)
    {
        Minecraft minecraft = Minecraft.func_71410_x();
        IntegratedServer server = minecraft.func_71401_C();
        if (server == null) return;

        PlayerList playerList = server.func_184103_al();
        server.func_71205_p(config.motd);
        server.func_147134_at().func_151315_a(new StringTextComponent(config.motd));

        // The result is reported in chat together with the port. The settings below are applied
        // whether or not publishing succeeded.
        boolean success = server.func_195565_a(GameType.func_77142_a(config.gameMode), config.allowCommands, config.port);
        minecraft.field_71456_v.func_146158_b().func_146227_a(new TranslationTextComponent(success ? "commands.publish.started" : "commands.publish.failed", config.port));

        playerList.field_72405_c = config.maxPlayers;
        server.func_71229_d(config.onlineMode);
        server.func_71188_g(config.pvp);
        server.func_205741_k(config.whitelist);
        playerList.func_72371_a(config.whitelist);
        // With commands allowed, the local player's profile goes through one player-list call;
        // otherwise it goes through the other, so each toggle of allowCommands is mirrored on the
        // list.
        if (config.allowCommands) playerList.func_152605_a(minecraft.func_110432_I().func_148256_e());
        else playerList.func_152610_b(minecraft.func_110432_I().func_148256_e());
        playerList.func_72387_b(config.allPlayersCheats);

        UUIDFixer.EnableUUIDFixer = config.enableUuidFixer;
        // These are static fields, so the last server opened sets them for everything that reads
        // UUIDFixer.
        UUIDFixer.ForceOfflinePlayers = config.forceOfflinePlayers;

        if (server.func_71344_c())
        {
            // The tunnel starts only when the server's func_71344_c check returns true, using the
            // node id chosen in the screen.
            UwUFrpBridge.start(server, server.func_71215_F(), config.uwufrpNodeId);
        }
    }

    public static void close(MinecraftServer server)
    {
        CONFIGS.remove(server);
        UwUFrpBridge.stop(server);
    }

    public static final class Config
    {
        public int port = 25565;
        public int maxPlayers = 8;
        public String gameMode = "survival";
        public String motd = new TranslationTextComponent("lanServer.title").func_150254_d();
        public boolean allPlayersCheats;
        public boolean whitelist;
        public boolean allowCommands;
        public boolean onlineMode = true;
        public boolean enableUuidFixer;
        public List<String> forceOfflinePlayers = Collections.emptyList();
        public boolean pvp = true;
        public int uwufrpNodeId;
        /**
         * Transient fields are left out of the JSON: location is set on every load and
         * needsDefaults only marks a freshly created config.
         */
        public transient Path location;
        public transient boolean needsDefaults;
    }
}
