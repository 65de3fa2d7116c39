/*
 * Fetches a missing background for ImageCache. doInBackground runs a DownloadTask that saves
 * "<key>.png" into the owner's cache directory, then returns the key with the file path, or with a
 * null path when no file is there afterwards. onPostExecute decodes that file, stores the drawable
 * in the owner's drawableCache and sets it on the view waiting in pendingViews. The raw AsyncTask
 * overrides only cast and forward to the typed helpers.
 */
package com.gardatec.android.oneclickpay.open.image;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.gardatec.android.http.DownloadTask;

import java.io.File;

@NBSInstrumented
class ImageLoadTask extends AsyncTask {
    final ImageCache owner;
    /**
     * Passed straight to the DownloadTask constructor; ImageCache supplies it from
     * CoreUtil.isForceReload.
     */
    boolean forceReload = true;

    public ImageLoadTask(ImageCache iCache, boolean force) {
        owner = iCache;
        forceReload = force;
    }

    @Override
    protected void onPreExecute() {
    }

    protected String[] downloadImage(String... imageId) {
        String bmPath = null;
        String id = imageId[0];
        LogUtil.debug("CFT", "LoadImgTask doInBackgrond, imageid = ", id);
        // make sure the cache directory exists
        File path = new File(owner.cacheDir);
        if ((path != null) && (!path.exists()))
            path.mkdirs();
        else if ((path != null) && (!path.isDirectory())) {
            path.delete();
            path.mkdirs();
        }
        try {
            DownloadTask task = new DownloadTask(forceReload);
            task.setSavePath(owner.cacheDir, id + ".png");
            task.run("http://cl.gardatec.com/images/client/android/" + id
                    + ".png");

            // Success depends only on the file existing, so even after an exception a path comes
            // back if a file from an earlier download is there.
            File imgFile = new File(owner.cacheDir + id + ".png");
            if (imgFile.exists()) {
                bmPath = imgFile.toString();
            }
        } catch (Exception e) {
        }
        return new String[]{id, bmPath};
    }

    protected void updateProgress(Void... values) {
    }

    protected void applyImage(String[] result) {
        String imgid = result[0];
        String path = result[1];

        // With a null path the view stays in pendingViews. Otherwise the entry is removed even
        // when decoding fails or no view was waiting.
        if (path != null) {
            View view = (View) ImageCache.pendingViews.get(imgid);
            Bitmap bm = NBSBitmapFactoryInstrumentation.decodeFile(path);
            if ((bm != null) && (view != null)) {
                BitmapDrawable drawable = new BitmapDrawable(owner.context.getResources(), BitmapUtil.process(owner.context, bm));
                owner.drawableCache.put(imgid, drawable);
                view.setBackgroundDrawable(drawable);
            }
            ImageCache.pendingViews.remove(imgid);
        }
    }

    @Override
    protected Object doInBackground(Object... params0) {
        // ImageCache calls execute with a String[], which arrives here as that same array, so the
        // cast holds.
        return downloadImage((String[]) params0);
    }

    @Override
    protected void onPostExecute(Object result) {
        applyImage((String[]) result);
    }

    @Override
    protected void onProgressUpdate(Object... values) {
        updateProgress((Void[]) values);
    }

}
