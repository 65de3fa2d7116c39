package com.selrelor.usercenter.component.activities.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.graphics.Rect;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jm.android.jmtoken.ShadowDesTool;
import com.jm.android.selrelor.R;
import com.jm.android.selrelor.home.activity.AppMainActivity;
import com.jm.android.selrelor.testing.OnScreen;
import com.selrelor.protocol.pipe.DynamicPip;
import com.selrelor.protocol.pipe.core.PipeManager;

import org.json.JSONObject;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The 我的 tab of the main screen for a guest, with no server to answer (the page's own guest state). */
@RunWith(RobolectricTestRunner.class)
// the sandbox of the tests on data (the MQTT manager is a process singleton that keeps the first test's binding)
@Config(shadows = ShadowDesTool.class, instrumentedPackages = "backend")
public class MineTabJobTest {

    @Test
    public void theGuestsPageShowsItsLoginButton() throws Exception {
        Application app = OnScreen.start();
        AppMainActivity main = Robolectric.buildActivity(AppMainActivity.class, new Intent(app, AppMainActivity.class)).setup().get();
        // the dynamic config answers with nothing: the main screen builds its default tabs
        PipeManager.get(DynamicPip.class).notifyDynamic(new JSONObject());
        LinearLayout tabs = main.findViewById(R.id.ll_bottom_view);
        OnScreen.waitUntil(() -> tabs.getChildCount() == 5);

        View mine = tabs.getChildAt(4);
        assertEquals("我的", ((TextView) mine.findViewById(R.id.tv_tab_name)).getText().toString());
        mine.performClick();
        TextView login = main.findViewById(R.id.mine_top_register_login_tv);
        OnScreen.waitUntil(() -> onScreen(login));

        assertEquals(View.VISIBLE, main.findViewById(R.id.mine_top_unLogined_ll).getVisibility());
        assertEquals("登录/注册", login.getText().toString());
        assertTrue(onScreen(login));
    }

    private static boolean onScreen(View view) {
        return view.isShown() && view.getGlobalVisibleRect(new Rect());
    }
}
