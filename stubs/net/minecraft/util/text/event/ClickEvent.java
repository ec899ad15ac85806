// Stand-in for Minecraft 1.15's ClickEvent.
package net.minecraft.util.text.event;

public class ClickEvent {
    private final Action action;
    private final String value;

    public ClickEvent(Action action, String value) {
        this.action = action;
        this.value = value;
    }

    public String getValue() {
        return value;
    }

    public enum Action {
        COPY_TO_CLIPBOARD
    }
}
