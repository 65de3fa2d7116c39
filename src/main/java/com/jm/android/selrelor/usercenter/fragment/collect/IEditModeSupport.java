/*
 * Lets a screen report whether it is currently in edit mode.
 */
package com.jm.android.selrelor.usercenter.fragment.collect;

public interface IEditModeSupport {

    boolean isInEditMode();
}
