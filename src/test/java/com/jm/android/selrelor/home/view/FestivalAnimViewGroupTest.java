package com.jm.android.selrelor.home.view;

import static org.junit.Assert.assertFalse;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The falling festival images. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FestivalAnimViewGroupTest {

    @Test
    public void cancelLeavesNoImageDrawingARecycledBitmap() {
        FestivalAnimViewGroup group = new FestivalAnimViewGroup(RuntimeEnvironment.getApplication());
        group.setMainBitmap(Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888));
        group.layout(0, 0, 100, 100);
        group.start();
        group.cancel();
        for (int i = 0; i < group.getChildCount(); i++) {
            ImageView view = (ImageView) group.getChildAt(i);
            assertFalse(((BitmapDrawable) view.getDrawable()).getBitmap().isRecycled());
        }
    }
}
