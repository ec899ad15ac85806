package com.uu.uwulan;

import com.mojang.authlib.GameProfile;

import java.util.Collections;
import java.util.List;

import net.minecraft.client.Minecraft;

/**
 * Gives players who join an offline LAN world the UUID of their account, so their saved data
 * follows them; the coremod in META-INF/coremods.json routes offline logins through
 * {@link #fixOfflineProfile}
 *
 */
public final class UUIDFixer
{
    public static boolean EnableUUIDFixer;
    public static List<String> ForceOfflinePlayers = Collections.emptyList();

    private UUIDFixer()
    {
    }

    public static GameProfile fixOfflineProfile(GameProfile offlineProfile)
    {
        // Names in ForceOfflinePlayers are matched exactly, case included, and keep their offline
        // UUID.
        if (!EnableUUIDFixer || ForceOfflinePlayers.contains(offlineProfile.getName())) return offlineProfile;
        GameProfile account = Minecraft.func_71410_x().func_71401_C().func_152358_ax().func_152655_a(offlineProfile.getName());
        // Only the id comes from the account; the name stays as sent, and a null lookup keeps the
        // offline profile.
        return account == null ? offlineProfile : new GameProfile(account.getId(), offlineProfile.getName());
    }
}
