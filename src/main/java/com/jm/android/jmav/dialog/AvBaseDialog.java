/*
 * Base class for the live-room dialogs. When the dialog's context is an AvActivity, show keeps the
 * window from taking focus while it appears, calls ClickGuard.hideSystemUi on its decor view, and
 * calls it again whenever the fullscreen bit is cleared or the window regains focus. For any other
 * context, both overrides fall through to plain Dialog behaviour.
 */
package com.jm.android.jmav.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.WindowManager;

import com.jm.android.jmav.activity.AvActivity;
import com.jm.android.jmav.util.ClickGuard;

public class AvBaseDialog extends Dialog {

    Context context;

    public AvBaseDialog(Context context, int theme) {
        super(context, theme);
        this.context = context;
    }

    @Override
    public  void show() {
        if( context instanceof AvActivity ) {
            try {
                // Set before super.show so the window is added without taking input focus, and
                // cleared only after hideSystemUi has run on the decor view.
                getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
                super.show();
                ClickGuard.hideSystemUi(getWindow().getDecorView());
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
                final View decorView = getWindow().getDecorView();
                decorView.setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {
                    @Override
                    public void onSystemUiVisibilityChange(int visibility) {
                        if ((visibility & View.SYSTEM_UI_FLAG_FULLSCREEN) == 0) {
                            ClickGuard.hideSystemUi(decorView);
                        }
                    }
                });
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        } else {
            super.show();
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (context instanceof AvActivity) {
            if (hasFocus) {
                ClickGuard.hideSystemUi(getWindow().getDecorView());
            }
        }
    }
}
