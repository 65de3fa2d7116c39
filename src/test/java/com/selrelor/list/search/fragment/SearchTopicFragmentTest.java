package com.selrelor.list.search.fragment;

import static com.jm.android.selrelor.testing.OnScreen.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.jm.android.jmtoken.ShadowDesTool;
import com.jm.android.jumeisdk.entity.FastJsonCommonHandler;
import com.jm.android.selrelor.baselib.router.Router;
import com.jm.android.selrelor.testing.OnScreen;
import com.selrelor.list.R;
import com.selrelor.list.listhome.model.RecommendUserRsp;
import com.selrelor.list.search.SearchListNewActivity;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

/**
 * The search tabs' 种草 tab (page/search/list_new, a search/post tab in the dynamic config's
 * search_main_tab): the posts of the post search's answer show as cards, a post with a cover
 * picture with its cover sized from the answer.
 */
@RunWith(RobolectricTestRunner.class)
// A sandbox of its own: the MQTT manager keeps the context of the first test of its sandbox.
@Config(shadows = ShadowDesTool.class, instrumentedPackages = "sandbox.searchtopic", qualifiers = "w360dp-h640dp-xhdpi")
public class SearchTopicFragmentTest {
    @After
    public void closeScreens() {
        OnScreen.closeAll();
    }

    @Test
    public void thePostTabShowsTheAnswersPosts() throws Exception {
        Application app = OnScreen.start();
        // the tabs as DynamicInitHandler keeps the config's search_main_tab
        app.getSharedPreferences("search_main_tab", Context.MODE_PRIVATE).edit()
                .putInt("tab_bar_size", 2).putString("0", "全部").putString("1", "种草").commit();
        app.getSharedPreferences("全部", Context.MODE_PRIVATE).edit().putString("word", "全部")
                .putString("schema", "jumeimall://page/search/whole?search_source=mSearch").commit();
        app.getSharedPreferences("种草", Context.MODE_PRIVATE).edit().putString("word", "种草")
                .putString("schema", "jumeimall://page/search/post").commit();
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        Router.create("jumeimall://page/search/list_new?search=面膜").start(host);
        Intent intent = shadowOf(host).getNextStartedActivity();
        assertEquals(SearchListNewActivity.class.getName(), intent.getComponent().getClassName());
        SearchListNewActivity page = OnScreen.open(SearchListNewActivity.class, intent);
        SearchTopicFragment tab = null;
        for (Fragment fragment : page.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof SearchTopicFragment) {
                tab = (SearchTopicFragment) fragment;
            }
        }
        assertNotNull(tab);
        FastJsonCommonHandler<RecommendUserRsp> answer = new FastJsonCommonHandler<>(RecommendUserRsp.class);
        answer.parse(new JSONObject(new String(Files.readAllBytes(
                Paths.get("stubs/src/start/data-search-tabs/show/api/show/search_show_nl.json")), StandardCharsets.UTF_8)));
        // as the post search's answer hands its posts to the tab's list
        tab.mAdapter.appendData(answer.getData().showinfo, true);

        TextView post = waitFor(page, "测试帖子一：两张图的晒单");
        assertNotNull(post);
        assertTrue(post.getHeight() > 0);
        View card = (View) post.getParent();
        View cover = card.findViewById(R.id.iv_blog);
        assertEquals(cover.getWidth(), cover.getHeight());
        assertTrue(cover.getHeight() > 0);
        assertNotNull(waitFor(page, "测试专栏一：夏天的防晒三步"));
    }
}
