/*
 * Edits the LAN settings for the running integrated server and then opens it. The constructor
 * loads or creates the server's shared Config and fills defaults from the world once. init lays
 * out widgets whose handlers change that Config directly, with updateButtons refreshing the labels
 * after each change. Node choices arrive asynchronously from UwUFrpBridge. Start validates the
 * text fields, copies them into the Config, saves it and calls UwULanUnit.openToLan, so every
 * setting reaches the server through that one Config object.
 */
package com.uu.uwulan;

import com.uu.uwulan.network.UwUFrpBridge;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screen.Screen;
import net.minecraft.client.gui.widget.TextFieldWidget;
import net.minecraft.client.gui.widget.button.Button;
import net.minecraft.client.resources.I18n;
import net.minecraft.server.integrated.IntegratedServer;
import net.minecraft.util.HTTPUtil;
import net.minecraft.util.text.TranslationTextComponent;
import net.minecraft.world.GameType;

/**
 * UwULan LAN server configuration window
 *
 * @see Screen
 *
 */
public final class UwULanScreen extends Screen
{
    /**
     * The same instance that UwULanUnit keeps for this server, so toggles here change the stored
     * config even when Start is never pressed.
     */
    private final UwULanUnit.Config config;
    private final Screen previousScreen;

    /**
     * Filled only by loadNodes and stays empty until the bridge answers or if it reports an error.
     */
    private final List<UwUFrpBridge.NodeOption> nodes = new ArrayList<>();

    public UwULanScreen(Screen previousScreen)
    {
        super(new TranslationTextComponent("lanServer.title"));
        this.previousScreen = previousScreen;
        IntegratedServer integratedServer = Minecraft.func_71410_x().func_71401_C();
        // readConfig must run before getConfig, which throws if nothing is stored for the server.
        UwULanUnit.readConfig(integratedServer);
        this.config = UwULanUnit.getConfig(integratedServer);
        // needsDefaults is set only when no readable uwulan.json existed, so a saved file's values
        // are never overwritten here.
        if (this.config.needsDefaults)
        {
            // The port comes from HTTPUtil rather than Config's 25565.
            this.config.port = HTTPUtil.func_76181_a();
            this.config.allowCommands = WorldAccess.worldInfo(integratedServer).func_76086_u();
            this.config.gameMode = WorldAccess.worldInfo(integratedServer).func_76077_q().func_77149_b();
            this.config.onlineMode = integratedServer.func_71266_T();
            this.config.forceOfflinePlayers = Collections.emptyList();
            this.config.needsDefaults = false;
        }
    }

    private Button startButton;
    private TextFieldWidget portEdit;
    private TextFieldWidget playersEdit;
    private TextFieldWidget motdEdit;
    private Button gameModeButton;
    private Button allowCommandsButton;
    private Button allPlayersCheatsButton;
    private Button whitelistButton;
    private Button onlineModeButton;
    private Button pvpButton;
    private Button nodeButton;

