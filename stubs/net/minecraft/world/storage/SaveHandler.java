// Stand-in for Minecraft 1.15's SaveHandler: the world folder.
package net.minecraft.world.storage;

import java.io.File;

public class SaveHandler {
    private final File worldDirectory;

    public SaveHandler(File worldDirectory) {
        this.worldDirectory = worldDirectory;
    }

    public File getWorldDirectory() {
        return worldDirectory;
    }
}
