package com.jm.android.selrelor.social.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.jm.android.selrelor.R;
import com.jm.android.selrelor.SelreLorApplication;
import com.jm.android.selrelor.baselib.tools.AppContextHolder;
import com.jm.android.selrelor.social.bean.ImageBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;

/**
 * Editing the picked pictures, as the multi-picker hands them on ("photo", "key_page_name",
 * "key_start_time", the limit): the counter shows the first of the pictures.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class PublishEditPicActivityTest {

    @Test
    public void showsTheFirstOfThePickedPictures() {
        SelreLorApplication.appContext = RuntimeEnvironment.getApplication();
        AppContextHolder.init(RuntimeEnvironment.getApplication());
        Fresco.initialize(RuntimeEnvironment.getApplication());
        ArrayList<ImageBean> photos = new ArrayList<>();
        for (String path : new String[]{"/sdcard/a.jpg", "/sdcard/b.jpg", "/sdcard/c.jpg"}) {
            ImageBean bean = new ImageBean();
            bean.url = path;
            photos.add(bean);
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PublishEditPicActivity.class)
                .putExtra("photo", photos).putExtra("key_page_name", "social_index")
                .putExtra("key_start_time", 1L).putExtra(MultiImgPickerActivity.EXTRA_MAX_SELECT, 9);
        PublishEditPicActivity screen = Robolectric.buildActivity(PublishEditPicActivity.class, intent).setup().get();

        assertEquals("(1/3)", ((TextView) screen.findViewById(R.id.text_num)).getText().toString());
    }
}