    protected void init()
    {
        // The two 150-wide columns with a 10 gap span 310 pixels, centred by starting 155 left of
        // the middle. A height below 230 selects the tighter rows; for example, height 220 gives
        // primary 20, inputs 60, secondary 88 and node 136.
        final int leftX = this.width / 2 - 155;
        final boolean compact = this.height < 230;
        final int primaryY = compact ? 20 : 32;
        final int inputY = compact ? 60 : 66;
        final int secondaryY = compact ? 88 : 118;
        final int nodeY = compact ? 136 : 174;

        // Start & Cancel
        this.startButton = this.addButton(new Button(leftX, this.height - 28, 150, 20, I18n.func_135052_a("lanServer.start"), button ->
        {
            // Re-checks all three fields, because the per-field validators each overwrite the
            // button's active state while looking only at their own field.
            if (!this.hasValidEdits()) return;
            this.saveEdits();
            UwULanUnit.saveConfig(this.config);
            UwULanUnit.openToLan(this.config);
            // Passing null closes the screen and returns to the game.
            this.minecraft.func_147108_a(null);
        }));
        this.addButton(new Button(leftX + 160, this.height - 28, 150, 20, I18n.func_135052_a("gui.cancel"), button -> this.minecraft.func_147108_a(this.previousScreen)));

        // Game Mode & Allow Commands
        this.gameModeButton = this.addButton(new Button(leftX, primaryY, 150, 20, "", button ->
        {
            this.cycleGameMode();
            this.updateButtons();
        }));
        this.allowCommandsButton = this.addButton(new Button(leftX + 160, primaryY, 150, 20, "", button ->
        {
            this.config.allowCommands = !this.config.allowCommands;
            this.updateButtons();
        }));

        // Port, Maximum Players & MOTD
        this.portEdit = this.addButton(new TextFieldWidget(this.font, leftX, inputY, 96, 20, I18n.func_135052_a("uwulan.gui.port")));
        this.portEdit.func_146180_a(Integer.toString(this.config.port));
        // A limit of 5 characters fits 65535, the highest accepted port.
        this.portEdit.func_146203_f(5);
        this.portEdit.func_212954_a(this::validatePort);
        this.playersEdit = this.addButton(new TextFieldWidget(this.font, leftX + 107, inputY, 96, 20, I18n.func_135052_a("uwulan.gui.players")));
        this.playersEdit.func_146180_a(Integer.toString(this.config.maxPlayers));
        this.playersEdit.func_212954_a(this::validatePlayers);
        this.motdEdit = this.addButton(new TextFieldWidget(this.font, leftX + 214, inputY, 96, 20, I18n.func_135052_a("uwulan.gui.motd")));
        this.motdEdit.func_146180_a(this.config.motd);
        this.motdEdit.func_146203_f(32);

        // All Players Cheats & Whitelist
        this.allPlayersCheatsButton = this.addButton(new Button(leftX, secondaryY, 150, 20, "", button ->
        {
            this.config.allPlayersCheats = !this.config.allPlayersCheats;
            this.updateButtons();
        }));
        this.whitelistButton = this.addButton(new Button(leftX + 160, secondaryY, 150, 20, "", button ->
        {
            this.config.whitelist = !this.config.whitelist;
            this.updateButtons();
        }));

        // Online Mode & PvP
        this.onlineModeButton = this.addButton(new Button(leftX, secondaryY + 24, 150, 20, "", button ->
        {
            this.cycleOnlineMode();
            this.updateButtons();
        }));
        this.pvpButton = this.addButton(new Button(leftX + 160, secondaryY + 24, 150, 20, "", button ->
        {
            this.config.pvp = !this.config.pvp;
            this.updateButtons();
        }));

        // UwUFrp Node
        this.nodeButton = this.addButton(new Button(leftX, nodeY, 310, 20, I18n.func_135052_a("uwulan.gui.uwufrpNode.loading"), button ->
        {
            this.selectNextNode();
        }));

        // updateButtons must come after every toggle button is created, since it dereferences each
        // one. loadNodes must come after nodeButton, which its callbacks relabel.
        this.updateButtons();
        this.loadNodes();
    }

    private void cycleGameMode()
    {
        GameType gameType = GameType.func_77142_a(this.config.gameMode);
        GameType newGameType;
        // Cycles survival, creative, adventure, spectator and back. Any other stored mode also
        // restarts at survival.
        if (gameType == GameType.SURVIVAL) newGameType = GameType.CREATIVE;
        else if (gameType == GameType.CREATIVE) newGameType = GameType.ADVENTURE;
        else if (gameType == GameType.ADVENTURE) newGameType = GameType.SPECTATOR;
        else newGameType = GameType.SURVIVAL;

        this.config.gameMode = newGameType.func_77149_b();
    }

    private void cycleOnlineMode()
    {
        // Maps the two stored booleans to one of three modes, cycling ONLINE to OFFLINE to FIXUUID
        // and back to ONLINE.
        OnlineMode currentMode = OnlineMode.of(this.config.onlineMode, this.config.enableUuidFixer);
        OnlineMode newMode;
        if (currentMode == OnlineMode.ONLINE) newMode = OnlineMode.OFFLINE;
        else if (currentMode == OnlineMode.OFFLINE) newMode = OnlineMode.FIXUUID;
        else newMode = OnlineMode.ONLINE;

        this.config.onlineMode = newMode.isOnlineMode();
        this.config.enableUuidFixer = newMode.isFixUuid();
    }

    private void updateButtons()
    {
        this.gameModeButton.setMessage(value("selectWorld.gameMode", I18n.func_135052_a("selectWorld.gameMode." + this.config.gameMode)));
        this.allowCommandsButton.setMessage(value("selectWorld.allowCommands", status(this.config.allowCommands)));
        this.allPlayersCheatsButton.setMessage(value("uwulan.gui.AllPlayersCheats", status(this.config.allPlayersCheats)));
        this.whitelistButton.setMessage(value("uwulan.gui.Whitelist", status(this.config.whitelist)));
        this.onlineModeButton.setMessage(value("uwulan.gui.OnlineMode", I18n.func_135052_a("uwulan.gui.OnlineMode." + OnlineMode.of(this.config.onlineMode, this.config.enableUuidFixer).getTranslationSuffix())));
        this.pvpButton.setMessage(value("uwulan.gui.PvP", status(this.config.pvp)));
    }

    private static String value(String labelKey, String option)
    {
        // Builds each label from the uwulan.gui.value pattern, filled with the translated label
        // and the option text.
        return I18n.func_135052_a("uwulan.gui.value", I18n.func_135052_a(labelKey), option);
    }

