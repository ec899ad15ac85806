// Stand-in for Minecraft 1.15's StringTextComponent.
package net.minecraft.util.text;

public class StringTextComponent extends ITextComponent {
    private final String text;

    public StringTextComponent(String text) {
        this.text = text;
    }

    @Override
    protected String text() {
        return text;
    }
}
