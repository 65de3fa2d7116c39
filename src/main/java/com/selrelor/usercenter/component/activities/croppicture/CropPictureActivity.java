/*
 * Lets the user crop a picture passed in by URI and saves the crop for a caller that started this
 * activity for a result. onCreate resolves the URI to a file path on a background thread, decodes
 * a downsampled bitmap, rotates it to match its EXIF orientation, and posts the drawable to the
 * ClipImageLayout on the UI thread. The confirm button clips the visible region and writes it
 * through cacheFile, setting the result code from whether the write succeeded. The lifecycle
 * overrides only wrap the superclass calls with monitoring hooks.
 */
package com.selrelor.usercenter.component.activities.croppicture;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jm.android.selrelor.baselib.tools.CommonUtils2;
import com.jm.android.jumeisdk.LogManager;
import com.selrelor.uiwidget.clip.ClipImageLayout;
import com.selrelor.usercenter.component.R;
import com.selrelor.usercenter.component.R2;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Crops a picture given by URI and writes the clip as a JPEG to Upload_file_Path/Upload_file_Name.
 * It returns RESULT_OK with no data once the clip is saved, and RESULT_CANCELED otherwise.
 */
@NBSInstrumented
public class CropPictureActivity extends Activity {
    /**
     * Intent extra keys. PIC_URI holds the source picture as a URI string; the other two give the
     * output directory and file name read by cacheFile.
     */
    public static final String PIC_URI = "Pic_Uri";
    public static final String UPLOAD_FILE_PATH = "Upload_file_Path";
    public static final String UPLOAD_FILE_NAME = "Upload_file_Name";

    public NBSTraceUnit _nbs_trace;

    /**
     * Read once in onCreate and used only when the confirm button writes the clip.
     */
    private String mUploadfilePath;
    private String mUploadfileName;

    /**
     * Assigned before the worker thread starts and only read by that thread.
     */
    private Uri uri;

    /**
     * Filled by ButterKnife.bind in onCreate and null before that call.
     */
    @BindView(R2.id.bt_cancel)
    TextView btCancel;
    @BindView(R2.id.bt_sure)
    TextView btSure;
    @BindView(R2.id.clip_image_layout)
    ClipImageLayout mClipImageLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        NBSTraceEngine.startTracing(this.getClass().getName());
        super.onCreate(savedInstanceState);

        setContentView(R.layout.uc_activity_crop_picture);
        // Binding has to follow setContentView because the views are looked up in the layout just
        // inflated.
        ButterKnife.bind(this);

        Intent intent = getIntent();
        mUploadfilePath = intent.getStringExtra(UPLOAD_FILE_PATH);
        mUploadfileName = intent.getStringExtra(UPLOAD_FILE_NAME);

