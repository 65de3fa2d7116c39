/*
 * Process-wide singleton that registers itself as the change listener of the "base_shared_perf"
 * preferences file and forwards each change to the listeners added through addListener. Listeners
 * are kept in a synchronized set, and dispatch iterates over an array copy, so a listener can add
 * or remove listeners during a callback without affecting the loop in progress.
 */
package com.jm.android.selrelor.baselib.tools;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public class PrefsChangeDispatcher implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * The instance reaches only preferences opened from the application context, which getInstance
     * passes in.
     */
    @SuppressLint("StaticFieldLeak")
    private static PrefsChangeDispatcher instance;
    private Set<SharedPreferences.OnSharedPreferenceChangeListener> listeners;

    private final SharedPreferences prefs;

    private PrefsChangeDispatcher(Context context) {
        listeners = Collections.synchronizedSet(new HashSet<SharedPreferences.OnSharedPreferenceChangeListener>());
        prefs = context.getSharedPreferences("base_shared_perf", Context.MODE_PRIVATE);
        // Registration happens once, in the constructor; the static instance keeps this listener
        // reachable for the life of the process.
        prefs.registerOnSharedPreferenceChangeListener(this);
    }

    /**
     * Synchronized, so only one instance is created; context arguments on later calls are ignored.
     */
    public static synchronized PrefsChangeDispatcher getInstance(Context context) {
        if (instance == null) {
            instance = new PrefsChangeDispatcher(context.getApplicationContext());
        }
        return instance;
    }

    public SharedPreferences getPrefs() {
        return prefs;
    }

    // 通知界面改变
    public void addListener(SharedPreferences.OnSharedPreferenceChangeListener listener) {
        // Set semantics mean adding the same listener twice registers it once, and the order of
        // dispatch is unspecified.
        listeners.add(listener);
    }

    public void removeListener(SharedPreferences.OnSharedPreferenceChangeListener listener) {
        listeners.remove(listener);
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // The toArray snapshot is taken under the set's lock, and callbacks then run without
        // holding it.
        for (SharedPreferences.OnSharedPreferenceChangeListener listener : listeners.toArray(new SharedPreferences.OnSharedPreferenceChangeListener[0])) {
            listener.onSharedPreferenceChanged(sharedPreferences, key);
        }
    }
}
