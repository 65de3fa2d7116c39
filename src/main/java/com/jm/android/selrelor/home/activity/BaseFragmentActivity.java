package com.jm.android.selrelor.home.activity;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;

/**
 * Base of the start, splash and image browser screens: a fragment host whose content view is the
 * layout that getContentView() names, set after setupContent() has prepared the window.
 */
public abstract class BaseFragmentActivity extends FragmentActivity {

    /** Shows the texts of toastMessage on the main thread (message 16). */
    private final Handler toastHandler = new MessageToastHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features and flags only take effect before the content is added.
        setupContent();
        int layoutId = getContentView();
        if (layoutId != 0) {
            setContentView(layoutId);
        }
    }

    /** The layout set as content view; 0 sets none. */
    public int getContentView() {
        return 0;
    }

    /** Runs before the content view is set. */
    protected void setupContent() {
    }

    public void toastMessage(String message) {
        toastHandler.sendMessage(toastHandler.obtainMessage(16, message));
    }
}
