package com.selrelor.videorelease.choose;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import java.io.File;
import java.util.ArrayList;

/**
 * Lists the phone's videos and pictures from the media store, newest first, skipping files that
 * no longer exist.
 */
public class TCVideoEditerMgr {
    private final ContentResolver resolver;

    public TCVideoEditerMgr(Context context) {
        resolver = context.getApplicationContext().getContentResolver();
    }

    public ArrayList<TCVideoFileInfo> getAllVideo() {
        ArrayList<TCVideoFileInfo> videos = new ArrayList<>();
        String[] projection = {MediaStore.Video.Media.DATA, MediaStore.Video.Media.DISPLAY_NAME,
                MediaStore.Video.Media.DURATION, MediaStore.Video.Media._ID};
        Cursor cursor = resolver.query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, projection, null, null,
                MediaStore.Video.Media.DATE_ADDED + " DESC");
        if (cursor == null) {
            return videos;
        }
        try {
            while (cursor.moveToNext()) {
                String path = cursor.getString(0);
                if (path == null || !new File(path).exists()) {
                    continue;
                }
                TCVideoFileInfo info = new TCVideoFileInfo();
                info.setFilePath(path);
                info.setFileName(cursor.getString(1));
                info.setDuration(cursor.getLong(2));
                info.setFileUri(ContentUris.withAppendedId(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, cursor.getLong(3)).toString());
                info.setFileType(TCVideoFileInfo.FILE_TYPE_VIDEO);
                videos.add(info);
            }
        } finally {
            cursor.close();
        }
        return videos;
    }

    public ArrayList<TCVideoFileInfo> getAllPictrue() {
        ArrayList<TCVideoFileInfo> pictures = new ArrayList<>();
        String[] projection = {MediaStore.Images.Media.DATA, MediaStore.Images.Media.DISPLAY_NAME};
        Cursor cursor = resolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, null, null,
                MediaStore.Images.Media.DATE_ADDED + " DESC");
        if (cursor == null) {
            return pictures;
        }
        try {
            while (cursor.moveToNext()) {
                String path = cursor.getString(0);
                if (path == null || !new File(path).exists()) {
                    continue;
                }
                TCVideoFileInfo info = new TCVideoFileInfo();
                info.setFilePath(path);
                info.setFileName(cursor.getString(1));
                info.setFileType(TCVideoFileInfo.FILE_TYPE_PICTURE);
                pictures.add(info);
            }
        } finally {
            cursor.close();
        }
        return pictures;
    }
}
