/*
 * Maps a display type to a new controller of the matching concrete class, creating one fresh
 * instance per call.
 */
package com.jm.android.jmav.core.display.factory;

import com.jm.android.jmav.core.display.modes.ActivityDisplayController;
import com.jm.android.jmav.core.display.modes.DirectDisplayController;
import com.jm.android.jmav.core.display.modes.EmptyDisplayController;
import com.jm.android.jmav.core.display.modes.PipDisplay;
import com.jm.android.jmav.core.display.modes.PreviewDisplay;
import com.jm.android.jmav.core.display.controller.AbsController;
import com.selrelor.protocol.pipe.LivePipe;

public class ControllerFactory {

    /**
     * Each call returns a new, unbound controller whose SDK type stays null until start or
     * setSdkType is called.
     */
    public static AbsController create(LivePipe.DisplayType type) {
        AbsController controller = null;
        switch (type) {
            case ACTIVITY:
                controller = new ActivityDisplayController();
                break;
            case PIP:
                controller = new PipDisplay();
                break;
            case DIRECT_DISPLAY:
                controller = new DirectDisplayController();
                break;
            case PREVIEW:
                controller = new PreviewDisplay();
                break;
            case NONE:
                controller = new EmptyDisplayController();
                break;
            // Any display type without a case leaves controller null, so the caller gets null
            // back; a null type instead throws NullPointerException at the switch.
            default:
                break;
        }
        return controller;
    }
}
