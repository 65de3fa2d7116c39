package com.jm.android.selrelor.home.activity;

import static com.jm.android.selrelor.testing.OnScreen.waitFor;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.jm.android.jmtoken.ShadowDesTool;
import com.jm.android.selrelor.SecondFloorActivity;
import com.jm.android.selrelor.start.BackendRule;
import com.jm.android.selrelor.testing.OnScreen;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The main screen as the launcher opens it, answered from the shipped data: 首页 shows the channels
 * of the nav answer, and its card page, whose answer holds a second floor (call_2f), opens it when
 * pulled past it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowDesTool.class, instrumentedPackages = "backend", qualifiers = "w360dp-h640dp-xhdpi")
public class HomeOnDataTest {
    @Rule
    public BackendRule backend = new BackendRule();

    @After
    public void closeScreens() {
        OnScreen.closeAll();
    }

    @Test
    public void homeShowsTheChannelsOfTheData() throws Exception {
        Application app = OnScreen.start();
        Activity main = OnScreen.open(AppMainActivity.class, new Intent(app, AppMainActivity.class));

        assertNotNull(waitFor(main, "测试精选"));
        assertNotNull(waitFor(main, "测试面膜"));
    }

    @Test
    public void aPullPastTheSecondFloorOpensIt() throws Exception {
        Application app = OnScreen.start();
        Activity main = OnScreen.open(AppMainActivity.class, new Intent(app, AppMainActivity.class));
        View list = waitFor(main, "测试秒杀专场");
        while (!(list instanceof RecyclerView)) {
            list = (View) list.getParent();
        }
        // the refresh the page starts as its cards first show is over once its header is back to its pull hint
        assertNotNull(waitFor((View) list.getParent(), "下拉刷新..."));

        OnScreen.pull(list, 400);

        OnScreen.started(SecondFloorActivity.class);
    }
}
