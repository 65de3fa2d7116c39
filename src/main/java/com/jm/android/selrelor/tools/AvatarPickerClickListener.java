/*
 * Handles taps on the avatar popup's two buttons. It closes the popup, then shows an alert and
 * stops if the owner's storage directory is empty (no mounted SD card at construction). Otherwise
 * it starts the camera, writing to uploadImage.jpg in that directory, or the image picker. Both
 * use request code 2, which the owner's onActivityResult treats as the start of the crop step.
 */
package com.jm.android.selrelor.tools;

import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;

import com.jm.android.selrelor.R;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.io.File;

@NBSInstrumented
class AvatarPickerClickListener implements View.OnClickListener {
    final AvatarUploader owner;

    AvatarPickerClickListener(AvatarUploader owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        owner.popupWindow.dismiss();
        // The early return still calls onClickEventExit, so every onClickEventEnter stays paired
        // with an exit.
        if (TextUtils.isEmpty(owner.storageDir)) {
            owner.activity.alertDialog("SD卡不能使用，不能修改头像哦..");
            NBSEventTraceEngine.onClickEventExit();
            return;
        }
        switch (v.getId()) {
            case R.id.btn_take_photo:
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                // Removing an old capture first means a leftover file from an earlier attempt is
                // not taken for the new photo.
                owner.deleteFile(owner.storageDir, "uploadImage.jpg");
                intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(owner.storageDir, "uploadImage.jpg")));
                owner.activity.startActivityForResult(intent, 2);
                break;
            case R.id.btn_pick_photo:
                Intent intent2 = new Intent(Intent.ACTION_GET_CONTENT);
                intent2.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                owner.activity.startActivityForResult(intent2, 2);
                break;
        }
        NBSEventTraceEngine.onClickEventExit();
    }
}
