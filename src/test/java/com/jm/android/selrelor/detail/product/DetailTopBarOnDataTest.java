package com.jm.android.selrelor.detail.product;

import static com.jm.android.selrelor.testing.OnScreen.tap;
import static com.jm.android.selrelor.testing.OnScreen.waitFor;
import static com.jm.android.selrelor.testing.OnScreen.waitUntil;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.PopupWindow;

import com.jm.android.jmtoken.ShadowDesTool;
import com.jm.android.jumeisdk.settings.JmSettingConfig;
import com.jm.android.jumeisdk.settings.SettingManager;
import com.jm.android.selrelor.ProductDetailsActivity;
import com.jm.android.selrelor.home.activity.AppMainActivity;
import com.jm.android.selrelor.start.BackendRule;
import com.jm.android.selrelor.testing.OnScreen;
import com.jm.android.selrelor.tools.URLSchemeEngine;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

/**
 * The detail page's top bar on the shipped data (the product's link as the main screen opens it):
 * 分享 opens the share panel, the 评价 tab shows the comments of the comment answer, and 收藏
 * sends the favourite request for a member.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowDesTool.class, instrumentedPackages = "backend", qualifiers = "w360dp-h640dp-xhdpi")
public class DetailTopBarOnDataTest {
    @Rule
    public BackendRule backend = new BackendRule();
    private final PrintStream out = System.out;

    @After
    public void closeScreens() {
        System.setOut(out);
        OnScreen.closeAll();
        SettingManager session = new SettingManager(org.robolectric.RuntimeEnvironment.getApplication()).useDb(JmSettingConfig.DB_NAME.HTTPHEAD);
        session.putString("account", "");
        session.putString("tk", "");
    }

    /** The detail page as the main screen opens the product's link, once the detail answers are shown. */
    private Activity openDetail(Application app) throws InterruptedException {
        Activity main = OnScreen.open(AppMainActivity.class, new Intent(app, AppMainActivity.class));
        URLSchemeEngine.openScheme(main, "jumeimall://page/detail?itemid=test0001&type=global_deal");
        Activity detail = OnScreen.open(ProductDetailsActivity.class, shadowOf(app).getNextStartedActivity());
        assertNotNull(waitFor(detail, "¥59"));
        return detail;
    }

    @Test
    public void shareOpensItsPanelAndTheCommentTabShowsTheComments() throws Exception {
        Application app = OnScreen.start();
        Activity detail = openDetail(app);

        tap(waitFor(detail, "分享"));
        assertTrue(waitUntil(() -> {
            PopupWindow share = shadowOf(app).getLatestPopupWindow();
            return share != null && share.isShowing();
        }));
        shadowOf(app).getLatestPopupWindow().dismiss();

        tap(waitFor(detail, "评价"));
        assertNotNull(waitFor(detail, "测试评论：味道清淡"));
    }

    @Test
    public void favouriteSendsItsRequestForAMember() throws Exception {
        // the session a login keeps (LoginHelper.isLoggedIn reads it)
        Application app = OnScreen.start();
        SettingManager session = new SettingManager(app).useDb(JmSettingConfig.DB_NAME.HTTPHEAD);
        session.putString("uid", "10001");
        session.putString("account", "13800000000");
        session.putString("tk", "start-session-10001");
        // the backend's stand-in prints each request it answers
        ByteArrayOutputStream requests = new ByteArrayOutputStream();
        System.setOut(new PrintStream(requests, true, "UTF-8"));
        Activity detail = openDetail(app);

        tap(waitFor(detail, "收藏"));
        assertTrue(waitUntil(() -> requests.toString().contains("/UserFav/AddFavProduct")));
    }
}
