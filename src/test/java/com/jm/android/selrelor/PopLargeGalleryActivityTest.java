package com.jm.android.selrelor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.Gallery;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.jm.android.selrelor.baselib.tools.AppContextHolder;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;

/** The large gallery, opened from the detail banner with the images and the tapped index. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class PopLargeGalleryActivityTest {

    @Before
    public void startApp() {
        AppContextHolder.init(RuntimeEnvironment.getApplication());
        SelreLorApplication.appContext = RuntimeEnvironment.getApplication();
        Fresco.initialize(RuntimeEnvironment.getApplication());
    }

    private static PopLargeGalleryActivity open(int index, String... urls) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PopLargeGalleryActivity.class)
                .putExtra("index", index)
                .putStringArrayListExtra("imgs", new ArrayList<>(Arrays.asList(urls)));
        return Robolectric.buildActivity(PopLargeGalleryActivity.class, intent).setup().get();
    }

    @Test
    public void selectsTheTappedImageWrappingPastTheEnd() {
        PopLargeGalleryActivity activity = open(5, "https://img.example/1.jpg", "https://img.example/2.jpg",
                "https://img.example/3.jpg");
        Gallery gallery = (Gallery) activity.findViewById(R.id.product_detail_large_gallery);
        assertEquals(3, gallery.getAdapter().getCount());
        assertEquals(2, gallery.getSelectedItemPosition());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.product_detail_gallery_point).getVisibility());

        activity.findViewById(R.id.left_bt).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void oneImageHidesThePoints() {
        PopLargeGalleryActivity activity = open(0, "https://img.example/1.jpg");
        assertEquals(View.GONE, activity.findViewById(R.id.product_detail_gallery_point).getVisibility());
    }
}
