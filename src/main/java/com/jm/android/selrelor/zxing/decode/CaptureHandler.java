package com.jm.android.selrelor.zxing.decode;

import android.os.Handler;
import android.os.Message;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Reader;
import com.google.zxing.Result;
import com.jm.android.selrelor.zxing.CaptureActivity;
import com.jm.android.selrelor.zxing.camera.CameraManager;

import java.util.Vector;

/**
 * Runs the scan loop of CaptureActivity: asks the camera for a preview frame, decodes it, hands a
 * found code to the activity and asks for the next frame when none was found. quit ends the loop.
 */
public final class CaptureHandler extends Handler implements CameraManager.PreviewCallback {

    private static final int DECODE_SUCCEEDED = 1;
    private static final int DECODE_FAILED = 2;

    private final CaptureActivity activity;
    private final Reader reader;
    private boolean running = true;

    public CaptureHandler(CaptureActivity activity, Vector<BarcodeFormat> decodeFormats, String characterSet) {
        this.activity = activity;
        this.reader = MultiFormatDecoder.createReader();
        restartPreview();
    }

    @Override
    public void handleMessage(Message message) {
        if (!running) {
            return;
        }
        switch (message.what) {
            case DECODE_SUCCEEDED:
                activity.handleDecode((Result) message.obj, null);
                break;
            case DECODE_FAILED:
                restartDecode();
                break;
            default:
                break;
        }
    }

    @Override
    public void onPreviewFrame(byte[] data, int width, int height) {
        Result result = MultiFormatDecoder.decode(reader, data, width, height);
        if (result != null) {
            obtainMessage(DECODE_SUCCEEDED, result).sendToTarget();
        } else {
            obtainMessage(DECODE_FAILED).sendToTarget();
        }
    }

    /** Clears the viewfinder and starts decoding again. */
    public void restartPreview() {
        if (!running) {
            return;
        }
        activity.drawViewfinder();
        restartDecode();
    }

    public void restartDecode() {
        if (running && CameraManager.getInstance() != null) {
            CameraManager.getInstance().requestPreviewFrame(this);
        }
    }

    public void quit() {
        running = false;
        removeCallbacksAndMessages(null);
    }
}
