/*
 * Receives the photo URIs loaded by the local cursor task and, if the activity's null check
 * passes, shows them in the grid.
 */
package com.selrelor.usercenter.component.activities.selectpicture;

import android.net.Uri;
import android.view.View;

import java.util.ArrayList;

class PhotoCursorLoadCallback implements LoadLoacalPhotoCursorTask.OnLoadPhotoCursor {
    final SelectPictureActivity activity ;
    PhotoCursorLoadCallback(SelectPictureActivity activity){
        this.activity = activity ;
    }

    @Override
    public void onLoadPhotoSursorResult(ArrayList<Uri> uriArray) {
        if (activity.isNotNull(uriArray)) {
            // Stored on the activity so item clicks can map a grid position back to its URI.
            activity.uriImageArray = uriArray;
            activity.loadView.setVisibility(View.GONE);
            activity.adapter.setUriArray(uriArray);
            activity.adapter.notifyDataSetChanged();
        }
    }
}
