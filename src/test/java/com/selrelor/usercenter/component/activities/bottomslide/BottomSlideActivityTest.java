package com.selrelor.usercenter.component.activities.bottomslide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.Button;
import android.widget.LinearLayout;

import com.selrelor.usercenter.component.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The bottom sheet that start(activity, code, items...) opens: one button per item, then cancel;
 * a tap returns the item's text.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class BottomSlideActivityTest {

    private static Intent startIntent(String... items) {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        BottomSlideActivity.start(caller, 7, items);
        return shadowOf(caller).getNextStartedActivity();
    }

    @Test
    public void showsTheItemsAndReturnsTheTappedOne() {
        BottomSlideActivity sheet = Robolectric.buildActivity(BottomSlideActivity.class, startIntent("相册", "拍照"))
                .setup().get();
        LinearLayout root = sheet.findViewById(R.id.root);

        assertEquals(3, root.getChildCount());
        assertEquals("相册", ((Button) root.getChildAt(0)).getText().toString());
        assertEquals("拍照", ((Button) root.getChildAt(1)).getText().toString());
        assertEquals("取消", ((Button) root.getChildAt(2)).getText().toString());

        root.getChildAt(1).performClick();
        assertTrue(sheet.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(sheet).getResultCode());
        assertEquals("拍照", shadowOf(sheet).getResultIntent().getStringExtra("item"));
    }

    @Test
    public void closesWithoutAResultWhenGivenNoItems() {
        BottomSlideActivity sheet = Robolectric.buildActivity(BottomSlideActivity.class, startIntent())
                .setup().get();

        assertTrue(sheet.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(sheet).getResultCode());
    }
}
