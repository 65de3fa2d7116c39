package com.jm.android.selrelor.start;

import android.Manifest;
import android.content.ClipDescription;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.res.AssetFileDescriptor;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.net.Uri;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/**
 * The phone's media store (MediaStore, authority media), which Robolectric lacks, in memory: the
 * pictures and videos of a folder, each a row with what a phone's media scanner reads from its
 * file: name, title, MIME type, size and dates, the folder as its bucket, its width and height
 * (from the PNG or JPEG header, the MP4's track header) and a video's length (the MP4's movie
 * header). The images and video paths show the rows of their kind; a row's URI opens its file, and
 * its type is the file's MIME type, and a video's URI asked for a picture gives its thumbnail. Their
 * thumbnail tables are there, empty, as before a phone has made any.
 */
public class MediaProvider extends MemoryProvider {

    private static final int IMAGE = MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE;
    private static final int VIDEO = MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO;

    public MediaProvider() {
        super(MediaStore.AUTHORITY, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                "CREATE TABLE files (_id INTEGER PRIMARY KEY AUTOINCREMENT, _data TEXT, _display_name TEXT, title TEXT,"
                        + " mime_type TEXT, media_type INTEGER, _size INTEGER, width INTEGER, height INTEGER,"
                        + " duration INTEGER, orientation INTEGER NOT NULL DEFAULT 0, date_added INTEGER,"
                        + " date_modified INTEGER, datetaken INTEGER, bucket_id TEXT, bucket_display_name TEXT,"
                        + " relative_path TEXT)",
                "CREATE TABLE thumbnails (_id INTEGER PRIMARY KEY AUTOINCREMENT, _data TEXT, image_id INTEGER, kind INTEGER, width INTEGER, height INTEGER)",
                "CREATE TABLE videothumbnails (_id INTEGER PRIMARY KEY AUTOINCREMENT, _data TEXT, video_id INTEGER, kind INTEGER, width INTEGER, height INTEGER)");
        path("external/file", "files", "files");
        // the thumbnails a phone keeps for its pictures and videos: none made yet
        path("external/images/thumbnails", "thumbnails", "thumbnails");
        path("external/video/thumbnails", "videothumbnails", "videothumbnails");
        path("external/images/media", "files", "files", MediaStore.Files.FileColumns.MEDIA_TYPE, String.valueOf(IMAGE));
        path("external/video/media", "files", "files", MediaStore.Files.FileColumns.MEDIA_TYPE, String.valueOf(VIDEO));
    }

    /**
     * The media scanner's work: a row for each picture (PNG, JPEG) and video (MP4) in the folder,
     * whose path on the phone's storage is relativePath. Returns the rows, each with its _id.
     */
    public List<ContentValues> scan(File folder, String relativePath) throws IOException {
        List<ContentValues> rows = new ArrayList<>();
        File[] files = folder.listFiles();
        if (files == null) {
            return rows;
        }
        Arrays.sort(files);
        for (File file : files) {
            String name = file.getName(), lower = name.toLowerCase(Locale.ROOT);
            String mime = lower.endsWith(".png") ? "image/png" : lower.endsWith(".jpg") || lower.endsWith(".jpeg")
                    ? "image/jpeg" : lower.endsWith(".mp4") ? "video/mp4" : null;
            if (mime == null || !file.isFile()) {
                continue;
            }
            ContentValues row = new ContentValues();
            row.put(MediaStore.MediaColumns.DATA, file.getAbsolutePath());
            row.put(MediaStore.MediaColumns.DISPLAY_NAME, name);
            row.put(MediaStore.MediaColumns.TITLE, name.substring(0, name.lastIndexOf('.')));
            row.put(MediaStore.MediaColumns.MIME_TYPE, mime);
            row.put(MediaStore.Files.FileColumns.MEDIA_TYPE, mime.startsWith("video/") ? VIDEO : IMAGE);
            row.put(MediaStore.MediaColumns.SIZE, file.length());
            row.put(MediaStore.MediaColumns.DATE_ADDED, file.lastModified() / 1000);
            row.put(MediaStore.MediaColumns.DATE_MODIFIED, file.lastModified() / 1000);
            row.put(MediaStore.MediaColumns.DATE_TAKEN, file.lastModified());
            // as a phone's scanner names a bucket: by its folder's path, lower-cased
            row.put(MediaStore.MediaColumns.BUCKET_ID, String.valueOf(folder.getAbsolutePath().toLowerCase(Locale.ROOT).hashCode()));
            row.put(MediaStore.MediaColumns.BUCKET_DISPLAY_NAME, folder.getName());
            row.put(MediaStore.MediaColumns.RELATIVE_PATH, relativePath);
            long[] size = mime.equals("image/png") ? pngSize(file) : mime.equals("image/jpeg") ? jpegSize(file) : mp4Info(file);
            if (size != null) {
                row.put(MediaStore.MediaColumns.WIDTH, size[0]);
                row.put(MediaStore.MediaColumns.HEIGHT, size[1]);
                if (size.length > 2) {
                    row.put(MediaStore.MediaColumns.DURATION, size[2]);
                }
            }
            row.put(MediaStore.MediaColumns._ID, database().insert("files", null, row));
            rows.add(row);
        }
        return rows;
    }

