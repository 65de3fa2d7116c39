/*
 * Tracks whether the splash view is being touched. DOWN and MOVE clear the config-loaded flag, and
 * UP or CANCEL set it, so StartupWaitTask keeps waiting while a finger stays on the screen.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

import com.jm.android.selrelor.SelreLorProject;

public class SplashTouchListener implements View.OnTouchListener {
    final SelreLorProject project;

    public SplashTouchListener(SelreLorProject project) {
        this.project = project;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // Other actions leave the flag unchanged.
        switch (event.getAction()) {
            case MotionEvent.ACTION_CANCEL: {
                SelreLorProject.setConfigLoaded(true);
                break;
            }

            case MotionEvent.ACTION_DOWN: {
                SelreLorProject.setConfigLoaded(false);
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                SelreLorProject.setConfigLoaded(false);
                break;
            }
            case MotionEvent.ACTION_UP: {
                SelreLorProject.setConfigLoaded(true);
                break;
            }
        }
        // Returning true consumes every event, which keeps MOVE and UP arriving after DOWN.
        return true;
    }
}
