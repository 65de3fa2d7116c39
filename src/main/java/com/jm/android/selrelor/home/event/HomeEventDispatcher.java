/*
 * Broadcasts home events by wrapping each one in a Runnable and passing it to the overlay
 * application's post method. Each task looks up the callbacks of the matching type when it runs.
 * All callers share one lazily created instance.
 */
package com.jm.android.selrelor.home.event;

import com.android.overlay.OverlayApplication;

public class HomeEventDispatcher {
  boolean enabled = true;

  protected HomeEventDispatcher() {
  }

  protected static HomeEventDispatcher instance;

  public static HomeEventDispatcher getInstance() {
    if (instance == null) {
      synchronized (HomeEventDispatcher.class) {
        if (instance == null) {
          instance = new HomeEventDispatcher();
        }
      }
    }
    return instance;
  }

  public void notifyRefresh() {
    // This call only hands over the task. The refresh callbacks are invoked when the posted task
    // runs, not before this method returns.
    OverlayApplication.requireInstance().post(new RefreshNotifyTask(this));
  }

  public void notifyPositionChanged(int position) {
    OverlayApplication.requireInstance().post(new PositionNotifyTask(this, position));
  }
}
