// Stand-in for an obfuscated logging library with no recoverable name (org.b.a, the same library as org.a.a under another obfuscation): a printer.
package org.b.a;

public interface i {
    /** Prints one message. */
    void b(int priority, String tag, b_2 category, String message);

    /** Flushes what is buffered. */
    void c();
}
