package com.selrelor.usercenter.component.activities.selectpicture;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.GridView;

import com.selrelor.usercenter.component.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/**
 * The picture picker as the feedback form opens it (upload type 1): it lists the device's pictures
 * and hands the tapped one back to the form.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SelectPictureActivityTest {

    @Test
    public void listsThePicturesAndReturnsTheTappedOne() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ContentValues picture = new ContentValues();
        picture.put(MediaStore.Images.Media.DISPLAY_NAME, "a.jpg");
        picture.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        Uri saved = app.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, picture);
        Intent intent = new Intent(app, SelectPictureActivity.class)
                .putExtra("Upload_file_Path", app.getCacheDir().getPath())
                .putExtra("Upload_file_Name", "feedback.jpg")
                .putExtra("Upload_file_Type", 1);
        SelectPictureActivity page = Robolectric.buildActivity(SelectPictureActivity.class, intent).setup().get();
        for (int i = 0; i < 100 && page.findViewById(R.id.load_layout).getVisibility() == View.VISIBLE; i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }

        GridView grid = page.findViewById(R.id.grid_view);
        assertEquals(1, grid.getAdapter().getCount());
        grid.performItemClick(null, 0, 0);

        assertTrue(page.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());
        assertEquals(saved, shadowOf(page).getResultIntent().getData());
        app.getContentResolver().delete(saved, null, null);
    }
}
