/*
 * Handles clicks in the popup built by AvatarImagePicker.showSelectPopup. Any click first
 * dismisses the popup. The take-photo button prepares the output file and starts the camera with
 * code 20011, writing to cropUri. The pick-photo button prepares the file and opens the gallery
 * with code 20012. Both results return through the host to AvatarImagePicker.handleActivityResult,
 * and each exit calls onClickEventExit to pair with the enter call.
 */
package com.jm.android.selrelor.usercenter;

import android.content.Intent;
import android.provider.MediaStore;
import android.view.View;

import com.jm.android.selrelor.R;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

class PickerClickListener implements View.OnClickListener {

    final AvatarImagePicker owner;

    PickerClickListener(AvatarImagePicker picker) {
        this.owner = picker;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        if (owner.popupWindow != null) {
            owner.popupWindow.dismiss();
        }

        int i = v.getId();
        if (i == R.id.btn_take_photo) {
            if (!owner.prepareOutputFile()) {
                NBSEventTraceEngine.onClickEventExit();
                return;
            }

            Intent intentCamera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // Removes an earlier file with the same name before the camera writes a new one to
            // cropUri.
            owner.deleteFileByName(owner.storageDir, owner.outputFileName);
            intentCamera.putExtra(MediaStore.EXTRA_OUTPUT, owner.cropUri);
            owner.activity.startActivityForResult(intentCamera, 20011);
        } else if (i == R.id.btn_pick_photo) {
            // The gallery writes no file, but this still sets cropUri, which the later crop uses
            // as its output.
            if (!owner.prepareOutputFile()) {
                NBSEventTraceEngine.onClickEventExit();
                return;
            }

            Intent intentLocal = new Intent(Intent.ACTION_GET_CONTENT);
            intentLocal.setDataAndType(android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
            owner.activity.startActivityForResult(intentLocal, 20012);
        }
        NBSEventTraceEngine.onClickEventExit();
    }
}
