package com.jm.android.selrelor.loanlib.faceplusplus;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.ImageFormat;
import android.graphics.Rect;
import android.graphics.SurfaceTexture;
import android.graphics.YuvImage;
import android.hardware.Camera;
import android.os.Bundle;
import android.view.Gravity;
import android.view.TextureView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.jm.android.selrelor.loanlib.bean.BankCardData;
import com.jm.android.selrelor.loanlib.bean.FailedType;
import com.jm.android.selrelor.loanlib.common.FileUtil;
import com.jm.android.selrelor.loanlib.faceplusplus.util.FaceDetectCamera;
import com.megvii.bankcard.BankCardRecognizer;
import com.megvii.bankcard.result.BankCardResult;

import java.io.ByteArrayOutputStream;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;

/**
 * Face++ bank card scan. Camera frames go to the Megvii recognizer on a decode thread; a number
 * read with more than mconfidence is shown, and once read confidently the frame is saved and
 * returned as a BankCardData under "result" with RESULT_OK (BankCardReturnResultRunnable). When the
 * recognizer can't be set up, an error code is returned the same way.
 */
public class BankCardScanActivity extends Activity implements TextureView.SurfaceTextureListener, Camera.PreviewCallback {
    /** Confidence a number must pass to be shown and kept. */
    float mconfidence = 0.8f;
    TextView numText;
    TextView pointText;
    private FaceDetectCamera camera;
    private BankCardRecognizer recognizer;
    private TextureView textureView;
    private DecodeThread decodeThread;
    private final BlockingQueue<byte[]> frames = new ArrayBlockingQueue<>(1);
    private int previewWidth;
    private int previewHeight;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout root = new FrameLayout(this);
        textureView = new TextureView(this);
        textureView.setSurfaceTextureListener(this);
        textureView.setOnClickListener(new BankCardFocusClickListener(this));
        root.addView(textureView);
        pointText = text(root, Gravity.CENTER);
        pointText.setText("请将银行卡放入框内");
        numText = text(root, Gravity.CENTER);
        numText.setVisibility(View.INVISIBLE);
        TextView close = text(root, Gravity.TOP | Gravity.START);
        close.setText("×");
        close.setOnClickListener(new BankCardCloseClickListener(this));
        setContentView(root);

        camera = new FaceDetectCamera();
        try {
            recognizer = new BankCardRecognizer(this);
        } catch (Throwable e) {
            // the recognition engine (a native library) is missing
            handleError(FailedType.ErrorCode.SDK_INIT_FAILED);
        }
    }

    private TextView text(FrameLayout root, int gravity) {
        TextView view = new TextView(this);
        view.setTextColor(Color.WHITE);
        root.addView(view, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, gravity));
        return view;
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (recognizer == null) {
            return;
        }
        try {
            camera.openCamera(this, Camera.CameraInfo.CAMERA_FACING_BACK);
        } catch (RuntimeException e) {
            handleError(FailedType.ErrorCode.SDK_CAMERA_OPEN_FAILED);
            return;
        }
        decodeThread = new DecodeThread(this);
        decodeThread.start();
        if (textureView.isAvailable()) {
            startPreview(textureView.getSurfaceTexture());
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (decodeThread != null) {
            decodeThread.interrupt();
            try {
                decodeThread.join();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            decodeThread = null;
        }
        camera.closeCamera();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (recognizer != null) {
            recognizer.release();
            recognizer = null;
        }
    }

    void autoFocus() {
        camera.autoFocus();
    }

    private void startPreview(SurfaceTexture texture) {
        camera.startPreview(texture);
        camera.actionDetect(this);
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        if (recognizer != null) {
            startPreview(surface);
        }
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera cam) {
        Camera.Size size = cam.getParameters().getPreviewSize();
        previewWidth = size.width;
        previewHeight = size.height;
        frames.offer(data);
    }

    void handleError(int code) {
        BankCardData data = new BankCardData();
        data.failedType.type = FailedType.ErrorType.BANK_CARD_SCAN;
        data.failedType.code = code;
        Intent intent = new Intent();
        intent.putExtra("result", data);
        setResult(RESULT_OK, intent);
        finish();
    }

    /** Saves the frame as JPEG; null when that fails. */
    String saveFrame(byte[] nv21, int width, int height) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        new YuvImage(nv21, ImageFormat.NV21, width, height, null).compressToJpeg(new Rect(0, 0, width, height), 90, out);
        return FileUtil.saveJPGFile(this, out.toByteArray(), "bankcard");
    }

    /** Reads the newest frame; shows a confident number and returns the first one read. */
    static class DecodeThread extends Thread {
        final BankCardScanActivity activity;

        DecodeThread(BankCardScanActivity activity) {
            this.activity = activity;
        }

        @Override
        public void run() {
            try {
                while (!isInterrupted()) {
                    byte[] frame = activity.frames.take();
                    int w = activity.previewWidth & ~1;
                    int h = activity.previewHeight & ~1;
                    BankCardResult result = activity.recognizer.recognize(frame, w, h, null);
                    if (result == null) {
                        continue;
                    }
                    activity.runOnUiThread(new BankCardShowNumberRunnable(this, result.confidence, result.bankCardNumber));
                    if (result.confidence > activity.mconfidence) {
                        String path = activity.saveFrame(frame, activity.previewWidth, activity.previewHeight);
                        activity.runOnUiThread(new BankCardReturnResultRunnable(activity, result.bankCardNumber,
                                String.valueOf(result.confidence), path));
                        return;
                    }
                }
            } catch (InterruptedException ignored) {
                // the screen paused
            }
        }
    }
}
