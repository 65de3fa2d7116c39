// Stand-in for the thread-pool helper (com.lzh.a): told when a task of a named pool starts, completes or fails.
package com.lzh.a;

public interface c {
    void a(String group, Throwable t);

    void a(String group);

    void b(String group);
}
