/*
 * Lets a screen get a cropped image from the camera or the gallery and reports the cropped file to
 * a CropCallback. The constructor picks a "cropPic" folder under external storage, or under the
 * activity's external cache dir when storage is not mounted. showAvatarPicker or showSelectPopup
 * records the crop size and a per-source file name, then shows a popup whose PickerClickListener
 * calls prepareOutputFile and starts the camera (20011) or the gallery (20012). The host must pass
 * its activity results to handleActivityResult, which starts the crop action (20013) writing into
 * cropUri and, once that succeeds, calls the callback. release detaches the activity and callback,
 * and bitmapToBase64 is a standalone helper.
 */
package com.jm.android.selrelor.usercenter;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;

import com.jm.android.selrelor.SelreLorBaseActivity;
import com.jm.android.selrelor.controls.SelectItemPopupWindow;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;

public class AvatarImagePicker {

    /**
     * Used for toasts and for every startActivityForResult; release sets it to null, and the null
     * checks in showSelectPopup, prepareOutputFile and handleActivityResult then stop further
     * work.
     */
    SelreLorBaseActivity activity;

    /**
     * Set from avatarWidth and avatarHeight in showSelectPopup and passed to startCrop, where they
     * serve as both the aspect ratio and the output size in pixels.
     */
    private int cropAspectX;
    private int cropAspectY;

    /**
     * Holds the "cropPic" folder path after construction and stays empty with the no-argument
     * constructor, in which case storageDirExists returns false.
     */
    String storageDir = "";
    /**
     * Filled by prepareOutputFile; the camera writes its photo to this Uri and the crop writes its
     * result to the same Uri, so after a camera shot the crop overwrites its own input file.
     */
    Uri cropUri;
    private String cropFilePath;
    private String cropFileName = "";
    private String requestKey = "";
    /**
     * Built as source + "_" + cropFileName, so source "avatar" gives "avatar_crop_uploadImage.jpg"
     * and each source keeps its own file.
     */
    String outputFileName = "";

    /**
     * Set only by showAvatarPicker and handed back as is in onCropFinish; it is null if only
     * showSelectPopup was ever called.
     */
    private ImgCropBean cropBean;

    private CropCallback cropCallback;

    SelectItemPopupWindow popupWindow;

    /**
     * When true, showSelectPopup returns without showing the popup.
     */
    private boolean storageUnavailable;

    /**
     * Leaves activity null, so showSelectPopup returns at once and prepareOutputFile returns
     * false.
     */
    public AvatarImagePicker() {
    }

    public AvatarImagePicker(SelreLorBaseActivity activity) {
        //初始化获取目录
        if (isSdCardMounted()) {
            storageDir = Environment.getExternalStorageDirectory().getAbsolutePath();
        } else {
            storageDir = activity.getExternalCacheDir().getPath();
        }

        File shareImagePath = new File(storageDir, "cropPic");
        if (shareImagePath != null) {
            if (!shareImagePath.exists()) {
                // mkdir creates only this last folder level; if it fails, storageDirExists later
                // returns false and prepareOutputFile shows a toast instead of starting the camera
                // or gallery.
                shareImagePath.mkdir();
            }
            storageDir = shareImagePath.getAbsolutePath();
        } else {
            storageUnavailable = true;
        }

        cropFileName = "crop_uploadImage.jpg"; //默认存储图片名
        this.activity = activity;
    }

    public void setCropCallback(CropCallback cropCallback) {
        this.cropCallback = cropCallback;
    }

    /**
     * Parses a query such as "source=camera,photo&thumb=200,200&success=cb1&error=cb2": the source
     * item sets showTakePhoto and showAlbum, thumb gives outputX=200 and outputY=200, and success
     * and error give "cb1" and "cb2". Items with other prefixes are ignored, and unmatched fields
     * keep 0, false or null. Keys are matched by prefix, so an item such as "sourceType=camera"
     * counts as source. Because this is an inner class, creating it needs an AvatarImagePicker
     * instance.
     */
    public class ImgCropBean {
        public int outputX;
        public int outputY;
        public boolean showTakePhoto;
        public boolean showAlbum;
        public String successCallback;
        public String errorCallback;

