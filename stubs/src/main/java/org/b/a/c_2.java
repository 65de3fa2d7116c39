// Stand-in for an obfuscated logging library with no recoverable name (org.b.a, the same library as org.a.a under another obfuscation): the logcat printer.
package org.b.a;

import android.util.Log;

public class c_2 implements i {
    private final boolean withCategory;

    public c_2(boolean withCategory) {
        this.withCategory = withCategory;
    }

    @Override
    public void b(int priority, String tag, b_2 category, String message) {
        String text = withCategory && category != null ? "[" + category.a() + "] " + message : message;
        Log.println(priority, tag, text);
    }

    @Override
    public void c() {
    }
}
