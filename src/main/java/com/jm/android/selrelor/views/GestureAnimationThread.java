/*
 * Background loop that drives a GestureAnimationStep. While an animation is active, it feeds the
 * elapsed milliseconds to the step, asks the view to redraw, and waits up to 32 ms at a time for
 * the frame to be drawn. When idle it sleeps on its own monitor. startAnimation swaps in a step
 * and wakes the loop; quit ends the loop.
 */
package com.jm.android.selrelor.views;

public class GestureAnimationThread extends Thread {
   private volatile boolean running;
   /**
    * resumeAnimation sets this true; pause, quit, a finished step or an interrupt set it false.
    * While it is true, frames are produced.
    */
   private volatile boolean paused;
   private volatile GestureAnimationStep updater;
   private long lastTime;
   private GestureImageView imageView;

   public GestureAnimationThread(GestureImageView imageView, String name) {
      super(name);
      this.running = false;
      this.paused = false;
      this.lastTime = -1L;
      this.imageView = imageView;
   }

   @Override
   public void run() {
      this.running = true;

      while(this.running) {
         while(this.paused && this.updater != null) {
            long now = System.currentTimeMillis();
            GestureAnimationStep step = this.updater;
            boolean more = step.update(this.imageView, now - this.lastTime);
            synchronized(this) {
               // If startAnimation replaced the step during update, the old step's finished result
               // must not stop the new animation.
               if(step == this.updater) {
                  this.paused = this.paused && more;
               }
            }
            this.imageView.redraw();
            this.lastTime = now;

            // wait until the view has drawn the frame
            while(this.paused) {
               try {
                  if(this.imageView.waitForDraw(32L)) {
                     break;
                  }
               } catch (InterruptedException e) {
                  this.paused = false;
               }
            }
         }

         // Sleeps until resumeAnimation or quit calls notifyAll; running and paused are rechecked
         // under the lock so a quit or a new animation is not missed.
         synchronized(this) {
            if(this.running && !this.paused) {
               try {
                  this.wait();
               } catch (InterruptedException e) {
               }
            }
         }
      }
   }

   public synchronized void quit() {
      this.running = false;
      this.paused = false;
      this.notifyAll();
   }

   public void startAnimation(GestureAnimationStep animationStep) {
      // Stopping the current animation first lets the loop leave its draw wait before the new step
      // is installed.
      if(this.paused) {
         this.pause();
      }

      this.updater = animationStep;
      this.resumeAnimation();
   }

   public synchronized void resumeAnimation() {
      // Resetting lastTime makes the first tick's delta measure the time since this call, not
      // since the previous animation.
      this.lastTime = System.currentTimeMillis();
      this.paused = true;
      this.notifyAll();
   }

   public synchronized void pause() {
      this.paused = false;
   }
}
