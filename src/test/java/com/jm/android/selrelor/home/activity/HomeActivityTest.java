package com.jm.android.selrelor.home.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.jm.android.jmtoken.ShadowDesTool;
import com.jm.android.selrelor.R;
import com.jm.android.selrelor.baselib.config2.AppConfig;
import com.jm.android.selrelor.home.bean.PostCard;
import com.jm.android.selrelor.home.fragment.HomeFragment;
import com.jm.android.selrelor.home.view.holder.PostCardHolder;
import com.jm.android.selrelor.startup.AppInitializer;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The legacy home as the order list's "go shopping" button opens it: the home feed fills its frame. */
@RunWith(RobolectricTestRunner.class)
// A sandbox of its own: the MQTT manager is a process singleton that keeps the first test's context.
@Config(shadows = ShadowDesTool.class, instrumentedPackages = "com.jm.android.mqtt")
public class HomeActivityTest {

    @Test
    public void showsTheHomeFeedInItsContentFrame() {
        shadowOf(RuntimeEnvironment.getApplication()).declareActionUnbindable("com.jm.android.mqtt.remote.service");
        shadowOf(RuntimeEnvironment.getApplication()).declareActionUnbindable("com.jm.android.mqtt.local.service");
        AppInitializer.initApp(true);
        HomeActivity activity = Robolectric.buildActivity(HomeActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        Fragment content = activity.getSupportFragmentManager().findFragmentById(R.id.home_content_frame);
        assertTrue(content instanceof HomeFragment);
        assertNotNull(content.getView());
        assertTrue(content.getView().isShown());
    }

    @Test
    public void showsTheNewTabBarRedPointForTwoUnreadItems() {
        shadowOf(RuntimeEnvironment.getApplication()).declareActionUnbindable("com.jm.android.mqtt.remote.service");
        shadowOf(RuntimeEnvironment.getApplication()).declareActionUnbindable("com.jm.android.mqtt.local.service");
        AppInitializer.initApp(true);
        AppConfig.unreadCount = 2;
        try {
            HomeActivity activity = Robolectric.buildActivity(HomeActivity.class,
                    new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class)).setup().get();
            shadowOf(Looper.getMainLooper()).idle();

            assertEquals(View.VISIBLE, activity.findViewById(R.id.jm_new_tab_bar).findViewById(R.id.v_point).getVisibility());
        } finally {
            AppConfig.unreadCount = 0;
        }
    }

    @Test
    public void aTappedPictureOfAThreePicturePostOpensThePostAtThatPicture() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).declareActionUnbindable("com.jm.android.mqtt.remote.service");
        shadowOf(RuntimeEnvironment.getApplication()).declareActionUnbindable("com.jm.android.mqtt.local.service");
        AppInitializer.initApp(true);
        HomeActivity activity = Robolectric.buildActivity(HomeActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class)).setup().get();
        View view = LayoutInflater.from(activity).inflate(PostCardHolder.getLayoutId(), null);
        PostCardHolder holder = new PostCardHolder(view, activity);
        PostCard post = new PostCard();
        post.fillFromJson(new JSONObject("{\"show_id\":\"7\",\"detail_scheme\":\"jumeimall://page/community_detail?show_id=7\","
                + "\"large_img\":[{\"width\":\"300\",\"height\":\"300\"},{\"width\":\"300\",\"height\":\"300\"},{\"width\":\"300\",\"height\":\"300\"}]}"));
        holder.setHomeCard2(post);
        shadowOf(activity).clearNextStartedActivities();

        ((ViewGroup) view.findViewById(R.id.fl_slot_pics)).getChildAt(1).performClick();

        assertEquals(1, shadowOf(activity).getNextStartedActivity().getIntExtra("picPosition", -1));
    }
}
