/*
 * Runnable that, when run, asks the overlay application for its CardRefreshCallback instances and
 * calls refresh on each non-null one.
 */
package com.jm.android.selrelor.home.event;

import com.android.overlay.OverlayApplication;
import com.jm.android.selrelor.home.callback.CardRefreshCallback;

class RefreshNotifyTask implements Runnable {
  final HomeEventDispatcher dispatcher;

  RefreshNotifyTask(HomeEventDispatcher dispatcher) {
    this.dispatcher = dispatcher;
  }

  @Override
  public void run() {
    // The lookup happens inside run, so any callback registered after posting but before running
    // is also included.
    OverlayApplication app = OverlayApplication.requireInstance();
    for (CardRefreshCallback r : app.getAll(CardRefreshCallback.class)) {
      if (r != null) r.refresh();
    }
  }
}
