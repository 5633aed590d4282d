// Stand-in for Codename One's NativeLookup: native interfaces registered with their bridge class.
package com.codename1.system;

import java.util.HashMap;
import java.util.Map;

public class NativeLookup {
    private static final Map<Class<?>, Class<?>> BRIDGES = new HashMap<>();

    public static synchronized void register(Class<?> type, Class<?> bridge) {
        BRIDGES.put(type, bridge);
    }

    // a new instance of the bridge registered for the interface, or null when none is
    public static synchronized <T extends NativeInterface> T create(Class<T> type) {
        Class<?> bridge = BRIDGES.get(type);
        if (bridge == null) {
            return null;
        }
        try {
            return type.cast(bridge.getDeclaredConstructor().newInstance());
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("cannot create " + bridge.getName(), e);
        }
    }
}
