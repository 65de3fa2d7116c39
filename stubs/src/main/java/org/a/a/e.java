// Stand-in for an obfuscated logging library with no recoverable name (org.a.a): the interceptor; true drops the message.
package org.a.a;

public interface e {
    boolean a(int priority, String tag, b_2 category, String message);
}
