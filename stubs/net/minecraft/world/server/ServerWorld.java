// Stand-in for Minecraft 1.15's ServerWorld: its info and where it is saved.
package net.minecraft.world.server;

import java.io.File;
import net.minecraft.world.storage.SaveHandler;
import net.minecraft.world.storage.WorldInfo;

public class ServerWorld {
    private final SaveHandler saveHandler;
    private final WorldInfo worldInfo;

    public ServerWorld(File worldDirectory, WorldInfo worldInfo) {
        this.saveHandler = new SaveHandler(worldDirectory);
        this.worldInfo = worldInfo;
    }

    public WorldInfo getWorldInfo() {
        return worldInfo;
    }

    public SaveHandler getSaveHandler() {
        return saveHandler;
    }
}
