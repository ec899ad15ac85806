// Stand-in for Minecraft 1.15's ClickEvent: what clicking a chat text does.
package net.minecraft.util.text.event;

public class ClickEvent {
    private final Action action;
    private final String value;

    public ClickEvent(Action action, String value) {
        this.action = action;
        this.value = value;
    }

    public Action getAction() {
        return action;
    }

    public String getValue() {
        return value;
    }

    public enum Action {
        COPY_TO_CLIPBOARD
    }
}
