// Stand-in for an obfuscated logging library with no recoverable name (org.a.a): a printer.
package org.a.a;

public interface i {
    /** Prints one message. */
    void b(int priority, String tag, b_2 category, String message);

    /** Flushes what is buffered. */
    void c();
}
