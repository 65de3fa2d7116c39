// Stand-in for the environment switcher the code names com.common.base.env.config.EnvironmentSwitcher (a placeholder name): the server environment in use, 0 for production.
package com.common.base.env.config;

public final class EnvironmentSwitcher {

    private static final EnvironmentSwitcher INSTANCE = new EnvironmentSwitcher();

    private EnvironmentSwitcher() {
    }

    public static EnvironmentSwitcher getInstance() {
        return INSTANCE;
    }

    /** The builds carry no switch, so the production environment is always in use. */
    public int getEnvironment() {
        return 0;
    }
}
