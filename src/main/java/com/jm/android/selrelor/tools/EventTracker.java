package com.jm.android.selrelor.tools;

/**
 * {@link PageTracker} under the name the help, feedback and pay screens call; an event path is
 * reported the same way as a page path.
 */
public class EventTracker extends PageTracker {

    private static final EventTracker INSTANCE = new EventTracker();

    public static EventTracker getInstance() {
        return INSTANCE;
    }

    public void onEvent(String event) {
        trackPage(event);
    }
}
