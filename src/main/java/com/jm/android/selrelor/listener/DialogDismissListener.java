package com.jm.android.selrelor.listener;

/**
 * A screen that is told when its dialog is gone.
 */
public interface DialogDismissListener {
    void onDialogDismissed();
}
