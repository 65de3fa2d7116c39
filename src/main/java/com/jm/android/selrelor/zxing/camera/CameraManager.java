package com.jm.android.selrelor.zxing.camera;

import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.util.DisplayMetrics;
import android.view.SurfaceHolder;

import java.io.IOException;

/**
 * Stand-in for the scanner's camera device: it opens no camera and hands out no preview frames,
 * so the scan screen runs and only its album path finds codes. The framing rectangle and screen
 * size it reports come from the display, for the viewfinder to draw.
 */
public final class CameraManager {

    private static CameraManager cameraManager;

    private final Context context;
    private boolean open;

    public static void init(Context context) {
        if (cameraManager == null) {
            cameraManager = new CameraManager(context.getApplicationContext());
        }
    }

    public static CameraManager getInstance() {
        return cameraManager;
    }

    private CameraManager(Context context) {
        this.context = context;
    }

    public void openDriver(SurfaceHolder holder) throws IOException {
        open = true;
    }

    public void closeDriver() {
        open = false;
    }

    public boolean isOpen() {
        return open;
    }

    /** No frame ever comes from the stand-in camera. */
    public void requestPreviewFrame(PreviewCallback callback) {
    }

    public Point getScreenResolution() {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return new Point(dm.widthPixels, dm.heightPixels);
    }

    /** A centred square of five eighths of the screen's shorter side, where codes are aimed. */
    public Rect getFramingRect() {
        Point screen = getScreenResolution();
        int side = Math.min(screen.x, screen.y) * 5 / 8;
        int left = (screen.x - side) / 2;
        int top = (screen.y - side) / 2;
        return new Rect(left, top, left + side, top + side);
    }

    /** Receives one preview frame in the luminance-first YUV layout. */
    public interface PreviewCallback {
        void onPreviewFrame(byte[] data, int width, int height);
    }
}