        public ImgCropBean(String query) {
            if (!TextUtils.isEmpty(query)) {
                String[] params = query.split("&");
                if (params != null && params.length > 0) {
                    for (String item : params) {
                        if (item.startsWith("source")) {
                            // Plain substring tests, so a value such as "camera_photo" turns on
                            // both options.
                            if (item.contains("camera")) {
                                showTakePhoto = true;
                            }
                            if (item.contains("photo")) {
                                showAlbum = true;
                            }
                        }
                        if (item.startsWith("thumb")) {
                            // The value is read from index 1 after splitting on "=", so
                            // "thumb=200,200" yields "200,200".
                            String[] thumb = item.split("=");
                            if (thumb != null && thumb.length > 0) {
                                String xy = thumb[1];
                                if (!TextUtils.isEmpty(xy)) {
                                    String[] sizes = xy.split(",");
                                    if (sizes != null && sizes.length > 0) {
                                        // A non-numeric part makes parseInt throw
                                        // NumberFormatException out of the constructor.
                                        outputX = Integer.parseInt(sizes[0]);
                                        outputY = Integer.parseInt(sizes[1]);
                                    }
                                }

                            }
                        }
                        if (item.startsWith("success")) {
                            String[] success = item.split("=");
                            if (success != null && success.length > 0) {
                                successCallback = success[1];
                            }
                        }
                        if (item.startsWith("error")) {
                            String[] error = item.split("=");
                            if (error != null && error.length > 0) {
                                errorCallback = error[1];
                            }
                        }
                    }
                }
            }
        }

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

    private boolean storageDirExists() {
        if (!TextUtils.isEmpty(storageDir)) {
            File dir = new File(storageDir);
            return dir != null && dir.exists();
        }
        return false;
    }

    /**
     * imgCropBean is dereferenced right away, so it must not be null; its outputX and outputY
     * become the crop size.
     */
    public void showAvatarPicker(final View parent, final String source, ImgCropBean imgCropBean) {

        this.cropBean = imgCropBean;

        showSelectPopup(parent, source, cropBean.outputX, cropBean.outputY, cropBean.showTakePhoto, cropBean.showAlbum);
    }

    public void showSelectPopup(final View parent, final String source, int avatarWidth, int avatarHeight, boolean showTakePhoto, boolean showAlbums) {

        // Returns silently after release, while the activity is finishing, or when
        // storageUnavailable is set.
        if (activity == null || activity.isFinishing() || storageUnavailable) {
            return;
        }

        this.cropAspectX = avatarWidth;
        this.cropAspectY = avatarHeight;
        this.requestKey = source;
        this.outputFileName = source + "_" + cropFileName;

        PickerClickListener clickListener = new PickerClickListener(this);

        popupWindow = new SelectItemPopupWindow(activity, clickListener);
        // With both flags false the popup still shows, but with both buttons hidden.
        if (!showTakePhoto) {
            popupWindow.dismissTakePhotoLayout();
        }
        if (!showAlbums) {
            popupWindow.dismissPickPhotoLayout();
        }
        // The popup fills the parent's size and is anchored below the given view.
        popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.showAsDropDown(parent);
    }

    /**
     * Called by PickerClickListener before it starts the camera or gallery. It sets cropUri and
     * cropFilePath for the current outputFileName and returns false (with a toast when the folder
     * is missing) so the click starts nothing.
     */
    final boolean prepareOutputFile() {
        if (activity == null) {
            return false;
        }

        if (!storageDirExists()) {
            activity.showToastMsg("SD卡不能使用，不能修改头像哦..");
            return false;
        }

        File output = new File(storageDir, outputFileName);
        if (output != null) {
            cropUri = Uri.fromFile(output);
            cropFilePath = output.getAbsolutePath();
        } else {
            return false;
        }
        return true;
    }

    /**
     * Call this when the host goes away. Afterwards handleActivityResult still returns true for
     * its codes but does nothing, and no callback fires.
     */
    public void release() {
        activity = null;

        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
        cropCallback = null;
    }

