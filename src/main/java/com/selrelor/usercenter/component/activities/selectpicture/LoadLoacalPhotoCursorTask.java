package com.selrelor.usercenter.component.activities.selectpicture;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.provider.MediaStore;

import java.util.ArrayList;

/**
 * Lists the device's pictures, newest first, as content URIs, off the main thread.
 */
class LoadLoacalPhotoCursorTask extends AsyncTask<Void, Void, ArrayList<Uri>> {

    interface OnLoadPhotoCursor {
        void onLoadPhotoSursorResult(ArrayList<Uri> uriArray);
    }

    private final ContentResolver resolver;
    private final OnLoadPhotoCursor callback;

    LoadLoacalPhotoCursorTask(ContentResolver resolver, OnLoadPhotoCursor callback) {
        this.resolver = resolver;
        this.callback = callback;
    }

    @Override
    protected ArrayList<Uri> doInBackground(Void... voids) {
        ArrayList<Uri> uris = new ArrayList<>();
        Cursor cursor = null;
        try {
            cursor = resolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    new String[]{MediaStore.Images.Media._ID}, null, null,
                    MediaStore.Images.Media.DATE_ADDED + " DESC");
            while (cursor != null && cursor.moveToNext()) {
                uris.add(ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, cursor.getLong(0)));
            }
        } catch (SecurityException e) {
            // Without the storage permission the list stays empty.
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return uris;
    }

    @Override
    protected void onPostExecute(ArrayList<Uri> uris) {
        if (callback != null) {
            callback.onLoadPhotoSursorResult(uris);
        }
    }
}
