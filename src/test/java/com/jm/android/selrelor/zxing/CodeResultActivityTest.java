package com.jm.android.selrelor.zxing;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.TextView;

import com.jm.android.jmtoken.ShadowDesTool;
import com.jm.android.selrelor.MagicSameTimeProductActivity;
import com.jm.android.selrelor.R;
import com.jm.android.selrelor.handler.BarCodePlayHandler;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** A scanned code's result page, opened as the scan helper opens it: a won product opens its prize page, anything else shows the server's text. */
@RunWith(RobolectricTestRunner.class)
// A sandbox of its own: the MQTT manager is a process singleton that keeps the first test's context.
@Config(shadows = ShadowDesTool.class, instrumentedPackages = "com.jm.android.mqtt.service.scan")
public class CodeResultActivityTest {

    private static CodeResultActivity open() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).declareActionUnbindable("com.jm.android.mqtt.remote.service");
        shadowOf(app).declareActionUnbindable("com.jm.android.mqtt.local.service");
        // Offline: the page sends no request, the test hands it the reply.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        Intent intent = new Intent(app, CodeResultActivity.class)
                .putExtra("code", "请使用示例客户端扫描 abc").putExtra("get_qucode", "用摄像头扫描");
        return Robolectric.buildActivity(CodeResultActivity.class, intent).setup().get();
    }

    @Test
    public void wonProductOpensItsPrizePageAndOtherRepliesShowTheirText() {
        CodeResultActivity page = open();
        assertEquals(View.GONE, page.findViewById(R.id.noprize_view).getVisibility());

        BarCodePlayHandler reply = new BarCodePlayHandler();
        reply.status = "success";
        reply.type = "product";
        reply.hash = "h9";
        reply.prize_name = "面膜";
        page.barCodePlayHandler = reply;
        page.navigateByResult();
        Intent prize = shadowOf(page).getNextStartedActivity();
        assertEquals(MagicSameTimeProductActivity.class.getName(), prize.getComponent().getClassName());
        assertEquals("h9", prize.getStringExtra("hash"));
        assertEquals(2, prize.getIntExtra("type_magic_sauma", 0));

        reply.status = "fail";
        reply.msg = "很遗憾，未中奖";
        page.navigateByResult();
        assertEquals(View.VISIBLE, page.findViewById(R.id.noprize_view).getVisibility());
        assertEquals("很遗憾，未中奖", ((TextView) page.findViewById(R.id.noprize_tx)).getText().toString());
    }

    @Test
    public void aDealNotWonShowsTheServersText() throws Exception {
        CodeResultActivity page = open();
        BarCodePlayHandler reply = new BarCodePlayHandler();
        reply.parse(new JSONObject("{\"result\":1,\"data\":{\"category\":\"deal\",\"status\":\"fail\",\"msg\":\"特价商品已抢光\"}}"));
        page.barCodePlayHandler = reply;
        page.handleSurprise(reply.getSurprise());
        assertEquals(View.VISIBLE, page.findViewById(R.id.noprize_view).getVisibility());
        assertEquals("特价商品已抢光", ((TextView) page.findViewById(R.id.noprize_tx)).getText().toString());
    }
}
