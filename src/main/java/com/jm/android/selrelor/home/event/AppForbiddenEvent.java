package com.jm.android.selrelor.home.event;

/**
 * Posted sticky by the splash presenter when the server forbids the app from starting.
 */
public class AppForbiddenEvent {
}
