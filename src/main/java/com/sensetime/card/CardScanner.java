/*
 * Drives a back-facing camera preview and feeds its frames to a card recognizer until one card is
 * accepted. The constructor builds the recognizer on a background thread. resumeScanning opens and
 * configures the camera through prepareScanner, allocates one preview buffer, and starts preview
 * once the surface exists. Each frame in onPreviewFrame borrows the recognizer from a pool, crops
 * around a cached guide rectangle and runs the subclass recognition on a one-thread executor. The
 * first accepted card shuts that executor down, which stops later frames and lets pauseScanning
 * discard the executor and checker so a later resume builds new ones; autofocus is re-triggered
 * from the frame loop on timers.
 */
package com.sensetime.card;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.ImageFormat;
import android.graphics.Point;
import android.graphics.Rect;
import android.hardware.Camera;
import android.os.Build;
import android.util.Log;
import android.util.TimingLogger;
import android.view.Display;
import android.view.SurfaceHolder;
import android.view.WindowManager;

import com.sensetime.bankcard.BankCardActivity;
import com.sensetime.idcard.IDCardActivity;
import com.sensetime.idcard.IDCardRecognizer;
import com.sensetime.service.STService;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Stack;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Subclasses supply the recognizer, the double checker and the recognition step; this class owns
 * the camera, the SurfaceHolder callbacks, the focus timing and the thread handoff. It registers
 * itself as the camera's preview and autofocus callback and as each recognizer's listener.
 */
public abstract class CardScanner implements Camera.AutoFocusCallback, Camera.PreviewCallback, SurfaceHolder.Callback, CardRecognizer.RecognizeListener {
    /**
     * Size of detectedBitmap, and the same 428 by 270 target that getGuideFrame uses for
     * orientations other than 2 and 4.
     */
    static final int BANK_CARD_TARGET_HEIGHT = 270;
    static final int BANK_CARD_TARGET_WIDTH = 428;
    /**
     * Milliseconds that connectToCamera keeps retrying, and the pause between retries after a
     * failed open.
     */
    private static final int CAMERA_CONNECT_TIMEOUT = 200;
    private static final int CAMERA_CONNECT_RETRY_INTERVAL = 50;
    private static final String TAG = CardScanner.class.getSimpleName();

    private static final int MAX_RECOGNIZE_THREAD = 3;
    private boolean mSuppressScan = false;
    /**
     * Holds one buffer handed to the camera; with setPreviewCallbackWithBuffer no frame arrives
     * until a buffer is given back, so its return paces the whole loop. pauseScanning sets it to
     * null so the next resume allocates it again for the new preview size.
     */
    private byte[][] mPreviewBuffer;
    private int mCameraId;
    /**
     * Defaults only; prepareScanner overwrites them with the chosen supported preview size.
     */
    int mPreviewWidth = 1280;
    int mPreviewHeight = 960;
    PreviewSaver mPreviewSaver;
    /**
     * The first-frame flag and the timestamps drive the autofocus delays in shallStartAutoFocus,
     * where a zero time means the event has not happened yet.
     */
    private boolean mFirstPreviewFrame = true;
    private long mFirstPreviewFrameAt = 0;
    private long mAutoFocusStartedAt = 0;
    private long mAutoFocusCompletedAt = 0;
    private Camera mCamera = null;
    private boolean isSurfaceValid = false;
    /**
     * True when continuous-video focus mode was set; isFMCVActive becomes true once the platform
     * reports focus movement.
     */
    private boolean isFMCVEnabled = false;
    private boolean cardOrientationVertical = false;
    private long captureStart;
    /**
     * Single-thread pool; once it is shut down, a card has been accepted or scanning has ended.
     */
    private ExecutorService executor;
    private Bitmap detectedBitmap;
    private boolean isFMCVActive = false;
    protected final int recognizerNumber = 1;
    /**
     * Lock that the init thread holds while it builds the recognizer, and notifies on after
     * isRecognizersInit is set.
     */
    protected Object recognizersInitSignal = new Object();
    protected boolean isRecognizersInit = false;
    /**
     * Cache of guide rectangles keyed by orientation, width and height.
     */
    private Map<String, Rect> guideFrameMap = new HashMap<>();
    CardDoubleChecker checker;
    protected WeakReference<CardActivity> mScanActivityRef;
    /**
     * Orientation code from the activity; multiplied by 90 and taken modulo 360 it gives the
     * rotation in degrees, e.g. 3 gives 270.
     */
    private int mFrameOrientation;
    /**
     * Sensor mounting angle from CameraInfo; the value 270 selects extra bitmap rotation in
     * onPreviewFrame.
     */
    private int cameraInfoOrientation;
    /**
     * Pool of idle recognizers, while recognizers keeps every one that was created.
     */
    protected Stack<CardRecognizer> availableRecognizers;
    protected List<CardRecognizer> recognizers;

