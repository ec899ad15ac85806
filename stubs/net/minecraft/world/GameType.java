// Stand-in for Minecraft 1.15's GameType.
package net.minecraft.world;

public enum GameType {
    SURVIVAL("survival"), CREATIVE("creative"), ADVENTURE("adventure"), SPECTATOR("spectator");

    private final String name;

    GameType(String name) {
        this.name = name;
    }

    public String func_77149_b() {
        return name;
    }

    /** The mode of that name; survival for an unknown name. */
    public static GameType func_77142_a(String name) {
        for (GameType type : values()) {
            if (type.name.equals(name)) {
                return type;
            }
        }
        return SURVIVAL;
    }
}
