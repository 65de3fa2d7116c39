package com.jm.android.jmav.dialog;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.net.Uri;
import android.webkit.WebView;

import com.jm.android.selrelor.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class JavGtDialogTest {

    private static Uri loadedPage(String gt, String challenge, boolean success) {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        JavGtDialog dialog = new JavGtDialog(activity, gt, challenge, success);
        return Uri.parse(shadowOf((WebView) dialog.findViewById(R.id.gtwebview)).getLastLoadedUrl());
    }

    @Test
    public void pageGetsTheGtIdAsItsGtParameter() {
        assertEquals("gt42", loadedPage("gt42", "ch1", true).getQueryParameter("gt"));
    }

    @Test
    public void successFlagStandsApartFromTheDeviceModel() {
        assertEquals("1", loadedPage("gt42", "ch1", true).getQueryParameter("success"));
    }
}
