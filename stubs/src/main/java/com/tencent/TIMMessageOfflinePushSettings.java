package com.tencent;
/* Stand-in for the Tencent IM SDK (TIMSDK, not served by any registry): a plain local replacement with the members the app calls; no IM server is reached. */

public class TIMMessageOfflinePushSettings {
    private boolean enabled = true;

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
