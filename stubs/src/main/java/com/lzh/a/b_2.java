// Stand-in for the response check (com.lzh.a.b_2) a PipeCallback runs on each parsed response.
package com.lzh.a;

/**
 * The app configures no response check, so every parsed response passes.
 */
public final class b_2 {

    private static final b_2 INSTANCE = new b_2();

    private b_2() {
    }

    public static b_2 a() {
        return INSTANCE;
    }

    /** Whether the response may be handed on. */
    public boolean a(Object response) {
        return response != null;
    }
}
