package com.selrelor.uiwidget.messageredview;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.jm.android.selrelor.widget.usercenter.MessageRedView;
import com.selrelor.uiwidget.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/**
 * The message icon's red dots follow the shared unread state: an important count shows the big dot
 * with the number (over 99 as "99+"), an unimportant one the small dot, logout hides both.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class MessageRedViewTest {

    @Test
    public void dotsFollowTheUnreadState() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout root = new FrameLayout(activity);
        activity.setContentView(root);
        MessageRedView view = new MessageRedView2(activity, null);
        root.addView(view);
        TextView big = (TextView) view.findViewById(R.id.message_circle_big);
        TextView small = (TextView) view.findViewById(R.id.message_circle_small);
        MessageRedCache cache = MessageRedCache.getInstance();

        cache.setCount(120);
        cache.setIs_important(true);
        cache.showMessageView(activity);
        ShadowLooper.idleMainLooper();
        assertEquals("99+", big.getText().toString());
        assertEquals(View.VISIBLE, big.getVisibility());
        assertEquals(View.GONE, small.getVisibility());

        cache.setIs_important(false);
        cache.showMessageView(activity);
        ShadowLooper.idleMainLooper();
        assertEquals(View.GONE, big.getVisibility());
        assertEquals(View.VISIBLE, small.getVisibility());

        cache.goneMessageView();
        ShadowLooper.idleMainLooper();
        assertEquals("0", big.getText().toString());
        assertEquals(View.GONE, small.getVisibility());
    }
}
