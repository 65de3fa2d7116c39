/*
 * Redraws a VerticalScrollTextView by invalidating it; the view posts this to its Handler on each
 * scroll tick.
 */
package com.jm.android.selrelor.controls;

class VerticalScrollRedrawRunnable implements Runnable {
   final VerticalScrollTextView view;

   VerticalScrollRedrawRunnable(VerticalScrollTextView view) {
      this.view = view;
   }

   @Override
   public void run() {
      this.view.invalidate();
   }
}
