// Stand-in for an unidentified environment-switcher library (placeholder-named package): keeps the
// chosen environment index (0 debug, 1 staging, 2 online) in memory.
package com.env.switcher.core.api;

public class EnvironmentSwitcher {
    private static final EnvironmentSwitcher INSTANCE = new EnvironmentSwitcher();
    private int environment = 2;

    protected EnvironmentSwitcher() {
    }

    public static EnvironmentSwitcher getInstance() {
        return INSTANCE;
    }

    public synchronized void switchTo(int environment) {
        this.environment = environment;
    }

    public synchronized int getEnvironment() {
        return environment;
    }
}
