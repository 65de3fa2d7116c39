// Stand-in for an unidentified library (placeholder-named package): the same provider under another
// name, through which the environment manager also sets the chosen environment index.
package com.thirdparty.network.env.config;

import com.env.switcher.core.api.EnvironmentSwitcher;

public class NetworkTypeProvider extends com.network.state.core.provider.NetworkTypeProvider {
    private static final NetworkTypeProvider INSTANCE = new NetworkTypeProvider();

    protected NetworkTypeProvider() {
    }

    public static NetworkTypeProvider getInstance() {
        return INSTANCE;
    }

    public void setNetworkType(int type) {
        EnvironmentSwitcher.getInstance().switchTo(type);
    }
}
