/*
 * Scans the system video store into per-folder buckets and returns them behind an extra "all
 * videos" bucket. The shared instance needs init before getBuckets, because init supplies the
 * resolver and the map. getBuckets queries only on refresh or on the first load; otherwise it
 * reuses the map. Each row whose file still exists becomes a MediaInfo with cache-derived
 * thumbnail paths, and it is kept only if its duration is positive and under a day.
 */
package com.jm.android.selrelor.social.utils.BucketUtil;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore.Video.Media;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map.Entry;

public class VideoBucketLoader {
    private static VideoBucketLoader instance;
    private HashMap<String, MediaBucket> buckets;
    private ContentResolver contentResolver;
    private boolean loaded;
    private Context context;

    private VideoBucketLoader() {
    }

    public static VideoBucketLoader getInstance() {
        if (instance == null) {
            instance = new VideoBucketLoader();
        }
        return instance;
    }

    public void init(Context context) {
        this.context = context;
        contentResolver = this.context.getContentResolver();
        // loaded is not reset here, so after a second init only getBuckets(true) fills the new map
        // again.
        buckets = new HashMap<String, MediaBucket>();
    }

    public List<MediaBucket> getBuckets(boolean refresh) {
        // This condition is equivalent to refresh || !loaded.
        if (refresh || (!refresh && !loaded)) {
            loadBuckets();
        }
        List<MediaBucket> list = new ArrayList<MediaBucket>();
        Iterator<Entry<String, MediaBucket>> iterator = buckets.entrySet().iterator();
        // A new all-videos bucket is built on every call and placed first. It gathers the items of
        // the other buckets in HashMap iteration order, which need not match date order.
        MediaBucket imageBucket_All = new MediaBucket();
        imageBucket_All.setBucketName("所有视频");
        list.add(imageBucket_All);
        while (iterator.hasNext()) {
            MediaBucket imageBucket = iterator.next().getValue();
            list.add(imageBucket);
            for (MediaInfo image : imageBucket.getImages()) {
                imageBucket_All.addImage(image);
            }
        }
        return list;
    }

    private void loadBuckets() {

        queryVideos();

        loaded = true;

    }

    private void queryVideos() {
        // Cleared first, so a refresh drops folders that no longer have videos.
        buckets.clear();

        String[] proj = {
                Media.DATA,
                Media._ID,
                Media.BUCKET_ID,
                Media.DISPLAY_NAME,
                Media.TITLE,
                Media.BUCKET_DISPLAY_NAME,
                Media.SIZE,
                Media.DURATION,
                Media.HEIGHT,
                Media.WIDTH
        };

        // Newest first by DATE_TAKEN, so items within each bucket keep that order.
        Cursor cursor = contentResolver.query(Media.EXTERNAL_CONTENT_URI, proj, null, null,
                Media.DATE_TAKEN + " DESC");

        // A null or empty cursor leaves the map empty.
        if (cursor != null && cursor.getCount() > 0) {
            int _ID = cursor.getColumnIndex(Media._ID);
            int BUCKET_ID = cursor.getColumnIndex(Media.BUCKET_ID);
            int DATA = cursor.getColumnIndex(Media.DATA);
            int DISPLAY_NAME = cursor.getColumnIndex(Media.DISPLAY_NAME);
            int TITLE = cursor.getColumnIndex(Media.TITLE);
            int BUCKET_DISPLAY_NAME = cursor.getColumnIndex(Media.BUCKET_DISPLAY_NAME);
            int SIZE = cursor.getColumnIndex(Media.SIZE);
            int DURATOIN = cursor.getColumnIndex(Media.DURATION);
            int HEIGHT = cursor.getColumnIndex(Media.HEIGHT);
            int WIDTH = cursor.getColumnIndex(Media.WIDTH);

            if (cursor.moveToFirst()) {
                do {
                    String id = cursor.getString(_ID);
                    String bucket_id = cursor.getString(BUCKET_ID);
                    String size = cursor.getString(SIZE);
                    String data = cursor.getString(DATA);
                    String display_name = cursor.getString(DISPLAY_NAME);
                    String title = cursor.getString(TITLE);
                    String bucket_display_name = cursor.getString(BUCKET_DISPLAY_NAME);
                    long duration = cursor.getLong(DURATOIN);
                    String height = cursor.getString(HEIGHT);
                    String with = cursor.getString(WIDTH);
                    // Skips rows whose file is gone; continue inside a do-while still evaluates
                    // moveToNext.
                    if (!new File(data).exists())
                        continue;

                    // Buckets are keyed by BUCKET_ID and named after the first row seen. A bucket
                    // is created even when the duration filter later rejects all of its videos, so
                    // empty buckets can appear.
                    MediaBucket bucket = buckets.get(bucket_id);
                    if (bucket == null) {
                        bucket = new MediaBucket();
                        bucket.setBucketName(bucket_display_name);
                        buckets.put(bucket_id, bucket);
                    }

                    MediaInfo image = new MediaInfo();
                    image.mMediaId = id;
                    image.mBucketId = bucket_id;
                    image.mSize = size;
                    image.mDisplayName = display_name;
                    image.mTitle = title;
                    image.mMediaPath = data;

                    image.mDuration = duration;
                    image.mWith = with;
                    image.mHeight = height;

                    image.mBucketDisplayName = bucket_display_name;
                    image.mIsSelected = false;

                    // These are derived cache paths; the files may not exist yet.
                    image.mThumbnailPath = ThumbnailLoader.CacheUtil.getThumbPath(data);
                    image.mCoverPath = ThumbnailLoader.CacheUtil.getFramePath(data);

                    // 只收录时长大于0且小于24小时的视频
                    if (duration > 0 && duration / 1000 / 60 / 60 < 24)
                        bucket.addImage(image);

                } while (cursor.moveToNext());
                cursor.close();
            }
        }
    }

}
