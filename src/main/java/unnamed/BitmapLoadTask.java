/*
 * Fetches one image on a background thread. It reads the loader's cache by URL and, on a miss,
 * downloads the image and caches it. It then posts a BitmapDisplayTask to the loader's handler, so
 * the view is changed on that handler's thread.
 */
package unnamed;

import android.graphics.Bitmap;
import android.widget.TextView;

import com.jm.android.selrelor.MagicSpecialPriductActivity;

class BitmapLoadTask implements Runnable {
    final BitmapLoader loader;
    final TextView view;
    final String url;

    BitmapLoadTask(BitmapLoader bitmaploader, String s, TextView textview) {
        loader = bitmaploader;
        url = s;
        view = textview;
    }

    @Override
    public void run() {
        Bitmap bitmap = (Bitmap) loader.bitmapCache.get(url);
        if (bitmap == null) {
            bitmap = MagicSpecialPriductActivity.downloadBitmap(url);
            loader.bitmapCache.put(url, bitmap);
        }
        loader.handler.post(new BitmapDisplayTask(this, bitmap));
    }
}