    protected CardScanner(CardActivity scanActivity, int currentFrameOrientation, boolean isVertical) {
        this.mScanActivityRef = new WeakReference<>(scanActivity);
        this.mFrameOrientation = currentFrameOrientation;
        this.cardOrientationVertical = isVertical;
        this.availableRecognizers = new Stack<>();
        this.recognizers = new ArrayList<>();
        // The recognizer is built off the calling thread, with all steps under
        // recognizersInitSignal, so waiters on that lock see the list, the flag and the pool
        // filled together.
        Thread recognizerInitThread = new Thread(new Runnable() {
            @Override
            public void run() {
                synchronized (recognizersInitSignal){
                    try {
                        CardRecognizer recognizer = initRecognizer(mScanActivityRef.get());
                        recognizer.recognizeListener = CardScanner.this;
                        recognizers.add(recognizer);
                    } catch (RecognizerInitFailException e) {
                        e.printStackTrace();
                        if (mScanActivityRef.get() != null) {
                            mScanActivityRef.get().setResultAndFinish(3, null);
                        }
                    }
                    isRecognizersInit = true;
                    recognizersInitSignal.notifyAll();
                    availableRecognizers.addAll(recognizers);
                }
            }
        });
        recognizerInitThread.start();

        // Activation starts in the background here; when a card is found, onPreviewFrame reads
        // isActivated again and otherwise falls back to verifyConnect.
        STService service = STService.getInstance(null);
        if (!service.isActivated()) {
            service.activateInBackground();
        }
    }

    /**
     * One thread, so at most one recognition runs at a time and tasks run in the order they were
     * submitted.
     */
    void createExecutor() {
        int newNumThreads = 1;
        executor = Executors.newFixedThreadPool(newNumThreads);
    }

