package com.selrelor.addcart.skudialog;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.selrelor.addcart.R;
import com.selrelor.addcart.skudialog.adapter.ImgInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;

/**
 * The SKU dialog's large-image gallery as it is opened: the index wraps round the images, and the
 * chosen image's label and position show.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class GoodsImgScanActivityTest {

    @Test
    public void opensOnTheWrappedIndexWithItsLabelAndPosition() {
        Fresco.initialize(RuntimeEnvironment.getApplication());
        ArrayList<ImgInfo> images = new ArrayList<>();
        for (int i = 0; i < 5; i++) {
            images.add(new ImgInfo("http://localhost/" + i + ".jpg", "label " + i, i == 0));
        }
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        GoodsImgScanActivity.toScanImgActivity(host, 7, images);
        Intent intent = shadowOf(host).getNextStartedActivity();

        GoodsImgScanActivity gallery = Robolectric.buildActivity(GoodsImgScanActivity.class, intent).setup().visible().get();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("label 2", ((TextView) gallery.findViewById(R.id.goods_label)).getText().toString());
        assertEquals("3/5", ((TextView) gallery.findViewById(R.id.goods_hint)).getText().toString());
    }
}
