package com.jm.android.jmav.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.Toast;

import com.jm.android.jmav.dialog.PhotoChooseDialog;

/**
 * Cover from the camera: the shot is written to cameraPicFile and comes back to onActivityResult
 * under request code 1, which crops it.
 */
class CoverCatchListener implements PhotoChooseDialog.OnCatchListener {
    final ReleaseLiveActivity activity;

    CoverCatchListener(ReleaseLiveActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCatch() {
        activity.coverPickDialog.dismiss();
        if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            Toast.makeText(activity, "未找到存储卡，无法存储照片！", Toast.LENGTH_SHORT).show();
            return;
        }
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(activity.cameraPicFile));
        activity.startActivityForResult(intent, 1);
    }
}
