/*
 * Runs an image pick-and-crop flow: a popup offers camera capture or gallery pick, the chosen
 * image goes to the system crop activity, and the cropped JPEG's uri and path are reported to an
 * ImgCropListener. The host activity must forward its onActivityResult here, where the request
 * codes chain TAKE_PIC or ALBUM_SELECT into CROP_PICTURE. State set by showPictureSelector (crop
 * size, output file name, camera uri, current bean) is read back when those results arrive.
 * ImgCropBean turns an '&'-separated parameter string into the popup options and crop size, and
 * onDestroy empties the temp folder.
 */
package com.jm.android.selrelor.usercenter;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.widget.FrameLayout;

import com.jm.android.selrelor.SelreLorBaseActivity;
import com.jm.android.selrelor.R;
import com.selrelor.usercenter.component.widget.SelectItemPopupWindow;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.yanzhenjie.permission.AndPermission;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;

public class ImgCropUtils {
    /**
     * These three request codes are the only ones onActivityResult claims; any other code returns
     * false so the host can handle it.
     */
    private static final int TAKE_PIC = 20011;
    private static final int ALBUM_SELECT = 20012;
    private static final int CROP_PICTURE = 20013;
    /**
     * Prepended by bitmapToBase64 so the result reads as a data URI.
     */
    private static final String BASE_64_PREFIX = "data:image/*;base64,";
    private SelectItemPopupWindow mPopSelector;
    private SelreLorBaseActivity mActivity;
    private ImgCropListener mListener;
    /**
     * outputUri and currentImagePath are set by each cropImage call and passed to the listener
     * when CROP_PICTURE succeeds.
     */
    private Uri outputUri;
    private String currentImagePath;

    private String outputFileDir = "";
    private String defaultOutputFileName = "crop_upload_image.jpg";
    /**
     * Rebuilt on every showPictureSelector call as fileName + "_" + defaultOutputFileName, e.g.
     * "avatar" gives "avatar_crop_upload_image.jpg".
     */
    private String outputFileName = "";
    String tempCameraName = "temp_camera.jpg";
    /**
     * Saved when the camera is launched and read in the TAKE_PIC branch, because that branch does
     * not read the result intent.
     */
    private Uri cameraUri;
    private int mCropWidth;
    private int mCropHeight;
    private ImgCropBean mCurrentBean;
    /**
     * With this constructor mActivity stays null, so showPictureSelector does nothing and
     * onActivityResult consumes the crop codes without acting.
     */
    public ImgCropUtils() {
    }

    public ImgCropUtils(SelreLorBaseActivity activity) {
        try {
            init(activity);
        } catch (Exception e) {
        }
    }

    /**
     * Prefers the external cache dir and falls back to internal cache; the temp_image_crop
     * subfolder holds both the camera capture and the crop output.
     */
    private void init(SelreLorBaseActivity activity) {
        mActivity = activity;
        String fileDir;
        File externalCacheDir = activity.getExternalCacheDir();
        if (externalCacheDir != null) {
            fileDir = externalCacheDir.getAbsolutePath();
        } else {
            fileDir = activity.getCacheDir().getAbsolutePath();
        }
        File file = new File(fileDir, "temp_image_crop");
        if (!file.exists()) {
            file.mkdir();
        }
        outputFileDir = file.getAbsolutePath();
    }

    public void setCropListener(ImgCropListener listener) {
        mListener = listener;
    }

    /**
     * The bean is kept for the popup title and the listener callback; the other overload leaves
     * mCurrentBean as it was, so a bean from an earlier call stays in effect.
     */
    public void showPictureSelector(View parent, String fileName, ImgCropBean bean) {
        mCurrentBean = bean;
        showPictureSelector(parent, fileName, bean.outputX, bean.outputY, bean.showTakePhoto, bean.showAlbum);
    }

