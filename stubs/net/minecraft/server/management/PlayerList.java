// Stand-in for Minecraft 1.15's PlayerList.
package net.minecraft.server.management;

import com.mojang.authlib.GameProfile;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;
import net.minecraft.entity.player.ServerPlayerEntity;

public class PlayerList {
    public int field_72405_c = 8;
    public boolean whitelistEnabled;
    public boolean commandsAllowedForAll;
    public final Set<UUID> ops = new HashSet<>();
    public final List<ServerPlayerEntity> players = new ArrayList<>();

    public void func_72371_a(boolean whitelistEnabled) {
        this.whitelistEnabled = whitelistEnabled;
    }

    /**
     * Only records the id, unlike Minecraft, which also updates the online player's permission
     * level.
     */
    public void func_152605_a(GameProfile profile) {
        ops.add(profile.getId());
    }

    public void func_152610_b(GameProfile profile) {
        ops.remove(profile.getId());
    }

    public void func_72387_b(boolean commandsAllowedForAll) {
        this.commandsAllowedForAll = commandsAllowedForAll;
    }

    public ServerPlayerEntity func_177451_a(UUID id) {
        for (ServerPlayerEntity player : players) {
            if (player.getProfile().getId().equals(id)) {
                return player;
            }
        }
        return null;
    }
}
