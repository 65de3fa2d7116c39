package com.jm.android.selrelor.social.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.jm.android.jmtoken.ShadowDesTool;
import com.jm.android.jumeisdk.settings.JmSettingConfig;
import com.jm.android.jumeisdk.settings.SettingManager;
import com.jm.android.selrelor.R;
import com.jm.android.selrelor.baselib.router.Router;
import com.jm.android.selrelor.startup.AppInitializer;
import com.jm.android.selrelor.tools.URLSchemeEngine;

import java.io.InputStream;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/**
 * The community pages that links open (most through the app's scheme engine: no route rule of
 * their own), for a logged-in user after the app's start-up; with no server their lists stay empty.
 */
@RunWith(RobolectricTestRunner.class)
// A sandbox of its own: the MQTT manager is a process singleton that keeps the first test's context.
@Config(shadows = ShadowDesTool.class, instrumentedPackages = "com.jm.android.mqtt")
public class SocialSchemePagesTest {
    private Application app;
    private SettingManager head;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Robolectric's bind hands the MQTT manager no component name: leave the services unbound.
        shadowOf(app).declareActionUnbindable("com.jm.android.mqtt.remote.service");
        shadowOf(app).declareActionUnbindable("com.jm.android.mqtt.local.service");
        AppInitializer.initApp(true);
        head = new SettingManager(app).useDb(JmSettingConfig.DB_NAME.HTTPHEAD);
        head.putString("account", "a");
        head.putString("tk", "t");
    }

    @After
    public void logOut() {
        head.putString("account", "");
        head.putString("tk", "");
    }

    private Activity open(String url) throws Exception {
        return open(url, new Bundle());
    }

    private Activity open(String url, Bundle extras) throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        Router.create(url).withExtras(extras).start(host);
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent = shadowOf(host).getNextStartedActivity();
        if (intent == null) {
            intent = shadowOf(app).getNextStartedActivity();
        }
        return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
    }

    private static String text(Activity page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    @Test
    public void messagesLinkShowsTheCommentTabEmptyOnceItsListAnswers() throws Exception {
        // opened as the main screen opens a link; without a server the comment list's request fails
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        URLSchemeEngine.openScheme(host, "jumeimall://page/social_message");
        Intent intent = shadowOf(host).getNextStartedActivity();
        assertEquals(MessageActivity.class.getName(), intent.getComponent().getClassName());
        MessageActivity messages = Robolectric.buildActivity(MessageActivity.class, intent).setup().get();
        for (int i = 0; i < 100 && text(messages, R.id.list_tips).isEmpty(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("社区消息", text(messages, R.id.tv_title_bar_content));
        assertEquals("总有一天你会崇拜我", text(messages, R.id.list_tips));
    }

    @Test
    public void findExpertClosesOnBack() throws Exception {
        Activity experts = open("jumeimall://page/findexpert");
        assertEquals(SocialFindExpertActivity.class, experts.getClass());
        assertEquals("发现达人", text(experts, R.id.tv_title_bar_content));
        experts.findViewById(R.id.tv_title_bar_back).performClick();
        assertTrue(experts.isFinishing());
    }

    @Test
    public void clothesCollocationClosesOnBack() throws Exception {
        Activity clothes = open("jumeimall://page/clothescollocation?fromwhere=c_page_home");
        assertEquals("穿搭达人秀", text(clothes, R.id.tv_title_bar_content));
        clothes.findViewById(R.id.tv_title_bar_back).performClick();
        assertTrue(clothes.isFinishing());
    }

    @Test
    public void blogSearchTakesTheLinksWordAndWantsOne() throws Exception {
        Activity search = open("jumeimall://page/socialsearch/itemresult?keyword=面{seize}霜");
        EditText word = search.findViewById(R.id.et_search_blog);
        assertEquals("面&霜", word.getText().toString());
        word.setText("");
        word.onEditorAction(EditorInfo.IME_ACTION_DONE);
        assertEquals("亲...请输入你感兴趣的帖子名称", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void topicGridIsTitledByTheLinkAndOpensTheLetterList() throws Exception {
        Activity grid = open("jumeimall://page/hottaglist?id=3&title=夏天&type=1");
        assertEquals("夏天", text(grid, R.id.tv_title_bar_content));
        grid.findViewById(R.id.tv_title_bar_naire).performClick();
        Intent list = shadowOf(grid).getNextStartedActivity();
        assertEquals(SocialListCategorysActivity.class.getName(), list.getComponent().getClassName());
        assertEquals(SocialGridCategorysActivity.ShowType.TYPE_CATEGORY.ordinal(), list.getIntExtra("CATEGORY_TYPE", -1));
    }

    @Test
    public void customerServiceAnswerLoadsTheAppsAnswerPage() throws Exception {
        Activity answer = open("jumeimall://page/customer_service_center/answer?service_id=5&title=退款");
        WebView web = answer.findViewById(R.id.web_view);
        assertEquals("file:///android_asset/customer/customer.html", shadowOf(web).getLastLoadedUrl());
        try (InputStream page = app.getAssets().open("customer/customer.html")) {
            assertTrue(page.read() > 0);
        }
        assertNotNull(shadowOf(web).getJavascriptInterface("local_obj"));
        answer.findViewById(R.id.icon_left_finish).performClick();
        assertTrue(answer.isFinishing());
    }

    @Test
    public void updateNoticeSendsTheUserToTheMarket() throws Exception {
        Activity update = open("jumeimall://page/update_app?content=新版本");
        assertEquals("新版本", text(update, R.id.jav_dialog_content));
        update.findViewById(R.id.jav_dialog_positive_btn).performClick();
        assertEquals("market://details?id=" + app.getPackageName(), shadowOf(update).getNextStartedActivity().getDataString());
        assertTrue(update.isFinishing());
    }

    @Test
    public void friendFinderOfTheLinkedSource() throws Exception {
        // as the user list opens it, once the permission check has let the route through (its
        // contacts probe needs a contacts provider, which Robolectric has not)
        Bundle extras = new Bundle();
        extras.putInt("findtype", 0);
        extras.putBoolean("has_pass_permission", true);
        Activity friends = open("jumeimall://page/find_friends", extras);
        assertEquals("新浪微博", text(friends, R.id.tv_title_bar_content));
        friends.findViewById(R.id.tv_title_bar_back).performClick();
        assertTrue(friends.isFinishing());
    }
}