    /**
     * Deletes entries in dir whose name matches fileName exactly. It does nothing when external
     * storage is not mounted, even if dir is under the cache dir, and nothing when listFiles
     * returns null for a missing dir.
     */
    final void deleteFileByName(String dir, String fileName) {
        if (isSdCardMounted()) {
            File file = new File(dir);
            File[] tempList = file.listFiles();
            if (tempList != null) {
                for (int i = 0; i < tempList.length; i++) {
                    if (tempList[i].getName().equals(fileName)) {
                        tempList[i].delete();
                    }
                }
            }
        }
    }

    private boolean isSdCardMounted() {
        String state = Environment.getExternalStorageState();
        return Environment.MEDIA_MOUNTED.equals(state);
    }

    //处理 拍照、相册 和 裁剪结果回调
    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        // Returns true for its own three codes so the host can skip them, and false for any other
        // code. Flow: camera OK → crop the file at cropUri; gallery OK → crop the Uri returned in
        // data; crop OK → onCropFinish. A result that is not OK is consumed with no callback.
        if (requestCode == 20011 ||
                requestCode == 20012 ||
                requestCode == 20013) {
            // Results arriving after release or during finish are consumed without action.
            if (activity == null || activity.isFinishing()) {
                return true;
            }

            SelreLorBaseActivity wActivity = activity;

            if (resultCode == wActivity.RESULT_OK) {
                Uri uri = null;
                switch (requestCode) {
                    // The camera was given cropUri as EXTRA_OUTPUT, so the crop reads that same
                    // file.
                    case 20011:
                        //相机回调
                        startCrop(cropUri, cropAspectX, cropAspectY, 20013);
                        return true;
                    // The gallery returns a content Uri in data; when data is null, the crop is
                    // started with a null Uri.
                    case 20012:
                        //本地相册回调
                        uri = data != null ? data.getData() : null;
                        startCrop(uri, cropAspectX, cropAspectY, 20013);
                        return true;
                    // success is always passed as true here, since this case runs only when
                    // resultCode is RESULT_OK.
                    case 20013:
                        //裁剪回调
                        if (cropCallback != null) {
                            cropCallback.onCropFinish(true, cropBean, cropUri, cropFilePath);
                        }
                        return true;
                    default:
                        break;
                }
            } else {
                // On cancel or failure the CropCallback is not called at all.
                switch (requestCode) {
                    case 20011:
                        //相机回调
                        return true;
                    case 20012:
                        //本地相册回调
                        return true;
                    case 20013:
                        //裁剪回调
                        return true;
                    default:
                        break;
                }
            }
        }
        return false;
    }

    /**
     * The parameters shadow the fields of the same names. Aspect and output both take the same
     * values: 200 and 200 request a 1:1 crop of 200×200 pixels. With return-data false, the image
     * comes back only through the EXTRA_OUTPUT file, not as an intent extra. If no app handles
     * this action, startActivityForResult throws ActivityNotFoundException.
     */
    private void startCrop(Uri imgUrl, int cropAspectX, int cropAspectY, final int requestCode) {

        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(imgUrl, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", cropAspectX);
        intent.putExtra("aspectY", cropAspectY);
        intent.putExtra("outputX", cropAspectX);
        intent.putExtra("outputY", cropAspectY);
        intent.putExtra("outputFormat", "JPEG");
        intent.putExtra("noFaceDetection", true);
        intent.putExtra("return-data", false);

        intent.putExtra(MediaStore.EXTRA_OUTPUT, cropUri);

        activity.startActivityForResult(intent, requestCode);
    }

    public interface CropCallback {
        public void onCropFinish(boolean success, ImgCropBean bean, Uri cropUri, String filePath);
    }

    /**
     * Encodes the bitmap as a JPEG at quality 100, then as Base64 with Base64.DEFAULT, which
     * inserts line breaks; a null bitmap gives null. toByteArray still works after close, because
     * closing a ByteArrayOutputStream has no effect.
     */
    public String bitmapToBase64(final Bitmap bitmap) {

        String result = null;
        ByteArrayOutputStream baos = null;
        try {
            if (bitmap != null) {
                baos = new ByteArrayOutputStream();
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
                baos.flush();
                baos.close();

                byte[] bitmapBytes = baos.toByteArray();
                result = Base64.encodeToString(bitmapBytes, Base64.DEFAULT);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // Closing again here also has no effect on a ByteArrayOutputStream, so a second close
            // after the one in the try block changes nothing.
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


}
