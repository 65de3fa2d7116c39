/*
 * Lets a screen report whether it is currently in edit mode.
 */
package com.selrelor.usercenter.component.activities.collect;

public interface IEditModeSupport {

    public boolean isInEditMode();
}
