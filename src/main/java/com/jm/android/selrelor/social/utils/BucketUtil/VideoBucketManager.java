/*
 * Queries the MediaStore video table, keeps the rows that still exist and last under 24 hours, and
 * groups them into ImageBucket objects by bucket id. One shared instance must receive init before
 * getBuckets, which loads on demand and returns a list headed by a bucket holding every video. On
 * API 29 and above, videos are addressed by content URIs, readability is checked through the
 * ContentResolver, and system thumbnails are saved as PNGs. The static helpers turn a content or
 * file URI into a File, copying the content into the app's external Movies directory when no
 * usable path exists.
 */
package com.jm.android.selrelor.social.utils.BucketUtil;

import android.content.ContentResolver;
import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.jm.android.selrelor.tools.ToolsDefault;
import com.jm.android.jumeisdk.LogManager;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class VideoBucketManager {

    /**
     * Created lazily by getInstance, it keeps the context and the bucket map between calls.
     */
    private static VideoBucketManager instance;
    private Context context;
    private ContentResolver contentResolver;
    /**
     * Keyed by MediaStore bucket id and rebuilt from scratch by each queryVideos.
     */
    private HashMap<String, ImageBucket> buckets;
    /**
     * Set after the first load, so later getBuckets(false) calls reuse the map.
     */
    private boolean bucketsLoaded;

    private VideoBucketManager() {
    }

    public static VideoBucketManager getInstance() {
        if (instance == null) {
            instance = new VideoBucketManager();
        }
        return instance;
    }

    /**
     * Initializes the manager, must be called before use
     */
    public void init(Context context) {
        // The resolver and map set here are used by every later query; getBuckets fails on the
        // null map if init was never called.
        this.context = context;
        contentResolver = this.context.getContentResolver();
        buckets = new HashMap<>();
    }

    public List<ImageBucket> getBuckets(boolean refresh) {
        // Same as refresh || !bucketsLoaded: the load happens on the first call and whenever a
        // refresh is requested.
        if (refresh || (!refresh && !bucketsLoaded)) {
            loadBuckets();
        }

        List<ImageBucket> list = new ArrayList<>();
        Iterator<Map.Entry<String, ImageBucket>> iterator = buckets.entrySet().iterator();
        // The first entry, named "所有视频" (all videos), is rebuilt on every call and holds the same
        // MediaInfo objects that stay in their own buckets.
        ImageBucket imageBucket_All = new ImageBucket();
        imageBucket_All.setBucketName("所有视频");
        list.add(imageBucket_All);
        // Bucket order follows HashMap iteration, not query order. The all-videos bucket is filled
        // bucket by bucket, so it is not sorted by date overall. Example: buckets A [a1, a2] and B
        // [b1] yield [All, A, B] or [All, B, A], with All in the matching order.
        while (iterator.hasNext()) {
            Map.Entry<String, ImageBucket> entry = iterator.next();
            ImageBucket imageBucket = entry.getValue();
            list.add(imageBucket);
            for (MediaInfo image : imageBucket.getImages()) {
                imageBucket_All.addImage(image);
            }
        }
        return list;
    }

    /**
     * load videos from local storage
     */
    private void loadBuckets() {
        // get latest media list
        queryVideos();
        bucketsLoaded = true;
    }

    /**
     * query the media list from the database and local storage
     */
    private void queryVideos() {
        // Cleared first so that a refresh drops removed videos. A null or empty cursor then leaves
        // no buckets at all.
        buckets.clear();
        String[] proj = {MediaStore.Video.Media.DATA, MediaStore.Video.Media._ID,
                MediaStore.Video.Media.BUCKET_ID, MediaStore.Video.Media.DISPLAY_NAME,
                MediaStore.Images.Media.TITLE, MediaStore.Video.Media.BUCKET_DISPLAY_NAME,
                MediaStore.Video.Media.SIZE, MediaStore.Video.Media.DURATION,
                MediaStore.Video.Media.HEIGHT, MediaStore.Video.Media.WIDTH};
        // Newest first by date taken; that order is kept inside each bucket.
        Cursor cursor = contentResolver.query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, proj,
                null, null, "datetaken DESC");
        if (cursor == null || cursor.getCount() <= 0) {
            return;
        }
        int _ID = cursor.getColumnIndex(MediaStore.Video.Media._ID);
        int BUCKET_ID = cursor.getColumnIndex(MediaStore.Video.Media.BUCKET_ID);
        int DATA = cursor.getColumnIndex(MediaStore.Video.Media.DATA);
        int DISPLAY_NAME = cursor.getColumnIndex(MediaStore.Video.Media.DISPLAY_NAME);
        int TITLE = cursor.getColumnIndex(MediaStore.Video.Media.TITLE);
        int BUCKET_DISPLAY_NAME = cursor.getColumnIndex(MediaStore.Video.Media.BUCKET_DISPLAY_NAME);
        int SIZE = cursor.getColumnIndex(MediaStore.Video.Media.SIZE);
        int DURATOIN = cursor.getColumnIndex(MediaStore.Video.Media.DURATION);
        int HEIGHT = cursor.getColumnIndex(MediaStore.Video.Media.HEIGHT);
        int WIDTH = cursor.getColumnIndex(MediaStore.Video.Media.WIDTH);
        if (cursor.moveToFirst()) {
            do {
                String id = cursor.getString(_ID);
                String bucket_id = cursor.getString(BUCKET_ID);
                String size = cursor.getString(SIZE);

                // Android Q 及以上使用 content uri 代替文件路径
                String data;
                // The media path here is the content URI built from the row id, so the thumbnail
                // and cover file names below are hashed from the URI string.
                if (Build.VERSION.SDK_INT >= 29) {
                    data = MediaStore.Video.Media.EXTERNAL_CONTENT_URI.buildUpon().appendPath(id).build().toString();
                } else {
                    data = cursor.getString(DATA);
                }

                String display_name = cursor.getString(DISPLAY_NAME);
                String title = cursor.getString(TITLE);
                String bucket_display_name = cursor.getString(BUCKET_DISPLAY_NAME);
                long duration = cursor.getLong(DURATOIN);
                String height = cursor.getString(HEIGHT);
                String with = cursor.getString(WIDTH);
                boolean isExist;

                // Rows whose file is gone or whose URI cannot be opened are skipped and never
                // create a bucket.
                if (Build.VERSION.SDK_INT < 29) {
                    isExist = new File(data).exists();
                } else {
                    isExist = isUriReadable(context, Uri.parse(data));
                }

                if (isExist) {
                    ImageBucket bucket = buckets.get(bucket_id);
                    // A bucket is created for any existing video, even one the duration filter
                    // below drops, so a bucket can end up empty.
                    if (bucket == null) {
                        bucket = new ImageBucket();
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
                    image.mThumbnailPath = ImageLoader2.ThumbUtil.getThumbPath(context, data);
                    image.mCoverPath = ImageLoader2.ThumbUtil.getCoverPath(context, data);
                    // The system thumbnail is fetched for each existing row during the query and
                    // written to mThumbnailPath unless that file exists. This lets ImageLoader2
                    // find it on disk later; the loader instance is used only for its save method.
                    if (Build.VERSION.SDK_INT >= 29) {
                        image.thumbnailBitmap = loadVideoThumbnail(contentResolver, ToolsDefault.toLong(id).longValue());
                        if (image.thumbnailBitmap != null) {
                            new ImageLoader2(context).saveBitmapToPng(image.thumbnailBitmap, image.mThumbnailPath);
                        }
                    }
                    // Duration is compared in whole hours. 86,399,999 ms gives 23 and is kept,
                    // 86,400,000 ms gives 24 and is dropped, and 0 ms is dropped.
                    if (duration > 0 && (duration / 1000 / 60 / 60) < 24) {
                        bucket.addImage(image);
                    }
                }
            } while (cursor.moveToNext());
            cursor.close();
        }
    }

    private Bitmap loadVideoThumbnail(ContentResolver cr, long videoId) {
        return MediaStore.Video.Thumbnails.getThumbnail(cr, videoId, MediaStore.Video.Thumbnails.MINI_KIND, null);
    }

    /**
     * Opens the URI read-only and closes it at once. Returns false for a null context, a null
     * descriptor or a FileNotFoundException, and true otherwise.
     */
    public static boolean isUriReadable(Context context, Uri uri) {
        boolean isReadable = false;
        if (context != null) {
            ContentResolver contentResolver = context.getContentResolver();
            try {
                AssetFileDescriptor afd = contentResolver.openAssetFileDescriptor(uri, "r");
                if (afd == null) {
                    isReadable = false;
                } else {
                    try {
                        afd.close();
                    } catch (IOException e) {
                        /* ignored */
                    }
                    isReadable = true;
                }
            } catch (FileNotFoundException e) {
                // Ignored
            }
        }
        return isReadable;
    }

    /**
     * Content URIs go through the resolver and may be copied, file URIs map straight to their
     * path, and any other scheme or a null URI yields null.
     */
    public static File uriToFile(Uri uri, Context context) {
        File file = null;
        if (uri != null) {
            switch (uri.getScheme()) {
            case "content":
                file = getFileFromContentUri(uri, context);
                break;
            case "file":
                file = new File(uri.getPath());
                break;
            default:
                break;
            }
        }
        return file;
    }

    /**
     * Tries the DATA column first. When that path is empty, missing or zero bytes long, the
     * content is copied using DISPLAY_NAME as the file name. An empty cursor yields null.
     */
    private static File getFileFromContentUri(Uri contentUri, Context context) {
        File file = null;

        if (contentUri != null) {
            String filePath = null;
            String fileName;

            String[] filePathColumn = {MediaStore.MediaColumns.DATA, MediaStore.MediaColumns.DISPLAY_NAME};

            ContentResolver contentResolver = context.getContentResolver();

            Cursor cursor = contentResolver.query(contentUri, filePathColumn, null, null, null);

            if (cursor != null && !cursor.moveToFirst()) {
                cursor.close();
            } else if (cursor != null) {

                try {
                    // Any failure while reading DATA leaves filePath null, which leads to the copy
                    // below.
                    filePath = cursor.getString(cursor.getColumnIndex(filePathColumn[0]));
                } catch (Exception e) {
                    /* ignored */
                }

                fileName = cursor.getString(cursor.getColumnIndex(filePathColumn[1]));
                cursor.close();

                if (!TextUtils.isEmpty(filePath)) {
                    file = new File(filePath);
                }
                // 路径不可用时，将内容复制到应用目录
                if (file == null || !file.exists() || file.length() <= 0 || TextUtils.isEmpty(filePath)) {
                    filePath = copyUriToPath(context, contentUri, fileName);
                    if (!TextUtils.isEmpty(filePath)) {
                        file = new File(filePath);
                    }
                }
            }
        }

        return file;
    }

    /**
     * Only URIs with an authority are opened. Any failure is logged and yields null, and the input
     * stream is closed in every case.
     */
    public static String copyUriToPath(Context context, Uri uri, String fileName) {
        InputStream inputStream = null;
        String filePath = null;

        if (uri.getAuthority() != null) {
            try {
                inputStream = context.getContentResolver().openInputStream(uri);
                File file = writeStreamToFile(context, inputStream, fileName);
                filePath = file.getPath();
            } catch (Exception e) {
                LogManager.getInstance().logError("BucketUtil", e.getMessage());
            } finally {
                if (inputStream != null) {
                    try {
                        inputStream.close();
                    } catch (Exception e) {
                        LogManager.getInstance().logError("BucketUtil", e.getMessage());
                    }
                }
            }
        }
        return filePath;
    }

    /**
     * Copies in 8 KB chunks into the app's external Movies directory, and returns null when there
     * is no stream.
     */
    private static File writeStreamToFile(Context context, InputStream inputStream, String fileName) throws IOException {
        File file = null;
        if (inputStream != null) {
            byte[] buffer = new byte[8192];
            int bytesRead;
            // keep only the last path segment so the name cannot leave the target directory
            file = new File(context.getExternalFilesDir(Environment.DIRECTORY_MOVIES), new File(fileName).getName());
            // An existing file with that name is returned without copying, so sources with the
            // same display name resolve to the first copy.
            if (file.exists()) {
                return file;
            }
            OutputStream outputStream = new FileOutputStream(file);
            boolean copied = false;
            try {
                while ((bytesRead = inputStream.read(buffer)) != -1) {
                    outputStream.write(buffer, 0, bytesRead);
                }
                outputStream.flush();
                copied = true;
            } finally {
                try {
                    outputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                // A failed copy deletes the partial file, and the exception propagates to
                // copyUriToPath, which logs it.
                if (!copied) {
                    file.delete();
                }
            }
        }
        return file;
    }

}