    @SuppressLint("NewApi")
    void prepareScanner() {
        mFirstPreviewFrame = true;
        mAutoFocusStartedAt = 0;
        mAutoFocusCompletedAt = 0;
        if (mCamera == null) {
            // Returns null when no back camera opens within 200 ms; the method then returns
            // without a camera, and resumeScanning reports failure.
            mCamera = connectToCamera(CAMERA_CONNECT_RETRY_INTERVAL, CAMERA_CONNECT_TIMEOUT);
            if (mCamera == null)
                return;
            Camera.Parameters params;
            try {
                params = mCamera.getParameters();
            } catch (RuntimeException ex) {
                mCamera.release();
                mCamera = null;
                return;
            }
            Camera.CameraInfo camInfo = new Camera.CameraInfo();
            Camera.getCameraInfo(mCameraId, camInfo);
            cameraInfoOrientation = camInfo.orientation;
            Util.setCameraDisplayOrientation(mScanActivityRef.get(), mCameraId, mCamera);
            // Parameters are fetched again after setCameraDisplayOrientation, so the focus and
            // size changes are applied on top of the camera's current settings.
            params = mCamera.getParameters();
            try {
                // The focus-move callback class and its setter are looked up by reflection first;
                // where either is absent, the lookup throws and plain auto focus is used instead
                // of continuous video.
                Class<?> AutoFocusMoveCallback = Class.forName("android.hardware.Camera$AutoFocusMoveCallback");
                mCamera.getClass().getMethod("setAutoFocusMoveCallback", AutoFocusMoveCallback);
                // The callback only records that continuous focus has moved at least once;
                // shallStartAutoFocus then waits 1000 ms instead of 200 ms before the first
                // explicit focus.
                mCamera.setAutoFocusMoveCallback(new Camera.AutoFocusMoveCallback() {
                    @Override
                    public void onAutoFocusMoving(boolean start, Camera camera) {
                        if (!isFMCVActive) {
                            isFMCVActive = true;
                        }
                    }

                });
                if (params
                        .getSupportedFocusModes()
                        .contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO)) {
                    params.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO);
                    isFMCVEnabled = true;
                } else {
                    params.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
                }
            } catch (NoSuchMethodException e) {
                params.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
            } catch (ClassNotFoundException e) {
                params.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
            }
            // The chosen size is also given to the preview saver, so it knows the dimensions of
            // the frames it stores.
            Camera.Size bestPreviewSize = findBestPreviewSize();
            mPreviewWidth = bestPreviewSize.width;
            mPreviewHeight = bestPreviewSize.height;
            if (mPreviewSaver != null) {
                mPreviewSaver.setPreviewSize(mPreviewWidth, mPreviewHeight);
            }
            params.setPreviewSize(bestPreviewSize.width, bestPreviewSize.height);
            mCamera.setParameters(params);
        }
        // Allocated once per scanner and kept across pauses.
        if (detectedBitmap == null) {
            detectedBitmap = Bitmap.createBitmap(BANK_CARD_TARGET_WIDTH,BANK_CARD_TARGET_HEIGHT,Bitmap.Config.ARGB_8888);
        }
    }

    /**
     * Scores every supported preview size as (1 + aspect error against the screen) times (1 +
     * width error against 1920) and keeps the lowest. For a 1920x1080 screen, a 1920x1080 size
     * scores 1 times 1 = 1, while 1280x960 scores 1.25 times 1.333, about 1.67. Returns null when
     * the camera lists no sizes.
     */
    private Camera.Size findBestPreviewSize() {
        List<Camera.Size> pictureSizes = mCamera.getParameters()
                .getSupportedPreviewSizes();
        WindowManager wm = (WindowManager) mScanActivityRef.get()
                .getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        Point screenResolution = null;
        // In orientation 1, or for a vertical card, the screen dimensions are swapped before they
        // are compared with the preview sizes, which are listed width first.
        if ((mFrameOrientation == 1) | cardOrientationVertical) {
            screenResolution = new Point(display.getHeight(), display.getWidth());
        } else {
            screenResolution = new Point(display.getWidth(), display.getHeight());
        }


        Camera.Size bestSize = null;
        if (pictureSizes != null && pictureSizes.size() > 0) {
            double bestDis = Double.MAX_VALUE;
            for (Camera.Size thisSize : pictureSizes) {
                // Sizes exactly 1640 wide are never chosen.
                if (thisSize.width == 1640) {
                    continue;
                }
                // Equals 1 when the size's aspect ratio matches the screen's, and grows with the
                // relative mismatch.
                double w_h_dis = 1 + Math.abs(1 - (double) (thisSize.width * screenResolution.y)
                        / (thisSize.height * screenResolution.x));
                double size_dis = 1 + Math.abs(1 - (double) thisSize.width / (double) 1920);
                double newDis = w_h_dis * size_dis;
                if (newDis < bestDis) {
                    bestDis = newDis;
                    bestSize = thisSize;
                }
            }
        }
        return bestSize;
    }

    /**
     * Reads the Camera object's private mHasPermission field by reflection; if the field is
     * missing or unreadable, the exception is swallowed and permission is assumed.
     */
    private boolean hasCameraPermission(Camera camera) {
        boolean hasCameraPermission = true;
        try {
            Field field = camera.getClass().getDeclaredField("mHasPermission");
            field.setAccessible(true);
            Object obj = field.get(camera);
            hasCameraPermission = (Boolean) obj;
        } catch (Exception e) {

        }
        return hasCameraPermission;
    }

    /**
     * Returns false without registering any callbacks when no camera could be opened or the
     * permission field reads false. Otherwise it starts preview right away only if the surface
     * already exists; if not, surfaceCreated starts it.
     */
    boolean resumeScanning(SurfaceHolder holder) {
        if (mCamera == null) {
            prepareScanner();
        }
        if (null == mCamera || !hasCameraPermission(mCamera)) {
            return false;
        }
        assert (holder != null);

        // A null executor means a first start or a pause after a card was accepted, so a new
        // executor and a fresh double checker are made together.
        if (executor == null) {
            createExecutor();
            checker = initDoubleChecker();
        }
        if (mPreviewBuffer == null) {
            mPreviewBuffer = new byte[1][];
            Camera.Parameters prms = mCamera.getParameters();
            int imageFormat = prms.getPreviewFormat();
            // Integer division means a 12-bit format such as NV21 gives 1 byte per pixel. At
            // 1280x960 the buffer is then 1280*960*1*3 = 3,686,400 bytes, more than the 1,843,200
            // bytes one NV21 frame needs.
            int bpp = ImageFormat.getBitsPerPixel(imageFormat) / 8;
            int bufferSize = mPreviewWidth * mPreviewHeight * bpp * 3;
            for (int i = 0; i < 1; ++i) {
                mPreviewBuffer[i] = new byte[bufferSize];
                mCamera.addCallbackBuffer(mPreviewBuffer[i]);
            }
        }
        holder.addCallback(this);
        holder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        // With buffer callbacks, the camera only delivers frames into buffers given to it via
        // addCallbackBuffer.
        mCamera.setPreviewCallbackWithBuffer(this);
        if (isSurfaceValid)
            makePreviewGo(holder);
        // Start time of this scanning session.
        captureStart = System.currentTimeMillis();
        return true;
    }

    /**
     * Synchronized on the scanner, so two racing calls see the camera in turn and only the first
     * one releases it.
     */
    public void pauseScanning() {
        String model = Build.MODEL;
        synchronized (this) {
            if (mCamera != null) {
                try {
                    mCamera.stopPreview();
                    mCamera.setPreviewDisplay(null);
                } catch (IOException ex) {
                    Log.e("com.sensetime.card", "stopPreview error:", ex);
                }
                mCamera.setPreviewCallback(null);
                mCamera.release();
                mPreviewBuffer = null;
                mCamera = null;
            }
        }
        // Only a shut-down executor, left after an accepted card or endScanning, is dropped here;
        // a live executor survives the pause and keeps its checker.
        if (executor != null && executor.isShutdown()) {
            executor = null;
            checker = null;
        }
    }

    /**
     * Shuts the executor down first, so tasks that check isShutdown stop converting and
     * delivering, and only then releases the camera.
     */
    public void endScanning() {
        if (executor != null) {
            executor.shutdown();
            executor = null;
        }
        if (mCamera != null)
            pauseScanning();
        if (mPreviewBuffer != null) {
            mPreviewBuffer = null;
        }
    }

    /**
     * Attaches the surface, starts preview and, when continuous focus is not in use, asks for one
     * focus right away. Returns false, with the error logged, if either camera call fails.
     */
    private boolean makePreviewGo(SurfaceHolder holder) {
        assert (holder != null);
        assert (holder.getSurface() != null);
        mFirstPreviewFrame = true;
        try {
            mCamera.setPreviewDisplay(holder);
        } catch (IOException e) {
            Log.e("com.sensetime.card", "setPreviewDisplay error: ", e);
            return false;
        }
        try {
            mCamera.startPreview();
            if (!isFMCVEnabled) {
                triggerAutoFocus();
            }
        } catch (RuntimeException e) {
            Log.e("com.sensetime.card", "startPreview error:", e);
            return false;
        }
        return true;
    }

    /**
     * Polls until maxTimeout ms have passed, opening the first back-facing camera it finds. A
     * RuntimeException waits checkInterval ms and tries again, and any other exception ends the
     * loop. With no back-facing camera the loop repeats without a pause until the deadline, then
     * returns null.
     */
    private Camera connectToCamera(final int checkInterval,
                                   final int maxTimeout) {
        final long start = System.currentTimeMillis();
        final long deadline = start + maxTimeout;
        do {
            try {
                final int numberOfCameras = Camera.getNumberOfCameras();

                Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
                for (int i = 0; i < numberOfCameras; i++) {
                    Camera.getCameraInfo(i, cameraInfo);
                    if (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_BACK) {
                        // The index is kept in the field because prepareScanner reads CameraInfo
                        // for the same camera.
                        mCameraId = i;
                        return Camera.open(mCameraId);
                    }
                }
            } catch (RuntimeException e) {
                try {
                    Log.w("com.sensetime.card", String.format(
                            "暂时无法启用摄像头，等待%d毫秒后重试...", checkInterval));
                    Thread.sleep(checkInterval);
                } catch (InterruptedException ie) {
                    Log.e("com.sensetime.card", "等待启用摄像头过程中出现异常", ie);
                }
            } catch (Exception e) {
                Log.e("com.sensetime.card", "发生了未知错误，请与我们联系 scanner-sdk.example", e);
                break;
            }
        } while (System.currentTimeMillis() < deadline);
        return null;
    }

    /**
     * Computes the guide rectangle in preview pixels by scaling a reference frame 480 wide with
     * the target card centred in it. The result is cached per key, and a copy is returned, so
     * callers may change it freely.
     */
    Rect getGuideFrame(int frameOrientation, int previewWidth, int previewHeight) {
        String key = String.format(Locale.US,"%d_%d_%d",frameOrientation,previewWidth,previewHeight);
        if (guideFrameMap.get(key) == null) {
            Rect r = new Rect();
            int preview_width=previewWidth;
            int preview_height=previewHeight;
            int kBankCardTargetWidth=0;
            int kBankCardTargetHeight = 0;
            // Orientations 2 and 4 use a 202 by 321 target; all others use 428 by 270.
            switch (frameOrientation) {
                case 2:
                case 4:
                    kBankCardTargetWidth=202;
                    kBankCardTargetHeight=321;
                    break;
                default:
                    kBankCardTargetWidth=428;
                    kBankCardTargetHeight=270;
                    break;
            }

            int kPortraitSampleWidth = 480;
            // The reference height keeps the preview's aspect ratio; for a 960x1280 preview it is
            // 480/960*1280 = 640.
            int kPortraitSampleHeight = (int) (((float) kPortraitSampleWidth / previewWidth) * previewHeight);
            int kPortraitVerticalInset = (kPortraitSampleHeight - kBankCardTargetHeight) / 2;
            float kPortraitVerticalPercentInset = (float) kPortraitVerticalInset / (float) kPortraitSampleHeight;
            int kPortraitHorizontalInset = (kPortraitSampleWidth - kBankCardTargetWidth) / 2;
            float kPortraitHorizontalPercentInset = (float) kPortraitHorizontalInset / (float) kPortraitSampleWidth;

            int kLandscapeSampleWidth = kPortraitSampleHeight;
            int kLandscapeSampleHeight = kPortraitSampleWidth;
            // The landscape vertical inset is measured against the fixed 480 reference side.
            int kLandscapeVerticalInset = (480 - kBankCardTargetHeight) / 2;
            float kLandscapeVerticalPercentInset = (float) kLandscapeVerticalInset / (float) kLandscapeSampleHeight;
            int kLandscapeHorizontalInset = (kLandscapeSampleWidth - kBankCardTargetWidth) / 2;
            float kLandscapeHorizontalPercentInset = (float) kLandscapeHorizontalInset / (float) kLandscapeSampleWidth;

            float inset_w;
            float inset_h;
            // Portrait case with a 960x1280 preview: the insets are 26/480 of 960 = 52 and 185/640
            // of 1280 = 370, giving left 52, width 856 and height 540, twice 428 by 270. Landscape
            // case 2 at 1280x960: both insets are about 210.7, giving 210,210 to 1068,748.
            switch (frameOrientation) {
                case 2:
                case 4:
                    inset_w = kLandscapeVerticalPercentInset * preview_width;
                    inset_h = kLandscapeHorizontalPercentInset * preview_height;
                    r.left = (int) (inset_w);
                    r.top = (int) (inset_h);
                    break;
                case 1:
                default:
                    inset_w = kPortraitHorizontalPercentInset * preview_width;
                    inset_h = kPortraitVerticalPercentInset * preview_height;
                    r.left = (int) (inset_w);
                    // Only the top edge is scaled by CardActivity.SCANRECTOFFSET percent of the
                    // inset, while the height stays the same, so the frame shifts rather than
                    // shrinks.
                    r.top = (int) ((100 - CardActivity.SCANRECTOFFSET) * inset_h / 100.0f);
                    break;
            }
            r.right = r.left + (int) (preview_width - 2.0F * inset_w);
            r.bottom = r.top + (int) (preview_height - 2.0F * inset_h);

            guideFrameMap.put(key,r);
        }
        Rect r2 = guideFrameMap.get(key);
        // A copy is returned, so callers never change the cached rectangle.
        Rect r = new Rect(r2);
        return r;
    }

    /**
     * For orientations other than 2 and 4, height and width are passed swapped, so the default
     * 1280x960 preview is laid out as the 960x1280 case.
     */
    Rect getGuideFrame() {
        Rect guideFrame;
        switch (mFrameOrientation) {
            case 2:
            case 4:
                guideFrame = getGuideFrame(mFrameOrientation,mPreviewWidth,mPreviewHeight);
                break;
            default:
                guideFrame = getGuideFrame(mFrameOrientation,mPreviewHeight,mPreviewWidth);
                break;
        }
        return guideFrame;
    }

    Rect getGuideFrame(int previewWidth, int previewHeight) {
        return getGuideFrame(mFrameOrientation,previewWidth,previewHeight);
    }

    void setDeviceOrientation(int orientation) {
        mFrameOrientation = orientation;
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // If the camera failed to open, nothing happens and the surface is not marked valid, so
        // resumeScanning will not start preview on it later.
        if (mCamera != null) {
            isSurfaceValid = true;
            mScanActivityRef.get().onFirstFrame(mFrameOrientation);
            makePreviewGo(holder);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width,
                               int height) {
        // Re-attaches the surface and restarts preview after a size or format change.
        if (mCamera != null) {
            makePreviewGo(holder);
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        if (mCamera != null) {
            try {
                mCamera.stopPreview();
            } catch (Exception e) {
                Log.e("com.sensetime.card", "stopPreview error:", e);
            }
        }
        // Cleared so that resumeScanning waits for the next surfaceCreated before starting
        // preview.
        isSurfaceValid = false;
    }

    /**
     * Returns null when the pool is empty, so a frame that arrives while the only recognizer is
     * busy is skipped.
     */
    private CardRecognizer getRecognizer() {
        return availableRecognizers.isEmpty() ? null : availableRecognizers.pop();
    }

    private void releaseRecognizer(CardRecognizer recognizer) {
        availableRecognizers.push(recognizer);
    }

    @Override
    public void onPreviewFrame(final byte[] data, final Camera camera) {
        if(data!=null) {
            if (shallStartAutoFocus()) {
                triggerAutoFocus();
            }
            // On the first frame, its time is stored for the focus delay and the orientation is
            // read again from the activity.
            if (mFirstPreviewFrame) {
                mFirstPreviewFrame = false;
                mFirstPreviewFrameAt = System.currentTimeMillis();
                mFrameOrientation = mScanActivityRef.get()
                        .getFrameOrientation();
            }
            if (mPreviewSaver != null) {
                mPreviewSaver.saveBuffer(
                        mScanActivityRef.get().getApplicationContext(),
                        (mFrameOrientation * 90) % 360, data);
            }
            // Borrowed before the executor check; each branch below puts it back into the pool.
            final CardRecognizer recognizer = getRecognizer();
            if (executor != null && !executor.isShutdown()
                    && null != recognizer) {
                executor.execute(new Runnable() {
                    @Override
                    public void run() {
                        // The field is read once into a local, because a pause or end can set it
                        // to null while this task runs.
                        if (executor != null && !executor.isShutdown()) {
                            ExecutorService thisExecutor = executor;
                            int orientationDegree = (mFrameOrientation * 90) % 360;
                            Rect guideRect = getGuideFrame();
                            Rect cropRect = new Rect();
                            // The crop grows the guide frame by its smaller inset on every side;
                            // with left 52 and top 370 it adds 52 pixels, so the span 52..908
                            // becomes 0..960.
                            int padding = Math.min(guideRect.left, guideRect.top);
                            cropRect.left = guideRect.left - padding;
                            cropRect.right = guideRect.right + padding;
                            cropRect.top = guideRect.top - padding;
                            cropRect.bottom = guideRect.bottom + padding;
                            TimingLogger timings = new TimingLogger("STTiming", "onPreviewFrame new thread");
                            Bitmap cropedBitmap = null;
                            // Conversion runs under the executor's lock and is skipped once that
                            // executor has been shut down.
                            synchronized (thisExecutor) {
                                timings.addSplit("synchronized waiting for NV21ToRGBABitmap");
                                if (!thisExecutor.isShutdown()) {
                                    cropedBitmap = Util.NV21ToRGBABitmap(
                                            data, mPreviewWidth,
                                            mPreviewHeight, orientationDegree,
                                            cropRect, mScanActivityRef.get().getApplicationContext());

                                    // Rotation depends on the card direction and the sensor angle:
                                    // a vertical card on a 270 sensor turns 270, other vertical
                                    // cards turn 90, horizontal cards on a 270 sensor turn 180,
                                    // and all others are not rotated.
                                    if (cameraInfoOrientation == 270 && cardOrientationVertical)
                                        cropedBitmap = Util.rotateBitmapByDegree(cropedBitmap, 270);
                                    else if (cardOrientationVertical)
                                        cropedBitmap = Util.rotateBitmapByDegree(cropedBitmap, 90);
                                    else if (cameraInfoOrientation == 270)
                                        cropedBitmap = Util.rotateBitmapByDegree(cropedBitmap, 180);
                                }
                            }

                            // The checker is read into a local, since pauseScanning may clear the
                            // field.
                            CardDoubleChecker thisChecker = checker;
                            timings.addSplit("NV21ToRGBABitmap");
                            STService service = STService.getInstance(null);
                            // needActivate holds isActivated(), so true means the service is
                            // already activated and the result passes without verifyConnect.
                            boolean needActivate = service.isActivated();
                            if (null != cropedBitmap && !thisExecutor.isShutdown()) {
                                Card card = onRecognize(recognizer, guideRect, cropRect, cropedBitmap, cardOrientationVertical);
                                timings.addSplit("recognizeCard");
                                // A card counts only if the subclass returned one and a checker
                                // exists.
                                if (null != card && null != thisChecker) {
                                    // 综合验证

                                    synchronized (thisChecker) {
                                        if (!thisExecutor.isShutdown()) {
                                            thisExecutor.shutdown();
                                            Bitmap imgCard = recognizer.getImgCardDetected();

                                            if (mScanActivityRef.get() instanceof IDCardActivity) {
                                                // Delivers the card to the activity when the service
                                                // is already activated or a connection check passes,
                                                // then hands the crop to the service. If neither
                                                // passes, recognizeIdcard is tried directly, and the
                                                // activity finishes with result code 4 when that
                                                // also fails.
                                                boolean success = needActivate || service.verifyConnect();
                                                if (success) {
                                                    mScanActivityRef.get().onCardDetected(card, cropedBitmap, imgCard, ((IDCardRecognizer) recognizer).getImgCardFace());
                                                    //如果STService已经激活，先归还该线程自动释放资源,并且在此基础上识别身份证
                                                    releaseRecognizer(recognizer);
                                                    service.recognizeIdcard(cropedBitmap);
                                                }

                                                if (!success) {
                                                    success = service.recognizeIdcard(cropedBitmap);
                                                }
                                                if (!success) {
                                                    mScanActivityRef.get().setResultAndFinish(4, null);
                                                }
                                            } else if (mScanActivityRef.get() instanceof BankCardActivity) {
                                                // Same order as the ID card branch, without a face
                                                // image.
                                                boolean success = needActivate || service.verifyConnect();
                                                if (success) {
                                                    mScanActivityRef.get().onCardDetected(card, cropedBitmap, imgCard);
                                                    service.recognizeBankcard(cropedBitmap);
                                                }

                                                if (!success) {
                                                    success = service.recognizeBankcard(cropedBitmap);
                                                }
                                                if (!success) {
                                                    mScanActivityRef.get().setResultAndFinish(4, null);
                                                }
                                            }

                                            // Both bitmaps are recycled after the activity and
                                            // service calls return.
                                            if (null != imgCard && !imgCard.isRecycled())
                                                imgCard.recycle();
                                            if (cropedBitmap != null && !cropedBitmap.isRecycled())
                                                cropedBitmap.recycle();
                                        }
                                    }

                                }
                            }
                        }


                        // Hands the buffer back so the camera can deliver the next frame; a
                        // released camera may throw, which is only logged.
                        if (null != camera) {
                            try {
                                camera.addCallbackBuffer(data);
                            } catch (RuntimeException e) {
                                Log.w(TAG, "addCallbackBuffer error:" + e);
                            }
                        }
                        releaseRecognizer(recognizer);
                    }
                });

            } else if (null != recognizer) {
                releaseRecognizer(recognizer);
            }
            // Before recognizer setup finishes, no task takes the frame, so the buffer is returned
            // here to keep frames flowing.
            if (null != camera && !isRecognizersInit) {
                camera.addCallbackBuffer(data);
            }
        }
    }


    /**
     * Per-session validator, created by initDoubleChecker whenever a new executor is made;
     * subclasses keep each field's history in it.
     */
    public abstract class CardDoubleChecker {
        protected CardDoubleChecker() {
        }

        protected abstract boolean doubleCheck(Card card);

        /**
         * Appends val to the field's history and reports whether it has now been seen at least
         * twice. For example, history [A] plus B gives false, and then adding A gives true. The
         * list grows without bound and must not be null.
         */
        protected boolean checkForField(List<String> valueList,String val) {
            valueList.add(val);
            // 依赖于字符串正确识别得到的结果正确
            return Collections.frequency(valueList, val) >= 2;
        }
    }

    /**
     * Called from resumeScanning together with createExecutor, so each scanning session after an
     * accepted card starts with a new checker.
     */
    protected abstract CardDoubleChecker initDoubleChecker();

    /**
     * Runs on the init thread started by the constructor; throwing finishes the activity with
     * result code 3.
     */
    protected abstract CardRecognizer initRecognizer(Context context) throws RecognizerInitFailException;

    /**
     * Called on the executor thread with the guide frame, the padded crop and the rotated crop
     * bitmap; a null result means this frame held no card.
     */
    protected abstract Card onRecognize(CardRecognizer recognizer, Rect guideRect, Rect cropRect, Bitmap detectedBitmap, boolean isVertical);


    @Override
    public void onEdgeUpdate(CardRecognizer recognizer) {
        if (mScanActivityRef.get() != null)
            mScanActivityRef.get().onEdgeUpdate(recognizer.getDetectionInfo());
    }

    void triggerAutoFocus() {
        try {
            // The start time is stored before the call; a failed request is marked complete so
            // focusing is tried again later.
            mAutoFocusStartedAt = System.currentTimeMillis();
            // A camera in continuous-video mode is switched to auto here once and stays in auto
            // afterwards, so later triggers skip this change.
            Camera.Parameters params = mCamera.getParameters();
            if (params.getFocusMode().equals(
                    Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO)) {
                params.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
                mCamera.setParameters(params);
            }
            mCamera.autoFocus(this);
        } catch (RuntimeException e) {
            Log.w(TAG, "autoFocus error:" + e);
            mAutoFocusCompletedAt = System.currentTimeMillis();
        }
    }

    /**
     * When continuous focus is on, the first focus waits for the first frame: 1000 ms if focus has
     * already moved, 200 ms if not; without continuous focus it starts at once. A later focus
     * starts only after the previous one has completed and 1500 ms have passed, e.g. one completed
     * at t=5000 allows the next after t=6500.
     */
    boolean shallStartAutoFocus() {
        boolean shall = false;
        if (mAutoFocusStartedAt == 0) {
            if (isFMCVEnabled) {
                if (isFMCVActive) {
                    if (mFirstPreviewFrameAt != 0
                            && System.currentTimeMillis() - mFirstPreviewFrameAt > 1000) {
                        shall = true;
                    }
                } else {
                    if (mFirstPreviewFrameAt != 0
                            && System.currentTimeMillis() - mFirstPreviewFrameAt > 200) {
                        shall = true;
                    }
                }
            } else {
                shall = true;
            }
        } else if (mAutoFocusCompletedAt >= mAutoFocusStartedAt
                && System.currentTimeMillis() - mAutoFocusCompletedAt > 1500) {
            shall = true;
        }
        return shall;
    }

    @Override
    public void onAutoFocus(boolean focused, Camera camera) {
        mAutoFocusCompletedAt = System.currentTimeMillis();
    }

    /**
     * A positive gap together with a path turns frame saving on; anything else turns it off.
     * prepareScanner gives the saver the preview size only when it opens the camera.
     */
    public void setPreviewInfo(int gap, String previewPath, int maxNumber) {
        if (gap > 0 && previewPath != null)
            mPreviewSaver = new PreviewSaver(gap, previewPath, maxNumber);
        else
            mPreviewSaver = null;
    }
}
