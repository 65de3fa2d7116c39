package com.jm.android.selrelor.controls;

/**
 * Posted by the scroll thread so that invalidate, and with it onDraw, runs on the handler's
 * thread.
 */
class VerticalScrollRedrawRunnable implements Runnable {
   final VerticalScrollTextView this$0;

   VerticalScrollRedrawRunnable(VerticalScrollTextView view) {
      this.this$0 = view;
   }

   @Override
   public void run() {
      this.this$0.invalidate();
   }
}
