// Stand-in for Minecraft 1.15's client.
package net.minecraft.client;

import com.mojang.authlib.GameProfile;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import net.minecraft.client.gui.screen.Screen;
import net.minecraft.server.integrated.IntegratedServer;
import net.minecraft.util.text.ITextComponent;

public class Minecraft {
    private static Minecraft instance;
    public final IngameGui field_71456_v = new IngameGui();
    public Screen currentScreen;
    private final Session session;
    private final IntegratedServer server;

    public Minecraft(GameProfile player, IntegratedServer server) {
        this.session = new Session(player);
        this.server = server;
        instance = this;
    }

    public static Minecraft func_71410_x() {
        return instance;
    }

    public IntegratedServer func_71401_C() {
        return server;
    }

    /** Opens and inits {@code screen}, or closes the open one when it is null. */
    public synchronized void func_147108_a(Screen screen) {
        currentScreen = screen;
        if (screen != null) {
            screen.init(this, 427, 240);
        }
    }

    /**
     * Runs the task at once on the caller's thread under this lock; the real client queues tasks
     * from other threads for its main thread.
     */
    public synchronized void execute(Runnable task) {
        task.run();
    }

    public Session func_110432_I() {
        return session;
    }

    public static class Session {
        private final GameProfile profile;

        Session(GameProfile profile) {
            this.profile = profile;
        }

        public GameProfile func_148256_e() {
            return profile;
        }
    }

    public static class IngameGui {
        private final NewChatGui chat = new NewChatGui();

        public NewChatGui func_146158_b() {
            return chat;
        }
    }

    /** The chat: prints each message and keeps it. */
    public static class NewChatGui {
        public final List<ITextComponent> messages = new CopyOnWriteArrayList<>();

        public void func_146227_a(ITextComponent message) {
            messages.add(message);
            System.out.println("[CHAT] " + message.func_150254_d());
        }
    }
}
