package com.jm.android.jmav.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.jm.android.jmav.core.display.LiveManager;
import com.jm.android.jmav.adapter.ChatMessageAdapter;
import com.jm.android.jmav.dialog.RedEnvelopeDialog;
import com.jm.android.jmav.entity.GratuitySettingsRsp;
import com.jm.android.selrelor.R;
import com.jm.android.pipe.MainPipeImpl;
import com.jm.android.selrelor.SelreLorApplication;
import com.jm.android.selrelor.baselib.push.PushManager2;
import com.jm.android.selrelor.baselib.tools.AppContextHolder;
import com.selrelor.protocol.pipe.MainPipe;
import com.selrelor.protocol.pipe.core.PipeManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.Collections;

/**
 * The activity display mode opens the room screen with its start parameters; it inflates its own layout (not the shared toast) and
 * fills the chat list.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class AvActivityTest {

    @Before
    public void setUp() {
        SelreLorApplication.appContext = RuntimeEnvironment.getApplication();
        AppContextHolder.init(RuntimeEnvironment.getApplication());
        PipeManager.register(MainPipe.class, new MainPipeImpl());
        PushManager2.init(RuntimeEnvironment.getApplication());
        Fresco.initialize(RuntimeEnvironment.getApplication());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    private static AvActivity openRoom() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AvActivity.class)
                .putExtra("start_live_param", new LiveManager.StartLiveParam());
        return Robolectric.buildActivity(AvActivity.class, intent).setup().get();
    }

    @Test
    public void theActivityDisplayOpensTheRoomWithItsMessageList() {
        AvActivity room = openRoom();
        assertFalse(room.isFinishing());
        ListView messages = (ListView) room.findViewById(R.id.im_msg_items);
        assertTrue(messages.getAdapter() instanceof ChatMessageAdapter);
    }

    @Test
    public void aViewerWithoutShopRightsTapsTheShopButtonAndStaysInTheRoom() {
        AvActivity room = openRoom();
        room.findViewById(R.id.star_recommendation).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse(room.isFinishing());
    }

    @Test
    public void theHostsRedEnvelopeTotalBegunWithAPointKeepsSendOff() {
        AvActivity room = openRoom();
        GratuitySettingsRsp.RedEnvelopeFansSettingEntity fans = new GratuitySettingsRsp.RedEnvelopeFansSettingEntity();
        fans.redEvnMinCnt = 1;
        fans.redEvnMaxCnt = 100;
        fans.perRedEvnMin = 0.01f;
        fans.perRedEvnMax = 200f;
        GratuitySettingsRsp.RedEnvelopeFansSettingEntity.ListEntity fansPacket = new GratuitySettingsRsp.RedEnvelopeFansSettingEntity.ListEntity();
        fansPacket.type = 1;
        fansPacket.productId = "701";
        fans.list = Collections.singletonList(fansPacket);
        room.gratuitySettings = new GratuitySettingsRsp();
        room.gratuitySettings.isOpen = "0";
        room.gratuitySettings.redEnvelopeFansSetting = fans;
        // the room's own host (self and peer are the same member) sends a fans' red envelope
        room.findViewById(R.id.reward_btn).performClick();
        RedEnvelopeDialog dialog = (RedEnvelopeDialog) ShadowDialog.getLatestDialog();
        EditText count = (EditText) dialog.findViewById(R.id.et_count);
        count.setText("5");
        ((EditText) dialog.findViewById(R.id.et_total)).setText(".");
        count.setText("6");
        assertTrue(dialog.isShowing());
        TextView send = (TextView) dialog.findViewById(R.id.tv_confirm_send);
        assertFalse(send.isClickable());
        assertEquals("发红包", send.getText().toString());
    }
}
