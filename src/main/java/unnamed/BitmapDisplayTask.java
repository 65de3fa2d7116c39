/*
 * Runs on the loader's handler thread and sets a downloaded bitmap as the background of the task's
 * TextView; a null bitmap leaves the view as it was.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

class BitmapDisplayTask implements Runnable {
    final Bitmap bitmap;
    final BitmapLoadTask loadTask;

    BitmapDisplayTask(BitmapLoadTask bitmaploadtask, Bitmap bitmap) {
        loadTask = bitmaploadtask;
        this.bitmap = bitmap;
    }

    @Override
    public void run() {
        if (bitmap != null)
            loadTask.view.setBackgroundDrawable(new BitmapDrawable(bitmap));
    }
}