    /** A row's file, opened as the caller asks (reading it needs the read permission). */
    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        String path = null;
        if (isRow(uri)) {
            try (Cursor cursor = query(uri, new String[]{MediaStore.MediaColumns.DATA}, null, null, null)) {
                path = cursor.moveToFirst() ? cursor.getString(0) : null;
            }
        }
        if (path == null) {
            throw new FileNotFoundException("No item at " + uri);
        }
        return ParcelFileDescriptor.open(new File(path), ParcelFileDescriptor.parseMode(mode));
    }

    /**
     * A video row's thumbnail, as a phone's media store makes one when an app asks for a picture of
     * the video and not for the video itself (ContentResolver.loadThumbnail, MediaStore's
     * getThumbnail): a PNG of its first frame
     * at the size asked for. The host decodes no video, so the frame is grey, of the video's
     * proportions. Any other request is the provider's own.
     */
    @Override
    public AssetFileDescriptor openTypedAssetFile(Uri uri, String mimeTypeFilter, Bundle opts) throws FileNotFoundException {
        String type = getType(uri);
        if (type == null || !type.startsWith("video/") || ClipDescription.compareMimeTypes(type, mimeTypeFilter)
                || !ClipDescription.compareMimeTypes("image/png", mimeTypeFilter)) {
            return super.openTypedAssetFile(uri, mimeTypeFilter, opts);
        }
        int width, height;
        try (Cursor cursor = database().query("files", new String[]{MediaStore.MediaColumns.WIDTH, MediaStore.MediaColumns.HEIGHT},
                "_id = ?", new String[]{uri.getLastPathSegment()}, null, null, null)) {
            cursor.moveToFirst();
            width = cursor.getInt(0);
            height = cursor.getInt(1);
        }
        Point size = opts == null ? null : opts.getParcelable(ContentResolver.EXTRA_SIZE);
        if (size != null && width > 0 && height > 0) {
            float scale = Math.min(size.x / (float) width, size.y / (float) height);
            width = Math.max(1, Math.round(width * scale));
            height = Math.max(1, Math.round(height * scale));
        }
        Bitmap frame = Bitmap.createBitmap(Math.max(1, width), Math.max(1, height), Bitmap.Config.ARGB_8888);
        frame.eraseColor(0xFF808080);
        File thumbnail = new File(getContext().getCacheDir(), "media-thumbnail-" + uri.getLastPathSegment() + ".png");
        try (FileOutputStream out = new FileOutputStream(thumbnail)) {
            frame.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            throw new FileNotFoundException("No thumbnail for " + uri + ": " + e);
        }
        return new AssetFileDescriptor(ParcelFileDescriptor.open(thumbnail, ParcelFileDescriptor.MODE_READ_ONLY), 0,
                AssetFileDescriptor.UNKNOWN_LENGTH);
    }

    @Override
    public String getType(Uri uri) {
        if (!isRow(uri)) {
            return null;
        }
        try (Cursor cursor = database().query("files", new String[]{MediaStore.MediaColumns.MIME_TYPE}, "_id = ?",
                new String[]{uri.getLastPathSegment()}, null, null, null)) {
            return cursor.moveToFirst() ? cursor.getString(0) : null;
        }
    }

    private static boolean isRow(Uri uri) {
        return uri.getLastPathSegment() != null && uri.getLastPathSegment().matches("[0-9]+");
    }

    /** Width and height from a PNG's IHDR chunk, which follows its signature. */
    private static long[] pngSize(File file) throws IOException {
        try (DataInputStream in = new DataInputStream(new FileInputStream(file))) {
            in.skipBytes(16);
            return new long[]{in.readInt() & 0xffffffffL, in.readInt() & 0xffffffffL};
        }
    }

    /** Width and height from a JPEG's start-of-frame segment. */
    private static long[] jpegSize(File file) throws IOException {
        try (DataInputStream in = new DataInputStream(new FileInputStream(file))) {
            if (in.readUnsignedShort() != 0xffd8) {
                return null;
            }
            while (true) {
                int marker = in.readUnsignedShort(), length = in.readUnsignedShort();
                boolean frame = marker >= 0xffc0 && marker <= 0xffcf && marker != 0xffc4 && marker != 0xffc8 && marker != 0xffcc;
                if (frame) {
                    in.readUnsignedByte(); // precision
                    int height = in.readUnsignedShort(), width = in.readUnsignedShort();
                    return new long[]{width, height};
                }
                in.skipBytes(length - 2);
            }
        }
    }

    /**
     * Width, height and length in milliseconds of an MP4: the movie header (mvhd) gives its time
     * scale and duration, the first track header (tkhd) with a size gives the picture's size.
     */
    private static long[] mp4Info(File file) throws IOException {
        try (RandomAccessFile in = new RandomAccessFile(file, "r")) {
            long[] info = new long[3];
            boxes(in, 0, in.length(), info);
            return info;
        }
    }

    private static void boxes(RandomAccessFile in, long from, long to, long[] info) throws IOException {
        long at = from;
        while (at + 8 <= to) {
            in.seek(at);
            long size = in.readInt() & 0xffffffffL;
            byte[] type = new byte[4];
            in.readFully(type);
            long content = at + 8;
            if (size == 1) {
                size = in.readLong();
                content += 8;
            } else if (size == 0) {
                size = to - at;
            }
            String name = new String(type, "ISO-8859-1");
            if (name.equals("moov") || name.equals("trak")) {
                boxes(in, content, at + size, info);
            } else if (name.equals("mvhd")) {
                int version = in.readUnsignedByte();
                in.skipBytes(3 + (version == 1 ? 16 : 8));
                long scale = in.readInt() & 0xffffffffL;
                long duration = version == 1 ? in.readLong() : in.readInt() & 0xffffffffL;
                info[2] = scale == 0 ? 0 : duration * 1000 / scale;
            } else if (name.equals("tkhd") && info[0] == 0) {
                int version = in.readUnsignedByte();
                in.seek(content + (version == 1 ? 88 : 76));
                info[0] = (in.readInt() & 0xffffffffL) >> 16;
                info[1] = (in.readInt() & 0xffffffffL) >> 16;
            }
            at += size;
        }
    }
}
