package com.jm.android.selrelor.social.utils;

/**
 * Whether the soft keyboard is up over the secretary chat. SecretaryController sets it when the
 * input box takes focus and clears it when it hides the keyboard.
 */
public class KeyboardHelper {
    public static boolean isKeyboardShown = false;
}
