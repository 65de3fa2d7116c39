package com.jm.android.selrelor.social.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.jm.android.jmtoken.ShadowDesTool;
import com.jm.android.selrelor.R;
import com.jm.android.selrelor.social.bean.SocialUserRsp;
import com.jm.android.selrelor.startup.AppInitializer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

/**
 * The pages a user's community page opens (its fragment builds these intents): the own profile
 * editor, another user's details and signature.
 */
@RunWith(RobolectricTestRunner.class)
// A sandbox of its own: the MQTT manager is a process singleton that keeps the first test's context.
@Config(shadows = ShadowDesTool.class, instrumentedPackages = "com.jm.android.mqtt")
public class SocialOwnerPagesTest {
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Robolectric's bind hands the MQTT manager no component name: leave the services unbound.
        shadowOf(app).declareActionUnbindable("com.jm.android.mqtt.remote.service");
        shadowOf(app).declareActionUnbindable("com.jm.android.mqtt.local.service");
        AppInitializer.initApp(true);
    }

    private static SocialUserRsp otherUser() {
        SocialUserRsp user = new SocialUserRsp();
        user.uid = "88";
        user.nickname = "Amy";
        user.fans_count = "12";
        user.is_attention = "0";
        return user;
    }

    private <T extends Activity> T open(Class<T> page, Intent intent) {
        return Robolectric.buildActivity(page, intent.setClass(app, page)).setup().get();
    }

    @Test
    public void profileEditorTakesTheSignatureFromTheTextPage() {
        OwnerDataActivity editor = open(OwnerDataActivity.class, new Intent());
        assertEquals("修改资料", ((TextView) editor.findViewById(R.id.tv_title_bar_content)).getText().toString());
        assertEquals(View.GONE, editor.findViewById(R.id.ll_weixin_container).getVisibility());

        editor.findViewById(R.id.tv_act_owner_data_sign_content).performClick();
        ShadowActivity.IntentForResult text = shadowOf(editor).getNextStartedActivityForResult();
        assertEquals(SocialTxtContentActivity.class.getName(), text.intent.getComponent().getClassName());
        shadowOf(editor).receiveResult(text.intent, 11, new Intent().putExtra("sign", "爱美"));
        assertEquals("爱美", ((TextView) editor.findViewById(R.id.tv_act_owner_data_sign_content)).getText().toString());

        editor.findViewById(R.id.tv_title_bar_back).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(editor).getResultCode());
        assertTrue(editor.isFinishing());
    }

    @Test
    public void detailsOfAnotherUserOpenHerFans() {
        OwnerDetailInfoActivity details = open(OwnerDetailInfoActivity.class, new Intent().putExtra("user_info", otherUser()));
        assertEquals("详细信息", ((TextView) details.findViewById(R.id.tv_title_bar_content)).getText().toString());
        assertEquals("TA的粉丝", ((TextView) details.findViewById(R.id.tv_ownerdetail_fans)).getText().toString());
        assertEquals("12", ((TextView) details.findViewById(R.id.fans_num)).getText().toString());

        details.findViewById(R.id.fans_num_layout).performClick();
        Intent fans = shadowOf(details).getNextStartedActivityForResult().intent;
        assertEquals(OwnerListActivity.class.getName(), fans.getComponent().getClassName());
        assertEquals("fans", fans.getStringExtra("owner_which"));
        assertEquals("88", fans.getStringExtra("owner_uid"));
    }

    @Test
    public void signatureKeepsTheFollowStateWhenFollowingFails() throws InterruptedException {
        OwnerSigDetailActivity signature = open(OwnerSigDetailActivity.class,
                new Intent().putExtra("is_mine", false).putExtra("user", otherUser()));
        TextView follow = signature.findViewById(R.id.tv_owner_detail_attention);
        assertEquals("这个人很懒，什么都没有留下~", ((TextView) signature.findViewById(R.id.tv_owner_detail_sig)).getText().toString());
        assertEquals("+关注", follow.getText().toString());

        // no server: the follow request fails and nothing changes
        follow.performClick();
        for (int i = 0; i < 30; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("+关注", follow.getText().toString());
        assertEquals("12", ((TextView) signature.findViewById(R.id.tv_owner_detail_fans_count)).getText().toString());

        signature.findViewById(R.id.tv_title_bar_back).performClick();
        assertEquals("0", shadowOf(signature).getResultIntent().getStringExtra("is_attention"));
        assertTrue(signature.isFinishing());
    }
}
