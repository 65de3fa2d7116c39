/*
 * Runnable that carries a page position. When run, it calls showPage with that position on each
 * non-null CardPageCallback returned by the overlay application's getAll lookup.
 */
package com.jm.android.selrelor.home.event;

import com.android.overlay.OverlayApplication;
import com.jm.android.selrelor.home.callback.CardPageCallback;

class PositionNotifyTask implements Runnable {
  final HomeEventDispatcher dispatcher;
  final int position;

  PositionNotifyTask(HomeEventDispatcher dispatcher, int position) {
    this.dispatcher = dispatcher;
    this.position = position;
  }

  @Override
  public void run() {
    OverlayApplication app = OverlayApplication.requireInstance();
    for (CardPageCallback r : app.getAll(CardPageCallback.class)) {
      // Null entries in the lookup result are skipped, so one empty slot does not stop the
      // remaining callbacks.
      if (r != null) r.showPage(position);
    }
  }
}
