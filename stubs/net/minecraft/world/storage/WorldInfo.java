// Stand-in for Minecraft 1.15's WorldInfo.
package net.minecraft.world.storage;

import net.minecraft.world.GameType;

public class WorldInfo {
    private final GameType gameType;
    private final boolean commandsAllowed;

    public WorldInfo(GameType gameType, boolean commandsAllowed) {
        this.gameType = gameType;
        this.commandsAllowed = commandsAllowed;
    }

    public boolean func_76086_u() {
        return commandsAllowed;
    }

    public GameType func_76077_q() {
        return gameType;
    }
}
