package com.selrelor.usercenter.component.activities.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jm.android.jmtoken.ShadowDesTool;
import com.jm.android.selrelor.R;
import com.jm.android.selrelor.home.activity.AppMainActivity;
import com.jm.android.selrelor.start.BackendRule;
import com.jm.android.selrelor.startup.AppInitializer;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The 我的 tab of the main screen for a guest, answered by the backend's stand-in from the shipped data. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowDesTool.class, instrumentedPackages = "backend")
public class MineTabJobTest {
    @Rule
    public BackendRule backend = new BackendRule();

    @Test
    public void theGuestsPageShowsItsTitleLoginButtonAndHotline() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).declareActionUnbindable("com.jm.android.mqtt.remote.service");
        shadowOf(app).declareActionUnbindable("com.jm.android.mqtt.local.service");
        AppInitializer.initApp(true);
        AppMainActivity main = Robolectric.buildActivity(AppMainActivity.class, new Intent(app, AppMainActivity.class)).setup().get();
        LinearLayout tabs = main.findViewById(R.id.ll_bottom_view);
        waitFor(() -> tabs.getChildCount() == 5);

        View mine = tabs.getChildAt(4);
        assertEquals("我的", ((TextView) mine.findViewById(R.id.tv_tab_name)).getText().toString());
        mine.performClick();
        TextView title = main.findViewById(R.id.title_text);
        TextView login = main.findViewById(R.id.mine_top_register_login_tv);
        waitFor(() -> "未登录".contentEquals(title.getText()) && onScreen(login));

        assertEquals("未登录", title.getText().toString());
        assertEquals(View.VISIBLE, main.findViewById(R.id.mine_top_unLogined_ll).getVisibility());
        assertEquals("登录/注册", login.getText().toString());
        assertTrue(onScreen(login));
        assertEquals("24小时客服热线", ((TextView) main.findViewById(R.id.tv_customer)).getText().toString());
        assertEquals("400-555-0100", ((TextView) main.findViewById(R.id.tv_phone)).getText().toString());
        login.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("com.selrelor.login.loginbiz.activities.login.LoginActivity",
                shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    private static boolean onScreen(View view) {
        return view.isShown() && view.getGlobalVisibleRect(new Rect());
    }

    /** Idles the main looper in step with the clock until done (at most 10 s): answers arrive on workers. */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(25));
        }
    }
}
