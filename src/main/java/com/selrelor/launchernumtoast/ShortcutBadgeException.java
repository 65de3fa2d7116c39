/*
 * Checked exception for badge failures, holding a message and, optionally, the underlying
 * exception as its cause.
 */
package com.selrelor.launchernumtoast;

public class ShortcutBadgeException extends Exception {
    public ShortcutBadgeException(String msg) {
        super(msg);
    }

    public ShortcutBadgeException(String msg, Exception exception) {
        super(msg, exception);
    }
}
