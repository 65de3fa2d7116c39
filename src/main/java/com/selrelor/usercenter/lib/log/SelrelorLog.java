/*
 * Static logging wrapper over h. init passes one built settings object and then a one-element i
 * array holding a c_2 to h. Every other method forwards its arguments unchanged to a static method
 * on h, with v, d, i, w and e mapped to a, b, c, d and e in that order.
 */
package com.selrelor.usercenter.lib.log;

import android.content.Context;

import org.b.a.a.a_2;
import org.b.a.c_2;
import org.b.a.h;
import org.b.a.i;

public class SelrelorLog {
    public static void init(Context context) {
        // The chain ends with a DropAllLogInterceptor instance before the final a().
        h.a(a_2.a()
                .a("SelrelorLog").a(true).b(true).c(true).d(false).a(1)
                .a(new DropAllLogInterceptor()).a());

        h.a(new i[]{
                new c_2(true)
        });
    }

    /**
     * The varargs arrive as an Object array and are passed on as that array.
     */
    public static void v(String message, Object... args) {
        h.a(message, args);
    }

    public static void d(String message, Object... args) {
        h.b(message, args);
    }

    public static void i(String message, Object... args) {
        h.c(message, args);
    }

    public static void w(String message, Object... args) {
        h.d(message, args);
    }

    public static void e(String message, Object... args) {
        h.e(message, args);
    }

    /**
     * objects and throwable both call h.a, and the overload is picked at compile time by argument
     * type: Object array here, Throwable below.
     */
    public static void objects(Object... object) {
        h.a(object);
    }

    public static void throwable(Throwable error) {
        h.a(error);
    }

    /**
     * Uses h.b with a Throwable, a different overload from d's h.b(String, Object...).
     */
    public static void wtf(Throwable error) {
        h.b(error);
    }

    public static void empty() {
        h.b();
    }
}
