// Stand-in for Minecraft 1.15's PlayerProfileCache, in place of Mojang's account service:
// it knows the accounts added to it and looks them up by name.
package net.minecraft.server.management;

import com.mojang.authlib.GameProfile;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class PlayerProfileCache {
    private final Map<String, GameProfile> accounts = new ConcurrentHashMap<>();

    public void addAccount(GameProfile account) {
        accounts.put(account.getName().toLowerCase(), account);
    }

    /** The account of that name, or null. */
    public GameProfile func_152655_a(String name) {
        return accounts.get(name.toLowerCase());
    }
}
