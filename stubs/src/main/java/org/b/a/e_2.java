// Stand-in for an obfuscated logging library with no recoverable name (org.b.a, the same library as
// org.a.a under another obfuscation): the interceptor; true drops the message. Implementers give
// one of the two names; each falls back to the other.
package org.b.a;

public interface e_2 {
    default boolean a(int priority, String tag, b_2 category, String message) {
        return onIntercept(priority, tag, category, message);
    }

    default boolean onIntercept(int priority, String tag, b_2 category, String message) {
        return a(priority, tag, category, message);
    }
}
