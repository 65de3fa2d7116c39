// Stand-in for an unidentified library (placeholder-named package): the same provider under another
// name. It reads the switcher live, so refresh() has nothing cached to renew.
package com.thirdparty.sdk.core.network;

public class NetworkTypeProvider extends com.network.state.core.provider.NetworkTypeProvider {

    protected NetworkTypeProvider() {
    }

    public static void refresh() {
    }
}
