package com.jm.android.selrelor.widget.countdownview.config;

/**
 * Builds the DynamicConfig that CountdownView.applyConfig takes.
 */
public class DynamicConfigBuilder {
    private final DynamicConfig config = new DynamicConfig();

    public DynamicConfig build() {
        return config;
    }
}
