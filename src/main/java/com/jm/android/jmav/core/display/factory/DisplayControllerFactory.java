/*
 * Maps each display type to a new controller instance. Every call builds a fresh object, so
 * separate calls never share a controller.
 */
package com.jm.android.jmav.core.display.factory;

import com.jm.android.jmav.core.display.ActivityPipe;
import com.jm.android.jmav.core.display.DirectPipe;
import com.jm.android.jmav.core.display.NonePipe;
import com.jm.android.jmav.core.display.PipPipe;
import com.jm.android.jmav.core.display.PreviewController;
import com.jm.android.jmav.core.display.base.AbsController;
import com.selrelor.protocol.pipe.LivePipe;

/**
 * DisplayController的简单工厂
 */
public class DisplayControllerFactory {

    public static AbsController createController(LivePipe.DisplayType type) {
        // Stays null for any type the switch does not list, so callers must handle a null result.
        AbsController controller = null;
        // A null type throws NullPointerException here, as any switch on a null enum does.
        switch (type) {
            case ACTIVITY:
                controller = new ActivityPipe();
                break;
            case PIP:
                controller = new PipPipe();
                break;
            case DIRECT_DISPLAY:
                controller = new DirectPipe();
                break;
            case PREVIEW:
                controller = new PreviewController();
                break;
            case NONE:
                controller = new NonePipe();
                break;
            default:
                break;
        }
        return controller;
    }
}
