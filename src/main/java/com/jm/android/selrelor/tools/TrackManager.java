/*
 * Lazily creates one shared instance on the first getInstance call and runs init once; init and
 * track have empty bodies.
 */
package com.jm.android.selrelor.tools;

public class TrackManager {
    private TrackManager() {
        
    }
    
    private static TrackManager instance = null;
    
    public static TrackManager getInstance() {
        if (null == instance) {
            instance = new TrackManager();
            instance.init();
        }
        return instance;
    }
    
    private void init() {
        
    }
    
    public void track(String strTrack) {
        
    }
}