    private static String status(boolean value)
    {
        return I18n.func_135052_a(value ? "options.on" : "options.off");
    }

    private boolean hasValidEdits()
    {
        // An empty MOTD is rejected here only. The field listeners do not check it.
        if (this.motdEdit.func_146179_b().isEmpty()) return false;
        try
        {
            int port = Integer.parseInt(this.portEdit.func_146179_b());
            // For example, port "80" fails the 1024 floor, "70000" fails the 65535 ceiling, and a
            // non-number makes parseInt throw, which returns false.
            return port >= 1024 && port <= 65535 && Integer.parseInt(this.playersEdit.func_146179_b()) > 0;
        }
        catch (final NumberFormatException e)
        {
            return false;
        }
    }

    private void validatePort(String portInput)
    {
        try
        {
            int port = Integer.parseInt(portInput);
            // This only sets the button state while typing. A later valid edit in the players
            // field can reactivate the button, which is why Start re-checks everything.
            this.startButton.active = port >= 1024 && port <= 65535;
        }
        catch (final NumberFormatException e)
        {
            this.startButton.active = false;
        }
    }

    private void validatePlayers(String playersInput)
    {
        try
        {
            this.startButton.active = Integer.parseInt(playersInput) > 0;
        }
        catch (final NumberFormatException e)
        {
            this.startButton.active = false;
        }
    }

    private void saveEdits()
    {
        // The parseInt calls rely on hasValidEdits having passed just before. Otherwise they would
        // throw on bad text.
        this.config.port = Integer.parseInt(this.portEdit.func_146179_b());
        this.config.maxPlayers = Integer.parseInt(this.playersEdit.func_146179_b());
        this.config.motd = this.motdEdit.func_146179_b();
    }

    private void loadNodes()
    {
        // Both callbacks are passed through the client's execute, so the list, the config and the
        // button are changed on the client thread.
        UwUFrpBridge.loadNodes(loadedNodes -> Minecraft.func_71410_x().execute(() ->
        {
            this.nodes.clear();
            this.nodes.addAll(loadedNodes);
            if (this.nodes.isEmpty())
            {
                // With no nodes the id is reset to 0 and the button shows the "none" label.
                // Clicking it then does nothing, because selectNextNode returns on an empty list.
                this.config.uwufrpNodeId = 0;
                this.nodeButton.setMessage(I18n.func_135052_a("uwulan.gui.uwufrpNode.none"));
                return;
            }
            boolean currentExists = false;
            for (UwUFrpBridge.NodeOption node : this.nodes)
            {
                if (node.getId() == this.config.uwufrpNodeId) currentExists = true;
            }
            // A saved node id that the bridge no longer offers is replaced by the first node in
            // the list.
            if (!currentExists) this.config.uwufrpNodeId = this.nodes.get(0).getId();
            this.updateNodeButton();
        }), error -> Minecraft.func_71410_x().execute(() -> this.nodeButton.setMessage(I18n.func_135052_a("uwulan.gui.uwufrpNode.error"))));
    }

    private void selectNextNode()
    {
        if (this.nodes.isEmpty()) return;
        // For example, with ids [3, 7, 9] and 9 selected, index 2 wraps to (2+1)%3 = 0, so 3 is
        // chosen. An unknown current id leaves index 0, which picks the first node.
        int index = 0;
        for (int i = 0; i < this.nodes.size(); i++)
        {
            if (this.nodes.get(i).getId() == this.config.uwufrpNodeId)
            {
                index = (i + 1) % this.nodes.size();
                break;
            }
        }
        this.config.uwufrpNodeId = this.nodes.get(index).getId();
        this.updateNodeButton();
    }

    private void updateNodeButton()
    {
        // If no node matches the current id, the previous label is kept.
        for (UwUFrpBridge.NodeOption node : this.nodes)
        {
            if (node.getId() == this.config.uwufrpNodeId)
            {
                this.nodeButton.setMessage(I18n.func_135052_a("uwulan.gui.uwufrpNode", node.getDisplayName()));
                return;
            }
        }
    }

    @Override
    public void render(int mouseX, int mouseY, float partialTicks)
    {
        this.renderBackground();
        this.drawCenteredString(this.font, this.title.func_150254_d(), this.width / 2, 15, 0xFFFFFF);
        this.drawString(this.font, I18n.func_135052_a("uwulan.gui.port"), this.width / 2 - 149, 54, 0xFFFFFF);
        this.drawString(this.font, I18n.func_135052_a("uwulan.gui.players"), this.width / 2 - 43, 54, 0xFFFFFF);
        this.drawString(this.font, I18n.func_135052_a("uwulan.gui.motd"), this.width / 2 + 63, 54, 0xFFFFFF);
        // The labels are drawn before super.render, so the widgets paint over the background and
        // text.
        super.render(mouseX, mouseY, partialTicks);
    }
}
