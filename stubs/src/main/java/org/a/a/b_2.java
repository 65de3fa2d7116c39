// Stand-in for an obfuscated logging library with no recoverable name (org.a.a): a log category.
package org.a.a;

public class b_2 {
    private final String name;

    public b_2(String name) {
        this.name = name;
    }

    /** The name. */
    public String a() {
        return name;
    }

    /** Whether this is the named category. */
    public boolean a(String other) {
        return name != null && name.equals(other);
    }
}
