/*
 * Downloads one image into imageFile on a background thread. It then posts a success or failure
 * runnable to the activity's handler, so the UI work is done by the handler rather than this
 * thread.
 */
package com.jm.android.jmav.activity;

import com.jm.android.jmav.util.DownloadFileUtils;
import com.jm.android.jmav.util.MediaScanner;

import java.io.File;

class SavePictureThread extends Thread {
    final PictureBrowseActivity activity;
    final File imageFile;
    final String imageName;

    SavePictureThread(PictureBrowseActivity pictureBrowseActivity, File file, String str) {
        this.activity = pictureBrowseActivity;
        this.imageFile = file;
        this.imageName = str;
    }

    @Override
    public void run() {
        super.run();
        // A downloadFile result above zero counts as success; zero or a negative value posts
        // SaveFailRunnable. After a success, scanDirectory is also run on saveDir.
        if (DownloadFileUtils.downloadFile(this.imageFile, this.imageName) > 0) {
            this.activity.handler.post(new SaveSuccessRunnable(this));
            MediaScanner.scanDirectory(this.activity, this.activity.saveDir, null, null);
            return;
        }
        this.activity.handler.post(new SaveFailRunnable(this));
    }
}
