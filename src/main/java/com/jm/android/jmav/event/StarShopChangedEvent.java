package com.jm.android.jmav.event;

/**
 * Posted on the EventBus when a star-shop item is added, pinned or unpinned, so shop lists reload.
 */
public class StarShopChangedEvent {
}