        // Only exceptions from parsing the URI or starting the thread land in this catch, and they
        // are just printed, leaving the clip area without an image. Exceptions thrown inside the
        // thread's run are not caught here.
        try {
            uri = Uri.parse(intent.getStringExtra(PIC_URI));
            // Path resolution and both decode passes run off the main thread. Each step's duration
            // in milliseconds is logged.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    long cur = System.currentTimeMillis();
                    String realImagePathFromURI = CommonUtils2.getPathFromUri(CropPictureActivity.this, uri);
                    LogManager.getInstance().logInfo("CropPictureActivity", "getRealImagePathFromURI = " + (System.currentTimeMillis() - cur));

                    cur = System.currentTimeMillis();
                    // Uses 480 by 800 as the sampling target. The result is null when the path is
                    // empty or decoding fails, and that null is still posted to the layout.
                    final Drawable drawable = scaleBitmap(realImagePathFromURI, 480, 800);
                    LogManager.getInstance().logInfo("CropPictureActivity", "scaleBitmap = " + (System.currentTimeMillis() - cur));
                    // The drawable is set through post so that the view is touched on its UI
                    // thread.
                    mClipImageLayout.post(new Runnable() {
                        @Override
                        public void run() {
                            mClipImageLayout.setZoomImageDrawable(drawable);
                        }
                    });
                }
            }).start();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Clicking closes the screen whether or not the write worked. RESULT_OK is returned only
        // when cacheFile reports a complete JPEG write.
        btSure.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                Bitmap bitmap = mClipImageLayout.clip();
                setResult(cacheFile(bitmap) ? Activity.RESULT_OK : Activity.RESULT_CANCELED);
                finish();
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        // Finishes without calling setResult, so the caller receives Android's default
        // RESULT_CANCELED.
        btCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                finish();
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        // Closes the trace opened by startTracing at the top of onCreate.
        NBSAppInstrumentation.activityCreateEndIns();
    }

    /**
     * Decodes in two passes. The first reads only the dimensions, and the second decodes pixels
     * with a sample size taken from the larger of the two size ratios. The bitmap is then rotated
     * and wrapped in a BitmapDrawable using this activity's resources. Returns null for an empty
     * path or an undecodable file.
     */
    public Drawable scaleBitmap(String imgPath, int displayWidth, int displayHeight) {
        if (TextUtils.isEmpty(imgPath)) {
            return null;
        }
        // Non-positive targets fall back to 50 pixels so the ratio divisions below never divide by
        // zero.
        if (displayWidth <= 0) {
            displayWidth = 50;
        }
        if (displayHeight <= 0) {
            displayHeight = 50;
        }
        BitmapFactory.Options bmpFactoryOptions = new BitmapFactory.Options();
        // With inJustDecodeBounds set, only outWidth and outHeight are filled in and no pixels are
        // allocated, so this decode returns null.
        bmpFactoryOptions.inJustDecodeBounds = true;
        Bitmap bmp = NBSBitmapFactoryInstrumentation.decodeFile(imgPath, bmpFactoryOptions);
        // The division is done on ints before Math.ceil sees it. For a 2000x3000 image and an 800
        // high, 480 wide target, heightRatio is 3000/800 = 3 and widthRatio is 2000/480 = 4.
        int heightRatio = (int) Math.ceil((double) (bmpFactoryOptions.outHeight / displayHeight));
        int widthRatio = (int) Math.ceil((double) (bmpFactoryOptions.outWidth / displayWidth));
        // Sampling applies only when both ratios exceed 1, and then the larger one wins: 4 in the
        // example above. A 400x3000 image has widthRatio 0, so it is decoded at full size.
        if (heightRatio > 1 && widthRatio > 1) {
            if (heightRatio > widthRatio) {
                bmpFactoryOptions.inSampleSize = heightRatio;
            } else {
                bmpFactoryOptions.inSampleSize = widthRatio;
            }
        }
        bmpFactoryOptions.inJustDecodeBounds = false;
        bmp = NBSBitmapFactoryInstrumentation.decodeFile(imgPath, bmpFactoryOptions);
        // The second decode returns null when the file cannot be decoded.
        if (bmp == null) {
            return null;
        }

        // Rotation happens after downsampling, so it works on the smaller bitmap.
        bmp = turnDegreeImg(imgPath, bmp);

        BitmapDrawable bmpDrawable = new BitmapDrawable(getResources(), bmp);
        return bmpDrawable;
    }

    /**
     * Builds a rotation matrix from the EXIF angle and returns the bitmap redrawn through it with
     * filtering. At 90 or 270 degrees the width and height swap.
     */
    private Bitmap turnDegreeImg(String imagePath, Bitmap imgBm) {
        int degree = getBitmapDegree(imagePath);
        Bitmap returnBm = null;

        // 根据旋转角度，生成旋转矩阵
        Matrix matrix = new Matrix();
        matrix.postRotate(degree);
        // 将原始图片按照旋转矩阵进行旋转，并得到新的图片
        returnBm = Bitmap.createBitmap(imgBm, 0, 0, imgBm.getWidth(), imgBm.getHeight(), matrix, true);
        return returnBm;
    }

    /*
         * 获得图片旋转的角度
         */
    private int getBitmapDegree(String path) {
        // Only the three plain rotation orientations map to an angle. A missing tag, normal
        // orientation, any flipped orientation, or an IOException while reading the file all yield
        // 0.
        int degree = 0;
        try {

            // 从指定路径下读取图片，并获取其EXIF信息

            ExifInterface exifInterface = new ExifInterface(path);

            // 获取图片的旋转信息

            int orientation = exifInterface.getAttributeInt(

                    ExifInterface.TAG_ORIENTATION,

                    ExifInterface.ORIENTATION_NORMAL);

            switch (orientation) {

                case ExifInterface.ORIENTATION_ROTATE_90:

                    degree = 90;

                    break;

                case ExifInterface.ORIENTATION_ROTATE_180:

                    degree = 180;

                    break;

                case ExifInterface.ORIENTATION_ROTATE_270:

                    degree = 270;

                    break;
            }

        } catch (IOException e) {

            e.printStackTrace();

        }
        return degree;
    }

    /**
     * Returns whether the clip was written whole.
     */
    boolean cacheFile(Bitmap bitmap){
        // Directory creation is attempted when the path is missing or is not a directory. The
        // result of mkdirs is not checked, so a failure shows up as the FileNotFoundException
        // caught below.
        File cacheFileDirectory = new File(mUploadfilePath);
        if(cacheFileDirectory.exists()){
            if(!cacheFileDirectory.isDirectory()){
                cacheFileDirectory.mkdirs();
            }
        } else {
            cacheFileDirectory.mkdirs();
        }

        // An existing file of the same name is deleted first, so the stream starts from an empty
        // file.
        File tempCacheFile = new File(mUploadfilePath, mUploadfileName);
        if (tempCacheFile.exists()) {
            tempCacheFile.delete();
            tempCacheFile = new File(mUploadfilePath, mUploadfileName);
        }

        FileOutputStream out = null;
        try {
            out = new FileOutputStream(tempCacheFile);
            // Compresses as JPEG at quality 90. The result follows compress's own return value,
            // which is passed back only after the flush and close succeed.
            boolean written = bitmap.compress(Bitmap.CompressFormat.JPEG,90,out);
            out.flush();
            out.close();
            return written;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // Also closes the stream after an exception. After a successful write it is already
            // closed, and closing it again has no effect.
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        // Reached only when opening, writing or closing the file threw.
        return false;
    }

    /**
     * This override and the lifecycle overrides below add only monitoring hooks around the
     * superclass call and change no behavior.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode, getClass().getName());
        return super.onKeyDown(keyCode, event);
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
        NBSApplicationStateMonitor.getInstance().activityStarted(this.getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    protected void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getName());
        super.onStop();
    }

}
