// Stand-in for the SenseTime card SDK: keeps every gap-th preview frame as a JPEG in a folder, at most
// maxNumber of them (a debugging aid of the SDK).
package com.sensetime.card;

import android.content.Context;
import android.graphics.ImageFormat;
import android.graphics.Rect;
import android.graphics.YuvImage;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class PreviewSaver {
    private final int gap;
    private final String path;
    private final int maxNumber;
    private int width;
    private int height;
    private int frameCount;
    private int saved;

    public PreviewSaver(int gap, String path, int maxNumber) {
        this.gap = gap;
        this.path = path;
        this.maxNumber = maxNumber;
    }

    public void setPreviewSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public void saveBuffer(Context context, int rotation, byte[] nv21) {
        frameCount++;
        if (width == 0 || height == 0 || frameCount % gap != 0 || (maxNumber > 0 && saved >= maxNumber)) {
            return;
        }
        File dir = new File(path);
        if (!dir.exists() && !dir.mkdirs()) {
            return;
        }
        File file = new File(dir, "preview_" + frameCount + "_" + rotation + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            new YuvImage(nv21, ImageFormat.NV21, width, height, null).compressToJpeg(new Rect(0, 0, width, height), 90, out);
            saved++;
        } catch (IOException ignored) {
            // a frame that can't be written is skipped
        }
    }
}
