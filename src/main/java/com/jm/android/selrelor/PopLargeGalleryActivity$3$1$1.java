/*
 * Runs on the UI thread and redraws the indicator bitmap for the selected position.
 */
package com.jm.android.selrelor;

class PopLargeGalleryActivity$3$1$1
  implements Runnable
{
  final PopLargeGalleryActivity$3$1 task;
  
  PopLargeGalleryActivity$3$1$1(PopLargeGalleryActivity$3$1 task)
  {
    this.task = task;
  }
  
  @Override
  public void run()
  {
    // The position is wrapped by the image count, so with 5 images position 12 marks slot 2.
    task.listener.activity.imageView.setImageBitmap(task.listener.activity.createIndicatorBitmap(task.listener.activity.images.size(),
        task.position % task.listener.activity.images.size()));
  }
}
