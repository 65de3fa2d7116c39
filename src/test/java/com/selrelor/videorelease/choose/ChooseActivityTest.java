package com.selrelor.videorelease.choose;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;

import com.jm.android.selrelor.baselib.d.PhotoVideoConfig;
import com.selrelor.videorelease.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

/**
 * The upload chooser (page/newvideo/uploadvideo): a video tab and a photo tab; photos are picked in
 * order up to the photo-video limit.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ChooseActivityTest {

    @Test
    public void photoTabPicksPhotosUpToTheLimit() throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        ChooseActivity activity = Robolectric.buildActivity(ChooseActivity.class,
                new Intent(app, ChooseActivity.class)).setup().get();
        // the photo tab's own scan of the phone runs on a thread; let it land first
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();

        TabLayout tabs = (TabLayout) activity.findViewById(R.id.tab_layout);
        assertEquals("视频", tabs.getTabAt(0).getText());
        assertEquals("照片", tabs.getTabAt(1).getText());
        tabs.getTabAt(1).select();
        shadowOf(Looper.getMainLooper()).idle();
        TCImageChooseFragment photos = null;
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof TCImageChooseFragment) {
                photos = (TCImageChooseFragment) f;
            } else {
                assertTrue(f.isHidden());
            }
        }
        assertFalse(photos.isHidden());

        int limit = PhotoVideoConfig.maxDurationSeconds / 3;
        ArrayList<TCVideoFileInfo> pictures = new ArrayList<>();
        for (int i = 0; i <= limit; i++) {
            TCVideoFileInfo info = new TCVideoFileInfo();
            info.setFilePath("/sdcard/DCIM/p" + i + ".jpg");
            info.setFileType(TCVideoFileInfo.FILE_TYPE_PICTURE);
            pictures.add(info);
        }
        photos.mAdapter.addAll(pictures);
        for (int i = limit; i >= 1; i--) {
            photos.mAdapter.changeMultiSelection(i);
        }
        photos.mAdapter.changeMultiSelection(0);

        assertEquals("最多选择" + limit + "张照片", ShadowToast.getTextOfLatestToast());
        assertEquals(limit, photos.getSelectData().size());
        assertEquals(pictures.get(limit), photos.mAdapter.getMultiSelected().get(0));
        assertFalse(pictures.get(0).isSelected());
    }
}
