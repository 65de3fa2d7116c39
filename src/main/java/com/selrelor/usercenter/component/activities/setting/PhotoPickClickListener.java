/*
 * Handles the two buttons of the photo selector popup. It closes the popup and, when the activity
 * has no upload directory, shows a no-SD-card toast instead. Otherwise it starts either the system
 * camera, writing to mUploadfilePath/mUploadfileName with request code 2, or
 * SelectPictureActivity, given that same path and name, with request code 3.
 */
package com.selrelor.usercenter.component.activities.setting;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import com.selrelor.usercenter.component.R;
import com.selrelor.usercenter.component.activities.selectpicture.SelectPictureActivity;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.io.File;

@NBSInstrumented
class PhotoPickClickListener implements View.OnClickListener {

    final PersonalCenterActivity activity;

    PhotoPickClickListener(PersonalCenterActivity activity) {

        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        // The popup is dismissed first, so it closes even when the path check below returns early.
        activity.mPopSelector.dismiss();
        try {
            String mUploadfilePath = activity.mUploadfilePath;
            if (TextUtils.isEmpty(mUploadfilePath)) {
                activity.toastMessage(activity.getString(R.string.uc_message_no_sd_card));
                return;
            }

            int id = v.getId();
            if (id == R.id.btn_take_photo) {
                Intent intent = new Intent(android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
                // Any earlier file at the target path and name is removed before the camera is
                // told to write there.
                activity.deletePhotoAtPathAndName(activity.mUploadfilePath, activity.mUploadfileName);
                intent.putExtra(android.provider.MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(activity.mUploadfilePath, activity.mUploadfileName)));
                activity.startActivityForResult(intent, 2);
            } else if (id == R.id.btn_pick_photo) {
                Intent picIntent = new Intent(activity, SelectPictureActivity.class);
                // The picker gets the same path and name as the camera branch.
                picIntent.putExtra("Upload_file_Path", activity.mUploadfilePath);
                picIntent.putExtra("Upload_file_Name", activity.mUploadfileName);
                activity.startActivityForResult(picIntent, 3);
            }
        } finally {
            // Pairs onClickEventEnter with an exit on every way out of onClick, including the
            // early return.
            NBSEventTraceEngine.onClickEventExit();
        }
    }
}
