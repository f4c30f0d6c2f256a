package app.core;

import org.greenrobot.eventbus.EventBus;

/**
 * Static wrappers that send every call through the default EventBus instance.
 */
public class EventBusHelper {
    public static void register(Object consumer) {
        EventBus.getDefault().a(consumer);
    }

    public static void unregister(Object consumer) {
        EventBus.getDefault().b(consumer);
    }

    public static void post(Object event) {
        EventBus.getDefault().c(event);
    }
}
