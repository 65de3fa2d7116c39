package com.selrelor.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.jm.android.selrelor.baselib.tools.AppContextHolder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The QR-code share card, opened with the extras the share panel's QR item gives: it shows the
 * product's title and price, a QR code of its link, and no struck-through price when there is
 * none.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ShareForQRCodeActivityTest {

    @Test
    public void showsTheProductCardWithItsQrCode() {
        ShareForQRCodeActivity page = open(1, "0");

        assertEquals(View.VISIBLE, page.findViewById(R.id.share_window_layout).getVisibility());
        assertEquals("保湿面霜 50ml", ((TextView) page.findViewById(R.id.main_title)).getText().toString());
        assertTrue(((TextView) page.findViewById(R.id.selrelor_price)).getText().toString().contains("99"));
        assertEquals(View.GONE, page.findViewById(R.id.market_price).getVisibility());
        assertNotNull(((BitmapDrawable) ((ImageView) page.findViewById(R.id.qr_code)).getDrawable()).getBitmap());
    }

    @Test
    public void guideShowsTheFirstTimeCard() {
        ShareForQRCodeActivity page = open(0, "129");

        assertEquals(View.VISIBLE, page.findViewById(R.id.share_for_first_layout).getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.share_window_layout).getVisibility());
        assertEquals("面霜", ((TextView) page.findViewById(R.id.main_title_for_first)).getText().toString());
    }

    /** The QR share page for one product, opened in the given function with the given market price. */
    private ShareForQRCodeActivity open(int function, String marketPrice) {
        Application app = RuntimeEnvironment.getApplication();
        AppContextHolder.init(app);
        Fresco.initialize(app);
        Intent intent = new Intent(app, ShareForQRCodeActivity.class);
        intent.putExtra("function", function);
        intent.putExtra("url", "https://h5.example/item/1");
        intent.putExtra("short_title", "面霜");
        intent.putExtra("middle_title", "保湿面霜 50ml");
        intent.putExtra("id", "ht1");
        intent.putExtra("selrelor_price", "99");
        intent.putExtra("market_price", marketPrice);
        intent.putExtra("is_pop", false);
        return Robolectric.buildActivity(ShareForQRCodeActivity.class, intent).setup().get();
    }
}
