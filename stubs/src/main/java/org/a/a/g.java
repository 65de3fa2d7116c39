// Stand-in for an obfuscated logging library with no recoverable name (org.a.a): a message in a category, built then printed.
package org.a.a;

public class g {
    private int priority = android.util.Log.DEBUG;
    private String category;
    private String message;
    private Object[] args = new Object[0];

    /** Priority. */
    public g a(int priority) {
        this.priority = priority;
        return this;
    }

    /** Stack depth shown (not kept). */
    public g b(int depth) {
        return this;
    }

    /** Category. */
    public g a(String category) {
        this.category = category;
        return this;
    }

    /** Message format. */
    public g b(String message) {
        this.message = message;
        return this;
    }

    /** Format args. */
    public g a(Object... args) {
        this.args = args;
        return this;
    }

    /** Prints. */
    public void h() {
        h.log(priority, category == null ? null : new b_2(category), message, args);
    }

    public g level(int priority) {
        return a(priority);
    }

    public g format(String message) {
        return b(message);
    }

    public g message(String message) {
        return b(message);
    }

    public g withMessage(String message) {
        return b(message);
    }

    public g args(Object... args) {
        return a(args);
    }

    public g withArgs(Object... args) {
        return a(args);
    }

    public void print() {
        h();
    }

    public void log() {
        h();
    }
}
