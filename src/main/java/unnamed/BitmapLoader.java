package unnamed;

import android.os.Handler;
import android.widget.TextView;

import com.jm.android.selrelor.MagicSpecialPriductActivity;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Caches bitmaps by URL and starts one thread per load request.
 */
public class BitmapLoader {
    Map bitmapCache;
    Handler handler;
    final MagicSpecialPriductActivity activity;

    public BitmapLoader(MagicSpecialPriductActivity magicspecialpriductactivity) {
        activity = magicspecialpriductactivity;
        // Loads run on their own threads, so every get and put goes through the map's lock.
        bitmapCache = Collections.synchronizedMap(new HashMap());
        // Bound to the constructing thread's looper, so displays are posted back to that thread.
        handler = new Handler();
    }

    public void loadImage(String s, TextView textview) {
        (new Thread(new BitmapLoadTask(this, s, textview))).start();
    }
}
