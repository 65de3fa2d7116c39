package com.jm.android.jmav.activity;

import android.content.Intent;
import android.provider.MediaStore;

import com.jm.android.jmav.dialog.PhotoChooseDialog;

/**
 * Cover from the gallery: the picked image comes back to onActivityResult under request code 2,
 * which crops it into cropPicFile.
 */
class CoverChooseListener implements PhotoChooseDialog.OnChooseListener {
    final ReleaseLiveActivity activity;

    CoverChooseListener(ReleaseLiveActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChoose() {
        activity.coverPickDialog.dismiss();
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setType("image/*");
        activity.startActivityForResult(intent, 2);
    }
}
