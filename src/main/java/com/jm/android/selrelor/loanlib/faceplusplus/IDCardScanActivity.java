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

import com.jm.android.selrelor.loanlib.bean.FailedType;
import com.jm.android.selrelor.loanlib.bean.IDCardData;
import com.jm.android.selrelor.loanlib.common.FileUtil;
import com.jm.android.selrelor.loanlib.faceplusplus.util.FaceDetectCamera;
import com.jm.android.selrelor.loanlib.faceplusplus.util.NetWorkWarrantyUtil;
import com.megvii.idcardquality.IDCardQualityAssessment;
import com.megvii.idcardquality.IDCardQualityResult;

import java.io.ByteArrayOutputStream;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;

/**
 * Face++ ID card scan. Extras: "side" (0 front, 1 back) and "isvertical". After the network
 * license check (IDCardScanActivity$3) the quality engine judges the camera frames on a decode
 * thread; the first good frame is saved and returned as an IDCardData under "result" with
 * RESULT_OK. An error is returned the same way, with the error code in its failedType.
 */
public class IDCardScanActivity extends Activity implements TextureView.SurfaceTextureListener, Camera.PreviewCallback {
    FaceDetectCamera mICamera;
    IDCardQualityAssessment idCardQualityAssessment;
    IDCardData.Slide mSide;
    boolean mIsVertical;
    volatile boolean networkChecking = true;
    TextView verticalTitle;
    TextView horizontalTitle;
    TextView fps;
    private TextureView textureView;
    private DecodeThread decodeThread;
    private final BlockingQueue<byte[]> frames = new ArrayBlockingQueue<>(1);
    private int previewWidth;
    private int previewHeight;
    private boolean finished;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mSide = getIntent().getIntExtra("side", 0) == 0 ? IDCardData.Slide.FRONT : IDCardData.Slide.BACK;
        mIsVertical = getIntent().getBooleanExtra("isvertical", false);

        FrameLayout root = new FrameLayout(this);
        textureView = new TextureView(this);
        textureView.setSurfaceTextureListener(this);
        textureView.setOnClickListener(new IDCardFocusClickListener(this));
        root.addView(textureView);
        verticalTitle = title(root, Gravity.TOP | Gravity.CENTER_HORIZONTAL);
        horizontalTitle = title(root, Gravity.CENTER);
        horizontalTitle.setRotation(90);
        fps = title(root, Gravity.BOTTOM | Gravity.START);
        fps.setVisibility(View.GONE);
        verticalTitle.setOnClickListener(new IDCardDebugClickListener(this));
        (mIsVertical ? horizontalTitle : verticalTitle).setVisibility(View.INVISIBLE);
        setContentView(root);

        mICamera = new FaceDetectCamera();
        new NetWorkWarrantyUtil(new IDCardScanActivity$3(this)).startCheck(this, 2);
    }

    private TextView title(FrameLayout root, int gravity) {
        TextView view = new TextView(this);
        view.setTextColor(Color.WHITE);
        root.addView(view, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, gravity));
        return view;
    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
            mICamera.openCamera(this, Camera.CameraInfo.CAMERA_FACING_BACK);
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
            decodeThread = null;
        }
        mICamera.closeCamera();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        synchronized (this) {
            if (idCardQualityAssessment != null) {
                idCardQualityAssessment.a();
                idCardQualityAssessment = null;
            }
        }
    }

    private void startPreview(SurfaceTexture texture) {
        mICamera.startPreview(texture);
        mICamera.actionDetect(this);
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        startPreview(surface);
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
    public void onPreviewFrame(byte[] data, Camera camera) {
        if (networkChecking || idCardQualityAssessment == null) {
            return;
        }
        Camera.Size size = camera.getParameters().getPreviewSize();
        previewWidth = size.width;
        previewHeight = size.height;
        frames.offer(data);
    }

    /** Shows the frames-per-second of the decode thread. */
    void launchDebugMode() {
        fps.setVisibility(fps.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
    }

    /** Returns the error code to the caller and closes. */
    void handleError(int code) {
        IDCardData data = new IDCardData();
        data.slide = mSide;
        data.failedType.type = FailedType.ErrorType.ID_CARD_SCAN;
        data.failedType.code = code;
        finishWith(data);
    }

    void onGoodFrame(byte[] nv21, int width, int height) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        new YuvImage(nv21, ImageFormat.NV21, width, height, null).compressToJpeg(new Rect(0, 0, width, height), 90, out);
        String path = FileUtil.saveJPGFile(this, out.toByteArray(), mSide == IDCardData.Slide.FRONT ? "idcard_front" : "idcard_back");
        if (path == null || path.length() == 0) {
            handleError(FailedType.ErrorCode.SAVE_IMAGE_FAILED);
            return;
        }
        IDCardData data = new IDCardData();
        data.slide = mSide;
        data.cardImage = path;
        finishWith(data);
    }

    private synchronized void finishWith(IDCardData data) {
        if (finished) {
            return;
        }
        finished = true;
        Intent intent = new Intent();
        intent.putExtra("result", data);
        setResult(RESULT_OK, intent);
        finish();
    }

    /** The hint for a quality failure on the given side. */
    String errorType2HumanStr(IDCardQualityResult.IDCardFailedType type, IDCardData.Slide side) {
        String face = side == IDCardData.Slide.FRONT ? "人像面" : "国徽面";
        switch (type) {
            case QUALITY_FAILED_TYPE_NOIDCARD:
            case QUALITY_FAILED_TYPE_OUTSIDETHEROI:
                return "请将身份证" + face + "对准扫描框";
            case QUALITY_FAILED_TYPE_WRONGSIDE:
                return "请翻转至身份证" + face;
            case QUALITY_FAILED_TYPE_BLUR:
                return "请保持身份证清晰";
            case QUALITY_FAILED_TYPE_BRIGHTNESSTOOHIGH:
                return "光线太亮";
            case QUALITY_FAILED_TYPE_BRIGHTNESSTOOLOW:
                return "光线太暗";
            default:
                return "";
        }
    }

    /** Judges the newest frame, reports the hint and fps on the main thread, keeps the first good one. */
    static class DecodeThread extends Thread {
        final IDCardScanActivity activity;
        int mCount;
        long mTimSum;

        DecodeThread(IDCardScanActivity activity) {
            this.activity = activity;
        }

        @Override
        public void run() {
            try {
                while (!isInterrupted()) {
                    byte[] frame = activity.frames.take();
                    long start = System.currentTimeMillis();
                    IDCardQualityResult result;
                    synchronized (activity) {
                        if (activity.idCardQualityAssessment == null) {
                            return;
                        }
                        result = activity.idCardQualityAssessment.a(frame,
                                activity.previewWidth, activity.previewHeight, activity.mSide == IDCardData.Slide.FRONT);
                    }
                    mCount++;
                    mTimSum += Math.max(1, System.currentTimeMillis() - start);
                    activity.runOnUiThread(new IDCardShowHintRunnable(this, result));
                    if (result != null && result.a) {
                        activity.onGoodFrame(frame, activity.previewWidth, activity.previewHeight);
                        return;
                    }
                }
            } catch (InterruptedException ignored) {
                // the screen paused
            }
        }
    }
}
