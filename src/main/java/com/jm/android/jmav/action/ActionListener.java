/*
 * Four no-argument callbacks through which an action's caller learns which outcome occurred.
 */
package com.jm.android.jmav.action;

public interface ActionListener {
    public void onPrimary();
    public void onSecondary();
    public void onCancel();
    public void onDismiss();
}
