/*
 * Application singleton: each constructor call stores itself in a static field, and
 * requireInstance returns it or throws IllegalStateException before any construction.
 */
package com.android.overlay;

import android.app.Application;

public class OverlayApplication extends BaseOverlayApplication {
    protected static OverlayApplication sInstance;

    public static OverlayApplication requireInstance() {
        if (sInstance == null) {
            throw new IllegalStateException();
        }
        return sInstance;
    }

    public OverlayApplication() {
        super();
        // A later construction replaces the instance recorded earlier.
        sInstance = this;
    }

    @Override
    public void init(Application application) {
        super.init(application);
    }

    @Override
    protected void onInit() {
        super.onInit();
    }
}
