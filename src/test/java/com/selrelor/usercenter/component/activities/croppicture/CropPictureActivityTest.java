package com.selrelor.usercenter.component.activities.croppicture;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;

import com.selrelor.usercenter.component.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The crop screen as the owner-data page opens it: picture uri, upload folder and file name; its
 * confirm button writes the clip there and returns RESULT_OK.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class CropPictureActivityTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void confirmWritesTheClipToTheUploadFileAndReturnsOk() throws Exception {
        File uploadDir = new File(folder.getRoot(), "upload");

        CropPictureActivity activity = confirm(uploadDir);

        assertTrue(new File(uploadDir, "avatar.jpg").length() > 0);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void confirmReturnsCanceledWhenTheClipCannotBeSaved() throws Exception {
        CropPictureActivity activity = confirm(folder.newFile("upload")); // a plain file, not a folder

        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
        assertTrue(activity.isFinishing());
    }

    /** Opens the screen on a 40×40 picture with that upload path and taps its confirm button. */
    private CropPictureActivity confirm(File uploadPath) throws Exception {
        File picture = folder.newFile("picture.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Intent intent = new Intent()
                .putExtra(CropPictureActivity.PIC_URI, Uri.fromFile(picture).toString())
                .putExtra(CropPictureActivity.UPLOAD_FILE_PATH, uploadPath.getAbsolutePath())
                .putExtra(CropPictureActivity.UPLOAD_FILE_NAME, "avatar.jpg");

        CropPictureActivity activity = Robolectric.buildActivity(CropPictureActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper();
        activity.findViewById(R.id.sure).performClick(); // the button its view binding binds
        return activity;
    }
}
