// Stand-in for the host: plays the Minecraft client and Forge's mod loader in the game directory,
// on the world saves/<first argument>, driven by typed lines (see the README).
package standin;

import com.mojang.authlib.GameProfile;
import com.uu.uwulan.UwULanForge;
import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.UUID;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screen.IngameMenuScreen;
import net.minecraft.client.gui.widget.TextFieldWidget;
import net.minecraft.client.gui.widget.Widget;
import net.minecraft.client.gui.widget.button.Button;
import net.minecraft.entity.player.ServerPlayerEntity;
import net.minecraft.server.integrated.IntegratedServer;
import net.minecraft.world.GameType;
import net.minecraft.world.storage.WorldInfo;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.fml.event.server.FMLServerStartingEvent;
import net.minecraftforge.fml.event.server.FMLServerStoppingEvent;

public final class Launcher {
    public static void main(String[] args) throws IOException {
        File world = new File("saves", args.length > 0 ? args[0] : "New World");
        world.mkdirs();
        GameProfile player = new GameProfile(UUID.nameUUIDFromBytes("OfflinePlayer:Player".getBytes()), "Player");
        IntegratedServer server = new IntegratedServer(world, new WorldInfo(GameType.SURVIVAL, false));
        server.func_184103_al().players.add(new ServerPlayerEntity(player));
        Minecraft minecraft = new Minecraft(player, server);
        new UwULanForge();
        MinecraftForge.EVENT_BUS.post(new FMLServerStartingEvent(server));
        minecraft.func_147108_a(new IngameMenuScreen());

        BufferedReader input = new BufferedReader(new InputStreamReader(System.in));
        for (String line = ""; line != null && !line.trim().equals("quit"); line = input.readLine()) {
            synchronized (minecraft) {
                String[] parts = line.trim().split(" ", 2);
                try {
                    if (minecraft.currentScreen == null && parts[0].isEmpty()) {
                        minecraft.func_147108_a(new IngameMenuScreen());
                    } else if (minecraft.currentScreen != null && !parts[0].isEmpty()) {
                        Widget widget = minecraft.currentScreen.buttons.get(Integer.parseInt(parts[0]));
                        if (parts.length > 1) {
                            ((TextFieldWidget) widget).func_146180_a(parts[1]);
                        } else if (widget.active) {
                            ((Button) widget).onPress();
                        }
                    }
                } catch (NumberFormatException | IndexOutOfBoundsException | ClassCastException e) {
                    System.out.println("Not understood: " + line);
                }
                if (minecraft.currentScreen == null) {
                    System.out.println("(no screen open: an empty line opens the pause menu)");
                } else {
                    minecraft.currentScreen.render(0, 0, 0);
                }
            }
        }
        MinecraftForge.EVENT_BUS.post(new FMLServerStoppingEvent(server));
        System.exit(0);
    }
}
