/*
 * Checks fix-UUID mode: after opening to LAN, an offline login takes the UUID registered for its
 * name unless that name is forced offline or unknown, and reopening with the fixer off undoes
 * this.
 */
package com.uu.uwulan;

import static org.junit.jupiter.api.Assertions.*;

import com.mojang.authlib.GameProfile;
import java.nio.file.Path;
import java.util.Collections;
import java.util.UUID;
import net.minecraft.util.HTTPUtil;
import net.minecraft.world.GameType;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class UUIDFixerTest {
    @TempDir
    Path world;

    static UUID offline(String name) {
        // Name-based UUID of "OfflinePlayer:" plus the name, the offline UUID that the
        // expectations compare against.
        return UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes());
    }

    @Test
    void fixUuidModeGivesJoiningPlayersTheirAccountUuid() {
        TestGame game = new TestGame(world, GameType.SURVIVAL, false);
        UUID alice = UUID.randomUUID();
        game.server.func_152358_ax().addAccount(new GameProfile(alice, "Alice"));
        game.server.func_152358_ax().addAccount(new GameProfile(UUID.randomUUID(), "Bob"));
        UwULanUnit.Config config = UwULanUnit.getConfig(game.server);
        config.port = HTTPUtil.func_76181_a();
        config.onlineMode = false;
        config.enableUuidFixer = true;
        config.forceOfflinePlayers = Collections.singletonList("Bob");
        UwULanUnit.openToLan(config);
        for (String name : new String[]{"Alice", "Bob", "Carol"}) {
            // Alice is registered and not forced, so she gets alice; Bob is forced offline and
            // Carol has no registered account, so both keep their offline UUIDs.
            UUID joined = UUIDFixer.fixOfflineProfile(new GameProfile(offline(name), name)).getId();
            assertEquals(name.equals("Alice") ? alice : offline(name), joined, name);
        }

        config.enableUuidFixer = false;
        UwULanUnit.openToLan(config);
        assertEquals(offline("Alice"), UUIDFixer.fixOfflineProfile(new GameProfile(offline("Alice"), "Alice")).getId());
    }
}
