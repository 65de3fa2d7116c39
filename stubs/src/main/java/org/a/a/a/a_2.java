// Stand-in for an obfuscated logging library with no recoverable name (org.a.a): the settings (tag, thread info, minimum priority, interceptor) and their builder.
package org.a.a.a;

import org.a.a.e;

public class a_2 {
    public final String tag;
    public final boolean showThread;
    public final int minPriority;
    public final e interceptor;

    a_2(Builder b) {
        tag = b.tag;
        showThread = b.showThread;
        minPriority = b.minPriority;
        interceptor = b.interceptor;
    }

    /** A new builder. */
    public static Builder a() {
        return new Builder();
    }

    public static class Builder {
        String tag = "Log";
        boolean showThread;
        int minPriority;
        e interceptor;

        /** Tag. */
        public Builder a(String tag) {
            this.tag = tag;
            return this;
        }

        /** Shows the method info (not kept). */
        public Builder a(boolean show) {
            return this;
        }

        /** Shows the border (not kept). */
        public Builder b(boolean show) {
            return this;
        }

        /** Shows the stack (not kept). */
        public Builder c(boolean show) {
            return this;
        }

        /** Shows the thread. */
        public Builder d(boolean show) {
            showThread = show;
            return this;
        }

        /** Minimum priority printed. */
        public Builder a(int minPriority) {
            this.minPriority = minPriority;
            return this;
        }

        /** Interceptor. */
        public Builder a(e interceptor) {
            this.interceptor = interceptor;
            return this;
        }

        /** Builds. */
        public a_2 a() {
            return new a_2(this);
        }
    }
}
