// Stand-in for Minecraft 1.15's FontRenderer: nothing is drawn, so it holds nothing.
package net.minecraft.client.gui;

public class FontRenderer {
}
