package com.facebook.imagepipeline.memory;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.lang.reflect.Field;

import sun.misc.Unsafe;

/**
 * Stand-in for Fresco's libimagepipeline.so, which ships only for the phone's ABIs: a native
 * memory chunk is native memory here too (the JVM's own allocator), read and written as the
 * library does, so that images decode as on a phone.
 */
@Implements(NativeMemoryChunk.class)
public class ShadowNativeMemoryChunk {
    private static final Unsafe UNSAFE;

    static {
        try {
            Field field = Unsafe.class.getDeclaredField("theUnsafe");
            field.setAccessible(true);
            UNSAFE = (Unsafe) field.get(null);
        } catch (ReflectiveOperationException e) {
            throw new ExceptionInInitializerError(e);
        }
    }

    /** The library is not loaded: the methods below are its work. */
    @Implementation
    protected static void __staticInitializer__() {
    }

    @Implementation
    protected static long nativeAllocate(int size) {
        return UNSAFE.allocateMemory(size);
    }

    @Implementation
    protected static void nativeFree(long address) {
        UNSAFE.freeMemory(address);
    }

    @Implementation
    protected static void nativeCopyToByteArray(long address, byte[] array, int offset, int count) {
        UNSAFE.copyMemory(null, address, array, Unsafe.ARRAY_BYTE_BASE_OFFSET + offset, count);
    }

    @Implementation
    protected static void nativeCopyFromByteArray(long address, byte[] array, int offset, int count) {
        UNSAFE.copyMemory(array, Unsafe.ARRAY_BYTE_BASE_OFFSET + offset, null, address, count);
    }

    @Implementation
    protected static void nativeMemcpy(long destination, long source, int count) {
        UNSAFE.copyMemory(source, destination, count);
    }

    @Implementation
    protected static byte nativeReadByte(long address) {
        return UNSAFE.getByte(address);
    }
}
