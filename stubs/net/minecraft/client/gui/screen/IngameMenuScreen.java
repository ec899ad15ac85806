// Stand-in for Minecraft 1.15's pause menu, with only its "Open to LAN" button.
package net.minecraft.client.gui.screen;

import net.minecraft.client.gui.widget.button.Button;
import net.minecraft.client.resources.I18n;
import net.minecraft.util.text.TranslationTextComponent;

public class IngameMenuScreen extends Screen {
    public IngameMenuScreen() {
        super(new TranslationTextComponent("menu.game"));
    }

    @Override
    protected void init() {
        // Pressing it does nothing here; the real button opens the vanilla share-to-LAN screen.
        Button lan = addButton(new Button(width / 2 + 4, height / 4 + 80, 98, 20,
                I18n.func_135052_a("menu.shareToLan"), button -> { }));
        lan.active = !minecraft.func_71401_C().func_71344_c();
    }

    @Override
    public void render(int mouseX, int mouseY, float partialTicks) {
        drawCenteredString(font, title.func_150254_d(), width / 2, 40, 0xFFFFFF);
        super.render(mouseX, mouseY, partialTicks);
    }
}
