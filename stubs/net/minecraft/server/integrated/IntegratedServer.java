// Stand-in for Minecraft 1.15's IntegratedServer: publishing to LAN listens on the port on
// loopback and records it.
package net.minecraft.server.integrated;

import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.GameType;
import net.minecraft.world.storage.WorldInfo;

public class IntegratedServer extends MinecraftServer {
    private boolean isPublic;
    public GameType lanGameType;
    private ServerSocket lanSocket;

    public IntegratedServer(File worldDirectory, WorldInfo worldInfo) {
        super(worldDirectory, worldInfo);
    }

    /** Shares the world to LAN; false when the port can't be listened on. */
    public boolean func_195565_a(GameType gameType, boolean cheats, int port) {
        // cheats is ignored here; Minecraft applies it to all players' command permission.
        try {
            lanSocket = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
        } catch (IOException e) {
            return false;
        }
        this.port = lanSocket.getLocalPort();
        this.lanGameType = gameType;
        this.isPublic = true;
        return true;
    }

    @Override
    public boolean func_71344_c() {
        return isPublic;
    }
}
