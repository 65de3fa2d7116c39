/*
 * Delayed task that holds the selected position and moves the redraw onto the UI thread.
 */
package com.jm.android.selrelor;

class PopLargeGalleryActivity$3$1
  implements Runnable
{
  final PopLargeGalleryActivity$3 listener;
  final int position;
  
  PopLargeGalleryActivity$3$1(PopLargeGalleryActivity$3 listener, int position)
  {
    this.listener = listener;
    this.position = position;
  }
  
  @Override
  public void run()
  {
    // The activity's runOnUiThread posts the inner task so the image view is only touched on the
    // UI thread.
    listener.activity.runOnUiThread(new PopLargeGalleryActivity$3$1$1(this));
  }
}
