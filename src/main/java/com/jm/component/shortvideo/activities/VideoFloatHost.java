/*
 * Single-method contract; callers invoke dismiss to tell the implementer to close itself.
 */
package com.jm.component.shortvideo.activities;

public interface VideoFloatHost {
    void dismiss();
}