    /**
     * Showing is deferred to a main-looper message and uses mPopSelector and mParent as they are
     * when the message is handled.
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (mPopSelector != null && mParent != null) {
                mPopSelector.showAsDropDown(mParent);
            }
        }
    };
    private View mParent;

    /**
     * Does nothing when there is no activity or it is finishing; otherwise builds a new popup on
     * each call.
     */
    public void showPictureSelector(final View parent, String fileName, int width, int height, boolean showCameraSelect, boolean showAlbumSelect) {
        if (mActivity != null && !mActivity.isFinishing()) {
            mCropWidth = width;
            mCropHeight = height;
            outputFileName = fileName + "_" + defaultOutputFileName;
            View.OnClickListener itemsOnClick = new View.OnClickListener() {

                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    if (mPopSelector != null) {
                        mPopSelector.dismiss();
                    }
                    int i = v.getId();
                    if (i == R.id.btn_take_photo) {
                        // The camera writes its full image into temp_camera.jpg in the temp
                        // folder, through the uri from AndPermission.getFileUri.
                        cameraUri = AndPermission.getFileUri(mActivity, new File(outputFileDir, tempCameraName));
                        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

                        intent.putExtra(MediaStore.EXTRA_OUTPUT, cameraUri);
                        mActivity.startActivityForResult(intent, TAKE_PIC);
                    } else if (i == R.id.btn_pick_photo) {
                        Intent intent = new Intent(Intent.ACTION_PICK);
                        // The picked image's uri comes back in the result intent's data.
                        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                        mActivity.startActivityForResult(intent, ALBUM_SELECT);

                    }
                    NBSActionInstrumentation.onClickEventExit();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            };
            mPopSelector = new SelectItemPopupWindow(mActivity, itemsOnClick);
            // The flags hide the camera or album button; with both false the popup shows neither.
            if (!showCameraSelect){
                mPopSelector.dismissTakePhotoLayout();
            }
            if (!showAlbumSelect){
                mPopSelector.dismissPickPhotoLayout();
            }
            if (mCurrentBean != null && !TextUtils.isEmpty(mCurrentBean.title)) {
                mPopSelector.setTitle(mCurrentBean.title);
            }
            // The popup fills the screen.
            mPopSelector.setWidth(FrameLayout.LayoutParams.MATCH_PARENT);
            mPopSelector.setHeight(FrameLayout.LayoutParams.MATCH_PARENT);
            mParent = parent;
            handler.sendEmptyMessage(0);
        }
    }

    /**
     * After this, results are ignored because mActivity is null, and every file in the temp folder
     * is deleted, including the crop output whose path was given to the listener.
     */
    public void onDestroy() {
        mActivity = null;
        if (mPopSelector != null && mPopSelector.isShowing()) {
            mPopSelector.dismiss();
        }
        mListener = null;
        deletePhotoAtPathAndName(outputFileDir);
    }


    /**
     * Deletes only the direct children of dir, and only when external storage reports mounted,
     * even if dir fell back to internal cache.
     */
    private void deletePhotoAtPathAndName(String dir){
        if (checkSDCardAvailable()){
            File fileDir = new File(dir);
            File [] files = fileDir.listFiles();
            if (null != files){
                for(int i = 0;i<files.length;i++){
                    files[i].delete();
                }
            }
        }

    }

    private boolean checkSDCardAvailable() {
        return android.os.Environment.MEDIA_MOUNTED.equals(android.os.Environment.getExternalStorageState());
    }

    /**
     * Returns true for the three crop request codes whatever the result or state, and false for
     * any other code. A cancelled step ends the flow without calling the listener.
     */
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {

        switch (requestCode) {
            case TAKE_PIC:
            case ALBUM_SELECT:
            case CROP_PICTURE:
                if (mActivity == null || mActivity.isFinishing()) {
                    break;
                }
                if (resultCode == Activity.RESULT_OK) {
                    switch (requestCode) {
                        case TAKE_PIC:
                            // Crops the file the camera wrote, using cameraUri saved at launch.
                            cropImage(cameraUri, mCropWidth, mCropHeight, CROP_PICTURE);
                            break;
                        case ALBUM_SELECT:
                            Uri uri = null;

                            if (data != null) {
                                uri = data.getData();
                            }

                            // When data is null, a null uri is handed to cropImage.
                            cropImage(uri, mCropWidth, mCropHeight, CROP_PICTURE);
                            break;
                        case CROP_PICTURE:
                            if (mListener != null) {
                                // success is always true here, and the uri and path are those set
                                // by the last cropImage call.
                                mListener.onCropFinish(true, mCurrentBean, outputUri, currentImagePath);
                            }
                            break;
                    }

                } else {
                    switch (requestCode) {
                        case TAKE_PIC:
                        case ALBUM_SELECT:
                        case CROP_PICTURE:
                            break;
                    }
                }
                return true;
            default:
                return false;

        }
        return true;
    }

