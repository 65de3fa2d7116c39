/*
 * Shows one image full screen in a PhotoView. The image comes either from a URL, which the view
 * loads itself, or from a local path or content URI, which is decoded on a worker thread. For
 * local images the worker copies a content URI into a file in the pictures directory, decodes it,
 * and scales it down so its longer side is no more than getMaxTextureSize. It then posts the
 * bitmap to mHandler, which puts it on the view. mHandler and onDestroy share mDestroyed and
 * mCropBitmap, so a bitmap that arrives after destruction is recycled, and a bitmap that was shown
 * is recycled on destroy. Each lifecycle override wraps its super call with tracing
 * instrumentation.
 */
package com.jm.android.selrelor.social.activity;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.ParcelFileDescriptor;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;

import com.jm.android.selrelor.SelreLorBaseActivity;
import com.jm.android.selrelor.R;
import com.jm.android.selrelor.baselib.tools.StorageUtils;
import com.jm.android.selrelor.social.customerservice.utils.CSLog;
import com.jm.android.selrelor.social.imgpicker.ImageScanner;
import com.jm.android.selrelor.statistics.Statistics;
import com.jm.android.selrelor.views.PhotoView;
import com.jm.android.selrelor.widget.UrlImageView;
import com.jm.android.jumeisdk.tracking.DisplayUtils;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.HashMap;
import java.util.Map;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.egl.EGLDisplay;

