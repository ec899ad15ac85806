// Stand-in for Minecraft 1.15's Screen.
package net.minecraft.client.gui.screen;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.widget.TextFieldWidget;
import net.minecraft.client.gui.widget.Widget;
import net.minecraft.util.text.ITextComponent;
import net.minecraftforge.client.event.GuiScreenEvent;
import net.minecraftforge.common.MinecraftForge;

public abstract class Screen {
    protected final ITextComponent title;
    protected Minecraft minecraft;
    protected FontRenderer font;
    public int width;
    public int height;
    public final List<Widget> buttons = new ArrayList<>();

    protected Screen(ITextComponent title) {
        this.title = title;
    }

    protected <T extends Widget> T addButton(T widget) {
        buttons.add(widget);
        return widget;
    }

    /** Lays the screen out anew, then lets Forge's listeners change its widgets. */
    public void init(Minecraft minecraft, int width, int height) {
        this.minecraft = minecraft;
        this.font = new FontRenderer();
        this.width = width;
        this.height = height;
        buttons.clear();
        init();
        MinecraftForge.EVENT_BUS.post(new GuiScreenEvent.InitGuiEvent.Post(this, buttons));
    }

    protected void init() {
    }

    /** Prints the numbered widgets with their text. */
    public void render(int mouseX, int mouseY, float partialTicks) {
        for (int i = 0; i < buttons.size(); i++) {
            Widget widget = buttons.get(i);
            String text = widget instanceof TextFieldWidget
                    ? ": " + ((TextFieldWidget) widget).func_146179_b() : "";
            System.out.println(i + ") " + widget.getMessage() + text + (widget.active ? "" : " (inactive)"));
        }
    }

    /**
     * Draws nothing, unlike the real one, which fills the background.
     */
    public void renderBackground() {
    }

    public void drawString(FontRenderer font, String text, int x, int y, int color) {
        // Prints only the text and ignores position and colour, where the real one draws it.
        System.out.println(text);
    }

    public void drawCenteredString(FontRenderer font, String text, int x, int y, int color) {
        System.out.println("== " + text + " ==");
    }

    /** Nothing is drawn, so the font holds nothing. */
    public static class FontRenderer {
    }
}
