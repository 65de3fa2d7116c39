// Stand-in for the Albetor APM/proxy SDK (com.albetor.sdk): start options.
package com.albetor.sdk.proxy;

import java.util.ArrayList;
import java.util.List;

public class ProxyOptions {
    private final List<String> excludedProcesses;

    ProxyOptions(Builder b) {
        excludedProcesses = new ArrayList<String>(b.excludedProcesses);
    }

    /** Processes in which the proxy is not started. */
    public List<String> getExcludedProcesses() {
        return excludedProcesses;
    }

    public static class Builder {
        final List<String> excludedProcesses = new ArrayList<String>();

        public Builder excludeProcess(String processName) {
            excludedProcesses.add(processName);
            return this;
        }

        public ProxyOptions build() {
            return new ProxyOptions(this);
        }
    }
}
