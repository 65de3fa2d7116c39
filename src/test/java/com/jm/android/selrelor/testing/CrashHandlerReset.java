package com.jm.android.selrelor.testing;

import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;

/**
 * Before each test: the app's start (AppInitializer.initApp) installs its crash handlers JVM-wide,
 * and the last of them ends the process. A test that runs the start would otherwise leave them to
 * end the whole run on the next stray exception of a later test's worker thread (a Fresco decode,
 * a request).
 */
public class CrashHandlerReset implements TestEnvironmentLifecyclePlugin {
    @Override
    public void onSetupApplicationState() {
        Thread.setDefaultUncaughtExceptionHandler(null);
    }
}
