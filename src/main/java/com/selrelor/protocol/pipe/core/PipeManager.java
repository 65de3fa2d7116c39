package com.selrelor.protocol.pipe.core;

import java.util.HashMap;
import java.util.Map;

/**
 * Registry of the modules' pipes: each module registers its implementation under the pipe
 * interface, and the others reach it through {@link #get(Class)} without depending on the module.
 */
public final class PipeManager {

    private static final Map<Class<?>, Object> PIPES = new HashMap<>();

    private PipeManager() {
    }

    /**
     * A later registration under the same interface replaces the earlier one.
     */
    public static synchronized <T> void register(Class<T> type, T impl) {
        if (type == null || impl == null) {
            throw new PipeException("pipe and its implementation must not be null");
        }
        PIPES.put(type, impl);
    }

    public static synchronized boolean isRegister(Class<?> type) {
        return PIPES.containsKey(type);
    }

    /**
     * Null when nothing is registered under the interface.
     */
    public static synchronized <T> T get(Class<T> type) {
        return type.cast(PIPES.get(type));
    }
}
