package com.jm.android.jmvdplayer.util;

import com.jm.android.jmvdplayer.event.JMVDEventCenter;

/**
 * Keeps the player's full-screen modes: landscape full screen, switched by the full-screen and
 * back buttons, and portrait full screen (PM), toggled through the event center.
 */
public class JMVDFullModeController implements JMVDEventCenter.OnInnerVDBaseListener {

    private boolean isFullScreen;
    private boolean isPMFullScreen;

    private JMVDFullModeController() {
        JMVDEventCenter.getInstance().addOnInnerVDBaseListener(this);
    }

    private static class Holder {
        private static final JMVDFullModeController INSTANCE = new JMVDFullModeController();
    }

    public static JMVDFullModeController getInstance() {
        return Holder.INSTANCE;
    }

    /**
     * A button asks for full screen (true) or to leave it (false); listeners switch the
     * orientation. Asking for the mode already on does nothing.
     */
    public void setFullScreenWithManual(boolean fullScreen) {
        if (isFullScreen == fullScreen) {
            return;
        }
        isFullScreen = fullScreen;
        JMVDEventCenter.getInstance().notifyScreenOrientationSwitch(fullScreen);
    }

    public boolean getIsFullScreen() {
        return isFullScreen;
    }

    public boolean getIsPMFullScreen() {
        return isPMFullScreen;
    }

    @Override
    public void onPMFullScreen() {
        isPMFullScreen = !isPMFullScreen;
    }

    @Override
    public void onResumeHolder() {
    }

    @Override
    public void onHide() {
    }

    @Override
    public void onReset() {
    }
}
