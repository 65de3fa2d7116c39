package com.jm.android.selrelor.home.event;

/**
 * Received sticky by the home presenter, which then opens the start queue screen.
 */
public class AppQueueStartEvent {
}
