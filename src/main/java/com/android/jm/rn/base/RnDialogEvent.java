package com.android.jm.rn.base;

/**
 * Posted on the EventBus when the RN page's progress dialog is to close; the activity and fragment
 * delegates dismiss it on receipt.
 */
public class RnDialogEvent {
}
