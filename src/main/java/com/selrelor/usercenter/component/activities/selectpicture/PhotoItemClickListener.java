/*
 * Handles a tap on a picker photo by sending its URI either to the crop screen with the upload
 * path and name, or straight back to the caller; both paths finish the picker.
 */
package com.selrelor.usercenter.component.activities.selectpicture;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.AdapterView;

import com.selrelor.usercenter.component.activities.croppicture.CropPictureActivity;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class PhotoItemClickListener implements AdapterView.OnItemClickListener {
    final SelectPictureActivity activity ;
    PhotoItemClickListener(SelectPictureActivity activity){
        this.activity = activity ;
    }
    @Override
    public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
        NBSEventTraceEngine.onItemClickEnter(v, position, this);

        // The position indexes the same list the cursor callback gave the adapter.
        Uri uri = activity.uriImageArray.get(position);

        // A select type of -1 sends the photo to cropping; any other value returns it unchanged.
        if(activity.mSelectType == -1)
        {
            //头像图片   启动剪切
            Intent intent=new Intent(activity, CropPictureActivity.class);

            intent.putExtra("Pic_Uri",uri.toString());

            intent.putExtra("Upload_file_Path", activity.mUploadfilePath);
            intent.putExtra("Upload_file_Name",activity.mUploadfileName);
            // Forwarding the result sends the crop screen's result to whoever started this picker,
            // which finishes right after.
            intent.setFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);

            activity.startActivity(intent);
            activity.finish();

        }
        else
        {
            //其它图片
            Intent returnIntent = new Intent() ;

            returnIntent.setData(uri);

            activity.setResult(Activity.RESULT_OK , returnIntent);

            activity.finish();
        }

        NBSEventTraceEngine.onItemClickExit();
    }
}
