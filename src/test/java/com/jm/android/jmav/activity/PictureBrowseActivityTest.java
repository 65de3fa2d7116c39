package com.jm.android.jmav.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.TextView;

import com.jm.android.jumeisdk.request.model.ImageInfo2;
import com.jm.android.pipe.MainPipeImpl;
import com.jm.android.selrelor.R;
import com.jm.android.selrelor.SelreLorApplication;
import com.jm.android.selrelor.baselib.push.PushManager2;
import com.jm.android.selrelor.baselib.tools.AppContextHolder;
import com.jm.android.selrelor.cache.ImageCacheProxy;
import com.selrelor.protocol.pipe.MainPipe;
import com.selrelor.protocol.pipe.core.PipeManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;

/** A comment's pictures open the browser at the tapped one; the index reads 1-based, the menu hidden. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class PictureBrowseActivityTest {

    @Before
    public void setUp() {
        SelreLorApplication.appContext = RuntimeEnvironment.getApplication();
        AppContextHolder.init(RuntimeEnvironment.getApplication());
        PipeManager.register(MainPipe.class, new MainPipeImpl());
        PushManager2.init(RuntimeEnvironment.getApplication());
    }

    @Test
    public void opensAtTheTappedPicture() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PictureBrowseActivity.class)
                .putExtra("CURRENT_INDEX", 1)
                .putExtra("ALL_URLS", new ArrayList<>(Arrays.asList("http://localhost/a.jpg",
                        "http://localhost/b.jpg", "http://localhost/c.jpg")))
                .putExtra("IS_FORBID", true);
        PictureBrowseActivity browser = Robolectric.buildActivity(PictureBrowseActivity.class, intent).setup().get();

        assertEquals("2/3", ((TextView) browser.findViewById(R.id.index)).getText().toString());
        assertEquals(View.GONE, browser.findViewById(R.id.show_more).getVisibility());
    }

    /**
     * The browser's picture cache (30 pictures, as its image views fill it after a load) evicts the
     * least recently touched picture when it overflows, also when that one was touched 26 days
     * before the others (more than an int of milliseconds).
     */
    @Test
    public void cacheEvictsThePictureTouchedLongestAgo() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PictureBrowseActivity.class)
                .putExtra("ALL_URLS", new ArrayList<String>());
        PictureBrowseActivity browser = Robolectric.buildActivity(PictureBrowseActivity.class, intent).setup().get();
        ImageCacheProxy cache = browser.getImageFactory();

        long firstSeen = 1500000000000L;
        long later = firstSeen + 26L * 24 * 60 * 60 * 1000;
        Bitmap old = Bitmap.createBitmap(2, 2, Bitmap.Config.ARGB_8888);
        cache.putBitmap(new ImageInfo2("http://localhost/old.jpg", firstSeen), old);
        Bitmap[] recent = new Bitmap[31];
        for (int i = 0; i < recent.length; i++) {
            recent[i] = Bitmap.createBitmap(2, 2, Bitmap.Config.ARGB_8888);
            cache.putBitmap(new ImageInfo2("http://localhost/p" + i + ".jpg", later + i), recent[i]);
        }

        assertNull(cache.getBitmap(new ImageInfo2("http://localhost/old.jpg", later + 100)));
        for (int i = 0; i < recent.length; i++) {
            assertNotNull("p" + i, cache.getBitmap(new ImageInfo2("http://localhost/p" + i + ".jpg", later + 100)));
        }
    }
}
