// Stand-in for Forge's event bus: post calls each listener for the events of its parameter type.
package net.minecraftforge.eventbus.api;

import java.lang.reflect.Method;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Consumer;

public class EventBus {
    private final List<Consumer<Event>> listeners = new CopyOnWriteArrayList<>();

    /** Adds the {@code @SubscribeEvent} methods of {@code target}. */
    public void register(Object target) {
        for (Method method : target.getClass().getMethods()) {
            if (method.isAnnotationPresent(SubscribeEvent.class)) {
                listeners.add(event -> {
                    if (method.getParameterTypes()[0].isInstance(event)) {
                        try {
                            method.invoke(target, event);
                        } catch (ReflectiveOperationException e) {
                            throw new IllegalStateException(e);
                        }
                    }
                });
            }
        }
    }

    @SuppressWarnings("unchecked")
    public <T extends Event> void addListener(Consumer<T> listener) {
        listeners.add(event -> {
            try {
                listener.accept((T) event);
            } catch (ClassCastException e) {
                // Another event type fails the lambda's cast on entry: not for this listener.
                String thrower = e.getStackTrace()[0].getClassName();
                if (!thrower.equals(EventBus.class.getName()) && !thrower.equals(listener.getClass().getName())) {
                    throw e;
                }
            }
        });
    }

    public void post(Event event) {
        // Listeners run in the order added; Forge sorts them by EventPriority and its post returns
        // whether cancelled.
        listeners.forEach(listener -> listener.accept(event));
    }
}