    /**
     * The aspect ratio equals the output size, so 200x200 asks for a square crop scaled to 200 by
     * 200 pixels. The result is written to outputFileDir/outputFileName, replacing an earlier crop
     * with the same name.
     */
    private void cropImage(Uri uri, int outputX, int outputY, int requestCode) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", outputX);
        intent.putExtra("aspectY", outputY);
        intent.putExtra("outputX", outputX);
        intent.putExtra("outputY", outputY);
        intent.putExtra("outputFormat", "JPEG");
        intent.putExtra("noFaceDetection", true);
        intent.putExtra("return-data", false);
        File file = new File(outputFileDir, outputFileName);
        currentImagePath = file.getAbsolutePath();
        // The listener gets a file: uri, while the crop app gets the uri from
        // AndPermission.getFileUri.
        outputUri = Uri.fromFile(file);
        Uri cropOutputUri = AndPermission.getFileUri(mActivity, file);
        // Putting the output uri in ClipData makes the read and write grant flags cover it, so the
        // crop app can write there.
        intent.setClipData(ClipData.newRawUri("", cropOutputUri));
        intent.putExtra(MediaStore.EXTRA_OUTPUT, cropOutputUri);
        mActivity.startActivityForResult(intent, requestCode);
    }

    /**
     * Compresses as JPEG at quality 100 and Base64-encodes with DEFAULT flags, which wrap lines.
     * Returns null for a null bitmap or on IOException. Closing a ByteArrayOutputStream has no
     * effect, so toByteArray after close still returns the data.
     */
    public String bitmapToBase64(Bitmap bitmap) {

        String result = null;
        ByteArrayOutputStream baos = null;
        try {
            if (bitmap != null) {
                baos = new ByteArrayOutputStream();
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);

                baos.flush();
                baos.close();

                byte[] bitmapBytes = baos.toByteArray();
                result = BASE_64_PREFIX + Base64.encodeToString(bitmapBytes, Base64.DEFAULT);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (baos != null) {
                    baos.flush();
                    baos.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    public interface ImgCropListener {
        void onCropFinish(boolean success, ImgCropBean originJsonBean, Uri uri, String path);
    }

    /**
     * Non-static inner class, so an ImgCropUtils instance is needed to construct it. For example
     * "source=camera,photo&thumb=200,300&title=Avatar" sets showTakePhoto and showAlbum true,
     * outputX 200, outputY 300 and title "Avatar". Null or empty params leave 0, false and null.
     */
    public class ImgCropBean {
        public int outputX;
        public int outputY;
        public boolean showTakePhoto;
        public boolean showAlbum;
        public String successCallback;
        public String errorCallback;
        public String title;

        public ImgCropBean(String params) {
            if (TextUtils.isEmpty(params)) {
                return;
            }
            String[] datas = params.split("&");
            String[] temp;
            if (datas != null && datas.length > 0) {
                for (String str : datas) {
                    // Keys are matched by prefix and options by substring anywhere in the piece,
                    // so "source=camera" alone shows only the camera button.
                    if (str.startsWith("source")) {
                        if (str.contains("camera")) {
                            showTakePhoto = true;
                        }
                        if (str.contains("photo")) {
                            showAlbum = true;
                        }
                    }
                    if (str.startsWith("thumb")) {
                        // Only the text between the first and second '=' is kept, so "title=a=b"
                        // gives "a".
                        temp = str.split("=");
                        if (temp != null && temp.length > 1) {
                            String thumb = temp[1];

                            if (!TextUtils.isEmpty(thumb)) {
                                String[] size = thumb.split(",");
                                if (size != null && size.length > 1) {
                                    // A non-numeric size throws NumberFormatException out of the
                                    // constructor; values after the second are ignored.
                                    outputX = Integer.parseInt(size[0]);
                                    outputY = Integer.parseInt(size[1]);
                                }
                            }
                        }
                    }
                    if (str.startsWith("success")) {
                        temp = str.split("=");
                        if (temp != null && temp.length > 1) {
                            successCallback = temp[1];
                        }
                    }
                    if (str.startsWith("error")) {
                        temp = str.split("=");
                        if (temp != null && temp.length > 1) {
                            errorCallback = temp[1];
                        }
                    }
                    if (str.startsWith("title")) {
                        temp = str.split("=");

                        if (temp.length > 1) {
                            title = temp[1];

                        }
                    }

                }
            }
        }


        /**
         * The title field is not included.
         */
        @Override
        public String toString() {
            return "ImgCropBean{" +
                "outputX=" + outputX +
                ", outputY=" + outputY +
                ", showTakePhoto=" + showTakePhoto +
                ", showAlbum=" + showAlbum +
                ", successCallback='" + successCallback + '\'' +
                ", errorCallback='" + errorCallback + '\'' +
                '}';
        }
    }
}
