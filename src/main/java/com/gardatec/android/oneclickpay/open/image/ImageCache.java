/*
 * Puts a bank-type background on a view from the first source that has it: drawables bundled with
 * the app, then drawables already decoded in memory, then PNG files in the app cache directory.
 * When none has it, the view waits in the static pendingViews map under its key while an
 * ImageLoadTask fetches the file, and the task applies and caches the image when it ends. One
 * instance is built lazily and reused, so the context given on the first getInstance call supplies
 * the cache directory and resources from then on.
 */
package com.gardatec.android.oneclickpay.open.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.gardatec.android.oneclickpay.open.core.CoreUtil;

import java.io.File;
import java.util.HashMap;

@NBSInstrumented
public class ImageCache {

    /**
     * Built lazily by getInstance; the null check and the assignment are not synchronized.
     */
    private static ImageCache instance = null;

    Context context;

    /**
     * Ends with a slash so a file name can be appended directly, as in cacheDir + "20001_s.png".
     */
    String cacheDir;

    /**
     * Maps keys of the form "<bankType>_s" to bundled drawable ids; filled only in the
     * constructor.
     */
    private HashMap resourceIds;

    /**
     * Drawables decoded from cache files, filled by applyBackground and by
     * ImageLoadTask.applyImage, so a later request for the same key skips reading the file.
     */
    HashMap drawableCache;

    /**
     * Static, keyed like resourceIds and holding one view per key. A second request for a key that
     * is still downloading replaces the earlier view, and only the last one gets the image.
     */
    static HashMap pendingViews = new HashMap();

    private ImageCache(Context ctx) {
        resourceIds = new HashMap();
        drawableCache = new HashMap();

        context = ctx;
        this.cacheDir = context.getCacheDir().getAbsolutePath() + "/";
        // Keys carry the same "_s" suffix that applyBackground adds, so bank type "20001" maps to
        // com_gardatec_android_b20001_s.
        resourceIds.put("20001_s", ResourceUtil.getDrawableId(ctx, "com_gardatec_android_b20001_s"));
        resourceIds.put("20002_s", ResourceUtil.getDrawableId(ctx, "com_gardatec_android_b20002_s"));
        resourceIds.put("20003_s", ResourceUtil.getDrawableId(ctx, "com_gardatec_android_b20003_s"));
        resourceIds.put("20004_s", ResourceUtil.getDrawableId(ctx, "com_gardatec_android_b20004_s"));
        resourceIds.put("20005_s", ResourceUtil.getDrawableId(ctx, "com_gardatec_android_b20005_s"));
        resourceIds.put("20006_s", ResourceUtil.getDrawableId(ctx, "com_gardatec_android_b20006_s"));
        resourceIds.put("20007_s", ResourceUtil.getDrawableId(ctx, "com_gardatec_android_b20007_s"));
        resourceIds.put("20009_s", ResourceUtil.getDrawableId(ctx, "com_gardatec_android_b20009_s"));
        resourceIds.put("20010_s", ResourceUtil.getDrawableId(ctx, "com_gardatec_android_b20010_s"));
        resourceIds.put("20013_s", ResourceUtil.getDrawableId(ctx, "com_gardatec_android_b20013_s"));
        resourceIds.put("20014_s", ResourceUtil.getDrawableId(ctx, "com_gardatec_android_b20014_s"));
        resourceIds.put("20015_s", ResourceUtil.getDrawableId(ctx, "com_gardatec_android_b20015_s"));
        resourceIds.put("20017_s", ResourceUtil.getDrawableId(ctx, "com_gardatec_android_b20017_s"));
        resourceIds.put("20018_s", ResourceUtil.getDrawableId(ctx, "com_gardatec_android_b20018_s"));
        resourceIds.put("20020_s", ResourceUtil.getDrawableId(ctx, "com_gardatec_android_b20020_s"));
        resourceIds.put("20021_s", ResourceUtil.getDrawableId(ctx, "com_gardatec_android_b20021_s"));
        resourceIds.put("20022_s", ResourceUtil.getDrawableId(ctx, "com_gardatec_android_b20022_s"));
        resourceIds.put("20023_s", ResourceUtil.getDrawableId(ctx, "com_gardatec_android_b20023_s"));
        resourceIds.put("20024_s", ResourceUtil.getDrawableId(ctx, "com_gardatec_android_b20024_s"));
        resourceIds.put("20025_s", ResourceUtil.getDrawableId(ctx, "com_gardatec_android_b20025_s"));
        resourceIds.put("20026_s", ResourceUtil.getDrawableId(ctx, "com_gardatec_android_b20026_s"));
        resourceIds.put("20027_s", ResourceUtil.getDrawableId(ctx, "com_gardatec_android_b20027_s"));
        resourceIds.put("20028_s", ResourceUtil.getDrawableId(ctx, "com_gardatec_android_b20028_s"));
        resourceIds.put("20029_s", ResourceUtil.getDrawableId(ctx, "com_gardatec_android_b20029_s"));
        resourceIds.put("20030_s", ResourceUtil.getDrawableId(ctx, "com_gardatec_android_b20030_s"));
        resourceIds.put("20031_s", ResourceUtil.getDrawableId(ctx, "com_gardatec_android_b20031_s"));
        resourceIds.put("20032_s", ResourceUtil.getDrawableId(ctx, "com_gardatec_android_b20032_s"));
        resourceIds.put("20033_s", ResourceUtil.getDrawableId(ctx, "com_gardatec_android_b20033_s"));
        resourceIds.put("20034_s", ResourceUtil.getDrawableId(ctx, "com_gardatec_android_b20034_s"));
        resourceIds.put("20039_s", ResourceUtil.getDrawableId(ctx, "com_gardatec_android_b20039_s"));
    }

