/*
 * Runs the avatar change flow for one activity. show() opens a selection popup, and the picker
 * listener starts the camera or the gallery. The activity must forward its results to
 * onActivityResult, which turns request code 2 into a 500x500 square crop (code 3) and then
 * uploads the cropped file. The upload runs as UploadTask on a new thread; it writes message and
 * posts a code to handler, and UploadHandler reads message back and calls the listener. storageDir
 * and the fixed file name are shared by every step, so the camera output, the crop output and the
 * upload source are one file.
 */
package com.jm.android.selrelor.tools;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.jm.android.selrelor.SelreLorBaseActivity;
import com.jm.android.jumeisdk.LoginHelper;
import com.jm.android.jumeisdk.request.JsonParser;
import com.selrelor.usercenter.component.widget.SelectItemPopupWindow;

import java.io.File;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Helper to upload user's avatar.
 */
public class AvatarUploader {
    final SelreLorBaseActivity activity;
    final Handler handler;
    final PopupWindow popupWindow;
    final String userId;
    /**
     * Set to an empty string when external storage was not mounted at construction; only the
     * picker listener checks for this, and later steps do not recheck.
     */
    final String storageDir;
    final private String avatarFileName = "uploadImage.jpg";
    final AvatarUploadListener listener;
    /**
     * Written by the upload thread just before it posts to handler, and read by UploadHandler for
     * the failure alert.
     */
    String message = "";

    public AvatarUploader(SelreLorBaseActivity activity, String userId, AvatarUploadListener listener) {
        if (isSdCardMounted()) {
            this.storageDir = Environment.getExternalStorageDirectory().getAbsolutePath();
        } else {
            this.storageDir = "";
        }

        this.listener = listener;
        this.activity = activity;
        this.userId = userId;

        AvatarPickerClickListener pickerListener = new AvatarPickerClickListener(this);
        popupWindow = new SelectItemPopupWindow(this.activity, pickerListener);
        popupWindow.setWidth(ScreenUtils.getScreenWidth());
        popupWindow.setHeight(ScreenUtils.getScreenHeight());

        // A Handler built without a Looper binds to the creating thread's looper, so the uploader
        // must be constructed on the main thread for the dialog and toast calls to run there.
        handler = new UploadHandler(this);
    }

    public void show() {
        ViewGroup vg = (ViewGroup) (activity.findViewById(android.R.id.content));
        // The first child of the content view is the popup's anchor; if the content view has no
        // child yet, show does nothing.
        View v = vg.getChildAt(0);
        if (v == null) {
            return;
        }
        popupWindow.showAtLocation(vg.getChildAt(0), Gravity.CENTER, 0, 0);
    }

    /**
     * 删除SDCARD中的文件
     *
     * @param directoryPathName 文件夹路径
     * @param fileNmae          文件名
     */
    public void deleteFile(String directoryPathName, String fileNmae) {
        // Lists the directory and deletes only exact name matches. It does nothing when storage is
        // unmounted or the path is not a directory, and failed deletes are ignored.
        if (isSdCardMounted()) {
            File pathFile = new File(directoryPathName);
            if (pathFile != null && pathFile.isDirectory()) {
                File[] files = pathFile.listFiles();
                if (files != null && files.length > 0) {
                    for (int i = 0; i < files.length; i++) {
                        if (files[i].getName().equals(fileNmae)) {
                            files[i].delete();
                        }
                    }
                }
            }
        }
    }

    public boolean isSdCardMounted() {
        String state = Environment.getExternalStorageState();

        if (state.equals(Environment.MEDIA_MOUNTED)) {
            return true;
        }
        return false;
    }

    public void cropImage(Uri uri, int outputX, int outputY, int requestCode) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", outputX);
        intent.putExtra("outputY", outputY);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        intent.putExtra("noFaceDetection", true);
        // With return-data false the crop result goes to EXTRA_OUTPUT rather than into the result
        // Intent, which is why case 3 reads the file.
        intent.putExtra("return-data", false);
        // The output is the same uploadImage.jpg, so a camera photo is cropped in place.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(storageDir, avatarFileName)));
        activity.startActivityForResult(intent, requestCode);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled results end the flow silently; the progress dialog is not shown until upload,
        // so nothing is left open.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }

        switch (requestCode) {
            // photo taken or picked
            case 2:
                // A picked image arrives as a Uri in data; a camera result may carry no data, so
                // the capture file is used instead.
                Uri uri = data != null && data.getData() != null ? data.getData() : Uri.fromFile(new File(storageDir, avatarFileName));
                cropImage(uri, 500, 500, 3);
                break;
            // crop finished
            case 3:
                String path = new File(storageDir, avatarFileName).getAbsolutePath();
                uploadAvatar(path);
                break;
            default:
                break;
        }
    }

    private void uploadAvatar(String filePath) {
        if (!LoginHelper.isInitialized(activity)) {
            LoginHelper.initialize(activity, false);
        }
        // UploadHandler closes this dialog for every message it handles.
        activity.showProgressDialog("正在修改..");
        new Thread(new UploadTask(this, filePath)).start();
    }

    /**
     * Filled by the upload helper from the JSON reply. optString gives an empty string for a
     * missing key, so code and message are never null for UploadTask.
     */
    class UploadResponse implements JsonParser {
        String code = "";
        String message = "";

        @Override
        public void parse(JSONArray arr) {

        }

        @Override
        public void parse(JSONObject obj) {
            code = obj.optString("code");
            message = obj.optString("message");
        }

    }

    public interface AvatarUploadListener {
        void onAvatarSuccess();
    }
}
