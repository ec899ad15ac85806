// Stand-in for Minecraft 1.15's ServerStatusResponse: the description the server list shows.
package net.minecraft.network;

import net.minecraft.util.text.ITextComponent;

public class ServerStatusResponse {
    public ITextComponent description;

    public void func_151315_a(ITextComponent description) {
        this.description = description;
    }
}
