// Stand-in for yasea's (obfuscated) video engine net.ossrs.yasea.g: camera capture and encoder,
// a device, not rebuilt. It keeps the settings and reports prepare on start.
package net.ossrs.yasea;

import com.ksy.recordlib.service.core.SMRecordClientConfig;

public class g {
    private final SrsCameraView view;
    private final SMRecordClientConfig config;
    private final f callback;
    private int rotation;
    private int bitrate;
    private int width;
    private int height;
    private int beautyLevel;
    private boolean running;

    public g(SrsCameraView view, SMRecordClientConfig config, f callback) {
        this.view = view;
        this.config = config;
        this.callback = callback;
    }

    /** Starts capture; returns 0 on success. */
    public int a() {
        running = true;
        if (callback != null) {
            callback.onPrepare();
        }
        return 0;
    }

    /** Beauty level. */
    public void a(int level) {
        beautyLevel = level;
    }

    /** Stops capture. */
    public void b() {
        running = false;
    }

    /** Display rotation in degrees. */
    public void b(int degrees) {
        rotation = degrees;
    }

    /** Pauses capture. */
    public void c() {
        running = false;
    }

    /** Encoder bitrate. */
    public void c(int bitrate) {
        this.bitrate = bitrate;
    }

    /** Resumes capture after c(). */
    public void d() {
        running = true;
    }

    /** Encoder width. */
    public void d(int width) {
        this.width = width;
    }

    /** Switches between the front and back camera. */
    public void e() {
        config.setmCameraType(config.getmCameraType() == 0 ? 1 : 0);
    }

    /** Encoder height. */
    public void e(int height) {
        this.height = height;
    }
}
