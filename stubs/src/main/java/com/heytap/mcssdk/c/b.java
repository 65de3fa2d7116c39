// Stand-in for the OPPO/heytap push SDK (com.heytap.mcssdk, obfuscated): the push callback.
package com.heytap.mcssdk.c;

import com.heytap.mcssdk.d.f;

import java.util.List;

public interface b {
    void a(int responseCode);

    void a(int responseCode, List<f> list);

    void b(int responseCode, List<f> list);

    void c(int responseCode, List<f> list);

    void d(int responseCode, List<f> list);

    void e(int responseCode, List<f> list);

    void f(int responseCode, List<f> list);

    void g(int responseCode, List<f> list);

    void h(int responseCode, List<f> list);

    void i(int responseCode, List<f> list);

    void a(int responseCode, int status);

    /** Registered, with the register id. */
    void a(int responseCode, String registerId);

    void b(int responseCode, int status);

    /** Unregistered. */
    void b(int responseCode, String registerId);
}
