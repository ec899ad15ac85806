package com.uu.uwulan.network;

import net.minecraft.util.text.ITextComponent;
import net.minecraft.util.text.StringTextComponent;
import net.minecraft.util.text.Style;
import net.minecraft.util.text.TranslationTextComponent;
import net.minecraft.util.text.event.ClickEvent;

/** Creates a chat component for a UwUFrp address that copies it to the clipboard when clicked. */
final class AddressClick {
    private AddressClick() {
    }

    /**
     * The visible text and the copied text are the same value; the translated hint is appended as
     * a sibling so it inherits the click style too.
     */
    static ITextComponent address(String value) {
        ITextComponent address = new StringTextComponent(value).func_150255_a(
                new Style().func_150241_a(
                        new ClickEvent(ClickEvent.Action.COPY_TO_CLIPBOARD, value)));
        return address.func_150257_a(
                new TranslationTextComponent("uwulan.uwufrp.click_to_copy"));
    }
}
