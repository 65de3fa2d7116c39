package unnamed;

import android.os.Handler;
import android.widget.TextView;

import com.jm.android.selrelor.MagicSpecialPriductActivity;

import java.util.HashMap;

/**
 * Caches bitmaps by URL and starts one thread per load request.
 */
public class BitmapLoader {
    HashMap bitmapCache;
    Handler handler;
    final MagicSpecialPriductActivity activity;

    public BitmapLoader(MagicSpecialPriductActivity magicspecialpriductactivity) {
        activity = magicspecialpriductactivity;
        bitmapCache = new HashMap();
        // Bound to the constructing thread's looper, so displays are posted back to that thread.
        handler = new Handler();
    }

    public void loadImage(String s, TextView textview) {
        (new Thread(new BitmapLoadTask(this, s, textview))).start();
    }
}
