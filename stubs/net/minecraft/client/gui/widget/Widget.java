// Stand-in for Minecraft 1.15's Widget.
package net.minecraft.client.gui.widget;

public class Widget {
    public int x;
    public int y;
    protected int width;
    protected int height;
    private String message;
    /**
     * Only active is kept; the real widget also has a visible flag.
     */
    public boolean active = true;

    public Widget(int x, int y, int width, int height, String message) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
        this.message = message;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
