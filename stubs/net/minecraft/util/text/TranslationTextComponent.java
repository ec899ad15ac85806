// Stand-in for Minecraft 1.15's TranslationTextComponent.
package net.minecraft.util.text;

import net.minecraft.client.resources.I18n;

public class TranslationTextComponent extends ITextComponent {
    private final String key;
    private final Object[] args;

    public TranslationTextComponent(String key, Object... args) {
        this.key = key;
        this.args = args;
    }

    public Object[] getFormatArgs() {
        return args;
    }

    @Override
    protected String text() {
        Object[] text = args.clone();
        for (int i = 0; i < text.length; i++) {
            if (text[i] instanceof ITextComponent) {
                text[i] = ((ITextComponent) text[i]).func_150254_d();
            }
        }
        return I18n.func_135052_a(key, text);
    }
}
