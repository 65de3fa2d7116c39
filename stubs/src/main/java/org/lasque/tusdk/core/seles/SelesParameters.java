// Stand-in for TuSDK (org.lasque.tusdk.core.seles.SelesParameters): a filter's adjustable
// arguments, each a value in 0..1 under a key.
package org.lasque.tusdk.core.seles;

import java.util.ArrayList;
import java.util.List;

public class SelesParameters {
    private final List<FilterArg> args = new ArrayList<>();

    public List<FilterArg> getArgs() {
        return args;
    }

    public FilterArg appendFloatArg(String key, float value) {
        FilterArg arg = new FilterArg(key, value);
        args.add(arg);
        return arg;
    }

    public FilterArg getFilterArg(String key) {
        for (FilterArg arg : args) {
            if (arg.equalsKey(key)) {
                return arg;
            }
        }
        return null;
    }

    public static class FilterArg {
        private final String key;
        private float precentValue;

        public FilterArg(String key, float value) {
            this.key = key;
            setPrecentValue(value);
        }

        public boolean equalsKey(String other) {
            return key != null && key.equals(other);
        }

        public float getPrecentValue() {
            return precentValue;
        }

        /** Clamped to 0..1. */
        public void setPrecentValue(float value) {
            precentValue = Math.max(0f, Math.min(1f, value));
        }
    }
}
