// Stand-in for Minecraft 1.15's TextFieldWidget.
package net.minecraft.client.gui.widget;

import java.util.function.Consumer;
import net.minecraft.client.gui.screen.Screen.FontRenderer;

public class TextFieldWidget extends Widget {
    private String text = "";
    private int maxLength = 32;
    private Consumer<String> responder;

    public TextFieldWidget(FontRenderer font, int x, int y, int width, int height, String message) {
        super(x, y, width, height, message);
    }

    public void func_146180_a(String text) {
        // No validator check; the real field ignores text that its validator rejects.
        this.text = text.length() > maxLength ? text.substring(0, maxLength) : text;
        if (responder != null) {
            responder.accept(this.text);
        }
    }

    public String func_146179_b() {
        return text;
    }

    public void func_146203_f(int maxLength) {
        this.maxLength = maxLength;
        if (text.length() > maxLength) {
            func_146180_a(text);
        }
    }

    public void func_212954_a(Consumer<String> responder) {
        this.responder = responder;
    }
}
