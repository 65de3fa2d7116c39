package com.jm.android.selrelor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.jm.android.selrelor.baselib.tools.AppContextHolder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The share panel's QR-code entry (share.Share.shareQRCode) opens this page with the product's
 * titles and prices: it shows the share window with the middle title, the sale price and the
 * global mark.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ShareForQRCodeActivityTest {

    @Test
    public void showsTheProductInTheShareWindow() {
        AppContextHolder.init(RuntimeEnvironment.getApplication());
        SelreLorApplication.appContext = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShareForQRCodeActivity.class)
                .putExtra("function", 1)
                .putExtra("url", "https://m.example/product/77")
                .putExtra("short_title", "Serum")
                .putExtra("middle_title", "Serum 30ml")
                .putExtra("is_global", true)
                .putExtra("id", "77")
                .putExtra("selrelor_price", "99")
                .putExtra("market_price", "199")
                .putExtra("is_pop", false);
        ShareForQRCodeActivity activity = Robolectric.buildActivity(ShareForQRCodeActivity.class, intent).setup().get();

        assertEquals(View.VISIBLE, activity.findViewById(R.id.share_window_layout).getVisibility());
        assertEquals("Serum 30ml", ((TextView) activity.findViewById(R.id.main_title)).getText().toString());
        assertTrue(((TextView) activity.findViewById(R.id.selrelor_price)).getText().toString().contains("99"));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.goods_global_logo).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.goods_selrelor_logo).getVisibility());
    }
}