    /**
     * The ctx argument is used only on the first call; later calls return the existing instance
     * whatever context they pass.
     */
    public static ImageCache getInstance(Context ctx) {
        if (instance == null) {
            instance = new ImageCache(ctx);
        }
        return instance;
    }

    /**
     * Example: "20001" becomes "20001_s", which resourceIds holds, so the bundled resource is set
     * at once. "20008" is not listed, so it tries drawableCache, then cacheDir + "20008_s.png",
     * then a download.
     */
    public void applyBackground(String bankType, View view) {
        String ridstr = bankType + "_s";

        if (resourceIds.containsKey(ridstr)) {
            view.setBackgroundResource(((Integer) resourceIds.get(ridstr)).intValue());
        } else if (this.drawableCache.containsKey(ridstr)) {
            view.setBackgroundDrawable((Drawable) this.drawableCache.get(ridstr));
        } else {
            String file = this.cacheDir + ridstr + ".png";
            File f = new File(file);
            // A file left by an earlier download is decoded, run through BitmapUtil.process and
            // cached in memory, so later calls for this key stop at drawableCache.
            if (f.exists()) {
                Bitmap bm = NBSBitmapFactoryInstrumentation.decodeFile(file);
                if (bm != null) {
                    Drawable d;
                    Bitmap bit = BitmapUtil.process(context, bm);
                    d = new BitmapDrawable(context.getResources(), bit);
                    view.setBackgroundDrawable(d);
                    this.drawableCache.put(ridstr, d);
                } else {
                    // the cached file is unreadable, fetch it again
                    f.delete();
                    // The view is registered before the task starts so applyImage can find it by
                    // the same key when the download ends.
                    pendingViews.put(ridstr, view);

                    ImageLoadTask ldTask =

                            new ImageLoadTask(this, CoreUtil.isForceReload(this.context));
                    ldTask.execute(new String[]{ridstr});
                }
            } else {
                // With no cache file yet, the view is registered and downloaded the same way as
                // for an unreadable file.
                pendingViews.put(ridstr, view);

                ImageLoadTask ldTask =

                        new ImageLoadTask(this, CoreUtil.isForceReload(this.context));
                ldTask.execute(new String[]{ridstr});
            }
        }
    }
}
