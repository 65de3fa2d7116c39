package com.jm.android.selrelor.home.event;

/**
 * Posted sticky by the splash presenter when the server forbids the app from starting; received by
 * the home presenter, which then opens the start queue screen.
 */
public class AppQueueStartEvent {
}
