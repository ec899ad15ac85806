// Stand-in for Minecraft 1.15's MinecraftServer.
package net.minecraft.server;

import java.io.File;
import net.minecraft.util.text.ITextComponent;
import net.minecraft.server.management.PlayerList;
import net.minecraft.server.management.PlayerProfileCache;
import net.minecraft.world.dimension.DimensionType;
import net.minecraft.world.server.ServerWorld;
import net.minecraft.world.storage.WorldInfo;

public class MinecraftServer {
    private final ServerWorld overworld;
    private final PlayerList playerList = new PlayerList();
    private final ServerStatusResponse statusResponse = new ServerStatusResponse();
    private final PlayerProfileCache profileCache = new PlayerProfileCache();
    private boolean onlineMode = true;
    public boolean pvp = true;
    public boolean whitelistEnforced;
    public String motd;
    protected int port = -1;

    public MinecraftServer(File worldDirectory, WorldInfo worldInfo) {
        this.overworld = new ServerWorld(worldDirectory, worldInfo);
    }

    /**
     * Ignores the dimension and returns the one world, unlike Minecraft, which returns each
     * dimension's own world.
     */
    public ServerWorld func_71218_a(DimensionType dimension) {
        return overworld;
    }

    public boolean func_71262_S() {
        return false;
    }

    public PlayerList func_184103_al() {
        return playerList;
    }

    public PlayerProfileCache func_152358_ax() {
        return profileCache;
    }

    public ServerStatusResponse func_147134_at() {
        return statusResponse;
    }

    public void func_71205_p(String motd) {
        this.motd = motd;
    }

    public void func_71229_d(boolean onlineMode) {
        this.onlineMode = onlineMode;
    }

    public boolean func_71266_T() {
        return onlineMode;
    }

    public void func_71188_g(boolean pvp) {
        this.pvp = pvp;
    }

    public void func_205741_k(boolean whitelistEnforced) {
        this.whitelistEnforced = whitelistEnforced;
    }

    public boolean func_71344_c() {
        return false;
    }

    public int func_71215_F() {
        return port;
    }

    public static class ServerStatusResponse {
        public ITextComponent description;

        public void func_151315_a(ITextComponent description) {
            this.description = description;
        }
    }
}
