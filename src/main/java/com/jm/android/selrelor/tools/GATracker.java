package com.jm.android.selrelor.tools;

/**
 * 
 * Tracker singleton whose tracking methods do nothing.
 *
 */
public class GATracker {
    
    private static GATracker instance = null;
    
    private GATracker() {
    }
    
    /**
     * Returns the single instance, creating it and starting a session
     * on first use.
     * 
     * @return the shared instance
     */
    public static GATracker getInstance() {
        
        if(instance == null) {
            instance = new GATracker();
            instance.startNewSession();
        }        
        return instance;
    }       

    /**
     * Start new tracking session
     */
    private void startNewSession() {
    }
        
    /**
     * Stop tracking session
     */
    private void stopSession() {
    }
    
    /**
     * Track a screen view in the app
     * 
     * @param viewName
     */
    public void trackPageView(String viewName) {
    }    

}
