/*
 * Static wrappers around the default greenrobot EventBus, so register, unregister and post all act
 * on the one process-wide bus.
 */
package app.core;

import org.greenrobot.eventbus.EventBus;

public class EventBusHelper {
    public static void register(Object consumer) {
        EventBus.getDefault().register(consumer);
    }

    public static void unregister(Object consumer) {
        EventBus.getDefault().unregister(consumer);
    }

    public static void post(Object event) {
        EventBus.getDefault().post(event);
    }
}
