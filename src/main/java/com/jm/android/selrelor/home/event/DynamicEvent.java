package com.jm.android.selrelor.home.event;

/**
 * Received sticky by the home presenter, which then reloads the promotion data.
 */
public class DynamicEvent {
}
