package com.jm.android.selrelor.home.event;

/**
 * Received sticky by the home presenter, which then refreshes the cards.
 */
public class BottomTabEvent {
}
