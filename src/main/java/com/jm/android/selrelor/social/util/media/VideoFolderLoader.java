/*
 * Builds the folder list for a video picker from the MediaStore. The single lazily created
 * instance needs init before getFolders, since init supplies the content resolver and the folder
 * map. queryVideos reads every external video newest first, drops files missing on disk, groups
 * the rest by bucket id into VideoFolder objects and keeps only clips longer than zero and under
 * 24 hours. getFolders reloads when forced or never loaded, then returns a new "all videos" folder
 * followed by the bucket folders.
 */
package com.jm.android.selrelor.social.util.media;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class VideoFolderLoader {
    private Context context;
    private ContentResolver resolver;
    private HashMap<String, VideoFolder> folders;
    private boolean loaded;
    private static VideoFolderLoader instance;

    private VideoFolderLoader() {
    }

    public static VideoFolderLoader getInstance() {
        if (instance == null) {
            instance = new VideoFolderLoader();
        }
        return instance;
    }

    public void init(Context context) {
        this.context = context;
        this.resolver = context.getContentResolver();
        // Replaces the folder map with an empty one each time init is called.
        this.folders = new HashMap<>();
    }


    public List<VideoFolder> getFolders(boolean forceLoad) {
        // Reduces to forceLoad || !loaded: the first call always queries, later ones reuse the map
        // unless forced.
        if (forceLoad || (!forceLoad && !loaded)) {
            loadFolders();
        }
        List<VideoFolder> result = new ArrayList<>();
        Iterator<Map.Entry<String, VideoFolder>> iterator = folders.entrySet().iterator();
        // The aggregate folder is rebuilt on each call and placed first; its items follow the
        // HashMap order of the buckets, then each bucket's newest-first order, so it is not sorted
        // by date across buckets.
        VideoFolder allVideoFolder = new VideoFolder();
        allVideoFolder.setName("所有视频");
        result.add(allVideoFolder);
        while (iterator.hasNext()) {
            VideoFolder folder = iterator.next().getValue();
            // The bucket folders are the map's own objects; a later reload clears the map but
            // leaves lists already returned as they were.
            result.add(folder);
            List<MediaItem> videos = folder.getVideos();
            for (MediaItem video: videos) {
                allVideoFolder.addVideo(video);
            }
        }
        return result;
    }

    private void loadFolders() {
        queryVideos();
        // Set after the query, so a query that throws leaves it false and the next call retries.
        this.loaded = true;
    }

    private void queryVideos() {
        // Cleared first so a reload does not add items twice.
        folders.clear();
        Uri uri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
        ContentResolver cr = resolver;
        String[] projection = {
                MediaStore.Video.VideoColumns.DATA,
                MediaStore.Video.VideoColumns._ID,
                MediaStore.Video.VideoColumns.BUCKET_ID,
                MediaStore.Video.VideoColumns.DISPLAY_NAME,
                MediaStore.Video.VideoColumns.TITLE,
                MediaStore.Video.VideoColumns.BUCKET_DISPLAY_NAME,
                MediaStore.Video.VideoColumns.SIZE,
                MediaStore.Video.VideoColumns.DURATION,
                MediaStore.Video.VideoColumns.HEIGHT,
                MediaStore.Video.VideoColumns.WIDTH
        };
        // Newest first; since items are appended in cursor order, each folder keeps this order.
        String sortOrder = MediaStore.Video.Media.DATE_TAKEN + " DESC";
        Cursor cur = cr.query(uri, projection, null, null, sortOrder);
        String id;
        String bucketId;
        String size;
        String displayName;
        String title;
        String path;
        String bucketName;
        long duration;
        String videoWidth;
        String videoHeight;
        // A null cursor leaves the map empty, giving only the empty aggregate folder.
        if (cur != null) {
			int idIndex = cur.getColumnIndex(MediaStore.Video.VideoColumns._ID);
			int bucketIdIndex = cur.getColumnIndex(MediaStore.Video.VideoColumns.BUCKET_ID);
			int dataIndex = cur.getColumnIndex(MediaStore.Video.VideoColumns.DATA);
			int displayNameIndex = cur.getColumnIndex(MediaStore.Video.VideoColumns.DISPLAY_NAME);
			int titleIndex = cur.getColumnIndex(MediaStore.Video.VideoColumns.TITLE);
			int bucketNameIndex = cur.getColumnIndex(MediaStore.Video.VideoColumns.BUCKET_DISPLAY_NAME);
			int sizeIndex = cur.getColumnIndex(MediaStore.Video.VideoColumns.SIZE);
			int durationIndex = cur.getColumnIndex(MediaStore.Video.VideoColumns.DURATION);
            int heightIndex = cur.getColumnIndex(MediaStore.Video.VideoColumns.HEIGHT);
            int widthIndex = cur.getColumnIndex(MediaStore.Video.VideoColumns.WIDTH);
            if (cur.getCount() > 0) {
                if (cur.moveToFirst()) {
                    do {
                        id = cur.getString(idIndex);
                        bucketId = cur.getString(bucketIdIndex);
                        size = cur.getString(sizeIndex);
                        path = cur.getString(dataIndex);
                        displayName = cur.getString(displayNameIndex);
                        title = cur.getString(titleIndex);
                        bucketName = cur.getString(bucketNameIndex);
                        duration = cur.getLong(durationIndex);
                        videoHeight = cur.getString(heightIndex);
                        videoWidth =  cur.getString(widthIndex);
                        // duration 单位毫秒
                        if (!(new File(path).exists())) {
                            // In a do-while, continue jumps to the moveToNext condition, so this
                            // row is skipped and the loop goes on.
                            continue;
                        }
                        VideoFolder folder = folders.get(bucketId);
                        // The folder is registered before the duration check, so a bucket whose
                        // clips all fail it still appears, empty.
                        if (folder == null) {
                            folder = new VideoFolder();
                            folder.setName(bucketName);
                            folders.put(bucketId, folder);
                        }
                        MediaItem video = new MediaItem();
                        video.id = id;
                        video.bucketId = bucketId;
                        video.size = size;
                        video.displayName = displayName;
                        video.title = title;
                        video.path = path;
                        video.duration = duration;
                        video.width = videoWidth;
                        video.height = videoHeight;
                        video.bucketName = bucketName;
                        video.selected = false;
                        // Points at the PNG that ImageLoader.loadVideoThumbnail writes, whether or
                        // not that file exists yet.
                        video.thumbnailPath = ImageLoader.CacheFiles.getCachePathFor(path);
                        // 只保留时长大于0且小于24小时的视频
                        if (duration > 0 && (((duration / 1000) / 60) / 60) < 24) {
                            folder.addVideo(video);
                        }
                    } while (cur.moveToNext());
                }
            }
            cur.close();
        }
    }

}
