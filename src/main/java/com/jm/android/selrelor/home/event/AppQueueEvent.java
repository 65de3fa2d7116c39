package com.jm.android.selrelor.home.event;

/**
 * Received by the splash presenter, which then finishes the splash screen.
 */
public class AppQueueEvent {
}
