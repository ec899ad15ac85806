// Stand-in for Minecraft 1.15's text components.
package net.minecraft.util.text;

import java.util.ArrayList;
import java.util.List;

public abstract class ITextComponent {
    private final List<ITextComponent> siblings = new ArrayList<>();
    private Style style = new Style();

    protected abstract String text();

    /** This component's text followed by its siblings'. */
    public String func_150254_d() {
        // Plain text only; Minecraft's version also inserts formatting codes from each style.
        StringBuilder text = new StringBuilder(text());
        siblings.forEach(sibling -> text.append(sibling.func_150254_d()));
        return text.toString();
    }

    public ITextComponent func_150255_a(Style style) {
        this.style = style;
        return this;
    }

    public ITextComponent func_150257_a(ITextComponent sibling) {
        siblings.add(sibling);
        return this;
    }

    public Style getStyle() {
        return style;
    }
}