@NBSInstrumented
public class SocialImgLookBigActivity extends SelreLorBaseActivity {
    public static final int EVENT_CROP_BITMAP_SUCCESS = 100;
    public static final String SHOULD_FINISH_WHEN_CLICK = "SHOULD_FINISH_WHEN_CLICK";
    private static final String TAG = "SocialBigImg";
    public NBSTraceUnit _nbs_trace;
    View mBack;
    /**
     * Built in a field initializer with no Looper argument, so the handler uses the looper of the
     * thread that creates the activity. Because that thread also runs onDestroy, reads and writes
     * of mDestroyed and mCropBitmap all happen on one thread. Returning false lets the Handler's
     * own handleMessage run after the callback.
     */
    private Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case EVENT_CROP_BITMAP_SUCCESS:
                    // The decoded bitmap arrives in msg.obj; once onDestroy has run it is recycled instead of shown.
                    Bitmap bitmap = (Bitmap) msg.obj;
                    if (SocialImgLookBigActivity.this.mDestroyed) {
                        bitmap.recycle();
                        break;
                    }
                    // Keeping the bitmap here is what lets onDestroy recycle it later.
                    SocialImgLookBigActivity.this.mCropBitmap = bitmap;
                    if (SocialImgLookBigActivity.this.mCropBitmap != null) {
                        SocialImgLookBigActivity.this.mLook.setImageBitmap(SocialImgLookBigActivity.this.mCropBitmap);
                        SocialImgLookBigActivity.this.mLook.update();
                        break;
                    }
                    break;
            }
            return false;
        }
    });
    PhotoView mLook;

    private Bitmap mCropBitmap;

    private boolean mDestroyed;

    @Override
    protected void onClickListener(int id) {
        switch (id) {
            case R.id.social_back:
                finish();
                return;
            default:
                return;
        }
    }

    @Override
    public void initPages() {
        // The extras img_path, is_url and SHOULD_FINISH_WHEN_CLICK drive the whole page. A missing
        // is_url counts as a local path.
        String path = getIntent().getStringExtra("img_path");
        boolean isUrl = getIntent().getBooleanExtra("is_url", false);
        CSLog.i(TAG, "path: " + path + "; isUrl: " + isUrl);
        this.mLook = (PhotoView) findViewById(R.id.social_img_look);
        // Only when the caller asks for it does a tap on the image close the page. Otherwise taps
        // go to the PhotoView's own handling.
        if (getIntent().getBooleanExtra(SHOULD_FINISH_WHEN_CLICK, false)) {
            this.mLook.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    SocialImgLookBigActivity.this.finish();
                    NBSActionInstrumentation.onClickEventExit();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }
        // With an empty or null path nothing is loaded, and only the back button gets wired up.
        if (!TextUtils.isEmpty(path)) {
            if (isUrl) {
                // The URL branch calls update once the download delivers a bitmap. This matches
                // the update call the local branch makes after setImageBitmap.
                this.mLook.setOnDownloadFinishedListener(new UrlImageView.DownloadFinishedListener() {
                    @Override
                    public void onFinished(Bitmap bitmap) {
                        SocialImgLookBigActivity.this.mLook.update();
                    }
                });
                this.mLook.setImageUrl(path, getImageFactory(), true);
            } else {
                Thread thread = new Thread(new Runnable() {
                    @Override
                    public void run() {
                        int heigh;
                        int wide;
                        String filePath = path;
                        // content:// images are copied to a local file before decoding
                        if (filePath.startsWith("content://")) {
                            Uri uri = Uri.parse(filePath);
                            ParcelFileDescriptor descriptor = null;
                            try {
                                // The descriptor is opened read-only. If it is null or the URI
                                // can't be opened, the worker simply ends and the view stays
                                // empty.
                                descriptor = SocialImgLookBigActivity.this.getContentResolver().openFileDescriptor(uri, "r");
                                if (descriptor == null) {
                                    return;
                                }
                            } catch (FileNotFoundException e) {
                                return;
                            }
                            File filesDir = StorageUtils.getPicturesDir(SocialImgLookBigActivity.this.getActivity());
                            // The copy's name comes from the current time in milliseconds, so each
                            // preview writes a new file rather than overwriting an earlier one.
                            File targetFile = new File(filesDir, "preview_" + System.currentTimeMillis() + ".jpg");
                            ImageScanner.copyFile(targetFile, descriptor);
                            filePath = targetFile.getAbsolutePath();
                        }
                        // This runs on the worker thread, so the EGL queries inside
                        // getMaxTextureSize also run here and not on the UI thread.
                        float maxImageSize = (float) SocialImgLookBigActivity.this.getMaxTextureSize();
                        // The BitmapDrawable path constructor decodes the file directly. When
                        // decoding fails, getBitmap returns null.
                        BitmapDrawable drawable = new BitmapDrawable(SocialImgLookBigActivity.this.getResources(), filePath);
                        Bitmap mBitmap = drawable.getBitmap();
                        if (mBitmap == null) {
                            Map<String, String> params = new HashMap<>();
                            params.put("material_link", filePath);
                            // An undecodable file is reported as a file_crash event with its path,
                            // and nothing is shown.
                            Statistics.trackEvent("file_crash", params, SocialImgLookBigActivity.this.getActivity());
                            return;
                        }
                        int width = mBitmap.getWidth();
                        int height = mBitmap.getHeight();
                        int max = Math.max(width, height);
                        Bitmap cropBitmap;
                        // Scaling keeps the aspect ratio. For example, with a limit of 4096 an
                        // 8192x6144 image gives ratio 0.5 and a 4096x3072 result. An image whose
                        // longer side is at or below the limit is passed through unchanged.
                        if (((float) max) > maxImageSize) {
                            float ratio = maxImageSize / ((float) max);
                            wide = (int) (((float) width) * ratio);
                            heigh = (int) (((float) height) * ratio);
                            Log.i(SocialImgLookBigActivity.TAG, "crop bitmap width: " + wide + "; height: " + heigh);
                            cropBitmap = Bitmap.createScaledBitmap(mBitmap, wide, heigh, true);
                        } else {
                            cropBitmap = mBitmap;
                        }
                        // The message carries the bitmap; the handler stores it in mCropBitmap.
                        // Posting it moves setImageBitmap onto the handler's
                        // thread and off this worker.
                        Message msg = new Message();
                        msg.what = EVENT_CROP_BITMAP_SUCCESS;
                        msg.obj = cropBitmap;
                        SocialImgLookBigActivity.this.mHandler.sendMessage(msg);
                    }
                });
                thread.start();
            }
        }
        this.mBack = findViewById(R.id.social_back);
        this.mBack.setOnClickListener(this);
    }

    @Override
    public int setLayoutId() {
        return R.layout.social_big_img_activity;
    }

    /**
     * Initializes the default EGL display and counts its configs with a first eglGetConfigs call
     * that passes a null array. It then fetches them all and keeps the largest attribute value
     * found across every config. The result is the larger of that value and the screen's long
     * side, so it is never below the long side. If there are zero configs the loop is skipped and
     * the long side is returned.
     */
    public int getMaxTextureSize() {
        int IMAGE_MAX_BITMAP_DIMENSION = DisplayUtils.getLongSide(this.mContext);
        EGL10 egl = (EGL10) EGLContext.getEGL();
        EGLDisplay display = egl.eglGetDisplay(EGL10.EGL_DEFAULT_DISPLAY);
        // The two-element array receives the EGL major and minor version. It is required by the
        // call but not used afterwards.
        egl.eglInitialize(display, new int[2]);
        int[] totalConfigurations = new int[1];
        egl.eglGetConfigs(display, null, 0, totalConfigurations);
        EGLConfig[] configurationsList = new EGLConfig[totalConfigurations[0]];
        egl.eglGetConfigs(display, configurationsList, totalConfigurations[0], totalConfigurations);
        int[] textureSize = new int[1];
        int maximumTextureSize = 0;
        for (int i = 0; i < totalConfigurations[0]; i++) {
            // 12332 = EGL_MAX_PBUFFER_WIDTH
            egl.eglGetConfigAttrib(display, configurationsList[i], 12332, textureSize);
            if (maximumTextureSize < textureSize[0]) {
                maximumTextureSize = textureSize[0];
            }
        }
        // Closes the display connection opened above, so each call sets up and tears down EGL on
        // its own.
        egl.eglTerminate(display);
        return Math.max(maximumTextureSize, IMAGE_MAX_BITMAP_DIMENSION);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The flag is set before the recycle so that any decode result still queued in mHandler is
        // recycled on arrival instead of being shown.
        this.mDestroyed = true;
        if (this.mCropBitmap != null) {
            this.mCropBitmap.recycle();
            this.mCropBitmap = null;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Tracing starts before super.onCreate so that the base activity's setup falls inside the
        // traced span.
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public boolean onKeyDown(int i, KeyEvent keyEvent) {
        NBSActionInstrumentation.onKeyDownAction(i, getClass().getName());
        return super.onKeyDown(i, keyEvent);
    }

    @Override
    protected void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(getClass().getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    protected void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    protected void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }
}
