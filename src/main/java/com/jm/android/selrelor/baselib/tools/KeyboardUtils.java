package com.jm.android.selrelor.baselib.tools;

import android.app.Activity;
import android.content.Context;
import android.os.IBinder;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/**
 * Soft keyboard helpers.
 */
public final class KeyboardUtils {

    private KeyboardUtils() {
    }

    /** Hides the keyboard shown for the window of the token; a null token does nothing. */
    public static void hideSoftKeyBoard(Context context, IBinder windowToken) {
        if (context == null || windowToken == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(windowToken, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /** Hides the keyboard of the activity's focused view. */
    public static void hideSoftKeyBoard(Activity activity) {
        View focus = activity.getCurrentFocus();
        hideSoftKeyBoard(activity, focus == null ? null : focus.getWindowToken());
    }

    /**
     * Whether a touch falls outside the focused text field, so that the keyboard should be
     * hidden; false when the focused view is not a text field.
     */
    public static boolean isShouldHideInput(View focus, MotionEvent event) {
        if (!(focus instanceof EditText)) {
            return false;
        }
        int[] location = {0, 0};
        focus.getLocationInWindow(location);
        int left = location[0];
        int top = location[1];
        float x = event.getX();
        float y = event.getY();
        return !(x > left && x < left + focus.getWidth() && y > top && y < top + focus.getHeight());
    }
}
