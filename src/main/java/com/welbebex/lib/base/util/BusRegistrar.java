package com.welbebex.lib.base.util;

import de.greenrobot.event.EventBus;

/** Registers a subscriber on the default EventBus once, and unregisters it. */
public class BusRegistrar {

    public static void register(Object subscriber) {
        if (!EventBus.getDefault().isRegistered(subscriber)) {
            EventBus.getDefault().register(subscriber);
        }
    }

    public static void unregister(Object subscriber) {
        EventBus.getDefault().unregister(subscriber);
    }
}
