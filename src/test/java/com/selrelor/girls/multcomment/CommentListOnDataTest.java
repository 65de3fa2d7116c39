package com.selrelor.girls.multcomment;

import static com.jm.android.selrelor.testing.OnScreen.waitFor;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.jm.android.jmtoken.ShadowDesTool;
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

/**
 * A post's comment list as its link opens it (community_list), on the shipped data: each comment
 * with its author and 回复, and a comment's reply under it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowDesTool.class, instrumentedPackages = "backend", qualifiers = "w360dp-h640dp-xhdpi")
public class CommentListOnDataTest {
    @Rule
    public BackendRule backend = new BackendRule();

    @After
    public void closeScreens() {
        OnScreen.closeAll();
    }

    @Test
    public void theCommentsShowWithTheirReplies() throws Exception {
        Application app = OnScreen.start();
        Activity main = OnScreen.open(AppMainActivity.class, new Intent(app, AppMainActivity.class));
        URLSchemeEngine.openScheme(main, "jumeimall://page/community_list?show_id=t1003&show_source=1");
        Intent next = shadowOf(app).getNextStartedActivity();
        while (next != null && !MultiCommentListActivity.class.getName().equals(next.getComponent().getClassName())) {
            next = shadowOf(app).getNextStartedActivity();
        }
        Activity list = OnScreen.open(MultiCommentListActivity.class, next);

        assertNotNull(waitFor(list, "测试评论甲：敷完很水润"));
        assertNotNull(waitFor(list, "测试评论者庚"));
        assertNotNull(waitFor(list, "测试回复：同感"));
        assertNotNull(waitFor(list, "测试评论乙：味道有点重"));
        assertNotNull(waitFor(list, "回复"));
    }
}
