package com.jm.android.selrelor.home.event;

/**
 * Not posted: a forbidden start is posted as {@link AppQueueStartEvent}, the event the home presenter
 * hears.
 */
public class AppForbiddenEvent {
}
