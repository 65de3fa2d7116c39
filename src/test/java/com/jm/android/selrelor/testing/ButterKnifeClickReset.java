package com.jm.android.selrelor.testing;

import java.lang.reflect.Field;

import butterknife.internal.DebouncingOnClickListener;
import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;

/**
 * Before each test: ButterKnife's click debouncer is static and is re-enabled by a task posted to the main
 * looper, which Robolectric drops between tests; a click in one test would otherwise mute the clicks of the
 * next tests in the same sandbox.
 */
public class ButterKnifeClickReset implements TestEnvironmentLifecyclePlugin {
    @Override
    public void onSetupApplicationState() {
        try {
            Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.setBoolean(null, true);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
