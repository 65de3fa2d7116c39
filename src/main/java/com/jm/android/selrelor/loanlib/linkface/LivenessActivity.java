package com.jm.android.selrelor.loanlib.linkface;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.os.Bundle;
import android.view.Gravity;
import android.view.TextureView;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.jm.android.selrelor.loanlib.bean.FailedType;
import com.jm.android.selrelor.loanlib.bean.LivenessData;
import com.jm.android.selrelor.loanlib.common.FileUtil;
import com.jm.android.selrelor.loanlib.faceplusplus.util.FaceDetectCamera;
import com.sensetime.stlivenesslibrary.LivenessDetector;
import com.sensetime.stlivenesslibrary.STFinanceJNI;

import java.util.ArrayList;
import java.util.List;

/**
 * LinkFace (SenseTime) liveness check. Extras: "com.sensetime.liveness.motionSequence" (the
 * motions, e.g. "BLINK MOUTH NOD YAW"); the caller also names a folder (EXTRA_RESULT_PATH). The
 * front camera's frames go to the detector; once every motion has passed, the best frame is saved
 * and returned as a LivenessData under "result" with RESULT_OK, as the Face++ screen does. A
 * failure is returned the same way with its error code.
 */
public class LivenessActivity extends Activity implements TextureView.SurfaceTextureListener, Camera.PreviewCallback {
    public static final String EXTRA_RESULT_PATH = "com.sensetime.liveness.resultPath";
    public static final String EXTRA_MOTION_SEQUENCE = "com.sensetime.liveness.motionSequence";

    private final List<LivenessDetector.Motion> motions = new ArrayList<>();
    private LivenessDetector detector;
    private FaceDetectCamera camera;
    private TextureView textureView;
    private TextView prompt;
    private int step;
    private boolean done;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String sequence = getIntent().getStringExtra(EXTRA_MOTION_SEQUENCE);
        for (String name : (sequence == null ? "BLINK" : sequence).trim().split("\\s+")) {
            try {
                motions.add(LivenessDetector.Motion.valueOf(name));
            } catch (IllegalArgumentException ignored) {
                // an unknown motion is left out
            }
        }
        FrameLayout root = new FrameLayout(this);
        textureView = new TextureView(this);
        textureView.setSurfaceTextureListener(this);
        root.addView(textureView);
        prompt = new TextView(this);
        prompt.setTextColor(Color.WHITE);
        root.addView(prompt, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
        setContentView(root);

        camera = new FaceDetectCamera();
        detector = new LivenessDetector(this);
        if (motions.isEmpty() || !detector.createHandle()) {
            finishWith(error(FailedType.ErrorCode.SDK_INIT_FAILED));
            return;
        }
        detector.start(motions.get(0).getValue());
        showMotion();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (done) {
            return;
        }
        try {
            camera.openCamera(this, Camera.CameraInfo.CAMERA_FACING_FRONT);
        } catch (RuntimeException e) {
            finishWith(error(FailedType.ErrorCode.SDK_CAMERA_OPEN_FAILED));
            return;
        }
        if (textureView.isAvailable()) {
            startPreview(textureView.getSurfaceTexture());
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        camera.closeCamera();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        detector.destroy();
    }

    private void startPreview(SurfaceTexture texture) {
        camera.startPreview(texture);
        camera.actionDetect(this);
    }

    private void showMotion() {
        switch (motions.get(step)) {
            case BLINK:
                prompt.setText("请眨眨眼");
                break;
            case MOUTH:
                prompt.setText("请张张嘴");
                break;
            case NOD:
                prompt.setText("请上下点头");
                break;
            case YAW:
                prompt.setText("请左右摇头");
                break;
            default:
                prompt.setText("");
                break;
        }
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera cam) {
        if (done) {
            return;
        }
        Camera.Size size = cam.getParameters().getPreviewSize();
        LivenessDetector.Status status = detector.detect(data, size.width, size.height,
                camera.getCameraAngle(this), motions.get(step));
        if (!status.isPassed()) {
            return;
        }
        step++;
        if (step < motions.size()) {
            detector.start(motions.get(step).getValue());
            showMotion();
            return;
        }
        detector.end();
        finishWith(result());
    }

    private LivenessData result() {
        try {
            STFinanceJNI.CVFinanceFrame[] frames = detector.getImageResult();
            if (frames == null || frames.length == 0 || frames[0].image == null) {
                return error(FailedType.ErrorCode.LIVENESS__FAILED);
            }
            String path = FileUtil.saveJPGFile(this, frames[0].image, "linkface_liveness");
            if (path == null || path.length() == 0) {
                return error(FailedType.ErrorCode.SAVE_IMAGE_FAILED);
            }
            LivenessData data = new LivenessData();
            data.failedType = new FailedType();
            data.failedType.type = FailedType.ErrorType.LIVENESS_CHECK;
            data.bestImage = path;
            return data;
        } catch (Exception e) {
            return error(FailedType.ErrorCode.LIVENESS__FAILED);
        }
    }

    private static LivenessData error(int code) {
        LivenessData data = new LivenessData();
        data.failedType = new FailedType();
        data.failedType.type = FailedType.ErrorType.LIVENESS_CHECK;
        data.failedType.code = code;
        return data;
    }

    private void finishWith(LivenessData data) {
        done = true;
        Intent intent = new Intent();
        intent.putExtra("result", data);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        if (!done) {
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
}
