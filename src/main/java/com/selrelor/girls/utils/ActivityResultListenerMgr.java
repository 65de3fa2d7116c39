/*
 * Keeps one static, app-wide list of activity-result listeners and forwards each result to every
 * non-null listener in registration order. The list is created on first registration and set back
 * to null by clearAllListener, so a later register starts a new one.
 */
package com.selrelor.girls.utils;

import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

public class ActivityResultListenerMgr {
    private static List<OnActivityResultListener> activityResultListeners;
    public static void registerListener(OnActivityResultListener listener){
        if (activityResultListeners == null){
            activityResultListeners = new ArrayList<>();
        }
        activityResultListeners.add(listener);
    }

    public static void onActivityResult(int requestCode, int resultCode, Intent data){
        if (activityResultListeners != null){
            // Iterating a copy lets a listener register or remove listeners inside its own
            // callback without a ConcurrentModificationException; those changes only take effect
            // from the next result.
            List<OnActivityResultListener> snapshot = new ArrayList<>(activityResultListeners);
            for (int i = 0;i < snapshot.size();i++){
                OnActivityResultListener listener = snapshot.get(i);
                if (listener != null){
                    listener.onActivityResult(requestCode,resultCode,data);
                }
            }
        }
    }

    public static void clearAllListener(){
        if (activityResultListeners != null){
            activityResultListeners.clear();
            activityResultListeners = null;
        }
    }

    public static void clearListener(OnActivityResultListener listener){
        if (activityResultListeners != null){
            // ArrayList.remove drops only the first equal entry, so a listener that was registered
            // twice stays in the list once.
            activityResultListeners.remove(listener);
        }
    }



    public interface OnActivityResultListener{
        void onActivityResult(int requestCode, int resultCode, Intent data);
    }


}
