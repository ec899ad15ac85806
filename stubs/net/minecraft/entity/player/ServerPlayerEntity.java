// Stand-in for Minecraft 1.15's ServerPlayerEntity.
package net.minecraft.entity.player;

import com.mojang.authlib.GameProfile;
import net.minecraft.client.Minecraft;
import net.minecraft.util.text.ITextComponent;

public class ServerPlayerEntity {
    private final GameProfile profile;

    public ServerPlayerEntity(GameProfile profile) {
        this.profile = profile;
    }

    public GameProfile getProfile() {
        return profile;
    }

    /**
     * Writes into the local chat directly; Minecraft sends a packet.
     */
    public void func_145747_a(ITextComponent message) {
        Minecraft.func_71410_x().field_71456_v.func_146158_b().func_146227_a(message);
    }
}
