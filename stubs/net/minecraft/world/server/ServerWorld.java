// Stand-in for Minecraft 1.15's ServerWorld.
package net.minecraft.world.server;

import java.io.File;
import net.minecraft.world.storage.WorldInfo;

public class ServerWorld {
    private final SaveHandler saveHandler;
    private final WorldInfo worldInfo;

    public ServerWorld(File worldDirectory, WorldInfo worldInfo) {
        this.saveHandler = new SaveHandler(worldDirectory);
        this.worldInfo = worldInfo;
    }

    public WorldInfo func_72912_H() {
        return worldInfo;
    }

    public SaveHandler func_217485_w() {
        return saveHandler;
    }

    public static class SaveHandler {
        private final File worldDirectory;

        SaveHandler(File worldDirectory) {
            this.worldDirectory = worldDirectory;
        }

        public File func_75765_b() {
            return worldDirectory;
        }
    }
}
