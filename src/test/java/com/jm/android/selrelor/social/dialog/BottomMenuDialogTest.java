package com.jm.android.selrelor.social.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;

import com.jm.android.selrelor.R;
import com.jm.android.selrelor.testing.OnScreen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/**
 * The community's bottom menu (a post's and a comment's actions): it shows as many items as it is
 * given words, over the cancel item, and a tap on an item's word reports that item.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class BottomMenuDialogTest {

    @Test
    public void showsItsItemsAndReportsTheOneTapped() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        BottomMenuDialog menu = new BottomMenuDialog(activity, null, R.layout.social_pop_window_layout, false,
                new String[]{"回复", "举报", "取消"}, "");
        final List<Integer> chosen = new ArrayList<>();
        menu.setOnItemSelectedListener(new BottomMenuDialog.OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                chosen.add(index);
            }
        });
        menu.show();
        shadowOf(Looper.getMainLooper()).idle();

        View window = menu.getWindow().getDecorView();
        assertNotNull(OnScreen.waitFor(window, "回复"));
        assertNotNull(OnScreen.waitFor(window, "取消"));
        assertEquals(View.GONE, menu.item3View.getVisibility());
        OnScreen.tap(OnScreen.waitFor(window, "举报"));
        assertEquals(1, chosen.size());
        assertEquals(1, (int) chosen.get(0));
    }
}
