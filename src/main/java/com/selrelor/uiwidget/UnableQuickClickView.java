package com.selrelor.uiwidget;

/**
 * A view that can tell a click coming too soon after the last accepted one.
 */
public interface UnableQuickClickView {
    /** Whether this click comes within the configured interval of the last accepted one. */
    boolean isFastMultipleClick();

    /** Whether this click comes within clickTime milliseconds of the last accepted one. */
    boolean isFastMultipleClick(int clickTime);
}
