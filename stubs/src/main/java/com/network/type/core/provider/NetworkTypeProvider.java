// Stand-in for an unidentified library (placeholder-named package): the same provider under another name.
package com.network.type.core.provider;

public class NetworkTypeProvider extends com.network.state.core.provider.NetworkTypeProvider {
    protected NetworkTypeProvider() {
    }
}
