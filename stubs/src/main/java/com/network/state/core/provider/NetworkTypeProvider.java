// Stand-in for an unidentified library (placeholder-named package): the environment switcher under
// another name; the "network type" is the chosen environment index (0 debug, 1 staging, 2 online).
package com.network.state.core.provider;

import com.env.switcher.core.api.EnvironmentSwitcher;

public class NetworkTypeProvider {
    private static final NetworkTypeProvider INSTANCE = new NetworkTypeProvider();

    protected NetworkTypeProvider() {
    }

    public static NetworkTypeProvider getInstance() {
        return INSTANCE;
    }

    public int getNetworkType() {
        return EnvironmentSwitcher.getInstance().getEnvironment();
    }
}
