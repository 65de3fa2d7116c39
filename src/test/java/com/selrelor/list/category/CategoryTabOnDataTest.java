package com.selrelor.list.category;

import static com.jm.android.selrelor.testing.OnScreen.tap;
import static com.jm.android.selrelor.testing.OnScreen.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;

import com.jm.android.jmtoken.ShadowDesTool;
import com.jm.android.selrelor.home.activity.AppMainActivity;
import com.jm.android.selrelor.start.BackendRule;
import com.jm.android.selrelor.testing.OnScreen;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The 分类 tab on the shipped data: it lists the two categories of the answer, a tap on the second
 * shows its children, and a child's picture opens its product list with the child's name.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowDesTool.class, instrumentedPackages = "backend", qualifiers = "w360dp-h640dp-xhdpi")
public class CategoryTabOnDataTest {
    @Rule
    public BackendRule backend = new BackendRule();

    @After
    public void closeScreens() {
        OnScreen.closeAll();
    }

    @Test
    public void theSecondCategoryShowsItsChildrenAndAChildOpensItsList() throws Exception {
        Application app = OnScreen.start();
        Activity main = OnScreen.open(AppMainActivity.class, new Intent(app, AppMainActivity.class));

        tap(waitFor(main, "分类"));
        assertNotNull(waitFor(main, "测试护肤"));
        tap(waitFor(main, "测试彩妆"));
        View child = (View) waitFor(main, "测试唇釉").getParent();
        tap(child.findViewById(com.jm.android.selrelor.R.id.img));

        Intent list = shadowOf(app).getNextStartedActivity();
        assertEquals("com.selrelor.list.search.SearchListActivity", list.getComponent().getClassName());
        assertEquals("测试唇釉", list.getStringExtra("search"));
    }
}
