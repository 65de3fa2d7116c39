// Stand-in for an unidentified environment-switcher library: the same switcher under another name.
package com.common.base.env.config;

public class EnvironmentSwitcher extends com.env.switcher.core.api.EnvironmentSwitcher {
    protected EnvironmentSwitcher() {
    }
}
