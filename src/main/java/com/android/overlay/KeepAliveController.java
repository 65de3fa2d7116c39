package com.android.overlay;

import com.jm.android.jmkeepalive.bean.KeepAliveSwitcher;

/**
 * Whether KeepAliveService keeps the process in the foreground, and what it does when the service
 * is started again or destroyed.
 */
public class KeepAliveController {

    private static final KeepAliveController instance = new KeepAliveController();

    public static KeepAliveController getInstance() {
        return instance;
    }

    /**
     * On while the keep-alive config's foreground-service switch is on.
     */
    public boolean isEnabled() {
        return KeepAliveSwitcher.getInstance().openHideForegroundService;
    }

    /**
     * A later start of the running service applies the switch as it is now.
     */
    public void onServiceStart() {
        KeepAliveService service = KeepAliveService.getInstance();
        if (service != null) {
            service.refreshForeground();
        }
    }

    /**
     * The service has left the foreground itself; nothing else holds its state.
     */
    public void onServiceDestroy() {
    }
}
