package com.jm.android.selrelor.social.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.jm.android.selrelor.R;
import com.jm.android.selrelor.SelreLorApplication;
import com.jm.android.selrelor.baselib.tools.AppContextHolder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * Related posts, as the post detail page's "more" opens it (key_from_where, show_id): the title
 * bar reads "related posts" and the two-column list is set up for the first load.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class SocialRecommendationActivityTest {

    @Test
    public void showsTheRelatedPostsPage() {
        SelreLorApplication.appContext = RuntimeEnvironment.getApplication();
        AppContextHolder.init(RuntimeEnvironment.getApplication());
        Fresco.initialize(RuntimeEnvironment.getApplication());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SocialRecommendationActivity.class)
                .putExtra("key_from_where", "social_detail").putExtra("show_id", "8801");
        SocialRecommendationActivity screen = Robolectric.buildActivity(SocialRecommendationActivity.class, intent).setup().get();

        assertEquals("相关帖子", ((TextView) screen.findViewById(R.id.tv_title_bar_content)).getText().toString());
        RecyclerView list = (RecyclerView) screen.findViewById(R.id.rv_activity_recommendation);
        assertTrue(list.getAdapter() != null && list.getLayoutManager() != null);
    }
}
