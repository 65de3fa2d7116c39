// Stand-in for the Albetor APM/proxy SDK (com.albetor): the source of the proxy's configuration chunks and package names.
package com.albetor.sdk.proxy;

public interface ProxyHelper {
    /** The configuration chunk at the index, null when there is none. */
    byte[] readChunk(int index);

    String[] listNames();
}
