// Stand-in for the Albetor APM/proxy SDK (com.albetor.sdk): the configuration the proxy starts with.
package com.albetor.sdk.proxy;

public class ProxyConfig {
    private ProxyOptions options;

    public void setOptions(ProxyOptions options) {
        this.options = options;
    }

    public ProxyOptions getOptions() {
        return options;
    }
}
