/*
 * Hooks the mod into Forge. Construction registers this object for server start and stop events,
 * adds a listener that swaps the pause menu's LAN button for one opening UwULanScreen, and starts
 * the voice bridge from the game directory. Server start loads the world's config and server stop
 * drops it and stops the bridge.
 */
package com.uu.uwulan;

import com.uu.uwulan.network.UwUFrpBridge;

import java.nio.file.Paths;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screen.IngameMenuScreen;
import net.minecraft.client.gui.screen.Screen;
import net.minecraft.client.gui.widget.button.Button;
import net.minecraft.client.resources.I18n;
import net.minecraftforge.client.event.GuiScreenEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.server.FMLServerStartingEvent;
import net.minecraftforge.fml.event.server.FMLServerStoppingEvent;

/**
 * UwULan LAN server entry point and event listener
 *
 * @see UwULanUnit
 *
 */
@Mod("uwulan")
public final class UwULanForge
{
    public UwULanForge()
    {
        MinecraftForge.EVENT_BUS.register(this);
        // Added as a method reference rather than through @SubscribeEvent, so the event type is
        // taken from the parameter of replaceLanButton.
        MinecraftForge.EVENT_BUS.addListener(this::replaceLanButton);

        UwUFrpBridge.startVoice(Paths.get(System.getProperty("user.dir")).toAbsolutePath().normalize());
        // The shutdown hook stops the voice bridge when the JVM exits.
        Runtime.getRuntime().addShutdownHook(new Thread(UwUFrpBridge::stopVoice, "UwULan-Stop-Voice"));
    }

    private void replaceLanButton(GuiScreenEvent.InitGuiEvent.Post event)
    {
        Screen gui = event.getGui();
        if (!(gui instanceof IngameMenuScreen)) return;
        for (Object widget : event.getWidgetList())
        {
            if (!(widget instanceof Button)) continue;
            Button oldButton = (Button) widget;
            // The button is matched by its translated label, so a menu whose LAN button shows
            // other text is left unchanged.
            if (!oldButton.getMessage().equals(I18n.func_135052_a("menu.shareToLan"))) continue;

            Button newButton = new Button(oldButton.x, oldButton.y, oldButton.getWidth(), oldButton.getHeight(), I18n.func_135052_a("menu.shareToLan"), b -> Minecraft.func_71410_x().func_147108_a(new UwULanScreen(gui)));
            // Copies the original enabled state, so the button stays disabled wherever the vanilla
            // menu had disabled it.
            newButton.active = oldButton.active;

            event.removeWidget(oldButton);
            event.addWidget(newButton);
            break;
        }
    }

    @SubscribeEvent
    public void onServerStarting(FMLServerStartingEvent event)
    {
        // readConfig returns early if this server already has a config, so this event and the
        // screen can both call it.
        UwULanUnit.readConfig(event.getServer());
    }

    @SubscribeEvent
    public void onServerStopping(FMLServerStoppingEvent event)
    {
        UwULanUnit.close(event.getServer());
    }
}
