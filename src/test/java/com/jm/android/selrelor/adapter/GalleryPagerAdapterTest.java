package com.jm.android.selrelor.adapter;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.widget.FrameLayout;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.jm.android.selrelor.baselib.tools.AppContextHolder;
import com.jm.android.selrelor.handler.ProductInfoHandler2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * The product gallery pager: it loops over two or more gallery items and builds a page for each.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class GalleryPagerAdapterTest {

    @Test
    public void pagesAreBuiltForTheGalleryImages() {
        Application app = RuntimeEnvironment.getApplication();
        AppContextHolder.init(app);
        Fresco.initialize(app);
        ProductInfoHandler2.GalleryItem first = new ProductInfoHandler2.GalleryItem();
        first.url = "https://img.example/1.jpg";
        ProductInfoHandler2.GalleryItem second = new ProductInfoHandler2.GalleryItem();
        second.url = "https://img.example/2.jpg";
        GalleryPagerAdapter adapter = new GalleryPagerAdapter(app, Arrays.asList(first, second),
                new ArrayList<String>(Arrays.asList(first.url, second.url)));
        FrameLayout pager = new FrameLayout(app);

        Object page = adapter.instantiateItem(pager, 0);
        adapter.instantiateItem(pager, 1);

        assertEquals(Integer.MAX_VALUE, adapter.getCount());
        assertEquals(2, pager.getChildCount());
        assertEquals(page, pager.getChildAt(0));
    }
}
